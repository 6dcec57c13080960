/*
 * Mutable search options that SearchActions reads field by field; most default to null, group
 * defaults to true, and device and featuredFlags come from BaseApiParams.
 */
package axis.android.sdk.client.search;

import axis.android.sdk.client.base.network.BaseApiParams;
import axis.android.sdk.service.CollectionFormats;

public class SearchParams extends BaseApiParams {
    public String term;
    public CollectionFormats.CSVParams include = null;
    public Boolean group = true;
    public Integer maxResults = null;
    public String maxRating = null;
    public String libraryIds = null;

    public SearchParams() {
    }

    public SearchParams(String term) {
        this.term = term;
    }
}
