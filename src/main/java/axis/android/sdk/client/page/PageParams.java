/*
 * Carries the options for a page request: the path, optional list sizes, a prefetch limit, text
 * format, a rating cap, library ids, an entitlement filter and item detail settings, on top of
 * BaseApiParams.
 */
package axis.android.sdk.client.page;

import axis.android.sdk.client.base.network.BaseApiParams;

/**
 * Page params
 */
public class PageParams extends BaseApiParams {
    public String path;

    public Integer listPageSize;
    public Integer listPageSizeLarge;
    public Integer maxListPrefetch;

    public String textEntryFormat;

    public String maxRating;

    public String libraryIds;

    public boolean filterByEntitlements;
    public String itemDetailExpand;
    public String itemDetailSelectSeason;

    public PageParams() {
    }

    public PageParams(String path) {
        this.path = path;
    }
}
