/*
 * Forwards each download broadcast to a static onReceiveBroadcast(Context, Intent) method found by
 * reflection. The target class is NMAFStreamDownloader by default. If the receiver's manifest
 * meta-data has a "downloader_class" entry, the class it names is used instead. Intents without an
 * action are dropped before any lookup.
 */
package com.obmemex.nowtv.nmaf.mediaplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

public class NMAFStreamDownloaderBroascastReceiver extends BroadcastReceiver {
    private static final String LOGTAG = "NMAFStreamDownloaderBroascastReceiver";

    /**
     * Action names for downloader lifecycle events; onReceive forwards every action without
     * comparing it to these.
     */
    public static final String ACTION_SQP_START = "SQP_START";
    public static final String ACTION_SQP_PROGRESS = "SQP_PROGRESS";
    public static final String ACTION_SQP_NEWDURATION = "SQP_NEWDURATION";
    public static final String ACTION_SQP_PAUSE = "SQP_PAUSE";
    public static final String ACTION_SQP_RESUME = "SQP_RESUME";
    public static final String ACTION_SQP_COMPLETED = "SQP_COMPLETED";
    public static final String ACTION_SQP_FAIL = "SQP_FAIL";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.i(LOGTAG, "onReceive: " + intent.getAction());
        if (intent.getAction() == null) {
            return;
        }

        // Stays null only if neither lookup finds a class; requireNonNull below then throws
        // NullPointerException, which is not caught here.
        Class<?> downloadClass = null;

        try {
            downloadClass = Class.forName("com.obmemex.nowtv.nmaf.mediaplayer.NMAFStreamDownloader");
        } catch (ClassNotFoundException ex) {

        }
        try {
            // Reads this receiver's own manifest entry through intent.getComponent(). A
            // NameNotFoundException is ignored and the default class is kept.
            ActivityInfo receiverInfo = context.getPackageManager().getReceiverInfo(intent.getComponent(), PackageManager.GET_META_DATA);

            // The downloader class may be overridden through the receiver's meta-data
            if (receiverInfo.metaData != null && receiverInfo.metaData.containsKey("downloader_class")) {
                String className = receiverInfo.metaData.getString("downloader_class");
                Log.d(LOGTAG, "Debug: ClassName: " + className);
                // If the named class is missing, ClassNotFoundException leaves the default class
                // from above in place.
                downloadClass = Class.forName(className);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException ignored) {
        }

        try {
            // The null receiver means onReceiveBroadcast must be static. Reflection errors are
            // printed and not rethrown.
            Objects.requireNonNull(downloadClass).getMethod("onReceiveBroadcast", Context.class, Intent.class).invoke(null, context, intent);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
        Log.d(LOGTAG, "Debug: downloadClass = " + downloadClass + "");
    }
}
