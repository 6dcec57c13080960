package com.obmemex.nowtv.nmaf;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teldetor.sdk.api.HboDownloadDelegate;
import com.teldetor.sdk.bean.response.ContentBean;
import com.teldetor.sdk.bean.response.DownloadUrlRsp;
import com.teldetor.sdk.download.AbstractDownloadAgency.DownloadTrackerCallback;
import com.teldetor.sdk.greendao.DownloadTaskBean;
import com.teldetor.sdk.listener.DownloadUrlSelector;
import com.teldetor.sdk.listener.OnStartDownloadApiListener;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.GetLiveURLAssetModel;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.GetLiveURLHLSModel;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.GetVideoURLBaseOutputModel;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.NMAFCheckoutDataImpl;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.NMAFCheckoutLocalDataImpl;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout.NMAFCheckoutData;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule.ErrorCallback;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule.NMAFException;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule.ResultCallback;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFStreamDownloader.CalculateDownloadSizeCallback;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFStreamDownloader.NMAFStreamDownloadItem;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFStreamDownloader.NMAFStreamDownloadItemImpl;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFStreamDownloaderSQP;
import com.obmemex.nowtv.nmaf.ui.hbo.HBOHelper;
import com.obmemex.nowtv.nmaf.utilities.Log;
import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.HttpException;

import rx.Subscription;

public class NMAFStreamDownloaderHBO extends NMAFStreamDownloaderSQP {

    /**
     * Shared by every instance and null until prepareSDK first runs. Each prepareSDK call builds a
     * new delegate and overwrites it, so methods that only need one call prepareSDK when it is
     * null.
     */
    private static HboDownloadDelegate mHboDownloadDelegate;

    /**
     * Null means no login is in flight. While a login runs, it holds the deferred callers in
     * arrival order, and it returns to null once the login succeeds or fails.
     */
    private ArrayDeque<HBOAPICaller> apiRequestQueue;

    /**
     * A deferred action that hboApiFlow or prepareSDK runs once the delegate is ready and login
     * has been handled.
     */
    public interface HBOAPICaller {
        void call();
    }

    /**
     * Rx subscriptions keyed by item identifier; unsubscribeObserveDownloads unsubscribes and
     * drops an entry when its download completes or is deleted.
     */
    private HashMap<String, Subscription> mDownloadEventSub = new HashMap<>(); //observe download event

    /**
     * Created on the first prepareSDK call and never reset, so addListener runs only once per
     * instance.
     */
    private DownloadTrackerCallback mListener;
    /**
     * An empty value means no login has been started or the last one failed; prepareSDK(token,
     * ...) only stores a new token and starts a login while it is empty.
     */
    private String currentJWT = "";

    /**
     * Get the shared instance of the framework
     * @return An instance of the NMAFStreamDownloader
     */
    public static NMAFStreamDownloaderHBO getSharedInstance(){
        return NMAFFramework.getModuleInstance(NMAFStreamDownloaderHBO.class);
    }

    public NMAFStreamDownloaderHBO() {
        super();
        currentJWT = "";
    }

    @Override
    public boolean isAllowCellularDownload() {
        // Builds the delegate lazily before the inherited setting is read.
        if (mHboDownloadDelegate == null) {
            prepareSDK();
        }
        return super.isAllowCellularDownload();
    }

    private void initializeHBOSDK() {
        Log.d(NMAFStreamDownloaderHBO.class.getSimpleName(), "init HBO");
        // Loads the time-zone data that the ThreeTen backport needs before the SDK settings are
        // initialised.
        AndroidThreeTen.init(NMAFFramework.getSharedInstance().getBaseContext());
        // Initialises settings only while the flag is false; the base context must be an
        // Application instance or the cast throws ClassCastException.
        if (!Constants.isHBOinitized)
            HBOHelper.initHBOSetting((Application) NMAFFramework.getSharedInstance().getBaseContext());
    }

    /**
     * Clear saved token
     */
    private void clearToken() {
        HBOHelper.getInstance().clearToken();
    }

    /**
     * Setup HBO Download Delegate
     * @param HBOjwtToken Optional newly generated HBO Token
     * @param continueCallback Return call when HBO SDK ready
     * @param errorCallback Error call back
     */
    public void prepareSDK(String HBOjwtToken, final NMAFStreamDownloaderHBO.HBOAPICaller continueCallback, final Object errorCallback) {
        //tv platform not supported
        if ("tv".equals(NMAFUUID.getDeviceType())) return;

        // Fast path: no new token, a delegate already exists and the session is logged in, so the
        // delegate is rebuilt and the caller runs at once. On tv devices the method returns
        // earlier, and neither continueCallback nor errorCallback is ever called.
        if (HBOjwtToken == null && mHboDownloadDelegate != null && HBOHelper.getInstance().isHboLogin()) {
            Log.d(NMAFStreamDownloaderHBO.class.getSimpleName(), "Already logged in");
            prepareSDK();
            continueCallback.call();
        }
        else {
            // Example: the first addDownload with token "t" finds currentJWT empty, stores "t" and
            // logs in. A second call made before that login ends skips the first branch; if
            // isHboLogin still reports false, hboApiFlow appends it to the pending queue instead
            // of starting another login.
            prepareSDK();
            if (currentJWT == null || currentJWT.isEmpty()) {
                currentJWT = HBOjwtToken;
                hboApiFlow(HBOjwtToken, continueCallback, errorCallback);
            } else if (!HBOHelper.getInstance().isHboLogin()) {
                hboApiFlow(HBOjwtToken, continueCallback, errorCallback);
            } else {
                // A token is stored and the session is logged in, so the new token is ignored and
                // the caller runs synchronously.
                continueCallback.call();
            }
        }
    }


    /**
     * Init HBO download delegate
     */
    public void prepareSDK() {
        //tv platform not supported
        if ("tv".equals(NMAFUUID.getDeviceType())) return;

        // A fresh delegate is built on every call, including calls from pause, resume, remove and
        // recovery.
        mHboDownloadDelegate = new HboDownloadDelegate.Builder().build();
        NMAFFramework.getSharedInstance().getBaseContext().getSharedPreferences(HBOHelper.class.getSimpleName(),Context.MODE_PRIVATE).getString("HBO_SESSION_TOKEN","");

        if (mListener == null) {
            mListener = new DownloadTrackerCallback() {
                @Override
                public void onDataChange(DownloadTaskBean error) {
                    // Null beans are ignored. onDataChange, onRemoveFinish and onComplete all pass
                    // their bean to handleDownloadEvent, which dispatches on the bean's status,
                    // not on which callback fired.
                    if (error != null)
                        handleDownloadEvent(error);
                }

                @Override
                public void onRemoveFinish(DownloadTaskBean error) {
                    if (error != null)
                        handleDownloadEvent(error);
                }

                public void onDownloadError(String errorMessage, Throwable error) {

                }

                @Override
                public void onComplete(DownloadTaskBean error) {
                    if (error != null)
                        handleDownloadEvent(error);
                }
            };
            mHboDownloadDelegate.addListener(mListener);
        }
    }


    /**
     * Start HBO login flow, queued callers are run once login succeeds
     * @param downloadCallback call back on successful login
     * @param errorCallback error callback
     */
    private void hboApiFlow(String HBOjwtToken, final NMAFStreamDownloaderHBO.HBOAPICaller downloadCallback, final Object errorCallback) {
        // Only the first caller starts a login, after clearing the saved token; later callers are
        // queued in the else branch until the login result arrives.
        if (apiRequestQueue == null) {
            Log.d(NMAFStreamDownloaderHBO.class.getSimpleName(), "First login called");

            apiRequestQueue = new ArrayDeque<>();
            apiRequestQueue.add(downloadCallback);
            clearToken();
            HBOHelper.getInstance().hboLogin(HBOjwtToken, (result, extra, error) -> {
                if (error == null) {
                    Log.d("Auth", "Middleware token %");
                    // On success every queued caller runs in arrival order, the first caller
                    // included.
                    for (HBOAPICaller caller : apiRequestQueue) {
                        Log.d(NMAFStreamDownloaderHBO.class.getSimpleName(), "Execute pending task");
                        caller.call();
                    }
                    apiRequestQueue = null;
                } else {
                    // Clearing currentJWT lets the next prepareSDK call with a token start a fresh
                    // login instead of treating the session as set up.
                    currentJWT = "";
                    apiRequestQueue = null;
                    // errorCallback is typed Object so both add and size requests can share this
                    // flow. Only the first caller's callback hears of a failure, through
                    // operationComplete for ErrorCallback or operationFailed for
                    // CalculateDownloadSizeCallback. Queued callers get no call, and any other
                    // type is silently ignored.
                    if (errorCallback instanceof ErrorCallback) {
                        ((ErrorCallback)errorCallback).operationComplete(error);
                    }
                    else if (errorCallback instanceof CalculateDownloadSizeCallback) {
                        ((CalculateDownloadSizeCallback)errorCallback).operationFailed(error);
                    }
                }
            });
        } else {
            Log.d(NMAFStreamDownloaderHBO.class.getSimpleName(), "Login already called");
            apiRequestQueue.add(downloadCallback);
        }
    }

    /**
     * Adds a file for download
     * Checkout data cannot be modified without a new checkout call
     *
     * @param checkoutData Use method "checkoutForDownload" in the Checkout module to obtain the object
     * @param identifier Identifier to refer to the file
     * @param title Title of the download
     * @param detail Description of the download
     * @param maxBitrate Maximum bitrate of the download
     * @param errorCallback Callback when the operation is completed
     */
    @Override
    public void addDownload(NMAFCheckoutData checkoutData,
                            String identifier,
                            String title,
                            String detail,
                            int maxBitrate,
                            ErrorCallback errorCallback) {
        /**
         * Check for invalid inputs
         * This are programming errors and should be caught even before the distribution
         */
        if (checkoutData == null)
            throw new AssertionError("checkoutData must not be empty");
        else if (identifier == null)
            throw new AssertionError("identifier must not be empty");
        else if (title == null)
            throw new AssertionError("title must not be empty");
        else if (errorCallback == null)
            throw new AssertionError("callback must not be empty");

        // The cast requires the checkout module's implementation class; any other NMAFCheckoutData
        // throws ClassCastException.
        NMAFCheckoutDataImpl impl = (NMAFCheckoutDataImpl)checkoutData;

        if (impl.checkoutResponse.asset.hls.adaptive.length > 0) {
            String streamUrl = impl.checkoutResponse.asset.hls.adaptive[0];
            if (streamUrl.startsWith("hbo://")) {
                // On this path identifier, title and detail are not used; onHBODownloadPrepared
                // keys and titles the new item by checkoutData.productId.
                addHBOVideo(impl, streamUrl, maxBitrate, errorCallback);
                return;
            }
        }
        super.addDownload(checkoutData, identifier, title, detail, maxBitrate, errorCallback);
    }
    /**
     * Removes a file from download list
     *
     * @param identifier Identifier to refer to the file
     * @return Returns true if file exists
     */
    @Override
    public boolean removeDownload(String identifier) {
        // Rebuilds the delegate so findDownloadTask inside deleteHBODownload has one to query.
        prepareSDK();

        if (identifier.startsWith("HBO")) {
            if (getDownloadItem(identifier) != null) {
                // Returns true as soon as the stored item exists, whether or not the delegate had
                // an active task to remove.
                deleteHBODownload(identifier, error -> {
                });
                return true;
            } else {
                return false;
            }
        }
        return super.removeDownload(identifier);
    }

    /**
     * Pause an ongoing download.
     * Has no effects if the download is completed or failed.
     *
     * @param identifier Identifier to refer to the file
     * @return Returns true if file exists or paused
     */
    @Override
    public boolean pauseDownload(String identifier) {
        Log.d(NMAFStreamDownloaderHBO.class.getSimpleName(), "pauseDownload");
        prepareSDK();

        if (identifier.startsWith("HBO")) {
            NMAFStreamDownloadItemImpl item = (NMAFStreamDownloadItemImpl)getDownloadItem(identifier);
            // An unknown or already paused item returns false. pauseFlag itself is only set later,
            // when the delegate reports PAUSE_STATE through handleDownloadEvent.
            if (item != null && !item.pauseFlag) {
                // replace removes every "HBO" occurrence, so "HBO123" becomes content id "123".
                String currentPid = item.identifier.replace("HBO", "");
                pauseHBODownload(currentPid, identifier, item);
                return true;
            }
            return false;
        }
        return super.pauseDownload(identifier);
    }

    /**
     * Resume an ongoing download.
     * Has no effects if the download is completed or failed.
     *
     * @param identifier Identifier to refer to the file
     */
    @Override
    public void resumeDownload(String identifier, ErrorCallback errorCallback) {
        Log.d(NMAFStreamDownloaderHBO.class.getSimpleName(), "resumeDownload");
        prepareSDK();

        if (identifier.startsWith("HBO")) {
            NMAFStreamDownloadItemImpl item = (NMAFStreamDownloadItemImpl)getDownloadItem(identifier);
            // Resuming only applies to a paused item. errorCallback only tells of an unknown item.
            if (item != null && item.pauseFlag) {
                String currentPid = item.identifier.replace("HBO", "");
                // pauseFlag stays set until the delegate reports IDLE_STATE or DOWNLOADING_STATE.
                resumeHBODownload(currentPid, identifier, item);
            } else if (item == null) {
                errorCallback.operationComplete(new NMAFException(3, "Not Found"));
            }
        }
        else
            super.resumeDownload(identifier, errorCallback);
    }




    /**
     * Check the status of the HBO Video Url and start HBO Download
     * Creates a new download item
     * @param checkoutData checkoutData
     * @param HBOVideoUrl HBO Video Url in the form of "hbo://vod/{media_uuid}?token={jwt_token}"
     * @param errorCallback errorCallback, when the operation is completed, successful or not
     */
    private void addHBOVideo(final NMAFCheckoutDataImpl checkoutData,
                             final String HBOVideoUrl,
                             final int maxBitrate,
                             final ErrorCallback errorCallback) {

        Uri videoUrl = Uri.parse(HBOVideoUrl);
        if (videoUrl.getPathSegments().size() > 0) {
            String HBOContentId = videoUrl.getLastPathSegment();
            String HBOJWTToken = videoUrl.getQueryParameter("token");

            if (videoUrl.getHost().equals("vod")) {
                // errorCallback is an ErrorCallback, so a login failure reaches it through
                // operationComplete; on success startDownload runs with the parsed content id.
                prepareSDK(HBOJWTToken, () -> startHBODownload(checkoutData, HBOContentId, maxBitrate, errorCallback), errorCallback);
            } else {
                // Both assertions are thrown synchronously back to the caller of addDownload.
                throw new AssertionError("Not vod");
            }
        } else {
            throw new AssertionError("Invalid url");
        }
    }


    /**
     * Start HBO Download
     */
    private void startHBODownload(final NMAFCheckoutDataImpl checkoutData, final String contentId, final int maxBitrate, final ErrorCallback errorCallback) {
        // The download list entry is created inside onDownloadUrlChoice, so a null response adds
        // no item and calls no callback.
        mHboDownloadDelegate.startDownload(contentId, new OnStartDownloadApiListener() {
            @Override
            public void onDownloadTaskBeanBuild(DownloadTaskBean taskBean, boolean needInsertPDDInfo, long licenseExpiryMillis) {

            }

            @Override
            public void onDownloadUrlChoice(ContentBean pddContentBean, DownloadUrlRsp rsp, DownloadUrlSelector selector) {
                if (rsp == null) {
                    return;
                }
                // The item is added and success is reported before a URL is selected.
                onHBODownloadPrepared(checkoutData, rsp, maxBitrate, errorCallback);

                Map<String, String> urlMap = null;
                // The bitrate picks the URL set. For example, 800000 is at most 960000 and uses
                // the mobile URLs, while 2000000 uses the tablet URLs.
                if (maxBitrate <= 960000) {
                    urlMap = rsp.getDownloadURLs_MOBILE();
                }
                else {
                    urlMap = rsp.getDownloadURLs_TABLET();
                }

                if (urlMap != null && urlMap.size() > 0) {
                    // Selects the entry keyed "ENG"; a null or empty map leaves nothing selected.
                    selector.downloadSelect(urlMap.get("ENG"));
                }
            }

            @Override
            public void onCallDownloadApiError(String s, Throwable e) {
                if (e instanceof HttpException) {
                    // HTTP failures become an NMAFException whose code comes from the response
                    // status through HBOHelper.errorCodeHandle, with the original kept as cause.
                    // Other throwables pass through unchanged.
                    e = new NMAFException(HBOHelper.errorCodeHandle(((HttpException) e).code()), "", e);
                }
                errorCallback.operationComplete(e);
            }
        });
    }

    @Override
    protected boolean _frameworkInitialize(Map<String, String> settings) {
        // Sets up the time-zone data and SDK settings before the inherited initialisation runs.
        initializeHBOSDK();
        return super._frameworkInitialize(settings);
    }

    @Override
    protected boolean _frameworkLaunch(ResultCallback callback) {
        // Super launches first, and its result is returned even though the delegate setup and
        // recovery run afterwards.
        boolean result = super._frameworkLaunch(callback);

        //init sdk and restore downloads
        if (mHboDownloadDelegate == null) {
            prepareSDK();
        }
        // recoverLostDownloads calls prepareSDK itself, so the delegate is rebuilt once more here.
        recoverLostDownloads();

        return result;
    }

    protected void recoverLostDownloads() {
        prepareSDK();
        NMAFStreamDownloadItem[] items = getDownloadList();

        // A null list means nothing is stored, so there is nothing to recover.
        if (items == null) return;

        int length = items.length;
        for (int i = 0; i < length; i++) {
            NMAFStreamDownloadItem item = items[i];

            //Item is HBO, not error and not fully completed
            if (item.identifier.startsWith("HBO") && !item.errorFlag && !(item.completionFlag && item.progress >= 100)) {
                recoverHBODownloads(item);
            }
        }
    }



    /**
     * Recover HBO download if posibble
     * @param item
     */
    private void recoverHBODownloads(NMAFStreamDownloadItem item) {
        Log.d(NMAFStreamDownloaderHBO.class.getSimpleName(), "Prepare Recover: " + item.identifier);

        //tv platform not supported
        if ("tv".equals(NMAFUUID.getDeviceType())) return;

        observeHBODownloadStatus((NMAFStreamDownloadItemImpl)item);

        // Paused items stay paused until resumeDownload; only items that are neither paused nor
        // complete restart.
        if (!item.pauseFlag && !item.completionFlag) {
            Log.d(NMAFStreamDownloaderHBO.class.getSimpleName(), "Resuming " + item.identifier);

            // replaceFirst strips the leading prefix to get the delegate content id. The item is
            // already in the list, so this listener does not call onHBODownloadPrepared, and its
            // empty error callback leaves the stored item unchanged if the restart fails.
            mHboDownloadDelegate.startDownload(item.identifier.replaceFirst("HBO", ""), new OnStartDownloadApiListener() {
                @Override
                public void onDownloadTaskBeanBuild(DownloadTaskBean taskBean, boolean needInsertPDDInfo, long licenseExpiryMillis) {

                }

                @Override
                public void onDownloadUrlChoice(ContentBean pddContentBean, DownloadUrlRsp rsp, DownloadUrlSelector selector) {
                    Map<String, String> urlMap = null;
                    // Uses the stored maxBitrate, so recovery picks the same mobile or tablet URL
                    // set as the first start.
                    if (((NMAFStreamDownloadItemImpl) item).maxBitrate <= 960000) {
                        urlMap = rsp.getDownloadURLs_MOBILE();
                    }
                    else {
                        urlMap = rsp.getDownloadURLs_TABLET();
                    }
                    if (urlMap != null && urlMap.size() > 0) {
                        selector.downloadSelect(urlMap.get("ENG"));
                    }
                }

                @Override
                public void onCallDownloadApiError(String s, Throwable e) {
                }
            });
        }
    }

    @Override
    public int getDownloadStatus(NMAFStreamDownloadItem item) {
        return super.getDownloadStatus(item);
    }





    //////////////////////////////////
    //HBO Property Functions
    //////////////////////////////////
    /**
     * Callback when HBO download succesful, Create and add Item into download list
     * @param responseBean HBO Download Response Object
     */
    private void onHBODownloadPrepared(final NMAFCheckoutDataImpl checkoutData, DownloadUrlRsp responseBean, int maxBitrate, ErrorCallback errorCallback) {
        // Called from onDownloadUrlChoice. The item takes productId as its identifier, title and
        // productId, with progress 0 and the default flags. It is added to the list before
        // errorCallback reports success with null.
        Log.d(NMAFStreamDownloaderHBO.class.getSimpleName(), "Prepared " + checkoutData.productId);

        NMAFStreamDownloadItemImpl item = new NMAFStreamDownloadItemImpl();
        item.identifier = checkoutData.productId;
        item.checkoutResponse = checkoutData.checkoutResponse;
        item.title = checkoutData.productId;
        item.productId = checkoutData.productId;
        item.maxBitrate = maxBitrate;
        item.progress = 0;
        addDownloadItem(item);
        errorCallback.operationComplete(null);
    }

    /**
     * Observe HBO Download status
     * @param downloadItem DownloadItem
     */
    private void observeHBODownloadStatus(NMAFStreamDownloadItemImpl downloadItem) {
        if (!downloadItem.identifier.startsWith("HBO")) return;
    }


    /**
     * Handle HBO Download events
     * @param event HBO download task
     */
    private void handleDownloadEvent(DownloadTaskBean event) {
        // Delegate beans carry the content id without the prefix, so "HBO" is added back to find
        // the stored item. Events for items not in the list are dropped.
        NMAFStreamDownloadItemImpl item = (NMAFStreamDownloadItemImpl)getDownloadItem("HBO" + event.getContentId());
        if (item == null) return;

        // Guards skip repeated COMPLETE, PAUSE and ERROR events for an item already in that state.
        // Those early returns also skip the progressListener update below.
        switch (event.getStatus()) {

            case DownloadTaskBean.IDLE_STATE: {
                //Requested
                onHBODownloadRequested(item);
                break;
            }

            case DownloadTaskBean.COMPLETE_STATE: {
                //Completed
                if (item.completionFlag) {
                    return;
                }
                onHBODownloadCompleted(item);
                break;
            }

            case DownloadTaskBean.PAUSE_STATE: {
                //Pause
                if (item.pauseFlag) {
                    return;
                }
                onHBODownloadPaused(item, (double)event.getDownloadPercentage());
                break;
            }

            case DownloadTaskBean.DOWNLOADING_STATE: {
                //Progress
                onHBODownloadProgress(item, (double)event.getDownloadPercentage());
                break;
            }

            case DownloadTaskBean.ERROR_STATE:
                //error
                if (item.errorFlag) {
                    return;
                }
                onHBODownloadFails(item);
                break;

            // A removed task is recorded as failed every time, with no repeat guard.
            case DownloadTaskBean.REMOVE_STATE:
                //error
                onHBODownloadFails(item);
                break;

            default:
                break;
        }

        if (progressListener != null) {
            // The percentage is truncated for the listener, so 42.7 is reported as 42; this also
            // runs for statuses the switch does not handle.
            progressListener.updateProgress((int)event.getDownloadPercentage(), item);
        }

    }


    private void onHBODownloadRequested(NMAFStreamDownloadItemImpl item){
        // An idle (requested) task only clears the pause flag and leaves progress as it was.
        item.pauseFlag = false;
        updateDownloadItem(item);
    }

    /**
     * Unsubcribe item download observing
     * @param contentId
     */
    private void unsubscribeObserveDownloads(String contentId) {
        if (mDownloadEventSub.containsKey(contentId)) {
            Log.d(NMAFStreamDownloaderHBO.class.getSimpleName(), "Unsubscribe " + contentId);

            // Unsubscribes before removing, so the subscription stops before the map drops its
            // reference.
            mDownloadEventSub.get(contentId).unsubscribe();
            mDownloadEventSub.remove(contentId);
        }
    }

    /**
     * Callback when HBO download fails
     * @param downloadItem DownloadItem
     */
    private void onHBODownloadFails(NMAFStreamDownloadItemImpl downloadItem) {
        Log.d(NMAFStreamDownloaderHBO.class.getSimpleName(), downloadItem.identifier + " error");

        // Setting pauseFlag makes pauseDownload return false and lets resumeDownload try a
        // restart, while errorFlag makes recoverLostDownloads skip the item at launch.
        downloadItem.completionFlag = false;
        downloadItem.errorFlag = true;
        downloadItem.pauseFlag = true;
        updateDownloadItem(downloadItem);
    }

    /**
     * Callback when HBO Download progress
     * @param downloadItem DownloadItem
     * @param progress progress
     */
    private void onHBODownloadProgress(NMAFStreamDownloadItemImpl downloadItem, final Double progress) {
        // intValue truncates, so 37.9 percent is stored as 37. Clearing both flags lets an item
        // that had errored or paused become active again on a new progress event.
        downloadItem.progress = progress.intValue();
        downloadItem.pauseFlag = false;
        downloadItem.errorFlag = false;
        Log.d(NMAFStreamDownloaderHBO.class.getSimpleName(), "Progress: " + progress);

        updateDownloadItem(downloadItem);
    }

    /**
     * Callback when HBO Download completed
     * @param downloadItem DownloadItem
     */
    private void onHBODownloadCompleted(NMAFStreamDownloadItemImpl downloadItem) {
        downloadItem.completionFlag = true;
        // Forcing progress to 100 together with completionFlag is what makes recoverLostDownloads
        // skip the item from now on.
        downloadItem.progress = 100;
        downloadItem.pauseFlag = false;
        downloadItem.errorFlag = false;
        Log.d(NMAFStreamDownloaderHBO.class.getSimpleName(), "Completed: " + downloadItem.identifier);

        updateDownloadItem(downloadItem);

        unsubscribeObserveDownloads(downloadItem.identifier);
    }


    /**
     * Calculate the download size of a file defined by it's URL
     * If a file has been partially downloaded from the same URL, download size accounts for the downloaded size.
     *
     * @param checkoutData the data used to identify the download
     * @param callback callback must be provided to receive the result
     */
    @Override
    public void calculateDownloadSize(NMAFCheckoutData checkoutData, CalculateDownloadSizeCallback callback) {
        NMAFCheckoutDataImpl impl = (NMAFCheckoutDataImpl)checkoutData;
        if (impl.checkoutResponse.asset.hls.adaptive.length > 0) {
            String streamUrl = impl.checkoutResponse.asset.hls.adaptive[0];
            if (streamUrl.startsWith("hbo://")) {
                getHBODownloadSize(checkoutData, streamUrl, callback);
                return;
            }
        }
        super.calculateDownloadSize(checkoutData, callback);
    }



    private void getHBODownloadSize(NMAFCheckoutData checkoutData, final String HBOVideoUrl,
                                    final CalculateDownloadSizeCallback callback) {
        // If the URL has no path segments or its host is not "vod", the method returns without
        // ever calling the callback.
        if (HBOVideoUrl.startsWith("hbo://")) {
            Uri videoUrl = Uri.parse(HBOVideoUrl);
            if (videoUrl.getPathSegments().size() > 0) {
                String HBOContentId = videoUrl.getLastPathSegment();
                String HBOJWTToken = videoUrl.getQueryParameter("token");

                if (videoUrl.getHost().equals("vod")) {
                    // callback goes in as the Object error target, so a login failure reaches it
                    // through operationFailed.
                    prepareSDK(HBOJWTToken, () -> getHBODownloadSize(HBOContentId, callback), callback);
                }
            }
        }
    }


    private void getHBODownloadSize(String contentId, CalculateDownloadSizeCallback callback) {
        // size is not known for HBO content, report -1
        callback.operationSuccessful(-1L);
    }




    @Override
    public NMAFCheckoutData getMediaPlayerConfiguration(String identifier) {
        if (identifier.startsWith("HBO")) {
            // Reads the saved download list straight from the offline JSON file and does not use
            // the in-memory list.
            File file = getOfflineFilePath();
            //Check if download file exists
            try {
                Gson gson = new Gson();
                FileReader fileReader = new FileReader(file);
                Type listType = new TypeToken<ArrayList<NMAFStreamDownloadItemImpl>>(){}.getType();
                ArrayList<NMAFStreamDownloadItemImpl> fileItems = gson.fromJson(fileReader, listType);
                fileReader.close();
                if (fileItems != null) {
                    for (NMAFStreamDownloadItemImpl tmpItem : fileItems) {
                        // Only a completed item with exactly this identifier yields a
                        // configuration. Otherwise, including when the file is missing and its
                        // IOException is swallowed, the method returns null.
                        if (tmpItem.identifier.equals(identifier) && tmpItem.completionFlag) {

                            Log.i(NMAFStreamDownloaderHBO.class.getSimpleName(), "getMediaPlayerConfiguration(): Existing offline download found");

                            /* Found the file, building checkoutData from downloaded information */
                            NMAFCheckoutLocalDataImpl response = new NMAFCheckoutLocalDataImpl();
                            response.checkoutType = NMAFBasicCheckout.ItemType.Vod;
                            response.downloadItem = tmpItem;

                            /* Build a checkoutResponse from the stored information */
                            GetVideoURLBaseOutputModel checkoutData = new GetVideoURLBaseOutputModel();
                            checkoutData.asset = new GetLiveURLAssetModel();
                            checkoutData.asset.hls = new GetLiveURLHLSModel();
                            checkoutData.asset.hls.adaptive = new String[1];
                            checkoutData.asset.hls.adaptive[0] = "hbo://vod/" + identifier.replaceFirst("HBO", "");
                            checkoutData.targetVideo = null;
                            checkoutData.bookmark = 0L;
                            response.checkoutResponse = checkoutData;

                            return response;
                        }
                    }
                }

            }
            catch (IOException e) {

            }
            return null;
        }
        return super.getMediaPlayerConfiguration(identifier);
    }


    //////////////////////////////////
    // HBO controls functions
    //////////////////////////////////

    /**
     * Resume HBO Download
     * @param contentId HBO Content Id
     * @param downloadItem NMAFStreamDownloadItem object
     */
    private void resumeHBODownload(String contentId, String identifier, NMAFStreamDownloadItem downloadItem) {
        Log.d(NMAFStreamDownloaderHBO.class.getSimpleName(), "resumeHBODownload");

        observeHBODownloadStatus((NMAFStreamDownloadItemImpl)downloadItem);

        DownloadTaskBean taskBean = findDownloadTask(contentId);
        // With no active delegate task nothing is restarted, and no error is reported.
        if (taskBean != null) {
            mHboDownloadDelegate.restartDownload(taskBean);
        }
    }


    /**
     * Pause HBO Download
     * @param contentId HBO Content Id
     * @param downloadItem NMAFStreamDownloadItem object
     */
    private void pauseHBODownload(String contentId, String identifier, NMAFStreamDownloadItem downloadItem) {
        Log.d(NMAFStreamDownloaderHBO.class.getSimpleName(), "pauseHBODownload");

        observeHBODownloadStatus((NMAFStreamDownloadItemImpl)downloadItem);

        DownloadTaskBean taskBean = findDownloadTask(contentId);
        // With no active delegate task the request is ignored; the caller has already received
        // true.
        if (taskBean != null) {
            mHboDownloadDelegate.pauseDownload(taskBean);
        }
    }


    /**
     * Callback when HBO download is paused
     * @param item DownloadItem
     * @param progress double
     */
    private void onHBODownloadPaused(NMAFStreamDownloadItemImpl item, Double progress) {
        // Progress never moves backwards on pause. For example, stored 60 with an event of 55
        // stays 60, while an event of 72 stores 72.
        item.progress = (progress.intValue() > item.progress) ? progress.intValue() : item.progress;

        Log.d(NMAFStreamDownloaderHBO.class.getSimpleName(), "Paused " + item.identifier);
        item.pauseFlag = true;
        item.errorFlag = false;
        updateDownloadItem(item);
    }


    /**
     *  Delete HBO Download
     * @param identifier
     * @param errorCallback
     */
    private void deleteHBODownload(String identifier, ErrorCallback errorCallback) {
        Log.d(NMAFStreamDownloaderHBO.class.getSimpleName(), "remove " + identifier);

        // The delegate task is removed first, then the stored item, then its subscription; the
        // callback is not used in these steps.
        DownloadTaskBean taskBean = findDownloadTask(identifier);
        if (taskBean != null) {
            mHboDownloadDelegate.removeDownload(taskBean);
        }

        deleteDownloadItem(identifier);

        unsubscribeObserveDownloads(identifier);
    }

    private DownloadTaskBean findDownloadTask(String contentId) {
        // Lets callers reach the delegate before launch or any other prepareSDK call has built it.
        if (mHboDownloadDelegate == null) {
            prepareSDK();
        }

        // replaceFirst strips only the first "HBO", so both "HBO123" and an already-stripped "123"
        // look up "123". The result is null when no active task exists.
        return mHboDownloadDelegate.findActiveDownloadTaskByContentId(contentId.replaceFirst("HBO", ""));
    }
}
