/*
 * Describes one resolved sitemap route and lets it travel in an Android Parcel. A route holds the
 * matched page summary, the requested path, an optional path parameter key and value, the template
 * and a root flag. queryParams is never written to the parcel, so a route rebuilt from one has
 * null query params. convertTitle fills the {key} placeholder in the summary's title with the
 * parameter value.
 */
package axis.android.sdk.client.page;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.service.model.PageSummary;

import java.text.MessageFormat;
import java.util.Map;

public class PageRoute implements Parcelable {
    private PageSummary pageSummary;
    private String path;
    private String paramKey;
    private String paramValue;
    private String template;
    private boolean isRoot = false;
    private Map<String, String> queryParams;

    public PageRoute() {
    }

    /**
     * Package-private, so routes with a summary are built from within this package, as
     * SiteMapLookup does; isRoot starts false and queryParams starts null.
     */
    PageRoute(PageSummary pageSummary, String path, String paramKey, String paramValue, String template) {
        this.pageSummary = pageSummary;
        this.path = path;
        this.paramKey = paramKey;
        this.paramValue = paramValue;
        this.template = template;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    protected PageRoute(Parcel in) {
        pageSummary = in.readParcelable(PageSummary.class.getClassLoader());
        path = in.readString();
        paramKey = in.readString();
        paramValue = in.readString();
        template = in.readString();
        isRoot = in.readByte() != 0;
    }

    /**
     * Example: a title of "Genre: {genre}" with paramKey "genre" and paramValue "drama" gives
     * "Genre: drama". A null summary yields an empty title. The contains test checks only the bare
     * key, so a title that holds the key without braces passes the test and comes back unchanged.
     */
    public String convertTitle() {
        String title = pageSummary != null ? pageSummary.getTitle() : "";
        if (!StringUtils.isNull(title) && paramKey != null && title.contains(getParamKey())) {
            return title.replace("{" + getParamKey() + "}", getParamValue());
        }
        return title;
    }

    public static final Creator<PageRoute> CREATOR = new Creator<PageRoute>() {
        @Override
        public PageRoute createFromParcel(Parcel in) {
            return new PageRoute(in);
        }

        @Override
        public PageRoute[] newArray(int size) {
            return new PageRoute[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(pageSummary, flags);
        dest.writeString(path);
        dest.writeString(paramKey);
        dest.writeString(paramValue);
        dest.writeString(template);
        // The boolean is stored as one byte, 1 for true, and the parcel constructor reads any
        // nonzero byte as true.
        dest.writeByte((byte) (isRoot ? 1 : 0));
    }

    @NonNull
    @Override
    public String toString() {
        // MessageFormat treats single quotes as escapes, so '{' and '}' print literal braces while
        // {0} to {4} take the field values; isRoot and queryParams are left out.
        return MessageFormat.format(
                "class PageRoute '{'\n" +
                        "    pageSummary: {0}\n" +
                        "    path: {1}\n" +
                        "    paramKey: {2}\n" +
                        "    paramValue: {3}\n" +
                        "    template: {4}\n" +
                        "'}'",
                toIndentedString(getPageSummary()),
                toIndentedString(getPath()),
                toIndentedString(getParamKey()),
                toIndentedString(getParamValue()),
                toIndentedString(getTemplate())
        );
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(@Nullable Object o) {
        if (o == null) {
            return "null";
        }
        // Pushes every line after the first four spaces right, so a multi-line value such as the
        // page summary lines up under its field name.
        return o.toString().replace("\n", "\n    ");
    }

    public PageSummary getPageSummary() {
        return pageSummary;
    }

    private void setPageSummary(PageSummary pageSummary) {
        this.pageSummary = pageSummary;
    }

    public String getPath() {
        return path;
    }

    private void setPath(String path) {
        this.path = path;
    }

    public String getParamKey() {
        return paramKey;
    }

    private void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    public String getParamValue() {
        return paramValue;
    }

    private void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public boolean isRoot() {
        return isRoot;
    }

    public void setRoot(boolean root) {
        isRoot = root;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }
}
