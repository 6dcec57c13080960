/*
 * Holds the localisation part of the app config: a list of Language entries and a default language
 * code. The list starts empty rather than null, so addLanguagesItem works on a fresh instance,
 * while languages and setLanguages replace the list outright. equals and hashCode rely on the
 * list's element-by-element equality. The parcel methods write the list and then the code, and the
 * Parcel constructor reads them back in that order.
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
 * Localisation settings of the app config.
 */
public class AppConfigI18n implements Parcelable {

    /**
     * Starts as an empty ArrayList, so a new instance reports no languages rather than null.
     */
    @SerializedName("languages")
    private List<Language> languages = new ArrayList<>();

    @SerializedName("defaultLanguage")
    private String defaultLanguage = null;

    public AppConfigI18n languages(List<Language> languages) {
        this.languages = languages;
        return this;
    }

    /**
     * Appends to whichever list is held at the time, so a list handed in through languages or
     * setLanguages is changed in place. The call requires that list to be non-null and modifiable.
     */
    public AppConfigI18n addLanguagesItem(Language languagesItem) {
        this.languages.add(languagesItem);
        return this;
    }

    /**
     * The languages on offer.
     * @return languages
     */
    @ApiModelProperty(example = "null", value = "The languages on offer.")
    public List<Language> getLanguages() {
        return languages;
    }

    public void setLanguages(List<Language> languages) {
        this.languages = languages;
    }

    public AppConfigI18n defaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
        return this;
    }

    /**
     * The default language code.
     * @return defaultLanguage
     */
    @ApiModelProperty(example = "null", value = "The default language code.")
    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AppConfigI18n appConfigI18n = (AppConfigI18n) o;
        // List equality compares elements position by position, so the same languages in another
        // order make two configs unequal.
        return Objects.equals(this.languages, appConfigI18n.languages) &&
            Objects.equals(this.defaultLanguage, appConfigI18n.defaultLanguage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(languages, defaultLanguage);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AppConfigI18n {\n");
        // The list prints through its own toString, with any line breaks inside it indented four
        // spaces.
        sb.append("    languages: ").append(toIndentedString(languages)).append("\n");
        sb.append("    defaultLanguage: ").append(toIndentedString(defaultLanguage)).append("\n");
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
        // writeValue stores the whole list, writing each element by its own type.
        dest.writeValue(languages);
        dest.writeValue(defaultLanguage);
    }

    AppConfigI18n(Parcel in) {
        // Language's class loader is passed so the list elements can be found and rebuilt; the
        // cast to List<Language> is unchecked.
        languages = (List<Language>) in.readValue(Language.class.getClassLoader());
        defaultLanguage = (String) in.readValue(null);
    }

    public AppConfigI18n() {
    }

    public static final Parcelable.Creator<AppConfigI18n> CREATOR = new Parcelable.Creator<AppConfigI18n>() {
        @Override
        public AppConfigI18n createFromParcel(Parcel in) {
            return new AppConfigI18n(in);
        }

        @Override
        public AppConfigI18n[] newArray(int size) {
            return new AppConfigI18n[size];
        }
    };
}
