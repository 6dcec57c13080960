/*
 * Declares download management: registering tracker callbacks, starting, pausing, restarting and
 * removing tasks, and finding DownloadTaskBean records by expiry or by content id. Builder returns
 * an HboDownloadDelegateImpl, and isLogin is the only concrete method.
 */
package com.teldetor.sdk.api;

import com.teldetor.sdk.download.AbstractDownloadAgency;
import com.teldetor.sdk.greendao.DownloadTaskBean;
import com.teldetor.sdk.listener.OnStartDownloadApiListener;
import com.teldetor.sdk.utils.HboSpUtils;

import java.util.List;

public abstract class HboDownloadDelegate {
    public static final class Builder {
        public HboDownloadDelegate build() {
            // Creates a new implementation on every call.
            return new HboDownloadDelegateImpl();
        }
    }

    public abstract void addListener(AbstractDownloadAgency.DownloadTrackerCallback listener);

    public abstract void removeListener(AbstractDownloadAgency.DownloadTrackerCallback listener);

    public abstract void updateWatchTime(DownloadTaskBean downloadTaskBean);

    public abstract void startDownload(String language, OnStartDownloadApiListener onStartDownloadApiListener);

    public abstract void pauseAllDownload();


    /**
     * 清除下载任务
     */
    public abstract int removeAllDownloads();
    public abstract void pauseDownload(DownloadTaskBean task);

    public abstract void removeDownload(DownloadTaskBean task);

    public abstract void restartDownload(DownloadTaskBean task);

    public abstract List<DownloadTaskBean> findNotExpiredDownloadTaskFromDb();

    public abstract List<DownloadTaskBean> findExpiredDownloadTaskFromDb();

    public abstract DownloadTaskBean findActiveDownloadTaskByContentId(String contentId);

    public abstract DownloadTaskBean findCompleteDownloadTaskByContentId(String contentId);

    /**
     * True when a "user_bean" object is stored, the same key MuxPlaybackTracker reads its user
     * record from.
     */
    public boolean isLogin() {
        return HboSpUtils.getObject("user_bean") != null;
    }
}
