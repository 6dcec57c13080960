package axis.android.sdk.service.api;

import axis.android.sdk.service.CollectionFormats;
import axis.android.sdk.service.model.AppConfig;
import axis.android.sdk.service.model.Page;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The app's configuration and its pages by path.
 */
public interface AppApi {

    /**
     * The app config; include names the parts wanted (e.g. general, navigation, sitemap).
     */
    @GET("config")
    Observable<Response<AppConfig>> getAppConfig(@Query("include") CollectionFormats.CSVParams include,
                                                 @Query("device") String device,
                                                 @Query("sub") String subscriptionProductIdsStr,
                                                 @Query("segments") CollectionFormats.CSVParams segmentIdsStr,
                                                 @Query("ff") CollectionFormats.CSVParams fieldFilters,
                                                 @Query("lang") String lang);

    /**
     * The page at a path, with its entries and their first lists.
     */
    @GET("page")
    Observable<Response<Page>> getPage(@Query("path") String path,
                                       @Query("list_page_size") Integer listPageSize,
                                       @Query("list_page_size_large") Integer listPageSizeLarge,
                                       @Query("max_list_prefetch") Integer maxListPrefetch,
                                       @Query("item_detail_expand") String itemDetailExpand,
                                       @Query("item_detail_select_season") String itemDetailSelectSeason,
                                       @Query("text_entry_format") String textEntryFormat,
                                       @Query("max_rating") String maxRating,
                                       @Query("device") String device,
                                       @Query("sub") String subscriptionProductIdsStr,
                                       @Query("segments") CollectionFormats.CSVParams segmentIdsStr,
                                       @Query("ff") CollectionFormats.CSVParams fieldFilters,
                                       @Query("lang") String lang,
                                       @Query("filterByEntitlements") Boolean filterByEntitlements);
}
