/*
 * Gson-mapped response whose "subscription" object becomes a map from each JSON key to its
 * TvodEndDateTime pair.
 */
package com.obmemex.nowetv.nmaf.model;

import com.google.gson.annotations.SerializedName;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels;

import java.util.Map;

/**
 * TVOD End Date Output Model
 */
public class TvodEndDateOutputModel extends WebTVAPIModels.WebTVAPIOutputModel {
    @SerializedName("subscription")
    Map<String, TvodEndDateTime> subscription;

    public Map<String, TvodEndDateTime> getSubscription() {
        return subscription;
    }

    public void setSubscription(Map<String, TvodEndDateTime> subscription) {
        this.subscription = subscription;
    }
}
