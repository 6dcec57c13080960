/*
 * Keeps a queue of URL downloads, saved to disk, and fetches each one to a local file with OkHttp,
 * running at most four at a time. Jobs are queued by addDownload through the LocalBinder and
 * started by onStartCommand or startDownload, which first check the active network and the
 * cellular preference. Each running download is tracked twice: its callback in downloadTasks and
 * its item in downloadObjects. When a call ends, the callback updates the item's status, writes
 * the list to a JSON file, broadcasts finished items to the receiver and starts the next ones. The
 * static lists are shared across threads and locked on themselves, and the service stops itself
 * once a finished call leaves no downloads running.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NMAFStreamDownloaderServiceNew extends Service {
	private static final String LOGTAG = NMAFStreamDownloaderServiceNew.class.getSimpleName();
    @Override
    public IBinder onBind(Intent arg0) {
        // Starting the service with the bind intent keeps it alive after clients unbind, and
        // onStartCommand then runs its start logic for that intent.
        startService(arg0);
        return new LocalBinder();
    }

    public class LocalBinder extends Binder {
    	public NMAFStreamDownloaderServiceNew getService() {
            return NMAFStreamDownloaderServiceNew.this;
        }
    }

    /**
     * Set by the "stop" action. While it is true, finishing callbacks skip status updates and
     * broadcasts, and the last one to finish clears it and stops the service.
     */
    private boolean isStopping = false;
    
    private static final OkHttpClient httpClient = new OkHttpClient();
    private static final int concurrentDownloadCount = 4;
    private static final int bufferSize = 512 * 1024;
    
    /**
     * Stays null until first loaded from downloadservice.lst, and is then shared by every instance
     * in the process. The list is also the lock for status changes and scans.
     */
    private static ArrayList<DownloadItem> jobList = null;
    /**
     * One callback per call in flight, so its size is the count that startDownload compares
     * against concurrentDownloadCount.
     */
    private static ArrayList<HttpClientCallback> downloadTasks = new ArrayList<HttpClientCallback>();
    /**
     * Items whose call is in flight; startDownload skips these so an item is never started twice.
     */
    private static ArrayList<DownloadItem> downloadObjects = new ArrayList<DownloadItem>();

    /**
     * Per-instance counter that keeps ids made in the same millisecond apart.
     */
    private int nextIndex = 0;

    /**
     * onResponse sends both success and failure into onFailure, where a null exception means the
     * body was saved.
     */
    private class HttpClientCallback implements Callback {
        private DownloadItem downloadItem;
        private Call call;

        public HttpClientCallback(DownloadItem downloadItem, Call call) {
            this.downloadItem = downloadItem;
            this.call = call;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            Log.i(LOGTAG, downloadItem.id + ": onPostExecute");
            // The item leaves downloadObjects first, so a later startDownload scan can pick it up
            // again for a retry.
            synchronized (NMAFStreamDownloaderServiceNew.downloadObjects) {
                NMAFStreamDownloaderServiceNew.downloadObjects.remove(downloadItem);
            }
            if (!isStopping) {
                synchronized (jobList) {
                    // Errors allow one retry. A new item (status null) that fails becomes "R".
                    // When the second pass retries it and it fails again, "R" becomes "F". Success
                    // sets "C" unless the call was cancelled.
                    if (e != null) {
                        if ("R".equals(downloadItem.status)) {
                            downloadItem.status = "F";
                        } 
                        else {
                            downloadItem.status = "R";
                        }
                    }
                    else if (e == null && !call.isCanceled()) {
                        downloadItem.status = "C";
                    }

                    // Retry: the partial file is deleted, and the item stays in jobList with its
                    // "R" status saved.
                    if (downloadItem.status.equals("R")){
                        new File(downloadItem.tmp).delete();
                        Log.i(LOGTAG, downloadItem.id + ": Wait for retry");
                        saveJobList();
                    }
                    else if (e == null && call.isCanceled()){
                        new File(downloadItem.tmp).delete();
                        Log.i(LOGTAG, downloadItem.id + ": Not sending broascast because cancelled by request");
                    }
                    else {
                        // Final state ("C" or "F"): the item is removed from the saved list and
                        // the receiver gets its url, tag, tmp, id and status.
                        NMAFStreamDownloaderServiceNew.jobList.remove(downloadItem);
                        saveJobList();
                        Intent intent = new Intent("android.intent.action.DOWNLOAD_COMPLETE2");
                        intent.setClass(NMAFStreamDownloaderServiceNew.this, NMAFStreamDownloaderBroascastReceiver.class);

                        intent.putExtra("url", downloadItem.url);
                        intent.putExtra("tag", downloadItem.tag);
                        intent.putExtra("tmp", downloadItem.tmp);
                        intent.putExtra("id", downloadItem.id);
                        intent.putExtra("status", downloadItem.status);

                        Log.i(LOGTAG, downloadItem.id + ": Send broadcast, url=" + downloadItem.url + ", tmp=" + downloadItem.tmp);

                        sendBroadcast(intent);
                    }
                }
            }

            // Takes jobList before downloadTasks, the same order startDownload and then
            // startDownloadInternal use. Freeing this slot either completes a pending stop or
            // refills the slots, and stops the service if nothing new started.
            synchronized (NMAFStreamDownloaderServiceNew.jobList) {
            synchronized (NMAFStreamDownloaderServiceNew.downloadTasks) {
                NMAFStreamDownloaderServiceNew.downloadTasks.remove(this);
                if (isStopping) {
                    if (NMAFStreamDownloaderServiceNew.downloadTasks.size() == 0) {
                        isStopping = false;
                        NMAFStreamDownloaderServiceNew.this.stopSelf();
                    }
                }
                else {
                    startDownload();
                    if (NMAFStreamDownloaderServiceNew.downloadTasks.size() == 0) {
                        NMAFStreamDownloaderServiceNew.this.stopSelf();
                    }
                }
            }
            }

            this.call = null;
        }


        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // A non-success HTTP code takes the error path, so it counts toward the single retry.
            if (!response.isSuccessful()) {
                onFailure(call, new IOException("Bad response code: " + response.code()));
            }
            else {
                FileOutputStream fos = null;
                try {
                    Log.i(LOGTAG, downloadItem.id + ": Receiving response");
                    (new File(downloadItem.tmp)).getParentFile().mkdirs();

                    // The whole body is read into memory and then written over any earlier file at
                    // tmp.
                    fos = new FileOutputStream(downloadItem.tmp, false);
                    fos.write(response.body().bytes());
                    fos.close();
                    // A null exception reports success, which leads to the "C" status and the
                    // broadcast.
                    onFailure(call, null);                        
                } catch (IOException e) {
                    Log.w(LOGTAG, downloadItem.id + ": IOException", e);
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e2) {
                        }
                    }
                    // Write errors go to the same error path as network errors.
                    onFailure(call, e);                    
                }
            }
        }
    }

    /**
     * AsyncTask variant that streams with HttpURLConnection. Any exception marks the item "F" at
     * once, with no retry state.
     */
    private class DownloadTask extends AsyncTask<DownloadItem, Void, DownloadItem> {
        private DownloadItem downloadItem;
        private boolean failed;

        public DownloadItem getDownloadItem() {
        	return downloadItem;
        }
        
        @Override
        protected DownloadItem doInBackground(DownloadItem... args) {
            if (args.length != 1) {
                throw new RuntimeException(new IllegalArgumentException("Only 1 job is supported per task"));
            }

            downloadItem = args[0];

            try {
                Log.i(LOGTAG, downloadItem.id + ": Trying to connect");

                FileOutputStream fos;
                (new File(args[0].tmp)).getParentFile().mkdirs();
                fos = new FileOutputStream(args[0].tmp, false);

                URL url;
                url = new URL(args[0].url);
                HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                java.io.InputStream is;
                is = connection.getInputStream();

                int bytesRead = 0;

                byte[] buffer = new byte[bufferSize];
                for (;;) {
                    // Cancellation is checked before each read, so a cancelled task stops with a
                    // partial file, which saveResult deletes.
                    if (isCancelled()) {
                        break;
                    }

                    // Reads fill the buffer from bytesRead onward, so only full 512 KiB blocks are
                    // written inside the loop. For example, reads of 300 KiB and then 212 KiB
                    // reach 524288 bytes, which are written, and the offset resets to 0.
                    int readCount = is.read(buffer, bytesRead, bufferSize - bytesRead);
                    if (readCount > -1) {
                        bytesRead += readCount;
                        if (bytesRead == bufferSize) {
                            Log.i(LOGTAG, downloadItem.id + ": Write " + bytesRead + " bytes");
                            fos.write(buffer, 0, bytesRead);
                            bytesRead = 0;
                        }
                    }
                    else {                        
                        break;
                    }
                }

                // Writes the last partial block left when the stream ends.
                if (bytesRead > 0) {
                    Log.i(LOGTAG, downloadItem.id + ": Write " + bytesRead + " bytes");
                    fos.write(buffer, 0, bytesRead);
                }
                
                fos.close();

                Log.i(LOGTAG, downloadItem.id + ": Returning result: " + args[0]);                

                saveResult(downloadItem);

                return args[0];
            } 
            catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // cancel(false) makes AsyncTask call onCancelled instead of onPostExecute for this
            // failed task.
            failed = true;
            cancel(false);

            saveResult(downloadItem);

            return args[0];
        }

        /**
         * Same result handling as onFailure, except that failure goes straight to "F". A
         * request-cancelled task that did not fail deletes its file without a broadcast.
         */
        private void saveResult(DownloadItem downloadItem) {
            synchronized (NMAFStreamDownloaderServiceNew.downloadObjects) {
                NMAFStreamDownloaderServiceNew.downloadObjects.remove(downloadItem);
            }

            if (!isStopping) {
                synchronized (jobList) {
                    if (failed) {
                        downloadItem.status = "F";
                    }
                    else if (!failed && !isCancelled()) {
                        downloadItem.status = "C";
                    }

                    if (!failed && isCancelled()) {
                        new File(downloadItem.tmp).delete();
                        Log.i(LOGTAG, downloadItem.id + ": Not sending broascast because cancelled by request");
                    }
                    else {
                        NMAFStreamDownloaderServiceNew.jobList.remove(downloadItem);
                        saveJobList();

                        Intent intent = new Intent("android.intent.action.DOWNLOAD_COMPLETE2");
                        intent.setClass(NMAFStreamDownloaderServiceNew.this, NMAFStreamDownloaderBroascastReceiver.class);

                        intent.putExtra("url", downloadItem.url);
                        intent.putExtra("tag", downloadItem.tag);
                        intent.putExtra("tmp", downloadItem.tmp);
                        intent.putExtra("id", downloadItem.id);
                        intent.putExtra("status", downloadItem.status);

                        Log.i(LOGTAG, downloadItem.id + ": Send broadcast, url=" + downloadItem.url + ", tmp=" + downloadItem.tmp);

                        sendBroadcast(intent);
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(DownloadItem downloadItem) {
            Log.i(LOGTAG, downloadItem.id + ": onPostExecute");

            synchronized (NMAFStreamDownloaderServiceNew.downloadTasks) {
                NMAFStreamDownloaderServiceNew.downloadTasks.remove(this);
                if (isStopping) {
                    if (NMAFStreamDownloaderServiceNew.downloadTasks.size() == 0) {
                        isStopping = false;
                        NMAFStreamDownloaderServiceNew.this.stopSelf();
                    }
                }
                else {
                    startDownload();
                    if (NMAFStreamDownloaderServiceNew.downloadTasks.size() == 0) {
                        NMAFStreamDownloaderServiceNew.this.stopSelf();
                    }
                }
            }

        }

        /**
         * A cancelled task still runs the completion steps, so its slot is freed and the next
         * download can start.
         */
        @Override
        protected void onCancelled(DownloadItem downloadItem) {
            saveResult(downloadItem);
            onPostExecute(downloadItem);
        }
    };    

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(LOGTAG, "onStartCommand: intent=" + intent);

        if (jobList == null) {
            jobList = loadJobList(this);
        }
        if (intent != null && intent.hasExtra("rid")) {
            removeDownloads(intent.getStringExtra("rid"));
            stopSelf();
            return START_NOT_STICKY;
        }
        else if (intent != null && intent.hasExtra("action")) {
            String action = intent.getStringExtra("action");
            if ("stop".equals(action)) {
                synchronized (NMAFStreamDownloaderServiceNew.downloadTasks) {
                	if (NMAFStreamDownloaderServiceNew.downloadTasks.size() > 0) {
                        isStopping = true;
                        for (NMAFStreamDownloaderServiceNew.HttpClientCallback downloadTask : NMAFStreamDownloaderServiceNew.downloadTasks) {
                        	downloadTask.call.cancel();
                        }
                	}
				}
                return START_NOT_STICKY;
            }
            else if ("start".equals(action)) {
                startDownload();
                if (downloadTasks.size() == 0) {
                    stopSelf();
                }
                return START_STICKY;
            }
            else {
                return START_NOT_STICKY;
            }

        }
        else {
            startDownload();
            if (intent != null && intent.hasExtra("init")) {
                if (downloadTasks.size() == 0) {
                    stopSelf();
                }
            }
        }

        return START_STICKY;
    }

    /**
     * Any error, including a missing file, yields a new empty list, so the queue silently starts
     * empty.
     */
    private static ArrayList<DownloadItem> loadJobList(Context context) {
        try {
        	Log.i(LOGTAG, "loadJobList(): context=" + context);
        	
            InputStream is = new FileInputStream(context.getFileStreamPath("downloadservice.lst"));
            ArrayList<DownloadItem> list = (new Gson()).fromJson(new InputStreamReader(is), new TypeToken<ArrayList<DownloadItem>>(){}.getType());

            is.close();

            Log.i(LOGTAG, "loadJobList(): loaded " + list.size() + " items");

            return list;
        }
        catch (Exception e) {
        	Log.i(LOGTAG, "loadJobList(): new list created");

            return new ArrayList<NMAFStreamDownloaderServiceNew.DownloadItem>();
        }
    }
    
   /**
    * Returns the live shared list rather than a copy, so callers see changes made by running
    * downloads.
    */
   public static List<DownloadItem> getJobList(Context context) {
      if (jobList == null) {
         jobList = loadJobList(context);
      }
      return jobList;
   }

	/**
	 * Rewrites the whole file as JSON while holding the jobList lock. On failure it logs and
	 * returns false, leaving the file as it was or partly written.
	 */
	public boolean saveJobList() {
       synchronized (NMAFStreamDownloaderServiceNew.jobList) {
	        try {
	            FileWriter writer = new FileWriter(getFileStreamPath("downloadservice.lst"));

	            (new Gson()).toJson(jobList, writer);
	            writer.close();

	            Log.i(LOGTAG, "saveJobList(): " + jobList.size() + " items saved");
	            
	            return true;
	        }
	        catch (Exception e) {
	            Log.e(LOGTAG, "saveJobList(): Unable to save job list", e);
	            return false;
	        }
       }
	}

    /**
     * Starts nothing when there is no active network, when it is not fully connected, or when it
     * is mobile and the "AllowCellular" preference is false (the default).
     */
    public void startDownload() {
        SharedPreferences prefs = getSharedPreferences(NMAFStreamDownloader.class.getSimpleName(), Context.MODE_PRIVATE);

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo currentNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean allowMobile = prefs.getBoolean("AllowCellular", false);

        Log.i(LOGTAG, "CONNECTIVITY_ACTION: currentNetworkInfo=" + currentNetworkInfo);

        if (null == currentNetworkInfo) {
            Log.i(LOGTAG, "startDownload(): No network available");
            return;
        }
        else if (!currentNetworkInfo.isConnected() || currentNetworkInfo.getState() != NetworkInfo.State.CONNECTED) {
            Log.i(LOGTAG, "startDownload(): Bad network state");
            return;
        }
        else if (currentNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE || currentNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE_DUN) {
            if (allowMobile) {
                Log.i(LOGTAG, "startDownload(): Ready to continue");
            }
            else {
                Log.i(LOGTAG, "startDownload(): Mobile online but disabled");
                return;
            }
        }
        else {
            Log.i(LOGTAG, "startDownload(): Ready to continue");
        }

        synchronized (downloadTasks) {
            if (jobList == null) {
                jobList = loadJobList(this);
            }
        }

        // An empty queue returns early, and callers then stop the service because downloadTasks
        // stays empty.
        if (jobList.size() == 0) {
        	Log.i(LOGTAG, "no pending job found");
        	return;
        }
        
        synchronized (jobList) {
        	DownloadItem downloadItem;

            int index;
        	int nPass;
        	
        	Log.i(LOGTAG, "ASSERT: downloadTasks=" + downloadTasks);

        	// First pass picks new items, second pass picks items waiting for retry
        	for (nPass = 0; nPass < 2 && downloadTasks.size() < concurrentDownloadCount; nPass++) {
	                index = 0;
	                
	                // The index is not advanced after a start. Instead, startDownloadInternal adds
	                // the item to downloadObjects, so the skip loop steps past it next time.
	                // Example: with [A null running, B "R", C null] and one call running, pass 0
	                // skips A and B and starts C, then runs off the end. Pass 1 starts B, finds
	                // nothing else and returns.
	                while (downloadTasks.size() < concurrentDownloadCount && index < jobList.size()) {
	                    downloadItem = jobList.get(index);
	
	                    while (downloadItem != null && ((nPass == 0 ? downloadItem.status != null : !"R".equals(downloadItem.status)) || downloadObjects.contains(downloadItem))) {
	                        index++;
	                        if (index >= jobList.size()) {
	                            downloadItem = null;
	                            break;
	                        }
	
	                        downloadItem = jobList.get(index);
	                    }
	
	                    if (downloadItem != null) {
	                    	Log.i(LOGTAG, "Start item #" + downloadItem.id);
	
	                    	startDownloadInternal(downloadItem);
	                    }
	                    else {
	                    	if (nPass >= 1) {
	                    		Log.i(LOGTAG, "No valid item to start");
	                    		return;
	                    	}
	                    }
	                }
	        }
        }
    }

	/**
	 * The callback and item are registered before enqueue. The callback may run on another thread
	 * at once, and this order means it always finds its own entries to remove.
	 */
	private void startDownloadInternal(NMAFStreamDownloaderServiceNew.DownloadItem downloadItem) {
		synchronized (NMAFStreamDownloaderServiceNew.downloadTasks) {
			synchronized (NMAFStreamDownloaderServiceNew.downloadObjects) {
				Request request = new Request.Builder().url(downloadItem.url).build();
                Call call = httpClient.newCall(request);

                HttpClientCallback clientCallback = new HttpClientCallback(downloadItem, call);
                downloadTasks.add(clientCallback);
                downloadObjects.add(downloadItem);

                call.enqueue(clientCallback);
			}
		}
	}

	/**
	 * Status is null for a new item, "R" for one waiting to retry, "C" for completed and "F" for
	 * failed. Gson saves these public fields to the job file by name.
	 */
	public static class DownloadItem {
        public String id;
        public String status;

        public String url;
        public String tmp;
        public String tag;

        @Override
        public String toString() {
            return "DownloadItem {id=" + id + " url=" + this.url + " tmp=" + this.tmp + " status=" + status + " tag=" + tag + "}";
        }
    }

    public String addDownload(String url, String tag, String tmp) {
        DownloadItem downloadItem = new DownloadItem();
        downloadItem.url = url;
        downloadItem.tag = tag;
        // Milliseconds, counter and a random number from 0 to 999, for example "123456789.3.482".
        downloadItem.id = String.valueOf(System.currentTimeMillis()) + "." + (++nextIndex) + "." + new Random().nextInt(1000);

        // Without a target path, the file goes in the cache directory under the item's id.
        if (tmp == null) {
            downloadItem.tmp = new File(getCacheDir(), downloadItem.id).getAbsolutePath();
        }
        else {
            downloadItem.tmp = tmp;
        }

        if (jobList == null) {
            jobList = loadJobList(NMAFStreamDownloaderServiceNew.this);
        }
        // Only adds the item in memory. It is saved at the next saveJobList and started by the
        // next startDownload.
        synchronized (jobList) {
            jobList.add(downloadItem);
        }

        return downloadItem.id;
    }


    /**
     * The key matches an item whose url, tag or id equals it. Matches are removed from the saved
     * queue first, and their running calls are then cancelled.
     */
    public void removeDownloads(String tag) {
        if (NMAFStreamDownloaderServiceNew.jobList == null) {
            NMAFStreamDownloaderServiceNew.jobList = loadJobList(this);
        }
        if (NMAFStreamDownloaderServiceNew.jobList != null) {
            synchronized (NMAFStreamDownloaderServiceNew.jobList) {
                int i, removedCount = 0;
                for (i = 0; i < NMAFStreamDownloaderServiceNew.jobList.size(); i++) {
                    DownloadItem downloadItem = NMAFStreamDownloaderServiceNew.jobList.get(i);

                    if (downloadItem.url.equals(tag) || downloadItem.tag.equals(tag) || downloadItem.id.equals(tag)) {
                        NMAFStreamDownloaderServiceNew.jobList.remove(i);
                        // Stepping back keeps the next item, shifted into slot i, from being
                        // skipped. For example, with two matching items, removing the one at 0
                        // sets i to -1, and the loop returns to 0 for the second one.
                        i--;
                        removedCount++;
                    }
                }

                Log.i(LOGTAG, removedCount + " items removed");

                saveJobList();
            }

            synchronized (NMAFStreamDownloaderServiceNew.downloadTasks) {
                for (HttpClientCallback downloadTask : NMAFStreamDownloaderServiceNew.downloadTasks) {
                	DownloadItem downloadItem = downloadTask.downloadItem;
                	if (downloadItem.url.equals(tag) || downloadItem.id.equals(tag) || downloadItem.tag.equals(tag)) {
                		// Cancelling sends the call to its callback, which frees the slot.
                		downloadTask.call.cancel();
                	}
                }
            }
        }
    }
}
