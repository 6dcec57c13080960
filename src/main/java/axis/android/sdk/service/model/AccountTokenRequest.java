package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Gson and Parcelable request body that asks for account tokens. Enum fields serialize by their
 * SerializedName values, not their constant names.
 */
public class AccountTokenRequest implements Parcelable {
  @SerializedName("email")
  private String email = null;

  @SerializedName("password")
  private String password = null;

  @SerializedName("pin")
  private String pin = null;

  /**
   * The scope(s) of the tokens required. For each scope listed an Account and Profile token of that scope will be returned 
   */
  public enum ScopesEnum {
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

    /**
     * Returns the wire value, for example "Catalog" rather than CATALOG.
     */
    @Override
    public String toString() {
      return String.valueOf(value);
    }
  }

  /**
   * Starts empty so addScopesItem can append straight away. Duplicate scopes are kept as given.
   */
  @SerializedName("scopes")
  private List<ScopesEnum> scopes = new ArrayList<ScopesEnum>();

  /**
   * If you specify a cookie type then a content filter cookie will be returned along with the token(s). This is only intended for web based clients which need to pass the cookies to a server to render a page based on the user&#39;s content filters e.g subscription code.  If type &#x60;Session&#x60; the cookie will be session based. If type &#x60;Persistent&#x60; the cookie will have a medium term lifespan. If undefined no cookies will be set. 
   */
  public enum CookieTypeEnum {
    @SerializedName("Session")
    SESSION("Session"),
    
    @SerializedName("Persistent")
    PERSISTENT("Persistent");

    private String value;

    CookieTypeEnum(String value) {
      this.value = value;
    }

    /**
     * Returns the wire value, for example "Session" rather than SESSION.
     */
    @Override
    public String toString() {
      return String.valueOf(value);
    }
  }

  /**
   * Null leaves the field out of the request. In Gson's default mode, null fields are skipped.
   */
  @SerializedName("cookieType")
  private CookieTypeEnum cookieType = null;

  public AccountTokenRequest() {
  }

   /**
   * The email associated with the account.
   * @return email
  **/
  @ApiModelProperty(example = "null", required = true, value = "The email associated with the account.")
  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public AccountTokenRequest email(String email) {
    this.email = email;
    return this;
  }

   /**
   * The password associated with the account.  Either a pin or password should be supplied. If both are supplied the password will take precedence. 
   * @return password
  **/
  @ApiModelProperty(example = "null", value = "The password associated with the account.  Either a pin or password should be supplied. If both are supplied the password will take precedence. ")
  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public AccountTokenRequest password(String password) {
    this.password = password;
    return this;
  }

   /**
   * The pin associated with the account.  Either a pin or password should be supplied. If both are supplied the password will take precedence. 
   * @return pin
  **/
  @ApiModelProperty(example = "null", value = "The pin associated with the account.  Either a pin or password should be supplied. If both are supplied the password will take precedence. ")
  public String getPin() {
    return pin;
  }

  public void setPin(String pin) {
    this.pin = pin;
  }

  public AccountTokenRequest pin(String pin) {
    this.pin = pin;
    return this;
  }

   /**
   * The scope(s) of the tokens required. For each scope listed an Account and Profile token of that scope will be returned 
   * @return scopes
  **/
  @ApiModelProperty(example = "null", required = true, value = "The scope(s) of the tokens required. For each scope listed an Account and Profile token of that scope will be returned ")
  public List<ScopesEnum> getScopes() {
    return scopes;
  }

  public void setScopes(List<ScopesEnum> scopes) {
    this.scopes = scopes;
  }

  /**
   * Stores the caller's list itself, not a copy.
   */
  public AccountTokenRequest scopes(List<ScopesEnum> scopes) {
    this.scopes = scopes;
    return this;
  }

  /**
   * Fails if scopes was set to null or to an unmodifiable list.
   */
  public AccountTokenRequest addScopesItem(ScopesEnum scopesItem) {
    this.scopes.add(scopesItem);
    return this;
  }

   /**
   * If you specify a cookie type then a content filter cookie will be returned along with the token(s). This is only intended for web based clients which need to pass the cookies to a server to render a page based on the user&#39;s content filters e.g subscription code.  If type &#x60;Session&#x60; the cookie will be session based. If type &#x60;Persistent&#x60; the cookie will have a medium term lifespan. If undefined no cookies will be set. 
   * @return cookieType
  **/
  @ApiModelProperty(example = "null", value = "If you specify a cookie type then a content filter cookie will be returned along with the token(s). This is only intended for web based clients which need to pass the cookies to a server to render a page based on the user's content filters e.g subscription code.  If type `Session` the cookie will be session based. If type `Persistent` the cookie will have a medium term lifespan. If undefined no cookies will be set. ")
  public CookieTypeEnum getCookieType() {
    return cookieType;
  }

  public void setCookieType(CookieTypeEnum cookieType) {
    this.cookieType = cookieType;
  }

  public AccountTokenRequest cookieType(CookieTypeEnum cookieType) {
    this.cookieType = cookieType;
    return this;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass keeps equality exact to this class, so instances of a subclass never compare equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AccountTokenRequest accountTokenRequest = (AccountTokenRequest) o;
    return Objects.equals(this.email, accountTokenRequest.email) &&
        Objects.equals(this.password, accountTokenRequest.password) &&
        Objects.equals(this.pin, accountTokenRequest.pin) &&
        Objects.equals(this.scopes, accountTokenRequest.scopes) &&
        Objects.equals(this.cookieType, accountTokenRequest.cookieType);
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, so equal requests always hash alike.
    return Objects.hash(email, password, pin, scopes, cookieType);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AccountTokenRequest {\n");
    
    sb.append("    email: ").append(toIndentedString(email)).append("\n");
    sb.append("    password: ").append(toIndentedString(password)).append("\n");
    sb.append("    pin: ").append(toIndentedString(pin)).append("\n");
    sb.append("    scopes: ").append(toIndentedString(scopes)).append("\n");
    sb.append("    cookieType: ").append(toIndentedString(cookieType)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
  
  /**
   * The order must match AccountTokenRequest(Parcel). Enums have no Parcel type of their own, so
   * writeValue writes them, including those inside scopes, as Serializable.
   */
  @Override
      public void writeToParcel(Parcel out, int flags) {
        out.writeValue(email);
        out.writeValue(password);
        out.writeValue(pin);
        out.writeValue(scopes);
        out.writeValue(cookieType);
  }

  public static final Creator<AccountTokenRequest> CREATOR
          = new Creator<AccountTokenRequest>() {
      public AccountTokenRequest createFromParcel(Parcel in) {
        return new AccountTokenRequest(in);
      }

      public AccountTokenRequest[] newArray(int size) {
        return new AccountTokenRequest[size];
      }
    };

  /**
   * readValue with a null loader is enough here because every value is a String, a List, or an
   * enum restored through Java serialization.
   */
  AccountTokenRequest(Parcel in) {
        email = (String) in.readValue(null);
        password = (String) in.readValue(null);
        pin = (String) in.readValue(null);
        scopes = (List<ScopesEnum>) in.readValue(null);
        cookieType = (CookieTypeEnum) in.readValue(null);
  }

    @Override
    public int describeContents() {
        return 0;
    }
}
