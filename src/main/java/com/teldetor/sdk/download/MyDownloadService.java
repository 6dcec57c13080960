/*
 * Runs ExoPlayer's DownloadService for the SDK, taking its DownloadManager and notification helper
 * from HboSdk's download initiator. While downloads are active, it builds the foreground
 * notification from the first item that is downloading or removing and posts separate progress
 * notifications for the second and third. A receiver registered for the service's lifetime listens
 * for the "servicetask" broadcast, which carries a download ID and an action code, and removes or
 * pauses that download through the download agency. Notification titles come from the stored
 * task's "ENG" title information when the task and its metadata exist.
 */
package com.teldetor.sdk.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.scheduler.Scheduler;
import com.google.android.exoplayer2.util.Util;
import com.teldetor.sdk.HboSdk;
import com.teldetor.sdk.R;
import com.teldetor.sdk.greendao.DownloadTaskBean;

import java.util.ArrayList;
import java.util.List;

public class MyDownloadService extends DownloadService {
    /**
     * Passed to super; it has the same value 1 as JOB_ID, which is also the first argument for the
     * main progress notification.
     */
    private static final int FOREGROUND_NOTIFICATION_ID = 1;
    private static final int JOB_ID = 1;
    private static final String TAG = "MyDownloadService";
    /**
     * The intent action the receiver accepts; DOWNLOAD_ID and DOWNLOAD_ACTION name its extras.
     */
    public static final String BROADCAST_ACTION_CLICK = "servicetask";
    public static final String DOWNLOAD_ID = "download_id";
    public static final String DOWNLOAD_ACTION = "download_action";

    private MyBroadcastReceiver myBroadcastReceiver;
    private NotificationManager mNotificationManager;

    public MyDownloadService() {
        super(FOREGROUND_NOTIFICATION_ID);
    }

    /**
     * The null check means repeated calls register only once; onDestroy unregisters the receiver
     * and clears the field.
     */
    private void registerBroadCast() {
        if (myBroadcastReceiver == null) {
            myBroadcastReceiver = new MyBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BROADCAST_ACTION_CLICK);
            // From API 33 a runtime-registered receiver must declare an export flag;
            // RECEIVER_NOT_EXPORTED stops broadcasts from other apps reaching it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(myBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(myBroadcastReceiver, filter);
            }
        }
    }

    private static class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!BROADCAST_ACTION_CLICK.equals(intent.getAction())) {
                return;
            }
            // A missing action extra defaults to 3, which falls into the pause branch.
            int downloadAction = intent.getIntExtra(DOWNLOAD_ACTION, 3);
            String downloadId = intent.getStringExtra(DOWNLOAD_ID);
            Log.d(TAG, "downloadAction: " + downloadAction + "   downloadId: " + downloadId);
            // With an empty or absent ID there is no download to act on.
            if (TextUtils.isEmpty(downloadId)) {
                return;
            }
            // action 6 removes the download, any other action pauses it
            if (downloadAction == 6) {
                // Flags the loaded task as deletable before the removal request; there is no save
                // call on the bean here.
                DownloadTaskBean activityDownloadTaskByContentId = DbUtils.findActivityDownloadTaskByContentId(downloadId);
                if (activityDownloadTaskByContentId != null) {
                    activityDownloadTaskByContentId.setCanDelete(true);
                }
                HboSdk.getDownloadApplicationInitiator().getDownloadAgency().removeDownload(downloadId);
            } else {
                HboSdk.getDownloadApplicationInitiator().getDownloadAgency().pauseDownload(downloadId);
            }
        }
    }

    /**
     * Shows the progress notification for the download at the given index, or cancels it
     * when there is no download at that index.
     *
     * @param downloads downloads
     * @param index     index
     */
    private void startNotification(List<Download> downloads, int index) {
        // The manager and channel are created on first use; on API 26+ the "download_channel"
        // channel has lights, vibration and sound turned off.
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("download_channel", "channel_name", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setSound(null, null);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        }
        // Example: with two active downloads, index 1 is shown, and index 2 takes the else branch
        // and cancels ID 3.
        if (index < downloads.size()) {
            Download mDownload = downloads.get(index);
            DownloadTaskBean activityDownloadTaskByContentId = DbUtils.findActivityDownloadTaskByContentId(downloads.get(index).request.id);
            // index + 1 goes to the helper and also serves as the notification ID, so indexes 1
            // and 2 map to IDs 2 and 3, distinct from the foreground ID 1.
            Notification notification = HboSdk.getDownloadApplicationInitiator().getDownloadNotificationHelper().buildProgressNotification(index + 1, R.drawable.exo_icon_play, null,
                    activityDownloadTaskByContentId != null && activityDownloadTaskByContentId.getMetadataBean() != null ? activityDownloadTaskByContentId.getTitleInformation("ENG").getName() : null, null, mDownload);
            if (mNotificationManager != null) {
                // Below API 26 a plain notification is posted; from 26 onward startForeground is
                // called with that ID instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    mNotificationManager.notify(index + 1, notification);
                } else {
                    startForeground(index + 1, notification);
                }
            }
        } else {
            // Clears a notification that may remain from when more downloads were active.
            mNotificationManager.cancel(index + 1);
        }
    }

    @Override
    protected DownloadManager getDownloadManager() {
        return HboSdk.getDownloadApplicationInitiator().getDownloadManager();
    }

    @Override
    protected Scheduler getScheduler() {
        // PlatformScheduler relies on JobScheduler, available from API 21; with null, no scheduler
        // restarts the service when its requirements are met.
        return Util.SDK_INT >= 21 ? new PlatformScheduler(this, JOB_ID) : null;
    }

    @Override
    protected Notification getForegroundNotification(List<Download> downloads) {
        // The list is copied so that filtering leaves ExoPlayer's list unchanged.
        List<Download> newDownloadList = new ArrayList<>(downloads);
        // The loop runs backward so removals do not shift the items still to be checked.
        for (int i = newDownloadList.size() - 1; i >= 0; i--) {
            Download download = newDownloadList.get(i);
            if (download.state != Download.STATE_DOWNLOADING && download.state != Download.STATE_REMOVING) {
                newDownloadList.remove(download);
            }
        }
        // With no downloading or removing item, a notification with no download is still returned,
        // because the foreground service needs one.
        if (newDownloadList.isEmpty()) {
            return HboSdk.getDownloadApplicationInitiator().getDownloadNotificationHelper()
                    .buildProgressNotification(JOB_ID, R.drawable.exo_icon_play, null, null, null, null);
        }
        Download checkedDownload = newDownloadList.get(0);
        DownloadTaskBean activityDownloadTaskByContentId =
                DbUtils.findActivityDownloadTaskByContentId(checkedDownload.request.id);
        Notification notification = HboSdk.getDownloadApplicationInitiator().getDownloadNotificationHelper()
                .buildProgressNotification(JOB_ID, R.drawable.exo_icon_play, null,
                        activityDownloadTaskByContentId == null || activityDownloadTaskByContentId.getMetadataBean() == null ? null : activityDownloadTaskByContentId.getTitleInformation("ENG").getName(), null, checkedDownload);
        // Refreshes positions 1 and 2 on every call, so at most three downloads have notifications
        // at once.
        for (int i = 1; i < 3; i++) {
            startNotification(newDownloadList, i);
        }
        return notification;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver is registered for as long as the service lives.
        registerBroadCast();
    }

    @Override
    public void onDestroy() {
        if (myBroadcastReceiver != null) {
            // It is unregistered before super.onDestroy, and the field is cleared so a later
            // registerBroadCast call creates a new receiver.
            unregisterReceiver(myBroadcastReceiver);
            myBroadcastReceiver = null;
        }
        super.onDestroy();
    }
}
