/*
 * Shows a push message as a dialog titled with the app label and worded from the "content" extra;
 * OK simply closes it. The view button cancels the notification and forwards the alert intent's
 * extras: first by broadcast to a receiver for PushPopupAlertReceiver, otherwise to the first
 * activity handling that action, otherwise to the app's launch intent. When starting an activity
 * it counts this app's other tasks to choose between reusing a task and opening a separate one.
 * The activity always finishes after a button press, with no exit animation.
 */
package com.obmemex.nowtv.nmaf.pushNotification;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.obmemex.nowtv.nmaf.core.R;

import java.util.List;
import java.util.Objects;

public class NotificationAlertActivity extends Activity implements DialogInterface.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            // The dialog cannot be cancelled, so it closes only through a button, and both buttons
            // call onClick.
            new AlertDialog.Builder(this)
                    .setTitle(packageInfo.applicationInfo.loadLabel(packageManager))
                    .setMessage(getIntent().getStringExtra("content"))
                    .setPositiveButton(android.R.string.ok, this)
                    .setNegativeButton(R.string.notification_view, this)
                    .setCancelable(false)
                    .show();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the view button does anything; OK falls through to finish.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            Intent respond = new Intent(NMAFPushNotification.PushPopupAlertReceiver);
            respond.setPackage(getPackageName());
            PackageManager packageManager = getPackageManager();

            // A matching broadcast receiver takes priority over any activity for the same action.
            List<ResolveInfo> broadcastReceivers = packageManager.queryBroadcastReceivers(respond, 0);
            cancelNotification(this);
            if (broadcastReceivers.size() == 0) {
                Intent launchIntent;
                List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(respond, 0);
                if (resolveInfos.size() == 0) {
                    // When no activity handles the action the launcher intent is used; if that is
                    // also null, requireNonNull below throws NullPointerException.
                    launchIntent = packageManager.getLaunchIntentForPackage(getPackageName());
                } else {
                    launchIntent = new Intent(respond.getAction()).setComponent(
                            new ComponentName(getPackageName(), resolveInfos.get(0).activityInfo.name));
                }
                Objects.requireNonNull(launchIntent).putExtras(getIntent());
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // Counts tasks whose base component is in this package by prefix match, excluding
                // tasks based on this alert activity.
                int appTasks = 0;
                // Before Lollipop scans up to 30 recent tasks; later versions use getAppTasks.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    List<ActivityManager.RecentTaskInfo> recentTasks =
                            Objects.requireNonNull(activityManager).getRecentTasks(30, 0);
                    if (recentTasks != null) {
                        for (ActivityManager.RecentTaskInfo taskInfo : recentTasks) {
                            if (Objects.requireNonNull(taskInfo.baseIntent.getComponent()).
                                    getPackageName().startsWith(getPackageName())) {
                                Log.d("task", taskInfo.baseIntent.getComponent().getShortClassName());
                                if (!taskInfo.baseIntent.getComponent().getShortClassName().
                                        endsWith(getClass().getSimpleName())) {
                                    // count app tasks other than this alert activity
                                    appTasks++;
                                }
                            }
                        }
                    }
                } else {
                    List<ActivityManager.AppTask> appTasksList =
                            Objects.requireNonNull(activityManager).getAppTasks();
                    if (appTasksList != null) {
                        for (ActivityManager.AppTask task : appTasksList) {
                            if (Objects.requireNonNull(task.getTaskInfo().baseIntent.getComponent()).
                                    getPackageName().startsWith(getPackageName())) {
                                Log.d("task", task.getTaskInfo().baseIntent.getComponent().getShortClassName());
                                if (!task.getTaskInfo().baseIntent.getComponent().getShortClassName().
                                        endsWith(getClass().getSimpleName())) {
                                    // count app tasks other than this alert activity
                                    appTasks++;
                                }
                            }
                        }
                    }
                }
                // Example: if only the alert's own task exists, appTasks is 0 and MULTIPLE_TASK
                // with NEW_TASK opens a separate task; otherwise NEW_TASK alone is used.
                startActivity(appTasks > 0 ? launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) :
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                // The broadcast carries the alert intent's extras, including content and
                // messageId.
                respond.putExtras(getIntent());
                sendBroadcast(respond);
            }
        }
        finish();
        // Zero resources suppress the closing animation.
        overridePendingTransition(0,0);
    }

    private void cancelNotification(Context context) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // A missing or zero messageId cancels every notification of the app; for example messageId
        // 42 cancels only notification 42.
        int messageId = getIntent().getIntExtra("messageId", 0);
        if (messageId == 0) {
            notificationManager.cancelAll();
        } else {
            notificationManager.cancel(messageId);
        }
    }
}
