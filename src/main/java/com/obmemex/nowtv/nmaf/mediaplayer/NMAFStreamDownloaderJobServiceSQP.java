/*
 * Runs multi-stream downloads as scheduled jobs. onStartCommand receives a content id with its
 * ordered stream URLs and DRM settings, stores them in per-id maps and schedules a JobScheduler
 * job whose network constraint follows the "AllowCellular" preference. When the job runs, a worker
 * thread checks connectivity, and startNextDownload then walks the URL list from the id's current
 * index, preparing one VODownloader at a time. The downloader callbacks map each gateway back to
 * its id, start the transfer, report progress and move on to the next URL until the list is
 * finished. URL lists and DRM maps are also serialized to a private file, so recoverDownloads can
 * reschedule unfinished ids after a restart, and every status change is passed as a Bundle through
 * handleDownloadInfo.
 */
package com.obmemex.nowtv.nmaf.mediaplayer;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obmemex.nowtv.nmaf.utilities.Log;
import com.telvanex.drm.VOWidevineAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.vodownloader.VODownloader;
import com.telvanex.voplayer.VOPlayer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Acts both as the JobService and as the listener for every VODownloader it creates, so all error,
 * prepared and info callbacks arrive here and are routed to a content id by getDownloadId.
 */
public class NMAFStreamDownloaderJobServiceSQP extends JobService implements VODownloader.OnErrorListener, VODownloader.OnPreparedListener, VODownloader.OnInfoListener {
    private final static String LOGTAG = "NMAFStreamDownloaderJobServiceSQP";
    private static final int concurrentDownloadCount = 1;
    private boolean isStopping = false;
    /**
     * Active downloader per content id. There is at most one per id, because startDownload and
     * startNextDownload return early when the id already has one. The map also serves as the
     * monitor for startNextDownload and for the three downloader callbacks.
     */
    private HashMap<String, VODownloader> streamingGateways = new HashMap<>();
    /**
     * Ordered stream URLs per content id while its download is in progress. startDownload fills it
     * and completion or removal empties it; when it becomes empty, startNextDownload stops the
     * service and onError cancels all jobs.
     */
    private HashMap<String, String[]> urls = new HashMap<>();
    /**
     * Null until onStartCommand, startDownload, removeDownloads or recoverDownloads creates it;
     * each of those checks for null before use.
     */
    private HashMap<String, Boolean> vmxs = null;
    /**
     * DRM mode per content id from the "drmType" extra. On the last URL of a list, 1 sets a boot
     * address and company name on the gateway, 2 starts a Widevine license task, and any other
     * value applies neither.
     */
    private HashMap<String, Integer> drmTypes = null;
    /**
     * Bitrate cap per content id, passed to selectAlternatives both before and after prepare. A
     * missing entry is treated as 0.
     */
    private HashMap<String, Integer> maxBitrates = new HashMap<>();
    /**
     * Widevine license tasks that have not yet finished; each task removes itself in
     * onPostExecute.
     */
    private ArrayList<AsyncTask> wvLicenseTasks = new ArrayList<>();
    /**
     * Ids for which renewOfflineKeys has already been requested during the current stream. An id
     * is cleared when its stream completes, so the next stream requests renewal once more.
     */
    private ArrayList<String> keysFetched = new ArrayList<>();
    /**
     * Count of gateways whose stop threw IllegalStateException during a "stop" request. Each later
     * onPrepared discards one such gateway and decrements the count, and the service stops when it
     * reaches zero.
     */
    private int delayStopCount = 0;
    /**
     * Guards the stop loop in onStartCommand, so that two stop requests do not walk the gateway
     * map at the same time.
     */
    private final Object stopLock = new Object();
    /**
     * DRM parameters per content id, as a string split on "|". The first part is the boot address
     * or the license URL; the second is the company name or the token.
     */
    private HashMap<String, String> drmUrls = null;
    /**
     * Index, into the id's URL list, of the stream being downloaded. It advances when a stream
     * completes or when a stream is found to be already complete, and it is sent as "index" with
     * duration and progress reports.
     */
    private HashMap<String, Integer> currentItems = new HashMap<>();
    /**
     * JobParameters of each started job, keyed by content id.
     */
    private HashMap<String, JobParameters> jobsParams = new HashMap<>();

    /**
     * Called by the scheduler to run a job. It reports a resume for the id, records the job's
     * parameters and hands the stored download list to a new thread, because startDownload does
     * file I/O and network checks. Returning true tells the scheduler that the work continues
     * after this method returns.
     */
    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        // The resume notice is sent before any check, so it goes out even when startDownload later
        // returns for lack of a usable network.
        sendResumeDownload(jobParameters.getExtras().getString("id"));
        if (this.jobsParams == null) {
            this.jobsParams = new HashMap<>();
        }
        final JobScheduler jobScheduler =
                (JobScheduler) this.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Pending jobs are only logged here; nothing is decided from them.
        for (final JobInfo ji : jobScheduler.getAllPendingJobs()) {
            Log.d(LOGTAG, "abcd Job id: " + ji.getId() + " contentId: " + ji.getExtras().getString("id"));
        }
        Log.d(LOGTAG, "abcd Now Start job " + jobParameters.getExtras().getString("id"));
        this.jobsParams.put(jobParameters.getExtras().getString("id"), jobParameters);
        // requireNonNull makes a job whose extras hold no "downloadList" array throw here, before
        // any worker thread is started.
        final List<String> downloadList =
                Arrays.asList(Objects.requireNonNull(jobParameters.getExtras().getStringArray("downloadList")));
        new Thread(new Runnable() {
            @Override
            public void run() {
                startDownload(jobParameters.getExtras().getString("id"), downloadList);
            }
        }).start();
        return true;
    }

    /**
     * Builds an intent only to collect the action name and id into a Bundle. The intent itself is
     * not sent; the Bundle goes to handleDownloadInfo, and every other status notice in this class
     * follows the same pattern.
     */
    private void sendResumeDownload(String contentId) {
        Intent broadcastIntent = new Intent("SQP_RESUME");
        broadcastIntent.setClass(NMAFStreamDownloaderJobServiceSQP.this, NMAFStreamDownloaderBroascastReceiver.class);
        broadcastIntent.putExtra("id", contentId);
        Bundle infoBundle = new Bundle();
        infoBundle.putString("action", broadcastIntent.getAction());
        infoBundle.putAll(broadcastIntent.getExtras());
        this.handleDownloadInfo(infoBundle);
    }

    /**
     * Called when the system stops a running job. If the same job id is still pending, the
     * download is treated as paused (gateway stopped, SQP_PAUSE sent); otherwise it is removed
     * entirely. The work runs on a new thread, and returning true asks the scheduler to reschedule
     * the job.
     */
    @Override
    public boolean onStopJob(final JobParameters jobParameters) {
        Log.d(LOGTAG, "onStopJob: " + jobParameters.getJobId());
        final JobScheduler jobScheduler =
                (JobScheduler) this.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        boolean remove = true;
        StringBuilder jobIds = new StringBuilder();
        for (final JobInfo ji : jobScheduler.getAllPendingJobs()) {
            jobIds.append(ji.getId());
            jobIds.append(", ");
            // Job ids come from scheduleJob, which uses the content id's hashCode, so this matches
            // the stopped job against jobs that are still queued.
            if (ji.getId() == jobParameters.getJobId()) {
                Log.d(LOGTAG, "Reschedule/pause " + jobParameters.getExtras().getString("id"));
                remove = false;
            }
        }
        final boolean removeFinal = remove;
        Log.d(LOGTAG, "Job List: " + jobIds.toString());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (removeFinal) {
                    removeDownloads(jobParameters.getExtras().getString("id"));
                } else {
                    stopDownloads(jobParameters.getExtras().getString("id"));
                }
            }
        };
        (new Thread(runnable)).start();
        return true;
    }

    /**
     * Stops and forgets the id's gateway but keeps its URL list and DRM maps. A RuntimeException
     * thrown by stop is only printed, and the pause is still reported.
     */
    private void stopDownloads(String downloadId) {
        if (this.streamingGateways.containsKey(downloadId)) {
            try {
                this.streamingGateways.get(downloadId).stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        this.streamingGateways.remove(downloadId);
        Intent broadcastIntent = new Intent("SQP_PAUSE");
        broadcastIntent.setClass(NMAFStreamDownloaderJobServiceSQP.this, NMAFStreamDownloaderBroascastReceiver.class);
        broadcastIntent.putExtra("id", downloadId);
        Bundle infoBundle = new Bundle();
        infoBundle.putString("action", broadcastIntent.getAction());
        infoBundle.putAll(broadcastIntent.getExtras());
        this.handleDownloadInfo(infoBundle);
    }

    /**
     * Schedules a job for the content id, using the id's hashCode as the job id, so scheduling the
     * same id again replaces its earlier job. With AllowCellular false the job waits for an
     * unmetered network; with true, any network will do. The URL list is persisted before the job
     * is handed to the scheduler.
     */
    public void scheduleJob(String id, List<String> downloadList) {
        final JobScheduler jobScheduler = (JobScheduler) this.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Without a scheduler the method returns before anything is persisted.
        if (jobScheduler == null) {
            return;
        }

        int jobId = id.hashCode();
        Log.d(LOGTAG, "Scheduling job id:" + jobId);
        JobInfo.Builder builder =
                new JobInfo.Builder(jobId, new ComponentName(this, NMAFStreamDownloaderJobServiceSQP.class));
        SharedPreferences preferences =
                this.getSharedPreferences(NMAFStreamDownloaderSQP.class.getSimpleName(), Context.MODE_PRIVATE);
        if (!preferences.getBoolean("AllowCellular", false)) {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
        } else {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        }
        // The id and list travel in the job extras, so onStartJob can rebuild them without relying
        // on this instance's maps.
        PersistableBundle pb = new PersistableBundle();
        pb.putString("id", id);
        pb.putStringArray(
                "downloadList",
                downloadList == null ? null : downloadList.toArray(new String[]{})
        );
        builder.setExtras(pb);
        JobInfo jobInfo = builder.build();
        String[] s = downloadList == null ? null : downloadList.toArray(new String[]{});
        // Writing the list to the recovery file first lets recoverDownloads find the id even if
        // the job never runs in this process.
        this.addOrRemoveUrls(id, s, true);
        jobScheduler.schedule(jobInfo);
    }

    /**
     * cancelAll removes every job scheduled by this app, not only download jobs, and the service
     * is then stopped.
     */
    public void cancelAllJobs() {
        final JobScheduler jobScheduler =
                (JobScheduler) this.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            jobScheduler.cancelAll();
        }
        stopSelf();
    }

    /**
     * Cancels each pending job whose extras carry this content id. It matches on the stored id
     * string rather than on the job id.
     */
    public void finishJob(String contentId) {
        Log.d(LOGTAG, "abcd Finish id " + contentId);
        final JobScheduler jobScheduler =
                (JobScheduler) this.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            for (final JobInfo jobInfo : jobScheduler.getAllPendingJobs()) {
                if (jobInfo.getExtras().getString("id") != null && jobInfo.getExtras().getString("id").equals(contentId)) {
                    Log.d(LOGTAG, "abcd cancel id " + contentId);
                    jobScheduler.cancel(jobInfo.getId());
                }
            }
        }
    }

    /**
     * Dispatches on the start intent. A null intent recovers persisted downloads; action "stop"
     * stops every gateway; a "rid" extra removes one download; action "restart" reschedules every
     * id in urls; any other intent adds a download with its URLs and DRM settings. Every branch
     * returns START_STICKY, so the system recreates the service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(LOGTAG, "onStartCommand: intent=" + intent);
        // A null intent means the system restarted the sticky service. If nothing is recovered,
        // there is nothing left to keep jobs for.
        if (intent == null) {
            int recoverCount = this.recoverDownloads();
            if (recoverCount == 0) {
                this.cancelAllJobs();
            }
            return START_STICKY;
        }

        if ("stop".equals(intent.getStringExtra("action"))) {
            // Works on a copy of the key set, because entries are removed from the map inside the
            // loop.
            synchronized (this.stopLock) {
                Set<String> downloadingIds = streamingGateways.keySet();
                ArrayList<String> downloadingIdsArrayList = new ArrayList<>(downloadingIds);
                Log.d(LOGTAG, "Keys: " + downloadingIdsArrayList);
                // Example: with 2 gateways and no earlier failures, the first stop throws and the
                // count becomes 1, which is still below the size of 2, so the loop goes on. The
                // second stops and is removed. The count stays at 1, so the service is not stopped
                // here.
                if (this.delayStopCount < this.streamingGateways.size()) {
                    for (String id : downloadingIdsArrayList) {
                        Log.d(LOGTAG, "To remove: " + id);
                        try {
                            this.streamingGateways.get(id).stop();
                            this.streamingGateways.remove(id);
                        } catch (IllegalStateException e) {
                            this.delayStopCount++;
                            Log.d(LOGTAG, "Delay stop: " + this.delayStopCount);
                            // The size shrinks as gateways are removed, so the loop stops once the
                            // failed stops account for all the gateways still left.
                            if (this.delayStopCount >= this.streamingGateways.size()) {
                                break;
                            }
                        }
                    }
                }
                downloadingIdsArrayList.clear();
            }
            // Only a stop with no deferred gateway stops the service here. Otherwise, onPrepared
            // finishes the stop once the pending gateways prepare.
            if (this.delayStopCount == 0) {
                if (this.urls != null) {
                    this.urls.clear();
                }
                Log.d(LOGTAG, "Stop service");
                stopSelf();
            }
            return START_STICKY;
        }

        // "rid" cancels the pending job and removes the download, since a job that never started
        // gets no onStopJob call.
        if (intent.hasExtra("rid")) {
            Log.d(LOGTAG, "id removeDownload: " + intent.getStringExtra("rid"));
            this.finishJob(intent.getStringExtra("rid"));
            this.removeDownloads(intent.getStringExtra("rid"));
            return START_STICKY;
        }

        if ("restart".equals(intent.getStringExtra("action"))) {
            Log.d(LOGTAG, "reschedule download");
            // The lists come from urls, which only startDownload fills, so ids that exist only in
            // the recovery file are not rescheduled by this branch.
            for (String contentId : this.urls.keySet()) {
                this.scheduleJob(contentId, Arrays.asList(this.urls.get(contentId)));
            }
            return START_STICKY;
        }
        List<String> list = intent.getStringArrayListExtra("url");
        String downloadId = intent.getStringExtra("id");

        // recoverDownloads runs on every add request and reschedules each persisted id that is not
        // in urls. When the file reads cleanly it also replaces the four setting maps with the
        // file's copies, which is why the new id's values are put after this call.
        int recoverCount = this.recoverDownloads();
        Log.d(LOGTAG, "recoverCount: " + recoverCount);
        // An intent with no URLs or no id adds nothing. All jobs are cancelled only if nothing was
        // recovered and no id is in progress.
        if (list == null || list.size() <= 0 || TextUtils.isEmpty(downloadId)) {
            if (recoverCount == 0 && this.urls.keySet().size() <= 0) {
                Log.d(LOGTAG, "recover count == 0");
                this.cancelAllJobs();
            }
            return START_STICKY;
        }

        Log.d(LOGTAG, "download list not null");
        if (this.vmxs == null) {
            this.vmxs = new HashMap<>();
        }
        if (this.drmTypes == null) {
            this.drmTypes = new HashMap<>();
        }
        if (this.drmUrls == null) {
            this.drmUrls = new HashMap<>();
        }
        if (this.maxBitrates == null) {
            this.maxBitrates = new HashMap<>();
        }

        // Defaults apply when extras are absent: vmx false, drmType 0 (no DRM step) and maxBitrate
        // 0 (passed to selectAlternatives as 0); drmUrl may be null.
        this.vmxs.put(downloadId, intent.getBooleanExtra("vmx", false));
        this.drmTypes.put(downloadId, intent.getIntExtra("drmType", 0));
        this.drmUrls.put(downloadId, intent.getStringExtra("drmUrl"));
        this.maxBitrates.put(downloadId, intent.getIntExtra("maxBitrate", 0));
        // scheduleJob persists the URL list together with the maps just updated.
        this.scheduleJob(downloadId, list);

        return START_STICKY;
    }

    /**
     * Creates a downloader for a single stream URL under the shared download base path, applies
     * the bitrate cap through selectAlternatives and registers this service for all three
     * callbacks. A VOException from setting the root path is ignored, and the gateway is still
     * returned.
     */
    private VODownloader getGateway(String url, int maxBitrate) {
        VODownloader gateway = new VODownloader(this, url);

        try {
            gateway.setDownloadRootPath(NMAFStreamDownloaderSQP.getDownloadBasePath(this).getAbsolutePath());
        } catch (VOException e) {
        }
        gateway.setDataSource(url);
        NMAFStreamDownloaderSQP.selectAlternatives(gateway, maxBitrate);
        gateway.setOnPreparedListener(this);
        gateway.setOnErrorListener(this);
        gateway.setOnInfoListener(this);
        return gateway;
    }

    /**
     * Runs on the job's worker thread. It records the list with index 0 and persists it, then
     * requires an active, connected network that is not mobile unless AllowCellular is set. On a
     * failed check the id is dropped from urls but stays in the file, and no notice is sent. On
     * success it sends SQP_START and starts the first unfinished stream.
     */
    private void startDownload(String id, List<String> downloadList) {
        if (this.streamingGateways == null) {
            this.streamingGateways = new HashMap<>();
        }
        if (this.currentItems == null) {
            this.currentItems = new HashMap<>();
        }
        if (this.vmxs == null) {
            this.vmxs = new HashMap<>();
        }
        if (this.drmTypes == null) {
            this.drmTypes = new HashMap<>();
        }
        if (this.drmUrls == null) {
            this.drmUrls = new HashMap<>();
        }
        if (this.maxBitrates == null) {
            this.maxBitrates = new HashMap<>();
        }

        // A second job for an id that already has a gateway leaves the running download untouched.
        if (this.streamingGateways.containsKey(id)) {
            Log.e(LOGTAG, "startDownload: streamingGateway already exists!");
            return;
        }

        if (downloadList != null) {
            this.urls.put(id, downloadList.toArray(new String[downloadList.size()]));
            // The index restarts at 0; startNextDownload then skips streams whose downloaded
            // duration already equals their duration.
            this.currentItems.put(id, 0);
            this.addOrRemoveUrls(id, downloadList.toArray(new String[downloadList.size()]), true);
        }

        SharedPreferences preferences =
                this.getSharedPreferences(NMAFStreamDownloaderSQP.class.getSimpleName(), Context.MODE_PRIVATE);
        ConnectivityManager cm =
                (ConnectivityManager) Objects.requireNonNull(this.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo currentNetworkInfo = cm.getActiveNetworkInfo();
        boolean allowCellular = preferences.getBoolean("AllowCellular", false);

        Log.i(LOGTAG, "CONNECTIVITY_ACTION: currentNetworkInfo=" + currentNetworkInfo);
        Log.i(LOGTAG, "Allow Cellular" + allowCellular);

        if (currentNetworkInfo == null) {
            Log.i(LOGTAG, "startDownload(): No network available");
            this.urls.remove(id);
            return;
        }

        if (!currentNetworkInfo.isConnected() ||
                currentNetworkInfo.getState() != NetworkInfo.State.CONNECTED) {
            Log.i(LOGTAG, "startDownload(): Bad network state");
            this.urls.remove(id);
            return;
        }

        // The preference is read again when the job runs, so a change made after scheduling takes
        // effect here; TYPE_MOBILE_DUN also counts as cellular.
        if ((currentNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE ||
                currentNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE_DUN) && !allowCellular) {
            Log.i(LOGTAG, "startDownload(): Mobile online but disabled");
            this.urls.remove(id);
            return;
        }

        Log.i(LOGTAG, "startDownload(): Ready to continue");
        Intent broadcastIntent = new Intent("SQP_START");
        broadcastIntent.setClass(NMAFStreamDownloaderJobServiceSQP.this, NMAFStreamDownloaderBroascastReceiver.class);
        broadcastIntent.putExtra("id", id);
        Bundle infoBundle = new Bundle();
        infoBundle.putString("action", broadcastIntent.getAction());
        infoBundle.putAll(broadcastIntent.getExtras());
        this.handleDownloadInfo(infoBundle);

        this.startNextDownload(id);
    }

    /**
     * Read-modify-write of the recovery file named after this class. It reads only the first
     * stored object, the id-to-URL map, adds or removes one id, and then rewrites the file with
     * that map followed by the current vmxs, drmTypes, drmUrls and maxBitrates. A missing or
     * unreadable file starts from an empty map, and synchronized keeps two calls on this instance
     * from interleaving.
     */
    @SuppressWarnings("unchecked")
    private synchronized void addOrRemoveUrls(String id, String[] downloadList, boolean isAdd) {
        Log.d(LOGTAG, "addOrRemoveUrls " + isAdd);
        ObjectInputStream is = null;
        HashMap<String, String[]> recoverUrl = null;
        try {
            is = new ObjectInputStream(this.getApplicationContext().openFileInput(this.getClass().getSimpleName()));
            recoverUrl = new HashMap<>((Map<String, String[]>) is.readObject());
        } catch (StreamCorruptedException | ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException ignored) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (recoverUrl == null) {
            recoverUrl = new HashMap<>();
        }

        // Removal callers pass a null list; on add, the list given is stored as-is under the id.
        if (isAdd) {
            recoverUrl.put(id, downloadList);
        } else {
            recoverUrl.remove(id);
        }
        Log.d(LOGTAG, this.getClass().getSimpleName() + " Save URL " + new Gson().toJson(recoverUrl));
        ObjectOutputStream os = null;
        try {
            os = new ObjectOutputStream(this.getApplicationContext().openFileOutput(this.getClass().getSimpleName(),
                Context.MODE_PRIVATE));
            // recoverDownloads reads the objects back in this same order. Any of these maps may
            // still be null, and writeObject stores null for it.
            os.writeObject(recoverUrl);
            os.writeObject(vmxs);
            os.writeObject(drmTypes);
            os.writeObject(drmUrls);
            os.writeObject(maxBitrates);
        } catch (FileNotFoundException ignored) {
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException ignored) {
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Overwrites the recovery file with the in-memory urls map, followed by vmxs, drmTypes and
     * drmUrls, in the same order addOrRemoveUrls uses.
     */
    private synchronized void saveUrls() {
        if (this.urls == null) {
            Log.e(LOGTAG, "saveUrls: urls == null!");
            return;
        }
        ObjectOutputStream os = null;
        Log.d(LOGTAG, this.getClass().getSimpleName() + " Save URL " + new Gson().toJson(this.urls));
        try {
            os = new ObjectOutputStream(this.getApplicationContext().openFileOutput(this.getClass().getSimpleName(), Context.MODE_PRIVATE));
            os.writeObject(this.urls);
            os.writeObject(vmxs);
            os.writeObject(drmTypes);
            os.writeObject(drmUrls);
        } catch (FileNotFoundException ignored) {
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException ignored) {
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Reads the recovery file and schedules a job for each persisted id that is not already in
     * urls, returning the number scheduled. Example: the file holds ids A and B and urls holds A,
     * so only B is scheduled and 1 is returned. A missing file returns 0 and leaves the setting
     * maps unchanged.
     */
    @SuppressWarnings("unchecked")
    private int recoverDownloads() {
        Log.d(LOGTAG, this.getClass().getSimpleName() + "Recover url");
        ObjectInputStream is = null;
        HashMap<String, String[]> recoverUrl = null;
        try {
            is = new ObjectInputStream(this.getApplicationContext().openFileInput(this.getClass().getSimpleName()));
            recoverUrl = new HashMap<>((Map<String, String[]>) is.readObject());
            this.vmxs = new HashMap<>((Map<String, Boolean>) is.readObject());
            this.drmTypes = new HashMap<>((Map<String, Integer>) is.readObject());
            this.drmUrls = new HashMap<>((Map<String, String>) is.readObject());
            this.maxBitrates = new HashMap<>((Map<String, Integer>) is.readObject());
        } catch (StreamCorruptedException | ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException ignored) {
        } catch (NullPointerException e) {
            this.vmxs = new HashMap<>();
            this.drmTypes = new HashMap<>();
            this.drmUrls = new HashMap<>();
            this.maxBitrates = new HashMap<>();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (recoverUrl == null) {
            recoverUrl = new HashMap<>();
        } else {
            Log.i(LOGTAG, "recoverUrls=" + new Gson().toJson(recoverUrl));
        }

        int recoverCount = 0;
        if (urls == null) {
            urls = new HashMap<>();
        }
        for (String id : recoverUrl.keySet()) {
            if (!urls.containsKey(id)) {
                // scheduleJob also writes the id back to the file, so it stays recoverable until
                // it completes or is removed.
                scheduleJob(id, Arrays.asList(recoverUrl.get(id)));
                recoverCount++;
            } else {
                Log.d(LOGTAG, "urls contains " + id);
            }
        }
        return recoverCount;
    }

    /**
     * Walks the id's URLs from its current index, building a gateway for each. Complete streams
     * advance the index and are skipped; the first incomplete stream becomes the id's gateway and
     * is prepared asynchronously, with results arriving in onPrepared. DRM setup applies only when
     * that stream is the last URL. Once the index passes the end, the id is removed from memory
     * and file, SQP_COMPLETED is sent and its job is cancelled.
     */
    private void startNextDownload(String id) {
        if (this.streamingGateways.containsKey(id)) {
            Log.e(LOGTAG, "startNextDownload: streamingGateway already exists!");
            return;
        }
        synchronized (this.streamingGateways) {
            int downloadIndex;
            if (this.currentItems.containsKey(id)) {
                downloadIndex = this.currentItems.get(id);
            } else {
                downloadIndex = 0;
            }

            // An entry in urls is required for the id; startDownload puts it there before the
            // first call.
            String[] itemUrls = this.urls.get(id);
            for (; downloadIndex < itemUrls.length; downloadIndex++) {
                Integer maxBitrate = this.maxBitrates.get(id);
                if (maxBitrate == null) {
                    maxBitrate = 0;
                }
                VODownloader gateway = this.getGateway(this.urls.get(id)[downloadIndex], maxBitrate);
                // -1 stays when the downloader is not yet prepared, and a duration of -1 never
                // counts as complete. Example: a duration of 3600 with 3600 downloaded is skipped;
                // with 1200 downloaded, that stream is started.
                int downloadedDuration = -1;
                try {
                    downloadedDuration = gateway.getDownloadedDuration();
                } catch (IllegalStateException ignored) {
                } // VODownloader not prepared yet

                if (gateway.getDuration() != -1 && downloadedDuration == gateway.getDuration()) {
                    // Skip if complete
                    Log.i(LOGTAG, "startNextDownload(" + id + "): Completed stream detected (" + gateway.getDownloadedDuration() + "), skip to next stream");
                    // The index is saved for each skipped stream, so later progress and duration
                    // reports carry the index of the stream actually running.
                    this.currentItems.put(id, downloadIndex + 1);
                    continue;
                }
                if (downloadIndex == itemUrls.length - 1 &&
                    this.drmTypes.get(id) != null && this.drmTypes.get(id) == 1) {
                    // VMX DRM available, so need to set boot address and company name
                    String[] ids = this.drmUrls.get(id).split("\\|");
                    Log.i(LOGTAG, "startNextDownload(" + id + "): Enabling VMX: " + ids[0] + ", " + ids[1]);
                    gateway.getAgentVerimatrix().setBootAddress(ids[0]);
                    gateway.getAgentVerimatrix().setCompanyName(ids[1]);
                } else
                if (downloadIndex == itemUrls.length - 1 &&
                    this.drmTypes.get(id) != null && this.drmTypes.get(id) == 2) {
                    // WV DRM available, so start acquiring the license manually
                    try {
                        // The first part is the license URL, and an optional second part is sent
                        // as a drmToken cookie. The task runs in the background beside this
                        // gateway's prepare; any exception is logged and the download still
                        // starts.
                        String[] ids = this.drmUrls.get(id).split("\\|");
                        Log.i(LOGTAG, "startNextDownload(" + id + "): Enabling WV: " + ids[0]);
                        this.wvLicenseTasks.add(
                                new WidevineLicenseAsyncTask().setParameters(this, ids)
                                        .execute(this.urls.get(id)[downloadIndex])
                        );
                    } catch (Exception e) {
                        Log.e(LOGTAG, "wv failed", e);
                    }
                }
                // Start the download
                this.streamingGateways.put(id, gateway);
                gateway.asyncPrepare();
                // Only one stream per id is prepared at a time; the next starts from onInfo when
                // this one completes.
                break;
            }

            if (downloadIndex >= itemUrls.length) {
                // Completed
                Log.i(LOGTAG, "startNextDownload(" + id + "): All streams already downloaded");
                Log.d(LOGTAG, "abcd Completed");
                this.urls.remove(id);
                this.vmxs.remove(id);
                this.drmTypes.remove(id);
                this.drmUrls.remove(id);
                this.maxBitrates.remove(id);
                this.addOrRemoveUrls(id, null, false);
                Intent broadcastIntent = new Intent("SQP_COMPLETED");
                broadcastIntent.setClass(NMAFStreamDownloaderJobServiceSQP.this, NMAFStreamDownloaderBroascastReceiver.class);
                broadcastIntent.putExtra("id", id);
                Bundle infoBundle = new Bundle();
                infoBundle.putString("action", broadcastIntent.getAction());
                infoBundle.putAll(broadcastIntent.getExtras());
                this.handleDownloadInfo(infoBundle);
                this.finishJob(id);
            }
            // Checked after either outcome: the service stops once no id has a URL list in memory.
            if (this.urls.size() <= 0) {
                this.stopSelf();
            }
        }
    }

    /**
     * Removes every trace of the id: the in-memory maps, its file entry and any running gateway.
     * It then stops the service if the scheduler holds no pending jobs. The null guards let it run
     * before onStartCommand has created the maps, and it shares the instance monitor with
     * addOrRemoveUrls and saveUrls.
     */
    public synchronized void removeDownloads(String id) {
        if (this.urls == null) {
            this.urls = new HashMap<>();
        }
        if (this.vmxs == null) {
            this.vmxs = new HashMap<>();
        }
        if (this.currentItems == null) {
            this.currentItems = new HashMap<>();
        }
        if (this.drmTypes == null) {
            this.drmTypes = new HashMap<>();
        }
        if (this.drmUrls == null) {
            this.drmUrls = new HashMap<>();
        }
        if (this.maxBitrates == null) {
            this.maxBitrates = new HashMap<>();
        }

        this.urls.remove(id);
        this.vmxs.remove(id);
        this.drmTypes.remove(id);
        this.drmUrls.remove(id);
        this.maxBitrates.remove(id);
        this.currentItems.remove(id);
        // The file is rewritten after the id has left the in-memory maps, so the setting maps
        // stored no longer include it either.
        this.addOrRemoveUrls(id, null, false);
        Log.d(LOGTAG, "removeDownloads " + id);
        if (this.streamingGateways.containsKey(id)) {
            try {
                // A RuntimeException from stop is only printed; the gateway is still dropped from
                // the map.
                this.streamingGateways.get(id).stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        this.streamingGateways.remove(id);
        final JobScheduler jobScheduler =
                (JobScheduler) this.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null && jobScheduler.getAllPendingJobs().size() == 0) {
            Log.d(LOGTAG, "Last Job removed, stopSelf()");
            stopSelf();
        }
    }

    /**
     * Reverse lookup by equals over the active gateways. It returns null for a gateway no longer
     * in the map, such as one that was stopped, removed or completed, and callers then skip their
     * reporting.
     */
    private String getDownloadId(VODownloader gateway) {
        for (Map.Entry<String, VODownloader> entry : this.streamingGateways.entrySet()) {
            if (entry.getValue().equals(gateway)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Reports SQP_FAIL with the what and extra codes and cancels the id's pending job, but leaves
     * its gateway and URL list in place. When no URL list remains, all jobs are cancelled and the
     * service stops.
     */
    @Override
    public boolean onError(VODownloader mp, int what, int extra) {
        synchronized (this.streamingGateways) {
            String downloadId = this.getDownloadId(mp);
            if (downloadId != null) {
                // Each code is printed as at least four hex digits. Example: what 1 and extra 0x20
                // log as "0x00010020".
                Log.i(LOGTAG, "onError(" + downloadId + "): " + String.format("0x%04x%04x", what, extra));
                this.finishJob(downloadId);
                Intent broadcastIntent = new Intent("SQP_FAIL");
                broadcastIntent.setClass(NMAFStreamDownloaderJobServiceSQP.this, NMAFStreamDownloaderBroascastReceiver.class);
                broadcastIntent.putExtra("id", downloadId);
                broadcastIntent.putExtra("what", what);
                broadcastIntent.putExtra("extra", extra);
                Bundle infoBundle = new Bundle();
                infoBundle.putString("action", broadcastIntent.getAction());
                infoBundle.putAll(broadcastIntent.getExtras());
                this.handleDownloadInfo(infoBundle);
            }
            if (this.urls.size() <= 0) {
                this.cancelAllJobs();
            }
            return false;
        }
    }

    /**
     * Called when a gateway finishes preparing. While delayed stops are pending, the prepared
     * gateway is dropped from the map instead, the count goes down by one, and the service stops
     * at zero. Otherwise, bitrate selection is applied again, the transfer starts and
     * SQP_NEWDURATION reports the index and duration. Any failure, including a false from
     * selectAlternatives, is reported as SQP_FAIL.
     */
    @Override
    public void onPrepared(VODownloader mp) {
        synchronized (this.streamingGateways) {
            String downloadId = getDownloadId(mp);
            if (downloadId != null) {
                Log.i(this.getClass().getSimpleName(), "onPrepared(" + downloadId + "): duration=" + mp.getDuration());
                if (this.delayStopCount > 0) {
                    // Removed pending stop download if not started
                    this.streamingGateways.remove(downloadId);
                    this.delayStopCount--;
                    Log.d(LOGTAG, "delay stopped " + downloadId);
                    if (this.delayStopCount == 0) {
                        if (this.urls != null) {
                            this.urls.clear();
                        }
                        stopSelf();
                    }
                    return;
                }

                int duration;
                try {
                    Log.d(LOGTAG, "sal onPrepared call select alternative");
                    Integer maxBitrate = this.maxBitrates.get(downloadId);
                    // Selection runs again on the prepared stream with the stored cap, or 0 when
                    // none is stored; a false result goes to the same failure path as an
                    // exception.
                    if (!NMAFStreamDownloaderSQP.selectAlternatives(mp, maxBitrate == null ? 0 : maxBitrate)) {
                        Log.e(LOGTAG, "sal select alternative error");
                        throw new Exception();
                    }

                    mp.start();
                    duration = mp.getDuration();
                } catch (Exception e) {
                    e.printStackTrace();

                    Intent broadcastIntentFail = new Intent("SQP_FAIL");
                    broadcastIntentFail.setClass(NMAFStreamDownloaderJobServiceSQP.this, NMAFStreamDownloaderBroascastReceiver.class);
                    broadcastIntentFail.putExtra("id", downloadId);
                    Bundle infoBundleFail = new Bundle();
                    infoBundleFail.putString("action", broadcastIntentFail.getAction());
                    infoBundleFail.putAll(broadcastIntentFail.getExtras());
                    this.handleDownloadInfo(infoBundleFail);
                    return;
                }

                Intent broadcastIntent = new Intent("SQP_NEWDURATION");
                broadcastIntent.setClass(NMAFStreamDownloaderJobServiceSQP.this, NMAFStreamDownloaderBroascastReceiver.class);
                broadcastIntent.putExtra("id", downloadId);
                // startNextDownload set or advanced this id's index before preparing the gateway,
                // so an entry is present here.
                broadcastIntent.putExtra("index", this.currentItems.get(downloadId).intValue());
                broadcastIntent.putExtra("duration", duration);
                Bundle infoBundle = new Bundle();
                infoBundle.putString("action", broadcastIntent.getAction());
                infoBundle.putAll(broadcastIntent.getExtras());
                this.handleDownloadInfo(infoBundle);
            }
        }
    }

    /**
     * Handles downloader info events for a known gateway. Key renewal events and low space are
     * only logged. Progress is reported as SQP_PROGRESS and triggers a single manual key renewal
     * per stream. Completion advances the index and starts the next stream.
     */
    @Override
    public boolean onInfo(VODownloader mp, int what, int extra) {
        synchronized (this.streamingGateways) {
            String downloadId = getDownloadId(mp);
            if (downloadId != null) {
                switch (what) {
                    case VODownloader.DOWNLOADER_INFO_OFFLINE_KEYS_RENEWAL_STARTED:
                        Log.i(this.getClass().getSimpleName(), "onInfo(" + downloadId + "): DOWNLOADER_INFO_OFFLINE_KEYS_RENEWAL_STARTED");
                        break;
                    case VODownloader.DOWNLOADER_INFO_OFFLINE_KEYS_RENEWAL_COMPLETED:
                        Log.i(this.getClass().getSimpleName(), "onInfo(" + downloadId + "): DOWNLOADER_INFO_OFFLINE_KEYS_RENEWAL_COMPLETED");
                        Log.i(this.getClass().getSimpleName(), "offline key expiry=" + mp.getOfflineKeysExpiration());
                        break;
                    case VODownloader.DOWNLOADER_INFO_OFFLINE_KEYS_RENEWAL_INTERRUPTED:
                        Log.i(this.getClass().getSimpleName(), "onInfo(" + downloadId + "): DOWNLOADER_INFO_OFFLINE_KEYS_RENEWAL_INTERRUPTED");
                        break;
                    case VODownloader.DOWNLOADER_INFO_DOWNLOAD_PROGRESS:
                        int progress;
                        try {
                            progress = mp.getDownloadedDuration();
                            // Example: 900 of 3600 downloaded gives 25.0; the percentage is only
                            // logged, while the raw values are what get reported.
                            double percentage = (double) (progress * 100) / (double) mp.getDuration();
                            Log.i(this.getClass().getSimpleName(), "onInfo(" + downloadId + "): progress=" + percentage);
                        } catch (RuntimeException e) {
                            // If either duration query throws, the whole progress report for this
                            // event is skipped.
                            break;
                        }

                        Intent broadcastIntent = new Intent("SQP_PROGRESS");
                        broadcastIntent.putExtra("id", downloadId);
                        broadcastIntent.putExtra("index", this.currentItems.get(downloadId).intValue());
                        broadcastIntent.putExtra("progress", progress);
                        broadcastIntent.putExtra("duration", mp.getDuration());
                        Bundle infoBundle = new Bundle();
                        infoBundle.putString("action", broadcastIntent.getAction());
                        infoBundle.putAll(broadcastIntent.getExtras());
                        this.handleDownloadInfo(infoBundle);
                        // Only the first progress event of each stream requests renewal; the id
                        // leaves keysFetched when that stream completes.
                        if (!this.keysFetched.contains(downloadId)) {
                            Log.i(this.getClass().getSimpleName(), "Manual request offline keys update");
                            this.keysFetched.add(downloadId);
                            mp.renewOfflineKeys();
                        }
                        break;
                    case VODownloader.DOWNLOADER_INFO_DOWNLOAD_COMPLETED:
                        Log.i(this.getClass().getSimpleName(), "onInfo(" + downloadId + "): DOWNLOADER_INFO_DOWNLOAD_COMPLETED");
                        // The finished gateway is removed before startNextDownload, so its check
                        // that no gateway exists for the id passes. The nested lock on
                        // streamingGateways is reentrant, so calling it from here does not block.
                        this.currentItems.put(downloadId, this.currentItems.get(downloadId) + 1);
                        this.streamingGateways.remove(downloadId);
                        Log.i(this.getClass().getSimpleName(), "streamingGateways key: " + this.streamingGateways.keySet());
                        this.keysFetched.remove(downloadId);
                        this.startNextDownload(downloadId);
                        break;
                    case VODownloader.DOWNLOADER_INFO_LOWSPACE:
                        Log.i(this.getClass().getSimpleName(), "onInfo(" + downloadId + "): low space");
                        break;
                }
            }
            return false;
        }
    }

    /**
     * Forwards a status Bundle by invoking handleDownloadInfo(Bundle, Context) on
     * NMAFStreamDownloaderSQP, or on the subclass named by the receiver's "downloader_class"
     * meta-data. The lookup runs on every call.
     */
    public void handleDownloadInfo(Bundle infoBundle) {
        Class<? extends NMAFStreamDownloaderSQP> downloaderClass = NMAFStreamDownloaderSQP.class;
        try {
            ComponentName cn = new ComponentName(this, NMAFStreamDownloaderBroascastReceiver.class);
            ActivityInfo ai = this.getPackageManager().getReceiverInfo(cn, PackageManager.GET_META_DATA);
            if (ai.metaData != null && ai.metaData.containsKey("downloader_class")) {
                String className = ai.metaData.getString("downloader_class");
                Log.d(LOGTAG, "Debug: ClassName: " + className);
                // A missing receiver, an unknown class name or a class that is not a subclass
                // falls back to the default class.
                Class<?> e = Class.forName(className);
                downloaderClass = e.asSubclass(NMAFStreamDownloaderSQP.class);
            }
        } catch (PackageManager.NameNotFoundException | ClassCastException | ClassNotFoundException e) {
            /* Default to NMAFStreamDownloaderSQP */
        }

        try {
            Method method = downloaderClass.getMethod("handleDownloadInfo", Bundle.class, Context.class);
            // The call uses a null target, so the chosen class's method must be static. A missing
            // method or an exception thrown inside it is only printed, and callers never learn of
            // it.
            method.invoke(null, infoBundle, this);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acquires a persistent Widevine license in the background through a separate VOPlayer pointed
     * at the stream URL. The fields come from setParameters, while the execute argument supplies
     * the stream URL.
     */
    private static class WidevineLicenseAsyncTask extends AsyncTask<String, Void, Void> {
        private NMAFStreamDownloaderJobServiceSQP context;
        private String[] params;

        @Override
        protected Void doInBackground(String... params) {
            try {
                VOPlayer player = new VOPlayer(context.getApplicationContext());
                VOWidevineAgent agentWidevine = player.getAgentWidevine();
                // Here params is the execute argument (the stream URL), while this.params is the
                // "|"-split DRM string.
                player.setDataSource(params[0]);
                agentWidevine.setLicenseAcquisitionURL(this.params[0]);
                agentWidevine.setLicenseAcquisitionType(VOWidevineAgent.EDrmLicenseAcquisitionType.PERSISTENT);
                if (this.params.length > 1 && !TextUtils.isEmpty(this.params[1])) {
                    // Example: token "abc" is sent as the cookie "drmToken=abc"; an empty or
                    // missing second part sends no cookie.
                    agentWidevine.setLicenseAcquisitionCookies(new String[]{"drmToken=" + this.params[1]});
                }
                agentWidevine.acquireRights();
                Log.i(LOGTAG, "WV License downloaded");
            } catch (VOException e) {
                Log.e(LOGTAG, "Widevine License acquisition failed 1", e);
            } catch (IOException e) {
                Log.e(LOGTAG, "Widevine License acquisition failed 2", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after the background work; it takes the task out of the
            // service's list and drops its reference to the service.
            context.wvLicenseTasks.remove(this);
            context = null;
        }

        /**
         * Must be called before execute, because doInBackground reads both fields; it returns this
         * so execute can be chained.
         */
        public WidevineLicenseAsyncTask setParameters(NMAFStreamDownloaderJobServiceSQP context, String[] params) {
            this.context = context;
            this.params = params;
            return this;
        }
    }
}
