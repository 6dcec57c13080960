/*
 * Keeps database download tasks in step with the download service. A lazily created singleton
 * receives each TaskState through onTaskStateUpdater, matches it by URI to a cached
 * DownloadTaskBean, moves that task's status and informs the registered DownloadTrackerCallback
 * listeners on the main thread. Starting a download inserts the task, then prepares a DASH
 * DownloadHelper that selects every track. The resulting action reaches the service only after the
 * offline Widevine license, the advisory image and the language map have all been obtained.
 * Removal, expiry and pause go through service remove actions or the download manager, and finish
 * in deleteDownloadTaskBean. Most public operations do nothing until a session token is set or
 * stored.
 */
package com.teldetor.sdk.download;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.offline.DownloadAction;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.TrackKey;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashUtil;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;
import com.teldetor.sdk.HboSdk;
import com.teldetor.sdk.api.LanguageMapLoader;
import com.teldetor.sdk.bean.response.LanguageMapBean;
import com.teldetor.sdk.common.Constant;
import com.teldetor.sdk.greendao.DownloadTaskBean;
import com.teldetor.sdk.utils.HboSpUtils;
import com.teldetor.sdk.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks media that has been downloaded.
 */
public class DownloadTrackerImpl extends DownloadTracker {

    /**
     * Log tag for the start, pause and remove flow, kept apart from TAG, which is used for state
     * and license logging.
     */
    private static String DOWNLOAD_ACTION_LOG = "DownloadActionLog";
    private static String TAG = "DownloadTrackerImpl";
    private static DownloadTrackerImpl mDownloadTracker;
    private String sessionToken;
    private String channelPartnerID;

    /**
     * Shared monitor: it guards singleton creation in getInstance and also serializes license
     * fetches in downloadLicense, so a running license download can hold up first creation of the
     * tracker.
     */
    private static final byte[] LICENSE_LOCK= new byte[1];
    /**
     * Preference keys under which setSessionToken persists the credentials; the getters read them
     * back when the in-memory field is empty.
     */
    private static final String SP_SESSION_TOKEN = "sp sessionToken mark";
    private static final String SP_CHANNELPARTNER_ID = "sp channelpartner id";
    private static final String SP_PROFILE_ID = "sp profile id";
    private static final String DOWNLOAD_TRACKER_ACTION_FILE = "tracked_actions";
    private String profileId;
    /**
     * Static, so the callbacks are kept apart from any one instance; the notify methods iterate it
     * on the main thread.
     */
    private static ArrayList<DownloadTrackerCallback> listeners = new ArrayList();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by download URL string. It holds the bean objects whose status and percentage
     * notifyListeners changes in place, so listeners receive those same instances. Only
     * rebuildTaskMap fills it, and nothing empties it.
     */
    private Map<String, DownloadTaskBean> mDownloadTaskBeanMap = new HashMap<>();

    public DownloadTrackerImpl(DataSource.Factory dataSourceFactory, File actionFile, DownloadAction.Deserializer... deserializers) {
        // The map is seeded from the database right after the base class is built, so state
        // updates arriving later can find their tasks.
        super(dataSourceFactory, actionFile, deserializers);
        rebuildTaskMap();
    }

    /**
     * Lazily builds the single tracker with the SDK's data source factory and an action file in
     * the download directory. It then registers the tracker both as the service's task-state
     * updater and as a download-manager listener. The second null check inside the lock stops two
     * racing callers from creating and registering two trackers.
     */
    public static DownloadTrackerImpl getInstance() {
        if (mDownloadTracker == null) {
            synchronized (LICENSE_LOCK){
                if(mDownloadTracker == null){
                    mDownloadTracker = new DownloadTrackerImpl(HboSdk.buildDataSourceFactory(), new File(Constant.getDownloadDirectory(), DOWNLOAD_TRACKER_ACTION_FILE));
                    DemoDownloadService.setTaskStateUpdater(mDownloadTracker);
                    HboSdk.getDownloadManager().addListener(mDownloadTracker);
                }
            }

        }
        return mDownloadTracker;
    }

    /**
     * Each registration also removes expired downloads and replays every non-deleted task through
     * onComplete after one second, so a newly added screen gets the current list; listeners
     * already registered receive the replay too.
     */
    public static void addListener(DownloadTrackerCallback callback) {
        listeners.add(callback);
        getInstance().rebuildExpired();
        getInstance().initUpdate();

    }

    /**
     * Prefers the value set in this process and, when it is empty, falls back to the persisted
     * preference with "" as default, so after a restart the stored session still enables the
     * operations guarded by this check. The two getters below follow the same pattern.
     */
    public String getSessionToken(){
        if(TextUtils.isEmpty(sessionToken)){
            return (String) HboSpUtils.get(SP_SESSION_TOKEN, "");
        }
        return sessionToken;
    }

    public String getChannelPartnerID() {
        if(TextUtils.isEmpty(channelPartnerID)){
            return (String) HboSpUtils.get(SP_CHANNELPARTNER_ID, "");
        }
        return channelPartnerID;
    }

    public String getProfileId() {
        if(TextUtils.isEmpty(profileId)){
            return (String) HboSpUtils.get(SP_PROFILE_ID, "");
        }
        return profileId;
    }

    /**
     * Persists before caching so the getters' fallback matches the cached values, then refreshes
     * the task map and removes expired downloads, which needs the token just stored.
     */
    public void setSessionToken(String sessionToken, String channelPartnerID, String profileId) {
        HboSpUtils.put(SP_SESSION_TOKEN, sessionToken);
        HboSpUtils.put(SP_CHANNELPARTNER_ID, channelPartnerID);
        HboSpUtils.put(SP_PROFILE_ID, profileId);

        this.sessionToken = sessionToken;
        this.channelPartnerID = channelPartnerID;
        this.profileId = profileId;
        rebuildTaskMap();
        rebuildExpired();
    }

    /**
     * Replays every task not marked deleted through the delayed onComplete notification.
     */
    private void initUpdate() {
        List<DownloadTaskBean> downloadTaskBeanList = DbUtils.findAllNoDeleteDownloads();
        for (DownloadTaskBean downloadTaskBean : downloadTaskBeanList) {
            notifyOnCompleteListeners(downloadTaskBean);
        }
    }

    /**
     * The inherited handling runs first; only then is the state matched to the cached database
     * task.
     */
    @Override
    public void onTaskStateUpdater(DownloadManager.TaskState taskState) {
        super.onTaskStateUpdater(taskState);
        notifyListeners(taskState);
    }

    /**
     * 删除过期视频的下载
     */
    public void rebuildExpired() {
        // Without a session nothing is removed; each expired task returned by the database goes
        // through the same removal path as a manual delete.
        if(TextUtils.isEmpty(
                getSessionToken()))
            return;

        List<DownloadTaskBean> expired = DbUtils.rebuildExpired();
        if(expired != null && expired.size() > 0){
            for (DownloadTaskBean downloadTaskBean : expired){
                delteExoDownloadActionFiles(downloadTaskBean);

            }
        }

    }

    private void notifyListeners(DownloadManager.TaskState taskState) {
        LogUtils.d(TAG, "onDownloadsChanged() [" + taskState.action.uri +"]"+ taskState.downloadPercentage+"               "+taskState.state+"   "+taskState.isRemove());
        // Updates for a URI with no cached task are not tracked: unless the update is itself a
        // removal, a remove action is issued so the download manager drops that download.
        DownloadTaskBean downloadTaskBean = mDownloadTaskBeanMap.get(taskState.action.uri.toString());
        if (downloadTaskBean == null){
            if (!taskState.isRemove())
                removeDownload(taskState.action.uri);
            return;
        }

        if (!downloadTaskBean.getComplete50percent()) {
            float needCheckPercent = taskState.downloadPercentage;
        }
        // A removal update finishes the delete: license file, deletion reports, final status and
        // onRemoveFinish.
        if(taskState.isRemove()) {
            deleteDownloadTaskBean(downloadTaskBean);
            return;
        }
        // State 2 counts as completion (status 4) only when changeState accepts the move.
        // Completion is reported through DownloadTrackerModel and onComplete, and the method
        // returns before the percentage update and onDataChange below.
        if (taskState.state == 2 && downloadTaskBean.changeState(taskState.downloadPercentage, 4, 2)) {//更改成已完成
            LogUtils.d(TAG, "已完成");
            new DownloadTrackerModel().setHboDownloadComplete(downloadTaskBean.getContentId(),
                    getSessionToken(),
                    getChannelPartnerID(),
                    getProfileId());
            rebuildTaskMap();
            notifyOnCompleteListeners(downloadTaskBean);
            return;
        }
        // In the start, stop and waiting branches a successful changeState only refreshes the map.
        // Whichever branch applies, control falls through to record the percentage and send
        // onDataChange, so listeners see progress even when the status did not change.
        if (taskState.state == 1 && downloadTaskBean.changeState(taskState.downloadPercentage, 2, -1, 0, 1, 3)) {//更改成开始
            LogUtils.d(TAG, "开始下载");
            rebuildTaskMap();
        }
        if (taskState.state == 0 && downloadTaskBean.changeState(taskState.downloadPercentage, 3, 1, 2)) {//更改成停止
            LogUtils.d(TAG, "暂停下载");
            rebuildTaskMap();
        }
        if (taskState.state == 5 && downloadTaskBean.changeState(taskState.downloadPercentage, 1, -1, 0, 2, 3)) {//更改成等待
            LogUtils.d(TAG, "加入等待队列");
            rebuildTaskMap();
        }
        downloadTaskBean.setDownloadPercentage(taskState.downloadPercentage);
        notifyDataChangeListeners(downloadTaskBean);

    }

    /**
     * onComplete and onRemoveFinish are posted with a 1000 ms delay, onDataChange with none. All
     * of them run on the main looper and read the listener list when they run, so a listener added
     * during the delay is included.
     */
    private void notifyOnCompleteListeners(final DownloadTaskBean downloadTaskBean) {
        if(listeners != null){
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (DownloadTrackerCallback listener : listeners) {
                        listener.onComplete(downloadTaskBean);
                    }
                }
            }, 1000);
        }
    }

    private void notifyRemoveFinishListeners(final DownloadTaskBean downloadTaskBean) {
        if(listeners != null){
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onRemoveFinish(downloadTaskBean);
                    }
                }
            }, 1000);
        }
    }

    private void notifyDataChangeListeners(final DownloadTaskBean downloadTaskBean) {
        if(listeners != null){
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (DownloadTrackerCallback listener : listeners) {
                        listener.onDataChange(downloadTaskBean);
                    }
                }
            });
        }
    }

    public static void removeListener(DownloadTrackerCallback listener) {
        listeners.remove(listener);
    }

    /**
     * Removes by URI alone, as notifyListeners does for untracked URIs and removeAllDownloads does
     * for every tracked action; the title bytes are a fixed placeholder because no metadata is at
     * hand.
     */
    public void removeDownload(Uri url){
        if(TextUtils.isEmpty(
                getSessionToken()))
            return;

        LogUtils.d(DOWNLOAD_ACTION_LOG, "removeContentBeans Download: "+url);
        String defaultTitle = "removeContentBeans";

        // "mpd" selects a DASH helper; the remove action it builds is handed to
        // DemoDownloadService rather than applied here.
        DownloadHelper downloadHelper =
                getDownloadHelper(url, "mpd");
        DownloadAction removeAction = downloadHelper.getRemoveAction(Util.getUtf8Bytes(defaultTitle));
        DownloadService.startWithAction(HboSdk.getContext(), DemoDownloadService.class, removeAction, false);
    }

    public void removeDownload(DownloadTaskBean downloadTaskBean){
        if(TextUtils.isEmpty(
                getSessionToken()))
            return;

        LogUtils.d(DOWNLOAD_ACTION_LOG, "removeContentBeans Download: "+downloadTaskBean.getContentId());

        // Removal by task shares the path that expiry and timeout also use.
        delteExoDownloadActionFiles(downloadTaskBean);
    }

    private void delteExoDownloadActionFiles(DownloadTaskBean downloadTaskBean){
        // A task absent from the cached map is finalized directly, without a service remove
        // action. Otherwise a remove action is sent, and the finishing work runs if the removal
        // update comes back through notifyListeners.
        DownloadTaskBean cachedDownloadBean = mDownloadTaskBeanMap.get(downloadTaskBean.getUrl());
        if(cachedDownloadBean == null){
            //try delete the activity task without any updater
            deleteDownloadTaskBean(downloadTaskBean);
            return;
        }

        // The action data is the first title name from the metadata, or "" when the metadata or
        // the title list is missing or empty.
        String downloadTitle = "";
        if(downloadTaskBean.getMetadataBean() != null && downloadTaskBean.getMetadataBean().getTitleInformations() != null && downloadTaskBean.getMetadataBean().getTitleInformations().size() > 0){
            downloadTitle = downloadTaskBean.getMetadataBean().getTitleInformations().get(0).getName();
        }
        DownloadHelper downloadHelper =
                getDownloadHelper(Uri.parse(downloadTaskBean.getUrl()), "mpd");
        DownloadAction removeAction = downloadHelper.getRemoveAction(Util.getUtf8Bytes(downloadTitle));
        DownloadService.startWithAction(HboSdk.getContext(), DemoDownloadService.class, removeAction, false);
    }

    private void deleteDownloadTaskBean(DownloadTaskBean downloadTaskBean){
        // The license file path is derived from the manifest URI, so every task sharing that URI
        // shares one license file, and deleting it affects all of them.
        Uri url = Uri.parse(downloadTaskBean.getUrl());
        File lincenseFile = new File(Constant.getPemPath(url));
        if (lincenseFile.exists()){
            lincenseFile.delete();
        }

        // Each database task with this URI is reported as deleted through DownloadTrackerModel
        // with the current credentials.
        List<DownloadTaskBean> needDelete = DbUtils.findAllDownloadTasksByUri(url);
        for (DownloadTaskBean downloadTaskBean1 : needDelete){
            new DownloadTrackerModel().deleteHboDownload(downloadTaskBean1.getContentId(),
                    getSessionToken(),
                    getChannelPartnerID(),
                    getProfileId());
        }

        // The final status depends on canDelete: 6, which the comment marks as a successful
        // delete, or 5, marked as expired.
        if(downloadTaskBean.getCanDelete()){//成功删除
            downloadTaskBean.changeState(0, 6, -1, 0, 1, 2, 3, 4, 5);
            LogUtils.d(TAG, "已删除");
        } else if(!downloadTaskBean.getCanDelete()){//过期
            downloadTaskBean.changeState(0, 5, -1, 0, 1, 2, 3, 4);
            LogUtils.d(TAG, "已过期");
        }
        // After the map refresh, listeners get onRemoveFinish one second later.
        rebuildTaskMap();
        notifyRemoveFinishListeners(downloadTaskBean);
    }

    public void pauseDownload(Uri url){
        if(TextUtils.isEmpty(getSessionToken()))
            return;

        // A task still lacking its license or advisory image has not been handed to the service
        // yet, so pausing it only sets status 3 on the bean and notifies listeners.
        DownloadTaskBean downloadTaskBean = DbUtils.findActivityDownloadTaskByUri(url);
        if(downloadTaskBean != null
                && (!downloadTaskBean.getHadDownLicense() || !downloadTaskBean.getHadDownAdvisoryImage())){//当前程圄正在下载那license与imag,并且这个下载任务已经存在数据库中， 在下载过程中手动暂停
            LogUtils.d(DOWNLOAD_ACTION_LOG, downloadTaskBean.getContentId()+" pause a no start download");

            downloadTaskBean.changeState(downloadTaskBean.getDownloadPercentage(), 3, downloadTaskBean.getStatus());
            notifyDataChangeListeners(downloadTaskBean);
        } else {//普通的下载暂停
            // Otherwise the action recorded for the URI is stopped through the download manager; a
            // URI with no recorded action is ignored.
            DownloadAction downloadAction = trackedDownloadStates.get(url);
            LogUtils.d(DOWNLOAD_ACTION_LOG, "pause a normal download");
            if(downloadAction != null){
                HboSdk.getDownloadManager().stopOneTask(downloadAction);
            }
        }
    }

    public int removeAllDownloads(){
        if(TextUtils.isEmpty(
                getSessionToken()))
            return 0;

        LogUtils.d(DOWNLOAD_ACTION_LOG, "removeAllDownloads");
        List<DownloadTaskBean> downloadTaskBeanList = DbUtils.findAllNoDeleteDownloads();
        for (DownloadTaskBean downloadTaskBean : downloadTaskBeanList){
            // Each non-deleted task either moves to status 6 through changeState or, when that
            // move is refused, gets canDelete set, so deleteDownloadTaskBean later records it as
            // deleted rather than expired.
            if(!downloadTaskBean.changeState(0, 6, 5))
                downloadTaskBean.setCanDelete(true);
        }

        // The count is taken from the tracked actions before the remove actions are issued, so
        // tasks only in the database are not counted; for example, three tracked actions and five
        // database tasks return 3.
        int count = trackedDownloadStates.size();
        for (Map.Entry<Uri, DownloadAction> entry : trackedDownloadStates.entrySet()) {
            removeDownload(entry.getKey());
        }

        return count;
    }

    /**
     * 开始下载-> 准备下载 -> 下载详情选择 -> 下载(结束)
     */
    public void startDownload(DownloadTaskBean mDownloadTaskBean) {
        // Without a session nothing starts. The task is inserted first so later lookups by content
        // id find it; the rest runs 30 ms later on the main thread.
        if(TextUtils.isEmpty(getSessionToken()))
            return;

        LogUtils.d(DOWNLOAD_ACTION_LOG, "startDownload:  "+mDownloadTaskBean.getContentId());
        DbUtils.insertDownloadTask(mDownloadTaskBean);

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HboSdk.getDownloadManager().startDownloads();

                // The task is queued (status 1) when the manager is skipping actions or the
                // downloading count equals 3, otherwise marked as started (status 2). For example,
                // two downloading tasks let a new one start, while three queue it.
                if(HboSdk.getDownloadManager().isSkipDownloadActions() || DbUtils.findDownloadingStateDownloadTask().size() == 3)
                    mDownloadTaskBean.changeState(mDownloadTaskBean.getDownloadPercentage(), 1, -1, 0, 3);
                else{
                    mDownloadTaskBean.changeState(mDownloadTaskBean.getDownloadPercentage(), 2, -1, 0, 3);
                }

                notifyDataChangeListeners(mDownloadTaskBean);

                String downloadTitle = "";
                if(mDownloadTaskBean.getMetadataBean() != null && mDownloadTaskBean.getMetadataBean().getTitleInformations() != null && mDownloadTaskBean.getMetadataBean().getTitleInformations().size() > 0){
                    downloadTitle = mDownloadTaskBean.getMetadataBean().getTitleInformations().get(0).getName();
                }

                // A URI whose action is already tracked skips preparation and reuses that action.
                // Otherwise the helper is prepared, and StartDownloadDialogHelper builds the
                // action once the manifest is known.
                if(trackedDownloadStates.get(Uri.parse(mDownloadTaskBean.getUrl())) != null) {//已经存在下载的资源
                    rebuildTaskMap();
                    startServiceWithAction(mDownloadTaskBean, trackedDownloadStates.get(Uri.parse(mDownloadTaskBean.getUrl())));
                    return;
                }

                DownloadHelper downloadHelper =
                        getDownloadHelper(Uri.parse(mDownloadTaskBean.getUrl()), "mpd");
                new StartDownloadDialogHelper(mDownloadTaskBean, downloadHelper, downloadTitle).prepare();
            }
        },30);
    }

    /**
     * Gate before the service sees the action: three sources are zipped, and the download only
     * starts if each of them reports success.
     */
    private void startServiceWithAction(DownloadTaskBean downloadTaskBean, DownloadAction downloadAction){
        LogUtils.d(DOWNLOAD_ACTION_LOG, "startServiceWithAction:  "+downloadTaskBean.getContentId());

        //下载的条件1: 下载license 条件2:下载advisory image 条件3:加载语言映射, 全部成功才开始下载
        DownloadTaskBean downloadTaskBeanFind = DbUtils.findActivityDownloadTaskByContentId(downloadTaskBean.getContentId());

        // Emits a single Boolean and never completes; zip pairs this first value with the first
        // value of the other two sources. A stored license skips the fetch, otherwise
        // downloadLicense gets five retries.
        Observable<Boolean> licenseObservable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if(!downloadTaskBeanFind.getHadDownLicense()){//没有下载license
                    LogUtils.d(DOWNLOAD_ACTION_LOG, downloadTaskBean.getContentId()+" no license,  start download license: "+(downloadTaskBeanFind.getUrl() ));
                    downloadLicense(Uri.parse(downloadTaskBeanFind.getUrl() ),
                            downloadTaskBeanFind.getLicenseLink(), 5,
                            new LicenseAndPicDownloadCallback() {
                                @Override
                                public void onSuccess() {
                                    LogUtils.d(DOWNLOAD_ACTION_LOG, downloadTaskBean.getContentId()+" start download license success");
                                    emitter.onNext(true);
                                }

                                @Override
                                public void onFailure() {
                                    LogUtils.d(DOWNLOAD_ACTION_LOG, downloadTaskBean.getContentId()+" start download license failure");
                                    emitter.onNext(false);
                                }
                            });
                } else {
                    LogUtils.d(DOWNLOAD_ACTION_LOG, downloadTaskBean.getContentId()+" had license");
                    emitter.onNext(true);
                }
            }
        }).doOnNext(new Consumer<Boolean>() {
            // The flag is set only on success, so a failed fetch leaves the task marked as having
            // no license.
            @Override
            public void accept(Boolean aBoolean) throws Exception {//license 下载完成才改变状态
                if(aBoolean){
                    downloadTaskBeanFind.setHadDownLicense(true);
                }
            }
        });

        // Same pattern for the advisory image, loaded in up to five attempts, with the flag set
        // only on success.
        Observable<Boolean> picObservable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if(!downloadTaskBeanFind.getHadDownAdvisoryImage()){//没有下载Advisory图片
                    LogUtils.d(DOWNLOAD_ACTION_LOG, downloadTaskBean.getContentId()+" no image,  start download image: "+(downloadTaskBeanFind.getAdvisoryImage() ));

                    downloadImage(downloadTaskBeanFind.getAdvisoryImage(), 5, new LicenseAndPicDownloadCallback() {
                        @Override
                        public void onSuccess() {
                            LogUtils.d(DOWNLOAD_ACTION_LOG, downloadTaskBean.getContentId()+" start download image success");
                            emitter.onNext(true);
                        }

                        @Override
                        public void onFailure() {
                            LogUtils.d(DOWNLOAD_ACTION_LOG, downloadTaskBean.getContentId()+" start download image failure");
                            emitter.onNext(false);
                        }
                    });

                } else {
                    LogUtils.d(DOWNLOAD_ACTION_LOG, downloadTaskBean.getContentId()+" had image");
                    emitter.onNext(true);
                }
            }
        }).doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if(aBoolean) {
                    downloadTaskBeanFind.setHadDownAdvisoryImage(true);
                }
            }
        });

        // Its value only matters as a non-null map; the map's contents are not used here.
        Observable languageObservable = new LanguageMapLoader().load();

        Observable.zip(licenseObservable, picObservable, languageObservable, new Function3<Boolean, Boolean, Map<Integer, List<LanguageMapBean>>, Boolean>() {
            @Override
            public Boolean apply(@NonNull Boolean downLicense, @NonNull Boolean downPic, @NonNull Map<Integer, List<LanguageMapBean>> languageMap) throws Exception {
                return downLicense && downPic && (languageMap != null);
            }
        }).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean isSuccess) {
                // The task is read again by content id because its status may have changed while
                // the prerequisites were fetched; a missing task ends the chain without any
                // notification.
                DownloadTaskBean downloadTaskBean1 = DbUtils.findActivityDownloadTaskByContentId(downloadTaskBean.getContentId());
                if (downloadTaskBean1 != null){
                    if(isSuccess){
                        LogUtils.d(DOWNLOAD_ACTION_LOG, "license and image download success");
                        // The service is started only when changeState accepts status 2, so a
                        // refused transition leaves the action unsent.
                        boolean changed = downloadTaskBean1.changeState(downloadTaskBean1.getDownloadPercentage(), 2, 1, 2);
                        if (changed) {
                            startServiceWithActionStep2(downloadAction);
                        }

                    } else {
                        LogUtils.d(DOWNLOAD_ACTION_LOG, "license and image download failure");
                        // A failure sets status -1 and notifies listeners only if changeState
                        // accepts it; onError below does the same.
                        boolean changed = downloadTaskBean1.changeState(downloadTaskBean1.getDownloadPercentage(), -1, 1, 2);
                        if (changed) {
                            LogUtils.d(DOWNLOAD_ACTION_LOG, "license and image download failure, notify ERROR!");
                            notifyDataChangeListeners(downloadTaskBean1);
                        }
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                DownloadTaskBean downloadTaskBean1 = DbUtils.findActivityDownloadTaskByContentId(downloadTaskBean.getContentId());
                if (downloadTaskBean1 != null && downloadTaskBean1.changeState(downloadTaskBean1.getDownloadPercentage(), -1, 1, 2)) {
                    notifyDataChangeListeners(downloadTaskBean1);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 实际下载前最后步骤
     */
    private void startServiceWithActionStep2(DownloadAction downloadAction) {
        // Final hand-off: the prepared action is sent to DemoDownloadService.
        LogUtils.d(DOWNLOAD_ACTION_LOG, "startServiceWithActionStep2 , SUCCESS !!!");
        DownloadService.startWithAction(
                HboSdk.getContext(), DemoDownloadService.class, downloadAction, false);
    }

    /**
     * 重新构建
     */
    private void rebuildTaskMap() {
        LogUtils.d("onDownloadsChanged", "rebuildTaskMap");
        List<DownloadTaskBean> downloadTaskBeanList = DbUtils.findAllNoDeleteDownloads();
        for (DownloadTaskBean downloadTaskBean : downloadTaskBeanList){
            DownloadTaskBean saveDownloadTaskBean =  mDownloadTaskBeanMap.get(downloadTaskBean.getUrl());
            // An entry is replaced only when it is missing or its cached status is 5 or above, the
            // statuses deleteDownloadTaskBean sets. Live entries keep their in-memory objects, so
            // a cached status 2 is not overwritten by the database copy.
            if (saveDownloadTaskBean == null || saveDownloadTaskBean.getStatus() >= 5)
                mDownloadTaskBeanMap.put(downloadTaskBean.getUrl(), downloadTaskBean);
        }
    }

    /**
     * 下载超时处理
     */
    public void setDownloadTimeout(DownloadTaskBean downloadTaskBean){
        // The removal is sent first; then the restart flags and status -1 are set on the bean
        // passed in.
        delteExoDownloadActionFiles(downloadTaskBean);
        downloadTaskBean.setErrorNotAllowRestart(true);
        downloadTaskBean.setCanStartAuto(false);
        downloadTaskBean.setStatus(-1);
    }

    /**
     * When inputs are missing or a non-empty license file already exists, the callback runs on the
     * caller's thread; otherwise the fetch runs on a new thread. For example, retryTime 5 allows
     * six attempts, the first plus five retries, each on its own thread.
     */
    private void downloadLicense(Uri dashManifestUri, String widevineLicenseUrl, int retryTime, final LicenseAndPicDownloadCallback licenseAndPicDownloadCallback) {
        LogUtils.d(TAG, "start download license dashUri:  "+dashManifestUri);
        LogUtils.d(TAG, "start download license widevineLicenseUrl:  "+widevineLicenseUrl);

        // Missing input fails at once, without retries.
        if(dashManifestUri == null || TextUtils.isEmpty(dashManifestUri.toString()) || TextUtils.isEmpty(widevineLicenseUrl)){
            LogUtils.d(TAG, "onfailure 1");
            licenseAndPicDownloadCallback.onFailure();
            return;
        }

        File lincenseFile = new File(Constant.getPemPath(dashManifestUri));
        if (lincenseFile.exists() && lincenseFile.length() != 0){
            licenseAndPicDownloadCallback.onSuccess();
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file is checked again outside and then inside the lock, because another
                // thread may have written this URI's license while this one waited.
                if (lincenseFile.exists() && lincenseFile.length() > 0) {
                    LogUtils.d(TAG, "onSuccess 1");
                    licenseAndPicDownloadCallback.onSuccess();
                    return;
                }

                synchronized (LICENSE_LOCK){
                    if (lincenseFile.exists() && lincenseFile.length() > 0) {
                        LogUtils.d(TAG, "onSuccess 2");
                        licenseAndPicDownloadCallback.onSuccess();
                        return;
                    }

                    DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("ExoPlayerDemo");
                    DataSource dataSource = dataSourceFactory.createDataSource();
                    try {

                        // An existing empty file left by a failed try is reused; createNewFile
                        // reports whether this thread created the file.
                        lincenseFile.getParentFile().mkdirs();
                        // The key set id is written when this thread created the file or when the
                        // file is still empty, for example from a failed try.
                        boolean newCreateFile = lincenseFile.createNewFile();

                        // The manifest is loaded to read DRM init data from its first period; the
                        // Widevine helper then requests an offline license and returns its key set
                        // id.
                        DashManifest dashManifest = DashUtil.loadManifest(dataSource, dashManifestUri);

                        OfflineLicenseHelper offlineLicenseHelper = OfflineLicenseHelper.newWidevineInstance(widevineLicenseUrl, dataSourceFactory);
                        byte[] offlineLicenseKeySetId =
                                offlineLicenseHelper.downloadLicense(
                                        DashUtil.loadDrmInitData(dataSource, dashManifest.getPeriod(0)));

                        long licenseDurationRemainingSec =
                                offlineLicenseHelper.getLicenseDurationRemainingSec(offlineLicenseKeySetId).first;
                        LogUtils.d(
                                TAG,
                                "Check the downloaded license duration: " + licenseDurationRemainingSec + " seconds");


                        // The key set id is stored as the file's raw bytes, which the existence
                        // and length checks above treat as a finished license.
                        if (newCreateFile || lincenseFile.length() == 0) {
                            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(lincenseFile));
                            bufferedOutputStream.write(offlineLicenseKeySetId);
                            bufferedOutputStream.flush();
                            dataSource.close();
                        }

                        LogUtils.d(TAG, "onSuccess 3");
                        //下载成功
                        licenseAndPicDownloadCallback.onSuccess();
                        return;
                    } catch (Exception e) {
                        LogUtils.d(DOWNLOAD_ACTION_LOG, "license exception: "+e.getLocalizedMessage());
                        e.printStackTrace();
                    }
                }

                // Reached after an exception, outside the lock. Each retry recurses with one fewer
                // try, and onFailure fires when none remain.
                if(retryTime > 0) {
                    LogUtils.d(TAG, "retry:  "+retryTime);
                    downloadLicense(dashManifestUri, widevineLicenseUrl, retryTime - 1, licenseAndPicDownloadCallback);
                } else {
                    LogUtils.d(TAG, "onFailure 2");
                    licenseAndPicDownloadCallback.onFailure();
                }
            }
        }).start();

    }

    private void downloadImage(final String url, final int retryTime, final LicenseAndPicDownloadCallback licenseAndPicDownloadCallback){
        // Loads the image through Glide into a target that discards it, and each load failure
        // retries with one fewer attempt. For example, retryTime 5 gives five loads and then
        // onFailure once the count reaches 0; a count of 0 or less fails without loading.
        if (retryTime > 0) {
            Glide.with(HboSdk.getContext()).load(url).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    licenseAndPicDownloadCallback.onSuccess();
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    downloadImage(url, retryTime - 1, licenseAndPicDownloadCallback);
                }
            });

        } else {
            licenseAndPicDownloadCallback.onFailure();
        }
    }

    /**
     * Result of a license or image fetch, passed on to the emitters in startServiceWithAction.
     */
    private interface LicenseAndPicDownloadCallback{
        void onSuccess();
        void onFailure();
    }

    /**
     * DownloadHelper callback that turns a prepared manifest into a download action covering every
     * track and passes it to the prerequisite gate; nothing happens until prepare is called.
     */
    protected final class StartDownloadDialogHelper implements DownloadHelper.Callback {

        private final DownloadHelper downloadHelper;
        private final String name;
        private final List<TrackKey> trackKeys;
        private DownloadTaskBean mDownloadTaskBean;

        public StartDownloadDialogHelper(DownloadTaskBean downloadTaskBean, DownloadHelper downloadHelper, String name) {
            this.mDownloadTaskBean = downloadTaskBean;
            this.downloadHelper = downloadHelper;
            this.name = name;
            trackKeys = new ArrayList<>();
        }

        // DownloadHelper.Callback implementation.

        @Override
        public void onPrepared(DownloadHelper helper) {
            // Every period, group and track index becomes a TrackKey, so all tracks are
            // downloaded; for example, one period with groups of 3 and 1 tracks gives 4 keys.
            for (int i = 0; i < downloadHelper.getPeriodCount(); i++) {
                TrackGroupArray trackGroups = downloadHelper.getTrackGroups(i);
                for (int j = 0; j < trackGroups.length; j++) {
                    TrackGroup trackGroup = trackGroups.get(j);
                    for (int k = 0; k < trackGroup.length; k++) {
                        trackKeys.add(new TrackKey(i, j, k));
                    }
                }
            }
            // The UTF-8 title becomes the action's data.
            DownloadAction downloadAction =
                    downloadHelper.getDownloadAction(Util.getUtf8Bytes(name), trackKeys);
            startDownload(downloadAction);
        }

        @Override
        public void onPrepareError(DownloadHelper helper, IOException e) {
            Log.e(TAG, "Failed to start download", e);
            // A preparation failure marks the task -1 when changeState accepts it, and informs
            // listeners.
            if (mDownloadTaskBean.changeState(mDownloadTaskBean.getDownloadPercentage(), -1, 1, 2)) {
                notifyDataChangeListeners(mDownloadTaskBean);
            }
        }

        // Internal methods.

        private void startDownload(DownloadAction downloadAction) {
            // A URI already tracked is not started twice; recording the action before starting
            // lets the outer startDownload reuse it next time.
            if(trackedDownloadStates.containsKey(downloadAction.uri))
                return;
            trackedDownloadStates.put(downloadAction.uri, downloadAction);
            startServiceWithAction(mDownloadTaskBean, downloadAction);
            rebuildTaskMap();
        }

        public void prepare() {
            downloadHelper.prepare(this);
        }

    }
}
