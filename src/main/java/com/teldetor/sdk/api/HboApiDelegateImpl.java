/*
 * Implements the SDK's API delegate: each call becomes a ContentApi or DownloadModel request whose
 * result or error goes to an OnRespListener. Requests run on the RxJava io scheduler and deliver
 * on the Android main thread, while validateParentalControlPIN and isNeedParentalControl answer at
 * once on the caller's thread. All subscriptions share one CompositeDisposable, which
 * cancelAllRequest clears. authenticateCustomerForOperator fills static HboSdk session fields that
 * listDevice and deleteExceededDevice read, so it must run first. getProfile and
 * getParentalControl cache parental control settings under "parental_controls", and
 * clearLoginMessage removes them.
 */
package com.teldetor.sdk.api;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.teldetor.sdk.HboSdk;
import com.teldetor.sdk.api2.ApiObserver;
import com.teldetor.sdk.api2.HttpExceptionFactory;
import com.teldetor.sdk.bean.NormalResponse;
import com.teldetor.sdk.bean.request.ContinueWatchRequest;
import com.teldetor.sdk.bean.request.DeleteExceededDeviceRequest;
import com.teldetor.sdk.bean.request.UpdateParentalControlRequest;
import com.teldetor.sdk.bean.response.AccountInfoBean;
import com.teldetor.sdk.bean.response.ClassificationBean;
import com.teldetor.sdk.bean.response.ClassificationLevel;
import com.teldetor.sdk.bean.response.ClassificationResp;
import com.teldetor.sdk.bean.response.ContentBean;
import com.teldetor.sdk.bean.response.ContinueWatchItem;
import com.teldetor.sdk.bean.response.CpCustomerIdResp;
import com.teldetor.sdk.bean.response.DeviceDetailsBean;
import com.teldetor.sdk.bean.response.DeviceListResp;
import com.teldetor.sdk.bean.response.DownloadTaskResponse;
import com.teldetor.sdk.bean.response.DownloadUrlRsp;
import com.teldetor.sdk.bean.response.ErrorResponseBean;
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
import com.teldetor.sdk.download.DownloadModel;
import com.teldetor.sdk.listener.OnRespListener;
import com.teldetor.sdk.utils.ContentTypeUtils;
import com.teldetor.sdk.utils.DeviceUtils;
import com.teldetor.sdk.utils.HboSpUtils;
import com.teldetor.sdk.utils.StringUtils;
import com.teldetor.sdk.utils.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Every public method builds one request, subscribes to it, and maps its outcome onto the
 * listener, adding extra checks or side effects only where a method body shows them.
 */
public class HboApiDelegateImpl extends HboApiDelegate {
    /**
     * Source of every network request here; listMyDownloads is the only method that reads from
     * downloadModel instead.
     */
    private ContentApi apiClient = new ContentApi();
    /**
     * Supplies the download list for listMyDownloads.
     */
    private DownloadModel downloadModel = new DownloadModel();

    /**
     * Holds the subscription of every request started here, whether handed to ApiObserver or added
     * in onSubscribe, so one clear() in cancelAllRequest reaches all of them.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Package-private, so instances can be created only from within com.teldetor.sdk.api.
     */
    HboApiDelegateImpl() {
    }

    @Override
    public void listLives(String language, OnRespListener<LiveResp> listener) {
        apiClient.fetchLive(language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<LiveResp>(disposables) {
                    @Override
                    public void onSuccess(LiveResp value) {
                        listener.onSuccess(value);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        listener.onError(e);
                    }
                });
    }

    @Override
    public void getLiveByChannelId(String channelId, String sessionToken, String channelPartnerId, String language, OnRespListener<LiveResp.ResultsBean> listener) {
        // The map sits after observeOn, so the response-code check below runs on the main thread
        // just before the observer sees the value.
        apiClient.fetchLiveChannel(channelId, sessionToken, channelPartnerId, language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<LiveResp.ResultsBean, LiveResp.ResultsBean>() {
                    @Override
                    public LiveResp.ResultsBean apply(LiveResp.ResultsBean result) throws Exception {
                        // A body code of 403, 407 or 406 is turned into a thrown HttpException
                        // with HTTP status 403, which ends the stream with an error instead of a
                        // value; for example, code 406 reaches the listener as a 403 failure, and
                        // any other code passes through unchanged.
                        if (result.getCode() == 403 || result.getCode() == 407 || result.getCode() == 406) {
                            throw new HttpException(Response.error(403, ResponseBody.create(MediaType.parse("application/json"), "User Download Limit Reached")));
                        }
                        return result;
                    }
                })
                .subscribe(new ApiObserver<LiveResp.ResultsBean>(disposables) {
                    @Override
                    public void onSuccess(LiveResp.ResultsBean value) {
                        // A null value is handed to this observer's own onError with a built 400
                        // exception rather than given to the listener as a success.
                        if (value != null) {
                            listener.onSuccess(value);
                        } else {
                            onError(HttpExceptionFactory.buildHttpException(400, "Unknown Error: get Live error."));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        listener.onError(e);
                    }
                });
    }

    @Override
    public void getProfile(String sessionToken, String profileId, String channelPartnerId, OnRespListener<ProfileResp> listener) {
        //Fetch parental control
        List<Observable<?>> requests = new ArrayList<>();
        requests.add(apiClient.fetchParentalControl(sessionToken, channelPartnerId, profileId));

        // The profile and the parental control settings are fetched one after the other on the io
        // thread: the parental control request starts only once the profile has been emitted.
        apiClient.fetchProfile(sessionToken, profileId, channelPartnerId)
                .subscribeOn(Schedulers.io())
                .flatMap((ProfileResp s) -> Observable.zip(requests, object -> {
                    // object[0] is the result of the only source in requests, hence the cast; this
                    // write refreshes the cache that getParentalControl falls back to on failure.
                    HboSpUtils.putObject("parental_controls", (ParentalControlResp) object[0]);
                    return s;
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ProfileResp>(disposables) {
                    @Override
                    public void onSuccess(ProfileResp resp) {
                        listener.onSuccess(resp);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        listener.onError(e);
                    }
                });
    }

    @Override
    public void searchContentDetail(String contentId, String language, OnRespListener<SearchResultBean> listener) {
        apiClient.search(contentId, language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<SearchResultBean>(disposables) {

                    @Override
                    public void onSuccess(SearchResultBean resp) {
                        listener.onSuccess(resp);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        listener.onError(e);
                    }
                });
    }

    @Override
    public void validateParentalControlPIN(String userPin, ParentalControlResp parentalControl, OnRespListener<Boolean> listener) {
        // Checks the PIN synchronously against the already loaded settings, without any network
        // request.
        String pin = parentalControl.getParentalControlPIN();
        // An empty or null value on either side is reported as a 400 error rather than as a
        // mismatch, so false means both PINs were present and differed.
        if (TextUtils.isEmpty(userPin) || TextUtils.isEmpty(pin)) {
            listener.onError(HttpExceptionFactory.buildHttpException(400, "Unknown Error"));
            return;
        }
        // Exact, case-sensitive string comparison: "1234" against "1234" gives true, "1234"
        // against "01234" gives false.
        listener.onSuccess(userPin.equals(pin));
    }

    @Override
    public void updateParentalControl(String sessionToken, String channelPartnerId, String oldPin, String newPin, String parentControlLevel, OnRespListener<UpdateParentalControlResp> listener) {
        UpdateParentalControlRequest request = new UpdateParentalControlRequest();
        // The profile id is always sent as "0" and parental control is always sent as enabled,
        // whatever the caller's session or profile is.
        request.setMultiProfileId("0");
        request.setOldParentalControlPin(oldPin);
        request.setNewParentalControlPin(newPin);
        request.setParentalControl("true");
        request.setParentalControlLevel(parentControlLevel);
        request.setSessionToken(sessionToken);
        request.setChannelPartnerID(channelPartnerId);
        apiClient.updateParentalControl(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<UpdateParentalControlResp>(disposables) {
                    @Override
                    public void onSuccess(UpdateParentalControlResp resp) {
                        listener.onSuccess(resp);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        listener.onError(e);
                    }
                });
    }

    @Override
    public void authenticateCustomerForOperator(String channelPartnerId, String operatorJWT, String multiProfileId, OnRespListener<LoginResp> listener) {
        // Stored before the request starts, so the channel partner id stays set even when login
        // fails.
        HboSdk.mChannelPartnerID = channelPartnerId;
        apiClient.login(channelPartnerId, operatorJWT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // This login uses a plain Observer rather than ApiObserver, so the
                        // subscription is added to disposables here to keep it cancellable by
                        // cancelAllRequest.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(LoginResp loginResp) {
                        // The session token, customer id and profile id stored here are what
                        // listDevice and deleteExceededDevice read later.
                        HboSdk.mSessionToken = loginResp.getSessionToken();
                        HboSdk.cpCustomerID = loginResp.getCpCustomerID();
                        HboSdk.mMultiProfileId = multiProfileId;
                        listener.onSuccess(loginResp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // For HTTP errors the body is decoded in stages: first as
                        // CpCustomerIdResp, then as ErrorResponseBean, and finally passed on as
                        // raw text with the HTTP status.
                        if (e instanceof HttpException) {
                            ResponseBody errBody = ((HttpException) e).response().errorBody();
                            Gson gson = new Gson();

                            String errString;
                            try {
                                // The body is read once into errString and reused for both parses
                                // below, since an OkHttp response body can be consumed only once;
                                // if reading fails, the original exception goes to the listener.
                                errString = errBody.string();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                                listener.onError(e);
                                return;
                            }

                            try {
                                // Any exception thrown by parsing or by the getters, such as
                                // malformed JSON or missing nested errors, is caught below and
                                // processing falls through to the next parse.
                                CpCustomerIdResp cpCustomerIdResp = gson.fromJson(errString, CpCustomerIdResp.class);
                                if (cpCustomerIdResp != null) {
                                    // Even though login failed, the customer id from the error
                                    // body and the profile id are stored, which satisfies the
                                    // cpCustomerID check in listDevice and deleteExceededDevice.
                                    HboSdk.cpCustomerID = cpCustomerIdResp.getErrors().getCpCustomerID();
                                    HboSdk.mMultiProfileId = multiProfileId;
                                    // Prefers the code in the body when it is positive; for
                                    // example, a body code of 0 with HTTP status 409 yields 409,
                                    // while a body code of 412 yields 412 whatever the status was.
                                    int http_code = cpCustomerIdResp.getCode() > 0 ? cpCustomerIdResp.getCode() : ((HttpException) e).code();
                                    listener.onError(ApiObserver.buildHttpExceptionByString(http_code, cpCustomerIdResp.getMessage()));
                                    return;
                                } else {
                                    if (!TextUtils.isEmpty(cpCustomerIdResp.getMsg())) {
                                        errString = cpCustomerIdResp.getMsg();
                                    }
                                    if (!TextUtils.isEmpty(cpCustomerIdResp.getMessage())) {
                                        errString = cpCustomerIdResp.getMessage();
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                            try {
                                // Second attempt: msg takes precedence over message, and either is
                                // reported as a plain Exception that carries no HTTP status.
                                ErrorResponseBean cpCustomerIdResp = gson.fromJson(errString, ErrorResponseBean.class);
                                if (!TextUtils.isEmpty(cpCustomerIdResp.getMsg())) {
                                    listener.onError(new Exception(cpCustomerIdResp.getMsg()));
                                    return;
                                } else if (!TextUtils.isEmpty(cpCustomerIdResp.getMessage())) {
                                    listener.onError(new Exception(cpCustomerIdResp.getMessage()));
                                    return;
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            // Last resort when neither parse produced a report: the raw body text,
                            // or the message from the first parse if one replaced it, is wrapped
                            // with the HTTP status.
                            int http_code = ((HttpException) e).code();
                            listener.onError(ApiObserver.buildHttpExceptionByString(http_code, errString));
                        } else {
                            // Non-HTTP failures such as network errors reach the listener
                            // unchanged.
                            listener.onError(e);
                        }
                    }

                    // Nothing to do on completion; the result has already been handled in onNext.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void getContinueWatches(String sessionToken, String channelPartnerId, String multiProfileId, String contentId, String language, OnRespListener<List<ContinueWatchItem>> listener) {
        apiClient.fetchContinueWatchItems(sessionToken, channelPartnerId, multiProfileId, contentId, language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<ContinueWatchItem>>(disposables) {
                    @Override
                    public void onSuccess(List<ContinueWatchItem> items) {
                        listener.onSuccess(items);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        listener.onError(e);
                    }
                });
    }

    @Override
    public void listMyDownloads(String sessionToken, String channelPartnerId, String profileId, String language, OnRespListener<DownloadTaskResponse> listener) {
        // Data comes from downloadModel rather than from ContentApi, but it is still delivered on
        // the main thread through the shared disposables.
        downloadModel.listHboDownloads()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<DownloadTaskResponse>(disposables) {
                    @Override
                    public void onSuccess(DownloadTaskResponse list) {
                        listener.onSuccess(list);

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        listener.onError(e);
                    }
                });
    }

    @Override
    public void getTvSeriesDetail(String seriesId, String header, String sessionToken, String channelPartnerId, String profileId, String language, OnRespListener<SeriesDetailResp> listener) {
        apiClient.fetchSeriesDetail(seriesId, header, sessionToken, channelPartnerId, profileId, language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<SeriesDetailResp>(disposables) {
                    @Override
                    public void onSuccess(SeriesDetailResp seriesDetailResp) {
                        listener.onSuccess(seriesDetailResp);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        listener.onError(e);
                    }
                });
    }

    @Override
    public void getAudioAndSubtitleLangMapText(OnRespListener<Map<Integer, List<LanguageMapBean>>> listener) {
        apiClient.fetchLanguageMappers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Map<Integer, List<LanguageMapBean>>>(disposables) {
                    @Override
                    public void onSuccess(Map<Integer, List<LanguageMapBean>> integerListMap) {
                        listener.onSuccess(integerListMap);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        listener.onError(e);
                    }
                });
    }

    @Override
    public void listDevice(OnRespListener<DeviceListResp> listener) {
        // Precondition: authenticateCustomerForOperator must have stored a cpCustomerID, either
        // from a successful login or from a failed one whose error body carried it.
        if (HboSdk.cpCustomerID == null) {
            listener.onError(new Exception("Need call authenticateCustomerForOperator first"));
            return;
        }

        // All four arguments come from the static HboSdk fields set during authentication rather
        // than from parameters, so they reflect the last login attempt.
        apiClient.fetchDeviceList(HboSdk.mSessionToken, HboSdk.cpCustomerID, HboSdk.mMultiProfileId, HboSdk.mChannelPartnerID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<DeviceListResp>(disposables) {
                    @Override
                    public void onSuccess(DeviceListResp resp) {
                        listener.onSuccess(resp);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        listener.onError(e);
                    }
                });
    }

    @Override
    public void deleteExceededDevice(String serialNo, OnRespListener<NormalResponse> listener) {
        // Same precondition as listDevice; the request is never sent without a stored
        // cpCustomerID.
        if (HboSdk.cpCustomerID == null) {
            listener.onError(new Exception("Need call authenticateCustomerForOperator first"));
            return;
        }

        // Only the serial number comes from the caller; partner, customer and profile ids are
        // taken from the last authentication.
        DeleteExceededDeviceRequest deleteDeviceRequest = new DeleteExceededDeviceRequest();
        deleteDeviceRequest.setChannelPartnerID(HboSdk.mChannelPartnerID);
        deleteDeviceRequest.setCpCustomerID(HboSdk.cpCustomerID);
        deleteDeviceRequest.setMultiProfileId(HboSdk.mMultiProfileId);
        deleteDeviceRequest.setSerialNo(serialNo);
        apiClient.deleteExceededDevice(deleteDeviceRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<NormalResponse>(disposables) {
                    @Override
                    public void onSuccess(NormalResponse response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        listener.onError(e);
                    }
                });
    }

    @Override
    public void getWatchList(String sessionToken, String channelPartnerId, String profileId, String language, OnRespListener<WatchListsResponse> listener) {
        apiClient.fetchWatchLists(sessionToken, channelPartnerId, profileId, language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<WatchListsResponse>(disposables) {
                    @Override
                    public void onSuccess(WatchListsResponse resp) {
                        listener.onSuccess(resp);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        listener.onError(e);
                    }
                });
    }

    @Override
    public void getPlaybackUrl(String sessionToken, String channelPartnerId, String operatorId, String contentId, OnRespListener<PlaybackUrlBean> listener) {
        // ContentApi takes the arguments in a different order from this method: contentId first,
        // then operatorId, sessionToken and channelPartnerId.
        apiClient.fetchPlaybackUrl(contentId, operatorId, sessionToken, channelPartnerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<PlaybackUrlBean>(disposables) {
                    @Override
                    public void onSuccess(PlaybackUrlBean bean) {
                        // A body code of 403, 407 or 406 is reported as a 406 error about too many
                        // playing sessions; for example, code 403 reaches the listener as status
                        // 406, while every other code is passed on as a success.
                        if (bean.getCode() == 403 || bean.getCode() == 407 || bean.getCode() == 406) {
                            listener.onError(HttpExceptionFactory.buildHttpException(406, "Number of playing session is exceed"));
                        } else {
                            listener.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        listener.onError(e);
                    }
                });
    }

    @Override
    public void getDownloadUrl(ContentBean contentBean, String sessionToken, String channelPartnerId, String operatorId, OnRespListener<DownloadUrlRsp> listener) {
        apiClient.fetchDownloadUrl(contentBean, sessionToken, channelPartnerId, operatorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<DownloadUrlRsp>(disposables) {
                    @Override
                    public void onSuccess(DownloadUrlRsp bean) {
                        listener.onSuccess(bean);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        listener.onError(e);
                    }
                });
    }

    @Override
    public void getAccountInfo(String sessionToken, String channelPartnerId, String multiProfileId, String language, OnRespListener<AccountInfoBean> listener) {
        apiClient.fetchAccountInfo(sessionToken, channelPartnerId, multiProfileId, language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AccountInfoBean>(disposables) {
                    @Override
                    public void onSuccess(AccountInfoBean bean) {
                        listener.onSuccess(bean);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        listener.onError(e);
                    }
                });
    }

    @Override
    public void addWatchList(String sessionToken, String channelPartnerId, String multiProfileId, String contentId, String contentType, OnRespListener<WatchListBean> listener) {
        // The watch list entry carries details of this device: the brand, a fixed "mobile" type,
        // the model and the id from DeviceUtils.getUniqueId.
        DeviceDetailsBean deviceDetails = new DeviceDetailsBean();
        deviceDetails.setDeviceName(Build.BRAND);
        deviceDetails.setDeviceType("mobile");
        deviceDetails.setModelNo(Build.MODEL);
        deviceDetails.setSerialNo(DeviceUtils.getUniqueId());

        WatchListBean requestBody = new WatchListBean();
        requestBody.setDeviceDetails(deviceDetails);
        requestBody.setContentId(contentId);
        // The caller's content type is converted by ContentTypeUtils.transform before sending, as
        // in addContinueWatch.
        requestBody.setContentType(ContentTypeUtils.transform(contentType));
        requestBody.setSessionToken(sessionToken);
        requestBody.setChannelPartnerID(channelPartnerId);
        requestBody.setMultiProfileId(multiProfileId);
        // New entries are always sent as "active"; deleteWatchList removes an entry through
        // setWatchListInactive rather than through a delete request.
        requestBody.setStatus("active");

        apiClient.addToWatchList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<WatchListBean>(disposables) {

                    @Override
                    public void onSuccess(WatchListBean watchListsResponse) {
                        listener.onSuccess(watchListsResponse);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        listener.onError(e);
                    }
                });
    }

    @Override
    public void deleteWatchList(String sessionToken, String channelPartnerId, String profileId, String contentId, OnRespListener<Response> listener) {
        apiClient.setWatchListInactive(sessionToken, channelPartnerId, profileId, contentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Response>(disposables) {
                    @Override
                    public void onSuccess(Response response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        listener.onError(e);
                    }
                });
    }

    @Override
    public void deleteContinueWatch(String sessionToken, String channelPartnerId, String profileId, String contentId, OnRespListener<Response> listener) {
        // Calls apiClient.removeWatchList with contentId as the first argument, ahead of the
        // session token, partner id and profile id.
        apiClient.removeWatchList(contentId, sessionToken, channelPartnerId, profileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Response>(disposables) {
                    @Override
                    public void onSuccess(Response response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        listener.onError(e);
                    }
                });
    }

    @Override
    public void getParentalControlClassification(OnRespListener<List<ClassificationLevel>> listener) {
        apiClient.fetchClassifications()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ClassificationResp>(disposables) {
                    @Override
                    public void onSuccess(ClassificationResp classificationResp) {
                        // Only the first ClassificationBean is used; its classification levels are
                        // returned, and any further results are ignored.
                        List<ClassificationBean> results = classificationResp.getResults();
                        List<ClassificationLevel> classificationList = null;
                        // An empty result list is reported as a 400 error rather than as an empty
                        // success.
                        if (results.size() > 0) {
                            ClassificationBean classificationBean = results.get(0);
                            classificationList = classificationBean.getClassification();
                            listener.onSuccess(classificationList);
                        } else {
                            listener.onError(HttpExceptionFactory.buildHttpException(400, "Unknown Error"));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        listener.onError(e);
                    }
                });
    }

    @Override
    public void getEpisodeDetail(String contentId, String sessionToken, String channelPartnerId, String profileId, String language, OnRespListener<ContentBean> listener) {
        apiClient.fetchContent(contentId, sessionToken, channelPartnerId, profileId, language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ContentBean>(disposables) {
                    @Override
                    public void onSuccess(ContentBean value) {
                        listener.onSuccess(value);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        listener.onError(e);
                    }
                });
    }

    @Override
    public void isNeedParentalControl(String classification, ParentalControlResp parentalControlResp, OnRespListener<Boolean> listener) {
        // Decided synchronously from settings already loaded; any responseCode other than "1" is
        // reported as a 400 error.
        if ("1".equals(parentalControlResp.getResponseCode())) {
            String parentalControl = parentalControlResp.getParentalControl();
            // Parental control counts as on only when the flag equals "true", ignoring case; an
            // empty, null or other value means no check is needed.
            if (TextUtils.isEmpty(parentalControl) || !parentalControl.equalsIgnoreCase("true")) {
                listener.onSuccess(false);
            } else {
                // Both levels go through StringUtils.limitChange and are compared as integers: if
                // they map to 3 for the profile and 2 for the content, control is not needed; if
                // both map to 2, or the content maps higher, it is needed.
                int parentControlLimit = StringUtils.limitChange(parentalControlResp.getParentalControlLevel());
                int classificationLimit = StringUtils.limitChange(classification);

                if (parentControlLimit > classificationLimit) {
                    listener.onSuccess(false);
                } else {
                    listener.onSuccess(true);
                }
            }
        } else {
            listener.onError(HttpExceptionFactory.buildHttpException(400, "Unknown Error"));
        }
    }

    @Override
    public void getParentalControl(String sessionToken, String channelPartnerId, String profileId, OnRespListener<ParentalControlResp> listener) {
        apiClient.fetchParentalControl(sessionToken, channelPartnerId, profileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ParentalControlResp>(disposables) {
                    @Override
                    public void onSuccess(ParentalControlResp resp) {
                        // Each successful fetch overwrites the cached settings that the failure
                        // branch below returns.
                        HboSpUtils.putObject("parental_controls", resp);
                        listener.onSuccess(resp);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Fall back to the last cached parental control settings
                        ParentalControlResp parentalControlResp = (ParentalControlResp) HboSpUtils.getObject("parental_controls");
                        // A failure becomes a success carrying the cached settings, which may be
                        // older than the server's; the error reaches the listener only when
                        // nothing is cached.
                        if (parentalControlResp != null) {
                            listener.onSuccess(parentalControlResp);
                        } else {
                            listener.onError(e);
                        }
                    }
                });
    }

    @Override
    public void clearLoginMessage() {
        // Removes only these two stored entries; the static session fields on HboSdk set by
        // authenticateCustomerForOperator keep their values.
        HboSpUtils.remove("user_bean");
        HboSpUtils.remove("parental_controls");
    }

    @Override
    public void cancelAllRequest() {
        // clear() disposes every tracked subscription but leaves the container usable, so requests
        // started after this call are still tracked and can be cancelled later.
        disposables.clear();
    }

    @Override
    public void addContinueWatch(String sessionToken, String channelPartnerId, String multiProfileId, String contentId,
                                 String contentType, String seriesId, long resumeTimeMillis, String watchStatus,
                                 OnRespListener<NormalResponse> listener) {
        ContinueWatchRequest request = new ContinueWatchRequest();
        request.setContentId(contentId);
        request.setContentType(ContentTypeUtils.transform(contentType));
        request.setMultiProfileId(multiProfileId);
        // The resume position is given in milliseconds and converted by
        // TimeUtils.parseToResumeTime into the format the request carries.
        request.setResumeTime(TimeUtils.parseToResumeTime(resumeTimeMillis));
        request.setSessionToken(sessionToken);
        request.setChannelPartnerID(channelPartnerId);
        request.setWatchStatus(watchStatus);
        // The series id is left unset when seriesId is null or empty.
        if (!TextUtils.isEmpty(seriesId)) request.setTvseriesId(seriesId);

        apiClient.postContinueWatch(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<NormalResponse>(disposables) {

                    @Override
                    public void onSuccess(NormalResponse response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        listener.onError(e);
                    }
                });
    }
}
