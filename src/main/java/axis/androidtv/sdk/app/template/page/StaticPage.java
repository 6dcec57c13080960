/*
 * Maps static page identifiers such as "CreatePIN" to enum constants. It uses the same pattern as
 * the page templates: a stored value, a map keyed by that value and filled in the static block,
 * and a fromString lookup.
 */
package axis.androidtv.sdk.app.template.page;

import java.util.HashMap;
import java.util.Map;

public enum StaticPage {

    ACCOUNT_PREFERENCES("AccountPreferences"), CREATE_PIN("CreatePIN"),
    ACCOUNT_PROFILE_WATCHED("AccountProfileWatched"), ACCOUNT_PROFILE_CONTINUE_WATCHING("ContinueWatching"),
    ACCOUNT_LIBRARY("AccountLibrary"), ACCOUNT_PROFILE_BOOKMARKS("AccountProfileBookmarks"),
    ACCOUNT_CHANGE_PASSWORD("AccountChangePassword"), ACCOUNT_CHANGE_PIN("AccountProfileChangePIN"),
    ACCOUNT_PROFILE_ADD("AccountProfileAdd"), ACCOUNT_PROFILE_EDIT("AccountProfileEdit");

    private String value;

    public String toString() {
        return String.valueOf(this.value);
    }

    /**
     * Keyed by getStaticPageValue, not by the constant's name.
     */
    private static final Map<String, StaticPage> lookup = new HashMap<>();

    private StaticPage(String value) {
        this.value = value;
    }

    static {
        for (StaticPage type : StaticPage.values()) {
            lookup.put(type.getStaticPageValue(), type);
        }
    }

    /**
     * Returns null for any key that is not stored, and the match is case-sensitive, so "createpin"
     * finds nothing.
     */
    public static StaticPage fromString(String key) {
        return lookup.get(key);
    }

    public String getStaticPageValue() {
        return value;
    }
}
