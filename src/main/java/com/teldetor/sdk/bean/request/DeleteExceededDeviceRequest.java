/*
 * Holds the values for a request to remove a device that is over the allowed device count. The
 * device is identified by serial number, together with the partner, customer and profile IDs. It
 * only stores and returns these four strings, and no combination of them is checked.
 */
package com.teldetor.sdk.bean.request;

/**
 * 方法说明：Evergent-删除超出授权数量的设备
 */

public class DeleteExceededDeviceRequest {

    /**
     * channelPartnerID : HBOGO_ASIA
     * cpCustomerID : 1234
     * multiProfileId : 234342342343443
     * serialNo : 31233124312
     */

    private String channelPartnerID;
    private String cpCustomerID;
    private String multiProfileId;
    /**
     * This serial number is the only device field in this request. No model or type is carried
     * alongside it.
     */
    private String serialNo;

    public String getChannelPartnerID() {
        return channelPartnerID;
    }

    public String getCpCustomerID() {
        return cpCustomerID;
    }

    public String getMultiProfileId() {
        return multiProfileId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setChannelPartnerID(String channelPartnerID) {
        this.channelPartnerID = channelPartnerID;
    }

    public void setCpCustomerID(String cpCustomerID) {
        this.cpCustomerID = cpCustomerID;
    }

    public void setMultiProfileId(String multiProfileId) {
        this.multiProfileId = multiProfileId;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}
