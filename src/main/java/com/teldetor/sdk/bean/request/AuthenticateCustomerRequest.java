/*
 * Holds the values for a customer sign-in request: a channel partner ID, an operator JWT and a
 * nested device description. It also has an app type that starts as "Android"; no method here
 * changes or exposes it. Callers fill the object through setters and read it back through getters.
 * Nothing is validated or derived, so any field left unset stays null.
 */
package com.teldetor.sdk.bean.request;

/**
 * 方法说明：Evergent-授权登录请求
 */

public class AuthenticateCustomerRequest {

    /**
     * appType : Android
     * channelPartnerID : HBOGO_ASIA
     * operatorJWT : sgdhgdhgfdsf
     */

    private String appType = "Android";
    private String channelPartnerID;
    /**
     * Stays null until setDeviceDetails is called. The nested object is stored by reference, so
     * later edits to it show through this request.
     */
    private DeviceDetailsBean deviceDetails;
    private String operatorJWT;

    public String getChannelPartnerID() {
        return channelPartnerID;
    }

    public DeviceDetailsBean getDeviceDetails() {
        return deviceDetails;
    }

    public String getOperatorJWT() {
        return operatorJWT;
    }

    public void setChannelPartnerID(String channelPartnerID) {
        this.channelPartnerID = channelPartnerID;
    }

    public void setDeviceDetails(DeviceDetailsBean deviceDetails) {
        this.deviceDetails = deviceDetails;
    }

    public void setOperatorJWT(String operatorJWT) {
        this.operatorJWT = operatorJWT;
    }

    /**
     * Static nested type, so instances exist without an outer request. It is a separate class from
     * the DeviceDetailsBean in DownloadMarkBean, even though the fields match, and one cannot be
     * assigned to the other.
     */
    public static class DeviceDetailsBean {
        /**
         * deviceType : Android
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
}
