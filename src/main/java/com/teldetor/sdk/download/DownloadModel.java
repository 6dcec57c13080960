/*
 * Talks to the SDK backend about downloads, using the user session saved in preferences and the
 * territory supplied by GeogModel. addHboDownload registers a download for this device.
 * listHboDownloads fetches the active downloads and reconciles them with the local database in
 * both directions before passing the response on. Each method waits for the territory first,
 * subscribes on the io scheduler and delivers its result on the Android main thread.
 */
package com.teldetor.sdk.download;

import android.os.Build;

import com.teldetor.sdk.HboSdk;
import com.teldetor.sdk.api2.RetrofitClient;
import com.teldetor.sdk.bean.NormalResponse;
import com.teldetor.sdk.bean.UserInfo;
import com.teldetor.sdk.bean.request.DownloadMarkBean;
import com.teldetor.sdk.bean.response.DownloadTaskResponse;
import com.teldetor.sdk.greendao.DownloadTaskBean;
import com.teldetor.sdk.utils.ContentTypeUtils;
import com.teldetor.sdk.utils.DeviceUtils;
import com.teldetor.sdk.utils.GeogModel;
import com.teldetor.sdk.utils.HboSpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadModel {
    public Observable<NormalResponse> addHboDownload(DownloadTaskBean taskBean) {
        // The user stored under "user_bean" supplies the session token and channel partner ID that
        // the backend expects with each request.
        UserInfo userInfo = (UserInfo) HboSpUtils.getObject("user_bean");
        final String sessionToken = userInfo.getSessionToken();
        final String channelPartnerID = userInfo.getChannelPartnerID();

        final DownloadMarkBean downloadMarkBean = new DownloadMarkBean();
        downloadMarkBean.setContentId(taskBean.getContentId());
        downloadMarkBean.setContentType(ContentTypeUtils.transform(taskBean.getContentType()));
        downloadMarkBean.setTvseriesId(taskBean.getSeriesContentId());
        // Profile "0" is the same profile ID that listHboDownloads queries with.
        downloadMarkBean.setMultiProfileId("0");
        DownloadMarkBean.DeviceDetailsBean deviceDetailsBean = new DownloadMarkBean.DeviceDetailsBean();
        deviceDetailsBean.setDeviceName(android.os.Build.PRODUCT);
        deviceDetailsBean.setDeviceType("android");
        deviceDetailsBean.setModelNo(android.os.Build.MODEL);
        // The serial number is DeviceUtils.getUniqueId(), the value listHboDownloads compares
        // against to pick out this device's entries.
        deviceDetailsBean.setSerialNo(DeviceUtils.getUniqueId());
        downloadMarkBean.setDeviceDetails(deviceDetailsBean);
        downloadMarkBean.setSessionToken(sessionToken);
        downloadMarkBean.setChannelPartnerID(channelPartnerID);

        // The territory arrives asynchronously, so the bean is completed inside flatMap and the
        // request is sent only once the territory is known.
        return GeogModel.getInstance().getGeog().flatMap(new Function<String, ObservableSource<NormalResponse>>() {
            @Override
            public ObservableSource<NormalResponse> apply(String geog) throws Exception {
                downloadMarkBean.setTerritory(geog);
                return RetrofitClient.getApi()
                        .addDownloadMark(downloadMarkBean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DownloadTaskResponse> listHboDownloads() {
        UserInfo userInfo = (UserInfo) HboSpUtils.getObject("user_bean");
        final String sessionToken = userInfo.getSessionToken();
        final String channelPartnerID = userInfo.getChannelPartnerID();
        return GeogModel.getInstance().getGeog().flatMap(new Function<String, ObservableSource<DownloadTaskResponse>>() {
            @Override
            public ObservableSource<DownloadTaskResponse> apply(String geog) throws Exception {
                return RetrofitClient.getApi()
                        .getDownloadTasks(sessionToken, channelPartnerID, "0", "active", geog,
                                DeviceUtils.getUniqueId(), HboSdk.language);
            }
        }).map(new Function<DownloadTaskResponse, DownloadTaskResponse>() {
            // Created once per listHboDownloads call and used to ask the server to delete stale
            // entries.
            DownloadTrackerModel downloadTrackerModel = new DownloadTrackerModel();

            @Override
            public DownloadTaskResponse apply(DownloadTaskResponse downloadTaskResponse) throws Exception {
                List<DownloadTaskResponse.ResultsBean> resultsBeans = downloadTaskResponse.getResults();
                Map<String, DownloadTaskResponse.ResultsBean> serverDownloads = new HashMap<>();
                String uniqueId = DeviceUtils.getUniqueId();
                int total = downloadTaskResponse.getTotal();
                int totalDownload = downloadTaskResponse.getTotalDownload();
                // Iterates backwards so that removing the current entry does not shift entries
                // still to be visited. Every server entry is put into serverDownloads before the
                // device check, so the second pass treats even a removed entry as known to the
                // server.
                for (int i = resultsBeans.size() - 1; i >= 0; i--) {
                    DownloadTaskResponse.ResultsBean resultsBean = resultsBeans.get(i);
                    serverDownloads.put(resultsBean.getContentId(), resultsBean);
                    // Only entries recorded for this device are checked against the local
                    // database. When no active local task has the content ID, the server copy is
                    // deleted, dropped from the results and both counters fall by one. For
                    // example, total 5 and totalDownload 4 with two such entries become 3 and 2.
                    if (uniqueId.equals(resultsBean.getDeviceDetails().getSerialNo())) {
                        DownloadTaskBean taskBean = DbUtils.findActivityDownloadTaskByContentId(resultsBean.getContentId());
                        if (taskBean == null) {
                            downloadTrackerModel.deleteHboDownload(resultsBean.getContentId());
                            total--;
                            totalDownload--;
                            resultsBeans.remove(resultsBean);
                        }
                    }
                }
                List<DownloadTaskBean> downloadTaskBeans = DbUtils.findAllNoDeleteDownloads();
                if (downloadTaskBeans != null && downloadTaskBeans.size() > 0) {
                    DownloadTaskBean taskBean;
                    for (int i = downloadTaskBeans.size() - 1; i >= 0; i--) {
                        taskBean = downloadTaskBeans.get(i);
                        // A local, not-deleted task that the server does not list is marked as
                        // timed out through the download agency, unless it is flagged as not
                        // allowed to restart.
                        if (serverDownloads.get(taskBean.getContentId()) == null) {
                            if (!taskBean.getErrorNotAllowRestart()) {
                                HboSdk.getDownloadApplicationInitiator().getDownloadAgency().setDownloadTimeout(taskBean);
                            }
                        }
                    }
                }
                // The adjusted counts are written back so that callers see totals matching the
                // trimmed results list.
                downloadTaskResponse.setTotal(total);
                downloadTaskResponse.setTotalDownload(totalDownload);
                return downloadTaskResponse;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
