/*
 * Model of a nonce for an account together with the time it expires. Gson maps the nonce and
 * expirationDate keys, and the class adds fluent setters, value equality over both fields, and
 * Parcelable support so a nonce can be passed between Android components.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.joda.time.DateTime;

/**
 * A nonce for the account.
 */
public class AccountNonce implements Parcelable {

    @SerializedName("nonce")
    private String nonce = null;

    /**
     * A Joda DateTime, null until set or read from JSON.
     */
    @SerializedName("expirationDate")
    private DateTime expirationDate = null;

    /**
     * Fluent setter that returns this, so calls chain as in new
     * AccountNonce().nonce(n).expirationDate(d).
     */
    public AccountNonce nonce(String nonce) {
        this.nonce = nonce;
        return this;
    }

    /**
     * The nonce value.
     * @return nonce
     */
    @ApiModelProperty(example = "null", value = "The nonce value.")
    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public AccountNonce expirationDate(DateTime expirationDate) {
        this.expirationDate = expirationDate;
        return this;
    }

    /**
     * The date the nonce expires.
     * @return expirationDate
     */
    @ApiModelProperty(example = "null", value = "The date the nonce expires.")
    public DateTime getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(DateTime expirationDate) {
        this.expirationDate = expirationDate;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AccountNonce accountNonce = (AccountNonce) o;
        // Joda's DateTime equality also compares the chronology, zone included, so the same
        // instant held in two different zones makes two nonces unequal.
        return Objects.equals(this.nonce, accountNonce.nonce) &&
            Objects.equals(this.expirationDate, accountNonce.expirationDate);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal nonces always hash alike.
        return Objects.hash(nonce, expirationDate);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AccountNonce {\n");
        sb.append("    nonce: ").append(toIndentedString(nonce)).append("\n");
        // The expiry prints through DateTime's own toString, its ISO form.
        sb.append("    expirationDate: ").append(toIndentedString(expirationDate)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Four spaces follow every line break; null prints as "null".
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(nonce);
        // DateTime is not Parcelable, so writeValue stores it as a Serializable object.
        dest.writeValue(expirationDate);
    }

    AccountNonce(Parcel in) {
        nonce = (String) in.readValue(null);
        // DateTime's class loader is passed so the serialized DateTime class can be found when it
        // is read back; the order matches writeToParcel.
        expirationDate = (DateTime) in.readValue(DateTime.class.getClassLoader());
    }

    public AccountNonce() {
    }

    /**
     * Android rebuilds instances and arrays from a Parcel through this field, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<AccountNonce> CREATOR = new Parcelable.Creator<AccountNonce>() {
        @Override
        public AccountNonce createFromParcel(Parcel in) {
            return new AccountNonce(in);
        }

        @Override
        public AccountNonce[] newArray(int size) {
            return new AccountNonce[size];
        }
    };
}
