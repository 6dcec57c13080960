/*
 * Holds two long values parsed by Gson from "viewableEndDate" and "terminationDate"; a key absent
 * from the JSON leaves its field at 0.
 */
package com.obmemex.nowetv.nmaf.model;

import com.google.gson.annotations.SerializedName;

/**
 * TVOD End Date
 */
public class TvodEndDateTime {

        @SerializedName("viewableEndDate")
        long viewableEndDate;

        @SerializedName("terminationDate")
        long terminationDate;

    public long getViewableEndDate() {
        return viewableEndDate;
    }

    public void setViewableEndDate(long viewableEndDate) {
        this.viewableEndDate = viewableEndDate;
    }

    public long getTerminationDate() {
        return terminationDate;
    }

    public void setTerminationDate(long terminationDate) {
        this.terminationDate = terminationDate;
    }
}
