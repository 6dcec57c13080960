/*
 * Tracks stream downloads in a JSON list on disk and leaves the actual downloading to a separate
 * download service chosen by platform level. addDownload and resumeDownload fill an item, write
 * the checkout answer as a receipt in the item's directory and start the service with the item's
 * urls and DRM parameters. The service reports back through handleDownloadInfo, which rewrites the
 * item's progress and flags in the stored list. Pause and remove send the same "rid" stop request
 * to the service.
 */
package com.obmemex.nowtv.nmaf.mediaplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.NMAFCheckoutDataImpl;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout.NMAFCheckoutData;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.core.NMAFErrorCodes;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.utilities.Log;
import com.telvanex.vodownloader.VODownloader;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * The stream downloader for the player SDK's VODownloader: addDownload hands each download to an
 * SQP download service (NMAFStreamDownloaderServiceSQP, NMAFStreamDownloaderJobServiceSQP), which
 * reports its start, progress, completion and failure here. Its settings (AllowCellular) live in
 * preferences named after this class, which the SQP services read.
 */
public class NMAFStreamDownloaderSQP extends NMAFStreamDownloader {
    private static final String LOGTAG = NMAFStreamDownloaderSQP.class.getSimpleName();

    /**
     * Selects the highest quality of the downloader that is not above maxBitrate (0: no limit).
     * Returns false when the downloader has no such quality yet, e.g. before it is prepared.
     */
    public static boolean selectAlternatives(VODownloader downloader, int maxBitrate) {
        // best stays -1 until an allowed quality turns up, so the first allowed one is taken
        // whatever its bitrate.
        int best = -1;
        int bestBitrate = 0;
        for (int i = 0; i < downloader.getNbQualities(); i++) {
            int bitrate = downloader.getBitrateByIndex(i);
            // Example: bitrates 800, 2000 and 4500 with maxBitrate 3000 pick index 1 (2000); with
            // 0 they pick index 2 (4500); with 500 none qualifies and false is returned. A tie
            // keeps the earlier index because the comparison is strict.
            if ((maxBitrate <= 0 || bitrate <= maxBitrate) && (best < 0 || bitrate > bestBitrate)) {
                best = i;
                bestBitrate = bitrate;
            }
        }
        if (best < 0) {
            Log.w(LOGTAG, "selectAlternatives: no quality within " + maxBitrate);
            return false;
        }
        Log.i(LOGTAG, "selectAlternatives: quality " + best + " (" + bestBitrate + ")");
        downloader.selectQualityByIndex(best);
        return true;
    }

    /**
     * A report of the SQP services: "action" is SQP_START, SQP_PROGRESS, SQP_NEWDURATION,
     * SQP_PAUSE, SQP_RESUME, SQP_COMPLETED or SQP_FAIL, "id" the download's identifier; progress
     * reports carry the url "index" in the download list and "progress" of "duration".
     */
    public static void handleDownloadInfo(Bundle info, Context context) {
        NMAFStreamDownloader downloader = getSharedInstance();
        String action = info.getString("action");
        String id = info.getString("id");
        Log.i(LOGTAG, "handleDownloadInfo: " + action + " " + id);
        // A report without an id, or one arriving before a shared downloader exists, is dropped
        // without touching the stored list.
        if (downloader == null || id == null) {
            return;
        }
        // Locking the shared downloader serializes this read-modify-write of the list with other
        // code that locks the same object, so two reports cannot overwrite each other's change.
        synchronized (downloader) {
            final File offlineFilePath = getOfflineFilePath();
            try {
                Gson gson = new Gson();
                FileReader fileReader = new FileReader(offlineFilePath);
                // The whole list is read, one item is changed in memory and the whole list is
                // written back; a missing file ends in the IOException handler and an empty one in
                // the null check below.
                ArrayList<NMAFStreamDownloadItemImpl> downloads = gson.fromJson(fileReader,
                        new TypeToken<ArrayList<NMAFStreamDownloadItemImpl>>() {
                        }.getType());
                fileReader.close();
                if (downloads == null) {
                    return;
                }
                for (NMAFStreamDownloadItemImpl item : downloads) {
                    if (!id.equals(item.identifier)) {
                        continue;
                    }
                    if ("SQP_PROGRESS".equals(action)) {
                        // Progress is spread evenly over the item's urls, counting at least one
                        // when the list is null or empty.
                        int files = item.downloadArray == null || item.downloadArray.isEmpty() ? 1 : item.downloadArray.size();
                        int duration = info.getInt("duration");
                        double part = duration > 0 ? Math.min(1.0, info.getInt("progress") / (double) duration) : 0;
                        // Example: 4 urls, index 2 and progress 30 of duration 60 give part 0.5
                        // and (2 + 0.5) / 4 * 100 = 62.5, truncated to 62. A zero duration counts
                        // the current url as unstarted, and part is capped at 1.
                        item.progress = (int) ((info.getInt("index") + part) / files * 100.0);
                    } else if ("SQP_COMPLETED".equals(action)) {
                        item.progress = 100;
                        item.completionFlag = true;
                        downloader.triggerPostDownloadExpiryUpdate(item);
                    } else if ("SQP_FAIL".equals(action)) {
                        item.errorFlag = true;
                    } else if ("SQP_PAUSE".equals(action)) {
                        item.pauseFlag = true;
                    } else if ("SQP_START".equals(action) || "SQP_RESUME".equals(action)) {
                        item.pauseFlag = false;
                        item.errorFlag = false;
                    }
                    // Only the first item with a matching identifier is changed.
                    break;
                }
                // The list is rewritten even when nothing matched or the action was unknown, in
                // which case its content is unchanged.
                FileWriter fileWriter = new FileWriter(offlineFilePath, false);
                gson.toJson(downloads, fileWriter);
                fileWriter.close();
            } catch (IOException e) {
                Log.e(LOGTAG, "Unable to update offline file list", e);
            }
        }
    }

    /** The progress the SQP services reported (the downloads are not files of the list's urls). */
    @Override
    public int getDownloadStatus(NMAFStreamDownloadItem downloadItem) {
        // The answer is -1 for an identifier not in the list, otherwise the progress last written
        // by handleDownloadInfo.
        NMAFStreamDownloadItem stored = getDownloadItem(downloadItem.identifier);
        return stored == null ? -1 : stored.progress;
    }

    /** The SQP download service: the job service where the system limits background services. */
    private static Class<?> getServiceClass() {
        // Android O brought background execution limits, so from that level on the job-based
        // service class is chosen.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? NMAFStreamDownloaderJobServiceSQP.class : NMAFStreamDownloaderServiceSQP.class;
    }

    /**
     * Adds the checkout's streams to the download list and hands them to the SQP download
     * service, which downloads each stream url with the VODownloader and reports back through
     * handleDownloadInfo.
     */
    @Override
    public void addDownload(@NonNull final NMAFCheckoutData checkoutData, @NonNull final String identifier, @NonNull final String title, final String customPayload, final int maxBitrate, final ErrorCallback callback) {
        // Null arguments fail here with these messages before any thread starts; a checkout
        // without a ticket fails with an AssertionError, since resumeDownload later renews the
        // download through that ticket.
        Objects.requireNonNull(checkoutData, "checkoutData must not be empty");
        Objects.requireNonNull(identifier, "identifier must not be empty");
        Objects.requireNonNull(title, "title must not be empty");
        Objects.requireNonNull(callback, "callback must not be empty");
        // Only NMAFCheckoutDataImpl is accepted; any other NMAFCheckoutData implementation throws
        // ClassCastException at this cast.
        if (((NMAFCheckoutDataImpl) checkoutData).checkoutResponse.ticket == null) {
            throw new AssertionError("checkoutData must be ticket enabled");
        }
        final Context context = Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext());
        final NMAFCheckoutDataImpl checkoutDataX = (NMAFCheckoutDataImpl) checkoutData;
        // The work runs on a new thread and the callback is posted to the main looper, so the
        // caller always gets the result later, on the main thread.
        new Thread(LOGTAG + ": AddDownload") {
            @Override
            public void run() {
                // The DRM of the stream is detected from its playlist, off the main thread
                final NMAFStreamDownloadItemImpl item = new NMAFStreamDownloadItemImpl();
                item.identifier = identifier;
                item.title = title;
                item.productId = checkoutDataX.productId;
                item.customPayload = customPayload;
                item.checkoutResponse = checkoutDataX.checkoutResponse;
                // The urls keep the checkout's order, which is the order the service receives them
                // in.
                item.downloadArray = new ArrayList<>(Arrays.asList(checkoutDataX.checkoutResponse.asset.hls.adaptive));
                // Only the bits within DRMTYPE_DRM_MASK are kept; drmUrl and startInService pick
                // their DRM parameters from the result.
                item.drmType = detectEncryptedVideo(checkoutDataX) & DRMTYPE_DRM_MASK;
                item.encrypted = item.drmType != DRMTYPE_NONE;
                item.drmLicenseUrl = NMAFFramework.getSharedInstance().getParameter(NMAFMediaPlayerController.NMAFMPCPARAM_WIDEVINE_LICENSE_URL, null);
                item.maxBitrate = maxBitrate;
                // Each download gets its own directory, named by its identifier under the download
                // base path, which also holds its receipt.
                item.basePath = new File(getDownloadBasePath(context), identifier).getAbsolutePath();
                item.expiryHours = checkoutDataX.checkoutResponse.expiry;
                triggerPreDownloadExpiryUpdate(item);

                Throwable error = null;
                // On a failed addDownloadItem the error is NMAFERR_SD_DIRECTORY_EXIST and the
                // receipt is skipped; a failed receipt write reports its IOException; the service
                // starts only when both succeed.
                if (!addDownloadItem(item)) {
                    error = new NMAFException(NMAFErrorCodes.NMAFERR_SD_DIRECTORY_EXIST, "NMAFERR_SD_DIRECTORY_EXIST");
                } else if ((error = saveReceipt(item)) == null) {
                    Log.i(LOGTAG, "addDownload(): " + identifier + " to " + getServiceClass().getSimpleName());
                    startInService(context, item);
                }
                final Throwable result = error;
                new Handler(Looper.getMainLooper()).post(() -> callback.operationComplete(result));
            }
        }.start();
    }

    /** Hands the download's stream urls and DRM parameters to the SQP download service. */
    private static void startInService(Context context, NMAFStreamDownloadItemImpl item) {
        // The url list is copied for the extra; "vmx" is a boolean shortcut for Verimatrix sent
        // next to the full drmType.
        context.startService(new Intent(context, getServiceClass())
                .putStringArrayListExtra("url", new ArrayList<>(item.downloadArray))
                .putExtra("id", item.identifier)
                .putExtra("vmx", item.drmType == DRMTYPE_VERIMATRIX)
                .putExtra("drmType", item.drmType)
                .putExtra("drmUrl", drmUrl(item))
                .putExtra("maxBitrate", item.maxBitrate));
    }

    /**
     * Saves the checkout's answer as the download's receipt, which getMediaPlayerConfiguration
     * plays the finished download with; returns the error, or null.
     */
    private static IOException saveReceipt(NMAFStreamDownloadItemImpl item) {
        final File path = new File(item.basePath);
        // The result of mkdirs is not checked; if the directory cannot be made, the FileWriter
        // below throws and that error is returned.
        path.mkdirs();
        // try-with-resources closes the writer on success and on failure alike.
        try (FileWriter fileWriter = new FileWriter(new File(path, "receipt"))) {
            new Gson().toJson(item.checkoutResponse, fileWriter);
            return null;
        } catch (IOException e) {
            Log.e(LOGTAG, "addDownload(): Unable to save the receipt", e);
            return e;
        }
    }

    /**
     * The DRM parameters that the SQP download service splits at "|": Verimatrix's boot server and
     * company name, or Widevine's license url and the checkout's DRM token; null without DRM.
     */
    private static String drmUrl(NMAFStreamDownloadItemImpl item) {
        if (item.drmType == DRMTYPE_VERIMATRIX) {
            NMAFFramework framework = NMAFFramework.getSharedInstance();
            return framework.getParameter(NMAFMediaPlayerController.NMAFMPCPARAM_VERIMATRIX_BOOTSERVER, null)
                    + "|" + framework.getParameter(NMAFMediaPlayerController.NMAFMPCPARAM_VERIMATRIX_COMPANYNAME, null);
        }
        if (item.drmType == DRMTYPE_WIDEVINE) {
            String drmToken = item.checkoutResponse.drmToken;
            // Example: Widevine with a null drmToken yields the license url followed by "|" and
            // nothing else, so splitting still gives two fields.
            return item.drmLicenseUrl + "|" + (drmToken == null ? "" : drmToken);
        }
        return null;
    }

    /** Stops and forgets the download in the SQP download service too. */
    @Override
    public boolean removeDownload(String identifier) {
        final Context context = Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext());
        // The stop request goes to the service before the base removes the item, whatever the base
        // then returns.
        context.startService(new Intent(context, getServiceClass()).putExtra("rid", identifier));
        return super.removeDownload(identifier);
    }

    /** Pauses the download as the base does, and stops it in the SQP download service. */
    @Override
    public boolean pauseDownload(String identifier) {
        final boolean paused = super.pauseDownload(identifier);
        // The service is told only when the base accepted the pause; the request is the same "rid"
        // one that removeDownload sends.
        if (paused) {
            final Context context = Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext());
            context.startService(new Intent(context, getServiceClass()).putExtra("rid", identifier));
        }
        return paused;
    }

    /**
     * Resumes a paused or failed download in the SQP download service, after the base's checks:
     * the checkout renews the download's ticket and the stream must not be playing elsewhere. The
     * service's SQP_START/SQP_RESUME report clears the flags once the download runs again.
     */
    @Override
    public void resumeDownload(String identifier, final ErrorCallback callback) {
        final NMAFStreamDownloadItemImpl item = (NMAFStreamDownloadItemImpl) getDownloadItem(identifier);
        if (item == null) {
            // Codes 3 (unknown identifier) and 2 (neither paused nor failed) are reported
            // synchronously on the caller's thread.
            callback.operationComplete(new NMAFException(3, "Not Found"));
            return;
        }
        if (!item.pauseFlag && !item.errorFlag) {
            callback.operationComplete(new NMAFException(2, "Download not in Pause State / Error State"));
            return;
        }
        // The shared download base path is checked, not the item's own directory.
        if (!getDownloadBasePath().canWrite()) {
            callback.operationComplete(new NMAFException(NMAFErrorCodes.NMAFERR_SD_NOT_WRITEABLE, "NMAFERR_SD_NOT_WRITEABLE"));
            return;
        }
        // Module 8 must be registered and implement CheckoutDownloadInterface; otherwise
        // requireNonNull or the cast throws on the caller's thread.
        final Context context = Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext());
        ((NMAFBaseModule.CheckoutDownloadInterface) Objects.requireNonNull(NMAFFramework.getModuleInstance(8)))
                .resumeDownloadUrl(item.checkoutResponse.ticket, new NMAFNetworking.NetworkCallback<BasicCheckoutModels.GetVideoURLBaseOutputModel>() {
                    @Override
                    public void restOperationCompleted(final BasicCheckoutModels.GetVideoURLBaseOutputModel resultObject) {
                        // The renewed url is probed on a new thread because getSync blocks; from
                        // here on the callback runs on that thread, not on the main thread.
                        new Thread(LOGTAG + ": ResumeThread") {
                            @Override
                            public void run() {
                                // The concurrent check: the renewed first url must answer
                                final String[] urls = resultObject.asset.hls.adaptive;
                                try {
                                    // A null answer or an IOException from the first url both end
                                    // with code 20019; an empty url array skips the probe.
                                    if (urls.length > 0 && NMAFNetworking.getSharedInstance().getSync(urls[0], null) == null) {
                                        callback.operationComplete(new NMAFException(20019, "CONCURRENT_PLAYING"));
                                        return;
                                    }
                                } catch (IOException e) {
                                    callback.operationComplete(new NMAFException(20019, "CONCURRENT_PLAYING"));
                                    return;
                                }
                                // The item takes the renewed checkout answer and urls only after
                                // the probe passes, and its receipt is rewritten from them before
                                // the service restarts.
                                item.checkoutResponse = resultObject;
                                item.downloadArray = new ArrayList<>(Arrays.asList(urls));
                                final IOException error = saveReceipt(item);
                                if (error != null) {
                                    callback.operationComplete(error);
                                    return;
                                }
                                // The service is started before success is reported, so success
                                // means the restart was requested.
                                startInService(context, item);
                                callback.operationComplete(null);
                            }
                        }.start();
                    }

                    @Override
                    public void operationFailed(Throwable error) {
                        // Checkout failures are passed on unchanged.
                        callback.operationComplete(error);
                    }
                });
    }
}
