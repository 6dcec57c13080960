/*
 * Declares the Retrofit catalog reads: single items, item children and related lists, lists by id
 * or in batch, plans, search, public media files and channel schedules. No call here carries auth
 * headers. Nearly every method ends with the same device, sub, segments, ff and lang query values;
 * only getItemRelatedList and getPublicItemMediaFiles skip max_rating as well. Boxed query types
 * such as Integer and Boolean let a caller pass null, which makes Retrofit leave that parameter
 * out of the URL. Most calls return RxJava 1 Observables of the raw Response; getListRx2 hits the
 * same list endpoint through RxJava 2.
 */
package axis.android.sdk.service.api;

import axis.android.sdk.service.CollectionFormats;
import axis.android.sdk.service.model.ItemDetail;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.ItemScheduleList;
import axis.android.sdk.service.model.MediaFile;
import axis.android.sdk.service.model.Plan;
import axis.android.sdk.service.model.SearchResults;

import java.util.List;

import org.joda.time.LocalDate;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Because both rx.Observable and io.reactivex.Observable appear as return types, the Retrofit
 * instance that creates this interface needs a call adapter factory for each, or creating the
 * proxy fails for the unmatched method.
 */
public interface ContentApi {
    /**
     * use_custom_id is sent as true or false, or omitted when null. expand and select_season are
     * passed through as plain strings.
     */
    @GET("items/{id}")
    Observable<Response<ItemDetail>> getItem(@Path("id") String id,
                                             @Query("max_rating") String maxRating,
                                             @Query("expand") String expand,
                                             @Query("select_season") String selectSeason,
                                             @Query("use_custom_id") Boolean useCustomId,
                                             @Query("device") String device,
                                             @Query("sub") String subscriptionProductIdsStr,
                                             @Query("segments") CollectionFormats.CSVParams segmentIdsStr,
                                             @Query("ff") CollectionFormats.CSVParams fieldFilters,
                                             @Query("lang") String lang);

    /**
     * page and page_size are boxed Integers, so null omits them from the URL. order is present
     * here and in the list calls but not in getItemRelatedList.
     */
    @GET("items/{id}/children")
    Observable<Response<ItemList>> getItemChildrenList(@Path("id") String id,
                                                       @Query("page") Integer page,
                                                       @Query("page_size") Integer pageSize,
                                                       @Query("max_rating") String maxRating,
                                                       @Query("order") String order,
                                                       @Query("device") String device,
                                                       @Query("sub") String subscriptionProductIdsStr,
                                                       @Query("segments") CollectionFormats.CSVParams segmentIdsStr,
                                                       @Query("ff") CollectionFormats.CSVParams fieldFilters,
                                                       @Query("lang") String lang);

    /**
     * Takes the same paging and filter values as getItemChildrenList except order, and calls the
     * related path instead of children.
     */
    @GET("items/{id}/related")
    Observable<Response<ItemList>> getItemRelatedList(@Path("id") String id,
                                            @Query("page") Integer page,
                                            @Query("page_size") Integer pageSize,
                                            @Query("max_rating") String maxRating,
                                            @Query("device") String device,
                                            @Query("sub") String subscriptionProductIdsStr,
                                            @Query("segments") CollectionFormats.CSVParams segmentIdsStr,
                                            @Query("ff") CollectionFormats.CSVParams fieldFilters,
                                            @Query("lang") String lang);

    /**
     * filterByEntitlements is the only camelCase query name in this interface; the literal is sent
     * exactly as written, so it must not be changed to the snake_case style of the others.
     */
    @GET("lists/{id}")
    Observable<Response<ItemList>> getList(@Path("id") String id,
                                           @Query("page") Integer page,
                                           @Query("page_size") Integer pageSize,
                                           @Query("max_rating") String maxRating,
                                           @Query("order") String order,
                                           @Query("order_by") String orderBy,
                                           @Query("param") String param,
                                           @Query("item_type") String itemType,
                                           @Query("device") String device,
                                           @Query("sub") String subscriptionProductIdsStr,
                                           @Query("segments") CollectionFormats.CSVParams segmentIdsStr,
                                           @Query("ff") CollectionFormats.CSVParams fieldFilters,
                                           @Query("lang") String lang,
                                           @Query("filterByEntitlements") Boolean filterByEntitlements);

    /**
     * Builds exactly the same request as getList, parameter for parameter, but emits through
     * RxJava 2. A change to one method's parameters leaves the two requests different unless the
     * other is changed to match.
     */
    @GET("lists/{id}")
    io.reactivex.Observable<Response<ItemList>> getListRx2(@Path("id") String id,
                                                           @Query("page") Integer page,
                                                           @Query("page_size") Integer pageSize,
                                                           @Query("max_rating") String maxRating,
                                                           @Query("order") String order,
                                                           @Query("order_by") String orderBy,
                                                           @Query("param") String param,
                                                           @Query("item_type") String itemType,
                                                           @Query("device") String device,
                                                           @Query("sub") String subscriptionProductIdsStr,
                                                           @Query("segments") CollectionFormats.CSVParams segmentIdsStr,
                                                           @Query("ff") CollectionFormats.CSVParams fieldFilters,
                                                           @Query("lang") String lang,
                                                           @Query("filterByEntitlements") Boolean filterByEntitlements);

    /**
     * Fetches several lists in one request, with their ids in a CollectionFormats.CSVParams, and
     * emits one ItemList per returned list. It takes page_size but no page or param value.
     */
    @GET("lists")
    Observable<Response<List<ItemList>>> getLists(@Query("ids") CollectionFormats.CSVParams ids,
                                      @Query("page_size") Integer pageSize,
                                      @Query("max_rating") String maxRating,
                                      @Query("order") String order,
                                      @Query("order_by") String orderBy,
                                      @Query("item_type") String itemType,
                                      @Query("device") String device,
                                      @Query("sub") String subscriptionProductIdsStr,
                                      @Query("segments") CollectionFormats.CSVParams segmentIdsStr,
                                      @Query("ff") CollectionFormats.CSVParams fieldFilters,
                                      @Query("lang") String lang,
                                      @Query("filterByEntitlements") Boolean filterByEntitlements);

    /**
     * The only call here with just the id path segment and the shared device, sub, segments, ff
     * and lang values.
     */
    @GET("plans/{id}")
    Observable<Response<Plan>> getPlan(@Path("id") String id,
                                       @Query("device") String device,
                                       @Query("sub") String subscriptionProductIdsStr,
                                       @Query("segments") CollectionFormats.CSVParams segmentIdsStr,
                                       @Query("ff") CollectionFormats.CSVParams fieldFilters,
                                       @Query("lang") String lang);

    /**
     * include is a CollectionFormats.CSVParams, group a Boolean sent as true or false, and
     * max_results an Integer. Any of them left null is omitted.
     */
    @GET("search")
    Observable<Response<SearchResults>> search(@Query("term") String term,
                                               @Query("include") CollectionFormats.CSVParams include,
                                               @Query("group") Boolean group,
                                               @Query("max_results") Integer maxResults,
                                               @Query("max_rating") String maxRating,
                                               @Query("device") String device,
                                               @Query("sub") String subscriptionProductIdsStr,
                                               @Query("segments") CollectionFormats.CSVParams segmentIdsStr,
                                               @Query("ff") CollectionFormats.CSVParams fieldFilters,
                                               @Query("lang") String lang);

    /**
     * Uses the same items/{id}/videos path and query values as AccountApi.getItemMediaFiles, but
     * without the account prefix or any auth headers.
     */
    @GET("items/{id}/videos")
    Observable<Response<List<MediaFile>>> getPublicItemMediaFiles(@Path("id") String id,
                                                                  @Query("delivery") List<String> delivery,
                                                                  @Query("resolution") String resolution,
                                                                  @Query("device") String device,
                                                                  @Query("sub") String subscriptionProductIdsStr,
                                                                  @Query("segments") CollectionFormats.CSVParams segmentIdsStr,
                                                                  @Query("ff") CollectionFormats.CSVParams fieldFilters,
                                                                  @Query("lang") String lang);

    /**
     * Unless a registered converter handles LocalDate, Retrofit sends date through its toString,
     * which for a Joda LocalDate is the ISO year-month-day form. duration and hour are Integers,
     * and intersect is sent as true or false. Any of them left null is dropped.
     */
    @GET("schedules")
    Observable<Response<List<ItemScheduleList>>> getSchedules(@Query("channels") CollectionFormats.CSVParams channelIds,
                                                              @Query("duration") Integer duration,
                                                              @Query("date") LocalDate date,
                                                              @Query("hour") Integer hour,
                                                              @Query("intersect") Boolean intersect,
                                                              @Query("device") String device,
                                                              @Query("sub") String subscriptionProductIdsStr,
                                                              @Query("segments") CollectionFormats.CSVParams segmentIdsStr,
                                                              @Query("ff") CollectionFormats.CSVParams fieldFilters,
                                                              @Query("lang") String lang);

}
