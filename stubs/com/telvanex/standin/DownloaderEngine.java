package com.telvanex.standin;

import com.telvanex.vodownloader.VODownloader;
import com.telvanex.voplayer.VOPlayer;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the downloader's native engine (libvodownloader), which can't be had. VODownloader's
 * native methods hand on to it (under Robolectric through a shadow). It keeps the downloader's
 * weak reference, licence path and source, and reports through the static
 * VODownloader.postEventFromNative up-call once the downloader holds its handle.
 *
 * As for the player engine (PlayerEngine), the licence stays in force: there is no licence to
 * download under, so preparing is refused with DOWNLOADER_ERROR_SECURITY and the player's
 * MEDIA_ERROR_BAD_LICENSE as detail. Nothing is downloaded.
 */
public final class DownloaderEngine {

    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Object, DownloaderEngine> ENGINES = Collections.synchronizedMap(new WeakHashMap<Object, DownloaderEngine>());

    private final long mHandle;
    private final Object mWeakDownloader;
    private String mLicensePath;
    private String mSource;

    private DownloaderEngine(Object weakDownloader) {
        mHandle = NEXT_HANDLE.getAndIncrement();
        mWeakDownloader = weakDownloader;
    }

    /** Creates the engine context of a downloader; returns the handle the downloader keeps. */
    public static long setup(Object downloader, Object weakDownloader, String filesPath, String mediaId) {
        DownloaderEngine engine = new DownloaderEngine(weakDownloader);
        ENGINES.put(downloader, engine);
        return engine.mHandle;
    }

    public static void setLicense(Object downloader, String licensePath) {
        DownloaderEngine engine = ENGINES.get(downloader);
        if (engine != null) {
            engine.mLicensePath = licensePath;
        }
    }

    public static void setDataSource(Object downloader, String uri) {
        DownloaderEngine engine = ENGINES.get(downloader);
        if (engine != null) {
            engine.mSource = uri;
        }
    }

    /** Prepares the download: refused, there is no licence (see the class comment). */
    public static void prepare(Object downloader) {
        DownloaderEngine engine = ENGINES.get(downloader);
        if (engine != null) {
            engine.post(VODownloader.DOWNLOADER_ERROR_UNKNOWN, VODownloader.DOWNLOADER_ERROR_SECURITY,
                    VOPlayer.MEDIA_ERROR_BAD_LICENSE);
        }
    }

    // The engine's up-call into Java: VODownloader.postEventFromNative(weakRef, what, arg1, arg2, obj).
    private void post(int what, int arg1, int arg2) {
        try {
            Method post = VODownloader.class.getDeclaredMethod("postEventFromNative", Object.class, int.class,
                    int.class, int.class, Object.class);
            post.setAccessible(true);
            post.invoke(null, mWeakDownloader, what, arg1, arg2, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
