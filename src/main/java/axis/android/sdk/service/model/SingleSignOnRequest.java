/*
 * Holds a sign-on request that carries another provider's token, the provider name and the list of
 * scopes wanted, and moves it between JSON and Android parcels. Gson maps each field to the key in
 * its SerializedName, so those keys, not the Java names, are the wire format. Values are set
 * either with chained builder calls that return this or with plain setters, and both paths write
 * the same fields. writeToParcel and the Parcel constructor must stay in step: they write and read
 * provider, token and scopes in that fixed order.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A request for tokens with a token of another provider.
 */
public class SingleSignOnRequest implements Parcelable {

    @SerializedName("provider")
    private String provider = null;

    @SerializedName("token")
    private String token = null;

    /**
     * The scopes of the tokens.
     */
    public enum ScopesEnum {
        /**
         * Gson writes and reads each constant as the string in its SerializedName, so CATALOG
         * travels as "Catalog"; the constructor value only feeds toString.
         */
        @SerializedName("Catalog")
        CATALOG("Catalog"),

        @SerializedName("Commerce")
        COMMERCE("Commerce"),

        @SerializedName("Settings")
        SETTINGS("Settings"),

        @SerializedName("Playback")
        PLAYBACK("Playback");

        private String value;

        ScopesEnum(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    /**
     * Starts as an empty list so addScopesItem works on a fresh request with no setup.
     */
    @SerializedName("scopes")
    private List<ScopesEnum> scopes = new ArrayList<>();

    public SingleSignOnRequest provider(String provider) {
        this.provider = provider;
        return this;
    }

    /**
     * The provider.
     * @return provider
     */
    @ApiModelProperty(example = "null", value = "The provider.")
    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public SingleSignOnRequest token(String token) {
        this.token = token;
        return this;
    }

    /**
     * The provider's token.
     * @return token
     */
    @ApiModelProperty(example = "null", value = "The provider's token.")
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up in
     * this request.
     */
    public SingleSignOnRequest scopes(List<ScopesEnum> scopes) {
        this.scopes = scopes;
        return this;
    }

    /**
     * Appends to the current list; after scopes(null) or setScopes(null) the field is null and
     * this call throws NullPointerException.
     */
    public SingleSignOnRequest addScopesItem(ScopesEnum scopesItem) {
        this.scopes.add(scopesItem);
        return this;
    }

    /**
     * The scopes of the tokens.
     * @return scopes
     */
    @ApiModelProperty(example = "null", value = "The scopes of the tokens.")
    public List<ScopesEnum> getScopes() {
        return scopes;
    }

    public void setScopes(List<ScopesEnum> scopes) {
        this.scopes = scopes;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() rather than using instanceof means a subclass instance never equals
        // a SingleSignOnRequest.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SingleSignOnRequest singleSignOnRequest = (SingleSignOnRequest) o;
        // List.equals compares scopes in order, so [CATALOG, COMMERCE] and [COMMERCE, CATALOG] are
        // not equal.
        return Objects.equals(this.provider, singleSignOnRequest.provider) &&
            Objects.equals(this.token, singleSignOnRequest.token) &&
            Objects.equals(this.scopes, singleSignOnRequest.scopes);
    }

    @Override
    public int hashCode() {
        // Objects.hash folds each field as 31 times the running value plus its hash, starting at
        // 1, with null counting as 0; all three null gives 31 * 31 * 31 = 29791.
        return Objects.hash(provider, token, scopes);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class SingleSignOnRequest {\n");
        sb.append("    provider: ").append(toIndentedString(provider)).append("\n");
        sb.append("    token: ").append(toIndentedString(token)).append("\n");
        sb.append("    scopes: ").append(toIndentedString(scopes)).append("\n");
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
        // writeValue tags each value with its type before writing it, which lets null fields
        // through and lets readValue rebuild them without being told the type.
        dest.writeValue(provider);
        dest.writeValue(token);
        dest.writeValue(scopes);
    }

    SingleSignOnRequest(Parcel in) {
        provider = (String) in.readValue(null);
        token = (String) in.readValue(null);
        scopes = (List<ScopesEnum>) in.readValue(null);
    }

    public SingleSignOnRequest() {
    }

    /**
     * Android finds this static field by name to rebuild instances from a parcel; createFromParcel
     * delegates to the package-private Parcel constructor.
     */
    public static final Parcelable.Creator<SingleSignOnRequest> CREATOR = new Parcelable.Creator<SingleSignOnRequest>() {
        @Override
        public SingleSignOnRequest createFromParcel(Parcel in) {
            return new SingleSignOnRequest(in);
        }

        @Override
        public SingleSignOnRequest[] newArray(int size) {
            return new SingleSignOnRequest[size];
        }
    };
}
