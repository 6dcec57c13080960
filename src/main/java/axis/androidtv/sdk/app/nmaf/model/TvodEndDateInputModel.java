/*
 * TvodEndDateInputModel is the request body for looking up end dates of a list of TVOD items. Its
 * constructor fills in the device and profile identity, so callers only need to set tvodList
 * before sending it.
 */
package axis.androidtv.sdk.app.nmaf.model;

import com.google.gson.annotations.SerializedName;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;
import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;

import java.util.List;

public class TvodEndDateInputModel extends WebTVAPIModels.WebTVAPIInputModel {
    @SerializedName("tvodList")
    List<String> tvodList;

    @SerializedName("profileId")
    String profileId;

    @SerializedName("deviceType")
    String deviceType;

    /**
     * Sets deviceId (a field inherited from the base input model) from the device UUID. It takes
     * profileId from the shared OTT instance's secure cookie, so that session must exist before
     * construction. deviceType is fixed to "tv_android".
     */
    public TvodEndDateInputModel() {
        this.deviceId = NMAFUUID.getDeviceUUID();
        this.profileId = NMAFOTTID.getSharedInstance().getSecureCookie();
        this.deviceType = "tv_android";
    }


    public List<String> getTvodList() {
        return tvodList;
    }

    public void setTvodList(List<String> tvodList) {
        this.tvodList = tvodList;
    }
}
