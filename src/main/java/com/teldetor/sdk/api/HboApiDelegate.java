/*
 * Declares the SDK's asynchronous server operations, grouped into login, content, watch list,
 * continue watching, download, parental control, channel and config calls. Every operation returns
 * void and hands its result to an OnRespListener typed with the expected response, so results
 * arrive only through the listener. Several calls take a bean that another call delivers, such as
 * ContentBean or ParentalControlResp. Instances come from Builder.
 */
package com.teldetor.sdk.api;

import com.teldetor.sdk.bean.NormalResponse;
import com.teldetor.sdk.bean.response.AccountInfoBean;
import com.teldetor.sdk.bean.response.ClassificationLevel;
import com.teldetor.sdk.bean.response.ContentBean;
import com.teldetor.sdk.bean.response.ContinueWatchItem;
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
import com.teldetor.sdk.listener.OnRespListener;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Callers work with this abstract type, and Builder supplies the concrete HboApiDelegateImpl.
 */
public abstract class HboApiDelegate {
    public static final class Builder {
        /**
         * Creates a new instance on every call, so repeated calls do not share one object.
         */
        public HboApiDelegate build() {
            return new HboApiDelegateImpl();
        }
    }

    /****************** Login APIs *********************/
    public abstract void clearLoginMessage();

    /**
     * The sessionToken and profileId parameters say which account and profile the request is for.
     * The same pair recurs in most methods below.
     */
    public abstract void getAccountInfo(String sessionToken, String channelPartnerId, String profileId,
                               String language, OnRespListener<AccountInfoBean> onRespListener);

    /**
     * Takes only a listener, with no session token or profile, unlike most calls here.
     */
    public abstract void listDevice(final OnRespListener<DeviceListResp> onRespListener);

    /**
     * Takes the id of the device to remove, such as one from the DeviceListResp that listDevice
     * delivers.
     */
    public abstract void deleteExceededDevice(String deviceId, OnRespListener<NormalResponse> onRespListener);

    /**
     * Delivers a ParentalControlResp, the type that validateParentalControlPIN and
     * isNeedParentalControl take as input.
     */
    public abstract void getParentalControl(String sessionToken, String channelPartnerId, String profileId, final OnRespListener<ParentalControlResp> onRespListener);

    /**
     * Takes the old and new PIN and a level but no profileId, and replies with an
     * UpdateParentalControlResp.
     */
    public abstract void updateParentalControl(String sessionToken, String channelPartnerId, String oldPin, String newPin, String parentControlLevel, OnRespListener<UpdateParentalControlResp> onRespListener);

    /**
     * The argument order here is sessionToken, profileId, channelPartnerId, unlike getAccountInfo
     * and getParentalControl, so callers passing positional strings must check it.
     */
    public abstract void getProfile(String sessionToken, String profileId, String channelPartnerId, OnRespListener<ProfileResp> onRespListener);

    /**
     * The LoginResp in the listener reply is what later calls take as their sessionToken.
     */
    public abstract void authenticateCustomerForOperator(final String channelPartnerId, final String operatorJWT, String profileId, OnRespListener<LoginResp> onRespListener);

    /****************** Content APIs *********************/
    public abstract void getTvSeriesDetail(String seriesId, String header, String sessionToken, String channelPartnerId, String profileId, String language, final OnRespListener<SeriesDetailResp> onRespListener);

    /**
     * Delivers a ContentBean, the type getDownloadUrl takes as its first argument.
     */
    public abstract void getEpisodeDetail(String contentId, String sessionToken, String channelPartnerId, String profileId, String language, final OnRespListener<ContentBean> onRespListener);

    /**
     * Takes an operatorId and a contentId rather than a profileId, and replies with a
     * PlaybackUrlBean.
     */
    public abstract void getPlaybackUrl(String sessionToken, String channelPartnerId, String operatorId, String contentId, OnRespListener<PlaybackUrlBean> onRespListener);

    /**
     * The contentId argument is one string, so several ids must be joined by the caller.
     */
    public abstract void searchContentDetail(String contentId, String language, OnRespListener<SearchResultBean> onRespListener);

    /****************** MyList APIs *********************/
    public abstract void addWatchList(String sessionToken, String channelPartnerId, String profileId, String contentId, String contentType, OnRespListener<WatchListBean> onRespListener);

    /**
     * Delivers the whole list as a WatchListsResponse, whereas addWatchList replies with a single
     * WatchListBean.
     */
    public abstract void getWatchList(String sessionToken, String channelPartnerId, String profileId, String language, final OnRespListener<WatchListsResponse> onRespListener);

    /**
     * Replies with a raw retrofit2 Response rather than a parsed bean, as deleteContinueWatch also
     * does.
     */
    public abstract void deleteWatchList(String sessionToken, String channelPartnerId, String profileId, String contentId, OnRespListener<Response> onRespListener);

    /**
     * The content type and series id are passed as strings. The resume time is a long, in
     * milliseconds.
     */
    public abstract void addContinueWatch(String sessionToken, String channelPartnerId, String profileId, String contentId, String contentType, String seriesId, long resumeTimeMillis, String watchStatus, OnRespListener<NormalResponse> onRespListener);

    /**
     * The content id and language go out as the contentId and lang query parameters.
     */
    public abstract void getContinueWatches(String sessionToken, String channelPartnerId, String profileId, String contentId, String language, final OnRespListener<List<ContinueWatchItem>> onRespListener);

    /**
     * Same parameter shape as deleteWatchList, but it acts on the continue-watch list.
     */
    public abstract void deleteContinueWatch(String sessionToken, String channelPartnerId, String profileId, String contentId, OnRespListener<Response> onRespListener);

    /****************** Download APIs *********************/
    public abstract void listMyDownloads(String sessionToken, String channelPartnerId, String profileId, String language, OnRespListener<DownloadTaskResponse> onRespListener);

    /**
     * Unlike the other content calls, it takes a whole ContentBean instead of a content id,
     * together with an operatorId.
     */
    public abstract void getDownloadUrl(ContentBean contentBean, String sessionToken, String channelPartnerId, String operatorId, final OnRespListener<DownloadUrlRsp> onRespListener);

    /****************** Parental Control APIs *********************/
    public abstract void getParentalControlClassification(OnRespListener<List<ClassificationLevel>> onRespListener);

    /**
     * Takes the PIN with a ParentalControlResp, such as one from getParentalControl, and replies
     * with a Boolean.
     */
    public abstract void validateParentalControlPIN(String userPin, ParentalControlResp parentalControl, OnRespListener<Boolean> onRespListener);

    /**
     * Replies with a Boolean saying whether the given classification needs the parental check.
     */
    public abstract void isNeedParentalControl(String classification, ParentalControlResp parentalControl, OnRespListener<Boolean> onRespListener);

    /****************** Channels APIs *********************/
    public abstract void getLiveByChannelId(String channelId, String sessionToken, String channelPartnerId, String language, OnRespListener<LiveResp.ResultsBean> onRespListener);

    /**
     * Needs only a language; its LiveResp holds the ResultsBean type that getLiveByChannelId
     * delivers one at a time.
     */
    public abstract void listLives(String language, OnRespListener<LiveResp> onRespListener);

    /*****************  Config Service APIs   ******************/
    public abstract void getAudioAndSubtitleLangMapText(final OnRespListener<Map<Integer, List<LanguageMapBean>>> onRespListener);
    /****************** cancel all request *********************/
    public abstract void cancelAllRequest();
}
