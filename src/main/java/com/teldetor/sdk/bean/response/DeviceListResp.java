/*
 * Holds a device-list response: a total count and a list of per-device records. It extends
 * ErrorResponseBean, so whatever that class carries comes with it. The nested ResultsBean holds
 * one device's ids, model and serial numbers, owner, status, type, login and start times, and
 * three flags, each with a plain getter and setter.
 */
package com.teldetor.sdk.bean.response;

import java.io.Serializable;
import java.util.List;

public class DeviceListResp extends ErrorResponseBean implements Serializable {
    /**
     * A count kept apart from the results list; nothing in this class ties it to the list's size.
     */
    private int total;
    private List<ResultsBean> results;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * A static nested class, so each device record can be created and serialized without an outer
     * DeviceListResp.
     */
    public static class ResultsBean implements Serializable {
        private boolean isSessionDevice;
        private boolean returnLater;
        private boolean sendCarton;
        /**
         * Kept as a long, while lastLoginTime below is kept as a string.
         */
        private long startDate;
        private String deviceId;
        private String deviceName;
        private String deviceType;
        private String lastLoginTime;
        private String modelNo;
        private String owner;
        private String serialNo;
        private String status;

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Keeps the field name as is, so the accessor reads isIsSessionDevice and the setter
         * setIsSessionDevice.
         */
        public boolean isIsSessionDevice() {
            return isSessionDevice;
        }

        public void setIsSessionDevice(boolean isSessionDevice) {
            this.isSessionDevice = isSessionDevice;
        }

        /**
         * returnLater and sendCarton are plain flags that no code in this class reads or combines
         * with other fields.
         */
        public boolean isReturnLater() {
            return returnLater;
        }

        public void setReturnLater(boolean returnLater) {
            this.returnLater = returnLater;
        }

        public boolean isSendCarton() {
            return sendCarton;
        }

        public void setSendCarton(boolean sendCarton) {
            this.sendCarton = sendCarton;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getLastLoginTime() {
            return lastLoginTime;
        }

        public void setLastLoginTime(String lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        public String getModelNo() {
            return modelNo;
        }

        public void setModelNo(String modelNo) {
            this.modelNo = modelNo;
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }
    }
}
