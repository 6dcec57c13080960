/*
 * Groups the app's navigation menus: a list of header entries plus a single footer entry and a
 * single account entry, each a NavEntry tree. Gson fills it from JSON, and it is passed between
 * Android components as a Parcelable whose write and read order (header, footer, account) must
 * stay aligned. Comparison, hashing and text output delegate to NavEntry and to the list, so they
 * reach every nested child.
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
 * The app's navigation menus.
 */
public class Navigation implements Parcelable {

    /**
     * Starts as an empty list so addHeaderItem works at once, while footer and account start as
     * null.
     */
    @SerializedName("header")
    private List<NavEntry> header = new ArrayList<>();

    @SerializedName("footer")
    private NavEntry footer = null;

    @SerializedName("account")
    private NavEntry account = null;

    /**
     * Stores the given list itself rather than a copy, so later changes the caller makes to it
     * show up here.
     */
    public Navigation header(List<NavEntry> header) {
        this.header = header;
        return this;
    }

    /**
     * Needs header to be a non-null, modifiable list; after header(null) or setHeader(null), this
     * throws NullPointerException.
     */
    public Navigation addHeaderItem(NavEntry headerItem) {
        this.header.add(headerItem);
        return this;
    }

    /**
     * The header entries.
     * @return header
     */
    @ApiModelProperty(example = "null", value = "The header entries.")
    public List<NavEntry> getHeader() {
        // Returns the live list, not a copy, so changes made to it alter this object.
        return header;
    }

    public void setHeader(List<NavEntry> header) {
        this.header = header;
    }

    public Navigation footer(NavEntry footer) {
        this.footer = footer;
        return this;
    }

    /**
     * The footer entry.
     * @return footer
     */
    @ApiModelProperty(example = "null", value = "The footer entry.")
    public NavEntry getFooter() {
        return footer;
    }

    public void setFooter(NavEntry footer) {
        this.footer = footer;
    }

    public Navigation account(NavEntry account) {
        this.account = account;
        return this;
    }

    /**
     * The account entry.
     * @return account
     */
    @ApiModelProperty(example = "null", value = "The account entry.")
    public NavEntry getAccount() {
        return account;
    }

    public void setAccount(NavEntry account) {
        this.account = account;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Navigation navigation = (Navigation) o;
        // Two menus are equal only when the header lists match entry by entry in order and both
        // single entries are equal, with nulls counting as equal to nulls.
        return Objects.equals(this.header, navigation.header) &&
            Objects.equals(this.footer, navigation.footer) &&
            Objects.equals(this.account, navigation.account);
    }

    @Override
    public int hashCode() {
        return Objects.hash(header, footer, account);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Navigation {\n");
        sb.append("    header: ").append(toIndentedString(header)).append("\n");
        sb.append("    footer: ").append(toIndentedString(footer)).append("\n");
        sb.append("    account: ").append(toIndentedString(account)).append("\n");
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
        // Each NavEntry, including each entry inside header, is written through its own
        // writeToParcel, so whole trees are flattened into the Parcel.
        dest.writeValue(header);
        dest.writeValue(footer);
        dest.writeValue(account);
    }

    Navigation(Parcel in) {
        // All three reads pass NavEntry's class loader so Parcel can find NavEntry's CREATOR for
        // the list elements and for the two single entries; the order must match writeToParcel.
        header = (List<NavEntry>) in.readValue(NavEntry.class.getClassLoader());
        footer = (NavEntry) in.readValue(NavEntry.class.getClassLoader());
        account = (NavEntry) in.readValue(NavEntry.class.getClassLoader());
    }

    public Navigation() {
    }

    public static final Parcelable.Creator<Navigation> CREATOR = new Parcelable.Creator<Navigation>() {
        @Override
        public Navigation createFromParcel(Parcel in) {
            return new Navigation(in);
        }

        @Override
        public Navigation[] newArray(int size) {
            return new Navigation[size];
        }
    };
}
