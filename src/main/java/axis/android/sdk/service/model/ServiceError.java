/*
 * Models an error body returned by the service: an integer code, a message and a pccwCode string,
 * which Gson maps from their SerializedName keys. It offers chained builder methods, setters and
 * getters. Equality and hashing cover all three fields, toString prints them over several lines,
 * and the object round-trips through a Parcel in a fixed order.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * An error the service answers with.
 */
public class ServiceError implements Parcelable {

    /**
     * An Integer so that an absent code stays null instead of becoming 0.
     */
    @SerializedName("code")
    private Integer code = null;

    @SerializedName("message")
    private String message = null;

    /**
     * A String kept separate from the integer code. equals treats the two codes as independent
     * fields.
     */
    @SerializedName("pccwCode")
    private String pccwCode = null;

    /**
     * Returns this so calls chain, e.g. new ServiceError().code(404).message("Not found").
     */
    public ServiceError code(Integer code) {
        this.code = code;
        return this;
    }

    /**
     * The error code.
     * @return code
     */
    @ApiModelProperty(example = "null", value = "The error code.")
    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public ServiceError message(String message) {
        this.message = message;
        return this;
    }

    /**
     * The error message.
     * @return message
     */
    @ApiModelProperty(example = "null", value = "The error message.")
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ServiceError pccwCode(String pccwCode) {
        this.pccwCode = pccwCode;
        return this;
    }

    /**
     * The platform's error code.
     * @return pccwCode
     */
    @ApiModelProperty(example = "null", value = "The platform's error code.")
    public String getPccwCode() {
        return pccwCode;
    }

    public void setPccwCode(String pccwCode) {
        this.pccwCode = pccwCode;
    }


    /**
     * All three fields must match through Objects.equals, so two errors with code 404 but
     * different messages are unequal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ServiceError serviceError = (ServiceError) o;
        return Objects.equals(this.code, serviceError.code) &&
            Objects.equals(this.message, serviceError.message) &&
            Objects.equals(this.pccwCode, serviceError.pccwCode);
    }

    /**
     * Hashes the same three fields that equals compares.
     */
    @Override
    public int hashCode() {
        return Objects.hash(code, message, pccwCode);
    }


    /**
     * Prints one field per line, each through toIndentedString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ServiceError {\n");
        sb.append("    code: ").append(toIndentedString(code)).append("\n");
        sb.append("    message: ").append(toIndentedString(message)).append("\n");
        sb.append("    pccwCode: ").append(toIndentedString(pccwCode)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as "null".
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces, so "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }


    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The layout is code, message, pccwCode. The Parcel constructor reads in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(code);
        dest.writeValue(message);
        dest.writeValue(pccwCode);
    }

    /**
     * The Integer and String values need no class loader, so null is passed to readValue.
     */
    ServiceError(Parcel in) {
        code = (Integer) in.readValue(null);
        message = (String) in.readValue(null);
        pccwCode = (String) in.readValue(null);
    }

    public ServiceError() {
    }

    /**
     * Android uses this creator to rebuild a ServiceError from a Parcel or to allocate an array of
     * the requested size.
     */
    public static final Parcelable.Creator<ServiceError> CREATOR = new Parcelable.Creator<ServiceError>() {
        @Override
        public ServiceError createFromParcel(Parcel in) {
            return new ServiceError(in);
        }

        @Override
        public ServiceError[] newArray(int size) {
            return new ServiceError[size];
        }
    };
}
