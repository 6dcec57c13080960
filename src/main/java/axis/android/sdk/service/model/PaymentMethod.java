/*
 * Describes one payment method of an account by id, type, description and a default flag, which
 * Gson maps to the JSON keys on each field. Each field has a getter, a setter and a chaining
 * method that returns this, so an instance can be built in one expression. The four fields are
 * compared, hashed, printed and parcelled together. writeToParcel and the Parcel constructor must
 * list them in the same order, because the parcel stores values by position only.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A payment method of the account.
 */
public class PaymentMethod implements Parcelable {

    @SerializedName("id")
    private String id = null;

    @SerializedName("type")
    private String type = null;

    @SerializedName("description")
    private String description = null;

    /**
     * Boxed Boolean rather than boolean, so it can also be null when the JSON omits it; unboxing a
     * null value into a boolean throws NullPointerException.
     */
    @SerializedName("isDefault")
    private Boolean isDefault = null;

    public PaymentMethod id(String id) {
        this.id = id;
        return this;
    }

    /**
     * The id of the payment method.
     * @return id
     */
    @ApiModelProperty(example = "null", value = "The id of the payment method.")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public PaymentMethod type(String type) {
        this.type = type;
        return this;
    }

    /**
     * The type.
     * @return type
     */
    @ApiModelProperty(example = "null", value = "The type.")
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public PaymentMethod description(String description) {
        this.description = description;
        return this;
    }

    /**
     * The description.
     * @return description
     */
    @ApiModelProperty(example = "null", value = "The description.")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Takes the boxed Boolean, so passing null sets the flag back to unknown.
     */
    public PaymentMethod isDefault(Boolean isDefault) {
        this.isDefault = isDefault;
        return this;
    }

    /**
     * Whether it is the default method.
     * @return isDefault
     */
    @ApiModelProperty(example = "null", value = "Whether it is the default method.")
    public Boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PaymentMethod paymentMethod = (PaymentMethod) o;
        // Equal only when all four fields match, with nulls matching nulls; the id alone does not
        // decide equality.
        return Objects.equals(this.id, paymentMethod.id) &&
            Objects.equals(this.type, paymentMethod.type) &&
            Objects.equals(this.description, paymentMethod.description) &&
            Objects.equals(this.isDefault, paymentMethod.isDefault);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal objects always hash alike.
        return Objects.hash(id, type, description, isDefault);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PaymentMethod {\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    description: ").append(toIndentedString(description)).append("\n");
        // A null flag prints as null, while set values print as true or false.
        sb.append("    isDefault: ").append(toIndentedString(isDefault)).append("\n");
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
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is id, type, description, isDefault, and the Parcel constructor reads in
        // exactly that order. Swapping two String writes would silently move values between
        // fields.
        dest.writeValue(id);
        dest.writeValue(type);
        dest.writeValue(description);
        dest.writeValue(isDefault);
    }

    PaymentMethod(Parcel in) {
        id = (String) in.readValue(null);
        type = (String) in.readValue(null);
        description = (String) in.readValue(null);
        // The cast throws ClassCastException if the value at this position is not a Boolean, which
        // happens when the read order drifts from the write order.
        isDefault = (Boolean) in.readValue(null);
    }

    public PaymentMethod() {
    }

    /**
     * Rebuilds a PaymentMethod through the package-private Parcel constructor; newArray returns an
     * array of null slots of the given size.
     */
    public static final Parcelable.Creator<PaymentMethod> CREATOR = new Parcelable.Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel in) {
            return new PaymentMethod(in);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };
}
