/*
 * Static path helpers rooted in HboSdk's context, so HboSdk.initialize must have run first.
 */
package com.teldetor.sdk.common;

import android.net.Uri;

import com.teldetor.sdk.HboSdk;

import java.io.File;

/**
 * Where the SDK keeps downloads and their offline licences.
 */
public class Constant {

    public static File getDownloadDirectory() {
        File dir = HboSdk.getContext().getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so downloads may
        // end up in internal storage instead.
        return dir != null ? dir : HboSdk.getContext().getFilesDir();
    }

    /**
     * The licence key-set file of one stream, named after its URI's path.
     */
    public static String getPemPath(Uri uri) {
        // Any character outside letters, digits, dot, underscore and hyphen becomes _, so /a/b
        // c.mpd gives _a_b_c.mpd. A null path gives "null".
        String name = String.valueOf(uri.getPath()).replaceAll("[^A-Za-z0-9._-]", "_");
        return new File(new File(getDownloadDirectory(), "licenses"), name + ".pem").getPath();
    }
}
