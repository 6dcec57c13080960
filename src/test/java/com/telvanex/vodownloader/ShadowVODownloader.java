/*
 * A Robolectric shadow for VODownloader: each method listed here replaces the native method of the
 * same name and forwards its arguments, together with the real downloader, to DownloaderEngine.
 * Setup stores the engine's handle in the downloader's nativeHandle field. The licence, data
 * source and prepare calls then go to the engine for this same downloader.
 */
package com.telvanex.vodownloader;

import android.content.Context;

import com.telvanex.standin.DownloaderEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Hands VODownloader's native engine calls on to the engine stand-in (stubs/, DownloaderEngine).
 * Registered in robolectric.properties; natives not listed here do nothing.
 */
@Implements(value = VODownloader.class, isInAndroidSdk = false)
public class ShadowVODownloader {

    @RealObject
    private VODownloader mDownloader;

    // Engine setup: the handle lets the downloader pass engine events on.
    @Implementation
    protected void QkUwRDExN0FDRjk4NDA3N0FGMzM1MjgyNEYwMEY1MTE(Object weakThis, String filesPath, String mediaId) {
        long handle = DownloaderEngine.setup(mDownloader, weakThis, filesPath, mediaId);
        // The handle returned by DownloaderEngine is written into nativeHandle by reflection, so
        // the downloader holds a handle just as it would after its native setup.
        ReflectionHelpers.setField(mDownloader, "nativeHandle", handle);
    }

    // Licence path hand-over.
    @Implementation
    protected void MTkyN0UzQjNGRTA0NEUyM0FDNjkyRkQ1OENBMkU3QTY(String licensePath) {
        DownloaderEngine.setLicense(mDownloader, licensePath);
    }

    @Implementation
    protected void MzRGMjVDMDgzNzI1NDZFMzg4MDgzMDdFOEU5ODRFMjM(Context context, String licensePath, boolean androidX) {
        // The context and the androidX flag are dropped, so only the licence path reaches the
        // engine, the same as in the one-argument variant.
        DownloaderEngine.setLicense(mDownloader, licensePath);
    }

    // Source of the download.
    @Implementation
    protected void RjQwRDgxNUMyMzVCNDM4Qzk0QTIxM0QwNkVDOEY3NkM(String uri) {
        DownloaderEngine.setDataSource(mDownloader, uri);
    }

    // Preparing the download.
    @Implementation
    protected void NkNCNTcxNTk0NjcyNDYwNDlEQkM4QzMxMzM2MDExODQ() {
        DownloaderEngine.prepare(mDownloader);
    }
}
