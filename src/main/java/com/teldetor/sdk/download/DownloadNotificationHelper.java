package com.teldetor.sdk.download;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.offline.Download;

/**
 * Builds the notification of one download on the SDK's download channel: its title, and its
 * progress while it runs (an indeterminate bar while the size is unknown or it is being removed).
 */
public class DownloadNotificationHelper {

    private final Context mContext;
    private final String mChannelId;

    public DownloadNotificationHelper(Context context, String channelId) {
        mContext = context.getApplicationContext();
        mChannelId = channelId;
    }

    public Notification buildProgressNotification(int notificationId, int smallIcon, PendingIntent contentIntent,
                                                  String title, String message, Download download) {
        // With a Download, the notification is ongoing and can't be swiped away; without one, it
        // is a plain notice with no bar. setOnlyAlertOnce means reposts under the same id don't
        // alert again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, mChannelId)
                .setSmallIcon(smallIcon)
                .setContentIntent(contentIntent)
                .setContentTitle(title)
                .setContentText(message)
                .setOngoing(download != null)
                .setShowWhen(false)
                .setOnlyAlertOnce(true);
        if (download != null) {
            float percent = download.getPercentDownloaded();
            // getPercentDownloaded is negative while the total size is unknown. For example, 42.7
            // shows as 42 of 100, while a removing download or −1 shows a moving bar with progress
            // 0.
            boolean indeterminate = download.state == Download.STATE_REMOVING || percent < 0;
            builder.setProgress(100, indeterminate ? 0 : (int) percent, indeterminate);
        }
        return builder.build();
    }
}
