/*
 * Tracks in shared preferences which SDK version the device report was last sent for and which
 * codec type the device cannot use. A report is required whenever the stored version differs from
 * the current one. Sending writes a JSON file into the offline folder, either on the caller's
 * thread or on a new thread, and records the version only after the write succeeds. The offline
 * path and the thread choice are static, process-wide settings read at send time.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Device fragmentation reports: once per SDK version the player reports the device's decoders;
 * a device's known codec exception is kept. In offline mode the report is written to a file.
 */
public final class VOFragmentationManager {

    private static final String PREFS = "VOFragmentationManager";
    private static final String KEY_REPORTED_VERSION = "reportedVersion";
    private static final String KEY_CODEC_EXCEPTION = "codecTypeException";

    private static String sOfflinePath = null;
    private static boolean sForceAsynchronousRequest = false;

    private VOFragmentationManager() {
    }

    /** Reports go to this folder instead of the network. */
    public static void setOfflineMode(String path) {
        sOfflinePath = path;
    }

    public static void setForceAsynchronousRequest(boolean force) {
        sForceAsynchronousRequest = force;
    }

    /** The codec type known not to work on this device, -1 when none is known. */
    public static int getCodecTypeException(Context context, boolean refresh) {
        return prefs(context).getInt(KEY_CODEC_EXCEPTION, -1);
    }

    public static boolean isFragmentationReportRequired(Context context, String version) {
        // String.valueOf turns a null version into "null". When nothing is stored yet, every
        // version needs a report.
        return !String.valueOf(version).equals(prefs(context).getString(KEY_REPORTED_VERSION, null));
    }

    public static void sendFragmentationReport(final Context context, final String version) {
        Runnable send = new Runnable() {
            @Override
            public void run() {
                if (sOfflinePath == null) {
                    // No report server is configured: the report waits for an offline path.
                    return;
                }
                VOSystemInfo info = VOSystemInfoRetriever.getSystemInfo(context);
                // The file is named after the version, so version 5.2 writes
                // fragmentation_5.2.json, and a resend for the same version overwrites it.
                try (FileWriter writer = new FileWriter(new File(sOfflinePath, "fragmentation_" + version + ".json"))) {
                    JSONObject report = new JSONObject();
                    report.put("version", version);
                    report.put("model", info.deviceModel);
                    report.put("manufacturer", info.deviceManufacturer);
                    report.put("android", info.androidVersion);
                    report.put("codec", info.codecName);
                    report.put("codecHevc", info.codecNameHevc);
                    writer.write(report.toString());
                    // The version is stored only after write() returns without error, so a failed
                    // write leaves the report required at the next check.
                    prefs(context).edit().putString(KEY_REPORTED_VERSION, version).apply();
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        if (sForceAsynchronousRequest) {
            // Each asynchronous send starts a thread of its own; otherwise the file write blocks
            // the caller.
            new Thread(send, "FragmentationReport").start();
        } else {
            send.run();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
