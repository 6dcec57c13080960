/*
 * Gson-serialised request that asks for end dates of a list of TVOD items, with device and profile
 * identity filled in automatically when it is constructed.
 */
package com.obmemex.nowetv.nmaf.model;

import com.google.gson.annotations.SerializedName;
import com.obmemex.nowetv.constants.HttpConstants;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;
import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;

import java.util.List;

/**
 * TVOD End Date Input Model
 */
public class TvodEndDateInputModel extends WebTVAPIModels.WebTVAPIInputModel {

    @SerializedName("tvodList")
    List<String> tvodList;

    @SerializedName("profileId")
    String profileId;

    @SerializedName("deviceType")
    String deviceType;

    /**
     * Sets the device id inherited from the base input model, takes the profile id from the shared
     * secure cookie and sets the device type, so a caller only needs to set tvodList before
     * sending.
     */
    public TvodEndDateInputModel() {

        this.deviceId = NMAFUUID.getDeviceUUID();
        this.profileId = NMAFOTTID.getSharedInstance().getSecureCookie();
        this.deviceType = HttpConstants.getDeviceType();
    }

    public List<String> getTvodList() {
        return tvodList;
    }

    public void setTvodList(List<String> tvodList) {
        this.tvodList = tvodList;
    }
}
