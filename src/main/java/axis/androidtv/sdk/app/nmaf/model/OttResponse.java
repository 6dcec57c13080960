/*
 * OttResponse holds the sixteen string fields of an order response. It can travel between Android
 * components as a Parcelable, and PaymentAction.startPayment also builds one with Gson. The Parcel
 * constructor and writeToParcel handle the fields in the same fixed order. Gson builds instances
 * through the no-argument constructor and fills the fields by their Java names.
 */
package axis.androidtv.sdk.app.nmaf.model;

import android.os.Parcel;
import android.os.Parcelable;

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
     * Rebuilds an instance from a Parcel, reading each string in exactly the order writeToParcel
     * wrote it. Adding, removing or reordering a field here without the same change in
     * writeToParcel would shift every later value into the wrong field.
     */
    protected OttResponse(Parcel in) {
        reqID = in.readString();
        ordRefID = in.readString();
        chrgtxnID = in.readString();
        ottAccID = in.readString();
        partnerID = in.readString();
        currency = in.readString();
        orgChrgAmt = in.readString();
        payAmt = in.readString();
        chargeFreq = in.readString();
        mop = in.readString();
        oneClickPayInd = in.readString();
        curMopInd = in.readString();
        auth = in.readString();
        reqTyp = in.readString();
        validDuration = in.readString();
        requestTime = in.readString();
    }

    /**
     * Android uses this static CREATOR to unparcel instances and arrays. Parcelable requires the
     * field to be named CREATOR.
     */
    public static final Creator<OttResponse> CREATOR = new Creator<OttResponse>() {
        @Override
        public OttResponse createFromParcel(Parcel in) {
            return new OttResponse(in);
        }

        @Override
        public OttResponse[] newArray(int size) {
            return new OttResponse[size];
        }
    };

    /**
     * Gson needs this empty constructor when startPayment converts the service response into this
     * class. All fields stay null until Gson sets them from matching JSON keys.
     */
    public OttResponse() {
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

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all sixteen fields in declaration order, including oneClickPayInd and curMopInd,
     * which have no getters. Null strings go through Parcel.writeString and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reqID);
        dest.writeString(ordRefID);
        dest.writeString(chrgtxnID);
        dest.writeString(ottAccID);
        dest.writeString(partnerID);
        dest.writeString(currency);
        dest.writeString(orgChrgAmt);
        dest.writeString(payAmt);
        dest.writeString(chargeFreq);
        dest.writeString(mop);
        dest.writeString(oneClickPayInd);
        dest.writeString(curMopInd);
        dest.writeString(auth);
        dest.writeString(reqTyp);
        dest.writeString(validDuration);
        dest.writeString(requestTime);
    }
}
