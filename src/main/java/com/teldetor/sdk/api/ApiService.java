/*
 * Maps the app's backend calls onto Retrofit endpoint methods, grouped by area: sign-in, profile
 * and parental settings, devices, reference data, browsing, series, watchlist, continue-watching,
 * playback, live channels and downloads. Each method returns an RxJava Observable, so the HTTP
 * request is made only when something subscribes, and again on every new subscription. Reads
 * typically pass the caller's context as query parameters, such as session token, channel partner
 * ID, profile ID, territory and language. Writes send a request bean as the body, converted by
 * whatever converter the Retrofit instance is built with. Relative paths resolve against that
 * instance's base URL.
 */
package com.teldetor.sdk.api;

import com.teldetor.sdk.bean.GeogBean;
import com.teldetor.sdk.bean.NormalResponse;
import com.teldetor.sdk.bean.request.AuthenticateCustomerRequest;
import com.teldetor.sdk.bean.request.ContinueWatchRequest;
import com.teldetor.sdk.bean.request.DeleteExceededDeviceRequest;
import com.teldetor.sdk.bean.request.DownloadMarkBean;
import com.teldetor.sdk.bean.request.UpdateParentalControlRequest;
import com.teldetor.sdk.bean.response.AccountInfoBean;
import com.teldetor.sdk.bean.response.ClassificationResp;
import com.teldetor.sdk.bean.response.ContentBean;
import com.teldetor.sdk.bean.response.ContinueWatchListResp;
import com.teldetor.sdk.bean.response.DeviceListResp;
import com.teldetor.sdk.bean.response.DownloadTaskResponse;
import com.teldetor.sdk.bean.response.DownloadUrlRsp;
import com.teldetor.sdk.bean.response.LanguageMapBean;
import com.teldetor.sdk.bean.response.LiveResp;
import com.teldetor.sdk.bean.response.LoginResp;
import com.teldetor.sdk.bean.response.ParentalControlResp;
import com.teldetor.sdk.bean.response.PlaybackUrlBean;
import com.teldetor.sdk.bean.response.ProfileResp;
import com.teldetor.sdk.bean.response.SearchResultBean;
import com.teldetor.sdk.bean.response.SeriesDetailResp;
import com.teldetor.sdk.bean.response.UpdateParentalControlResp;
import com.teldetor.sdk.bean.response.WatchListBean;
import com.teldetor.sdk.bean.response.WatchListsResponse;

import app.report.player.PlayerReport;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Consolidated interface for all API operations
 */
public interface ApiService {

    // ==================== Authentication ====================

    @POST("v1/hbouser/authenticateCustomerForOperator")
    Observable<LoginResp> authenticateCustomer(@Body AuthenticateCustomerRequest request);

    // ==================== Profile & Settings ====================

    @GET("v1/hbouser/profile")
    Observable<ProfileResp> getProfile(
            @Query("sessionToken") String sessionToken,
            @Query("multiProfileId") String profileId,
            @Query("channelPartnerID") String channelPartnerId);

    @GET("v1/hbouser/profile/accountInfo")
    Observable<AccountInfoBean> getAccountInfo(
            @Query("sessionToken") String sessionToken,
            @Query("channelPartnerID") String channelPartnerId,
            @Query("multiProfileId") String multiProfileId,
            @Query("lang") String lang);

    /**
     * Parental settings are scoped by territory as well as by profile. The PATCH at the same path
     * carries its inputs in the request body instead of the query string.
     */
    @GET("v1/hbouser/parentalcontrol")
    Observable<ParentalControlResp> getParentalControl(
            @Query("sessionToken") String sessionToken,
            @Query("channelPartnerID") String channelPartnerId,
            @Query("multiProfileId") String profileId,
            @Query("territory") String territory);

    /**
     * Uses the same path as the read above, but the changes travel as a body and the result is
     * parsed into a different type from the read.
     */
    @PATCH("v1/hbouser/parentalcontrol")
    Observable<UpdateParentalControlResp> updateParentalControl(@Body UpdateParentalControlRequest request);

    // ==================== Device Management ====================

    @GET("v1/hbouser/device")
    Observable<DeviceListResp> getDevices(
            @Query("sessionToken") String sessionToken,
            @Query("cpCustomerID") String customerId,
            @Query("multiProfileId") String profileId,
            @Query("channelPartnerID") String channelPartnerId);

    @HTTP(method = "DELETE", path = "/v1/hbouser/device", hasBody = true)
    Observable<NormalResponse> deleteExceededDevice(@Body DeleteExceededDeviceRequest request);

    // ==================== Static Data ====================

    @GET("v1/geog")
    Observable<GeogBean> getGeog(
            @Query("version") String version,
            @Query("bundleId") String bundleId);

    /**
     * Classification data is requested per territory and takes no session parameters.
     */
    @GET("v1/classification")
    Observable<ClassificationResp> getClassification(@Query("territory") String territory);

    /**
     * The response body is a top-level array, hence the ArrayList result rather than a wrapper
     * bean.
     */
    @GET("v1/language/audioLanguageMap")
    Observable<ArrayList<LanguageMapBean>> getAudioLanguages();

    /**
     * Mirrors the audio map call above. Neither takes parameters, so each subscription refetches
     * the same resource.
     */
    @GET("v1/language/subtitleLanguageMap")
    Observable<ArrayList<LanguageMapBean>> getSubtitleLanguages();

    // ==================== Content Browsing ====================

    @GET("v1/{contentType}")
    Observable<ContentBean> getContent(
            @Path("contentType") String contentType,
            @Query("contentId") String contentId,
            @Query("territory") String territory,
            @Query("sessionToken") String sessionToken,
            @Query("channelPartnerID") String channelPartnerId,
            @Query("multiProfileId") String profileId,
            @Query("lang") String language);

    @GET("v1/allsearch?hidePromo=true")
    Observable<SearchResultBean> searchAll(
            @Query("contentId") String contentId,
            @Query("territory") String territory,
            @Query("lang") String language);

    // ==================== Series ====================

    @GET("v1/tvseries")
    Observable<SeriesDetailResp> getSeriesDetail(
            @Query("contentId") String seriesId,
            @Query("territory") String territory,
            @Query("header") String header,
            @Query("sessionToken") String sessionToken,
            @Query("channelPartnerID") String channelPartnerId,
            @Query("multiProfileId") String profileId,
            @Query("lang") String language);

    // ==================== Watchlist ====================

    @GET("v1/hbouser/watchlist")
    Observable<WatchListsResponse> getWatchLists(
            @Query("sessionToken") String sessionToken,
            @Query("channelPartnerID") String channelPartnerId,
            @Query("multiProfileId") String profileId,
            @Query("territory") String territory,
            @Query("lang") String language);

    /**
     * The response is parsed into the same bean type that is sent as the request body.
     */
    @POST("v1/hbouser/watchlist")
    Observable<WatchListBean> addWatchList(@Body WatchListBean request);

    /**
     * Wrapping the result in Response<Void> exposes status and headers without parsing a body. An
     * HTTP error status still arrives through onNext rather than onError, so callers must check
     * isSuccessful themselves. The id is URL-encoded as a single path segment.
     */
    @PATCH("v1/hbouser/watchlist/{id}")
    Observable<Response<Void>> updateWatchList(
            @Path("id") String contentGroupId,
            @Body WatchListBean request);

    // ==================== Continue Watching ====================

    @GET("v1/continuewatch")
    Observable<ContinueWatchListResp> getContinueWatchList(
            @Query("sessionToken") String sessionToken,
            @Query("channelPartnerID") String channelPartnerId,
            @Query("multiProfileId") String profileId,
            @Query("territory") String territory,
            @Query("contentId") String contentId,
            @Query("lang") String language);

    /**
     * Progress is saved with a POST body, and the reply is parsed as the generic response bean.
     */
    @POST("v1/continuewatch")
    Observable<NormalResponse> saveContinueWatch(@Body ContinueWatchRequest request);

    /**
     * Removal is a POST to an id-specific path rather than a DELETE, with the session context in
     * the query. As with updateWatchList, the Response<Void> result means a failure status must be
     * read from the Response, not from onError.
     */
    @POST("v1/continuewatch/removeOne/{id}")
    Observable<Response<Void>> removeContinueWatch(
            @Path("id") String assetId,
            @Query("sessionToken") String sessionToken,
            @Query("channelPartnerID") String channelPartnerId,
            @Query("multiProfileId") String profileId);

    // ==================== Playback ====================

    @GET("v1/asset/playbackurl")
    Observable<PlaybackUrlBean> getPlaybackUrl(
            @Query("contentId") String assetId,
            @Query("territory") String territory,
            @Query("operatorId") String operatorId,
            @Query("sessionToken") String sessionToken,
            @Query("channelPartnerID") String channelPartnerId);

    @POST
    Observable<String> postToUrl(
            @Url String url,
            @Body PlayerReport report);

    // ==================== Live ====================

    @GET("v1/live")
    Observable<LiveResp> getLive(
            @Query("territory") String territory,
            @Query("lang") String language);

    /**
     * Returns a single nested results element of LiveResp rather than the whole wrapper, so the
     * body must match that inner type.
     */
    @GET("v1/asset/liveplaybackurl")
    Observable<LiveResp.ResultsBean> getLivePlaybackUrl(
            @Query("territory") String territory,
            @Query("channelId") String channelId,
            @Query("sessionToken") String sessionToken,
            @Query("channelPartnerID") String channelPartnerId,
            @Query("lang") String language);

    // ==================== Downloads ====================

    @POST("v1/hbouser/userdownload")
    Observable<NormalResponse> addDownloadMark(@Body DownloadMarkBean request);

    /**
     * Shares its body type with the add and update calls. Unlike the device delete, this path has
     * no leading slash and so resolves under the base URL.
     */
    @HTTP(method = "DELETE", path = "v1/hbouser/userdownload", hasBody = true)
    Observable<NormalResponse> deleteDownloadMark(@Body DownloadMarkBean request);

    /**
     * The group id is placed in the path, URL-encoded, while the changed fields travel in the
     * body.
     */
    @PATCH("v1/hbouser/userdownload/{id}")
    Observable<NormalResponse> updateDownloadMark(
            @Path("id") String contentGroupId,
            @Body DownloadMarkBean request);

    /**
     * Passing null for status or serialNo omits that parameter from the query rather than sending
     * an empty value.
     */
    @GET("v1/hbouser/userdownload")
    Observable<DownloadTaskResponse> getDownloadTasks(
            @Query("sessionToken") String sessionToken,
            @Query("channelPartnerID") String channelPartnerId,
            @Query("multiProfileId") String profileId,
            @Query("status") String status,
            @Query("territory") String territory,
            @Query("serialNo") String serialNo,
            @Query("lang") String language);

    /**
     * Unlike getPlaybackUrl, this call also sends serialNo. Like getPlaybackUrl, it takes no
     * profile ID.
     */
    @GET("v1/asset/downloadurl")
    Observable<DownloadUrlRsp> getDownloadUrl(
            @Query("contentId") String assetId,
            @Query("sessionToken") String sessionToken,
            @Query("channelPartnerID") String channelPartnerId,
            @Query("operatorId") String operatorId,
            @Query("territory") String territory,
            @Query("serialNo") String serialNo);
}
