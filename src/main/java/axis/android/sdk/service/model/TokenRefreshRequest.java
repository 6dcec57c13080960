/*
 * Carries a refresh token and a cookie type string for a token refresh request, mapped to the JSON
 * keys "token" and "cookieType" by Gson and passable through Android parcels. Fields are set by
 * chained builder methods or setters and read by getters, with no checks on either value. The two
 * parcel methods write and read token then cookieType in matching order.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A request to refresh a token.
 */
public class TokenRefreshRequest implements Parcelable {

    @SerializedName("token")
    private String token = null;

    /**
     * Free-form string; nothing here limits which cookie types are accepted, and null means not
     * given.
     */
    @SerializedName("cookieType")
    private String cookieType = null;

    public TokenRefreshRequest token(String token) {
        this.token = token;
        return this;
    }

    /**
     * The refresh token.
     * @return token
     */
    @ApiModelProperty(example = "null", value = "The refresh token.")
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public TokenRefreshRequest cookieType(String cookieType) {
        this.cookieType = cookieType;
        return this;
    }

    /**
     * The type of cookie.
     * @return cookieType
     */
    @ApiModelProperty(example = "null", value = "The type of cookie.")
    public String getCookieType() {
        return cookieType;
    }

    public void setCookieType(String cookieType) {
        this.cookieType = cookieType;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // The getClass() comparison means subclasses never compare equal to this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TokenRefreshRequest tokenRefreshRequest = (TokenRefreshRequest) o;
        return Objects.equals(this.token, tokenRefreshRequest.token) &&
            Objects.equals(this.cookieType, tokenRefreshRequest.cookieType);
    }

    @Override
    public int hashCode() {
        // With both fields null this returns 31 * 31 = 961; a token of "t" with no cookie type
        // gives 31 * (31 + 116) = 4557, since "t".hashCode() is 116 and null adds 0.
        return Objects.hash(token, cookieType);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class TokenRefreshRequest {\n");
        sb.append("    token: ").append(toIndentedString(token)).append("\n");
        sb.append("    cookieType: ").append(toIndentedString(cookieType)).append("\n");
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
        // Both values are Strings, so writeValue uses its string case and readValue(null) needs no
        // class loader to read them back.
        dest.writeValue(token);
        dest.writeValue(cookieType);
    }

    TokenRefreshRequest(Parcel in) {
        token = (String) in.readValue(null);
        cookieType = (String) in.readValue(null);
    }

    public TokenRefreshRequest() {
    }

    /**
     * Android looks up this static CREATOR to recreate TokenRefreshRequest objects and typed
     * arrays from parcels.
     */
    public static final Parcelable.Creator<TokenRefreshRequest> CREATOR = new Parcelable.Creator<TokenRefreshRequest>() {
        @Override
        public TokenRefreshRequest createFromParcel(Parcel in) {
            return new TokenRefreshRequest(in);
        }

        @Override
        public TokenRefreshRequest[] newArray(int size) {
            return new TokenRefreshRequest[size];
        }
    };
}
