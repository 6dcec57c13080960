/*
 * Turns an FCM push message into two things at once: a notification that opens
 * NotificationAlertActivity when tapped, and an immediate start of that same activity. The text
 * comes from the "content" data key, or else from the notification body. A message with neither is
 * only logged. The notification channel id is read from the SharedPreferences file named after
 * NMAFPushNotification, so that class must have stored it there for the right channel to be used.
 */
package com.obmemex.nowtv.nmaf.pushNotification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.obmemex.nowtv.nmaf.utilities.Log;

import java.util.Map;

/**
 * The FCM receiver that NMAFPushNotification enables by name: a push message becomes a
 * notification and the alert popup (NotificationAlertActivity), which carry the message's data as
 * extras ("content" is the text shown, "messageId" the notification's id).
 */
public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    private static final String LOGTAG = FirebaseMessagingService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String content = data.get("content");
        // A console notification message has no "content" data key, so its body is used as the
        // text instead.
        if (content == null && remoteMessage.getNotification() != null) {
            content = remoteMessage.getNotification().getBody();
        }
        Log.i(LOGTAG, "Push message received: " + content);
        if (content == null) {
            return;
        }

        Intent alert = new Intent(this, NotificationAlertActivity.class);
        // Every data pair is copied first, and "content" and "messageId" are then put over them,
        // so the resolved text and the int id replace the raw strings.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            alert.putExtra(entry.getKey(), entry.getValue());
        }
        alert.putExtra("content", content);
        int messageId = 0;
        try {
            // Integer.parseInt(null) also throws NumberFormatException, so a missing key lands
            // here as well as a non-numeric one.
            messageId = Integer.parseInt(data.get("messageId"));
        } catch (NumberFormatException e) {
            // messages without an id share notification id 0
        }
        alert.putExtra("messageId", messageId);
        alert.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // the channel that NMAFPushNotification created at start
        String channelId = getSharedPreferences(NMAFPushNotification.class.getName(), Context.MODE_PRIVATE)
                .getString(NMAFPushNotification.NMAFPNInitParam_PushChannelId, "DEFAULT_CHANNEL_ID");
        // messageId serves as the request code, so each id gets its own PendingIntent. A repeated
        // id updates the earlier intent's extras in place.
        PendingIntent open = PendingIntent.getActivity(this, messageId, alert,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Reusing messageId as the notification id means a later message with the same id replaces
        // the shown notification rather than adding one.
        NotificationManagerCompat.from(this).notify(messageId, new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText(content)
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());

        startActivity(alert);
    }
}
