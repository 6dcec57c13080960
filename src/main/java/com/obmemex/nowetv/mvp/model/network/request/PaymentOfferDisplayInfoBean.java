/*
 * Parcelable holder of one offer display entry. The parcel constructor and writeToParcel handle
 * the four strings in the same order (lang, item code, desc, link) and must be changed together.
 * Only getters are exposed; the only shown way to fill the fields is the parcel constructor.
 */
package com.obmemex.nowetv.mvp.model.network.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One display entry of an offer: an item code (PACKNAME, PACKPXPERIOD, PACKBFDESC, PACKCPLOGO,
 * PayMeDiscountAmt, PayMeDiscountDesc) with its text or link in one language ("NA" for all).
 */
public class PaymentOfferDisplayInfoBean implements Parcelable {
    private String lang;
    private String itemCode;
    private String desc;
    private String link;

    protected PaymentOfferDisplayInfoBean(Parcel in) {
        lang = in.readString();
        itemCode = in.readString();
        desc = in.readString();
        link = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lang);
        dest.writeString(itemCode);
        dest.writeString(desc);
        dest.writeString(link);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the value is zero.
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild entries from a parcel.
     */
    public static final Creator<PaymentOfferDisplayInfoBean> CREATOR = new Creator<PaymentOfferDisplayInfoBean>() {
        @Override
        public PaymentOfferDisplayInfoBean createFromParcel(Parcel in) {
            return new PaymentOfferDisplayInfoBean(in);
        }

        @Override
        public PaymentOfferDisplayInfoBean[] newArray(int size) {
            return new PaymentOfferDisplayInfoBean[size];
        }
    };

    public String getLang() {
        return lang;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }
}
