/*
 * Mutable Serializable holder of four device strings. Each has a getter and a setter with no
 * checks, so any field may be null and whatever string is set comes back unchanged.
 */
package com.teldetor.sdk.bean.response;

import java.io.Serializable;

/**
 * The device a request is made from.
 */
public class DeviceDetailsBean implements Serializable {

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
