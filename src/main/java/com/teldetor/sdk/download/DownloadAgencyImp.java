/*
 * Manages offline downloads by pairing each database task record (DownloadTaskBean, reached
 * through DbUtils) with a download in DownloadTracker. startDownload stores the record and picks a
 * state, then prepareLicenseAndImages fetches a Widevine offline license and up to three images in
 * parallel with RxJava zip. The tracker download starts only when all four fetches succeed.
 * Tracker progress comes back through notifyCurrentDownloads, which maps each Download state onto
 * the record, reports a status string through DownloadTrackerModel and notifies listeners.
 * Removal, expiry and timeout all pass through delteExoDownloadActionFiles. The shared lock makes
 * license fetches run one at a time.
 */
package com.teldetor.sdk.download;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.source.dash.DashUtil;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.teldetor.sdk.HboSdk;
import com.teldetor.sdk.api2.ApiObserver;
import com.teldetor.sdk.common.Constant;
import com.teldetor.sdk.greendao.DownloadTaskBean;
import com.teldetor.sdk.utils.LogUtils;
import com.teldetor.sdk.utils.NetworkUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function4;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class DownloadAgencyImp extends AbstractDownloadAgency {
    private static final String TAG = "DownloadAgencyImp";
    /**
     * Network availability seen on the previous checkContinueStartDownloads call. It starts false,
     * so a first call with isLogin true and no network returns early without pausing anything.
     */
    private boolean beforeNetWorkEnable;
    private Context mContext;
    private DownloadTracker mDownloadTracker = new DownloadTracker();
    /**
     * One monitor shared by every license thread of this instance. It makes license fetches run
     * one at a time and lets a thread re-check the license file after a thread that held it has
     * written that file.
     */
    private final byte[] lock = new byte[1];

    DownloadAgencyImp() {
        mContext = HboSdk.getContext();
    }

    /**
     * Ends a task record. It deletes the license file for its URL, then makes the
     * DownloadTrackerModel delete call for every record sharing that URI. It then sets a final
     * state from the canDelete and errorNotAllowRestart flags and notifies remove-finish
     * listeners. A null record makes this a no-op.
     */
    private void deleteDownloadTaskBean(DownloadTaskBean downloadTaskBean) {
        if (downloadTaskBean == null) {
            return;
        }
        // The license file path comes only from the URI, so all records with the same URL share
        // one file. Deleting it affects each of them, which is why the loop below covers every
        // record with this URI.
        Uri uri = Uri.parse(downloadTaskBean.getUrl());
        File file = new File(Constant.getPemPath(uri));
        if (file.exists()) {
            file.delete();
        }

        List<DownloadTaskBean> downloadTaskBeans = DbUtils.findAllDownloadTasksByUri(uri);
        for (DownloadTaskBean bean : downloadTaskBeans) {
            new DownloadTrackerModel().deleteHboDownload(bean.getContentId());
        }

        // The three branches cover every combination of the two flags. When canDelete is true it
        // wins whatever errorNotAllowRestart holds. Otherwise errorNotAllowRestart chooses between
        // a changeState call and forcing status -1 directly. Listeners are notified in all three
        // cases.
        if (downloadTaskBean.getCanDelete()) {
            downloadTaskBean.changeState(0, 6, -1, 0, 1, 2, 3, 4, 5);
            LogUtils.d(TAG, "已删除");
        } else if (!downloadTaskBean.getCanDelete() && !downloadTaskBean.getErrorNotAllowRestart()) {
            downloadTaskBean.changeState(0, 5, -1, 0, 1, 2, 3, 4);
            LogUtils.d(TAG, "已过期");
        } else if (!downloadTaskBean.getCanDelete() && downloadTaskBean.getErrorNotAllowRestart()) {
            downloadTaskBean.setStatus(-1);
            LogUtils.d(TAG, "Timeout Error.");
        }

        notifyRemoveFinishListeners(downloadTaskBean);
    }

    /**
     * Looks up the stored active record by content id rather than using the argument, so the state
     * change lands on the database record. If none is found, deleteDownloadTaskBean returns at
     * once, but the tracker removal still runs.
     */
    private void delteExoDownloadActionFiles(DownloadTaskBean rebuildTaskBean) {
        DownloadTaskBean downloadTaskBean = DbUtils.findActivityDownloadTaskByContentId(rebuildTaskBean.getContentId());
        deleteDownloadTaskBean(downloadTaskBean);
        mDownloadTracker.removeDownload(rebuildTaskBean.getContentId());
    }

    /**
     * Loads the image with Glide. A successful load calls onSuccess once. Each failure recurses
     * with retry minus one, and a call with retry at or below zero fails without loading. With
     * retry 5 that gives loads at 5, 4, 3, 2 and 1, then onFailure at 0.
     */
    private void downloadImage(String imageLink, int retry, final LicenseAndPicDownloadCallback licenseAndPicDownloadCallback) {
        if (retry > 0) {
            Glide.with(HboSdk.getContext()).load(imageLink)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            licenseAndPicDownloadCallback.onSuccess();
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            downloadImage(imageLink, retry - 1, licenseAndPicDownloadCallback);
                        }
                    });
        } else {
            licenseAndPicDownloadCallback.onFailure();
        }
    }

    /**
     * Reports through the callback whether a non-empty license file exists or was written for this
     * manifest URI. An invalid input or an existing file answers on the caller's thread before
     * returning. Otherwise the work and the callback run on a new thread.
     */
    private void downloadLicense(Uri uri, String drmWidevineLicenseLink, int retry, final LicenseAndPicDownloadCallback licenseAndPicDownloadCallback) {
        LogUtils.d(TAG, "start download license dashUri:  " + uri);
        LogUtils.d(TAG, "start download license widevineLicenseUrl:  " + drmWidevineLicenseLink);
        if (uri == null || TextUtils.isEmpty(uri.toString()) || TextUtils.isEmpty(drmWidevineLicenseLink)) {
            LogUtils.d(TAG, "onfailure 1");
            licenseAndPicDownloadCallback.onFailure();
            return;
        }
        final File file = new File(Constant.getPemPath(uri));
        // A non-empty file is taken as a stored license. The same test is repeated on the worker
        // thread and again under the lock, because another thread may have written the file in
        // between.
        if(file.exists() && file.length() != 0) {
            licenseAndPicDownloadCallback.onSuccess();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(file.exists() && file.length() > 0){
                    LogUtils.d(TAG, "onSuccess 1");
                    licenseAndPicDownloadCallback.onSuccess();
                    return;
                }
                synchronized (lock) {
                    if(file.exists() && file.length() > 0){
                        LogUtils.d(TAG, "onSuccess 2");
                        licenseAndPicDownloadCallback.onSuccess();
                        return;
                    }
                    DefaultHttpDataSourceFactory manifestDataSourceFactory = new DefaultHttpDataSourceFactory("ExoPlayerDemo");
                    DataSource dataSource = manifestDataSourceFactory.createDataSource();
                    try {
                        // Creates the license directory before the file, since createNewFile needs
                        // its parent to exist.
                        file.getParentFile().mkdirs();
                        // createNewFile returns false when the file already exists, for example as
                        // an empty leftover from an earlier failed attempt; such a file is still
                        // written below.
                        boolean success = file.createNewFile();
                        // Loads the DASH manifest from the task URL. It reads the DRM init data
                        // from the first period's format, and that format is what the Widevine
                        // license request is built from.
                        DashManifest dashManifest = DashUtil.loadManifest(dataSource, uri);
                        OfflineLicenseHelper offlineLicenseHelper =
                                OfflineLicenseHelper.newWidevineInstance(drmWidevineLicenseLink, manifestDataSourceFactory, new DrmSessionEventListener.EventDispatcher());
                        Format drmInitData = DashUtil.loadFormatWithDrmInitData(dataSource, dashManifest.getPeriod(0));
                        byte[] offlineLicenseKeySetId = offlineLicenseHelper.downloadLicense(drmInitData);

                        // The remaining license duration is only logged, not checked against any
                        // limit.
                        Pair<Long, Long> licenseDurationRemainingSec = offlineLicenseHelper.getLicenseDurationRemainingSec(offlineLicenseKeySetId);
                        LogUtils.d(TAG, "Check the downloaded license duration: " + licenseDurationRemainingSec.first + " seconds");
                        // The key-set id is written when this thread created the file or when the
                        // file is still empty. On a later call, the presence of these bytes is what
                        // marks the license as present.
                        if(success || file.length() == 0) {
                            BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file));
                            stream.write(offlineLicenseKeySetId);
                            stream.flush();
                            dataSource.close();
                        }
                        LogUtils.d(TAG, "onSuccess 3");
                        licenseAndPicDownloadCallback.onSuccess();
                        return;
                    } catch (Exception e) {
                        LogUtils.d(TAG, "license exception: " + e.getLocalizedMessage());
                        e.printStackTrace();
                    }
                }

                // Each retry calls downloadLicense again, which starts a fresh thread. Starting
                // from 5, attempts run at retry 5, 4, 3, 2, 1 and 0, six in all, before onFailure.
                if (retry > 0) {
                    LogUtils.d(TAG, "retry:  " + retry);
                    downloadLicense(uri, drmWidevineLicenseLink, retry - 1, licenseAndPicDownloadCallback);
                } else {
                    LogUtils.d(TAG, "onFailure 2");
                    licenseAndPicDownloadCallback.onFailure();
                }
            }
        }).start();

    }

    /**
     * Fetches the license plus the advisory, thumbnail and series images for a task. When all
     * succeed it starts the tracker download; otherwise it moves the record to ERROR_STATE. The
     * "had" flags set on success make later calls skip finished fetches. If there is no active
     * record for the content id, nothing is fetched.
     */
    private void prepareLicenseAndImages(final DownloadTaskBean downloadTaskBean) {
        LogUtils.d(TAG, "startServiceWithAction:  " + downloadTaskBean.getContentId());
        final DownloadTaskBean downloadTaskBeanFind = DbUtils.findActivityDownloadTaskByContentId(downloadTaskBean.getContentId());
        if (downloadTaskBeanFind == null) {
            return;
        }
        // The sources have no scheduler, so each subscribe body runs on the thread that subscribes
        // at the zip below. The license source then emits either inline or from the license worker
        // thread.
        Observable<Boolean> download_license = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                if (!downloadTaskBeanFind.getHadDownLicense()) {
                    LogUtils.d(TAG, downloadTaskBean.getContentId() + " no license,  start download license: " + downloadTaskBeanFind.getUrl());
                    downloadLicense(Uri.parse(downloadTaskBeanFind.getUrl()), downloadTaskBeanFind.getLicenseLink(), 5, new LicenseAndPicDownloadCallback() {
                        @Override
                        public void onFailure() {
                            LogUtils.d(TAG, downloadTaskBean.getContentId() + " start download license failure");
                            emitter.onNext(false);
                            emitter.onComplete();
                        }

                        @Override
                        public void onSuccess() {
                            LogUtils.d(TAG, downloadTaskBean.getContentId() + " start download license success");
                            emitter.onNext(true);
                            emitter.onComplete();
                        }
                    });
                } else {
                    LogUtils.d(TAG, downloadTaskBean.getContentId() + " had license");
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            }
        }).doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    downloadTaskBeanFind.setHadDownLicense(true);
                }
            }
        });

        Observable<Boolean> download_image1 = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                if (!downloadTaskBeanFind.getHadDownAdvisoryImage()) {
                    // An empty link counts as success, so a task without this image is not
                    // blocked.
                    if (TextUtils.isEmpty(downloadTaskBeanFind.getAdvisoryImage())) {
                        LogUtils.d(TAG, downloadTaskBean.getContentId() + " no need ad image.");
                        emitter.onNext(true);
                        emitter.onComplete();
                        return;
                    }
                    LogUtils.d(TAG, downloadTaskBean.getContentId() + " no image111,  start download image: " + downloadTaskBeanFind.getAdvisoryImage());
                    downloadImage(downloadTaskBeanFind.getAdvisoryImage(), 5, new LicenseAndPicDownloadCallback() {
                        @Override
                        public void onFailure() {
                            LogUtils.d(TAG, downloadTaskBean.getContentId() + " start download image failure111");
                            emitter.onNext(false);
                            emitter.onComplete();
                        }

                        @Override
                        public void onSuccess() {
                            LogUtils.d(TAG, downloadTaskBean.getContentId() + " start download image success111");
                            emitter.onNext(true);
                            emitter.onComplete();
                        }
                    });
                } else {
                    LogUtils.d(TAG, downloadTaskBean.getContentId() + " had image111");
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
            }
        }).doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    downloadTaskBeanFind.setHadDownAdvisoryImage(true);
                }
            }
        });
        Observable<Boolean> download_image2 = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                if (!downloadTaskBeanFind.getHadDownThumbnailImage()) {
                    // Same pattern as the advisory image: no thumbnail link means success, and a
                    // fetched one sets the thumbnail flag.
                    if (TextUtils.isEmpty(downloadTaskBeanFind.getThumbnail())) {
                        LogUtils.d(TAG, downloadTaskBean.getContentId() + " no need thumbnail.");
                        emitter.onNext(true);
                        emitter.onComplete();
                        return;
                    }
                    LogUtils.d(TAG, downloadTaskBean.getContentId() + " no image222,  start download image: " + downloadTaskBeanFind.getThumbnail());
                    downloadImage(downloadTaskBeanFind.getThumbnail(), 5, new LicenseAndPicDownloadCallback() {
                        @Override
                        public void onFailure() {
                            LogUtils.d(TAG, downloadTaskBean.getContentId() + " start download image failure222");
                            emitter.onNext(false);
                            emitter.onComplete();
                        }

                        @Override
                        public void onSuccess() {
                            LogUtils.d(TAG, downloadTaskBean.getContentId() + " start download image success222");
                            emitter.onNext(true);
                            emitter.onComplete();
                        }
                    });
                } else {
                    LogUtils.d(TAG, downloadTaskBean.getContentId() + " had image222");
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
            }
        }).doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    downloadTaskBeanFind.setHadDownThumbnailImage(true);
                }
            }
        });

        Observable<Boolean> download_image3 = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                if (!downloadTaskBeanFind.getHadDownSeriesImage()) {
                    // Titles without a series thumbnail pass this step as successful.
                    if (TextUtils.isEmpty(downloadTaskBeanFind.getSeriesThumbnail())) {
                        LogUtils.d(TAG, downloadTaskBean.getContentId() + " movie no need series image.");
                        emitter.onNext(true);
                        emitter.onComplete();
                        return;
                    }
                    LogUtils.d(TAG, downloadTaskBean.getContentId() + " no image333,  start download image: " + downloadTaskBeanFind.getSeriesThumbnail());
                    downloadImage(downloadTaskBeanFind.getSeriesThumbnail(), 5, new LicenseAndPicDownloadCallback() {
                        @Override
                        public void onFailure() {
                            LogUtils.d(TAG, downloadTaskBean.getContentId() + " start download image failure333");
                            emitter.onNext(false);
                            emitter.onComplete();
                        }

                        @Override
                        public void onSuccess() {
                            LogUtils.d(TAG, downloadTaskBean.getContentId() + " start download image success333");
                            emitter.onNext(true);
                            emitter.onComplete();
                        }
                    });
                } else {
                    LogUtils.d(TAG, downloadTaskBean.getContentId() + " had image333");
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
            }
        }).doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    downloadTaskBeanFind.setHadDownSeriesImage(true);
                }
            }
        });

        // zip waits for one value from each of the four sources and ANDs them. For example,
        // license true, advisory true, thumbnail false and series true gives false, which leads to
        // the error branch.
        Observable.zip(download_license, download_image1, download_image2, download_image3, new Function4<Boolean, Boolean, Boolean, Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean licenseSuccess, Boolean image1Success, Boolean image2Success, Boolean image3Success) throws Exception {
                return licenseSuccess && image1Success && image2Success && image3Success;
            }
        }).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean finalResult) {
                // Re-reads the record, because it may have been removed while the fetches ran. If
                // it is gone, the result is dropped.
                DownloadTaskBean activityDownloadTaskByContentId = DbUtils.findActivityDownloadTaskByContentId(downloadTaskBean.getContentId());
                if (activityDownloadTaskByContentId != null) {
                    if (finalResult) {
                        LogUtils.d(TAG, "license and image download success");
                        // changeState receives DOWNLOADING_STATE followed by WAITING_STATE and
                        // DOWNLOADING_STATE. The tracker download, started with the original
                        // argument bean, begins only when this returns true.
                        if (activityDownloadTaskByContentId.changeState(activityDownloadTaskByContentId.getDownloadPercentage(),
                                DownloadTaskBean.DOWNLOADING_STATE, DownloadTaskBean.WAITING_STATE, DownloadTaskBean.DOWNLOADING_STATE)) {
                            mDownloadTracker.startDownload(downloadTaskBean);
                        }
                    } else {
                        LogUtils.d(TAG, "license and image download failure, currentState: " + activityDownloadTaskByContentId.getStatus());
                        // The record moves to ERROR_STATE and listeners are told only when
                        // changeState returns true for the listed states.
                        if (activityDownloadTaskByContentId.changeState(activityDownloadTaskByContentId.getDownloadPercentage(),
                                DownloadTaskBean.ERROR_STATE, DownloadTaskBean.WAITING_STATE, DownloadTaskBean.DOWNLOADING_STATE)) {
                            LogUtils.d(TAG, "license and image download failure, notify ERROR!");
                            notifyDataChangeListeners(activityDownloadTaskByContentId);
                        }
                    }
                }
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
     * When isLogin is true, this acts only on a change in network availability; with isLogin false
     * it always re-evaluates. Incomplete tasks resume only on an available Wi-Fi connection. For
     * example, network available over mobile data pauses everything.
     */
    @Override
    public void checkContinueStartDownloads(boolean isLogin) {
        Context context = HboSdk.getContext();
        boolean netWorkAvailable = NetworkUtil.isNetWorkAvailable(context);
        if (isLogin && netWorkAvailable == beforeNetWorkEnable) {
            return;
        }
        // The stored availability is updated before the task check, so a call with no incomplete
        // tasks still records the new value.
        beforeNetWorkEnable = netWorkAvailable;
        List<DownloadTaskBean> allNotCompleteDownloadTask = DbUtils.findNotCompleteDownloadTask();
        if (allNotCompleteDownloadTask.size() > 0) {
            if (netWorkAvailable && NetworkUtil.isWifi(context)) {
                resumeAllDownloads();
            } else {
                pauseAllDownloads();
            }
        }
    }

    @Override
    public boolean isDownload(String contentId) {
        // A task counts as downloaded only when a completed record exists for the content id.
        if (DbUtils.findCompleteTasksByContentId(contentId) != null) {
            return true;
        }
        return false;
    }

    /**
     * Receives tracker updates. Here request.id is treated as the content id used for every
     * database lookup.
     */
    @Override
    public void notifyCurrentDownloads(final Download download) {
        LogUtils.d(TAG, "notifyCurrentDownloads() [" + download.request.uri + "]" + download.getPercentDownloaded() +
                "               " + download.state);
        DownloadTaskBean currentDownloadTask = DbUtils.findActivityDownloadTaskByContentId(download.request.id);
        // For a removal, the lookup falls back to
        // findActivityDownloadTaskByContentIdSkipSpAccountId when the normal lookup finds nothing.
        if (currentDownloadTask == null && download.state == Download.STATE_REMOVING) {
            currentDownloadTask = DbUtils.findActivityDownloadTaskByContentIdSkipSpAccountId(download.request.id);
        }
        // A tracker download with no matching record is handed to removeDownload, and processing
        // stops.
        if (currentDownloadTask == null) {
            LogUtils.d(TAG, "Exo后台存在TaskState,GreenDao不存在，这是不正常的情况");
            removeDownload(download.request.id);
            return;
        }
        // The complete-50-percent flag ensures reach50Percent runs only on the first update above
        // 50 percent.
        if (!currentDownloadTask.getComplete50percent() && download.getPercentDownloaded() > 50) {
            currentDownloadTask.reach50Percent();
        }
        // Removal is handled before any state mapping and ends processing for this update.
        if (download.state == Download.STATE_REMOVING) {
            LogUtils.d(TAG, "已删除");
            deleteDownloadTaskBean(currentDownloadTask);
            return;
        }

        // Completion is accepted only for a record in DOWNLOADING_STATE. The record becomes
        // COMPLETE_STATE only after the "completed" report succeeds; if the report fails, it is
        // set to PAUSE_STATE instead. A completed update for a record in another state goes to the
        // else branch, which only updates the percentage and notifies.
        if (download.state == Download.STATE_COMPLETED && currentDownloadTask.getStatus() == DownloadTaskBean.DOWNLOADING_STATE) {

            // A final copy is needed because the anonymous observer cannot capture
            // currentDownloadTask, which is reassigned above.
            final DownloadTaskBean currentDownloadTask2 = currentDownloadTask;
            new DownloadTrackerModel().setHboDownloadWithStatus(currentDownloadTask.getContentId(), "completed", new ApiObserver() {
                @Override
                public void onSuccess(Object result) {
                    currentDownloadTask2.changeState(download.getPercentDownloaded(), DownloadTaskBean.COMPLETE_STATE, DownloadTaskBean.DOWNLOADING_STATE);
                    LogUtils.d(TAG, "已完成");
                    notifyOnCompleteListeners(currentDownloadTask2);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    currentDownloadTask2.changeState(download.getPercentDownloaded(), DownloadTaskBean.PAUSE_STATE, DownloadTaskBean.WAITING_STATE, DownloadTaskBean.DOWNLOADING_STATE);
                    notifyDataChangeListeners(currentDownloadTask2);
                }
            });

        } else {
            // Each branch below pairs one tracker state with one changeState call. A status string
            // is reported only when that call returns true.
            if ((download.state == Download.STATE_DOWNLOADING) &&
                    currentDownloadTask.changeState(download.getPercentDownloaded(), DownloadTaskBean.DOWNLOADING_STATE, DownloadTaskBean.ERROR_STATE, DownloadTaskBean.IDLE_STATE, DownloadTaskBean.WAITING_STATE, DownloadTaskBean.PAUSE_STATE)) {
                new DownloadTrackerModel().setHboDownloadWithStatus(currentDownloadTask.getContentId(), "downloading", null);
                LogUtils.d(TAG, "开始下载");
            }
            if ((download.state == Download.STATE_STOPPED) &&
                    currentDownloadTask.changeState(download.getPercentDownloaded(), DownloadTaskBean.PAUSE_STATE, DownloadTaskBean.WAITING_STATE, DownloadTaskBean.DOWNLOADING_STATE)) {
                new DownloadTrackerModel().setHboDownloadWithStatus(currentDownloadTask.getContentId(), "paused", null);
                LogUtils.d(TAG, "暂停下载");
            }
            if ((download.state == Download.STATE_QUEUED) &&
                    currentDownloadTask.changeState(download.getPercentDownloaded(), DownloadTaskBean.WAITING_STATE, DownloadTaskBean.ERROR_STATE, DownloadTaskBean.IDLE_STATE, DownloadTaskBean.DOWNLOADING_STATE, DownloadTaskBean.PAUSE_STATE)) {
                LogUtils.d(TAG, "加入等待队列");
            }
            if ((download.state == Download.STATE_FAILED) &&
                    currentDownloadTask.changeState(download.getPercentDownloaded(), DownloadTaskBean.ERROR_STATE, DownloadTaskBean.DOWNLOADING_STATE)) {
                new DownloadTrackerModel().setHboDownloadWithStatus(currentDownloadTask.getContentId(), "paused", null);

                LogUtils.d(TAG, "下载失败");
            }
            // Only positive percentages are stored, so an unset or zero value from the tracker
            // does not overwrite earlier progress.
            if (download.getPercentDownloaded() > 0) {
                currentDownloadTask.setDownloadPercentage(download.getPercentDownloaded());
            }
            notifyDataChangeListeners(currentDownloadTask);

        }

    }

    @Override
    public void pauseAllDownloads() {
        // Only the tracker is paused here; the records' states are left as they are.
        mDownloadTracker.pauseOrResumeAllDownloads(true);

    }

    /**
     * If the license or advisory image has not been fetched yet, only the record's state changes
     * and the tracker is not called. Otherwise it reports "paused", sets PAUSE_STATE and then
     * pauses the tracker download. With no active record it goes straight to the tracker pause.
     */
    @Override
    public void pauseDownload(String contentId) {
        DownloadTaskBean downloadTaskBean = DbUtils.findActivityDownloadTaskByContentId(contentId);
        if (downloadTaskBean != null) {
            if (!downloadTaskBean.getHadDownLicense() || !downloadTaskBean.getHadDownAdvisoryImage()) {
                LogUtils.d(TAG, downloadTaskBean.getContentId() + " pause a no start download");
                // The record's current status is passed as the only listed state.
                downloadTaskBean.changeState(downloadTaskBean.getDownloadPercentage(),
                        DownloadTaskBean.PAUSE_STATE, downloadTaskBean.getStatus());
                notifyDataChangeListeners(downloadTaskBean);
                return;
            } else {
                new DownloadTrackerModel().setHboDownloadWithStatus(downloadTaskBean.getContentId(), "paused", null);
                downloadTaskBean.setStatus(DownloadTaskBean.PAUSE_STATE);
                notifyDataChangeListeners(downloadTaskBean);
            }
        }

        mDownloadTracker.pauseOrResumeDownload(contentId, true);
    }

    /**
     * Expired records are removed through delteExoDownloadActionFiles. Timed-out ones go through
     * setDownloadTimeout, which also blocks automatic restarts.
     */
    @Override
    public void rebuildExpired() {
        List<DownloadTaskBean> downloadTaskBeans = DbUtils.rebuildExpired();
        if (downloadTaskBeans != null && downloadTaskBeans.size() > 0) {
            for (DownloadTaskBean rebuildTaskBean : downloadTaskBeans) {
                delteExoDownloadActionFiles(rebuildTaskBean);
            }
        }

        downloadTaskBeans = DbUtils.rebuildTimeout();
        if (downloadTaskBeans != null && downloadTaskBeans.size() > 0) {
            for (DownloadTaskBean rebuildTaskBean : downloadTaskBeans) {
                setDownloadTimeout(rebuildTaskBean);
            }
        }
    }

    /**
     * Each non-deleted record gets changeState(0, 6, 5); when that returns false, canDelete is set
     * instead. The count returned is the number of records found, whatever the changeState
     * results.
     */
    @Override
    public int removeAllDownloads() {
        List<DownloadTaskBean> downloadTaskBeans = DbUtils.findAllNoDeleteDownloads();
        for (DownloadTaskBean downloadTaskBean : downloadTaskBeans) {
            if (!downloadTaskBean.changeState(0, 6, 5)) {
                // When the tracker later reports STATE_REMOVING for such a task,
                // deleteDownloadTaskBean reads canDelete to choose its final state.
                downloadTaskBean.setCanDelete(true);
            }
        }
        mDownloadTracker.removeAllDownloads();
        return downloadTaskBeans.size();
    }

    @Override
    public void removeDownload(String contentId) {
        DownloadTaskBean downloadTaskBean = DbUtils.findActivityDownloadTaskByContentId(contentId);
        if (downloadTaskBean != null) {
            delteExoDownloadActionFiles(downloadTaskBean);
        }
    }

    @Override
    public void resumeAllDownloads() {
        // The tracker is resumed before the loop. Each incomplete record is then started again
        // with a fresh license and image check, or paused when it may not start automatically.
        mDownloadTracker.pauseOrResumeAllDownloads(false);
        List<DownloadTaskBean> downloadTaskBeans = DbUtils.findNotCompleteDownloadTask();
        for (DownloadTaskBean downloadTaskBean : downloadTaskBeans) {
            if (downloadTaskBean.getCanStartAuto()) {
                startDownload(downloadTaskBean);
            } else {
                pauseDownload(downloadTaskBean.getContentId());
            }
        }
    }

    /**
     * Removes the task's stored data first, then marks it as not restartable and not
     * auto-startable. That makes resumeAllDownloads pause it instead of restarting it. Status -1
     * is set directly.
     */
    @Override
    public void setDownloadTimeout(DownloadTaskBean rebuildTaskBean) {
        delteExoDownloadActionFiles(rebuildTaskBean);
        rebuildTaskBean.setErrorNotAllowRestart(true);
        rebuildTaskBean.setCanStartAuto(false);
        rebuildTaskBean.setStatus(-1);
    }

    /**
     * Resumes the tracker globally and stores the record. The record goes to WAITING_STATE when
     * the number of records in DOWNLOADING_STATE equals MAX_DOWNLOAD_COUNT, and to
     * DOWNLOADING_STATE otherwise. For example, with a limit of 2 and two downloading, it waits.
     * License and image preparation runs either way, and the result is always true.
     */
    @Override
    public boolean startDownload(final DownloadTaskBean downloadTaskBean) {
        mDownloadTracker.pauseOrResumeAllDownloads(false);

        LogUtils.d(TAG, "~~startDownload " + " status: " + downloadTaskBean.getStatus() + " id: " + downloadTaskBean.getId());
        // Inserting before prepareLicenseAndImages is needed because that method returns without
        // doing anything when its lookup by content id finds no record.
        DbUtils.insertDownloadTask(downloadTaskBean);

        List<DownloadTaskBean> downloadTaskBeans = DbUtils.findDownloadingStateDownloadTask();
        if (downloadTaskBeans.size() == DownloadApplicationInitiator.MAX_DOWNLOAD_COUNT) {
            downloadTaskBean.changeState(downloadTaskBean.getDownloadPercentage(), DownloadTaskBean.WAITING_STATE, DownloadTaskBean.ERROR_STATE, DownloadTaskBean.IDLE_STATE, DownloadTaskBean.PAUSE_STATE);
        } else {

            if (downloadTaskBean.changeState(downloadTaskBean.getDownloadPercentage(), DownloadTaskBean.DOWNLOADING_STATE, DownloadTaskBean.ERROR_STATE, DownloadTaskBean.IDLE_STATE, DownloadTaskBean.PAUSE_STATE)) {
                new DownloadTrackerModel().setHboDownloadWithStatus(downloadTaskBean.getContentId(), "downloading", null);
                LogUtils.d(TAG, "startDownload:::  开始下载");
            }
        }
        prepareLicenseAndImages(downloadTaskBean);
        notifyDataChangeListeners(downloadTaskBean);
        return true;
    }

    /**
     * Result of one license or image fetch. In the shown code, each request ends in exactly one of
     * these two calls.
     */
    private interface LicenseAndPicDownloadCallback {

        void onFailure();

        void onSuccess();
    }

}
