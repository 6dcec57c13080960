package com.teldetor.sdk.utils;

import android.os.Environment;

import com.teldetor.sdk.HboSdk;

import java.io.File;

/**
 * Free space where downloads are stored.
 */
public class StorageUtils {

    public static long getUsableSpace() {
        File dir = HboSdk.getContext().getExternalFilesDir(null);
        if (dir == null) {
            dir = Environment.getDataDirectory();
        }
        return dir.getUsableSpace();
    }
}
