/*
 * Resolves an app path or a page key to a PageRoute by scanning the ConfigModel sitemap in order
 * and keeping the first summary that matches. A summary matches when its path equals the given
 * path. It also matches when its path holds a {param} placeholder and putting the corresponding
 * segment of the given path in its place reproduces that path exactly; that segment becomes the
 * route's parameter value. A missing config or sitemap is logged as a warning and gives null.
 */
package axis.android.sdk.client.page;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import axis.android.sdk.client.config.ConfigModel;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.model.PageSummary;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Site Map look up
 */
public class SiteMapLookup {
    private static final String TAG = SiteMapLookup.class.getSimpleName();

    /**
     * Non-greedy, so the group captures only up to the first closing brace, e.g. "id" from
     * "/movie/{id}".
     */
    private static final String REG_EX = "\\{(.*?)\\}";

    private final ConfigModel configModel;

    public SiteMapLookup(ConfigModel configModel) {
        this.configModel = configModel;
    }

    /**
     * Return the first sitemap route matching the given path.
     *
     * @param pagePath Path of the given page
     * @return Page route if page is found
     */
    @Nullable
    public PageRoute getPageRoute(@NonNull String pagePath) {
        PageRoute route = null;
        if (configModel != null && configModel.getSitemap() != null) {
            for (PageSummary summary : configModel.getSitemap()) {
                route = getAvailableRoute(summary, pagePath);
                if (route != null) {
                    break;
                }
            }
        } else {
            AxisLogger.instance().w(TAG, "config model/sitemap can not be null");
        }
        return route;
    }

    /**
     * Return page route from key
     *
     * @param pageKey page key
     * @return PageRoute if page is found
     */
    @Nullable
    public PageRoute getPageRouteFromKey(@NonNull String pageKey) {
        PageRoute route = null;
        if (configModel != null && configModel.getSitemap() != null) {
            for (PageSummary summary : configModel.getSitemap()) {
                // Because the summary's own path is passed in, the equality check in
                // getAvailableRoute matches at once and the route gets no parameter key or value.
                // A summary whose path StringUtils.isNull rejects gives no route, and the scan
                // moves on to the next summary with the same key.
                if (StringUtils.isEqual(summary.getKey(), pageKey)) {
                    String path = summary.getPath();
                    route = getAvailableRoute(summary, path);
                    if (route != null) {
                        break;
                    }
                }
            }
        } else {
            AxisLogger.instance().w(TAG, "configmodel/sitemap can not be null");
        }
        return route;
    }

    private PageRoute getAvailableRoute(PageSummary summary, String pagePath) {
        PageRoute route = null;
        if (summary != null) {
            if (!StringUtils.isNull(pagePath)) {
                if (StringUtils.isEqual(summary.getPath(), pagePath)) {
                    // Exact match, so no parameter key or value is set.
                    route = new PageRoute(summary, pagePath, null, null, summary.getTemplate());
                } else if (!StringUtils.isNull(summary.getPath()) && summary.getPath().contains("{")) {
                    Pattern p = Pattern.compile(REG_EX);
                    Matcher m = p.matcher(summary.getPath());

                    try {
                        if (m.find()) {
                            String paramKey = m.group(1);

                            // The given path must reach the placeholder's offset: summary
                            // "/movie/{id}" has '{' at index 7, so "/movie" (length 6) returns
                            // null here.
                            if (pagePath.length() - 1 < summary.getPath().indexOf("{")) {
                                return null;
                            }
                            // Takes the given path from the same offset up to the next '/': for
                            // "/movie/123/cast" this is "123".
                            String paramValue = pagePath.substring(summary.getPath().indexOf("{"));
                            if (paramValue.contains("/")) {
                                paramValue = paramValue.substring(0, paramValue.indexOf("/"));
                            }
                            // quoteReplacement keeps a '$' or '\' in the value from being read as
                            // a group reference. The rebuilt path must equal the given one:
                            // "/movie/123/cast" rebuilds to "/movie/123" and gets no route.
                            // "/shows/123" against "/movie/{id}" also fails, because the prefix
                            // differs. Only the first placeholder is replaced, so a summary with
                            // two placeholders matches only a path that contains the second one
                            // literally.
                            String comparePath = m.replaceFirst(Matcher.quoteReplacement(paramValue));

                            if (StringUtils.isEqual(pagePath, comparePath)) {
                                route = new PageRoute(summary, pagePath, paramKey, paramValue, summary.getTemplate());
                            }
                        } else {
                            // does not have match
                            AxisLogger.instance().e(TAG, "Could not find a match with the given pattern");
                        }
                    } catch (IllegalStateException | StringIndexOutOfBoundsException ex) {
                        // These exceptions are only logged at debug level; the summary then gives
                        // no route and the scan continues.
                        AxisLogger.instance().d(TAG, ex.getMessage());
                    }
                }
            }
        }
        return route;
    }
}
