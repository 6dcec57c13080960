/*
 * Holds the display part of the app config: the base address for images and the name of the
 * default theme, both as plain strings. Gson fills it from JSON by the annotated keys. The class
 * crosses Android component boundaries as a parcel, and equals, hashCode and toString all read the
 * two fields in the same order.
 */
package axis.android.sdk.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Display settings of the app config.
 */
public class AppConfigDisplay implements Parcelable {

    @SerializedName("imageBaseUrl")
    private String imageBaseUrl = null;

    @SerializedName("defaultTheme")
    private String defaultTheme = null;

    /**
     * Returns this so calls chain; nothing here checks the form of the url.
     */
    public AppConfigDisplay imageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
        return this;
    }

    /**
     * The base url of images.
     * @return imageBaseUrl
     */
    @ApiModelProperty(example = "null", value = "The base url of images.")
    public String getImageBaseUrl() {
        return imageBaseUrl;
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }

    public AppConfigDisplay defaultTheme(String defaultTheme) {
        this.defaultTheme = defaultTheme;
        return this;
    }

    /**
     * The default theme.
     * @return defaultTheme
     */
    @ApiModelProperty(example = "null", value = "The default theme.")
    public String getDefaultTheme() {
        return defaultTheme;
    }

    public void setDefaultTheme(String defaultTheme) {
        this.defaultTheme = defaultTheme;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AppConfigDisplay appConfigDisplay = (AppConfigDisplay) o;
        // Equal when both strings match, nulls included, so a display with nothing set equals any
        // other display with nothing set.
        return Objects.equals(this.imageBaseUrl, appConfigDisplay.imageBaseUrl) &&
            Objects.equals(this.defaultTheme, appConfigDisplay.defaultTheme);
    }

    @Override
    public int hashCode() {
        // With both fields null, Objects.hash yields 961, the hash every empty display has.
        return Objects.hash(imageBaseUrl, defaultTheme);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AppConfigDisplay {\n");
        sb.append("    imageBaseUrl: ").append(toIndentedString(imageBaseUrl)).append("\n");
        sb.append("    defaultTheme: ").append(toIndentedString(defaultTheme)).append("\n");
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
        // Returns the text with each line after the first shifted four spaces.
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // imageBaseUrl goes first and defaultTheme second, the order the Parcel constructor reads
        // them in.
        dest.writeValue(imageBaseUrl);
        dest.writeValue(defaultTheme);
    }

    AppConfigDisplay(Parcel in) {
        // The class loader argument is null because strings need no loader to be rebuilt.
        imageBaseUrl = (String) in.readValue(null);
        defaultTheme = (String) in.readValue(null);
    }

    public AppConfigDisplay() {
    }

    /**
     * createFromParcel passes the parcel to the package-private constructor, which reads the
     * fields back in order.
     */
    public static final Parcelable.Creator<AppConfigDisplay> CREATOR = new Parcelable.Creator<AppConfigDisplay>() {
        @Override
        public AppConfigDisplay createFromParcel(Parcel in) {
            return new AppConfigDisplay(in);
        }

        @Override
        public AppConfigDisplay[] newArray(int size) {
            return new AppConfigDisplay[size];
        }
    };
}
