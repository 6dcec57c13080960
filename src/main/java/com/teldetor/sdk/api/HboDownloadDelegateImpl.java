/*
 * Starts, controls and looks up downloads by combining the shared download agency, DbUtils queries
 * and a chain of API requests. Lookups pass straight to DbUtils, and most control calls go to the
 * agency only after the inherited isLogin() check. Starting a download is asynchronous: stored
 * user, account download limit, current download count, content search, episode and series detail
 * for episodes, download URL and a storage check, the caller's URL choice, and finally saving the
 * task through DownloadModel before the agency starts it. A failure at any step ends the chain
 * with listener.onCallDownloadApiError.
 */
package com.teldetor.sdk.api;

import android.net.Uri;
import android.text.TextUtils;

import com.teldetor.sdk.HboSdk;
import com.teldetor.sdk.api2.HttpExceptionFactory;
import com.teldetor.sdk.bean.NormalResponse;
import com.teldetor.sdk.bean.UserInfo;
import com.teldetor.sdk.bean.response.AccountInfoBean;
import com.teldetor.sdk.bean.response.ContentBean;
import com.teldetor.sdk.bean.response.DownloadTaskResponse;
import com.teldetor.sdk.bean.response.DownloadUrlRsp;
import com.teldetor.sdk.bean.response.SearchResultBean;
import com.teldetor.sdk.bean.response.SeriesDetailResp;
import com.teldetor.sdk.download.AbstractDownloadAgency;
import com.teldetor.sdk.download.DbUtils;
import com.teldetor.sdk.download.DownloadModel;
import com.teldetor.sdk.greendao.DownloadTaskBean;
import com.teldetor.sdk.listener.DownloadUrlSelector;
import com.teldetor.sdk.listener.OnRespListener;
import com.teldetor.sdk.listener.OnStartDownloadApiListener;
import com.teldetor.sdk.utils.HboSpUtils;
import com.teldetor.sdk.utils.StorageUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class HboDownloadDelegateImpl extends HboDownloadDelegate {

    /**
     * Saves new tasks; it is used only in addDownloadTask, before the agency is asked to start.
     */
    private DownloadModel downloadModel=new DownloadModel();
    /**
     * Every request in the start chain goes through this delegate, so cancelling its requests also
     * stops chains still in progress.
     */
    HboApiDelegate apiDelegate=new HboApiDelegate.Builder().build();

    /**
     * Taken from HboSdk when the object is built, so the SDK's download initiator must be ready
     * before this constructor runs.
     */
    private final AbstractDownloadAgency downloadAgency;

    HboDownloadDelegateImpl() {
        super();
        downloadAgency=HboSdk.getDownloadApplicationInitiator().getDownloadAgency();
    }

    @Override
    public void addListener(AbstractDownloadAgency.DownloadTrackerCallback listener) {
        downloadAgency.addListener(listener);
    }

    @Override
    public DownloadTaskBean findActiveDownloadTaskByContentId(String contentId) {
        return DbUtils.findActivityDownloadTaskByContentId(contentId);
    }

    @Override
    public DownloadTaskBean findCompleteDownloadTaskByContentId(String contentId){
        return DbUtils.findCompleteTasksByContentId(contentId);
    }

    @Override
    public List<DownloadTaskBean> findExpiredDownloadTaskFromDb() {
        return DbUtils.findExpiredDownloadTask();
    }

    @Override
    public List<DownloadTaskBean> findNotExpiredDownloadTaskFromDb() {
        // Tasks expiring soon come first, followed by those expiring later; a new list is built so
        // the list returned by DbUtils is not extended by addAll.
        List<DownloadTaskBean> soonTasks = DbUtils.findExpiringSoonDownloadTask();
        List<DownloadTaskBean> lateTasks = DbUtils.findExpiringLateDownloadTask();
        List<DownloadTaskBean> notExpiredTasks=new ArrayList<>(soonTasks);
        notExpiredTasks.addAll(lateTasks);
        return notExpiredTasks;
    }

    @Override
    public void pauseAllDownload() {
        // Pending requests are cancelled before the login check, so this still happens when no
        // user is logged in; in that case it is the only effect.
        apiDelegate.cancelAllRequest();
        if(!isLogin()){
            return;
        }
        downloadAgency.pauseAllDownloads();
    }

    @Override
    public void pauseDownload(DownloadTaskBean systemDownload) {
        if(!isLogin()){
            return;
        }
        // The flag is cleared on the caller's bean before the agency is asked to pause that
        // content id.
        systemDownload.setCanStartAuto(false);
        downloadAgency.pauseDownload(systemDownload.getContentId());
    }

    @Override
    public int removeAllDownloads() {
        // Unlike the other control methods there is no login check here, and the count comes
        // straight from the agency.
        apiDelegate.cancelAllRequest();
        return downloadAgency.removeAllDownloads();
    }

    @Override
    public void removeDownload(DownloadTaskBean systemDownload) {
        if(!isLogin()){
            return;
        }

        // The bean is marked deletable before the agency removes its content id.
        systemDownload.setCanDelete(true);
        downloadAgency.removeDownload(systemDownload.getContentId());

    }

    @Override
    public void removeListener(AbstractDownloadAgency.DownloadTrackerCallback listener) {
        downloadAgency.removeListener(listener);
    }

    @Override
    public void restartDownload(DownloadTaskBean systemDownload) {
        if(!isLogin()){
            return;
        }
        // Restarting hands the existing bean straight to the agency, with no account, limit or
        // storage checks.
        downloadAgency.startDownload(systemDownload);
    }


    @Override
    public void startDownload(String contentId, OnStartDownloadApiListener listener) {
        // Returns at once; the outcome reaches the caller only through the listener callbacks.
        requestAccountInfo(contentId,listener);
    }

    @Override
    public void updateWatchTime(DownloadTaskBean downloadBean) {
        // The watch record is looked up by the task's URL, parsed as a Uri.
        DbUtils.watchDownload(Uri.parse(downloadBean.getUrl()));
    }


    private void requestAccountInfo(final String contentId, final OnStartDownloadApiListener listener) {
        // This needs a stored user; with no "user_bean" saved, an error is reported to the
        // listener before any request is sent.
        final UserInfo userInfo = (UserInfo) HboSpUtils.getObject("user_bean");
        if (userInfo == null) {
            listener.onCallDownloadApiError(contentId, HttpExceptionFactory.buildHttpException(HttpURLConnection.HTTP_UNAUTHORIZED, "User not logged in"));
            return;
        }
        apiDelegate.getAccountInfo(userInfo.getSessionToken(), userInfo.getChannelPartnerID(), "0", "en", new OnRespListener<AccountInfoBean>() {
            @Override
            public void onSuccess(AccountInfoBean resp) {
                // The limit is captured here so the nested download-count callback can compare
                // against it.
                final int downloadLimit=resp.getDownloadLimit();
                apiDelegate.listMyDownloads(userInfo.getSessionToken(),userInfo.getChannelPartnerID(),"0", "en", new OnRespListener<DownloadTaskResponse>() {
                    @Override
                    public void onSuccess(DownloadTaskResponse resp) {

                        // The comparison is strict: with a limit of 5, a total of 4 proceeds and a
                        // total of 5 is rejected with 403.
                        if(resp.getTotalDownload() < downloadLimit){
                            searchContentAndDownload(userInfo,contentId,listener);
                        }else {
                            listener.onCallDownloadApiError(contentId, HttpExceptionFactory.buildHttpException(HttpURLConnection.HTTP_FORBIDDEN, "User Download Limit Reached"));
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        listener.onCallDownloadApiError(contentId, throwable);
                    }
                });

            }

            @Override
            public void onError(Throwable throwable) {
                listener.onCallDownloadApiError(contentId, throwable);
            }
        });
    }

    /**
     * Only the first search result is used; the language is fixed to "en".
     */
    final void searchContentAndDownload(final UserInfo userInfo, final String contentId, final OnStartDownloadApiListener listener){
        apiDelegate.searchContentDetail(contentId, "en", new OnRespListener<SearchResultBean>() {

            @Override
            public void onSuccess(SearchResultBean resultBean) {
                List<ContentBean> contentBeans =resultBean.getResults();
                if(contentBeans!=null && contentBeans.size()>0){
                    ContentBean episodeBean = contentBeans.get(0);
                    // If the first result is null, neither a download nor an error is reported to
                    // the listener.
                    if(episodeBean!=null){
                        resolveDownloadTarget(userInfo, episodeBean, "en", listener);
                    }
                }else{
                    // A null or empty result list is sent through this callback's own onError as a
                    // 400, so the listener receives the original contentId.
                    onError(HttpExceptionFactory.buildHttpException(HttpURLConnection.HTTP_BAD_REQUEST, "Unknown Error: can't get content by contentId"));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                listener.onCallDownloadApiError(contentId, throwable);
            }
        });
    }

    private void resolveDownloadTarget(final UserInfo userInfo, final ContentBean contentBean, final String language, final OnStartDownloadApiListener listener) {

        // Only the exact type "episode" needs series data: its detail is fetched, then the series
        // detail for season "S" plus the season number, so season 2 becomes "S2".
        if (contentBean.getContentType().equals("episode")) {
            apiDelegate.getEpisodeDetail(contentBean.getContentId(), userInfo.getSessionToken(), userInfo.getChannelPartnerID(), "0", language, new OnRespListener<ContentBean>() {
                @Override
                public void onSuccess(final ContentBean episodeDetail) {
                    apiDelegate.getTvSeriesDetail(episodeDetail.getTvseriesId(), "S" + episodeDetail.getSeasonNumber(), userInfo.getSessionToken(), userInfo.getChannelPartnerID(), "0", language, new OnRespListener<SeriesDetailResp>() {

                        @Override
                        public void onSuccess(SeriesDetailResp seriesDetailResp) {
                            requestDownloadUrl(userInfo, episodeDetail, seriesDetailResp, listener);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Errors after the episode detail arrives are reported with the
                            // episode's content id.
                            listener.onCallDownloadApiError(episodeDetail.getContentId(), throwable);
                        }
                    });
                }

                @Override
                public void onError(Throwable throwable) {
                    listener.onCallDownloadApiError(contentBean.getContentId(), throwable);
                }
            });
        } else {// not an episode: no series details needed
            requestDownloadUrl(userInfo, contentBean, null, listener);
        }
    }

    private void requestDownloadUrl(final UserInfo userInfo, final ContentBean episodeBean, final SeriesDetailResp seriesDetailResp, final OnStartDownloadApiListener listener) {
        apiDelegate.getDownloadUrl(episodeBean, userInfo.getSessionToken(), userInfo.getChannelPartnerID(), "0", new OnRespListener<DownloadUrlRsp>() {
            @Override
            public void onSuccess(final DownloadUrlRsp downloadUrlRsp) {
                // The stream must be strictly smaller than the usable space: a 2,000,000,000 byte
                // stream with exactly 2,000,000,000 bytes free is rejected with 410.
                if (downloadUrlRsp.getStreamSizeInByte() >= StorageUtils.getUsableSpace()) {
                    listener.onCallDownloadApiError(episodeBean.getContentId(), HttpExceptionFactory.buildHttpException(HttpURLConnection.HTTP_GONE, "Insufficient storage space"));
                } else {
                    // Nothing more happens until the caller invokes downloadSelect on this
                    // selector.
                    listener.onDownloadUrlChoice(episodeBean, downloadUrlRsp, new DownloadUrlSelector() {
                        @Override
                        public void downloadSelect(String downloadUrl) {
                            // A null or empty choice ends the chain without any callback to the
                            // listener.
                            if (TextUtils.isEmpty(downloadUrl)) return;
                            // The choice counts as a tablet stream only if it is one of the values
                            // of the tablet URL map; any other URL is treated as not a tablet
                            // stream.
                            boolean isTablet = downloadUrlRsp.getDownloadURLs_TABLET().values().contains(downloadUrl);
                            addDownloadTask(userInfo, episodeBean, seriesDetailResp, downloadUrl, isTablet, downloadUrlRsp.getStreamSizeInByte(), downloadUrlRsp.getLicenseURLs().getWidevine(), downloadUrlRsp.getAdvisoryThemeUrl(), listener);
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable throwable) {
                listener.onCallDownloadApiError(episodeBean.getContentId(), throwable);
            }
        });
    }

    /**
     * Also reachable from the package, so callers can skip the search and URL steps when they
     * already hold the URL and license data.
     */
    final void addDownloadTask(UserInfo userInfo, ContentBean episodeBean, SeriesDetailResp seriesDetailResp,
                               String downloadUrl, final boolean isTablet, final long streamSize,
                               String licenseUrl, String advisoryThemeUrl, final OnStartDownloadApiListener listener) {

        // Series detail is null here for content that is not an episode.
        final DownloadTaskBean systemDownload = episodeBean.buildDownloadBean(downloadUrl, licenseUrl, advisoryThemeUrl, userInfo.getSpAccountID(),seriesDetailResp,null,null);

        Observer<NormalResponse> nrObserver = new Observer<NormalResponse>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(NormalResponse response) {
                // The agency starts only after DownloadModel emits a response, so the task has
                // been saved first; then the listener gets the bean, tablet flag and stream size.
                downloadAgency.startDownload(systemDownload);
                listener.onDownloadTaskBeanBuild(systemDownload,isTablet,streamSize);
            }

            @Override
            public void onError(Throwable e) {
                // If saving fails, the agency is never started and the error is reported under the
                // content id.
                listener.onCallDownloadApiError(episodeBean.getContentId(), e);
            }

            @Override
            public void onComplete() {

            }
        };

        // Subscribing is what triggers the save; the Disposable passed to onSubscribe is not kept.
        downloadModel.addHboDownload(systemDownload).subscribe(nrObserver);

    }

}
