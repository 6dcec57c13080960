package com.teldetor.sdk.download;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.util.Util;
import com.teldetor.sdk.HboSdk;
import com.teldetor.sdk.R;

/**
 * A DownloadService subclass that supplies HboSdk's download manager, a PlatformScheduler on API
 * 21 and up, and a progress notification. It relays every task state change to one static
 * listener. start sends the INIT action to bring the service up, and setTaskStateUpdater installs
 * the listener shared by all instances.
 */
public class DemoDownloadService extends DownloadService {

    private static final String CHANNEL_ID = "download_channel";
    private static final int JOB_ID = 1;
    private static final int FOREGROUND_NOTIFICATION_ID = 1;

    /**
     * Static, so one listener serves every instance; it is held until replaced, including by null.
     */
    private static TaskStateUpdater taskStateUpdater;

    public DemoDownloadService() {
        // Hands the base class the foreground notification id, the notification channel id and the
        // channel name resource.
        super(
                FOREGROUND_NOTIFICATION_ID,
                1000L,
                CHANNEL_ID,
                R.string.exo_download_notification_channel_name);
    }

    private static Intent getIntent(Context context, Class<? extends DownloadService> clazz, String action) {
        return new Intent(context, clazz).setAction(action);
    }

    public static void setTaskStateUpdater(TaskStateUpdater taskStateUpdater) {
        DemoDownloadService.taskStateUpdater = taskStateUpdater;
    }

    public static void start(Context context) {
        // Uses startService with the INIT action, which the base service receives to start itself.
        context.startService(getIntent(context, DemoDownloadService.class,
                "com.google.android.exoplayer.downloadService.action.INIT"));
    }

    @Override
    protected DownloadManager getDownloadManager() {
        return HboSdk.getDownloadManager();
    }

    @Override
    protected PlatformScheduler getScheduler() {
        // Below API 21 this returns null, so no scheduler is used.
        return Util.SDK_INT >= 21 ? new PlatformScheduler(this, JOB_ID) : null;
    }

    @Override
    protected Notification getForegroundNotification(DownloadManager.TaskState[] taskStates) {
        // Both nulls are passed through to buildProgressNotification for its optional arguments;
        // the notification reflects the current task states.
        return DownloadNotificationUtil.buildProgressNotification(
                this,
                R.drawable.exo_controls_play,
                CHANNEL_ID,
                null,
                null,
                taskStates);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTaskStateUpdate(DownloadManager.TaskState[] taskStates) {
        // Updates are dropped while no listener is set; otherwise each state is forwarded one at a
        // time, in array order.
        if (taskStateUpdater != null) {
            for (DownloadManager.TaskState taskState : taskStates) {
                taskStateUpdater.onTaskStateUpdater(taskState);
            }
        }
    }

    public interface TaskStateUpdater {
        void onTaskStateUpdater(DownloadManager.TaskState taskState);
    }
}
