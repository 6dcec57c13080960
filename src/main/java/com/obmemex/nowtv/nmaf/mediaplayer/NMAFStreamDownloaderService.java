/*
 * Queues URL downloads in a job list saved to "downloadservice2.lst" and runs them one at a time
 * as AsyncTasks. onStartCommand can remove jobs ("rid"), cancel running tasks ("action" = "stop"),
 * or start the next eligible job. startDownload checks the network and the cellular preference,
 * then picks the first job whose status is null or "R" and which is not already running. Each
 * DownloadTask streams its URL into the item's tmp file; updateResult then sets the status ("C"
 * done, "R" after a first failure, "F" after a second), saves the list, and broadcasts finished
 * items. onPostExecute starts the next job or stops the service. The static lists are shared with
 * the tasks and guarded by synchronizing on the lists themselves.
 */
package com.obmemex.nowtv.nmaf.mediaplayer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class NMAFStreamDownloaderService extends Service {
    private static final String LOGTAG = "NMAFStreamDownloaderService";

    @Override
    public IBinder onBind(final Intent intent) {
        // Binding also starts the service, so it is not destroyed when clients unbind and ends
        // only through stopSelf.
        startService(intent);
        return new LocalBinder();
    }

    public class LocalBinder extends Binder {
        public NMAFStreamDownloaderService getService() {
            return NMAFStreamDownloaderService.this;
        }
    }

    /**
     * Set by a "stop" request while tasks run. It makes updateResult leave status and files alone,
     * and makes onPostExecute stop the service once the last task ends instead of starting another
     * job.
     */
    private boolean isStopping = false;


    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        Log.i(LOGTAG, "onStartCommand: intent=" + intent);

        // The static list may still be unloaded when the system restarts the service.
        if (jobList == null) {
            jobList = loadJobList(this);
        }

        if (intent != null && intent.hasExtra("rid")) {
            // remove request
            String id = intent.getStringExtra("rid");
            // Removes every job whose url, tag or id equals the value and cancels matching running
            // tasks; the service then stops itself.
            removeDownloads(id);
            stopSelf();
            return android.app.Service.START_NOT_STICKY;
        } else if (intent != null && intent.hasExtra("action")) {
            String action = intent.getStringExtra("action");
            if ("stop".equals(action)) {
                // cancel(false) does not interrupt the thread; each task checks isCancelled
                // between reads and then finishes through updateResult.
                synchronized (downloadTasks) {
                    if (downloadTasks.size() > 0) {
                        isStopping = true;
                        // request to cancel current and prevent starting next
                        for (NMAFStreamDownloaderService.DownloadTask task : downloadTasks) {
                            task.cancel(false);
                        }
                    }
                }
                return android.app.Service.START_NOT_STICKY;
            } else if ("start".equals(action)) {
                startDownload();
                // If nothing could start (no usable network or no eligible job), the service stops
                // right away.
                if (downloadTasks.size() == 0) {
                    stopSelf();
                }
                return android.app.Service.START_STICKY;
            }
            return android.app.Service.START_NOT_STICKY;
        } else {
            startDownload();
            // For a plain start the service stays sticky even when idle; only an "init" start
            // stops it when nothing is running.
            if (intent != null && intent.hasExtra("init") && downloadTasks.size() == 0) {
                stopSelf();
            }
        }

        return android.app.Service.START_STICKY;
    }

    /**
     * Persistent queue, loaded lazily and used as the lock for edits and saves. Completed items
     * are removed; failed ones remain with status "R" or "F".
     */
    private static ArrayList<DownloadItem> jobList;
    /**
     * Running tasks, kept at concurrentDownloadCount or fewer by startDownload; also the lock for
     * task bookkeeping.
     */
    private static ArrayList<DownloadTask> downloadTasks = new ArrayList<>();
    /**
     * Items being downloaded now, so startDownload never picks the same item twice; updateResult
     * removes the item when its task ends.
     */
    private static ArrayList<DownloadItem> downloadObjects = new ArrayList<>();
    /**
     * 512 KiB read buffer; data reaches the file only when the buffer fills or reading stops.
     */
    private static final int bufferSize = 512 * 1024;
    private static final int concurrentDownloadCount = 1;

    /**
     * Any failure, including a missing or unreadable file, yields an empty list, so a corrupt file
     * starts an empty queue. The copy gives a mutable ArrayList whatever list type was saved.
     */
    private static ArrayList<DownloadItem> loadJobList(Context context) {
        try {
            Log.i(LOGTAG, "loadJobList(): context=" + context);
            FileInputStream fis = new FileInputStream(context.getFileStreamPath("downloadservice2.lst"));
            ObjectInputStream ois = new ObjectInputStream(fis);
            ArrayList<DownloadItem> list = new ArrayList<>((List<DownloadItem>) ois.readObject());
            fis.close();
            Log.i(LOGTAG, "loadJobList(): loaded " + list.size() + " items");
            return list;
        } catch (Exception e) {
            Log.i(LOGTAG, "loadJobList(): new list created");
            return new ArrayList<>();
        }
    }

    public static List<DownloadItem> getJobList(Context context) {
        if (jobList == null) {
            jobList = loadJobList(context);
        }
        return jobList;
    }

    /**
     * Rewrites the whole file from jobList and returns false on any error. jobList must already be
     * loaded, because the method synchronizes on it.
     */
    public boolean saveJobList() {
        Log.i(LOGTAG, "saveJobList(): enter sync");
        synchronized (jobList) {
            try {
                FileOutputStream fos = new FileOutputStream(getFileStreamPath("downloadservice2.lst"));
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                Log.i(LOGTAG, "saveJobList(): write jobList");
                oos.writeObject(jobList);
                fos.close();
                Log.i(LOGTAG, "saveJobList(): " + jobList.size() + " items saved");
            } catch (Exception e) {
                Log.e(LOGTAG, "saveJobList(): Unable to save job list", e);
                // TODO notify user disk space/problem?
                return false;
            }
        }
        return true;
    }

    /**
     * Returns without starting anything when there is no active network, the network is not
     * connected, or it is mobile and the "AllowCellular" preference is false (its default). Other
     * network types, such as Wi-Fi, pass.
     */
    public void startDownload() {
        SharedPreferences pref = getSharedPreferences(NMAFStreamDownloader.class.getSimpleName(), Context.MODE_PRIVATE);

        ConnectivityManager cm = (ConnectivityManager) Objects.requireNonNull(this.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo currentNetworkInfo = cm.getActiveNetworkInfo();

        boolean allowCellularNetwork = pref.getBoolean("AllowCellular", false);

        Log.i(LOGTAG, "CONNECTIVITY_ACTION: currentNetworkInfo=" + currentNetworkInfo);

        if (currentNetworkInfo == null) {
            Log.i(LOGTAG, "startDownload(): No network available");
            return;
        } else if (!currentNetworkInfo.isConnected() || currentNetworkInfo.getState() != NetworkInfo.State.CONNECTED) {
            Log.i(LOGTAG, "startDownload(): Bad network state");
            return;
        } else if ((currentNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE || currentNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE_DUN)) {
            if (!allowCellularNetwork) {
                Log.i(LOGTAG, "startDownload(): Mobile online but disabled");
                return;
            }
        }

        Log.i(LOGTAG, "startDownload(): Ready to continue");

        synchronized (downloadTasks) {
          if (jobList == null) {
              jobList = loadJobList(this);
          }
        }

        // start download
        if (jobList.size() == 0) {
            Log.i(LOGTAG, "no pending job found");
        } else {
            synchronized (jobList) {
                Log.i(LOGTAG, "ASSERT: downloadTasks=" + downloadTasks);
                // this algorithm is meant for download retry
                // if job list is sorted such that queue item first occurs and a
                // failed item last occurs
                // it will always continue even when there is a failed item from previous
                // download session
                // the 2 pass strategy will ensure that an old failure will be retried
                // after all queue items are tried
                for (int round = 0; round < 2 && downloadTasks.size() < concurrentDownloadCount; round++) {
                    // Each round scans jobList from the start. E.g. with [A "F", B null], round 0
                    // skips A and starts B. With only [A "F"], round 0 reaches the end, round 1
                    // rescans and returns.
                    int i = 0;
                    // collect if it is not already running or failed
                    while (downloadTasks.size() < concurrentDownloadCount && i < jobList.size()) {
                        DownloadItem di;
                        // select next job to start
                        while (true) {
                            // When no eligible item remains, the inner scan stops at the end of
                            // jobList and treats it like a null entry.
                            if (i >= jobList.size()) {
                                di = null;
                                break;
                            }
                            di = jobList.get(i);
                            if (di == null) {
                                break;
                            } else if (downloadObjects.contains(di)) {
                                i++;
                            } else if (di.status == null || "R".equals(di.status)) { // Pending or Ready
                                break;
                            } else {
                                // Any other status, such as "F", is skipped; completed items have
                                // already been removed from the list.
                                i++;
                            }
                        }
                        // A null here in round 0 means the scan reached the end; the while
                        // condition then fails and the next round rescans from index 0.
                        if (di == null) {
                            if (round >= 1) {
                                Log.i(LOGTAG, "No valid item to start");
                                return;
                            }
                        } else {
                            Log.i(LOGTAG, "Start item #" + di.id);
                            // This adds a task, so with concurrentDownloadCount 1 both loop
                            // conditions end after one start.
                            startDownloadInternal(di);
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers the task and the item before execution, so startDownload skips the item and
     * onPostExecute can remove the task. Both locks are taken in the order downloadTasks, then
     * downloadObjects. The download runs on the shared thread pool.
     */
    private void startDownloadInternal(DownloadItem jr) {
        synchronized (downloadTasks) {
            synchronized (downloadObjects) {
                DownloadTask dt = new DownloadTask().setParameter(this);
                downloadTasks.add(dt);
                downloadObjects.add(jr);
                dt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jr);
            }
        }
    }

    /**
     * One task per item: doInBackground downloads and calls updateResult on the worker thread;
     * onPostExecute or onCancelled then runs on the main thread and schedules the next job.
     */
    private static final class DownloadTask extends AsyncTask<DownloadItem, Void, DownloadItem> {
        private NMAFStreamDownloaderService service;
        /**
         * Lets a second updateResult call for the same task be logged; it is not blocked.
         */
        private boolean resultProcessed;
        /**
         * Set only when an IOException occurs; in updateResult it chooses between the retry/fail
         * path and the completion path.
         */
        private boolean failed;
        private DownloadItem downloadItem;

        public DownloadItem getDownloadItem() {
            return downloadItem;
        }

        @Override
        protected void onPreExecute() {
            resultProcessed = false;
        }

        @Override
        protected DownloadItem doInBackground(DownloadItem... params) {
            if (params.length != 1) {
                throw new RuntimeException(new IllegalArgumentException("Only 1 job is supported per task"));
            }

            downloadItem = params[0];

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST); // gentle

            try {
                Log.i(LOGTAG, downloadItem.id + ": Trying to connect");

                // Creates the parent directories and truncates any earlier partial file, so every
                // attempt starts from byte zero.
                new File(params[0].tmp).getParentFile().mkdirs();
                final FileOutputStream fos = new FileOutputStream(params[0].tmp, false);
                HttpURLConnection conn = (HttpURLConnection) new URL(params[0].url).openConnection();
                final InputStream is = conn.getInputStream();

                boolean complete;
                final byte[] buf = new byte[bufferSize];

                while (true) {
                    // Read in loop until begin file IO
                    int bytes = 0;
                    // Fills buf until it is full, the stream ends (read returns -1) or the task is
                    // cancelled; e.g. reads of 200 KiB and 312 KiB fill the 524288-byte buffer,
                    // which is then written once.
                    while (true) {
                        complete = isCancelled();
                        if (complete) {
                            break;
                        }
                        int rd = is.read(buf, bytes, bufferSize - bytes);
                        if (rd > -1) {
                            bytes += rd;
                            if (bytes == bufferSize) {
                                break;
                            } else {
                                continue;
                            }
                        }
                        complete = true;
                        break;
                    }

                    // A partly filled buffer at the end of the stream or on cancel is still
                    // written.
                    if (bytes > 0) {
                        Log.i(LOGTAG, downloadItem.id + ": Write " + bytes + " bytes");
                        fos.write(buf, 0, bytes);
                    }

                    // complete covers both end of stream and cancellation. After a cancel,
                    // updateResult deletes the partial file unless the service is stopping.
                    if (complete) {
                        Log.i(LOGTAG, downloadItem.id + ": Closing file");
                        fos.close();
                        Log.i(LOGTAG, downloadItem.id + ": Returning result: " + params[0]);
                        updateResult(params[0]);
                        return params[0];
                    }
                }

            } catch (IOException e) {
                // cancel(false) makes Android call onCancelled instead of onPostExecute; both
                // reach the same handling.
                e.printStackTrace();
                failed = true;
                cancel(false);
                updateResult(params[0]);
                return params[0];
            }
        }

        @Override
        protected void onPostExecute(DownloadItem result) {
            Log.i(LOGTAG, result.id + ": onPostExecute");
            synchronized (downloadTasks) {
                downloadTasks.remove(this);
                // While stopping, the service stops only after the last task ends. Otherwise the
                // next job is started, and the service stops if none could be.
                if (service.isStopping) {
                    if (downloadTasks.size() == 0) {
                        service.isStopping = false;
                        service.stopSelf();
                    }
                } else {
                    service.startDownload();
                    if (downloadTasks.size() == 0) {
                        service.stopSelf();
                    }
                }
                // updateResult already ran on the worker thread, so this task no longer needs the
                // service.
                service = null;
            }
        }

        @Override
        protected void onCancelled(DownloadItem downloadRequest) {
            onPostExecute(downloadRequest);
        }

        public DownloadTask setParameter(NMAFStreamDownloaderService service) {
            this.service = service;
            return this;
        }

        /**
         * Runs on the worker thread. The item always leaves downloadObjects so it can be picked
         * again. When the service is stopping, its status and tmp file are left unchanged.
         */
        private void updateResult(DownloadItem result) {
            if (resultProcessed) {
                Log.e(LOGTAG, "updateResult() called multiple times!", new IllegalStateException());
            } else {
                resultProcessed = true;
            }
            synchronized (NMAFStreamDownloaderService.downloadObjects) {
                NMAFStreamDownloaderService.downloadObjects.remove(result);
            }
            if (service.isStopping) {
                return;
            }
            synchronized (NMAFStreamDownloaderService.jobList) {
                // A first failure moves the status to "R"; a failure of an item already in "R"
                // makes it "F".
                if (failed) {
                    if ("R".equals(result.status)) {
                        // Failed twice
                        result.status = "F";
                    } else {
                        result.status = "R"; // Retry
                    }

                    // Sorts by tag and, within the same tag, moves "R" items after the others.
                    // E.g. equal tags with A "R" and B null give compare(A, B) = 1, so B is tried
                    // first.
                    Collections.sort(NMAFStreamDownloaderService.jobList, new Comparator<DownloadItem>() {
                        public int compare(DownloadItem o1, DownloadItem o2) {
                            int diff = o1.tag.compareTo(o2.tag);
                            if (diff == 0) {
                                if ("R".equals(o1.status) && o1.status.equals(o2.status)) {
                                    return 0;
                                }
                                if ("R".equals(o1.status)) {
                                    return 1;
                                }
                                if ("R".equals(o2.status)) {
                                    return -1;
                                }
                                return 0;
                            }
                            return diff;
                        }
                    });
                } else if (!isCancelled()) {
                    result.status = "C";
                }

                if ("R".equals(result.status)) {
                    // it will retry but not immediately
                    // there is only one exception that is I/O exception
                    // which may also indicates the network is completely broken as well
                    // retry here is just for post-network-restore
                    (new File(result.tmp)).delete();
                    Log.i(LOGTAG, result.id + ": Wait for retry");
                    service.saveJobList();
                } else if (!failed && isCancelled()) {
                    // cancelled by request: status is reset and no broadcast is sent
                    result.status = null;
                    (new File(result.tmp)).delete();
                    service.saveJobList();
                    Log.i(LOGTAG, result.id + ": Not sending broascast because cancelled by request");
                } else {
                    // Completed ("C") and twice-failed ("F") items leave the queue and are
                    // announced; receivers tell them apart by the "status" extra.
                    NMAFStreamDownloaderService.jobList.remove(result);
                    service.saveJobList();

                    // Deliver broadcast
                    Intent i = new Intent("android.intent.action.DOWNLOAD_COMPLETE2");
                    // The explicit class sends the broadcast to the receiver that forwards it to
                    // the downloader class.
                    i.setClass(service, NMAFStreamDownloaderBroascastReceiver.class);

                    i.putExtra("url", result.url);
                    i.putExtra("tag", result.tag);
                    i.putExtra("tmp", result.tmp);
                    i.putExtra("id", result.id);
                    i.putExtra("status", result.status);
                    Log.i(LOGTAG, result.id + ": Send broadcast, url=" + result.url + ", tmp=" + result.tmp);
                    service.sendBroadcast(i);
                }
            }
        }
    }

    /**
     * Queues a job without starting it or saving the list, and returns its id: current millis, a
     * per-instance counter and a random number in 0..999, e.g. "<millis>.3.517". Without
     * toLocation, the file goes into the cache directory, named by the id.
     */
    public String addDownload(String url, String tag, String toLocation) {
        DownloadItem jr = new DownloadItem();
        jr.url = url;
        jr.tag = tag;

        jr.id = System.currentTimeMillis() + "." + (++nextIndex) + "." + (new Random()).nextInt(1000);

        if (toLocation == null) {
            jr.tmp = (new File(getCacheDir(), jr.id)).getAbsolutePath();
        } else {
            jr.tmp = toLocation;
        }
        if (jobList == null) {
            jobList = loadJobList(this);
        }
        synchronized (jobList) {
            jobList.add(jr);
        }
        return jr.id;
    }

    /**
     * Counts per service instance and restarts at zero for a new instance; the timestamp and
     * random parts keep later ids apart.
     */
    private int nextIndex = 0;

    /**
     * Matches key against url, tag or id and removes every match; i-- re-checks the element that
     * shifts into the freed slot. Matching running tasks are then cancelled, and their
     * updateResult deletes the partial file.
     */
    public void removeDownloads(String key) {
        if (jobList == null) {
            jobList = loadJobList(this);
        }

        if (jobList != null) {
            synchronized (jobList) {
                int count = 0;
                for (int i = 0; i < jobList.size(); i++) {
                    DownloadItem ji = jobList.get(i);
                    if (ji.url.equals(key) || ji.tag.equals(key) || ji.id.equals(key)) {
                        jobList.remove(i);
                        i--;
                        count++;
                    }
                }
                Log.i(LOGTAG, count + " items removed");

                saveJobList();
            }
            synchronized (downloadTasks) {
                // flag as cancelled but we don't want to do notifyAll() here
                for (NMAFStreamDownloaderService.DownloadTask task : downloadTasks) {
                    DownloadItem taskJob = task.getDownloadItem();
                    if (taskJob != null) {
                        if (taskJob.url.equals(key) || taskJob.id.equals(key) || taskJob.tag.equals(key)) {
                            task.cancel(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Status is null for pending, "R" for retry, "F" for failed and "C" for completed. Fields are
     * serialized by hand, so readObject must read them in exactly the order writeObject writes
     * them. Otherwise loading fails and loadJobList falls back to an empty list.
     */
    public static class DownloadItem implements Serializable {
        public String id;
        public String status;

        public String url;
        public String tag;
        public String tmp;

        @Override
        public String toString() {
            return "DownloadItem "
                    + "{id=" + id + " url=" + url + " tmp=" + tmp + " status=" + status + " tag=" + tag + "}";
        }

        private void writeObject(ObjectOutputStream oos) throws IOException {
            oos.writeObject(id);
            oos.writeObject(url);
            oos.writeObject(tmp);
            oos.writeObject(tag);
            oos.writeObject(status);
        }

        private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
            id = (String) ois.readObject();
            url = (String) ois.readObject();
            tmp = (String) ois.readObject();
            tag = (String) ois.readObject();
            status = (String) ois.readObject();
        }
    }
}
