/*
 * Runs offline stream downloads as an Android service: each download id maps to an ordered list of
 * stream URLs that are fetched one at a time by a VODownloader, and progress, duration, completion
 * and failure are reported as Bundles to a static handleDownloadInfo method found by reflection.
 * Start requests save the id's URLs and DRM settings to a private file, so recoverDownloads can
 * restart unfinished ids after the service is recreated. startDownload checks the network, then
 * startNextDownload skips finished streams, sets DRM on the last stream and calls asyncPrepare.
 * The engine callbacks onPrepared and onInfo then start the download, report on it and move on to
 * the next stream, while onError drops the id. The per-id maps are shared by these threads and
 * callbacks, and most access is guarded by the streamingGateways monitor.
 */
package com.obmemex.nowtv.nmaf.mediaplayer;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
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
 *  Service that downloads VOD streams with the VO downloader engine,
 *  reports the download progress to the downloader class,
 *  and checks the network state before a download is started.
 */
public class NMAFStreamDownloaderServiceSQP extends Service implements VODownloader.OnErrorListener, VODownloader.OnPreparedListener, VODownloader.OnInfoListener {
    /**
     * LOGTAG use for logger
     */
    private static final String LOGTAG = NMAFStreamDownloaderServiceSQP.class.getSimpleName();

    /**
     * urls saves the stream urls of each download id
     */
    private HashMap<String, String[]> urls = null;

    /**
     * currentItems saves the index of the stream currently downloaded for each download id
     */
    private HashMap<String, Integer> currentItems = new HashMap<String, Integer>();
    /**
     * maxBitrates saves the maximum downloading bitrate of a downloading task
     */
    private HashMap<String, Integer> maxBitrates = new HashMap<>();
    /**
     * streamingGateways saves all VO downloader engine;
     */
    private HashMap<String, VODownloader> streamingGateways = new HashMap<>();

    /**
     * Holds the running license tasks so they stay referenced while they work. Each task removes
     * itself in onPostExecute.
     */
    private ArrayList<AsyncTask> wvLicenseTasks = new ArrayList<>();

    /**
     * Returned from onBind so that a client in the same process can call the service's public
     * methods directly.
     */
    public class LocalBinder extends Binder {
        /**
         * return an instance of NMAFStreamDownloaderServiceSQP instance to ensure the service locally operate
         */
        public NMAFStreamDownloaderServiceSQP getService() {
            return NMAFStreamDownloaderServiceSQP.this;
        }
    }

    private boolean isStopping = false;

    private static final int concurrentDownloadCount = 1;

    /**
     * vmxs flag to indicate if the stream is a Verimatrix protected content
     */
    private HashMap<String, Boolean> vmxs = null;

    /**
     * drmTypes flag to indicate the download stream is widevine or verimatrix
     */
    private HashMap<String, Integer> drmTypes = null;
    /**
     * drmUrls holds the "|" separated DRM parameters: Verimatrix boot address and company name,
     * or widevine acquisition url and drmtoken
     */
    private HashMap<String, String> drmUrls = null;

    /**
     * onBind starts the service with the given intent and returns a local binder
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Starting the service from onBind also delivers the bind intent to onStartCommand, so a
        // bind can start a download. The service is then a started service and keeps running after
        // the client unbinds, until stopSelf is called.
        startService(intent);
        // binder giving direct access to this service
        return new LocalBinder();
    }

    /**
     * keysFetched ids for which an offline keys renewal was already requested
     */
    private ArrayList<String> keysFetched = new ArrayList<>();

    /**
     * delayStopCount if we need to delay a stop request from framework (download is in a state that cannot stop correctly
     */
    private int delayStopCount = 0;
    /**
     * stopLock locker to ensure the service stop correctly;
     */
    private final Object stopLock = new Object();

    /**
     * onStartCommand handles stop, remove and download requests; a null intent recovers the saved downloads.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A START_STICKY service that the system restarts gets a null intent, so the only work
        // left is to resume the ids saved in the file. If none are resumed the service stops.
        if (intent == null) {
            Log.i(LOGTAG, "onStartCommand: intent=" + intent);
            int recoverCount = recoverDownloads();
            if (recoverCount == 0)
                stopSelf();
        } else {
            if (intent.getExtras() != null)
                Log.i(LOGTAG, "onStartCommand: intent=" + intent.getExtras().toString());
            else
                Log.i(LOGTAG, "onStartCommand: intent= extra null");

            // Stop request: tries to stop every active downloader under stopLock. A downloader
            // that throws IllegalStateException cannot stop yet, so it is counted in
            // delayStopCount and removed later by onPrepared.
            if ("stop".equals(intent.getStringExtra("action"))) {
                synchronized (stopLock) {
                    Set<String> keys = streamingGateways.keySet();
                    ArrayList<String> list = new ArrayList<>(keys);
                    Log.d(LOGTAG, "Keys: " + list);
                    // Stops are only tried while fewer delays are pending than there are gateways.
                    // For example, with 2 gateways and 2 delays already pending, the loop is
                    // skipped and the pending ones are left for onPrepared.
                    if(delayStopCount < streamingGateways.size()) {
                        // Iterates over a copy of the keys because the loop removes entries from
                        // streamingGateways.
                        for (String id : list) {
                            Log.d(LOGTAG, "To remove: " + id);
                            VODownloader streamingGateway;
                            try {
                                streamingGateway = streamingGateways.get(id);
                                streamingGateway.stop();
                                streamingGateways.remove(id);

                            } catch (IllegalStateException e) {
                                // The gateway stays in the map when stop fails, and the count
                                // makes onPrepared discard it once it reaches the prepared state.
                                delayStopCount++;
                                Log.d(LOGTAG, "Delay stop: " + delayStopCount);
                                // Ends the loop once the delays match the gateways still in the
                                // map. Removals in earlier iterations shrink that size, so for
                                // example 3 gateways with 1 stopped and 1 delayed gives 1 >= 2 as
                                // false, and the loop goes on to the last one.
                                if(delayStopCount >= streamingGateways.size())
                                    break;
                            }
                        }
                    }
                    list.clear();
                }
                // With delays pending, the service is not stopped here. onPrepared clears the urls
                // and calls stopSelf when the last delayed gateway comes in.
                if(delayStopCount == 0) {
                    if (urls != null)
                        urls.clear();
                    Log.d(LOGTAG, "Stop service");
                    stopSelf();
                }
            } else if (intent.hasExtra("rid")) {
                // Removal request: the rid extra names the id to cancel, and the service stops if
                // no ids are left in urls.
                Log.d(LOGTAG, "id removeDownload: " + intent.getStringExtra("rid"));
                removeDownloads(intent.getStringExtra("rid"));
                int size = urls.keySet().size();
                if (size <= 0) {
                    stopSelf();
                }
            } else {

                // Start request: the url extra lists the streams of one program, in the order they
                // are downloaded.
                ArrayList<String> list = intent.getStringArrayListExtra("url");
                final String id = intent.getStringExtra("id");
                // Saved downloads are resumed first. This also creates urls when it is still null,
                // which the size checks below depend on.
                int recoverCount = recoverDownloads();
                Log.d(LOGTAG, "recoverCount: " + recoverCount);
                final ArrayList<String> downloadList = list;
                // A request with no URLs or no id starts nothing new, and the service stops only
                // when nothing was resumed and no id is still known.
                if (list == null || list.size() <= 0 || TextUtils.isEmpty(id)) {
                    if (recoverCount != 0) {
                        // don't do anything ...

                    } else {
                        int size = urls.keySet().size();
                        if (size <= 0) {
                            Log.d(LOGTAG, "recover count == 0");
                            stopSelf();
                        }
                    }
                } else {

                    int maxBitrate = intent.getIntExtra("maxBitrate", 0);
                    Log.d(LOGTAG, "download list not null, maxBitrate=" + maxBitrate);
                    if (vmxs == null) {
                        vmxs = new HashMap<>();
                    }
                    if(drmTypes == null) {
                        drmTypes = new HashMap<>();
                    }
                    if(drmUrls == null) {
                        drmUrls = new HashMap<>();
                    }
                    if(maxBitrates == null) {
                        maxBitrates = new HashMap<>();
                    }
                    // The DRM flags, DRM parameters and bitrate cap are stored before the download
                    // thread starts. startDownload writes these maps to the file together with the
                    // URLs, and startNextDownload reads them.
                    vmxs.put(id, intent.getBooleanExtra("vmx", false));
                    drmTypes.put(id, intent.getIntExtra("drmType", 0));
                    drmUrls.put(id, intent.getStringExtra("drmUrl"));
                    maxBitrates.put(id, intent.getIntExtra("maxBitrate", 0));
                    // The network checks, file I/O and waits on the streamingGateways lock run on
                    // a new thread, so onStartCommand returns at once on the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            startDownload(id, downloadList);
                        }
                    }).start();
                }
            }
        }
        // START_STICKY asks the system to recreate the service after its process is killed. The
        // resulting null intent triggers recovery above.
        return START_STICKY;
    }

    /**
     * getGateway create an VO downloader engine to handle the downloading details
     * @param url stream url to be download
     * @param maxBitrate maximum bitrate to be download
     */
    private VODownloader getGateway(String url, int maxBitrate) {
        // Builds a downloader for one stream, writing under the download base path, with
        // alternatives picked up to maxBitrate and this service as its prepared, error and info
        // listener.
        VODownloader streamingGateway = new VODownloader(this, url);
        try {
            // If the engine rejects the path, the VOException is ignored and the downloader keeps
            // its own root path.
            streamingGateway.setDownloadRootPath(NMAFStreamDownloaderSQP.getDownloadBasePath(this).getAbsolutePath());
        } catch (VOException e) {
        }
        streamingGateway.setDataSource(url);
        // Alternatives are selected here before preparing and again in onPrepared, where a false
        // result fails the download.
        NMAFStreamDownloaderSQP.selectAlternatives(streamingGateway, maxBitrate);
        streamingGateway.setOnPreparedListener(this);
        streamingGateway.setOnErrorListener(this);
        streamingGateway.setOnInfoListener(this);
        return streamingGateway;
    }


    /**
     * startDownload start downloading the given url; with the constrain about allow download via mobile or not.
     * @param id id of the program that related to the url
     * @param list the stream urls of the program
     */
    private void startDownload(String id, List<String> list) {
        // Fields that are null are created here because this also runs from recovery threads,
        // which may start before onStartCommand has filled them.
        if(streamingGateways == null) {
            streamingGateways = new HashMap<>();
        }
        if(currentItems == null) {
            currentItems = new HashMap<>();
        }
        if (vmxs == null) {
            vmxs = new HashMap<>();
        }
        if(drmTypes == null) {
            drmTypes = new HashMap<>();
        }
        if(drmUrls == null) {
            drmUrls = new HashMap<>();
        }
        if(maxBitrates == null) {
            maxBitrates = new HashMap<>();
        }
        // Start requests for one id run one at a time, so only one gateway is created for it.
        synchronized (streamingGateways) {
        if (streamingGateways.containsKey(id)) {
            Log.e(LOGTAG, "startDownload: streamingGateway already exists!");

        } else {
            // Each new list restarts at stream index 0. Already finished streams are skipped later
            // by comparing downloaded and total duration.
            if (list != null) {
                urls.put(id, list.toArray(new String[list.size()]));
                currentItems.put(id, 0);
                // save urls to storage
                addOrRemoveUrls(id, list.toArray(new String[list.size()]), true);
            }
            // Reads the cellular setting from the preferences file named after
            // NMAFStreamDownloaderSQP.
            SharedPreferences storage = getSharedPreferences(NMAFStreamDownloaderSQP.class.getSimpleName(), MODE_PRIVATE);
            ConnectivityManager cm = (ConnectivityManager) Objects.requireNonNull(getSystemService(CONNECTIVITY_SERVICE));
            NetworkInfo currentNetworkInfo = cm.getActiveNetworkInfo();
            boolean allowCellular = storage.getBoolean("AllowCellular", false);
            Log.i(LOGTAG, "CONNECTIVITY_ACTION: currentNetworkInfo=" + currentNetworkInfo);

            Log.i(LOGTAG, "Allow Cellular" + allowCellular);

            // When the network is unusable, the id is removed only from urls in memory. The file
            // entry stays, so the next recoverDownloads call finds it missing from urls and starts
            // it again.
            if (currentNetworkInfo == null) {
                Log.i(LOGTAG, "startDownload(): No network available");
                urls.remove(id);
                return;
            }
            if (!currentNetworkInfo.isConnected() ||
                    currentNetworkInfo.getState() != NetworkInfo.State.CONNECTED) {
                Log.i(LOGTAG, "startDownload(): Bad network state");
                urls.remove(id);
                return;
            } else {
                // Cellular networks, including the DUN type, are used only when the AllowCellular
                // preference is true, and it defaults to false.
                if (currentNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE ||
                        currentNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE_DUN) {
                    if (!allowCellular) {
                        Log.i(LOGTAG, "startDownload(): Mobile online but disabled");
                        urls.remove(id);
                        return;
                    }
                }
            }
            Log.i(LOGTAG, "startDownload(): Ready to continue");

            // This intent is never broadcast. It only collects the action and the id, which are
            // copied into the bundle given to handleDownloadInfo.
            Intent intent = new Intent("SQP_START");
            intent.setClass(this, NMAFStreamDownloaderBroascastReceiver.class);
            intent.putExtra("id", id);
            Bundle bundle = new Bundle();
            bundle.putString("action", intent.getAction());
            bundle.putAll(intent.getExtras());
            handleDownloadInfo(bundle);
            // The bundle is handled synchronously before the first stream is prepared, so the
            // start report comes before any duration or progress report for the id.
            startNextDownload(id);
        }
        }
    }

    // save
    private synchronized void addOrRemoveUrls(String id, String[] urls, boolean add) {
        HashMap<String, String[]> recoverUrls = null;
        ObjectInputStream in = null;
        ObjectOutputStream out = null;
        try {
            in = new ObjectInputStream(getApplicationContext().openFileInput(getClass().getSimpleName()));
            recoverUrls = new HashMap<>((Map<String, String[]>) in.readObject());
        } catch (StreamCorruptedException | ClassNotFoundException e) {
            recoverUrls = null;
            e.printStackTrace();
        } catch (FileNotFoundException e) {

        } catch (IOException e) {

        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                // do nothing
            }
        }
        if (recoverUrls == null) {
            recoverUrls = new HashMap<>();
        }

        if (add)
            recoverUrls.put(id, urls);
        else
            recoverUrls.remove(id);
        Log.d(LOGTAG, getClass().getSimpleName() + " Save URL " + new Gson().toJson(recoverUrls));
        try {
            // openFileOutput in MODE_PRIVATE replaces the old file, so the maps written here are
            // the complete saved state, and the DRM maps are taken from memory rather than from
            // the old file.
            out = new ObjectOutputStream(getApplicationContext().openFileOutput(getClass().getSimpleName(), Context.MODE_PRIVATE));
            out.writeObject(recoverUrls);
            out.writeObject(vmxs);
            out.writeObject(drmTypes);
            out.writeObject(drmUrls);
            out.writeObject(maxBitrates);
        } catch (FileNotFoundException e) {

        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {

        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
                // do nothing
            }
        }
    }
    /**
     * Writes the in-memory urls map in place of the saved one, in the same five-object layout,
     * without merging anything already in the file.
     */
    private synchronized void saveUrls() {
        if (urls == null) {
            Log.e(LOGTAG, "saveUrls: urls == null!");
            return;
        }

        ObjectOutputStream out = null;
        Log.d(LOGTAG, getClass().getSimpleName() + " Save URL " + new Gson().toJson(urls));
        try {
            out = new ObjectOutputStream(getApplicationContext().openFileOutput(getClass().getSimpleName(), Context.MODE_PRIVATE));
            out.writeObject(urls);
            out.writeObject(vmxs);
            out.writeObject(drmTypes);
            out.writeObject(drmUrls);
            out.writeObject(maxBitrates);
        } catch (FileNotFoundException e) {

        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {

        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
                // do nothing
            }
        }
    }

    /**
     * Reads the saved URLs and merges the saved DRM and bitrate maps into memory, then starts a
     * thread for each saved id not yet in urls. It returns how many ids were started.
     */
    private int recoverDownloads() {
        Log.d(LOGTAG, getClass().getSimpleName() + "Recover url");
        HashMap<String, String[]> recoverUrls = null;
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(getApplicationContext().openFileInput(getClass().getSimpleName()));
            recoverUrls = new HashMap<>((Map<String, String[]>) in.readObject());
            // Values already in memory win over saved ones for the same id, so settings from the
            // current request are not overwritten.
            vmxs = mergeStored(vmxs, (Map<String, Boolean>) in.readObject());
            drmTypes = mergeStored(drmTypes, (Map<String, Integer>) in.readObject());
            drmUrls = mergeStored(drmUrls, (Map<String, String>) in.readObject());
            maxBitrates = mergeStored(maxBitrates, (Map<String, Integer>) in.readObject());
        } catch (StreamCorruptedException | ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            vmxs = new HashMap<>();
            drmTypes = new HashMap<>();
            drmUrls = new HashMap<>();
            maxBitrates = new HashMap<>();
        } catch (IOException e) {

        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                // do nothing
            }
        }
        if (recoverUrls == null) {
            recoverUrls = new HashMap<>();
        } else {
            Log.i(LOGTAG, "recoverUrls=" + new Gson().toJson(recoverUrls));
        }

        int recoverCount = 0;

        if (urls == null) {
            urls = new HashMap<>();
        }

        // Ids already in urls are active or starting, so they are skipped. For example, saved ids
        // {a, b} with urls holding {a} start one thread, for b, and return 1.
        for (final String key : recoverUrls.keySet()) {
            if (!urls.containsKey(key)) {
                // Effectively final copy that the anonymous Runnable can capture.
                final HashMap<String, String[]> finalRecoverUrls = recoverUrls;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        startDownload(key, Arrays.asList(finalRecoverUrls.get(key)));
                    }
                }).start();
                recoverCount++;
            } else {
                Log.d(LOGTAG, "urls contains " + key);
            }
        }

        return recoverCount;
    }

    /**
     * Copies the saved map and then lays the current map over it. For example, saved {a=1, b=2}
     * and current {b=5} give {a=1, b=5}. A null current map simply yields a copy of the saved one.
     */
    private static <V> HashMap<String, V> mergeStored(HashMap<String, V> current, Map<String, V> stored) {
        HashMap<String, V> merged = new HashMap<>(stored);
        if (current != null)
            merged.putAll(current);
        return merged;
    }

    /**
     * startNextDownload create downlaod task
     * a downloading task can contain multiple streams;
     * get the corresponding stream based on the download status
     * if the program contains verimatrix drm, VMX is enabled
     * if the program contains widevine drm, will trigger widevine license acquisition
     * @param id programme id
     */
    private void startNextDownload(String id) {
        // At most one downloader exists per id at a time, and a new one is only created once the
        // completed one has been removed from the map.
        if (!streamingGateways.containsKey(id)) {
            synchronized (streamingGateways) {
                int currentItem = 0;
                if (currentItems.containsKey(id)) {
                    currentItem = currentItems.get(id);
                }
                VODownloader streamingGateway = null;
                String[] downloadList = urls.get(id);

                // Creates a downloader for the stream at the saved index and moves past any stream
                // that is already fully on disk. Each pass makes a new downloader, and the loop
                // ends at the first unfinished stream or at the end of the list.
                while (downloadList != null && currentItem < downloadList.length) {
                    streamingGateway = getGateway(urls.get(id)[currentItem],maxBitrates.get(id));
                    int downloadDuration = -1;

                    try {
                        // A downloader that has no downloaded data yet may throw here. -1 then
                        // counts as not complete.
                        downloadDuration = streamingGateway.getDownloadedDuration();
                    } catch (IllegalStateException e) {
                        downloadDuration = -1;
                    }

                    // A stream is complete when its total duration is known and equals the
                    // downloaded duration. For example, with 3600 of 3600 the index moves from 0
                    // to 1 and is saved in currentItems.
                    if (streamingGateway.getDuration() != -1 && downloadDuration == streamingGateway.getDuration()) {
                        Log.i(LOGTAG, "startNextDownload(" + id + "): Completed stream detected (" + streamingGateway.getDownloadedDuration() + "), skip to next stream");
                        currentItem++;
                        currentItems.put(id, currentItem);
                    } else {
                        // DRM is set up only on the last stream in the list. For type 1 the stored
                        // parameter string is split on "|", which is escaped because split takes a
                        // regex, so "a|b" gives boot address "a" and company name "b".
                        if(currentItem == downloadList.length - 1 && drmTypes.get(id) != null && drmTypes.get(id).intValue() == 1){
                            // enable vmx, only do at last downloading
                            String[] splitUrl = drmUrls.get(id).split("\\|");
                            String bootAddress = splitUrl[0];
                            String companyName = splitUrl[1];
                            Log.i(LOGTAG, "startNextDownload(" + id + "): Enabling VMX: " + bootAddress + ", " + companyName);
                            streamingGateway.getAgentVerimatrix().setBootAddress(bootAddress);
                            streamingGateway.getAgentVerimatrix().setCompanyName(companyName);
                        }else if(currentItem == downloadList.length - 1 && drmTypes.get(id) != null && drmTypes.get(id).intValue() == 2){
                            try {
                                String[] splitUrl = drmUrls.get(id).split("\\|");
                                Log.i(LOGTAG, "startNextDownload(" + id + "): Enabling WV: " + splitUrl[0]);
                                // For type 2, persistent license acquisition runs in the
                                // background for this stream's URL, with [acquisition URL,
                                // optional token] as parameters. A failure to start it is only
                                // logged, and the download goes on.
                                wvLicenseTasks.add(new WidevineLicenseAsyncTask().setParameters(this, splitUrl).execute(downloadList[currentItem]));
                            } catch (Exception e) {
                                Log.e(LOGTAG, "wv failed", e);
                            }
                        }
                        // The downloader is registered before asyncPrepare, so that getDownloadId
                        // can map the prepared, info and error callbacks back to this id.
                        streamingGateways.put(id, streamingGateway);

                        streamingGateway.asyncPrepare();
                        break;
                    }
                }

                // Once the index is past the last stream, the id's URLs, DRM data and bitrate are
                // forgotten and its file entry is removed before SQP_COMPLETED is reported. Its
                // currentItems entry is kept.
                if (downloadList != null && currentItem >= downloadList.length) {
                    Log.i(LOGTAG, "startNextDownload(" + id + "): All streams already downloaded");
                    urls.remove(id);
                    vmxs.remove(id);
                    drmTypes.remove(id);
                    drmUrls.remove(id);
                    maxBitrates.remove(id);
                    addOrRemoveUrls(id, null, false);
                    // The download has successfully finished, report completion

                    Intent intent = new Intent("SQP_COMPLETED");
                    intent.setClass(this, NMAFStreamDownloaderBroascastReceiver.class);
                    intent.putExtra("id", id);
                    Bundle bundle = new Bundle();
                    bundle.putString("action", intent.getAction());
                    bundle.putAll(intent.getExtras());
                    handleDownloadInfo(bundle);
                }
                // The service stops itself once no id has URLs left.
                if (urls.size() <= 0) {
                    stopSelf();
                }
            }
        } else {
            Log.e(LOGTAG, "startNextDownload: streamingGateway already exists!");
        }
    }

    /**
     * isAllowDownload check the network current status, and check allow cellular download or not; if no network available, or the network is cellular and cellular download is not allowed, then return false.
     */
    private boolean isAllowDownload() {
        SharedPreferences storage = getSharedPreferences(NMAFStreamDownloader.class.getSimpleName(), MODE_PRIVATE);
        ConnectivityManager cm = (ConnectivityManager) Objects.requireNonNull(getSystemService(CONNECTIVITY_SERVICE));
        NetworkInfo currentNetworkInfo = cm.getActiveNetworkInfo();
        boolean allowCellular = storage.getBoolean("AllowCellular", false);

        if (currentNetworkInfo == null) {
            Log.i(LOGTAG, "isAllowDownload(): No network available");
            return false;
        }
        if (!currentNetworkInfo.isConnected() ||
                currentNetworkInfo.getState() != NetworkInfo.State.CONNECTED) {
            Log.i(LOGTAG, "isAllowDownload(): Bad network state");
            return false;
        } else {
            if (currentNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE ||
                    currentNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE_DUN) {
                if (!allowCellular) {
                    Log.i(LOGTAG, "isAllowDownload(): Mobile online but disabled");
                    return false;
                }
            }
        }
        Log.i(LOGTAG, "isAllowDownload(): Ready to continue");
        return true;
    }

    /**
     * removeDownloads stops the download with the given id, forgets its state and removes it from the stored urls.
     */
    public synchronized void removeDownloads(String id) {
        // Errors from stopping the engine are ignored, so the id's state is still cleared.
        if (streamingGateways.containsKey(id))
            try {
                streamingGateways.get(id).stop();
            } catch (RuntimeException e) {
                // do nothing
            }
        // The maps are created if null so removal works even before any download has started.
        if (urls == null)
            urls = new HashMap<>();
        if (vmxs == null) {
            vmxs = new HashMap<>();
        }
        if (currentItems == null) {
            currentItems = new HashMap<>();
        }
        if(drmTypes == null) {
            drmTypes = new HashMap<>();
        }
        if(drmUrls == null) {
            drmUrls = new HashMap<>();
        }
        if(maxBitrates == null) {
            maxBitrates = new HashMap<>();
        }
        streamingGateways.remove(id);
        urls.remove(id);
        vmxs.remove(id);
        currentItems.remove(id);
        drmTypes.remove(id);
        drmUrls.remove(id);
        maxBitrates.remove(id);
        // Rewrites the file without this id, so recovery will not resume it.
        addOrRemoveUrls(id, null, false);
    }

    /**
     * getDownloadId returns the download id of the given downloader, or null if unknown
     */
    private String getDownloadId(VODownloader gateway) {
        // Linear search by equals over the active downloaders. It returns null for a downloader
        // that has already been removed, and callers then ignore its callback.
        for (Map.Entry<String, VODownloader> entry : streamingGateways.entrySet()) {
            if (entry.getValue().equals(gateway)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * onError removes the failed download and reports the failure.
     * @param gateway gateway to process download job
     * @param error reason of failure
     * @param extra extra information
     */
    @Override
    public boolean onError(VODownloader gateway, int error, int extra) {
        // Runs under the streamingGateways lock, like the other engine callbacks, so that a
        // removal and a start for the same id do not interleave.
        String downloadId = null;
        synchronized (streamingGateways) {
            downloadId = getDownloadId(gateway);
            if (downloadId != null) {
                // Logs error and extra as two zero-padded hex fields, so error 1 and extra 2 print
                // as 0x00010002.
                Log.i(LOGTAG, "onError(" + downloadId + "): " + String.format("0x%04x%04x", error, extra));
                // The failed id is removed completely, in memory and in the file, before the
                // failure is reported, so it is not retried on recovery.
                removeDownloads(downloadId);

                Intent intent = new Intent("SQP_FAIL");
                intent.setClass(this, NMAFStreamDownloaderBroascastReceiver.class);
                intent.putExtra("id", downloadId);
                intent.putExtra("what", error);
                intent.putExtra("extra", extra);
                Bundle bundle = new Bundle();
                bundle.putString("action", intent.getAction());
                bundle.putAll(intent.getExtras());
                handleDownloadInfo(bundle);
            }
            int size = urls.keySet().size();
            if (size <= 0) {
                stopSelf();
            }

        }


        // Returns false to the engine for every error.
        return false;
    }

    /**
     * onPrepared handle download on prepared, get download information, video duration, etc; then start downloading
     * @param gateway intances of downloading
     */
    @Override
    public void onPrepared(final VODownloader gateway) {

        String downloadId = null;
        synchronized (streamingGateways) {
            downloadId = getDownloadId(gateway);
            if (downloadId != null) {
                Log.i(getClass().getSimpleName(), "onPrepared(" + downloadId + "): "
                        + "duration=" + gateway.getDuration());
                // While delayed stops are pending, a newly prepared downloader is dropped without
                // being started. The last one to arrive clears urls and stops the service.
                if(delayStopCount > 0) {
                    streamingGateways.remove(downloadId);
                    delayStopCount--;
                    Log.d(LOGTAG, "delay stopped " + downloadId);
                    if(delayStopCount == 0) {
                        if (urls != null)
                            urls.clear();
                        stopSelf();
                    }
                    return;
                }
                int duration;
                try {
                    Log.d(LOGTAG, "sal onPrepared call select alternative");
                    // Selects alternatives again after prepare, now that the stream's alternatives
                    // are known. A false result, or a missing bitrate entry that fails to unbox,
                    // is reported as SQP_FAIL.
                    if(!NMAFStreamDownloaderSQP.selectAlternatives(gateway, maxBitrates.get(downloadId).intValue())) {
                        Log.e(LOGTAG, "sal select alternative error");
                        throw new Exception();
                    }
                    gateway.start();
                    duration = gateway.getDuration();
                } catch (Exception e) {
                    e.printStackTrace();

                    // This failure report carries only the id and no error codes.
                    Intent intent = new Intent("SQP_FAIL");
                    intent.setClass(this, NMAFStreamDownloaderBroascastReceiver.class);
                    intent.putExtra("id", downloadId);
                    Bundle bundle = new Bundle();
                    bundle.putString("action", intent.getAction());
                    bundle.putAll(intent.getExtras());
                    handleDownloadInfo(bundle);

                    return;
                }

                // Reports the total duration of the stream now downloading, with its index in the
                // id's list.
                Intent intent = new Intent("SQP_NEWDURATION");
                intent.setClass(this, NMAFStreamDownloaderBroascastReceiver.class);
                intent.putExtra("id", downloadId);
                intent.putExtra("index", currentItems.get(downloadId).intValue());
                intent.putExtra("duration", duration);
                Bundle bundle = new Bundle();
                bundle.putString("action", intent.getAction());
                bundle.putAll(intent.getExtras());
                handleDownloadInfo(bundle);
            }
        }
    }

    /**
     * onInfo handle downloading infor during downloading task
     * @param gateway instance of download task
     * @param what download progress information
     * @param extra extra info
     */
    @Override
    public boolean onInfo(VODownloader gateway, int what, int extra) {
        int duration;
        int downloadedDuration;
        synchronized (streamingGateways) {
            String downloadId = getDownloadId(gateway);

            if (downloadId != null) {
                switch (what) {
                    case VODownloader.DOWNLOADER_INFO_DOWNLOAD_PROGRESS: {
                        // download progress
                        try {
                            downloadedDuration = gateway.getDownloadedDuration();
                            duration = gateway.getDuration();
                            // The percentage is only logged. For example, 900 downloaded of 3600
                            // gives 25.0, while the report below carries the raw downloaded
                            // duration.
                            double progress = ((double) (downloadedDuration * 100)) / duration;
                            Log.i(getClass().getSimpleName(), "onInfo(" + downloadId + "): progress=" + progress);
                        } catch (RuntimeException e) {
                            break;
                        }

                        // Unlike the other reports, no receiver class is set on this intent, but
                        // only its action and extras reach the bundle.
                        Intent intent = new Intent("SQP_PROGRESS");
                        intent.putExtra("id", downloadId);
                        intent.putExtra("index", currentItems.get(downloadId).intValue());
                        intent.putExtra("progress", downloadedDuration);
                        intent.putExtra("duration", gateway.getDuration());
                        Bundle bundle = new Bundle();
                        bundle.putString("action", intent.getAction());
                        bundle.putAll(intent.getExtras());
                        handleDownloadInfo(bundle);

                        // Offline key renewal is requested once per stream, on its first progress
                        // event. COMPLETED removes the id from keysFetched, so the next stream
                        // renews again.
                        if (!keysFetched.contains(downloadId)) {
                            Log.i(getClass().getSimpleName(), "Manual request offline keys update");
                            keysFetched.add(downloadId);
                            gateway.renewOfflineKeys();
                        }
                        break;
                    }
                    case VODownloader.DOWNLOADER_INFO_DOWNLOAD_COMPLETED: {
                        Log.i(getClass().getSimpleName(), "onInfo(" + downloadId + "): DOWNLOADER_INFO_DOWNLOAD_COMPLETED");
                        // The index is advanced and the finished downloader removed before
                        // startNextDownload. Otherwise startNextDownload would see the id still
                        // active and do nothing.
                        currentItems.put(downloadId, currentItems.get(downloadId) + 1);
                        streamingGateways.remove(downloadId);
                        Log.i(getClass().getSimpleName(), "streamingGateways key: " + streamingGateways.keySet());
                        keysFetched.remove(downloadId);
                        startNextDownload(downloadId);
                        break;
                    }
                    case VODownloader.DOWNLOADER_INFO_LOWSPACE: {
                        Log.i(getClass().getSimpleName(), "onInfo(" + downloadId + "): low space");
                        break;
                    }
                    case VODownloader.DOWNLOADER_INFO_OFFLINE_KEYS_RENEWAL_STARTED: {
                        Log.i(getClass().getSimpleName(), "onInfo(" + downloadId + "): DOWNLOADER_INFO_OFFLINE_KEYS_RENEWAL_STARTED");
                        break;
                    }
                    case VODownloader.DOWNLOADER_INFO_OFFLINE_KEYS_RENEWAL_COMPLETED: {
                        Log.i(getClass().getSimpleName(), "onInfo(" + downloadId + "): DOWNLOADER_INFO_OFFLINE_KEYS_RENEWAL_COMPLETED");
                        Log.i(getClass().getSimpleName(), "offline key expiry=" + gateway.getOfflineKeysExpiration());
                        break;
                    }
                    case VODownloader.DOWNLOADER_INFO_OFFLINE_KEYS_RENEWAL_INTERRUPTED: {
                        Log.i(getClass().getSimpleName(), "onInfo(" + downloadId + "): DOWNLOADER_INFO_OFFLINE_KEYS_RENEWAL_INTERRUPTED");
                        break;
                    }
                }
            }
        }
        // Returns false for every info event.
        return false;
    }

    /**
     * handleDownloadInfo handle download information and pass it to the static handleDownloadInfo of the configured downloader class.
     */
    public void handleDownloadInfo(Bundle bundle) {
        Class<? extends NMAFStreamDownloaderSQP> downloader = NMAFStreamDownloaderSQP.class;
        try {
            ActivityInfo info = getPackageManager().getReceiverInfo(
                    new ComponentName(this, NMAFStreamDownloaderBroascastReceiver.class),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey("downloader_class")) {
                String className = info.metaData.getString("downloader_class");
                Log.d(LOGTAG, "Debug: ClassName: " + className);
                downloader = Class.forName(className).asSubclass(NMAFStreamDownloaderSQP.class);
            }
        } catch (PackageManager.NameNotFoundException | ClassCastException | ClassNotFoundException e) {
        }
        try {
            // getMethod finds public methods, including inherited static ones. The call passes a
            // null target, so the method must be static and take (Bundle, Context).
            Method method = downloader.getMethod("handleDownloadInfo", new Class<?>[]{Bundle.class, Context.class});
            method.invoke(null, bundle, this);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets a persistent license for a stream from a separate VOPlayer's license agent. params[0]
     * is the acquisition URL and params[1], if present, is a token sent as a cookie.
     */
    private static class WidevineLicenseAsyncTask extends AsyncTask<String, Void, Void> {

        private NMAFStreamDownloaderServiceSQP context;
        private String[] params;

        @Override
        protected Void doInBackground(String... strings) {
            try {
                VOPlayer player = new VOPlayer(context.getApplicationContext());
                VOWidevineAgent agentWidevine = player.getAgentWidevine();
                player.setDataSource(strings[0]);
                agentWidevine.setLicenseAcquisitionURL(params[0]);
                agentWidevine.setLicenseAcquisitionType(VOWidevineAgent.EDrmLicenseAcquisitionType.PERSISTENT);
                // The cookie is set only when a non-empty token follows the URL.
                if(params.length > 1 && !TextUtils.isEmpty(params[1]) ) {
                    agentWidevine.setLicenseAcquisitionCookies(new String[] {"drmToken="+params[1]});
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
            // onPostExecute runs on the main thread. It removes the task from the service's list
            // and drops the reference to the service.
            context.wvLicenseTasks.remove(this);
            context = null;
        }

        /**
         * Returns the task itself so that the caller can chain execute directly after it.
         */
        public WidevineLicenseAsyncTask setParameters(NMAFStreamDownloaderServiceSQP context, String[] params) {
            this.context = context;
            this.params = params;
            return this;
        }
    }

}
