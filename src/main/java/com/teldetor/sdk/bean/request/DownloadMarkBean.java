/*
 * Builds the body for marking content's download state, with its own nested device description.
 * Most fields are plain stored strings. Two accessors differ. The play time is passed in as epoch
 * milliseconds and kept only as formatted text. The play-now flag is kept as a nullable Boolean
 * but read back as a plain boolean.
 */
package com.teldetor.sdk.bean.request;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 方法说明：标记下载
 */

public class DownloadMarkBean {
    /**
     * Static nested type with the same four fields as the device type in
     * AuthenticateCustomerRequest. The two are distinct classes and cannot be used in place of
     * each other.
     */
    public static class DeviceDetailsBean {

        /**
         * deviceType : Mobile
         * modelNo : 1234
         * serialNo : 9999844746399
         */

        private String deviceName;
        private String deviceType;
        private String modelNo;
        private String serialNo;

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getModelNo() {
            return modelNo;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setModelNo(String modelNo) {
            this.modelNo = modelNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }
    }

    /**
     * channelPartnerID : HBOGO_ASIA
     * contentId : 1231
     * contentType : Movie
     * downloadStatus : Downloaded
     * multiProfileId : 5480349754449230000
     * territory : SIN
     */

    private String channelPartnerID;
    private String contentId;
    private String contentType;
    private DeviceDetailsBean deviceDetails;
    private String downloadStatus;
    private String multiProfileId;
    private String territory;
    /**
     * Written only by setPlayDataTime(long), which stores a formatted string. There is no String
     * setter, so the field holds either null or a "yyyy-MM-dd'T'HH:mm:ss" value.
     */
    private String playDataTime;
    /**
     * Boxed so that "never set" can stay null. After setPlayNow runs it is never null again,
     * because the boolean argument is autoboxed.
     */
    private Boolean playNow;
    private String sessionToken;
    private String tvseriesId;

    public String getChannelPartnerID() {
        return channelPartnerID;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public DeviceDetailsBean getDeviceDetails() {
        return deviceDetails;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public String getMultiProfileId() {
        return multiProfileId;
    }

    /**
     * Returns the formatted text, not milliseconds. It is null if no positive time was ever set.
     */
    public String getPlayDataTime() {
        return playDataTime;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getTerritory() {
        return territory;
    }

    public String getTvseriesId() {
        return tvseriesId;
    }

    /**
     * The null check comes before unboxing. That way an unset flag reads as false instead of
     * throwing NullPointerException.
     */
    public boolean isPlayNow() {
        return playNow != null && playNow;
    }

    public void setChannelPartnerID(String channelPartnerID) {
        this.channelPartnerID = channelPartnerID;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDeviceDetails(DeviceDetailsBean deviceDetails) {
        this.deviceDetails = deviceDetails;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setMultiProfileId(String multiProfileId) {
        this.multiProfileId = multiProfileId;
    }

    /**
     * Values of zero or below are ignored and leave any earlier value in place, so a time cannot
     * be cleared this way.
     */
    public void setPlayDataTime(long playDataTime) {
        if (playDataTime > 0) {
            // A new formatter is made on each call because SimpleDateFormat is not safe to share
            // across threads. It formats in the JVM default time zone, and the pattern carries no
            // offset. With the default zone set to UTC, an input of 1000 gives
            // "1970-01-01T00:00:01". Locale.US keeps the digits ASCII.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            this.playDataTime = sdf.format(new Date(playDataTime));
        }
    }

    public void setPlayNow(boolean playNow) {
        this.playNow = playNow;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public void setTvseriesId(String tvseriesId) {
        this.tvseriesId = tvseriesId;
    }
}
