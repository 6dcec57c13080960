package axis.android.sdk.service.api;

import axis.android.sdk.service.CollectionFormats;
import axis.android.sdk.service.model.Bookmark;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.NextPlaybackItem;
import axis.android.sdk.service.model.ProfileDetail;
import axis.android.sdk.service.model.UserRating;
import axis.android.sdk.service.model.Watched;

import java.util.Map;

import org.joda.time.DateTime;

import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ProfileApi {

    /**
     * Unlike the other methods, this one has no javadoc. Its only parameter is acceptLanguage,
     * sent as the "lang" query parameter.
     */
    @GET("account/profile")
    @Headers({"type: profileAuth", "scope: Catalog"})
    Observable<Response<ProfileDetail>> getProfile(
        @Query("lang") String acceptLanguage
    );

    /**
     * Delete Items from Continue Watching list.
     *
     * @param itemIds         (optional)
     * @param acceptLanguage  (optional)
     */
    @DELETE("account/profile/continue-watching")
    @Headers({"type: profileAuth", "scope: Catalog"})
    Observable<Response<Void>> deleteFromContinueWatching(
            @Query("item_ids") CollectionFormats.CSVParams itemIds,
            @Query("lang") String acceptLanguage
    );

    /**
     * Get the list of rated items.
     *
     * @param acceptLanguage  (optional)
     */
    @GET("account/profile/ratings")
    @Headers({"type: profileAuth", "scope: Catalog"})
    Observable<Response<Map<String, Integer>>> getRatings(
        @Query("lang") String acceptLanguage
    );

    /**
     * Get the rated item.
     *
     * @param itemId          (required)
     * @param acceptLanguage  (optional)
     */
    @GET("account/profile/ratings/{itemId}")
    @Headers({"type: profileAuth", "scope: Catalog"})
    Observable<Response<UserRating>> getItemRating(
        @Path("itemId") String itemId,
        @Query("lang") String acceptLanguage
    );

    /**
     * Rate an item.
     *
     * @param itemId          (required)
     * @param rating          (required)
     * @param acceptLanguage  (optional)
     */
    @Headers({"type: profileAuth", "scope: Catalog"})
    @PUT("account/profile/ratings/{itemId}")
    Observable<Response<UserRating>> rateItem(
        @Path("itemId") String itemId,
        @Query("rating") Integer rating,
        @Query("lang") String acceptLanguage
    );

    /**
     * Get list of bookmarked items.
     *
     * @param acceptLanguage  (optional)
     */
    @GET("account/profile/bookmarks")
    @Headers({"type: profileAuth", "scope: Catalog"})
    Observable<Response<Map<String, DateTime>>> getBookmarks(
        @Query("lang") String acceptLanguage
    );

    /**
     * Delete items from Bookmarks list.
     *
     * @param customIds       (optional)
     * @param acceptLanguage  (optional)
     */
    @DELETE("account/profile/bookmarks")
    @Headers({"type: profileAuth", "scope: Catalog"})
    Observable<Response<Void>> deleteBookmarks(
            @Query("custom_ids") CollectionFormats.CSVParams customIds,
            @Query("lang") String acceptLanguage
    );

    /**
     * Get bookmarked item.
     *
     * @param customId        (required) Custom ID
     * @param acceptLanguage  (optional)
     */
    @GET("account/profile/bookmarks/{customId}")
    @Headers({"type: profileAuth", "scope: Catalog"})
    Observable<Response<Bookmark>> getItemBookmark(
        @Path("customId") String customId,
        @Query("lang") String acceptLanguage
    );

    /**
     * Bookmark an item.
     *
     * @param customId        (required) Custom ID
     * @param acceptLanguage  (optional)
     */
    @Headers({"type: profileAuth", "scope: Catalog"})
    @PUT("account/profile/bookmarks/{customId}")
    Observable<Response<Bookmark>> bookmarkItem(
        @Path("customId") String customId,
        @Query("lang") String acceptLanguage
    );

    /**
     * Delete Item from Bookmarks list.
     *
     * @param customId        (required) Custom ID
     * @param acceptLanguage  (optional)
     */
    @DELETE("account/profile/bookmarks/{customId}")
    @Headers({"type: profileAuth", "scope: Catalog"})
    Observable<Response<Void>> deleteItemBookmark(
        @Path("customId") String customId,
        @Query("lang") String acceptLanguage
    );

    /**
     * Get list of watched items.
     *
     * @param acceptLanguage  (optional)
     */
    @GET("account/profile/watched")
    @Headers({"type: profileAuth", "scope: Catalog"})
    Observable<Response<Map<String, Watched>>> getWatched(@Query("lang") String acceptLanguage);

    /**
     * Delete items from Watched list.
     *
     * @param customIds       (optional)
     * @param acceptLanguage  (optional)
     */
    @DELETE("account/profile/watched")
    @Headers({"type: profileAuth", "scope: Catalog"})
    Observable<Response<Void>> deleteWatched(
            @Query("custom_ids") CollectionFormats.CSVParams customIds,
            @Query("lang") String acceptLanguage
    );

    /**
     * Get watched item.
     *
     * @param customId        (required) Custom ID
     * @param acceptLanguage  (optional)
     */
    @GET("account/profile/watched/{customId}")
    @Headers({"type: profileAuth", "scope: Catalog"})
    Observable<Response<Watched>> getItemWatchedStatus(
        @Path("customId") String customId,
        @Query("lang") String acceptLanguage
    );

    /**
     * Set watched item.
     *
     * @param customId        (required) Custom ID
     * @param position        (optional)
     * @param acceptLanguage  (optional)
     */
    @Headers({"type: profileAuth", "scope: Catalog"})
    @PUT("account/profile/watched/{customId}")
    Observable<Response<Watched>> setItemWatchedStatus(
        @Path("customId") String customId,
        @Query("position") Integer position,
        @Query("lang") String acceptLanguage
    );

    /**
     * Return the next playback item based on the provided item ID.
     *
     * @param itemId item ID (required)
     * @param maxRating The maximum rating (optional)
     * @param expand (optional)
     * @param device (optional)
     * @param sub (optional)
     * @param segments User Segment data (optional)
     * @param ff Array of Feature Flag keys that should apply to this request. (optional)
     * @param acceptLanguage (optional)
     * @return {@link NextPlaybackItem}
     */
    @GET("account/profile/items/{itemId}/next")
    @Headers({"type: profileAuth", "scope: Catalog"})
    Observable<Response<NextPlaybackItem>> getNextPlaybackItem(
            @Path("itemId") String itemId,
            @Query("max_rating") String maxRating,
            @Query("expand") String expand,
            @Query("device") String device,
            @Query("sub") String sub,
            @Query("segments") CollectionFormats.CSVParams segments,
            @Query("ff") CollectionFormats.CSVParams ff,
            @Query("lang") String acceptLanguage
    );

    /**
     * Get a list of bookmarked items.
     *
     * @param page        (optional)
     * @param pageSize    (optional)
     * @param order       (optional)
     * @param itemType    (optional)
     * @param acceptLanguage  (optional)
     */
    @GET("account/profile/bookmarks/list")
    @Headers({"type: profileAuth", "scope: Catalog"})
    Observable<Response<ItemList>> getBookmarkList(
            @Query("page") Integer page,
            @Query("page_size") Integer pageSize,
            @Query("order") String order,
            @Query("item_type") String itemType,
            @Query("device") String device,
            @Query("sub") String sub,
            @Query("segments") CollectionFormats.CSVParams segments,
            @Query("ff") CollectionFormats.CSVParams featureFlags,
            @Query("lang") String acceptLanguage
    );

    /**
     * Get a list of rated items.
     *
     * @param page        (optional)
     * @param pageSize    (optional)
     * @param order       (optional)
     * @param orderBy     (optional)
     * @param itemType    (optional)
     * @param acceptLanguage  (optional)
     */
    @GET("account/profile/ratings/list")
    @Headers({"type: profileAuth", "scope: Catalog"})
    Observable<Response<ItemList>> getRatingsList(
            @Query("page") Integer page,
            @Query("page_size") Integer pageSize,
            @Query("order") String order,
            @Query("order_by") String orderBy,
            @Query("item_type") String itemType,
            @Query("device") String device,
            @Query("sub") String sub,
            @Query("segments") CollectionFormats.CSVParams segments,
            @Query("ff") CollectionFormats.CSVParams featureFlags,
            @Query("lang") String acceptLanguage
    );

    /**
     * Get a list of watched items.
     *
     * @param page        (optional)
     * @param pageSize    (optional)
     * @param completed   (optional)
     * @param order       (optional)
     * @param orderBy     (optional)
     * @param itemType    (optional)
     * @param acceptLanguage  (optional)
     */
    @GET("account/profile/watched/list")
    @Headers({"type: profileAuth", "scope: Catalog"})
    Observable<Response<ItemList>> getWatchedList(
            @Query("page") Integer page,
            @Query("page_size") Integer pageSize,
            @Query("completed") Boolean completed,
            @Query("order") String order,
            @Query("order_by") String orderBy,
            @Query("item_type") String itemType,
            @Query("device") String device,
            @Query("sub") String sub,
            @Query("segments") CollectionFormats.CSVParams segments,
            @Query("ff") CollectionFormats.CSVParams featureFlags,
            @Query("lang") String acceptLanguage
    );

    /**
     * Get a list of Continue Watching items.
     *
     * @param showItemType (optional)
     * @param include     (optional)
     * @param page        (optional)
     * @param pageSize    (optional)
     * @param maxRating   (optional)
     * @param device      (optional)
     * @param acceptLanguage  (optional)
     */
    @GET("account/profile/continue-watching/list")
    @Headers({"type: profileAuth", "scope: Catalog"})
    Observable<Response<ItemList>> getContinueWatchingList(
            @Query("show_item_type") String showItemType,
            @Query("include") CollectionFormats.CSVParams include,
            @Query("page") Integer page,
            @Query("page_size") Integer pageSize,
            @Query("max_rating") String maxRating,
            @Query("device") String device,
            @Query("sub") String sub,
            @Query("segments") CollectionFormats.CSVParams segments,
            @Query("ff") CollectionFormats.CSVParams ff,
            @Query("lang") String acceptLanguage
    );
}
