/*
 * Wraps the remote content service in RxJava observables. Most calls first resolve the territory
 * through GeogModel's geog observable and flatMap it into a RetrofitClient request; the rest send
 * the request directly. Audio and subtitle language lists are fetched in parallel, cached in
 * HboSpUtils, and replaced by the cached copy on error. Offline playback progress flows from a
 * stored DownloadTaskBean through toPlayBackBean, a filter and buildContinueWatchRequest into
 * sendContinueWatch. That step posts a player report, saves the entry, re-reads the list and
 * clears the rows' pending flag. fetchProfile stores the "user_bean" user info that syncPlayback
 * later reads.
 */
package com.teldetor.sdk.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.report.base.ReportPayload;
import app.report.player.PlayerReport;

import com.teldetor.sdk.HboSdk;
import com.teldetor.sdk.bean.NormalResponse;
import com.teldetor.sdk.bean.PlayBackBean;
import com.teldetor.sdk.bean.UserInfo;
import com.teldetor.sdk.bean.request.AuthenticateCustomerRequest;
import com.teldetor.sdk.bean.request.ContinueWatchRequest;
import com.teldetor.sdk.bean.request.DeleteExceededDeviceRequest;
import com.teldetor.sdk.bean.request.UpdateParentalControlRequest;
import com.teldetor.sdk.bean.response.AccountInfoBean;
import com.teldetor.sdk.bean.response.ClassificationResp;
import com.teldetor.sdk.bean.response.ContentBean;
import com.teldetor.sdk.bean.response.ContinueWatchItem;
import com.teldetor.sdk.bean.response.ContinueWatchListResp;
import com.teldetor.sdk.bean.response.DeviceListResp;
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
import com.teldetor.sdk.download.DbUtils;
import com.teldetor.sdk.download.DownloadTrackerModel;
import com.teldetor.sdk.greendao.DownloadTaskBean;
import com.teldetor.sdk.api2.RetrofitClient;
import com.teldetor.sdk.utils.ContentTypeUtils;
import com.teldetor.sdk.utils.DeviceUtils;
import com.teldetor.sdk.utils.GeogModel;
import com.teldetor.sdk.utils.HboSpUtils;
import com.teldetor.sdk.utils.NetworkUtil;
import com.teldetor.sdk.utils.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

/**
 * Holds no fields. Request beans are built as soon as a method is called, but each network request
 * runs only when the returned observable is subscribed.
 */
public class ContentApi {


    /**
     * Sends an update with status "inactive" for contentId rather than deleting the entry. The
     * caller gets the raw Response, so success must be judged from the HTTP code because there is
     * no body.
     */
    public Observable<Response<Void>> setWatchListInactive(String sessionToken, String channelPartnerID, String multiProfileID, String contentId) {
        WatchListBean bean = new WatchListBean();
        bean.setSessionToken(sessionToken);
        bean.setChannelPartnerID(channelPartnerID);
        bean.setMultiProfileId(multiProfileID);
        bean.setStatus("inactive");
        return RetrofitClient.getApi()
                .updateWatchList(contentId, bean);

    }

    /**
     * The watch-list request is issued once for each territory value the geog observable emits,
     * and never before one is emitted.
     */
    public Observable<WatchListsResponse> fetchWatchLists(String sessionToken, String channelPartnerID, String multiProfileID, String language) {
        return GeogModel.getInstance().getGeog().flatMap((Function<String, ObservableSource<WatchListsResponse>>) territory -> RetrofitClient.getApi()
                .getWatchLists(sessionToken, channelPartnerID, multiProfileID, territory, language));
    }

    /**
     * The territory is sent between contentId and operatorId in this request.
     */
    public Observable<PlaybackUrlBean> fetchPlaybackUrl(String contentId, String operatorId, String sessionToken, String channelPartnerID) {
        return GeogModel.getInstance().getGeog().flatMap((Function<String, ObservableSource<PlaybackUrlBean>>) territory -> RetrofitClient.getApi()
                .getPlaybackUrl(contentId, territory, operatorId, sessionToken, channelPartnerID));
    }

    public Observable<DeviceListResp> fetchDeviceList(String sessionToken, String customerId, String multiProfileID, String channelPartnerID) {
        return RetrofitClient.getApi()
                .getDevices(sessionToken, customerId, multiProfileID, channelPartnerID);
    }

    /**
     * Also used as the save step inside reportContinueWatch.
     */
    public Observable<NormalResponse> postContinueWatch(ContinueWatchRequest bean) {
        return RetrofitClient.getApi()
                .saveContinueWatch(bean);
    }

    /**
     * Despite its name, removes one continue-watch entry, not a watch-list entry. The content id
     * goes in the path.
     */
    public Observable<Response<Void>> removeWatchList(String contentId, String sessionToken, String channelPartnerID, String multiProfileID) {
        return RetrofitClient.getApi()
                .removeContinueWatch(contentId, sessionToken, channelPartnerID, multiProfileID);
    }

    /**
     * Fetches the continue-watch list for the resolved territory, drops promo entries and sorts
     * the rest newest first by updatedAt.
     */
    public Observable<List<ContinueWatchItem>> fetchContinueWatchItems(final String sessionToken, final String channelPartnerID, final String multiProfileID, final String contentId, final String language) {
        return GeogModel.getInstance().getGeog().flatMap(new Function<String, ObservableSource<List<ContinueWatchItem>>>() {
            @Override
            public ObservableSource<List<ContinueWatchItem>> apply(String territory) throws Exception {
                return RetrofitClient.getApi()
                        .getContinueWatchList(sessionToken, channelPartnerID, multiProfileID, territory, contentId, language)
                        .map(item -> {
                            // A null list in the response gives an empty result rather than an
                            // error.
                            List<ContinueWatchItem> temp = new ArrayList<>();
                            List<ContinueWatchItem> items = item.getContinueWatchItems();

                            if(items!=null){
                                // promo items are left out
                                for (ContinueWatchItem it : items) {
                                    // getContentType must not be null here, or the
                                    // NullPointerException ends the whole stream with an error.
                                    if (!it.getContentType().equals("promo"))
                                        temp.add(it);
                                }
                            }
                            // most recently updated first
                            Collections.sort(temp, new Comparator<ContinueWatchItem>() {
                                @Override
                                public int compare(final ContinueWatchItem o1, final ContinueWatchItem o2) {

                                    // o2 is compared before o1, which reverses the order. If
                                    // updatedAt parses to 200 for one item and 100 for another,
                                    // the item at 200 comes first.
                                    return Long.compare(TimeUtils.getStartLong(o2.getUpdatedAt()), TimeUtils.getStartLong(o1.getUpdatedAt()));
                                }
                            });
                            return temp;
                        });
            }


        });
    }

    /**
     * The server's echoed WatchListBean is returned unchanged.
     */
    public Observable<WatchListBean> addToWatchList(WatchListBean bean) {
        return RetrofitClient.getApi()
                .addWatchList(bean);
    }

    /**
     * The parental control request is sent only after the territory is resolved.
     */
    public Observable<ParentalControlResp> fetchParentalControl(String sessionToken, String channelPartnerID, String multiProfileID) {
        return GeogModel.getInstance().getGeog().flatMap((Function<String, ObservableSource<ParentalControlResp>>) territory -> RetrofitClient.getApi()
                .getParentalControl(sessionToken, channelPartnerID, multiProfileID, territory));
    }

    public Observable<UpdateParentalControlResp> updateParentalControl(UpdateParentalControlRequest bean) {
        return RetrofitClient.getApi()
                .updateParentalControl(bean);
    }

    /**
     * Classifications depend only on the territory; no session is sent.
     */
    public Observable<ClassificationResp> fetchClassifications() {
        return GeogModel.getInstance().getGeog().flatMap((Function<String, ObservableSource<ClassificationResp>>) territory -> RetrofitClient.getApi()
                .getClassification(territory));
    }

    /**
     * Zip emits only after both lists have emitted. Each source runs on the io scheduler and falls
     * back to its cached copy on error, so a network failure in one does not by itself fail the
     * zip.
     */
    public Observable<Map<Integer, List<LanguageMapBean>>> fetchLanguageMappers() {
        return Observable.zip(
                fetchAudioLanguages(),
                fetchSubtitleLanguages(),
                (ArrayList<LanguageMapBean> audioBeans, ArrayList<LanguageMapBean> subtitleBeans) -> {
                    // key 1: audio languages, key 2: subtitle languages
                    Map<Integer, List<LanguageMapBean>> result = new HashMap<>();
                    result.put(1, audioBeans);
                    result.put(2, subtitleBeans);
                    return result;
                }
        );
    }

    /**
     * Adds the "AUDIO_" prefix to every code that lacks it. For example, "eng" becomes
     * "AUDIO_eng", while "AUDIO_eng" is left as is, so repeated fetches never double the prefix.
     */
    private Observable<ArrayList<LanguageMapBean>> fetchAudioLanguages() {
        return RetrofitClient.getApi()
                .getAudioLanguages()
                .map(languageMapBeans -> {
                    for (LanguageMapBean languageMapBean : languageMapBeans) {
                        String code = languageMapBean.getCode();
                        // getCode must not be null, or startsWith throws and the error path
                        // returns the cached list instead.
                        if (!code.startsWith("AUDIO_")) {
                            languageMapBean.setCode("AUDIO_" + code);
                        }
                    }
                    return languageMapBeans;
                })
                .map(languageMapBeans -> {
                    // The list is cached only after prefixing, so the error fallback also returns
                    // prefixed codes.
                    HboSpUtils.putObject("audio mapper", languageMapBeans);
                    return languageMapBeans;
                })
                .onErrorReturn((Throwable throwable) -> {
                    // Cast without a check: the value under "audio mapper" must be the ArrayList
                    // written above.
                    return (ArrayList<LanguageMapBean>) HboSpUtils.getObject("audio mapper");
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same cache-and-fallback shape as fetchAudioLanguages, stored under "subtitle mapper", but
     * codes are kept exactly as the server sends them.
     */
    private Observable<ArrayList<LanguageMapBean>> fetchSubtitleLanguages() {
        return RetrofitClient.getApi()
                .getSubtitleLanguages()
                .map(languageMapBeans -> {
                    HboSpUtils.putObject("subtitle mapper", languageMapBeans);
                    return languageMapBeans;
                })
                .onErrorReturn((Throwable throwable) -> {
                    return (ArrayList<LanguageMapBean>) HboSpUtils.getObject("subtitle mapper");
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Each profile emitted also refreshes the cached user info. If cacheUserInfo throws, doOnNext
     * turns that into an error, and the profile never reaches the subscriber.
     */
    public Observable<ProfileResp> fetchProfile(String sessionToken, String profileID, String channelPartnerID) {
        return RetrofitClient.getApi()
                .getProfile(sessionToken, profileID, channelPartnerID)
                .doOnNext(profileResp -> {
                    cacheUserInfo(sessionToken, channelPartnerID, profileResp);
                });
    }

    /**
     * The first argument is passed to searchAll as the search term, along with the territory and
     * language.
     */
    public Observable<SearchResultBean> search(String contentId, String language) {
        return GeogModel.getInstance().getGeog().flatMap((Function<String, ObservableSource<SearchResultBean>>) territory -> RetrofitClient.getApi()
                .searchAll(contentId, territory, language));
    }

    /**
     * Sends the operator JWT with device details. The name is Build.DEVICE, the model is
     * Build.MODEL, the type is fixed to "Android", and the serial is the device's unique id.
     */
    public Observable<LoginResp> login(String channelPartnerID, String operatorJWT) {
        AuthenticateCustomerRequest bean = new AuthenticateCustomerRequest();
        bean.setChannelPartnerID(channelPartnerID);
        bean.setOperatorJWT(operatorJWT);
        AuthenticateCustomerRequest.DeviceDetailsBean deviceDetailsBean = new AuthenticateCustomerRequest.DeviceDetailsBean();
        deviceDetailsBean.setDeviceName(Build.DEVICE);
        deviceDetailsBean.setDeviceType("Android");
        deviceDetailsBean.setModelNo(Build.MODEL);
        // The same unique id is sent again as the device id when a download URL is requested.
        deviceDetailsBean.setSerialNo(DeviceUtils.getUniqueId());
        bean.setDeviceDetails(deviceDetailsBean);
        return RetrofitClient.getApi()
                .authenticateCustomer(bean);

    }

    /**
     * The content type is fixed to "tvepisode". The language argument is sent in addition to the
     * resolved territory.
     */
    public Observable<ContentBean> fetchContent(String contentId, String sessionToken, String channelPartnerID, String multiProfileID, String language) {
        return GeogModel.getInstance().getGeog().flatMap((Function<String, ObservableSource<ContentBean>>) territory -> RetrofitClient.getApi()
                .getContent("tvepisode", contentId, territory, sessionToken, channelPartnerID, multiProfileID, language));
    }

    /**
     * Loads the audio language list first, which also refreshes its cache, then hands off to
     * DownloadUrlFetcher to resolve the territory and request the URL. The language list itself is
     * not used by the URL request.
     */
    public Observable<DownloadUrlRsp> fetchDownloadUrl(ContentBean contentBean, String sessionToken, String channelPartnerID, String operatorId) {
        return fetchAudioLanguages()
                .flatMap(new DownloadUrlFetcher(this, contentBean, sessionToken, channelPartnerID, operatorId));
    }

    /**
     * The live schedule depends only on territory and language; no session is sent.
     */
    public Observable<LiveResp> fetchLive(String language) {
        return GeogModel.getInstance().getGeog().flatMap((Function<String, ObservableSource<LiveResp>>) territory -> RetrofitClient.getApi()
                .getLive(territory, language));
    }

    /**
     * header is passed through to the request unchanged.
     */
    public Observable<SeriesDetailResp> fetchSeriesDetail(String seriesId, String header, String sessionToken, String channelPartnerID, String multiProfileID, String language) {
        return GeogModel.getInstance().getGeog().flatMap((Function<String, ObservableSource<SeriesDetailResp>>) territory -> RetrofitClient.getApi()
                .getSeriesDetail(seriesId, territory, header, sessionToken, channelPartnerID, multiProfileID, language));
    }

    /**
     * Reports the stored position of a downloaded item to the continue-watch service. The cached
     * user is read once, when this method is called, not at subscription time.
     */
    public Observable<String> syncPlayback(DownloadTaskBean taskBean) {
        UserInfo userInfo = (UserInfo) HboSpUtils.getObject("user_bean");
        return toPlayBackBean(taskBean)

                .filter(new Predicate<PlayBackBean>() {
                    @Override
                    public boolean test(PlayBackBean bean) throws Exception {
                        // The stream completes without emitting when there is no network, no
                        // cached user, the item is live or it is a promo. getType must not be null
                        // here.
                        return NetworkUtil.isNetWorkAvailable(HboSdk.getContext()) && userInfo != null && !bean.isHboLive() && !bean.getType().equals("promo");
                    }
                })
                .flatMap(new Function<PlayBackBean, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(PlayBackBean playBackBean) throws Exception {
                        // Starts as "incomplete" and switches only in the near-end case below.
                        String watchStatus = "incomplete";
                        // within 30 seconds of the end counts as fully watched
                        if (playBackBean.getDuration() - playBackBean.getLastContinueWatchTime() <= 30 * 1000) {
                            // With a duration of 600000 ms and a position of 575000 ms, the gap is
                            // 25000, so the position becomes 600000 and the status "complete". At
                            // 560000 ms the gap is 40000, so the status stays "incomplete".
                            playBackBean.setLastContinueWatchTime(playBackBean.getDuration());
                            watchStatus = "complete";
                        }
                        // The resume time sent is the stored position, or the full duration when
                        // complete.
                        ContinueWatchRequest request = buildContinueWatchRequest(userInfo, playBackBean, TimeUtils.parseToResumeTime(playBackBean.getLastContinueWatchTime()), watchStatus, userInfo.getSessionToken());
                        // sendContinueWatch sets the watch status to null before sending, so the
                        // request goes out with only the resume time. The work runs on io, and the
                        // result is delivered on the main thread.
                        return sendContinueWatch(HboSdk.getContext(), userInfo, taskBean, request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    }
                });

    }

    /**
     * The profile id is always "0", and the content type goes through ContentTypeUtils.transform.
     * The tvseries id is set only for a non-empty series id, so standalone titles leave it unset.
     */
    private ContinueWatchRequest buildContinueWatchRequest(UserInfo userInfo, PlayBackBean playBackBean, String resumeTime, String watchStatus, String sessionToken) {
        ContinueWatchRequest request = new ContinueWatchRequest();
        request.setContentId(playBackBean.getContentId());
        request.setContentType(ContentTypeUtils.transform(playBackBean.getType()));
        request.setMultiProfileId("0");
        request.setResumeTime(resumeTime);
        request.setSessionToken(sessionToken);
        request.setChannelPartnerId(userInfo.getChannelPartnerID());
        request.setWatchStatus(watchStatus);
        String seriesId = playBackBean.getSeriesId();
        if (!TextUtils.isEmpty(seriesId)) {
            request.setTvseriesId(seriesId);
        }
        return request;
    }

    /**
     * Copies the stored download fields into a PlayBackBean marked as offline and not free. It is
     * wrapped in Observable.just so it can start the syncPlayback chain.
     */
    private Observable<PlayBackBean> toPlayBackBean(DownloadTaskBean taskBean) {
        PlayBackBean playBackBean = new PlayBackBean();
        playBackBean.setSeriesId(taskBean.getSeriesContentId());
        // A missing metadata bean gives advisory theme 0 here and an empty secondary genre below.
        playBackBean.setAdvisoryTheme(taskBean.getMetadataBean() == null ? 0 : taskBean.getMetadataBean().getAdvisoryTheme());
        // The episode title is always taken in the "ENG" language.
        playBackBean.setTitle(taskBean.getEpisodeTitle("ENG"));
        // Position and duration are set together, in the same units as they are stored;
        // syncPlayback compares them in milliseconds.
        playBackBean.setPositionAndDuration(taskBean.getLastContinueWatchTime(), taskBean.getDuration());
        playBackBean.setContentId(taskBean.getContentId());
        playBackBean.setType(taskBean.getContentType());
        playBackBean.setGenre(taskBean.getGenre());
        playBackBean.setUrl(taskBean.getUrl());
        playBackBean.setLicenseLink(taskBean.getLicenseLink());
        playBackBean.setAdvisoryImage(taskBean.getAdvisoryImage());
        playBackBean.setThumbnail(taskBean.getThumbnail());
        playBackBean.setRating(taskBean.getRating());
        playBackBean.setOnline(false);
        playBackBean.setFree(false);
        playBackBean.setEpisodeNumber(0);
        playBackBean.setSeason(taskBean.getSeriesNumber());
        playBackBean.setSecondaryGenre(taskBean.getMetadataBean() == null ? "" : taskBean.getMetadataBean().getGenreSecondary());
        // The trailer flag is true only for content type "promo". Putting the constant first means
        // a null type gives false instead of throwing.
        playBackBean.setTrailer("promo".equals(taskBean.getContentType()));

        // These calls replace the season and episode values set above. The final values are
        // getSeasonNumber and getEpisodeNumber.
        playBackBean.setSeason(taskBean.getSeasonNumber());
        playBackBean.setEpisodeNumber(taskBean.getEpisodeNumber());

        return Observable.just(playBackBean);
    }

    /**
     * Returns the live channel entry for channelId in the resolved territory, with the session and
     * language sent alongside.
     */
    public Observable<LiveResp.ResultsBean> fetchLiveChannel(String channelId, String sessionToken, String channelPartnerID, String language) {

        return GeogModel.getInstance().getGeog().flatMap(new Function<String, ObservableSource<LiveResp.ResultsBean>>() {
            @Override
            public ObservableSource<LiveResp.ResultsBean> apply(String territory) throws Exception {
                return RetrofitClient.getApi()
                        .getLivePlaybackUrl(territory, channelId, sessionToken, channelPartnerID, language);
            }
        });
    }

    /**
     * Sent directly, with no territory lookup; the bean carries all request fields.
     */
    public Observable<NormalResponse> deleteExceededDevice(DeleteExceededDeviceRequest bean) {
        return RetrofitClient.getApi()
                .deleteExceededDevice(bean);
    }

    /**
     * Sent directly, with no territory lookup.
     */
    public Observable<AccountInfoBean> fetchAccountInfo(String sessionToken, String channelPartnerID, String multiProfileID, String language) {
        return RetrofitClient.getApi()
                .getAccountInfo(sessionToken, channelPartnerID, multiProfileID, language);
    }

    /**
     * Runs four steps in order: post a player report to HboSdk.getElkDomain(), save the
     * continue-watch request, wait one second, then re-read the list for this content and reset
     * its play-now value. Each step starts only after the previous one emits, so a failure at any
     * point ends the chain with an error.
     */
    private Observable<String> reportContinueWatch(final Context context, final UserInfo userInfo, final DownloadTaskBean taskBean, final ContinueWatchRequest request) {
        app.report.base.UserInfo user = null;
        // If copying the user fields throws, the exception is only printed and the report still
        // goes out. If the constructor itself failed, user stays null and no listener is attached.
        try {
            user = new app.report.base.UserInfo();
            user.setSessionToken(userInfo.getSessionToken());
            user.setUserId(userInfo.getUserID());
            user.setSpAccountId(userInfo.getSpAccountID());

        } catch (Exception e) {
            e.printStackTrace();
        }

        PlayerReport player = new PlayerReport(context);
        ReportPayload payload = new ReportPayload();
        payload.setContentId(taskBean.getContentType());
        payload.setUserId(taskBean.getContentId());
        payload.setContentTitle(taskBean.getUrl());
        payload.setState("Playing");
        payload.setLive(false);
        payload.setDownloaded(false);
        // Stored milliseconds are reported as seconds, so 90000 becomes 90, and the total time is
        // converted the same way.
        payload.setPosition(taskBean.getLastContinueWatchTime() / 1000);
        payload.setTotalTime(taskBean.getDuration() / 1000);
        player.setPayload(payload);
        // The send time is taken from the task row, not from the current clock.
        player.setSendTimeUtc(taskBean.getSendContinueWatchTimeUtc());
        // A copy is needed because user is reassigned above, and the inner class can capture only
        // an effectively final local.
        app.report.base.UserInfo reportUser = user;
        return GeogModel.getInstance().getGeog().flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String territory) throws Exception {
                        if (reportUser != null) {
                            // The territory is known only once geog emits, so it is set here
                            // rather than with the other user fields.
                            reportUser.setTerritory(territory);
                            player.setListener(reportUser);
                        }

                        // The report response string is not inspected; its arrival alone moves the
                        // chain on to the save.
                        return RetrofitClient.getApi().postToUrl(HboSdk.getElkDomain(), player);
                    }
                })
                .flatMap(new Function<String, ObservableSource<NormalResponse>>() {
                    @Override
                    public ObservableSource<NormalResponse> apply(String s) throws Exception {
                        return postContinueWatch(request);
                    }
                })
                .delay(1, TimeUnit.SECONDS)
                .flatMap(new Function<NormalResponse, ObservableSource<String>>() {
                    // Runs one second after the save response arrives, on the computation
                    // scheduler that delay uses by default.
                    @Override
                    public ObservableSource<String> apply(NormalResponse normalResponse) throws Exception {
                        // Profile "0" and language "en" are fixed. The returned list is not
                        // inspected; its arrival only triggers the reset.
                        return fetchContinueWatchItems(userInfo.getSessionToken(), userInfo.getChannelPartnerID(), "0", taskBean.getContentId(), "en")
                                .subscribeOn(Schedulers.io())
                                .map(new Function<List<ContinueWatchItem>, String>() {
                                    @Override
                                    public String apply(List<ContinueWatchItem> continueWatchItems) throws Exception {
                                        DownloadTrackerModel trackerModel = new DownloadTrackerModel();
                                        // Resets the play-now value for this content to 0 through
                                        // a new DownloadTrackerModel.
                                        trackerModel.setPlayNow(taskBean.getContentId(), 0);
                                        return "success";
                                    }
                                });
                    }
                });
    }

    /**
     * Changes the caller's request by clearing its watch status before sending. After a successful
     * report, it marks every download row with the same content id as no longer needing a
     * continue-watch send.
     */
    public Observable<String> sendContinueWatch(final Context context, final UserInfo userInfo, final DownloadTaskBean taskBean, final ContinueWatchRequest request) {

        request.setWatchStatus(null);
        return reportContinueWatch(context, userInfo, taskBean, request)
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Runs only when the chain emits "success". If the chain ends in error,
                        // the rows keep their flag set.
                        List<DownloadTaskBean> downloadTaskBeans = DbUtils.findAllDownloadTasksByContentId(request.getContentId());
                        for (DownloadTaskBean downloadTaskBean : downloadTaskBeans) {
                            // Only rows that are still flagged are written back, so unchanged rows
                            // cause no database update.
                            if (downloadTaskBean.getNeedSendContinueWatch()) {
                                downloadTaskBean.setNeedSendContinueWatch(false);
                                DbUtils.updateDownloadTask(downloadTaskBean);
                            }
                        }
                    }
                });
    }


    /**
     * Builds the UserInfo that syncPlayback reads from "user_bean". The territory is GeogModel's
     * static mTerritory at this moment, the user id is the profile's contact email, and the
     * operator id repeats the channel partner id.
     */
    private static void cacheUserInfo(String sessionToken, String channelPartnerID, ProfileResp profileResp) throws Exception {
        UserInfo userBean = new UserInfo();
        userBean.setSessionToken(sessionToken);
        userBean.setChannelPartnerID(channelPartnerID);
        userBean.setTerritory(GeogModel.mTerritory);
        // A null contact message throws here, before anything is stored, so the previous
        // "user_bean" value stays in place.
        userBean.setUserID(profileResp.getContactMessage().getEmail());
        userBean.setOperatorID(channelPartnerID);
        userBean.setSpAccountID(profileResp.getSpAccountID());
        HboSpUtils.putObject("user_bean", userBean);
        // Runs only after the new user info is saved, then asks the download agency to rebuild
        // expired items.
        HboSdk.getDownloadApplicationInitiator().getDownloadAgency().rebuildExpired();
    }
}
