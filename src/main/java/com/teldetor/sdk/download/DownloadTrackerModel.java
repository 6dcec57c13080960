/*
 * Reports download-state changes for a content item to the backend through Retrofit and RxJava.
 * Each public method reads the saved user's session token and channel partner ID from the
 * "user_bean" object and fills a DownloadMarkBean. Deletion posts the bean straight away with the
 * content ID inside it. Status and play-now updates first list the user's server-side downloads to
 * find the record whose content ID matches, then update that record by its server _id. Requests
 * run on the io scheduler and results are delivered on the main thread.
 */
package com.teldetor.sdk.download;

import android.os.Build;

import com.teldetor.sdk.HboSdk;
import com.teldetor.sdk.api2.ApiObserver;
import com.teldetor.sdk.api2.RetrofitClient;
import com.teldetor.sdk.bean.NormalResponse;
import com.teldetor.sdk.bean.UserInfo;
import com.teldetor.sdk.bean.request.DownloadMarkBean;
import com.teldetor.sdk.bean.response.DownloadTaskResponse;
import com.teldetor.sdk.utils.DeviceUtils;
import com.teldetor.sdk.utils.HboSpUtils;
import com.teldetor.sdk.utils.NetworkUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class DownloadTrackerModel {

    /**
     * Overload with no observer, so the update's result and errors are absorbed by the no-op
     * subscriber in the full method.
     */
    private void updateHboDownloadMarkBean(String contentId, final DownloadMarkBean downloadMarkBean,
                                           String sessionToken, String channelPartnerID) {
        updateHboDownloadMarkBean(contentId, downloadMarkBean, sessionToken, channelPartnerID, null);
    }

    public void deleteHboDownload(String contentId) {
        // If this yields null, the next line throws, so a user must have been saved under
        // "user_bean" before any of these methods is called.
        UserInfo userInfo = (UserInfo) HboSpUtils.getObject("user_bean");
        String sessionToken = userInfo.getSessionToken();
        String channelPartnerID = userInfo.getChannelPartnerID();
        DownloadMarkBean downloadMarkBean = new DownloadMarkBean();
        // Profile ID is fixed to "0", the same value the update path sets.
        downloadMarkBean.setMultiProfileId("0");
        downloadMarkBean.setContentId(contentId);

        DownloadMarkBean.DeviceDetailsBean deviceDetailsBean = new DownloadMarkBean.DeviceDetailsBean();
        deviceDetailsBean.setDeviceName(Build.PRODUCT);
        deviceDetailsBean.setDeviceType("android");
        deviceDetailsBean.setModelNo(Build.MODEL);
        // The device block describes this handset to the server, with the serial taken from
        // DeviceUtils.getUniqueId.
        deviceDetailsBean.setSerialNo(DeviceUtils.getUniqueId());
        downloadMarkBean.setDeviceDetails(deviceDetailsBean);

        downloadMarkBean.setSessionToken(sessionToken);
        downloadMarkBean.setChannelPartnerID(channelPartnerID);
        // Fire-and-forget: the empty observer drops the response and any error, and unlike the
        // update path there is no network check first.
        RetrofitClient.getApi().deleteDownloadMark(downloadMarkBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NormalResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NormalResponse normalResponse) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only downloadStatus is set here; session, partner and profile fields are filled by the
     * shared update method. The caller's apiObserver receives the outcome, but gets no callback at
     * all when the network check fails.
     */
    public void setHboDownloadWithStatus(String contentId, String status, ApiObserver apiObserver) {
        UserInfo userInfo = (UserInfo) HboSpUtils.getObject("user_bean");
        String sessionToken = userInfo.getSessionToken();
        String channelPartnerID = userInfo.getChannelPartnerID();
        DownloadMarkBean downloadMarkBean = new DownloadMarkBean();
        downloadMarkBean.setDownloadStatus(status);
        updateHboDownloadMarkBean(contentId, downloadMarkBean, sessionToken, channelPartnerID, apiObserver);
    }

    /**
     * Marks the item as played with the given timestamp; the result is discarded because no
     * observer is passed.
     */
    public void setPlayNow(String contentId, long playDataTime) {
        UserInfo userInfo = (UserInfo) HboSpUtils.getObject("user_bean");
        String sessionToken = userInfo.getSessionToken();
        String channelPartnerID = userInfo.getChannelPartnerID();
        DownloadMarkBean downloadMarkBean = new DownloadMarkBean();
        downloadMarkBean.setPlayDataTime(playDataTime);
        downloadMarkBean.setPlayNow(true);
        updateHboDownloadMarkBean(contentId, downloadMarkBean, sessionToken, channelPartnerID);
    }

    private void updateHboDownloadMarkBean(String contentId, final DownloadMarkBean downloadMarkBean,
                                           String sessionToken, String channelPartnerID, ApiObserver apiObserver) {
        // Assigning to the raw Observer type lets the caller's ApiObserver subscribe to the
        // wildcard-typed stream built below.
        Observer observer = apiObserver;
        // With no network the method returns before subscribing, so no observer callback ever
        // fires.
        if (!NetworkUtil.isNetWorkAvailable(HboSdk.getContext())) {
            return;
        }
        downloadMarkBean.setSessionToken(sessionToken);
        downloadMarkBean.setChannelPartnerID(channelPartnerID);
        downloadMarkBean.setMultiProfileId("0");
        // The update endpoint takes the server record's _id, not the content ID, so the user's
        // download list is fetched first to map one to the other.
        DownloadModel downloadModel = new DownloadModel();
        // On any error, from listing or from updating, retry(3) resubscribes up to three more
        // times and repeats the list fetch before onError is delivered. When the caller passes no
        // observer, an empty one absorbs the result.
        downloadModel.listHboDownloads()
                .flatMap(new Function<DownloadTaskResponse, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(DownloadTaskResponse task) throws Exception {
                        // The first result whose content ID equals contentId is used; later
                        // duplicates are never updated.
                        for (DownloadTaskResponse.ResultsBean resultBean : task.getResults()) {
                            if (resultBean.getContentId().equals(contentId)) {
                                return RetrofitClient.getApi().updateDownloadMark(resultBean.get_id(), downloadMarkBean)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread());
                            }
                        }
                        // With no match, the API is not called and the string "Null" is emitted,
                        // so onNext receives a String instead of an update response.
                        return Observable.just("Null");
                    }
                })
                .retry(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiObserver == null ? new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object response) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                } : observer);
    }
}
