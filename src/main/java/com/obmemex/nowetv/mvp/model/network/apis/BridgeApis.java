/*
 * Declares Retrofit POST endpoints for app config, navigation, search, catalog detail, page rails,
 * profile lists and show scores, each sending its request object as a JSON body. Every method
 * returns an Observable of a Retrofit Response, so a non-2xx HTTP status still arrives as a normal
 * emission and the caller must check isSuccessful; only transport or conversion failures end the
 * stream with an error. Paths without a leading slash are appended to the base URL's path, while
 * paths starting with a slash replace it: with a base path of /api/, getAppConfig goes to
 * /api/BridgeEngine/getAppConfig but getCategoryList goes to /BridgeEngine/getCategory.
 */
package com.obmemex.nowetv.mvp.model.network.apis;

import com.google.gson.JsonObject;
import com.obmemex.nowetv.mvp.model.network.request.AccountShowScoreRequest;
import com.obmemex.nowetv.mvp.model.network.request.AddRemovePlaylistRequest;
import com.obmemex.nowetv.mvp.model.network.request.AddRemoveWatchHistoryRequest;
import com.obmemex.nowetv.mvp.model.network.request.AppConfigRequest;
import com.obmemex.nowetv.mvp.model.network.request.CategoryListRequest;
import com.obmemex.nowetv.mvp.model.network.request.ContentWisePageRailsRequest;
import com.obmemex.nowetv.mvp.model.network.request.ContentWisePageRequest;
import com.obmemex.nowetv.mvp.model.network.request.EpgDetailRequest;
import com.obmemex.nowetv.mvp.model.network.request.FixtureDetailRequest;
import com.obmemex.nowetv.mvp.model.network.request.NavMenuItemsRequest;
import com.obmemex.nowetv.mvp.model.network.request.PlayListRequest;
import com.obmemex.nowetv.mvp.model.network.request.ProductDetailRequest;
import com.obmemex.nowetv.mvp.model.network.request.ProfileDetailRequest;
import com.obmemex.nowetv.mvp.model.network.request.RentedListRequest;
import com.obmemex.nowetv.mvp.model.network.request.SeriesDetailRequest;
import com.obmemex.nowetv.mvp.model.network.request.VODBookmarkRequest;
import com.obmemex.nowetv.mvp.model.network.request.VODByActorSearchRequest;
import com.obmemex.nowetv.mvp.model.network.request.VODSearchRequest;
import com.obmemex.nowetv.mvp.model.network.request.VerifyParentalLockPinRequest;
import com.obmemex.nowetv.mvp.model.network.request.WatchHistoryRequest;
import com.obmemex.nowetv.mvp.model.network.response.AccountShowScoreResponse;
import com.obmemex.nowetv.mvp.model.network.response.CategoryListResponse;
import com.obmemex.nowetv.mvp.model.network.response.ContentWisePageRailsResponse;
import com.obmemex.nowetv.mvp.model.network.response.ContentWisePageResponse;
import com.obmemex.nowetv.mvp.model.network.response.EpgDetailResponse;
import com.obmemex.nowetv.mvp.model.network.response.NavMenuItemsResponse;
import com.obmemex.nowetv.mvp.model.network.response.ProfileDetailResponse;
import com.obmemex.nowetv.mvp.model.network.response.VODBookmarkResponse;
import com.obmemex.nowetv.mvp.model.network.response.VODByActorSearchResponse;
import com.obmemex.nowetv.mvp.model.network.response.VODSearchResponse;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BridgeApis {
    /**
     * Returns a raw JsonObject rather than a typed response, so the caller reads the config keys
     * itself.
     */
    @POST("BridgeEngine/getAppConfig")
    Observable<Response<JsonObject>> getAppConfig(@Body AppConfigRequest request);

    /**
     * The leading slash makes this resolve from the host root, not below the base URL's path.
     */
    @POST("/BridgeEngine/getUxmsMenuAPI")
    Observable<Response<NavMenuItemsResponse>> getNavMenu(@Body NavMenuItemsRequest request);

    @POST("BridgeEngine/getVODSearch")
    Observable<Response<VODSearchResponse>> getVodSearch(@Body VODSearchRequest request);

    @POST("BridgeEngine/getVODByActorSearch")
    Observable<Response<VODByActorSearchResponse>> getVODByActorSearch(@Body VODByActorSearchRequest request);

    @POST("/BridgeEngine/getCategory")
    Observable<Response<CategoryListResponse>> getCategoryList(@Body CategoryListRequest request);

    /**
     * Product, series and fixture detail all come back as untyped JsonObject, leaving parsing to
     * the caller.
     */
    @POST("/BridgeEngine/getProductDetail")
    Observable<Response<JsonObject>> getProductDetail(@Body ProductDetailRequest request);

    @POST("/BridgeEngine/getSeriesDetail")
    Observable<Response<JsonObject>> getSeriesDetail(@Body SeriesDetailRequest request);

    @POST("/BridgeEngine/getFixtureDetail")
    Observable<Response<JsonObject>> getFixtureDetail(@Body FixtureDetailRequest request);

    @POST("/BridgeEngine/getEpgDetail")
    Observable<Response<EpgDetailResponse>> getEpgDetail(@Body EpgDetailRequest request);

    /**
     * Shares its method name and request and response types with
     * CatalogApis.landingGetContentWise, but posts to a different path, so which one is called
     * depends on the interface the caller holds.
     */
    @POST("/BridgeEngine/getPage")
    Observable<Response<ContentWisePageResponse>> landingGetContentWise(@Body ContentWisePageRequest request);

    @POST("/BridgeEngine/getPageRail")
    Observable<Response<ContentWisePageRailsResponse>> landingGetContentWiseRails(@Body ContentWisePageRailsRequest request);

    @POST("/UserProfile/getProfileDetail")
    Observable<Response<ProfileDetailResponse>> getProfileDetail(@Body ProfileDetailRequest request);

    /**
     * addPlaylist and removePlaylist take the same request type and differ only in the path.
     */
    @POST("UserProfile/addPlaylist")
    Observable<Response<JsonObject>> addPlaylist(@Body AddRemovePlaylistRequest request);

    @POST("UserProfile/removePlaylist")
    Observable<Response<JsonObject>> removePlaylist(@Body AddRemovePlaylistRequest request);

    @POST("UserProfile/getPlaylist")
    Observable<Response<JsonObject>> getPlaylist(@Body PlayListRequest request);

    /**
     * As with the playlist pair, add and remove watch history share one request type and differ
     * only in the path.
     */
    @POST("UserProfile/addWatchHistory")
    Observable<Response<JsonObject>> addWatchHistory(@Body AddRemoveWatchHistoryRequest request);

    @POST("UserProfile/removeWatchHistory")
    Observable<Response<JsonObject>> removeWatchHistory(@Body AddRemoveWatchHistoryRequest request);

    @POST("UserProfile/getWatchHistory")
    Observable<Response<JsonObject>> getWatchHistory(@Body WatchHistoryRequest request);

    /**
     * The verification result is returned as a JsonObject, so the caller must read the outcome
     * from the body.
     */
    @POST("UserProfile/verifyParentalLockPin")
    Observable<Response<JsonObject>> verifyParentalLockPin(@Body VerifyParentalLockPinRequest request);

    @POST("UserProfile/getRentedList")
    Observable<Response<JsonObject>> getRentedList(@Body RentedListRequest request);

    @POST("UserProfile/getVodBookmark")
    Observable<Response<VODBookmarkResponse>> getVODBookmark(@Body VODBookmarkRequest request);

    /**
     * put and get for show scores share one request and one response type and differ only in the
     * last path segment.
     */
    @POST("/upsott/rest/ShowScoresSServlet/put")
    Observable<Response<AccountShowScoreResponse>> setAccountShowScore(@Body AccountShowScoreRequest request);

    @POST("/upsott/rest/ShowScoresSServlet/get")
    Observable<Response<AccountShowScoreResponse>> getAccountShowScore(@Body AccountShowScoreRequest request);
}
