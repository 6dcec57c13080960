/*
 * Carries what a client needs to fetch one stream: license server addresses for two schemes,
 * per-device-class maps of download addresses, a size in bytes and two advisory links. The class
 * is Serializable so an instance can be stored or passed whole. Its nested LicenseURLsBean is
 * Serializable too, because Java serialization throws NotSerializableException when it reaches a
 * field value whose type is not.
 */
package com.teldetor.sdk.bean.response;

import com.teldetor.sdk.bean.ToJsonResp;

import java.io.Serializable;
import java.util.Map;

public class DownloadUrlRsp extends ToJsonResp implements Serializable {

    private LicenseURLsBean licenseURLs;
    /**
     * An int caps this at 2,147,483,647, so a size above about 2 GiB cannot be held here.
     */
    private int streamSizeInByte;
    /**
     * Declared as Map, which is not itself Serializable; whether the whole object serializes
     * depends on the concrete map stored, such as HashMap, which is.
     */
    private Map<String, String> downloadURLs_MOBILE;
    private Map<String, String> downloadURLs_TABLET;
    private String advisoryThemeUrl;
    private String advisoryThemeVideoUrl;

    public String getAdvisoryThemeUrl() {
        return advisoryThemeUrl;
    }

    public String getAdvisoryThemeVideoUrl() {
        return advisoryThemeVideoUrl;
    }

    public Map<String, String> getDownloadURLs_MOBILE() {
        return downloadURLs_MOBILE;
    }

    public Map<String, String> getDownloadURLs_TABLET() {
        return downloadURLs_TABLET;
    }

    public LicenseURLsBean getLicenseURLs() {
        return licenseURLs;
    }

    public int getStreamSizeInByte() {
        return streamSizeInByte;
    }

    public void setAdvisoryThemeUrl(String advisoryThemeUrl) {
        this.advisoryThemeUrl = advisoryThemeUrl;
    }

    public void setAdvisoryThemeVideoUrl(String advisoryThemeVideoUrl) {
        this.advisoryThemeVideoUrl = advisoryThemeVideoUrl;
    }

    public void setDownloadURLs_MOBILE(Map<String, String> downloadURLs_MOBILE) {
        this.downloadURLs_MOBILE = downloadURLs_MOBILE;
    }

    public void setDownloadURLs_TABLET(Map<String, String> downloadURLs_TABLET) {
        this.downloadURLs_TABLET = downloadURLs_TABLET;
    }

    public void setLicenseURLs(LicenseURLsBean licenseURLs) {
        this.licenseURLs = licenseURLs;
    }

    public void setStreamSizeInByte(int streamSizeInByte) {
        this.streamSizeInByte = streamSizeInByte;
    }

    public static class LicenseURLsBean implements Serializable {
        private String playready;
        private String widevine;

        public String getPlayready() {
            return playready;
        }

        public String getWidevine() {
            return widevine;
        }

        public void setPlayready(String playready) {
            this.playready = playready;
        }

        public void setWidevine(String widevine) {
            this.widevine = widevine;
        }
    }
}
