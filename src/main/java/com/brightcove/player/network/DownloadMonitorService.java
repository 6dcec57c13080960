/*
 * Runs as a started Android service that moves offline download requests from the store into the
 * file downloader, mirrors downloader events back into the store, and turns store changes into
 * app-local broadcasts and per-set notifications. Once the service is created, one task resets
 * stale records and then starts three fixed-delay loops: queueing new batches, polling incomplete
 * requests for status changes, and purging requests marked for removal. Each loop sets its own
 * activity flag. The status poll then checks all three flags and schedules a stop, or cancels one.
 * The download listener writes status codes into the store, and the status poll later reads them
 * back and broadcasts them to subclasses of the nested receiver.
 */
package com.brightcove.player.network;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.LongSparseArray;

import com.brightcove.player.edge.OfflineStoreManager;
import com.brightcove.player.logging.Log;
import com.brightcove.player.store.DownloadRequest;
import com.brightcove.player.store.DownloadRequestSet;
import com.brightcove.player.util.Convert;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.exception.FileDownloadGiveUpRetryException;
import com.liulishuo.filedownloader.exception.FileDownloadHttpException;
import com.liulishuo.filedownloader.exception.FileDownloadNetworkPolicyException;
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Despite its name, this service not only monitors running download
 * tasks but also queues and cancels download requests. It does so based
 * on the current status recorded by {@link OfflineStoreManager}. It
 * broadcasts notifications when a request completes or fails, and when
 * the status of a request changes. Lastly, it updates the progress of
 * notifications it posts.
 * <p>
 * The service runs for as long as there are active or waiting requests.
 * It will remain active for at least 10 seconds after the last request is finished.
 */
public class DownloadMonitorService extends Service {

    private static final String TAG = DownloadMonitorService.class.getSimpleName();

    // Intent action to broadcast when download request status changes
    private static final String ACTION_CHANGED = Receiver.class.getName() + ".CHANGED";

    // Intent action to broadcast when download request completes
    private static final String ACTION_COMPLETED = Receiver.class.getName() + ".COMPLETED";

    // Intent action to broadcast when download request fails
    private static final String ACTION_FAILED = Receiver.class.getName() + ".FAILED";

    // Intent action to broadcast when download request is cancelled
    private static final String ACTION_CANCELLED = Receiver.class.getName() + ".CANCELLED";

    // Intent action to broadcast when download request is deleted
    private static final String ACTION_DELETED = Receiver.class.getName() + ".DELETED";

    private static final String ACTION_CLICKED = Receiver.class.getName() + ".CLICKED";


    // ID used for broadcast intent
    private static final String DOWNLOAD_REQUEST_SET_ID = "downloadRequestSetId";

    /**
     * Extra key for the Parcelable status; only completed, failed and changed broadcasts carry it,
     * since cancel and delete broadcasts pass a null status.
     */
    private static final String DOWNLOAD_REQUEST_SET_STATUS = "downloadRequestSetStatus";

    // ID used for status notifications
    static final int NOTIFICATION_ID = 1000;

    // Millisecond delay between runs of the monitor tasks
    private static final long DELAY = 100L;

    private static final long INVALID_STATUS_DELAY = 5L;

    // Maximum number of requests to queue for download
    private static final int QUEUE_BATCH_SIZE = 50;

    // Queue a new batch only when no batch is in progress
    private static final boolean SINGLE_REQUEST_MODE = true;

    private static final int MAX_RETRIES = 5;

    /**
     * Three threads let the three fixed-delay loops run side by side; the one-off initializer and
     * the delayed stop task share this pool, which onDestroy shuts down.
     */
    private final ScheduledExecutorService executorService = Executors.newScheduledThreadPool(3);

    /**
     * Guards scheduling and cancelling of stopMonitorServiceFuture in checkIfServiceIsActive, and
     * the read of startId in the stop task.
     */
    private Object monitorServiceLock = new Object();

    /**
     * A Service is constructed on the main thread, so this Handler posts to the main thread; the
     * stop task relies on that to call stopSelfResult there.
     */
    private Handler mainThreadHandler = new Handler();

    private OfflineStoreManager storeManager;

    private DownloadManager downloadManager;


    // Future to stop monitor service
    private ScheduledFuture<?> stopMonitorServiceFuture;

    /**
     * Latest start id from onStartCommand; stopping with an older id makes stopSelfResult a no-op
     * if the service was started again meanwhile.
     */
    private AtomicInteger startId = new AtomicInteger();

    /**
     * On loss of connectivity, pauses every request set with status 2, the code progress() records
     * while bytes arrive; regaining connectivity does nothing here.
     */
    private final ConnectivityMonitor.Listener connectivityListener
            = new ConnectivityMonitor.Listener() {

        @Override
        public void onConnectivityChanged(boolean connected, NetworkInfo info) {
            if (!connected) {
                for (DownloadRequestSet requestSet : storeManager.findRequestSetsByStatus
                        (2)) {
                    downloadManager.pauseRequestSet(requestSet.getKey());
                }
            }
        }
    };

    // Listener for download events for use by this DownloadMonitorService to maintain its status
    private final FileDownloadLargeFileListener downloadListener = new
            FileDownloadLargeFileListener() {

        // Records status 1 with reason 0 and the byte counts the downloader reports while the task
        // waits to start.
        @Override
        protected void pending(BaseDownloadTask task, long bytesDownloaded, long totalBytes) {
            final long downloadId = task.getId();
            Log.v(TAG, "Waiting to download [%s], bytesDownloaded = %d, totalBytes = %d",
                    task.getPath(), bytesDownloaded, totalBytes);
            storeManager.updateDownloadRequestStatusByDownloadId(downloadId,
                    1, 0,
                    bytesDownloaded, totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, long bytesDownloaded, long totalBytes) {
            // Marks the poll loop as busy between polls; the next checkCurrentBatchStatus run
            // overwrites this from the store.
            if (!isCheckDownloadTaskActive.get()) {
                isCheckDownloadTaskActive.set(true);
            }
            final long downloadId = task.getId();
            Log.v(TAG, "Downloading [%s], bytesDownloaded = %d, totalBytes = %d", task.getPath(),
                    bytesDownloaded, totalBytes);
            storeManager.updateDownloadRequestStatusByDownloadId(downloadId,
                    2, 4,
                    bytesDownloaded, totalBytes);
        }

        // A pause, including the pause issued by removeCancelledRequests or the connectivity
        // listener, is stored as code -1 with reason 4.
        @Override
        protected void paused(BaseDownloadTask task, long bytesDownloaded, long totalBytes) {
            final long downloadId = task.getId();
            Log.v(TAG, "Paused request # %d of download request for [%s], bytesDownloaded = %d, "
                            + "totalBytes = %d", downloadId, task.getPath(), bytesDownloaded,
                    totalBytes);
            storeManager.updateDownloadRequestStatusByDownloadId(downloadId,
                    -1, 4, bytesDownloaded,
                    totalBytes);
        }

        // Trusts the completion only if the target path exists as a regular file; otherwise the
        // request is stored as code -1 with reason 1001 so it can be queued again.
        @Override
        protected void completed(BaseDownloadTask task) {
            if (!isCheckDownloadTaskActive.get()) {
                isCheckDownloadTaskActive.set(true);
            }
            // Test to see if the file is really there; if not, the download is re-queued.
            final String path = task.getPath();

            final long downloadId = task.getId();
            int statusCode;
            int statusReason;
            // Left at zero when the file is missing, so the stored record shows no downloaded
            // bytes.
            long bytesDownloaded = 0;
            long totalBytes = 0;

            if (new File(path).isFile()) {
                bytesDownloaded = task.getLargeFileSoFarBytes();
                totalBytes = task.getLargeFileTotalBytes();
                Log.v(TAG, "Finished download of [%s], bytesDownloaded = %d, totalBytes = %d", path,
                        bytesDownloaded, totalBytes);
                // Code 8 is the code broadcastStatus maps to ACTION_COMPLETED and
                // postStatusNotification treats as done.
                statusCode = 8;
                statusReason = 0;
            } else {
                Log.w(TAG, "Re-queueing missing download of [%s], bytesDownloaded = %d, "
                                + "totalBytes = %d",
                        path, bytesDownloaded, totalBytes);
                statusCode = -1;
                statusReason = 1001;
            }

            storeManager.updateDownloadRequestStatusByDownloadId(downloadId, statusCode,
                    statusReason, bytesDownloaded, totalBytes);
        }

        // Maps the failure type to a stored code: network-policy failures become -1 with reason 2,
        // give-up-retry failures -1 with reason 1, a NullPointerException -1 with reason 4, and
        // everything else 16. For example, an HTTP error is stored as 16 with reason 1002.
        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            final long downloadId = task.getId();
            long bytesDownloaded = task.getLargeFileSoFarBytes();
            long totalBytes = task.getLargeFileTotalBytes();
            Log.v(TAG, "Failed to download [%s], bytesDownloaded = %d, totalBytes = %d", task
                    .getPath(), bytesDownloaded, totalBytes);
            if (e instanceof FileDownloadNetworkPolicyException) {
                storeManager.updateDownloadRequestStatusByDownloadId(downloadId,
                        -1, 2,
                        bytesDownloaded, totalBytes);
            } else if (e instanceof FileDownloadGiveUpRetryException) {
                storeManager.updateDownloadRequestStatusByDownloadId(downloadId,
                        -1, 1,
                        bytesDownloaded, totalBytes);
            } else if (e instanceof NullPointerException) {
                Log.w(TAG, "Unexpected exception in downloader service", e);
                storeManager.updateDownloadRequestStatusByDownloadId(downloadId,
                        -1, 4,
                        bytesDownloaded, totalBytes);
            } else {
                // Default reason for other failures; only out-of-space (1006) and HTTP (1002)
                // failures get a specific reason.
                int statusReason = 1000;
                if (e instanceof FileDownloadOutOfSpaceException) {
                    statusReason = 1006;
                } else if (e instanceof FileDownloadHttpException) {
                    statusReason = 1002;
                }
                storeManager.updateDownloadRequestStatusByDownloadId(downloadId,
                        16, statusReason, bytesDownloaded,
                        totalBytes);
            }
        }

        // Only logs; the store is not updated for this callback.
        @Override
        protected void warn(BaseDownloadTask task) {
            Log.w(TAG, "Downloading already downloaded [%s]", task.getPath());

        }
    };

    /**
     * Each of these wrappers lets a monitor method be scheduled on executorService.
     */
    private final Runnable queueDownloadsTask = new Runnable() {

        @Override
        public void run() {
            queueNextBatch();
        }
    };

    private final Runnable checkDownloadsTask = new Runnable() {

        @Override
        public void run() {
            checkCurrentBatchStatus();
        }
    };

    private final Runnable removeDownloadsTask = new Runnable() {

        @Override
        public void run() {
            removeCancelledRequests();

        }
    };
    /**
     * Runs once on the pool. searchInvalidStatus goes first so that records the downloader no
     * longer recognises are reset before the periodic loops read them. Fixed delay means each loop
     * starts 100 ms after its previous run ends, so runs of one loop never overlap.
     */
    private final Runnable initializeMonitorTasks = new Runnable() {
        @Override
        public void run() {

            searchInvalidStatus();

            executorService.scheduleWithFixedDelay(checkDownloadsTask, 0L, DELAY, TimeUnit
                    .MILLISECONDS);
            executorService.scheduleWithFixedDelay(queueDownloadsTask, 0L, DELAY, TimeUnit
                    .MILLISECONDS);
            executorService.scheduleWithFixedDelay(removeDownloadsTask, 0L, DELAY, TimeUnit
                    .MILLISECONDS);

        }
    };
    /**
     * Reads startId under the lock and posts stopSelfResult to the main thread. If onStartCommand
     * stored a newer id in the meantime, stopping with the captured id fails and the service stays
     * up.
     */
    private final Runnable stopMonitorServiceTask = new Runnable() {

        @Override
        public void run() {

            synchronized (monitorServiceLock) {
                final int originalStartID = startId.get();

                mainThreadHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        stopSelfResult(originalStartID);
                        // Cleared on the main thread after the stop attempt, so a later idle
                        // period can schedule a fresh stop.
                        stopMonitorServiceFuture = null;
                    }
                });
            }
        }
    };

    /**
     * All three flags start true so the service is not scheduled to stop before each loop has run
     * once; each loop writes its own flag, and checkIfServiceIsActive reads all three.
     */
    private AtomicBoolean isRemoveDownloadTaskActive = new AtomicBoolean(true);

    private AtomicBoolean isCheckDownloadTaskActive = new AtomicBoolean(true);

    private AtomicBoolean isQueueDownloadTaskActive = new AtomicBoolean(true);

    // Queue up the next batch of request sets for download
    private void queueNextBatch() {
        // Starts downloader tasks batch by batch, up to 50 requests per batch.
        // getNextDownloadRequestBatch returns an empty list while the store reports a batch in
        // progress, so the outer loop normally ends after one batch has been started.
        final FileDownloader fileDownloader = FileDownloader.getImpl();

        final List<DownloadRequest> downloadRequestBatch = getNextDownloadRequestBatch();
        List<DownloadRequest> downloadRequestList = downloadRequestBatch;

        // An empty first batch marks this loop idle for checkIfServiceIsActive.
        if (downloadRequestBatch.size() > 0) {
            isQueueDownloadTaskActive.set(true);
        } else {
            isQueueDownloadTaskActive.set(false);
        }

        while (downloadRequestList.size() > 0) {
            for (DownloadRequest request : downloadRequestList) {
                DownloadRequestSet requestSet = request.getRequestSet();
                // Requests whose set is marked for deletion are not started;
                // removeCancelledRequests deletes them.
                if (requestSet != null && requestSet.isMarkedForDeletion()) {
                    continue;
                }
                final File file = new File(Convert.toString(request.getLocalUri()).replace("file://",
                        ""));

                // First, check to see if the parent directory of the file exists
                File parent = new File(file.getParent());
                // A failure to create the directory is only logged; the task is still created and
                // started.
                if (!parent.isDirectory()) {
                    if (!parent.mkdirs()) {
                        Log.w(TAG, "Failed to create path: %s", parent.getAbsolutePath());
                    }
                }
                BaseDownloadTask downloadTask = fileDownloader.create(request.getRemoteUri()
                        .toString());

                downloadTask.setPath(file.getAbsolutePath());
                // Restricts the task to Wi-Fi; when the download is blocked by that policy,
                // error() stores code -1 with reason 2.
                if (!request.isAllowedOverMobile()) {
                    downloadTask.setWifiRequired(true);
                }
                final Map<String, String> headers = request.getHeaders();
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        downloadTask.addHeader(header.getKey(), header.getValue());
                    }
                }


                // Every task shares one listener, which finds its request through the task id.
                downloadTask.setListener(downloadListener);

                // The id returned here is what the listener later reads via task.getId() to update
                // the matching record.
                long downloadId = downloadTask.start();

                // A false result means the request row is gone, so the just-started task is paused
                // instead of being left running.
                if (!storeManager.updateDownloadId(request.getKey(), downloadId)) {
                    Log.v(TAG, "Download request #%d was removed while queuing", request.getKey());
                    downloadTask.pause();
                }
            }

            downloadRequestList = getNextDownloadRequestBatch();
        }
    }

    // Find the current download status. If the new status of any request set
    // has changed, then broadcast the change to registered receivers.
    private void checkCurrentBatchStatus() {
        // Pages through incomplete requests 500 at a time, using the running offset to fetch the
        // next page.
        List<DownloadRequest> downloadRequestList = storeManager.findIncompleteDownloadRequests
                (500, 0);

        if (downloadRequestList.size() > 0) {
            isCheckDownloadTaskActive.set(true);
        } else {
            isCheckDownloadTaskActive.set(false);
        }

        int offset = 0;

        // Carries the code used to decide idleness after the loop. For each page it is the first
        // status code that is not -4, or the last code if all are -4. For example, a last page of
        // [-4, -4] yields -4 and clears the flag, while [-4, 2] yields 2 and leaves it set.
        int currentCode = 0;

        while (downloadRequestList.size() > 0) {
            LongSparseArray<DownloadStatus> downloadStatusList = readRequestSetStatus
                    (downloadRequestList);

            // Runs before the codes are read, so the codes below reflect statuses refreshed by
            // handleStatusChange.
            handleStatusChange(downloadStatusList);

            int size = downloadStatusList.size();
            int current_code = currentCode;
            for (int i = 0; i < size; i++) {
                current_code = downloadStatusList.valueAt(i).code;
                if (current_code != -4) {
                    break;
                }
            }

            currentCode = current_code;

            offset += downloadRequestList.size();
            downloadRequestList = storeManager.findIncompleteDownloadRequests(500, offset);
        }

        if (currentCode == -4) {
            isCheckDownloadTaskActive.set(false);
        }

        // call check for monitor service stop
        checkIfServiceIsActive();
    }

    /**
     * For requests of the in-progress batch, asks the downloader for its status and resets stored
     * records with code 1, -4 or 2 when the downloader reports its invalid status 0. A downloader
     * service that is not connected counts as 0, so those records are reset as well.
     */
    private void searchInvalidStatus() {
        final FileDownloader fileDownloader = FileDownloader.getImpl();

        List<DownloadRequest> currentRequests = getDownloadRequestBatchInProgress(500);

        for (DownloadRequest r : currentRequests) {
            byte status;
            if (fileDownloader.isServiceConnected()) {
                // The stored download id is narrowed to int because the downloader identifies
                // tasks by int id.
                status = fileDownloader.getStatus(r.getDownloadId().intValue(), r.getLocalUri()
                        .toString());
            } else {
                // 0 is the downloader's invalid status
                status = 0;
            }
            final int statusCode = r.getStatusCode();
            switch (status) {
                case 0:
                    switch (statusCode) {
                        case 1:
                        case -4:
                        case 2:
                            storeManager.resetDownloadRequestStatusByKey(r.getKey());
                            break;
                    }
                    break;
            }
        }

    }

    /**
     * Matches running services by class name; on newer Android releases getRunningServices reports
     * only the caller's own services, which is enough for this check.
     */
    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context
                .ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer
                .MAX_VALUE)) {
            if (DownloadMonitorService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    // Schedule the service to stop when no task has work left, otherwise cancel a pending stop
    private void checkIfServiceIsActive() {
        // When all three loops are idle, schedules one stop 10 seconds out unless one is already
        // pending; if any loop is busy, cancels a pending stop. Holding the lock keeps this from
        // interleaving with the stop task's read of startId.
        synchronized (monitorServiceLock) {
            if (!isCheckDownloadTaskActive.get() && !isQueueDownloadTaskActive.get() &&
                    !isRemoveDownloadTaskActive.get()) {

                if (stopMonitorServiceFuture == null) {
                    stopMonitorServiceFuture = executorService.schedule(stopMonitorServiceTask, 10,
                            TimeUnit.SECONDS);
                }
            } else {
                if (stopMonitorServiceFuture != null) {
                    stopMonitorServiceFuture.cancel(true);
                    stopMonitorServiceFuture = null;
                }
            }

        }

    }

    /**
     * Repeats in pages of up to 500 until nothing is left to remove. It pauses downloads that have
     * not finished, deletes the request rows, then deletes any set left with no requests. For each
     * such set it broadcasts deleted or cancelled and clears its notification.
     */
    private void removeCancelledRequests() {
        List<DownloadRequest> downloadRequestList = storeManager.findDownloadsToBeRemoved(500);

        int size = downloadRequestList.size();

        if (downloadRequestList.size() > 0) {
            isRemoveDownloadTaskActive.set(true);
        } else {
            isRemoveDownloadTaskActive.set(false);
        }

        while (size > 0) {
            // Filled by list index, so the array holds exactly this page's keys.
            Long[] keys = new Long[size];
            DownloadRequest request;
            Long downloadId;
            ListIterator<DownloadRequest> requestIt = downloadRequestList.listIterator();

            while (requestIt.hasNext()) {
                int pos = requestIt.nextIndex();
                request = requestIt.next();
                keys[pos] = request.getKey();
                downloadId = request.getDownloadId();
                // Finished downloads (code 8) and requests never given a download id have no
                // running task to pause.
                if (request.getStatusCode() != 8 && downloadId !=
                        null) {
                    FileDownloader.getImpl().pause(Convert.toInt(downloadId));
                }
            }

            // Deleting requests first is what makes their sets show up as empty in the next query.
            storeManager.deleteDownloadRequests(keys);

            List<DownloadRequestSet> emptyRequestsList = storeManager.findEmptyDownloadRequestSets
                    ();
            boolean markedForDeletion;
            Long requestId;
            for (DownloadRequestSet requestSet : emptyRequestsList) {
                // A set status of -3 is broadcast as deleted; any other status as cancelled.
                markedForDeletion = requestSet.getStatusCode() == -3;
                requestId = requestSet.getKey();
                storeManager.deleteDownloadRequestSet(requestId);
                broadcastStatus(requestId, markedForDeletion ? ACTION_DELETED : ACTION_CANCELLED,
                        null);
                downloadManager.cancelStatusNotification(requestId);
            }

            downloadRequestList = storeManager.findDownloadsToBeRemoved(500);

            size = downloadRequestList.size();
        }
    }

    // Return the next batch of download request sets to queue for download
    private List<DownloadRequest> getNextDownloadRequestBatch() {
        // Returns an empty list while a batch is in progress; this is what ends queueNextBatch's
        // loop.
        if (!storeManager.isCurrentDownloadBatchInProgress()) {
            return storeManager.findDownloadsToBeQueued(QUEUE_BATCH_SIZE);
        }

        return Collections.emptyList();
    }

    // Return the download requests of the batch that is currently in progress.
    private List<DownloadRequest> getDownloadRequestBatchInProgress(int limit) {
        return storeManager.findCurrentDownloadBatchInProgress(limit);
    }

    /**
     * Listens for five actions; ACTION_CLICKED is not among them. From SDK 33 the receiver is
     * registered as not exported; broadcasts from broadcastStatus are already limited to this
     * package.
     */
    public static void registerReceiver(Context context, Receiver receiver) {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CANCELLED);
        filter.addAction(ACTION_CHANGED);
        filter.addAction(ACTION_COMPLETED);
        filter.addAction(ACTION_DELETED);
        filter.addAction(ACTION_FAILED);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Builds one entry per request set, keyed by set key and taken from the first request seen for
     * that set; sets that are null or marked for deletion are skipped. The status comes from
     * getDownloadStatus(set, false).
     */
    private LongSparseArray<DownloadStatus> readRequestSetStatus(List<DownloadRequest>
                                                                         requestsList) {
        LongSparseArray<DownloadStatus> statusList = new LongSparseArray<>();
        DownloadRequestSet set;
        long key;
        for (DownloadRequest request : requestsList) {
            set = request.getRequestSet();
            if (set == null || set.isMarkedForDeletion()) {
                continue;
            }

            key = set.getKey();

            if (statusList.indexOfKey(key) < 0) {
                statusList.append(key, downloadManager.getDownloadStatus(set, false));
            }
        }

        return statusList;
    }

    /**
     * Reloads each set by key and compares its current status with the one in the array. On a
     * difference, it writes the new status back in place and broadcasts it. Sets no longer found
     * in the store are left as they were, and no broadcast is sent for them.
     */
    private void handleStatusChange(LongSparseArray<DownloadStatus> currentList) {
        DownloadRequestSet requestSet;
        DownloadStatus oldStatus;
        DownloadStatus newStatus;
        int size = currentList.size();
        for (int i = 0; i < size; i++) {
            requestSet = storeManager.findDownloadRequestSetByKey(currentList.keyAt(i));
            if (requestSet != null) {
                oldStatus = currentList.valueAt(i);
                newStatus = downloadManager.getDownloadStatus(requestSet);
                if (!newStatus.equals(oldStatus)) {
                    currentList.setValueAt(i, newStatus);
                    broadcastStatus(requestSet, newStatus);
                }
            }
        }
    }

    /**
     * Code 8 is broadcast as completed, 16 as failed, and any other code as changed; each one also
     * updates the set's notification.
     */
    private void broadcastStatus(DownloadRequestSet set, DownloadStatus status) {
        final long key = set.getKey();
        if (status.code == 8) {
            broadcastStatus(key, ACTION_COMPLETED, status);
        } else if (status.code == 16) {
            broadcastStatus(key, ACTION_FAILED, status);
        } else {
            broadcastStatus(key, ACTION_CHANGED, status);
        }
        postStatusNotification(set, status);
    }

    /**
     * The explicit package keeps the broadcast inside this app, and the default category matches
     * the filter in registerReceiver.
     */
    private void broadcastStatus(Long key, String action, DownloadStatus status) {
        final Intent intent = new Intent();
        intent.setAction(action);
        intent.setPackage(getPackageName());
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(DOWNLOAD_REQUEST_SET_ID, key);
        if (status != null) {
            intent.putExtra(DOWNLOAD_REQUEST_SET_STATUS, status);
        }
        sendBroadcast(intent);
    }

    /**
     * Binding is not supported; the service is only started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The store and download managers must be assigned before initializeMonitorTasks is queued,
     * since every loop and listener uses them.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        storeManager = OfflineStoreManager.getInstance(context);
        downloadManager = DownloadManager.getInstance(context);
        ConnectivityMonitor.getInstance(getApplicationContext()).addListener(connectivityListener);

        executorService.execute(initializeMonitorTasks);

    }

    /**
     * shutdown stops further runs of the periodic loops under the executor's default policy and
     * drops a pending stop; a run already in progress finishes.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "DownloadMonitorService onDestroy");
        executorService.shutdown();
        ConnectivityMonitor.getInstance(getApplicationContext()).removeListener
                (connectivityListener);
        super.onDestroy();
    }

    /**
     * A new start cancels any pending stop and records the id the stop task will use; START_STICKY
     * asks the system to recreate the service if it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The service was started again, so cancel any pending stop
        if (stopMonitorServiceFuture != null) {
            stopMonitorServiceFuture.cancel(true);
            stopMonitorServiceFuture = null;
        }

        this.startId.set(startId);

        return START_STICKY;
    }

    /**
     * Visibility 2 suppresses all notifications, and 3 allows only the completed one. For example,
     * visibility 3 with code 2 returns without posting.
     */
    private void postStatusNotification(DownloadRequestSet set, DownloadStatus status) {

        final int statusCode = status.getCode();

        final int notificationVisibility = set.getNotificationVisibility();

        if (notificationVisibility == 2 || (notificationVisibility == 3 && statusCode != 8)) {
            return;
        }

        final Context context = getApplicationContext();
        final NotificationManager manager = (NotificationManager) context.getSystemService
                (NOTIFICATION_SERVICE);

        final Resources resources = context.getResources();

        // Starts with the done icon; the in-progress cases below replace it.
        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(set.getTitle())
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentText(resources.getString(status.getStatusMessage()));

        // Notification categories are only available from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            builder.setCategory(Notification.CATEGORY_PROGRESS);
        }

        switch (statusCode) {
            // Codes 2, -1 and 1 post an ongoing notification with a 0–100 bar. A NaN or over-100
            // progress shows as indeterminate, and otherwise the value is truncated, e.g. 42.7
            // shows 42.
            case 2:

            case -1:
            case 1:
                builder.setOngoing(true)
                        .setSmallIcon(android.R.drawable.stat_sys_download);
                double progress = status.getProgress();
                builder.setProgress(100, (int) progress, Double.isNaN(progress) || progress > 100.0);
                break;
            case 8:

                break;

            // Codes 4 and 16 also show the reason message as sub-text.
            case 4:
            case 16:

                builder.setSubText(resources.getString(status.getReasonMessage()));
                break;

            default:
                break;
        }

        Notification notification = builder.build();
        // Each set gets its own id, NOTIFICATION_ID plus the set key, e.g. key 7 gives 1007, so
        // later updates replace that set's notification.
        manager.notify((int) (NOTIFICATION_ID + set.getKey()), notification);

    }

    /**
     * The <code>Receiver</code> class can be used to receive notifications about events
     * related to managed downloads. When a download completes, is cancelled, or fails, this
     * would be an indication that whoever requested the download need not look any further in
     * case of completion, or continue monitoring the download with an option to cancel or
     * retry when cancelled or failed.
     */
    public abstract static class Receiver extends BroadcastReceiver {

        /**
         * Will be called when the download is completed.
         *
         * @param requestId Request ID for the download.
         * @param status    Status of the request
         */
        protected abstract void onCompleted(Long requestId, DownloadStatus status);


        /**
         * Will be called when a request is waiting to be downloaded. Also
         * called when changes occur to an in-progress/paused download.
         *
         * @param requestId Request ID for the download.
         * @param status    Status of the request
         */
        protected abstract void onChanged(Long requestId, DownloadStatus status);

        /**
         * Will be called when the download is permanently failed.
         *
         * @param requestId Request ID for the download.
         * @param status    Status of the request
         */
        protected abstract void onFailed(Long requestId, DownloadStatus status);

        /**
         * Will be called when the download is cancelled before completion.
         *
         * @param requestId Request ID for the download.
         */
        protected abstract void onCancelled(Long requestId);

        /**
         * Will be called when the download is removed from the library
         *
         * @param requestId Request ID for the download.
         */
        protected abstract void onDeleted(Long requestId);

        /**
         * The id defaults to 0 if the extra is missing. Only completed, failed and changed
         * broadcasts read the status extra, matching what broadcastStatus attaches.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadStatus status;
            final long id = intent.getLongExtra(DOWNLOAD_REQUEST_SET_ID, 0);
            String action = intent.getAction();
            if (ACTION_COMPLETED.equals(action)) {
                status = intent.getExtras().getParcelable(DOWNLOAD_REQUEST_SET_STATUS);
                onCompleted(id, status);
            } else if (ACTION_FAILED.equals(action)) {
                status = intent.getExtras().getParcelable(DOWNLOAD_REQUEST_SET_STATUS);
                onFailed(id, status);
            } else if (ACTION_CHANGED.equals(action)) {
                status = intent.getExtras().getParcelable(DOWNLOAD_REQUEST_SET_STATUS);
                onChanged(id, status);
            } else if (ACTION_CANCELLED.equals(action)) {
                onCancelled(id);
            } else if (ACTION_DELETED.equals(action)) {
                onDeleted(id);
            }
        }
    }
}
