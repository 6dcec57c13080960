/*
 * Sets up the SDK's shared ExoPlayer download stack: one database provider, one on-disk download
 * cache and one DownloadManager, each created lazily from the SDK context on first use. The cache
 * and database provider are static, so all instances of this class share them, while the manager,
 * agency and notification helper belong to each instance. Callers get the manager or agency
 * through their getters, which run initDownloadManager first. Playback of downloaded content goes
 * through buildDataSourceFactory, which reads the same cache the manager fills.
 */
package com.teldetor.sdk.download;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.ActionFileUpgradeUtil;
import com.google.android.exoplayer2.offline.DefaultDownloadIndex;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;
import com.teldetor.sdk.HboSdk;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executors;

public class DownloadApplicationInitiator {

    private static final String TAG = "DemoApplication";
    public static final String DOWNLOAD_NOTIFICATION_CHANNEL_ID = "download_channel";
    public static final int MAX_DOWNLOAD_COUNT = 3;
    private static final String DOWNLOAD_ACTION_FILE = "actions";
    private static final String DOWNLOAD_TRACKER_ACTION_FILE = "tracked_actions";
    private static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";
    /**
     * Volatile so that the double-checked locking in getDownloadCache hands other threads a fully
     * built cache.
     */
    private static volatile Cache downloadCache;

    private static DatabaseProvider databaseProvider;

    protected String userAgent;
    private static File downloadDirectory;
    private DownloadManager downloadManager;
    private DownloadNotificationHelper downloadNotificationHelper;
    private AbstractDownloadAgency downloadAgency;

    public DownloadApplicationInitiator() {
        userAgent = "ExoPlayerDemo";
        // Util.getUserAgent joins the given name with the app's version name and the Android
        // release, so the value assigned above is only the first part.
        userAgent = Util.getUserAgent(HboSdk.getContext(), userAgent);
    }

    /**
     * Sources from this factory serve cached bytes through a file reader and go to upstreamFactory
     * on a miss. With no write sink, nothing fetched from the network is added to the cache.
     * FLAG_IGNORE_CACHE_ON_ERROR makes a source bypass the cache for the rest of a read once a
     * cache error occurs.
     */
    protected static CacheDataSourceFactory buildReadOnlyCacheDataSource(
            DataSource.Factory upstreamFactory, Cache cache) {
        return new CacheDataSourceFactory(
                cache,
                upstreamFactory,
                new FileDataSource.Factory(),
                /* cacheWriteDataSinkFactory= */ null,
                CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                /* eventListener= */ null);
    }

    private static DatabaseProvider getDatabaseProvider(){
        if (databaseProvider == null){
            databaseProvider = new ExoDatabaseProvider(HboSdk.getContext());
        }
        return databaseProvider;
    }

    /**
     * SimpleCache allows only one instance per folder, so the cache is built once under the class
     * lock and then shared. It lives in the downloads subfolder and uses NoOpCacheEvictor, so
     * downloaded data stays until it is removed explicitly.
     */
    protected static Cache getDownloadCache(){
        if (downloadCache == null) {
            synchronized (DownloadApplicationInitiator.class){
                if (downloadCache == null) {
                    File downloadContentDirectory = new File(getDownloadDirectory(), DOWNLOAD_CONTENT_DIRECTORY);
                    downloadCache =
                            new SimpleCache(downloadContentDirectory, new NoOpCacheEvictor(), getDatabaseProvider());
                }
            }

        }
        return downloadCache;
    }

    /**
     * Prefers app-specific external storage and falls back to internal files when
     * getExternalFilesDir returns null, as it does when shared storage is unavailable. The chosen
     * folder is kept for later calls.
     */
    private static File getDownloadDirectory(){
        if (downloadDirectory == null) {
            downloadDirectory = HboSdk.getContext().getExternalFilesDir(null);
            if (downloadDirectory == null) {
                downloadDirectory = HboSdk.getContext().getFilesDir();
            }
        }
        return downloadDirectory;
    }

    /**
     * Synchronized so that concurrent getter calls build only one manager. The agency is created
     * in the same step, so after a successful first call both getters return non-null values.
     */
    private synchronized void initDownloadManager(){
        if (downloadManager == null) {
            DefaultDownloadIndex downloadIndex = new DefaultDownloadIndex(getDatabaseProvider());
            // Legacy action files are merged into the index before the DownloadManager is created,
            // so the manager loads them with the rest of its state. Entries from the tracker file
            // are stored as completed; entries from the action file keep the state they had.
            upgradeActionFile(DOWNLOAD_ACTION_FILE, downloadIndex, /* addNewDownloadsAsCompleted= */ false);
            upgradeActionFile(
                    DOWNLOAD_TRACKER_ACTION_FILE, downloadIndex, /* addNewDownloadsAsCompleted= */ true);
            downloadManager =
                    new DownloadManager(
                            HboSdk.getContext(),
                            getDatabaseProvider(),
                            getDownloadCache(),
                            new DefaultHttpDataSourceFactory(),
                            Executors.newFixedThreadPool(/* nThreads= */ 6));
            // At most three downloads run at once, even though the executor has six threads.
            downloadManager.setMaxParallelDownloads(MAX_DOWNLOAD_COUNT);
            downloadAgency = new DownloadAgencyImp();
        }
    }

    /**
     * upgradeAndDelete imports the file's download requests into the index and then deletes the
     * file. With deleteOnFailure set, the file is also removed when it cannot be read. An
     * IOException is only logged, so the manager is still built, just without the old entries.
     */
    private void upgradeActionFile(String fileName, DefaultDownloadIndex downloadIndex, boolean addNewDownloadsAsCompleted) {
        try {
            ActionFileUpgradeUtil.upgradeAndDelete(
                    new File(getDownloadDirectory(), fileName),
                    /* downloadIdProvider= */ null,
                    downloadIndex,
                    /* deleteOnFailure= */ true,
                    addNewDownloadsAsCompleted);
        } catch (IOException e) {
            Log.e(TAG, "Failed to upgrade action file: " + fileName, e);
        }
    }

    public DataSource.Factory buildDataSourceFactory() {
        DefaultDataSourceFactory upstreamFactory =
                new DefaultDataSourceFactory(HboSdk.getContext(), buildHttpDataSourceFactory());
        return buildReadOnlyCacheDataSource(upstreamFactory, getDownloadCache());
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory() {
        return new DefaultHttpDataSourceFactory(userAgent);
    }

    public boolean useExtensionRenderers() {
        return false;
    }

    /**
     * useExtensionRenderers returns false here, so the mode is EXTENSION_RENDERER_MODE_OFF
     * whatever preferExtensionRenderer is. PREFER or ON applies only when that method returns
     * true.
     */
    public RenderersFactory buildRenderersFactory(boolean preferExtensionRenderer) {
        @DefaultRenderersFactory.ExtensionRendererMode
        int extensionRendererMode =
                useExtensionRenderers()
                        ? (preferExtensionRenderer
                        ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
        return new DefaultRenderersFactory(/* context= */ HboSdk.getContext())
                .setExtensionRendererMode(extensionRendererMode);
    }

    public AbstractDownloadAgency getDownloadAgency() {
        initDownloadManager();
        return downloadAgency;
    }

    public DownloadManager getDownloadManager() {
        initDownloadManager();
        return downloadManager;
    }

    public DownloadNotificationHelper getDownloadNotificationHelper() {
        if (downloadNotificationHelper == null) {
            downloadNotificationHelper = new DownloadNotificationHelper(HboSdk.getContext(), DOWNLOAD_NOTIFICATION_CHANNEL_ID);
        }
        return downloadNotificationHelper;
    }
}
