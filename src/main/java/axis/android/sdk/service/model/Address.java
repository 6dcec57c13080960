/*
 * Models a postal address as five text fields and carries it between JSON, Android parcels and a
 * readable string. Gson maps each field by its SerializedName key. The fluent methods set one
 * field and return the same instance, so an address can be built in a single chain such as new
 * Address().street(...).city(...). equals and hashCode use all five fields, so an address changed
 * after it is placed in a HashSet or used as a map key may no longer be found. writeToParcel and
 * the Parcel constructor walk the fields in one shared order that must stay in step.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A postal address.
 */
public class Address implements Parcelable {

    /**
     * All five fields start null, and toString prints an unset field as the word null.
     */
    @SerializedName("street")
    private String street = null;

    @SerializedName("city")
    private String city = null;

    @SerializedName("state")
    private String state = null;

    @SerializedName("postCode")
    private String postCode = null;

    @SerializedName("country")
    private String country = null;

    /**
     * Returns this rather than a copy, so a chain changes the address it started from.
     */
    public Address street(String street) {
        this.street = street;
        return this;
    }

    /**
     * The street.
     * @return street
     */
    @ApiModelProperty(example = "null", value = "The street.")
    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public Address city(String city) {
        this.city = city;
        return this;
    }

    /**
     * The city.
     * @return city
     */
    @ApiModelProperty(example = "null", value = "The city.")
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Address state(String state) {
        this.state = state;
        return this;
    }

    /**
     * The state.
     * @return state
     */
    @ApiModelProperty(example = "null", value = "The state.")
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Address postCode(String postCode) {
        this.postCode = postCode;
        return this;
    }

    /**
     * The post code.
     * @return postCode
     */
    @ApiModelProperty(example = "null", value = "The post code.")
    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public Address country(String country) {
        this.country = country;
        return this;
    }

    /**
     * The country.
     * @return country
     */
    @ApiModelProperty(example = "null", value = "The country.")
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Address address = (Address) o;
        // Stops at the first field that differs; a null field matches only another null field.
        return Objects.equals(this.street, address.street) &&
            Objects.equals(this.city, address.city) &&
            Objects.equals(this.state, address.state) &&
            Objects.equals(this.postCode, address.postCode) &&
            Objects.equals(this.country, address.country);
    }

    @Override
    public int hashCode() {
        // Mixes the same five fields that equals compares, so equal addresses always hash alike.
        return Objects.hash(street, city, state, postCode, country);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Builds one line per field in declaration order, for example "    street: null" for an
        // unset street.
        sb.append("class Address {\n");
        sb.append("    street: ").append(toIndentedString(street)).append("\n");
        sb.append("    city: ").append(toIndentedString(city)).append("\n");
        sb.append("    state: ").append(toIndentedString(state)).append("\n");
        sb.append("    postCode: ").append(toIndentedString(postCode)).append("\n");
        sb.append("    country: ").append(toIndentedString(country)).append("\n");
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
        // A value whose own text has line breaks keeps its later lines under the four-space field
        // indent.
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeValue tags the value with its type, and readValue uses that tag to rebuild it.
        dest.writeValue(street);
        dest.writeValue(city);
        dest.writeValue(state);
        dest.writeValue(postCode);
        dest.writeValue(country);
    }

    Address(Parcel in) {
        // Reads back in exactly the order writeToParcel wrote: street, city, state, postCode,
        // country. A new field must take the same position in both methods, or every later string
        // lands in the wrong field.
        street = (String) in.readValue(null);
        city = (String) in.readValue(null);
        state = (String) in.readValue(null);
        postCode = (String) in.readValue(null);
        country = (String) in.readValue(null);
    }

    public Address() {
    }

    /**
     * The platform finds this static field by name to rebuild Address objects; newArray only
     * returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
