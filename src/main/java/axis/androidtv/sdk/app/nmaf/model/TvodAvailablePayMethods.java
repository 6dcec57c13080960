/*
 * Payment method entry read from JSON by Gson. Its four fields are filled from the keys
 * methodType, cardType, desc and longDesc, and are read back only through getters. Any key absent
 * from the JSON leaves its field null, including the list.
 */
package axis.androidtv.sdk.app.nmaf.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A payment method the OTT backend offers for a TVOD order, with its descriptions per language.
 */
public class TvodAvailablePayMethods {

    @SerializedName("methodType")
    private String methodType;

    @SerializedName("cardType")
    private String cardType;

    @SerializedName("desc")
    private String desc;

    /**
     * The JSON key is longDesc, but the field holds a list in which each element is a
     * TvodLongDesc.
     */
    @SerializedName("longDesc")
    private List<TvodLongDesc> longDescList;

    public String getMethodType() {
        return methodType;
    }

    public String getCardType() {
        return cardType;
    }

    public String getDesc() {
        return desc;
    }

    public List<TvodLongDesc> getLongDescList() {
        return longDescList;
    }

    /**
     * The method's long description in one language.
     */
    public static class TvodLongDesc {
        /**
         * The language code is read from the key lang.
         */
        @SerializedName("lang")
        private String languageCode;

        /**
         * Inside each element the key desc appears again, here mapped to longDesc rather than to
         * the outer desc.
         */
        @SerializedName("desc")
        private String longDesc;

        public String getLanguageCode() {
            return languageCode;
        }

        public String getLongDesc() {
            return longDesc;
        }
    }
}
