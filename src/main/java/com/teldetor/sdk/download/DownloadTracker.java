/*
 * Sends download commands to MyDownloadService through ExoPlayer's DownloadService intents, each
 * sent as a foreground-service start. Every command checks needBlock first and is dropped without
 * notice when it returns true. That happens when no download service is running and the app's
 * process is not in the foreground.
 */
package com.teldetor.sdk.download;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.teldetor.sdk.HboSdk;
import com.teldetor.sdk.greendao.DownloadTaskBean;

import java.util.List;

public class DownloadTracker {

    private static final String TAG = "DownloadTracker";

    /**
     * Matches any running service whose class name contains "DownloadService", so a subclass such
     * as MyDownloadService counts. On recent Android releases, getRunningServices reports only the
     * caller's own services.
     */
    private static boolean isDownloadServiceRunning(Context context) {
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < runningService.size(); i++) {
            ComponentName service = runningService.get(i).service;
            if (service != null) {
                if (service.getClassName().contains(DownloadService.class.getSimpleName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true only when no download service is running and the app's own process is listed
     * with an importance other than IMPORTANCE_FOREGROUND. A running download service, a
     * foreground process or a process missing from the list all give false.
     */
    public static boolean needBlock(Context context) {
        if (isDownloadServiceRunning(context)){
            Log.d(TAG, "正在下载呢！");
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningProcess : processInfos) {
            if (runningProcess.processName.equals(context.getPackageName())) {
                if (runningProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
                    Log.d(TAG, "app在后台");
                    return true;
                }else {
                    Log.d(TAG, "app在前台");
                    return false;
                }
            }
        }
        Log.d(TAG, "app在前台");
        return false;
    }

    public void pauseOrResumeAllDownloads(boolean pause){
        if (!needBlock(HboSdk.getContext())){
            if (pause){
                DownloadService.sendPauseDownloads(HboSdk.getContext(), MyDownloadService.class, true);
            }else {
                DownloadService.sendResumeDownloads(HboSdk.getContext(), MyDownloadService.class, true);
            }
        }
    }

    public void pauseOrResumeDownload(String contentId, boolean pause){
        if (!needBlock(HboSdk.getContext())){
            // Stop reason 1 stops the download, and 0 (ExoPlayer's STOP_REASON_NONE) lets it run
            // again. The content ID is the download ID set in startDownload.
            DownloadService.sendSetStopReason(HboSdk.getContext(), MyDownloadService.class, contentId, pause ? 1 : 0, true);
        }
    }

    public void removeAllDownloads(){
        if (!needBlock(HboSdk.getContext())){
            DownloadService.sendRemoveAllDownloads(HboSdk.getContext(), MyDownloadService.class, true);
        }
    }

    public void removeDownload(String contentId){
        if (!needBlock(HboSdk.getContext())){
            DownloadService.sendRemoveDownload(HboSdk.getContext(), MyDownloadService.class, contentId, true);
        }
    }

    public void startDownload(DownloadTaskBean taskBean){
        if (!needBlock(HboSdk.getContext())){
            // The content ID becomes the request ID, which is how the pause and remove methods
            // address this download later.
            DownloadRequest downloadRequest = new DownloadRequest.Builder(taskBean.getContentId(), Uri.parse(taskBean.getUrl())).build();
            DownloadService.sendAddDownload(HboSdk.getContext(), MyDownloadService.class, downloadRequest, true);
        }
    }
}
