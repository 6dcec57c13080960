/*
 * Loads JSON files from the app's assets under "mock/" and parses them with Gson into a requested
 * class, through a shared singleton. A fresh instance made by the class's no-argument constructor
 * is returned when the asset cannot be opened or read. That construction happens first, so an
 * inaccessible or abstract class yields null before any file is touched.
 */
package com.obmemex.nowetv.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obmemex.nowetv.MainApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtils {

    private static FileUtils mInstance = new FileUtils();
    private final String mFilePrefix = "mock" + File.separator;
    private final String mNetworkResponsePackageName = "mvp.model.network.response";
    private StringBuilder mObjectName = new StringBuilder("com.obmemex.nowetv").append(mNetworkResponsePackageName);

    public FileUtils() {
    }

    public static FileUtils getInstance() {
        return mInstance;
    }

    public <T> T convertFileToGson(String fileUrl, Class<T> tClass) {
        if (TextUtils.isEmpty(fileUrl)) {
            return null;
        }

        Gson gson = new Gson();
        T ins;
        try {
            ins = tClass.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            return null;
        }
        InputStreamReader isr = null;
        try {
            isr
                    = new InputStreamReader(MainApplication.getContext().getAssets().open(mFilePrefix + fileUrl));
            // Only IOException is caught here, so JSON syntax errors thrown by Gson reach the
            // caller instead of falling back.
            ins = gson.fromJson(isr, tClass);
        } catch (IOException e) {
            // Do nothing here, use defined tClass instead
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException ie) {
                    // Do nothing here, use defined tClass instead
                }
            }
        }

        return ins;
    }

    /**
     * Unlike convertFileToGson, construction failures are thrown to the caller rather than turned
     * into null.
     */
    public <T> T getObject(Class<T> tClass) throws InstantiationException, IllegalAccessException {
        return tClass.newInstance();
    }

}
