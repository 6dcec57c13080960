/*
 * Carries one set of charge and payment details as sixteen string fields that can be passed
 * between Android components as a Parcel. The Parcel constructor and writeToParcel move the fields
 * in the same fixed order, and that shared order is the whole wire format. Changing the order in
 * only one of them, or adding a field to only one, shifts every later value into the wrong field
 * on the receiving side. An instance built with the public no-argument constructor has every field
 * null, and Parcel.writeString and readString carry nulls through unchanged.
 */
package com.obmemex.nowetv.nmaf.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * OttResponse Model
 */
public class OttResponse implements Parcelable {

    private String reqID;
    private String ordRefID;
    private String chrgtxnID;
    private String ottAccID;
    private String partnerID;
    private String currency;
    private String orgChrgAmt;
    private String payAmt;
    private String chargeFreq;
    private String mop;
    private String oneClickPayInd;
    private String curMopInd;
    private String auth;
    private String reqTyp;
    private String validDuration;
    private String requestTime;

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<OttResponse> CREATOR = new Parcelable.Creator<OttResponse>() {

        @Override
        public OttResponse createFromParcel(Parcel source) {
            return new OttResponse(source);
        }

        @Override
        public OttResponse[] newArray(int size) {
            return new OttResponse[size];
        }
    };

    public OttResponse(){

    }


    /**
     * Reads strings in exactly the order writeToParcel writes them, from reqID through
     * requestTime.
     */
    protected OttResponse(Parcel in) {
        this.reqID = in.readString();
        this.ordRefID = in.readString();
        this.chrgtxnID = in.readString();
        this.ottAccID = in.readString();
        this.partnerID = in.readString();
        this.currency = in.readString();
        this.orgChrgAmt = in.readString();
        this.payAmt = in.readString();
        this.chargeFreq = in.readString();
        this.mop = in.readString();
        this.oneClickPayInd = in.readString();
        this.curMopInd = in.readString();
        this.auth = in.readString();
        this.reqTyp = in.readString();
        this.validDuration = in.readString();
        this.requestTime = in.readString();
    }

    public String getReqID() {
        return reqID;
    }

    public String getOrdRefID() {
        return ordRefID;
    }

    public String getChrgtxnID() {
        return chrgtxnID;
    }

    public String getOttAccID() {
        return ottAccID;
    }

    public String getPartnerID() {
        return partnerID;
    }

    public String getCurrency() {
        return currency;
    }

    public String getOrgChrgAmt() {
        return orgChrgAmt;
    }

    public String getPayAmt() {
        return payAmt;
    }

    public String getChargeFreq() {
        return chargeFreq;
    }

    public String getMop() {
        return mop;
    }

    public String getAuth() {
        return auth;
    }

    public String getReqTyp() {
        return reqTyp;
    }

    public String getValidDuration() {
        return validDuration;
    }

    public String getRequestTime() {
        return requestTime;
    }

    @Override
    public int describeContents() {
        // Returns zero because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.reqID);
        dest.writeString(this.ordRefID);
        dest.writeString(this.chrgtxnID);
        dest.writeString(this.ottAccID);
        dest.writeString(this.partnerID);
        dest.writeString(this.currency);
        dest.writeString(this.orgChrgAmt);
        dest.writeString(this.payAmt);
        dest.writeString(this.chargeFreq);
        dest.writeString(this.mop);
        dest.writeString(this.oneClickPayInd);
        dest.writeString(this.curMopInd);
        dest.writeString(this.auth);
        dest.writeString(this.reqTyp);
        dest.writeString(this.validDuration);
        dest.writeString(this.requestTime);
    }

}
