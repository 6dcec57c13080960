/*
 * A plain serializable holder for one operator's download and access settings. Every getter
 * returns its field unchanged and every setter overwrites it, with no checks or derived values.
 */
package com.teldetor.sdk.bean.response;

import java.io.Serializable;

public class OperatorsBean implements Serializable {

    /**
     * Days and hours are kept as two separate ints and nothing here combines them into one span.
     * Both read 0 when never set.
     */
    private int downloadExpiryDays;
    private int downloadExpiryHours;
    private String operatorId;
    private String _id;
    private boolean accessRights;
    private boolean isDownloadable;

    public int getDownloadExpiryDays() {
        return downloadExpiryDays;
    }

    public int getDownloadExpiryHours() {
        return downloadExpiryHours;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String get_id() {
        return _id;
    }

    public boolean isAccessRights() {
        return accessRights;
    }

    /**
     * The doubled prefix follows the field name. Under JavaBean rules this getter and
     * setIsDownloadable both map to a property named isDownloadable, not downloadable.
     */
    public boolean isIsDownloadable() {
        return isDownloadable;
    }

    public void setAccessRights(boolean accessRights) {
        this.accessRights = accessRights;
    }

    public void setDownloadExpiryDays(int downloadExpiryDays) {
        this.downloadExpiryDays = downloadExpiryDays;
    }

    public void setDownloadExpiryHours(int downloadExpiryHours) {
        this.downloadExpiryHours = downloadExpiryHours;
    }

    public void setIsDownloadable(boolean isDownloadable) {
        this.isDownloadable = isDownloadable;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
