/*
 * Base class that owns the listener list and delivers notices on the main thread. Subclasses
 * implement the abstract download operations and call the protected notify methods whenever a task
 * changes.
 */
package com.teldetor.sdk.download;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.offline.Download;
import com.teldetor.sdk.greendao.DownloadTaskBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The download agency of the SDK: starts, pauses and removes downloads and tells its listeners
 * about each task's changes.
 */
public abstract class AbstractDownloadAgency {

    public interface DownloadTrackerCallback {
        void onDataChange(DownloadTaskBean downloadTaskBean);

        void onRemoveFinish(DownloadTaskBean downloadTaskBean);

        void onComplete(DownloadTaskBean downloadTaskBean);
    }

    /**
     * Copy-on-write, so a listener may add or remove listeners during a notify loop without a
     * ConcurrentModificationException; each loop sees the list as it was when the loop began.
     */
    private final List<DownloadTrackerCallback> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main Looper, so posted loops run on the UI thread whatever thread the subclass
     * notifies from.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public void addListener(DownloadTrackerCallback listener) {
        // Duplicates are ignored, so a listener added twice still gets each event once.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(DownloadTrackerCallback listener) {
        mListeners.remove(listener);
    }

    /**
     * Listeners are called on the main thread; completion and removal are told a second later, so
     * the task's state has settled by then.
     */
    protected void notifyDataChangeListeners(final DownloadTaskBean downloadTaskBean) {
        // The same DownloadTaskBean object is delivered, so listeners see any change the subclass
        // makes to it before the posted loop runs.
        mMainHandler.post(() -> {
            for (DownloadTrackerCallback listener : mListeners) {
                listener.onDataChange(downloadTaskBean);
            }
        });
    }

    protected void notifyOnCompleteListeners(final DownloadTaskBean downloadTaskBean) {
        // The loop reads mListeners only when it runs, so a listener removed during the 1000 ms
        // delay is not called.
        mMainHandler.postDelayed(() -> {
            for (DownloadTrackerCallback listener : mListeners) {
                listener.onComplete(downloadTaskBean);
            }
        }, 1000);
    }

    protected void notifyRemoveFinishListeners(final DownloadTaskBean downloadTaskBean) {
        mMainHandler.postDelayed(() -> {
            for (DownloadTrackerCallback listener : mListeners) {
                listener.onRemoveFinish(downloadTaskBean);
            }
        }, 1000);
    }

    /**
     * isLogin is passed through to the subclass, which decides what to continue.
     */
    public abstract void checkContinueStartDownloads(boolean isLogin);

    public abstract boolean isDownload(String contentId);

    public abstract void notifyCurrentDownloads(Download download);

    public abstract void pauseAllDownloads();

    public abstract void pauseDownload(String contentId);

    public abstract void rebuildExpired();

    public abstract int removeAllDownloads();

    public abstract void removeDownload(String contentId);

    public abstract void resumeAllDownloads();

    public abstract void setDownloadTimeout(DownloadTaskBean rebuildTaskBean);

    public abstract boolean startDownload(DownloadTaskBean downloadTaskBean);
}
