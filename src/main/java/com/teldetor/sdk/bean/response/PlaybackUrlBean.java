/*
 * Holds what a player needs to start playback: the stream URL, the DRM type, and license server
 * URLs grouped in a nested bean, plus advisory theme assets and a rating. It extends
 * NormalResponse and adds only plain accessors, so choosing a license URL to match drmType is left
 * to callers.
 */
package com.teldetor.sdk.bean.response;

import com.teldetor.sdk.bean.NormalResponse;

public class PlaybackUrlBean extends NormalResponse {

    private String playbackURL;
    private LicenseURLsBean licenseURLs;
    /**
     * Kept as free text. Nothing in this class links it to the playready or widevine entry of
     * licenseURLs.
     */
    private String drmType;

    // advisory
    private String advisoryThemeUrl;
    private String advisoryThemeVideoUrl;
    /**
     * The rating is a String, and nothing here relates it to the advisory theme URLs.
     */
    private String rating;

    public String getAdvisoryThemeUrl() {
        return advisoryThemeUrl;
    }

    public String getAdvisoryThemeVideoUrl() {
        return advisoryThemeVideoUrl;
    }

    public String getDrmType() {
        return drmType;
    }

    public LicenseURLsBean getLicenseURLs() {
        return licenseURLs;
    }

    public String getPlaybackURL() {
        return playbackURL;
    }

    public String getRating() {
        return rating;
    }

    public void setAdvisoryThemeUrl(String advisoryThemeUrl) {
        this.advisoryThemeUrl = advisoryThemeUrl;
    }

    public void setAdvisoryThemeVideoUrl(String advisoryThemeVideoUrl) {
        this.advisoryThemeVideoUrl = advisoryThemeVideoUrl;
    }

    public void setDrmType(String drmType) {
        this.drmType = drmType;
    }

    public void setLicenseURLs(LicenseURLsBean licenseURLs) {
        this.licenseURLs = licenseURLs;
    }

    public void setPlaybackURL(String playbackURL) {
        this.playbackURL = playbackURL;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * One license server URL per DRM scheme. Either may be null when the reply leaves it out.
     */
    public static class LicenseURLsBean {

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
