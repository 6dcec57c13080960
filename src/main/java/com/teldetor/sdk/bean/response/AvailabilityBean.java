/*
 * Holds one availability window: start and end values, an ID and a first-burst flag. It implements
 * Serializable. The start and end are kept as strings, and no comparison or parsing of them
 * happens here.
 */
package com.teldetor.sdk.bean.response;

import java.io.Serializable;

public class AvailabilityBean implements Serializable{

    /**
     * An explicit no-argument constructor. It leaves every field at its default: null strings and
     * a false flag.
     */
    public AvailabilityBean() {
    }

    /**
     * availableFrom : 1507010400000
     * availableTo : 1918005600000
     * _id : 59d6236091903222aba1e6d6
     * firstBurst : true
     */

    private String availableFrom;
    /**
     * Kept as text like availableFrom. Nothing checks that the end comes after the start.
     */
    private String availableTo;
    private String _id;
    /**
     * Primitive boolean, so it is false until set.
     */
    private boolean firstBurst;

    public String getAvailableFrom() {
        return availableFrom;
    }

    public String getAvailableTo() {
        return availableTo;
    }

    public String get_id() {
        return _id;
    }

    public boolean isFirstBurst() {
        return firstBurst;
    }

    public void setAvailableFrom(String availableFrom) {
        this.availableFrom = availableFrom;
    }

    public void setAvailableTo(String availableTo) {
        this.availableTo = availableTo;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setFirstBurst(boolean firstBurst) {
        this.firstBurst = firstBurst;
    }
}
