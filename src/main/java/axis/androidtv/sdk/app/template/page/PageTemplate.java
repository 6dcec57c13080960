/*
 * Maps the display names of page templates to enum constants and back. Each constant stores its
 * name, and toString and getTemplateValue both return it. The static block indexes every constant
 * by that name so that fromString can look one up.
 */
package axis.androidtv.sdk.app.template.page;

import java.util.HashMap;
import java.util.Map;

public enum PageTemplate {
    HOME("Home"), CATEGORY("Category"), SUBCATEGORY("Sub Category"), LIST_PAGE("List Page"),
    LIST_DETAIL("List Detail"), LIST_DETAIL_FEATURED("List Detail Featured"), STANDARD_LIST("Standard List"), ITEM_DETAIL("Item Detail"),
    ACCOUNT_PROFILE_BOOKMARK("Account Profile Bookmark"), ACCOUNT_PROFILE_WATCHED("Account Profile Watched"), ACCOUNT("Account"),
    SEARCH("Search"), REGISTER("Account Register"), CHOOSE_PLAN("Plans"), SUPPORT("Support"), SUPPORT_SIMPLE("Support (Simple)"),
    SUPPORT_COMPLEX("Support (Complex)"), ACCOUNT_LIBRARY("Account Library"), ACCOUNT_SWITCH_PROFILE("Account Switch Profile"),
    MOVIE_DETAIL("Movie Detail"), EPISODE_DETAIL("Episode Detail"), PROGRAM_DETAIL("Program Detail"), SCHEDULE_DETAIL("Schedule Detail"),
    SEASON_DETAIL("Season Detail"), SHOW_DETAIL("Show Detail"), ABOUT("Editorial"), STATIC_TEMPLATE("Static");

    private static final String TAG = PageTemplate.class.getSimpleName();

    private String value;
    public String toString() {
        return String.valueOf(this.value);
    }

    /**
     * Filled once by the static block. If two constants shared a name, the later one in values()
     * order would overwrite the earlier.
     */
    private static final Map<String, PageTemplate> lookup = new HashMap<>();

    private PageTemplate(String value) {
        this.value = value;
    }

    static {
        for (PageTemplate type : PageTemplate.values()) {
            lookup.put(type.getTemplateValue(), type);
        }
    }

    /**
     * The match is exact, so "Sub Category" gives SUBCATEGORY, while "SubCategory" or any unknown
     * key gives null.
     */
    public static PageTemplate fromString(String key) {
        return lookup.get(key);
    }

    public String getTemplateValue() {
        return value;
    }
}
