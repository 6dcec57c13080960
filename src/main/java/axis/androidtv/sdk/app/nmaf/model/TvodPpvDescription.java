/*
 * TvodPpvDescription is one language-tagged pay-per-view description, serialized under the JSON
 * keys lang and desc.
 */
package axis.androidtv.sdk.app.nmaf.model;

import com.google.gson.annotations.SerializedName;

public class TvodPpvDescription {
    @SerializedName("lang")
    private String lang;

    @SerializedName("desc")
    private String desc;

    public void setLanguageCode(String languageCode){
        this.lang = languageCode;
    }

    public void setPpvDescription(String desc){
        this.desc=desc;
    }
}
