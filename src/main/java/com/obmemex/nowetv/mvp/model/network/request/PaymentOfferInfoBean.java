/*
 * Offer bean that adds display and scheduling fields to the base offer fields and can be passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor write and
 * read the same six values in the same order, and CREATOR builds instances from a parcel by
 * calling that constructor. Display and currency entries travel as lists of nested beans.
 */
package com.obmemex.nowetv.mvp.model.network.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class PaymentOfferInfoBean extends PaymentBaseOfferInfoBean implements Parcelable {
    private String offerShownOn;
    private String groupId;
    private int displaySeq;
    /**
     * Held as the raw string; endDate below is a separate DateTime field.
     */
    private String chargeStartDate;

    // Not written to the parcel
    private DateTime endDate = null;

    private List<PaymentOfferDisplayInfoBean> offerDisplayInfo;
    private List<OfferCurrInfoBean> offerCurrInfo;


    public PaymentOfferInfoBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in one
     * without the other shifts every later read.
     */
    protected PaymentOfferInfoBean(Parcel in) {
        offerShownOn = in.readString();
        groupId = in.readString();
        displaySeq = in.readInt();
        chargeStartDate = in.readString();
        // The list is created before readList because readList adds into an existing list rather
        // than creating one.
        offerDisplayInfo = new ArrayList();
        in.readList(offerDisplayInfo, PaymentOfferDisplayInfoBean.class.getClassLoader());

        offerCurrInfo = new ArrayList();
        in.readList(offerCurrInfo, OfferCurrInfoBean.class.getClassLoader());
    }

    /**
     * Required by Parcelable; newArray allocates the array the framework fills.
     */
    public static final Creator<PaymentOfferInfoBean> CREATOR = new Creator<PaymentOfferInfoBean>() {
        @Override
        public PaymentOfferInfoBean createFromParcel(Parcel in) {
            return new PaymentOfferInfoBean(in);
        }

        @Override
        public PaymentOfferInfoBean[] newArray(int size) {
            return new PaymentOfferInfoBean[size];
        }
    };

    /**
     * Declared to return Object though the field is a String, so callers must cast to use it as
     * text.
     */
    public Object getOfferShownOn() {
        return offerShownOn;
    }

    public void setOfferShownOn(String offerShownOn) {
        this.offerShownOn = offerShownOn;
    }

    /**
     * Like getOfferShownOn, returns the String field typed as Object.
     */
    public Object getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getDisplaySeq() {
        return displaySeq;
    }

    public void setDisplaySeq(int displaySeq) {
        this.displaySeq = displaySeq;
    }

    public String getChargeStartDate() {
        return chargeStartDate;
    }

    public void setChargeStartDate(String chargeStartDate) {
        this.chargeStartDate = chargeStartDate;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public void setEndDate(DateTime endDate) {
        this.endDate = endDate;
    }

    public List<PaymentOfferDisplayInfoBean> getOfferDisplayInfo() {
        return offerDisplayInfo;
    }

    public void setOfferDisplayInfo(List<PaymentOfferDisplayInfoBean> offerDisplayInfo) {
        this.offerDisplayInfo = offerDisplayInfo;
    }

    public List<OfferCurrInfoBean> getOfferCurrInfo() {
        return offerCurrInfo;
    }

    public void setOfferCurrInfo(List<OfferCurrInfoBean> offerCurrInfo) {
        this.offerCurrInfo = offerCurrInfo;
    }

    @Override
    public int describeContents() {
        // Nothing here holds special objects such as file descriptors, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(offerShownOn);
        dest.writeString(groupId);
        dest.writeInt(displaySeq);
        dest.writeString(chargeStartDate);
        // Each list element is written by its runtime type and read back with the matching class
        // loaders in the constructor.
        dest.writeList(offerDisplayInfo);
        dest.writeList(offerCurrInfo);
    }

    public static class OfferCurrInfoBean {
        private String desc;
        private String lang;

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

    }


}
