/*
 * Gson fills one entry per display text of an offer. Entries are told apart by itemCode and lang;
 * desc holds the text and link a logo address. A field absent from the JSON stays null.
 */
package axis.android.sdk.service.model;

import com.google.gson.annotations.SerializedName;

/**
 * One display text (or logo link) of an offer, in one language, named by its item code.
 */
public class OttOfferDisplayInfoBean {
    @SerializedName("itemCode")
    private String itemCode;

    @SerializedName("lang")
    private String lang;

    @SerializedName("desc")
    private String desc;

    @SerializedName("link")
    private String link;

    public String getItemCode() {
        return itemCode;
    }

    public String getLang() {
        return lang;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }
}
