/*
 * TvodEndDateOutputModel is the response to the TVOD end-date request. Gson maps its
 * "subscription" JSON object into a map from string keys to TvodEndDateTime values.
 */
package axis.androidtv.sdk.app.nmaf.model;

import com.google.gson.annotations.SerializedName;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels;

import java.util.Map;

public class TvodEndDateOutputModel extends WebTVAPIModels.WebTVAPIOutputModel {
    /**
     * Each map key is a JSON object key from the response. A key that is absent from the response
     * is simply missing from the map.
     */
    @SerializedName("subscription")
    Map<String, TvodEndDateTime> subscription;

    public Map<String, TvodEndDateTime> getSubscription() {
        return subscription;
    }

    public void setSubscription(Map<String, TvodEndDateTime> subscription) {
        this.subscription = subscription;
    }
}
