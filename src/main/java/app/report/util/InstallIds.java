/*
 * Lazily creates one random UUID per install and reuses it afterwards.
 */
package app.report.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * An id made once per installation and kept in the app's preferences, so reports of one install
 * share it.
 */
public class InstallIds {

    private static final String PREFS = "report_install";
    private static final String KEY = "instance_id";

    /**
     * Synchronized, so two first calls cannot each create a different id; apply writes to disk in
     * the background, but the in-memory preferences already hold the id for the next call.
     */
    public static synchronized String getInstanceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
