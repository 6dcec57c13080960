/*
 * Plays a checkout item or a URL playlist through a VOPlayer drawn on a secure surface inside a
 * host FrameLayout, optionally preceded by an IMA preroll. Construction settles the user agent,
 * then a chain of runnables checks encryption and builds the surface and subtitle views, and
 * surfaceCreated creates the player and starts the playlist. Each item runs through
 * playCurrentItem, prepareAsync and onPrepared, which picks subtitles and then starts or parks
 * playback, and onCompletion moves on to the next item. Status changes pass through setStatusType,
 * which manages the HDMI receiver, control proxy and local server, while activity lifecycle
 * callbacks pause, resume and tear down the player.
 */
package com.obmemex.nowtv.nmaf.mediaplayer;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.app.ActivityCompat;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.utilities.Log;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;
import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;
import com.obmemex.nowtv.nmaf.utilities.NMAFUtilities;
import com.telvanex.drm.VOWidevineAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.voplayer.VOAlternateInfo;
import com.telvanex.voplayer.VOAudioTrack;
import com.telvanex.voplayer.VOPerformancePoint;
import com.telvanex.voplayer.VOPlayer;
import com.telvanex.voplayer.VOSubtitleTrack;
import com.telvanex.voplayer.VOSurfaceView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Media player controller backed by the VOPlayer SDK, with optional IMA preroll support.
 */
public class NMAFMediaPlayerController extends NMAFMediaPlayerControllerBaseClass implements SurfaceHolder.Callback, VOPlayer.OnPreparedListener, VOPlayer.OnBufferingUpdateListener, VOPlayer.OnCompletionListener, VOPlayer.OnErrorListener, VOPlayer.OnInformationListener, VOPlayer.OnSeekCompleteListener, VOPlayer.OnVideoSizeChangedListener, VOPlayer.OnDownloadUpdateListener, Application.ActivityLifecycleCallbacks, ActivityCompat.OnRequestPermissionsResultCallback, NMAFBaseModule.MediaPlayerControllerYouboraInterface {
    private static final String LOGTAG = "NMAFMediaPlayerController";

    /**
     * Use widevineLicenseServerUrl param to feed VOPlayer
     */
    public static final String NMAFMPCPARAM_WIDEVINE_LICENSE_URL = "NMAFMPCPARAM_WIDEVINE_LICENSE_URL";

    /**
     * Use verimatrix boot server url param to feed VOPlayer
     */
    public static final String NMAFMPCPARAM_VERIMATRIX_BOOTSERVER = "NMAFMPCPARAM_VERIMATRIX_BOOTSERVER";

    /**
     * Use verimatrix company name param to feed VOPlayer
     */
    public static final String NMAFMPCPARAM_VERIMATRIX_COMPANYNAME = "NMAFMPCPARAM_VERIMATRIX_COMPANYNAME";

    /**
     * Use encoder type param to feed VOPlayer
     */
    public static final String NMAFMPCPARAM_ENCODER_TYPE = "NMAFMPCPARAM_ENCODER_TYPE";

    /**
     * Use user agent param to feed VOPlayer
     */
    public static final String NMAFMPCPARAM_USER_AGENT = "NMAFMPCPARAM_USER_AGENT";

    /**
     * Template for the default subtitle look: every $0 becomes subtitleFontSize and every $1
     * becomes subtitleFontSize2 before the string goes to setSubtitleCustomCSSStyling. With the
     * 5vh defaults the text gets font-size 5vh and padding-bottom 5vh, and .ui-up gets padding
     * calc(5vh + 5vh). This template has no $1, so the second size has no effect while it is
     * active.
     */
    public static final String SUBTITLE_CSS_DEFAULT = ".text-sub, .text-sub-fileid-0, .text-sub-fileid-1, .text-sub-fileid-2 { color: white !important; font-size: $0; text-shadow: 2px 1px 1px #000000; background: none !important; padding-bottom: $0 !important }  .ui-up { padding-bottom: calc($0 + $0) !important }";
    /**
     * Used as subtitleType 1, when a second subtitle file is open and its url2position is not "1":
     * file id 2 takes the $1 size and is pinned near the top with 35px padding and bottom set to
     * auto.
     */
    public static final String SUBTITLE_CSS_VIU_POS_0 = ".text-sub, .text-sub-fileid-0, .text-sub-fileid-1, .text-sub-fileid-2 { color: white !important; font-size: $0; text-shadow: 2px 1px 1px #000000; background: none !important; padding-bottom: $0 !important }  .ui-up { padding-bottom: calc($0 + $0) !important } .text-sub-fileid-2 { font-size: $1 !important; padding-top: 35px !important; bottom: auto !important }";
    /**
     * Used as subtitleType 2, when url2position is "1": file id 2 takes the $1 size and stays at
     * the bottom with padding calc(30px + $0 + $0), which with 5vh becomes 30px plus 10vh, above
     * the first file's 5vh padding.
     */
    public static final String SUBTITLE_CSS_VIU_POS_1 = ".text-sub, .text-sub-fileid-0, .text-sub-fileid-1, .text-sub-fileid-2 { color: white !important; font-size: $0; text-shadow: 2px 1px 1px #000000; background: none !important; padding-bottom: $0 !important }  .ui-up { padding-bottom: calc($0 + $0) !important } .text-sub-fileid-2 { font-size: $1 !important; padding-bottom: calc(30px + $0 + $0) !important }";

    /**
     * Member data
     */
    protected boolean isSubtitleEmbeded = false;
    /**
     * Set to null by the startUp runnable in onPrepared, both when it finishes and when it stops
     * early because the player or context is gone.
     */
    private AsyncTask<Void, Void, Boolean> detectSubtitleTask;
    /**
     * Holder and view exist only after initSurfaceViewRunnable has run in video mode; in
     * audio-only mode both stay null, which is why the methods that touch the view check
     * surfaceView first.
     */
    private SurfaceHolder surfaceHolder;
    private VOSurfaceView surfaceView;
    /**
     * Created lazily by setStartOverMode; the runnable re-posts itself every 15 minutes while
     * start-over mode is on, and detechFromParentLayout cancels it and drops both references.
     */
    private Handler keepLiveAliveHandler;
    private Runnable keepLiveAlive;
    /**
     * Return values of getWidevineSupportLevel; L1 and L3 carry the numbers of the Widevine level
     * names, and 0 is returned when no L1 or L3 Widevine entry is found or the query fails.
     */
    public static final int WIDEVINE_SUPPORT_LEVEL_NONE = 0;
    public static final int WIDEVINE_SUPPORT_LEVEL_L1 = 1;
    public static final int WIDEVINE_SUPPORT_LEVEL_L3 = 3;
    /**
     * Thumbnail URL held until playCurrentItem starts a Main item, which hands it to
     * setThumbnailUrl and clears it; setScrubbingUrl bypasses this once playback is past Preparing
     * on the last item.
     */
    private String scrubbingUrl = null;
    /**
     * CSS lengths substituted for $0 and $1 in the subtitle templates; setSubtitleFontSize updates
     * both and re-applies the active template.
     */
    private String subtitleFontSize = "5vh";
    private String subtitleFontSize2 = "5vh";
    /**
     * Cached on the first updateOverlay call so the debug overlay does not query the display again
     * on each status or information event.
     */
    private DisplayMetrics displayMetrics = null;
    private Display.Mode displayMode = null;
    /**
     * Asks for the first start to jump to resumeTime; set by the constructor or by onPrepared for
     * a jumpstart offset, and cleared when startAt(resumeTime) is issued.
     */
    private boolean resume = false;
    /**
     * True after setSubtitle(null); onPrepared then skips automatic subtitle selection for the
     * next item.
     */
    private boolean isSubtitleHidden = false;
    /**
     * Target of the latest seek in ms; getCurrentPosition reports it instead of the player
     * position until onBufferingUpdate sees 100% and resets it to 0. A seek to 0 therefore reports
     * the live player position straight away.
     */
    private int seekingPosition = 0;
    /**
     * Read by initSurfaceViewRunnable, so it has to be set before that runnable runs; when true no
     * surface or subtitle view is created and the player gets no video view.
     */
    private boolean isAudioOnly = false;
    /**
     * Index into the array {SUBTITLE_CSS_DEFAULT, SUBTITLE_CSS_VIU_POS_0, SUBTITLE_CSS_VIU_POS_1}:
     * 0 with one subtitle file, 1 or 2 once setSubtitle opens a second file, chosen by
     * url2position.
     */
    private int subtitleType = 0;
    /**
     * Last value passed to setOverlayShowing; it stays unchanged if that call came before the
     * surface view existed.
     */
    private boolean overlayShowing = false;
    /**
     * Layout given at construction; detechFromParentLayout and disableDebugOverlay remove views
     * from it, while resetSurfaceView only replaces mParentFrameLayout.
     */
    private FrameLayout rootLayout;

    /**
     * Preferred Subtitle for other language devices
     */
    private String[] subtitleSelectOrdering_en = new String[]{"GBR", "en", "eng"};

    /**
     * Preferred Subtitle for Chinese devices
     */
    private String[] subtitleSelectOrdering_zh = new String[]{"TRD", "yue", "zh", "chi"};

    /**
     * Create a media player controller for checkout data
     *
     *
     * @param activityContext       For starting Local Server and Widevine
     * @param frameLayout           Fragment of UI, for attaching subtitle view
     * @param checkoutData          Checkout data of the item to play
     * @throws IllegalStateException
     */
    @Deprecated
    public NMAFMediaPlayerController(final Context activityContext, FrameLayout frameLayout, NMAFBasicCheckout.NMAFCheckoutData checkoutData, NMAFMediaPlayerStatusListener statusListener) throws IllegalStateException {
        // Held weakly so the controller does not keep the activity alive; most later uses go
        // through get() and stop when the reference has been cleared.
        this.activityContext = new WeakReference<>(activityContext);
        this.mParentFrameLayout = frameLayout;
        this.mCheckoutData = (BasicCheckoutModels.NMAFCheckoutDataImpl)checkoutData;
        // Kept apart from mParentFrameLayout, which resetSurfaceView can replace.
        this.rootLayout = frameLayout;
        this.statusListener = statusListener;
        rootCheck();

        // The check runs after the fields above are assigned; a null context throws a
        // RuntimeException wrapping a NullPointerException.
        if (activityContext == null)
            throw new RuntimeException(new NullPointerException("activityContext must not be null"));

        // A configured user agent wins; when it is null or empty, postInit builds one from the
        // networking layer and the app package.
        this.userAgent = NMAFFramework.getSharedInstance().getParameter(NMAFMPCPARAM_USER_AGENT, null);

        // Runs last so the listener, layout and checkout data are already in place when subtitle
        // config and surface setup begin.
        postInit();
    }

    public NMAFMediaPlayerController(Activity activityContext, FrameLayout frameLayout, NMAFBasicCheckout.NMAFCheckoutData checkoutData, boolean resume, NMAFMediaPlayerStatusListener statusListener) throws IllegalStateException {
        // Delegates first, so the resume flag is set after postInit; it is read later, when
        // surfaceCreated builds the playlist and when startAfterPreroll or play decide how to
        // start.
        this(activityContext, frameLayout, checkoutData, statusListener);
        this.resume = resume;
    }

    /**
     * Create NMAF media player controller with a playlist.
     *
     *
     * @param activityContext       Activity context passed to contruct VOPlayer API
     * @param frameLayout           Fragment for attaching rendering view
     * @param playlist              Mutiple URLs to be played in sequence
     * @throws IllegalStateException
     */
    public NMAFMediaPlayerController(Activity activityContext, FrameLayout frameLayout, List<PlaylistItem> playlist, NMAFMediaPlayerStatusListener statusListener) throws IllegalStateException {
        // With no checkout data, acquireVETokenRunnable skips encryption detection and
        // surfaceCreated skips buildPlaylist, so this list is played as given.
        this(activityContext, frameLayout, (NMAFBasicCheckout.NMAFCheckoutData) null, statusListener);
        this.playList = playlist;
    }

    /**
     * Create NMAF media player controller with a playlist. The URLs will be casted to PlaylistItem with
     * type {@link com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType#Main}
     *
     *
     * @param activityContext       Activity context passed to contruct VOPlayer API
     * @param frameLayout           Fragment for attaching rendering view
     * @param urls                  Mutiple URLs to be played in sequence
     * @throws IllegalStateException
     */
    public NMAFMediaPlayerController(Activity activityContext, FrameLayout frameLayout, String[] urls, NMAFMediaPlayerStatusListener statusListener) throws IllegalStateException {
        this(activityContext, frameLayout, (NMAFBasicCheckout.NMAFCheckoutData) null, statusListener);
        // Each URL becomes a Main item with a null third argument; a null array throws
        // NullPointerException at urls.length.
        List<PlaylistItem> playList = new ArrayList<>(urls.length);
        for (String url : urls) playList.add(new PlaylistItem(PlaylistItem.ItemType.Main, url, null));
        this.playList = playList;
    }

    /**
     * Perform post-init steps
     */
    private void postInit() {
        // A user agent is built only when none was configured: the browser user agent without its
        // leading Mozilla/ token, prefixed with the app and player versions.
        if (TextUtils.isEmpty(this.userAgent)) {
            this.userAgent = NMAFNetworking.getSharedInstance().getRealUserAgent();
            // A null user agent becomes empty so the startsWith check cannot throw; the stripping
            // step uses substring(indexOf(' ')), which keeps the leading space that later
            // separates the VOPlayer token from the rest.
            if (this.userAgent == null) userAgent = "";
            // Strip the browser prefix from the user agent
            if (this.userAgent.startsWith("Mozilla/")) this.userAgent = this.userAgent.substring(this.userAgent.indexOf(' '));

            Context context = activityContext.get();
            try {
                if (context != null) {
                    String packageName = context.getPackageName();
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                    String version = VOPlayer.getSdkVersion(context);
                    // For package com.example.player, versionName 3.2 and an SDK version string
                    // a_5.1_b, the result is "player/3.2 VOPlayer/5.1" followed by the stripped
                    // browser part, such as " (Linux; Android 13)".
                    this.userAgent = packageName.substring(packageName.lastIndexOf('.') + 1) + "/" + packageInfo.versionName + " VOPlayer/" + version.split("_")[1] + this.userAgent;
                }
            } catch (PackageManager.NameNotFoundException | VOException e2) {
                // On a package lookup or SDK failure the stripped browser user agent is kept as it
                // is.
                e2.printStackTrace();
            }
            Log.i(LOGTAG, "userAgent=" + this.userAgent);
        }
        // acquireVETokenRunnable is passed to retrieveSubtitleConfig as the next step of the
        // start-up chain, and it in turn leads to initSurfaceViewRunnable.
        retrieveSubtitleConfig(acquireVETokenRunnable);
    }

    /**
     * Initialization runnable: Instantiate VOPlayer SDK
     */
    Runnable initSurfaceViewRunnable = new Runnable() {
        @Override
        public void run() {
            // The controller can outlive its activity; with no context the setup stops and no
            // player is created.
            Context context = activityContext == null ? null : activityContext.get();
            Log.i(LOGTAG, "initSurfaceViewRunnable, context=" + context);
            if (context == null) return;

            if (!isAudioOnly) {
                surfaceView = new VOSurfaceView(context);
                // Secure view; set to false when playback is closed
                surfaceView.setSecure(true);
                surfaceHolder = surfaceView.getHolder();
                // Registering as callback makes surfaceCreated create the player once the surface
                // exists, and surfaceChanged attach the view to it.
                surfaceHolder.addCallback(NMAFMediaPlayerController.this);
                // Index 0 puts the video beneath every child already in the host layout.
                mParentFrameLayout.addView(surfaceView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                subtitleTextView = new TextView(context);
                subtitleTextView.setTextColor(Color.WHITE);
                subtitleTextView.setShadowLayer(1, 1, 1, Color.BLACK);
                subtitleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                // Starts with the one-file template; setSubtitle switches to a two-file template
                // when it opens a second file.
                surfaceView.setSubtitleCustomCSSStyling(SUBTITLE_CSS_DEFAULT.replace("$0", subtitleFontSize).replace("$1", subtitleFontSize2));
                subtitleType = 0;

                // setTextSize() uses pixel size here, measure a suitable small subtitle size
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                // Sized from the shorter screen edge so portrait and landscape get the same text
                // size: on a 1080x2400 screen that is 1080 / 20 = 54 px, with integer division.
                int deviceSize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);

                subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, deviceSize / 20);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                // 10dp converted to pixels and truncated: density 2.75 gives 27 px.
                layoutParams.bottomMargin = (int) (activityContext.get().getResources().getDisplayMetrics().density * 10); // 10dp
                // Index 1 keeps the subtitle view directly above the surface.
                mParentFrameLayout.addView(subtitleTextView, 1, layoutParams);
            }
            else {
                // Audio-only skips every view and creates the player straight away; surfaceCreated
                // does not use its holder argument.
                surfaceCreated(null);
            }

            // Dropping the field makes the setup one-shot; a later run() through the field would
            // hit null.
            initSurfaceViewRunnable = null;
        } // End of run()
    };

    /**
     * VE Ticket acquisition Runnable
     *  If video is encrypted, acquire a valid VE ticket
     */
    Runnable acquireVETokenRunnable = new Runnable() {
        @Override
        public void run() {
            // Playlist-only controllers have nothing to check and go straight to surface setup.
            if (mCheckoutData == null) {
                initSurfaceViewRunnable.run();
            } else {
                // The callback records the result on the checkout data before surface setup,
                // because playCurrentItem reads mCheckoutData.encrypted to decide whether to
                // configure Widevine.
                detectEncryptedVideo(mCheckoutData.checkoutResponse, new DetectEncryptedVideoCallback() {
                    @Override
                    public void callback(boolean isEncrypted) {
                        mCheckoutData.encrypted = isEncrypted;
                        initSurfaceViewRunnable.run();
                    }
                }, null);

            }
            // Cleared right after detection is started; the callback refers to
            // initSurfaceViewRunnable, not to this field.
            acquireVETokenRunnable = null;
        }
    };

    /**
     * Handling HDMI Change Events
     */
    BroadcastReceiver hdmiBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The HDMI_PLUGGED broadcast carries a boolean state extra; only a plug-in (true) is
            // reported, an unplug is ignored.
            if (intent.getBooleanExtra("state", false)) {
                Log.i(LOGTAG, "onExternalDisplayDetected in setStatus() 1");
                if (statusListener != null)
                    statusListener.onExternalDisplayDetected();
            }
        }
    }; // End of hdmiBroadcastReceiver

    /**
     * IMA SDK related runnable
     */
    private class ImaSdkRunnable implements Runnable {
        /**
         * Ad objects for one preroll run; adsManager and adsLoader stay in fields so resume and
         * stop can reach them from the controller.
         */
        private ImaSdkFactory imaSdkFactory;
        private AdDisplayContainer adDisplayContainer;
        private AdsManager adsManager;
        private FrameLayout frameLayout;
        private AdsLoader adsLoader;

        @Override
        public void run() {
            try {
                Context context = activityContext.get();
                // Without a context, a host layout or a VAST tag there is no preroll, so playback
                // moves to the first playlist item; playNextItem then finds isInImaVast already
                // true and takes the normal path.
                if (context == null || mParentFrameLayout == null || mCheckoutData == null || TextUtils.isEmpty(mCheckoutData.checkoutResponse.vast)) {
                    playNextItem();
                    return;
                }

                imaSdkFactory = ImaSdkFactory.getInstance();
                ImaSdkSettings imaSdkSettings = imaSdkFactory.createImaSdkSettings();
                // Ad UI language follows the app: English when the language is exactly en, Hong
                // Kong Chinese otherwise.
                imaSdkSettings.setLanguage("en".equals(NMAFLanguageUtils.getSharedInstance().getLanguage()) ? "en" : "zh_HK");

                frameLayout = new FrameLayout(context);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                // On Android 10 and later with an activity, side cutouts are kept clear: when the
                // left or else the right safe inset is positive, both margins are set to the left
                // inset.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context instanceof Activity) {
                    DisplayCutout displayCutout = ((Activity) context).getWindowManager().getDefaultDisplay().getCutout();
                    Log.i(getClass().getSimpleName(), "ASSERT: cutouts=" + ((Activity) context).getWindowManager().getDefaultDisplay().getCutout());
                    if (displayCutout != null) {
                        Log.i(getClass().getSimpleName(), "ASSERT: insets={L=" + displayCutout.getSafeInsetLeft() + " R=" + displayCutout.getSafeInsetRight() + " T=" + displayCutout.getSafeInsetTop() + " B=" + displayCutout.getSafeInsetBottom() + "}");
                        int sideNotch = displayCutout.getSafeInsetLeft();
                        if (sideNotch <= 0) sideNotch = displayCutout.getSafeInsetRight();
                        if (sideNotch > 0) lp.leftMargin = lp.rightMargin = displayCutout.getSafeInsetLeft();
                    }
                }
                // Added without an index, so the ad layer becomes the last child and sits on top
                // of the surface and subtitle views.
                mParentFrameLayout.addView(frameLayout, lp);
                try {
                    // Use the SDK-owned player when available, otherwise fall back to the legacy container API
                    VideoAdPlayer videoAdPlayer = ImaSdkFactory.createSdkOwnedPlayer(context, frameLayout);
                    adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(frameLayout, videoAdPlayer);
                }
                catch (NoSuchMethodError e) {
                    Log.w(this.getClass().getSimpleName(), "createSdkOwnedPlayer() not available, fallback to legacy API");
                    // Older IMA releases lack createSdkOwnedPlayer; the container is then created
                    // empty and handed the frame layout.
                    adDisplayContainer = imaSdkFactory.createAdDisplayContainer();
                    adDisplayContainer.setAdContainer(frameLayout);
                }

                // The loader ties settings and container to this frame layout; ad errors and
                // loaded managers arrive through the listeners added next.
                adsLoader = imaSdkFactory.createAdsLoader(context, imaSdkSettings, adDisplayContainer);
                // Any ad error removes the ad layer and continues with content; the same listener
                // is attached to the ads manager below, so errors during the ad take this path
                // too.
                AdErrorEvent.AdErrorListener adErrorListener = adErrorEvent -> {
                    Log.i("IMA", "Ad Error:" + adErrorEvent.getError().getMessage());
                    mParentFrameLayout.removeView(frameLayout);
                    playNextItem();
                };

                adsLoader.addAdErrorListener(adErrorListener);

                AdsLoader.AdsLoadedListener adsLoadedListener = new AdsLoader.AdsLoadedListener() {
                    @Override
                    public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
                        // Kept in the field so resume, stop and the event handler below can reach
                        // the manager after this callback returns.
                        adsManager = adsManagerLoadedEvent.getAdsManager();
                        adsManagerLoadedEvent.getAdsManager().addAdErrorListener(adErrorListener);

                        AdEvent.AdEventListener adEventListener = new AdEvent.AdEventListener() {
                            public void onAdEvent(AdEvent adEvent) {
                                // A null mediaPlayer means detechFromParentLayout has already run,
                                // so the ad is torn down here instead of playing on over a closed
                                // controller.
                                if (mediaPlayer == null) {
                                    Log.i("IMA", "Controller close, stop Ad Playback");
                                    if (adsManager != null) {
                                        adsManager.destroy();
                                        adsManager = null;
                                        try {
                                            adsLoader.release();
                                        }
                                        catch (NoSuchMethodError e) {
                                            Log.e("IMA", "AdsLoader.release() not available, fallback to legacy API");
                                            adDisplayContainer.destroy();
                                        }
                                    }
                                    return;
                                }

                                // AD_PROGRESS is left out of the log because it repeats throughout
                                // an ad.
                                AdEvent.AdEventType eventType = adEvent.getType();
                                if (eventType != AdEvent.AdEventType.AD_PROGRESS) Log.i("IMA", "Event: " + adEvent.getType().name());
                                if (eventType == AdEvent.AdEventType.LOADED) {
                                    // AdEventType.LOADED will be fired when ads are ready to be played.
                                    adsManager.start();
                                }
                                else if (eventType == AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED) {
                                    // AdEventType.CONTENT_PAUSE_REQUESTED is fired immediately before a video ad is played.
                                    if (currentItemIndex != -1) pause();
                                    else if (statusListener != null) {
                                        // Before any content item has started there is nothing to
                                        // pause; the listener is told playback is ready, and
                                        // getCurrentItem returns the Slate placeholder while
                                        // isInImaVast is set.
                                        statusListener.onPlaybackReady(getCurrentItem());
                                    }
                                    Log.i("IMA", "pauseContent");
                                }
                                else if (eventType == AdEvent.AdEventType.CONTENT_RESUME_REQUESTED) {
                                    // AdEventType.CONTENT_RESUME_REQUESTED is fired when the ad is completed and you should start playing your content.
                                    if (currentItemIndex == -1) {
                                        // With no item started yet, playNextItem finds isInImaVast
                                        // true, clears it and moves to the first content item;
                                        // once content has started, play() is called instead.
                                        playNextItem();
                                    }
                                    else play();
                                }
                                else if (eventType == AdEvent.AdEventType.PAUSED) {
                                    Log.i("IMA", "enableControls");
                                }
                                else if (eventType == AdEvent.AdEventType.RESUMED) {
                                    Log.i("IMA", "disableControls");
                                }
                                else if (eventType == AdEvent.AdEventType.ALL_ADS_COMPLETED) {
                                    // After the last ad the manager is destroyed, the loader
                                    // released and the ad layer removed from the host layout.
                                    if (adsManager != null) adsManager.destroy();
                                    try {
                                        adsLoader.release();
                                    }
                                    catch (NoSuchMethodError e) {
                                        Log.e("IMA", "AdsLoader.release() not available, fallback to legacy API");
                                        adDisplayContainer.destroy();
                                    }
                                    mParentFrameLayout.removeView(frameLayout);
                                }
                            }
                        };

                        // The event listener goes on before init, whose LOADED event starts the
                        // ad.
                        adsManager.addAdEventListener(adEventListener);
                        AdsRenderingSettings adsRenderingSettings = imaSdkFactory.createAdsRenderingSettings();

                        adsManager.init(adsRenderingSettings);
                    }
                };
                adsLoader.addAdsLoadedListener(adsLoadedListener);

                // Destroys a manager left over from an earlier run of this same runnable before a
                // new request goes out.
                if (adsManager != null) {
                    adsManager.destroy();
                }

                // Create an AdsRequest object and specify the ad tag
                AdsRequest request = ImaSdkFactory.getInstance().createAdsRequest();
                request.setAdTagUrl(mCheckoutData.checkoutResponse.vast);

                // Do not fire VAST again via MediaPlayer
                mCheckoutData.checkoutResponse.vast = null;

                // The tag was copied into the request and then cleared on the checkout data, so
                // playCurrentItem does not also hand it to VOPlayer's own VAST support.
                adsLoader.requestAds(request);
            } catch (NoClassDefFoundError e) {
                // Without the IMA library the error is thrown before the tag is cleared, so
                // playNextItem continues and playCurrentItem passes the VAST URI to VOPlayer for
                // the first item.
                Log.i("IMA", "IMA SDK not found, fallback to VOPlayer VAST support");
                playNextItem();
            }
        }

        /**
         * Used by play() while the preroll is showing; does nothing until the ads manager has
         * loaded.
         */
        public void resume() {
            if (adsManager != null) {
                adsManager.resume();
            }
        }

        /**
         * Called from detechFromParentLayout; also releases the loader, falling back to destroying
         * the display container on IMA versions without release().
         */
        public void stop() {
            if (adsManager != null) {
                Log.i("IMA", "Stop requested");
                adsManager.destroy();
                adsManager = null;
                try {
                    adsLoader.release();
                }
                catch (NoSuchMethodError e) {
                    Log.e("IMA", "AdsLoader.release() not available, fallback to legacy API");
                    adDisplayContainer.destroy();
                }
            }
        }
    }

    /**
     * Set by play() and by every automatic start; onPrepared and startAfterPreroll start later
     * items right away while it is true.
     */
    private boolean didAutoPlay = false;
    /**
     * While true, playCurrentItem skips the switch notification and the VAST request, and
     * onPrepared skips onPlaybackReady; onPrepared clears it.
     */
    private boolean isAudioSwitching = false;
    /**
     * Recorded in onActivityPaused so onActivityResumed restarts the player only when it was
     * playing.
     */
    private boolean playingWhenPause;
    /**
     * Remembers that buffering began while paused, so the 100% buffering event restores Paused
     * instead of Playing.
     */
    private boolean pausedDuringBuffer = false;
    /**
     * In start-over mode startAfterPreroll starts at position 0 and the keep-alive request repeats
     * every 15 minutes.
     */
    private boolean isStartOverMode = false;
    private long lastSubtitleResumetime = 0;
    /**
     * Set by pause() and cleared by play() and playCurrentItem; while set, onBufferingUpdate
     * leaves the status alone so buffering events cannot turn a user pause back into Playing.
     */
    private boolean manualPause = false;

    /**
     * One instance per controller, so play() and detechFromParentLayout reach the same ads manager
     * the preroll created.
     */
    ImaSdkRunnable imaSdkRunnable = new ImaSdkRunnable();
    /**
     * Parallel arrays: decoderPatchValues[i] is the codec type applied when the device id string
     * contains decoderPatchKeys[i]; the NMAFMPCPARAM_ENCODER_TYPE parameter overrides them.
     */
    private final String[] decoderPatchKeys = new String[0];
    private final int[] decoderPatchValues = new int[0];

    /**
     * new Handler() binds to the calling thread's looper, so the first call has to come from a
     * thread that has one, such as the main thread.
     */
    public void setStartOverMode(boolean enable) {
        if (keepLiveAliveHandler == null) keepLiveAliveHandler = new Handler();
        this.isStartOverMode = enable;
        // The runnable is built once and reused; it reads isStartOverMode on each run, so turning
        // the mode off also stops a run that is already queued.
        if (keepLiveAlive == null) {
            keepLiveAlive = new Runnable() {
                @Override
                public void run() {
                    Log.d("setStartOverMode:", isStartOverMode + ",keep live alive");
                    if (isStartOverMode) {
                        try {
                            HashMap<String, String> header = new HashMap<>();
                            header.put("User-Agent", userAgent);
                            // Fetches the first adaptive HLS URL with the player's user agent and
                            // ignores the response; any exception, such as from missing checkout
                            // data, is printed and the chain continues.
                            NMAFNetworking.getSharedInstance().get(null, mCheckoutData.checkoutResponse.asset.hls.adaptive[0], header, new NMAFNetworking.NetworkCallback() { });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Re-posts itself 15 minutes later, that is 900000 ms.
                        keepLiveAliveHandler.postDelayed(this, TimeUnit.MINUTES.toMillis(15));
                    }
                    else {
                        keepLiveAliveHandler.removeCallbacks(this);
                    }
                }
            };
        }
        // Turning the mode on schedules the first run 15 minutes out; turning it off cancels any
        // pending run.
        if (isStartOverMode) {
            keepLiveAliveHandler.postDelayed(keepLiveAlive, TimeUnit.MINUTES.toMillis(15));
        }
        else {
            keepLiveAliveHandler.removeCallbacks(keepLiveAlive);
        }
    }

    @Override
    public PlaylistItem getCurrentItem() {
        // While the preroll runs, callers get a Slate item with an empty URL instead of a playlist
        // entry.
        return isInImaVast ? new PlaylistItem(PlaylistItem.ItemType.Slate, "", null) : super.getCurrentItem();
    }

    private boolean isInImaVast;

    @Override
    public void playNextItem() {
        // A preroll is tried only before the first item (index -1), only with a VAST tag and not
        // while one is in progress; every other call clears isInImaVast and lets the base class
        // advance the playlist.
        if (!isInImaVast && currentItemIndex == -1 && mCheckoutData != null && !TextUtils.isEmpty(mCheckoutData.checkoutResponse.vast)) {
            Log.i(LOGTAG, "Trying to play VAST");
            isInImaVast = true;
            if (statusListener != null)
                statusListener.onPlaybackSwitchToNext(getCurrentItem());
            // Listeners get the Slate placeholder first; ImaSdkRunnable then requests the ad or
            // calls playNextItem itself.
            imaSdkRunnable.run();
        }
        else {
            isInImaVast = false;
            super.playNextItem();
        }
    }

    @Override
    protected void playCurrentItem() {
        Context context = activityContext.get();
        // Without a player, a live context or a selected item the call returns and no listener is
        // notified.
        if (mediaPlayer == null || context == null || currentItem == null) return;
        Log.i(LOGTAG, "Trying to play " + currentItem.getUrl() + ", type=" + currentItem.getType().name());

        try {
            VOPlayer voPlayer = getMediaPlayer();
            // Reset clears the previous item's source so the data source, DRM and custom modes
            // below apply to a fresh player state.
            voPlayer.reset();
            HashMap<String, Object> map = new HashMap<>();

            // Audio track switches reuse this path and must not look like a move to a new item.
            if (statusListener != null && !isAudioSwitching) {
                statusListener.onPlaybackSwitchToNext(currentItem);
            }

            // A QA DNS override, when present, goes into the custom mode map applied further down.
            String dns = NMAFUtilities.getQaDns();
            if (dns != null) {
                Log.d(LOGTAG, "DNS is set to: " + dns);
                map.put("CustomDNSServers", dns);
            }

            // Widevine is configured only when the content is protected (VE checkout, detected
            // encryption or a DRM token) and the stream is Widevine or a TargetVideo. This
            // checks mCheckoutData, since playlist-only controllers reach here with null.
            if ((
                    mCheckoutData != null && mCheckoutData.checkoutType == NMAFBasicCheckout.ItemType.VE
                    || mCheckoutData != null && mCheckoutData.encrypted
                    || !TextUtils.isEmpty(currentItem.getDrmToken())
            ) && (
                    isWidevineEncrypted
                    || currentItem.getType().equals(PlaylistItem.ItemType.TargetVideo)
            )) {
                // Downloaded items carry their own license URL; otherwise the framework parameter
                // is used.
                if (mCheckoutData instanceof BasicCheckoutModels.NMAFCheckoutLocalDataImpl) this.widevineLicenseUrl = ((BasicCheckoutModels.NMAFCheckoutLocalDataImpl)mCheckoutData).downloadItem.drmLicenseUrl;

                // Support Widevine
                if (this.widevineLicenseUrl == null) widevineLicenseUrl = (String) NMAFFramework.getSharedInstance().getParameter(NMAFMediaPlayerController.NMAFMPCPARAM_WIDEVINE_LICENSE_URL, null);
                // Without a license URL the error is logged and preparation continues with no
                // Widevine setup.
                if (this.widevineLicenseUrl == null) {
                    Log.e(LOGTAG, "Video has Widevine DRM but license URL not set!");
                } else {
                    Log.i(LOGTAG, "Enable Widevine, license URL=" + this.widevineLicenseUrl);
                    VOWidevineAgent widevineAgent = getMediaPlayer().getAgentWidevine();
                    widevineAgent.setLicenseAcquisitionURL(widevineLicenseUrl);
                    // Downloaded content gets a persistent license, which is stored on the device;
                    // streamed content gets a temporary one.
                    widevineAgent.setLicenseAcquisitionType(mCheckoutData instanceof BasicCheckoutModels.NMAFCheckoutLocalDataImpl ? VOWidevineAgent.EDrmLicenseAcquisitionType.PERSISTENT : VOWidevineAgent.EDrmLicenseAcquisitionType.TEMPORARY);
                    // The DRM token is sent as a drmToken cookie on the license request.
                    if (!TextUtils.isEmpty(getCurrentItem().getDrmToken())) {
                        widevineAgent.setLicenseAcquisitionCookies(new String[] { "drmToken=" + getCurrentItem().getDrmToken() });
                    }
                }
            }

            // A track chosen through setAudioTrack is applied again to each new item;
            // setStatusType clears it on a close that is not a normal end.
            if (audioTrack != null) {
                Log.i(LOGTAG, "Applying audio track " + audioTrack);
                getMediaPlayer().setAudioTrack(audioTrack.code);
            }

            // Declares decode capability per codec: AVC up to 1920x1080 and HEVC up to 3840x2160,
            // each with 50 as the third VOPerformancePoint value.
            voPlayer.setPerformancePoints("video/avc", true, new VOPerformancePoint[] {new VOPerformancePoint(1920, 1080, 50)});
            voPlayer.setPerformancePoints("video/hevc", true, new VOPerformancePoint[] {new VOPerformancePoint(3840, 2160, 50)});

            // Entries in this map take effect only when setCustomMode is called in the streaming
            // branch below.
            map.put("DisableMaxPlayableHeight", 1);

            // Initialize local server adapter from NMAF framework
            if (server == null) {
                // A registered downloader module chooses the local server class; without it the
                // default playlist server is used. The server is created once and kept until a
                // close that is not a normal end.
                NMAFStreamDownloader module = (NMAFStreamDownloader) NMAFFramework.getModuleInstance(16);
                if (module != null) {
                    try {
                        // If reflection fails the trace is printed and server stays null.
                        server = (NMAFMediaPlayerPlaylistServer) module.suggestLocalServerClass().newInstance();
                    } catch (InstantiationException | IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } else {
                    server = new NMAFMediaPlayerPlaylistServer();
                }
            }

            // In audio-only mode surfaceView is null here, so no view is attached.
            voPlayer.setVideoView(surfaceView);

            // Reset manual pause flag
            manualPause = false;

            // Reset quality selection flag
            qualitySelected = false;

            // For Scrubbing Adaptor
            scrubbingDataLoaded = false;

            // Construct URI and do prepare() asynchronously
            if (mCheckoutData instanceof BasicCheckoutModels.NMAFCheckoutLocalDataImpl) {
                // Local content: the local URL is resolved on a background thread and the rest is
                // posted to handler, which re-checks player and context before setDataSource and
                // prepareAsync.
                Thread dataSourceThread = new Thread() {
                    @Override
                    public void run() {
                        String url = "";
                        if (mCheckoutData == null || !(mCheckoutData instanceof BasicCheckoutModels.NMAFCheckoutLocalDataImpl)) url = currentItem.getUrl();
                        else {
                            url = server.getLocalUrl(currentItem, ((BasicCheckoutModels.NMAFCheckoutLocalDataImpl)mCheckoutData).downloadItem);
                        }
                        try {
                            final Uri uri = Uri.parse(url);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    VOPlayer mPlayer = getMediaPlayer();
                                    Context context = activityContext == null ? null : activityContext.get();
                                    if (mPlayer != null && context != null) {
                                        try {
                                            mPlayer.setDataSource(context, uri);
                                            if (statusListener != null)
                                                statusListener.onBeforePrepare(NMAFMediaPlayerController.this);
                                            mPlayer.prepareAsync();
                                        } catch (IOException e) {
                                            // A bad local source marks the controller Error and
                                            // ends playback with InvalidStreamURL.
                                            setStatusType(StatusType.Error);
                                            if (statusListener != null)
                                                statusListener.onPlaybackFinished(FinishType.InvalidStreamURL, e);
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            if (statusListener != null)
                                statusListener.onPlaybackFinished(FinishType.InvalidStreamURL, e);
                        }

                    }
                }; // End of dataSourceThread
                dataSourceThread.start();
            }
            else {
                // Streaming content takes the item URL and prepares on the calling thread, with
                // the custom modes, codec choice and user agent set below.
                final String url = mCheckoutData == null || !(mCheckoutData instanceof BasicCheckoutModels.NMAFCheckoutLocalDataImpl)
                        ? currentItem.getUrl()
                        : server.getLocalUrl(currentItem, ((BasicCheckoutModels.NMAFCheckoutLocalDataImpl)mCheckoutData).downloadItem);
                Uri uri;
                try {
                    uri = Uri.parse(url);
                }
                catch (Exception e) {
                    if (statusListener != null) {
                        if (statusListener != null)
                            statusListener.onPlaybackFinished(FinishType.InvalidStreamURL, e);
                    }
                    return;
                }

                // setDataSource can throw IOException, which the outer catch turns into Error
                // status and an InvalidStreamURL finish.
                voPlayer.setDataSource(context, uri);

                // Each streamed item starts with start-over mode off; the check below turns it
                // back on only for overriding Main content.
                setStartOverMode(false);

                // VOPlayer handles the VAST only for the first item and only while the tag is
                // still on the checkout data, which is the case when the IMA path did not consume
                // it.
                if (getCurrentItemIndex() == 0 && mCheckoutData != null && !TextUtils.isEmpty(mCheckoutData.checkoutResponse.vast) && !isAudioSwitching) {
                    try {
                        voPlayer.adSetRequest(mCheckoutData.checkoutResponse.vast, VOPlayer.AdRequestType.AD_REQUEST_VAST_URI);
                    } catch (Exception e) {
                        Log.w(LOGTAG, "VAST set failed", e);
                    }
                }

                // When overriding content plays a Main URL different from the checkout's first
                // adaptive URL, event playlists are enabled and start-over mode begins.
                if (currentItem.getType() == PlaylistItem.ItemType.Main && isOverridingContent && ! currentItem.getUrl().equals(mCheckoutData.checkoutResponse.asset.hls.adaptive[0])) {
                    Log.i(LOGTAG, "Force enable startover mode");
                    voPlayer.setHttpStreamingEventPlaylistEnabled(true);
                    setStartOverMode(true);
                }

                // An explicit encoder type parameter wins; otherwise each matching patch key sets
                // CodecType, a later match overwriting an earlier one.
                String codecType = NMAFFramework.getSharedInstance().getParameter(NMAFMPCPARAM_ENCODER_TYPE, null);
                if (codecType == null) {
                    String deviceId = getDeviceIdentificationString();
                    for (int i = 0; i < decoderPatchKeys.length; i++) {
                        if (deviceId.contains(decoderPatchKeys[i])) {
                            Log.i(LOGTAG, "Apply custom decode type matching [" + decoderPatchKeys[i] + "]: " + decoderPatchValues[i]);
                            map.put("CodecType", decoderPatchValues[i]);
                        }
                    }
                } else {
                    // A non-numeric parameter throws NumberFormatException, which the IOException
                    // catch below does not handle.
                    map.put("CodecType", Integer.parseInt(codecType));
                }

                // Live checkouts get AdaptiveBitrateSensitivity 2.
                if (mCheckoutData != null && mCheckoutData.checkoutType == NMAFBasicCheckout.ItemType.Live) {
                    map.put("AdaptiveBitrateSensitivity", 2);
                }

                // Only Main items start an analytics session and take the pending scrubbing URL;
                // ads, slates and other types do not.
                if (currentItem.getType() == PlaylistItem.ItemType.Main) {
                    analyticsRunning = true;
                    analytics_startSession();
                    if (!TextUtils.isEmpty(scrubbingUrl)) {
                        voPlayer.setThumbnailUrl(scrubbingUrl, null, null);
                        scrubbingUrl = null;
                    }
                }
                // Typical bitrate hint of 2400000 bps, i.e. 2.4 Mbps.
                voPlayer.setHttpStreamingTypicalBitrate(2400000);

                // DisableMaxPlayableHeight is added unconditionally above, so in this branch the
                // map is never empty when it reaches this check.
                if (map.size() > 0) {
                    voPlayer.setCustomMode(map);
                }

                voPlayer.setUserAgent(userAgent);

                // onBeforePrepare receives the controller just before prepareAsync; onPrepared
                // continues the flow once the player is ready.
                if (statusListener != null) statusListener.onBeforePrepare(this);

                voPlayer.prepareAsync();
            }
        } catch (IOException e) {
            // Source failures become Error status plus an InvalidStreamURL finish.
            setStatusType(StatusType.Error);
            if (statusListener != null) {
                if (statusListener != null)
                    statusListener.onPlaybackFinished(FinishType.InvalidStreamURL, e);
            }
        }
    }

    @Override
    public void play() {
        // During the preroll, play resumes the ad instead of content.
        if (isInImaVast) {
            imaSdkRunnable.resume();
            return;
        }

        this.didAutoPlay = true;
        // A paused controller is marked Playing before the player is started below.
        if (statusType == StatusType.Paused)
            setStatusType(StatusType.Playing);
        // Still preparing: only the wish to play is recorded; onPrepared and startAfterPreroll
        // start playback when ready.
        if (statusType == StatusType.Starting || statusType == StatusType.Prepared || statusType == StatusType.Preparing) {
            this.shouldAutoPlay = true;
        } else {
            Context context = activityContext.get();
            // Playback starts only when audio focus is granted; otherwise nothing is started.
            if (context != null && requestAudioFocus(context)) {
                // A pending resume starts at resumeTime once and clears the flag; later calls use
                // plain start().
                if (this.resume && this.resumeTime != 0) {
                    resume = false;
                    try {
                        getMediaPlayer().startAt(this.resumeTime);
                    } catch (IllegalStateException ignored) { // Player not ready
                    }
                } else {
                    // Replaying the last item after it ended restarts the analytics session and
                    // the control proxy.
                    if (isLastItem() && !analyticsRunning) {
                        analytics_startSession();
                        if (controlProxy != null) controlProxy.resumeForPlaying();
                    }

                    try {
                        getMediaPlayer().start();
                    } catch (IllegalStateException ignored) { // Player not ready
                    }
                }
            }
        }

        // Any play request ends a manual pause, so onBufferingUpdate manages the status again.
        this.manualPause = false;
    }

    @Override
    public void stop() {
        if (mediaPlayer != null) {
            // isPlaybackEnded is cleared so the Closed transition below does the full teardown:
            // control proxy terminated, surface unsecured and local server stopped.
            this.isPlaybackEnded = false;
            try {
                VOPlayer mp = getMediaPlayer();
                mp.stop();
                mp.pause();
                mp.seekTo(0);
            } catch (Exception e) {
            }
        }

        // Skipped when already Closed, so listeners are not told about the same state twice.
        if (statusType != StatusType.Closed) setStatusType(StatusType.Closed);
    }

    @Override
    public void pause() {
        VOPlayer mp = getMediaPlayer();
        if (mp != null) {
            // The effect depends on the status: during start-up it toggles whether playback will
            // auto-start, when Paused it resumes through play() so the call acts as a toggle, and
            // otherwise it pauses the player.
            switch (statusType) {
                case Starting:
                case Preparing:
                case Prepared:
                    shouldAutoPlay = !shouldAutoPlay;
                    break;
                case Paused:
                    play();
                    break;
                default:
                    Context context = activityContext.get();
                    // The manual flag keeps buffering events from overriding the pause, and the
                    // audio focus listener is told about it as well.
                    this.manualPause = true;
                    if (audioFocusChangeListener != null)
                        ((AudioFocusChangeListener) this.audioFocusChangeListener).setManualPaused(true);
                    setStatusType(StatusType.Paused);
                    mp.pause();
                    break;
            }
        }
    }

    @Override
    public int getDuration() {
        // Returns 0 when the player is not in a state that has a duration.
        try {
            return getMediaPlayer().getDuration();
        } catch (IllegalStateException e) {
            Log.w(LOGTAG, "VOPlayer IllegalStateException");
            return 0;
        }
    }

    @Override
    public int getMovieLength() {
        return getDuration();
    }

    @Override
    public void seek(int postion) {
        // Seeking after the item ended restarts playback at the target: status goes back to
        // Playing, analytics and the control proxy resume, and startAt is used instead of seekTo.
        if (isPlaybackEnded) {
            this.isPlaybackEnded = false;
            if (controlProxy != null) controlProxy.resumeForPlaying();
            if (!analyticsRunning) {
                analyticsRunning = true;
                analytics_startSession();
            }
            setStatusType(StatusType.Playing);
            seekingPosition = postion;
            getMediaPlayer().startAt(postion);
        }
        else {
            seekingPosition = postion;
            getMediaPlayer().seekTo(postion);
        }
    }

    @Override
    public void setCurrentPosition(int msec) {
        // Negative positions are clamped, so -500 becomes 0.
        if (msec < 0) msec = 0;
        seekingPosition = msec;
        getMediaPlayer().seekTo(msec);
    }

    /**
     * Subtitle most recently applied; onBufferingUpdate re-applies it when subtitleItem has since
     * changed.
     */
    private SubtitleConfig.SubtitleConfigItem activeSubtitleItem;

    @Override
    public void setSubtitle(final SubtitleConfig.SubtitleConfigItem subtitleItem) {
        // Three cases: null hides subtitles and remembers the current one; a code other than the
        // remembered one loads that subtitle; the remembered code again just shows the hidden
        // subtitle.
        SubtitleConfig.SubtitleConfigItem[] availableSubtitles = getSubtitleList();
        final VOPlayer mPlayer = getMediaPlayer();

        // Clears the fallback TextView, which stays hidden in every branch below because the
        // player draws the subtitles.
        if (subtitleTextView != null) subtitleTextView.setText("");
        isSubtitleHidden = false;

        if (subtitleItem == null) {
            lastSubtitleItem = this.subtitleItem;
            this.subtitleItem = null;
            activeSubtitleItem = null;
            isSubtitleHidden = true;
            mPlayer.setSubtitleVisibility(false);
            if (subtitleTextView != null) subtitleTextView.setVisibility(View.GONE);
        } else if (availableSubtitles == null
                || lastSubtitleItem == null
                || !lastSubtitleItem.code.equals(subtitleItem.code)) {
            // Loading a new subtitle forgets the hidden one.
            lastSubtitleItem = null;
            activeSubtitleItem = subtitleItem;
            this.subtitleItem = subtitleItem;

            // WebVTT path, taken when the config asks for override, the checkout lists no
            // subtitles and the stream has tracks; the item code is a track language from
            // getSubtitleList.
            if (subtitleConfig.needOverride && mCheckoutData != null && mCheckoutData.checkoutResponse.subtitles == null && mPlayer.getSubtitleTracks() != null && mPlayer.getSubtitleTracks().length > 0) {
                Log.i(LOGTAG, "WebVTT setSubtitle: " + subtitleItem.code);
                activeSubtitleItem = this.subtitleItem;
                mPlayer.setSubtitleTrack(subtitleItem.code, 3);
                mPlayer.setSubtitleVisibility(true);
                if (subtitleTextView != null) subtitleTextView.setVisibility(View.GONE);
                mPlayer.enableSubtitlesOSD(true);
            } else {
                Context context = activityContext.get();

                // External path: any open file is closed and the cached SRT for this code is
                // opened, e.g. code en reads nmafmp_sub_en.srt in the cache directory.
                mPlayer.closeSubtitleFile();
                if (context != null) {
                    File subFile = new File(context.getCacheDir(), "nmafmp_sub_" + subtitleItem.code + ".srt");
                    try {
                        mPlayer.openSubtitleFile(subFile.getAbsolutePath());
                        if (subtitleTextView != null) subtitleTextView.setVisibility(View.GONE);
                        Log.i(LOGTAG, "Subtitle " + subFile.getAbsolutePath() + " opened");
                        // A second file, e.g. nmafmp_sub_en2.srt, is opened when url2 is set.
                        if (!TextUtils.isEmpty(subtitleItem.url2)) {
                            subFile = new File(context.getCacheDir(), "nmafmp_sub_" + subtitleItem.code + "2.srt");
                            mPlayer.openSubtitleFile(subFile.getAbsolutePath());
                            // Pick the CSS layout for the second subtitle file
                            subtitleType = "1".equals(subtitleItem.url2position) ? 2 : 1;
                            // url2position "1" gives subtitleType 2 and the POS_1 style, any other
                            // value gives type 1 and POS_0; both use the current font sizes.
                            if (surfaceView != null) surfaceView.setSubtitleCustomCSSStyling((subtitleType == 2 ? SUBTITLE_CSS_VIU_POS_1 : SUBTITLE_CSS_VIU_POS_0).replace("$0", subtitleFontSize).replace("$1", subtitleFontSize2));
                        }
                        mPlayer.setSubtitleVisibility(true);
                        mPlayer.enableSubtitlesOSD(true);
                    } catch (IOException e) {
                        // A missing or unreadable file leaves subtitles off while playback
                        // continues.
                        Log.e(LOGTAG, "Failed to open subtitle " + subFile.getAbsolutePath(), e);
                    } catch (UnsupportedOperationException e) {
                        Log.w(LOGTAG, "Subtitle format unsupported");
                    }
                }
            }
        } else {
            // Restore the previously hidden subtitle
            this.subtitleItem = lastSubtitleItem;
            // Same code as the hidden subtitle: it becomes active again and is shown without
            // reopening files.
            activeSubtitleItem = this.subtitleItem;
            lastSubtitleItem = null;
            mPlayer.setSubtitleVisibility(true);
            if (subtitleTextView != null) subtitleTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public SubtitleConfig.SubtitleConfigItem[] getSubtitleList() {
        // Builds the list from the player's own tracks under the same WebVTT condition as
        // setSubtitle; otherwise the base class list is returned.
        if (subtitleConfig.needOverride && mCheckoutData != null && mCheckoutData.checkoutResponse.subtitles == null && getMediaPlayer().getSubtitleTracks() != null && getMediaPlayer().getSubtitleTracks().length > 0) {
            List<SubtitleConfig.SubtitleConfigItem> out = new ArrayList<>();
            List<String> subtitles = Arrays.asList(availableSubtitles);

            for (VOSubtitleTrack st : getMediaPlayer().getSubtitleTracks()) {
                final SubtitleConfig.SubtitleConfigItem item = new SubtitleConfig.SubtitleConfigItem();

                if (isSubtitleEmbeded) {
                    // Embedded tracks get display names from the vttmappings.json asset, keyed by
                    // track language; the asset is read and parsed again for each track.
                    Map<String, String> language = new Gson().fromJson(readFromAssetsFile(activityContext.get(), "vttmappings.json"), new TypeToken<HashMap<String, String>>() {
                    }.getType());

                    String embeddedLanguage = language.get(st.getLanguage());
                    if (!TextUtils.isEmpty(embeddedLanguage)) {
                        item.en = embeddedLanguage;
                        item.zh = embeddedLanguage;
                    }
                }

                // Tracks without a mapped name fall back to the track name for both languages.
                if (TextUtils.isEmpty(item.zh)) item.zh = item.en = st.getName();
                item.code = st.getLanguage();

                // Marker URL; these items have no file and are selected by code.
                item.url = "#WebVTT";

                out.add(item);
            }

            return out.toArray(new SubtitleConfig.SubtitleConfigItem[out.size()]);
        } else return super.getSubtitleList();
    }

    @Override
    public NMAFMediaPlayerAudioTrackInfo[] getAudioTracks() {
        // The display name comes from the track language and the code from the track name;
        // setAudioTrack later selects by that code.
        VOAudioTrack[] tracks = getMediaPlayer().getAudioTracks();
        List<NMAFMediaPlayerAudioTrackInfo> out = new ArrayList<>();
        if (tracks != null) {
            for (VOAudioTrack s : tracks) {
                NMAFMediaPlayerAudioTrackInfo info = new NMAFMediaPlayerAudioTrackInfo();
                info.displayName = s.getLanguage();
                info.code = s.getName();
                info.inband = s.IsInband();
                out.add(info);
            }
        }

        return out.toArray(new NMAFMediaPlayerAudioTrackInfo[out.size()]);
    }

    @Override
    public void setAudioTrack(NMAFMediaPlayerAudioTrackInfo track) {
        // Stored so playCurrentItem applies the choice again to the next item.
        this.audioTrack = track;
        getMediaPlayer().setAudioTrack(track.code);
    }

    @Override
    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            // A pending seek target takes priority, so the reported position does not jump back
            // while the seek buffers.
            if (this.seekingPosition != 0) return this.seekingPosition;

            // mCurrentPlayingPosition is refreshed only while Playing; the player position is
            // returned either way.
            if (statusType == StatusType.Playing) {
                mCurrentPlayingPosition = getMediaPlayer().getCurrentPosition();
            } else {
                Log.d(LOGTAG, "Not playing, current Pos = " + mCurrentPlayingPosition);
            }
            return getMediaPlayer().getCurrentPosition();
        } else {
            Log.d(LOGTAG, "Player null");
            // -1 signals there is no player and is also stored as the last known position.
            return mCurrentPlayingPosition = -1;
        }
    }

    /**
     * Update the playback status, handling HDMI detection and cleanup on close.
     *
     * @param statusType
     */
    @Override
    protected void setStatusType(StatusType statusType) {
        // Each status change runs its side effects first, then the base class, then the field
        // update, the debug overlay and the listener.
        Log.i(LOGTAG, "setStatusType " + this.statusType.name() + " -> " + statusType.name());
        // Register / Unregister HDMI receiver at Playing
        if (statusListener != null && !allowExternalPlayback
                && this.statusType != StatusType.Playing && statusType == StatusType.Playing) {

            // Entering Playing from another state, with a listener and external playback
            // disallowed, means the item is no longer ended, the HDMI receiver is refreshed and an
            // already connected external display is reported.
            this.isPlaybackEnded = false;

            // Unregistering before the registration below keeps one registration across repeated
            // Playing transitions; the exception only signals it was not registered yet.
            if (hdmiBroadcastReceiver != null) {
                try {
                    Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext()).unregisterReceiver(hdmiBroadcastReceiver);
                } catch (IllegalArgumentException ignored) {

                }
                // The same receiver is registered again below.
            }
            if (isExternalDisplayConnected()) {
                Log.i(LOGTAG, "onExternalDisplayDetected in setStatus() 1");
                if (statusListener != null)
                    statusListener.onExternalDisplayDetected();
            }

            // A null framework base context makes requireNonNull throw NullPointerException.
            Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext()).registerReceiver(hdmiBroadcastReceiver,
                    new IntentFilter("android.intent.action.HDMI_PLUGGED"));
        }

        // Unregister HDMI receiver at Closed
        if (this.statusType != StatusType.Closed && statusType == StatusType.Closed) {
            // Entering Closed unregisters the receiver; with isPlaybackEnded set, a normal end
            // between items, the proxy is paused and the surface and local server are kept for the
            // next item.
            if (hdmiBroadcastReceiver != null) {
                try {
                    Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext()).unregisterReceiver(hdmiBroadcastReceiver);
                } catch (IllegalArgumentException ignored) {
                }
            }
            // Overriding content leaves the control proxy alone.
            if (this.controlProxy != null && !this.isOverridingContent) {
                if (this.isPlaybackEnded) {
                    this.controlProxy.pauseForPlaying();
                } else {
                    this.controlProxy.terminate();
                }
            }
            if (surfaceView != null && !this.isPlaybackEnded) {
                surfaceView.setSecure(false);
            }
            if (server != null && !this.isPlaybackEnded) {
                server.stopServer();
                server = null;
            }
        }
        // The chosen audio track survives a normal end but not a real close.
        if (statusType == StatusType.Closed && !this.isPlaybackEnded) {
            audioTrack = null;
        }
        super.setStatusType(statusType);

        // The previous status is captured so the listener receives both the old and the new value.
        StatusType originalType = this.statusType;
        this.statusType = statusType;
        // Debug overlay text is refreshed on each status change.
        updateOverlay();

        // Fire listener
        if (statusListener != null) {
            if (statusListener != null)
                statusListener.onPlaybackStatusChanged(originalType, statusType, currentItem);
        }

    }

    /**
     * Remove view from the VO player subtitle view from the root layout and release the player itself
     */
    @Override
    public void detechFromParentLayout() {
        // Tears everything down: ends analytics and releases the player, stops any preroll,
        // removes the views and cancels the keep-alive.
        super.detechFromParentLayout();

        Log.i(LOGTAG, "detechFromParentLayout");
        if (mediaPlayer != null) {
            Log.i(LOGTAG, "Release media player");
            try {
                // Errors during release are swallowed; mediaPlayer is nulled in finally so later
                // calls see no player.
                analytics_endSession();
                VOPlayer _player = getMediaPlayer();
                _player.reset();
                _player.setVideoView(null);
                _player.release();
            } catch (Exception e) {
            } finally {
                mediaPlayer = null;
            }
        }

        // Also stops an ad that is still running; the ad event handler checks mediaPlayer, which
        // is now null.
        imaSdkRunnable.stop();

        if (surfaceView != null)

        {
            Log.i(LOGTAG, "Detech views");
            try {
                // Views are removed from rootLayout, and the references are cleared even if
                // removal throws.
                rootLayout.removeView(surfaceView);
                rootLayout.removeView(subtitleTextView);
                if (debugOverlay != null) {
                    rootLayout.removeView(debugOverlay);
                }
            } catch (Exception e) {
            } finally {
                surfaceView = null;
                subtitleTextView = null;
                debugOverlay = null;
            }
        }

        if (controlProxy != null) {
            controlProxy.terminate();
        }

        // The keep-alive is cancelled and both references dropped; setStartOverMode recreates them
        // if called again.
        if (keepLiveAlive != null && keepLiveAliveHandler != null) {
            keepLiveAliveHandler.removeCallbacks(keepLiveAlive);
            keepLiveAlive = null;
            keepLiveAliveHandler = null;
        }
    }

    @Override
    public int getBitrate() {
        // Bitrate of the alternate the player is currently using.
        return getMediaPlayer().getHttpStreamingAlternateBitrate();
    }

    @Override
    public void reset() {
        // An IllegalStateException from the player is ignored so the controller still reaches
        // Closed.
        if (mediaPlayer != null) {
            try {
                getMediaPlayer().reset();
            } catch (IllegalStateException e) {
            }
        }

        // Clearing the item before Closed means listeners receive a null item in
        // onPlaybackStatusChanged.
        currentItem = null;
        setStatusType(StatusType.Closed);
    }

    @Override
    public void setScalingMode(ScalingMode scalingMode) {
        // Ignored, and not remembered, while there is no player; surfaceCreated applies
        // getScalingMode() to a new player.
        if (mediaPlayer == null) return;

        this.scalingMode = scalingMode;
        // Maps enum ordinal to the VOPlayer display mode, ordinals 0, 1 and 2 giving modes 0, 1
        // and 2; a fourth enum constant would throw ArrayIndexOutOfBoundsException.
        getMediaPlayer().changeDisplayMode(new int[]{
                0
                , 1
                , 2
        }[scalingMode.ordinal()]);
    }

    /**
     * Move the surface and subtitle views to a new parent layout
     */
    @Override
    public void resetSurfaceView(FrameLayout frameLayout) {
        // The player lets go of the old view before it moves, and gets it back below under the new
        // parent.
        if (mediaPlayer != null)

        {
            // Release old surface view
            getMediaPlayer().setVideoView(null);
        }

        if (surfaceView != null)

        {
            mParentFrameLayout.removeView(surfaceView);
            mParentFrameLayout.removeView(subtitleTextView);
        }

        // The new parent is stored even when the context is gone and nothing is attached to it.
        mParentFrameLayout = frameLayout;
        Context context = activityContext == null ? null : activityContext.get();
        if (context == null) return;

        // Same placement as the initial setup: surface at index 0 filling the layout, subtitle
        // view at index 1 centred at the bottom with a 10dp margin.
        if (surfaceView != null) {
            // Attach surface view to the new layout
            mParentFrameLayout.addView(surfaceView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            layoutParams.bottomMargin = (int) (context.getResources().getDisplayMetrics().density * 10); // 10dp
            mParentFrameLayout.addView(subtitleTextView, 1, layoutParams);

            // The secure flag is set again before the view is given back to the player.
            if (mediaPlayer != null) {
                // Set new surface view
                surfaceView.setSecure(true);
                getMediaPlayer().setVideoView(surfaceView);
            }
        }
    }

    @Override
    public VOPlayer getMediaPlayer() {
        return (VOPlayer) mediaPlayer;
    }

    /**
     * 99999999 is used as no cap; setMaximumBitrate maps 0 to it and onPrepared applies it to each
     * item.
     */
    private int maxBitrate = 99999999;
    /**
     * True after setQuality picks an alternate; cleared by setQuality(null) and by each
     * playCurrentItem, and reported inverted by isABR.
     */
    private boolean qualitySelected = false;

    /**
     * Specify the maximum bitrate if any, implement with {@link VOPlayer#setHttpStreamingMaximumBitrate(int)}
     * @param bps bit per second, use 0 for automatic quality selection
     */
    @Override
    public void setMaximumBitrate(int bps) {
        // 0 means automatic: setMaximumBitrate(0) stores 99999999, while 3000000 caps at 3 Mbps.
        // The value is kept for later items even when there is no player.
        if (bps == 0) bps = 99999999;
        maxBitrate = bps;
        if (mediaPlayer != null) getMediaPlayer().setHttpStreamingMaximumBitrate(bps);
    }

    @Override
    public void seekToEndOfLiveStream() {
        if (mediaPlayer == null) return;
        // A two-element seekable range is required; anything else falls back to the base class.
        int[] seekRange = getMediaPlayer().getHttpStreamingSeekableRange();
        if (seekRange == null || seekRange.length != 2) {
            super.seekToEndOfLiveStream();
        }
        else {
            // Calculate seeking range based on VOPlayer API
            Log.i(LOGTAG, "seekToEndOfLiveStream: " + seekRange[0] + "<->" + seekRange[1] + ", value=" + (seekRange[1] - seekRange[0]) + ", pos=" + getMediaPlayer().getCurrentPosition() + ", abspos=" + getMediaPlayer().getCurrentPositionAbsolute());
            // Seeks to the width of the range, the live edge measured from the window start: a
            // range of 120000 to 1920000 seeks to 1800000.
            getMediaPlayer().seekTo(seekRange[1] - seekRange[0]);
        }
    }

    /**
     * Lock playback to the alternate with the highest bitrate
     */
    @Override
    public void lockToMaximumAlternate() {
        VOAlternateInfo[] alternates;
        alternates = getMediaPlayer().getAlternatesInfo();
        // maxWidth holds the highest bitrate seen: for alternates at 800000, 2400000 and 1200000
        // bps the loop ends with selected = 1. With no alternates selected stays -1, the index
        // setQuality uses for ABR.
        int maxWidth = -1, selected = -1;

        for (int i = 0; i < alternates.length; i++) {
            if (alternates[i].getBitrate() > maxWidth) {
                maxWidth = alternates[i].getBitrate();
                selected = i;
            }
        }

        getMediaPlayer().setHttpStreamingMaximumBitrate(0);
        getMediaPlayer().setAlternateByIndex(selected);
    }

    private TextView debugOverlay = null;

    @Override
    public void enableDebugOverlay() {
        // Created once and appended on top of the current parent; updateOverlay fills its text.
        Context context = activityContext == null ? null : activityContext.get();

        if (debugOverlay == null && context != null) {
            debugOverlay = new TextView(context);
            debugOverlay.setTextColor(Color.MAGENTA);
            mParentFrameLayout.addView(debugOverlay);
        }
    }

    @Override
    public void disableDebugOverlay() {
        if (debugOverlay != null) {
            // The field is cleared before removal so updateOverlay stops writing to it at once.
            TextView overlay = debugOverlay;
            debugOverlay = null;
            rootLayout.removeView(overlay);
        }
    }

    private void updateOverlay() {
        Context context = activityContext == null ? null : activityContext.get();
        // The overlay is updated only when enabled and with a player, checkout data and a live
        // context.
        if (debugOverlay == null || mediaPlayer == null || mCheckoutData == null || context == null) return;
        VOPlayer mPlayer = getMediaPlayer();
        StringBuffer sb = new StringBuffer(4096);

        sb.append("Player: ");
        try {
            sb.append(VOPlayer.getSdkVersion(context));
        } catch (VOException e) {
            sb.append(e.getMessage());
        }
        sb.append("\n");

        // Display resolution
        if (displayMetrics == null) {
            // Both display values are cached; the display mode needs API 23 and is read only
            // there.
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        if (displayMode == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                DisplayManager mDisplayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                displayMode = mDisplayManager.getDisplay(Display.DEFAULT_DISPLAY).getMode();
            }
        }

        sb.append("Device: ").append(Build.FINGERPRINT).append("\n");
        sb.append("ID: ").append(NMAFUUID.getDeviceUUID()).append("\n");
        sb.append("Codec: ").append(getCodecTypeString(mPlayer.getCodecsType())).append("\n");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sb.append("Resolution: Logical=").append(displayMetrics.widthPixels).append("x").append(displayMetrics.heightPixels).append(" Physical=").append(displayMode.getPhysicalWidth()).append("x").append(displayMode.getPhysicalHeight()).append("\n");
        }
        sb.append("UID: ");
        // Module instance 2 is cast to the user identity interface; when absent a placeholder text
        // is shown.
        NMAFBaseModule.UserIdentityInterface uid = (NMAFBaseModule.UserIdentityInterface) NMAFFramework.getModuleInstance(2);
        if (uid == null) sb.append("(No UserIdentify module loaded)");
        else sb.append(uid.getUserId());
        sb.append("\n");

        sb.append("Product: ").append(mCheckoutData.productId).append(" Playback Item: ");
        // Item position is shown 1-based, so index 0 of a 3-item playlist shows 1/3.
        if (currentItem == null) sb.append("(None)");
        else sb.append(currentItemIndex + 1).append("/").append(playList.size()).append(" - ").append(currentItem.getType().name());
        sb.append("\n");

        sb.append("Status: ").append(getStatusType().name()).append(" ");
        // Position calls can throw in some player states; the status line is then left without
        // them.
        try {
            sb.append(mPlayer.getCurrentPosition()).append("(").append(mPlayer.getCurrentPositionAbsolute()).append(")/").append(mPlayer.getDuration());
        }
        catch (Exception ignored) {

        }
        sb.append(" PTS: " + mPlayer.getCurrentPTS() + " Rate: " + mPlayer.getPlaybackSpeed());
        sb.append("\n");

        sb.append("Current Layer: ");
        sb.append(mPlayer.getVideoWidth()).append("x").append(mPlayer.getVideoHeight()).append("@").append(mPlayer.getHttpStreamingAlternateBitrate());
        sb.append("\n");

        try {
            sb.append("Bandwidth: ").append(mPlayer.getHttpStreamingCurrentBitrate()).append("\n");
            sb.append("Buffer: ").append(mPlayer.getCurrentBufferLevel()).append("\n");
        }
        catch (Exception ignored) {

        }

        debugOverlay.setText(sb);
    }

    private String getCodecTypeString(int codecType) {
        // Names for the player's codec type numbers, used in logs and the overlay; unlisted values
        // print as Unknown (n), e.g. Unknown (9).
        String codecString = null;
        switch (codecType) {
            case -1:
                codecString = "UNKNOWN";
                break;
            case 0:
                codecString = "DEFAULT";
                break;
            case 1:
                codecString = "HW_MC_TU";
                break;
            case 2:
                codecString = "HW_MC_NT";
                break;
            case 3:
                codecString = "HW_SF_TU";
                break;
            case 4:
                codecString = "HW_SF_NT";
                break;
            case 5:
                codecString = "SW";
                break;
            case 6:
                codecString = "AML";
                break;
            case 7:
                codecString = "HW_MC_TU_TV";
                break;
            default:
                codecString = "Unknown (" + codecType + ")";
                break;
        }
        return codecString;
    }

    public void skipVAST() {
        // Asks the player to skip the media it is playing; does nothing without a player.
        VOPlayer mPlayer = getMediaPlayer();
        if (mPlayer != null) {
            mPlayer.skipMedia();
        }
    }

    public void setAudioOnly(boolean audioOnly) {
        // Has to be set before initSurfaceViewRunnable runs to decide whether views are created.
        this.isAudioOnly = audioOnly;
    }

    public boolean isAudioOnly() {
        return this.isAudioOnly;
    }

    public void setSubtitleFontSize(String fontSize) {
        // One size for both subtitle files.
        setSubtitleFontSize(fontSize, fontSize);
    }

    public void setSubtitleFontSize(String fontSize, String fontSize2) {
        this.subtitleFontSize = fontSize;
        this.subtitleFontSize2 = fontSize2;
        if (surfaceView != null) {
            // Re-applies the template of the current subtitleType with the new sizes; before the
            // surface exists the sizes are only stored and used when it is created.
            surfaceView.setSubtitleCustomCSSStyling(new String[] {SUBTITLE_CSS_DEFAULT, SUBTITLE_CSS_VIU_POS_0, SUBTITLE_CSS_VIU_POS_1}[subtitleType].replace("$0", fontSize).replace("$1", fontSize2));
        }
    }

    public String getSubtitleFontSize() {
        return subtitleFontSize;
    }

    public String getSubtitleFont2Size() {
        return subtitleFontSize2;
    }

    public void setOverlayShowing(boolean showing) {
        if (surfaceView != null) {
            // Moves the player's UI layer on top or back; ignored until the surface view exists.
            this.overlayShowing = showing;
            surfaceView.setUIOnTop(showing);
        }
    }

    public boolean isOverlayShowing() {
        return overlayShowing;
    }

    @Override
    public boolean isPrimaryContentPlaying() {
        VOPlayer mPlayer = getMediaPlayer();
        if (mPlayer != null) {
            try {
                return mPlayer.isPrimaryContentPlaying();
            }
            catch (IllegalArgumentException e) {
                Log.w(LOGTAG, "isPrimaryContentPlaying failed, assume true", e);
                // An IllegalArgumentException from the player is treated as primary content
                // playing; with no player the answer is false.
                return true; // Assume primary content is playing
            }
        }
        return false;
    }

    @Override
    public NMAFMediaPlayerQuality[] getQualities() {
        // Alternates are read only while Playing, Paused or Interrupted; before that the base
        // class answers.
        if (statusType != StatusType.Playing && statusType != StatusType.Paused && statusType != StatusType.Interrupted) {
            return super.getQualities();
        }

        VOAlternateInfo[] infos = getMediaPlayer().getAlternatesInfo();
        List<NMAFMediaPlayerQuality> out = new ArrayList<>();
        // With no alternate info a single all-zero entry is returned.
        if (infos == null) {
            NMAFMediaPlayerQuality item = new NMAFMediaPlayerQuality();
            item.width = 0;
            item.height = 0;
            item.bitrate = 0;
            item.framerate = 0;
            out.add(item);
        }
        else {
            for (VOAlternateInfo info : infos) {
                // Skip alternates above the maximum bitrate
                if (this.maxBitrate < info.getBitrate()) continue;
                // With maxBitrate 3000000, an alternate at 5000000 bps is left out of the list.
                NMAFMediaPlayerQuality item = new NMAFMediaPlayerQuality();
                item.width = info.getVideoWidth();
                item.height = info.getVideoHeight();
                item.bitrate = info.getBitrate();
                item.framerate = info.getFrameRate();
                out.add(item);
            }
        }
        return out.toArray(new NMAFMediaPlayerQuality[out.size()]);
    }

    @Override
    public NMAFMediaPlayerQuality getQuality() {
        // Returns the selected alternate while Playing, Paused or Interrupted, a zeroed entry when
        // there is no info, and the base class answer otherwise, including when no alternate is
        // marked selected.
        if (statusType == StatusType.Playing || statusType == StatusType.Paused || statusType == StatusType.Interrupted) {
            VOAlternateInfo[] infos = getMediaPlayer().getAlternatesInfo();
            if (infos == null) {
                NMAFMediaPlayerQuality item = new NMAFMediaPlayerQuality();
                item.width = 0;
                item.height = 0;
                item.bitrate = 0;
                item.framerate = 0;
                return item;
            }
            for (VOAlternateInfo info : infos) {
                if (info.IsSelected()) {
                    NMAFMediaPlayerQuality item = new NMAFMediaPlayerQuality();
                    item.width = info.getVideoWidth();
                    item.height = info.getVideoHeight();
                    item.bitrate = info.getBitrate();
                    item.framerate = info.getFrameRate();
                    return item;
                }
            }
        }
        return super.getQuality();
    }

    @Override
    public void setQuality(NMAFMediaPlayerQuality value) {
        // Quality changes are ignored outside Playing, Paused and Interrupted.
        if (statusType == StatusType.Playing || statusType == StatusType.Paused || statusType == StatusType.Interrupted) {
            NMAFMediaPlayerQuality[] alternates = getQualities();
            int index = -1;
            // null returns to automatic selection through index -1.
            if (value == null) {
                Log.i(LOGTAG, "setQuality(null): Set ABR");
                qualitySelected = false;
                getMediaPlayer().setAlternateByIndex(-1);
            } else if ((index = Arrays.asList(alternates).indexOf(value)) > -1) {
                // The match uses NMAFMediaPlayerQuality.equals against the list from getQualities,
                // and its position there becomes the player's alternate index.
                Log.i(LOGTAG, "setQuality(" + value + "): Set Alternate #" + index + " " + alternates[index]);
                qualitySelected = true;
                getMediaPlayer().setAlternateByIndex(index);
            } else Log.w(LOGTAG, "setQuality(" + value + "): Alternate NOT FOUND");
        }
    }

    @Override
    public boolean isABR() {
        return !qualitySelected;
    }

    // Performance measurements

    @Override
    public void setRate(double rate) {
        // Playback speed is applied only when a player exists.
        VOPlayer mPlayer = getMediaPlayer();
        if (mPlayer != null) {
            mPlayer.setPlaybackSpeed(rate);
        }
    }

    @Override
    public double getRate() {
        VOPlayer mPlayer = getMediaPlayer();
        return mPlayer != null ? mPlayer.getPlaybackSpeed() : 0.0;
    }

    @Override
    public long getPTS() {
        VOPlayer mPlayer = getMediaPlayer();
        return mPlayer != null ? mPlayer.getCurrentPTS() : 0;
    }

    @Override
    public void setScrubbingUrl(String url) {

        // Once the status is past Preparing in StatusType order and the last item is playing, the
        // URL goes straight to the player if there is one; otherwise it waits for playCurrentItem.
        if (this.statusType.ordinal() > StatusType.Preparing.ordinal() && isLastItem()) {
            if (mediaPlayer != null) getMediaPlayer().setThumbnailUrl(url, null, null);
        }
        else this.scrubbingUrl = url;
    }

    private boolean scrubbingDataLoaded = false;

    @Override
    public boolean isScrubbingAvailable() {
        // Becomes true when the player reports scrubbing data available; playCurrentItem resets it
        // for each item.
        return scrubbingDataLoaded;
    }

    @Override
    public Bitmap getScrubbingImage(long location) {
        // location is narrowed to int; the result is null without a player.
        return mediaPlayer != null ? getMediaPlayer().getFrameAt((int)location) : null;
    }

    /**
     * Overridden methods from SurfaceHolder.Callback interface
     */

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The player is created only on the first call; later surface re-creations only lead to
        // surfaceChanged attaching the view again.
        Log.i(LOGTAG, "surfaceCreated");
        Context context = activityContext.get();
        if (context == null) return;

        if (mediaPlayer == null) {
            VOPlayer player = new VOPlayer(context);
            mediaPlayer = player;
            try {
                Log.i(LOGTAG, "VOPlayer version=" + VOPlayer.getSdkVersion(context));
                Log.i(LOGTAG, "Device ID String=" + getDeviceIdentificationString());
            } catch (Exception unused) {
                Log.i(LOGTAG, "Unable to retrieve VOPlayer version");
            }
            // Keeps the screen on during playback.
            player.setScreenOnWhilePlaying(true);

            // Set listeners
            player.setOnPreparedListener(this);
            player.setOnBufferingUpdateListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setOnInformationListener(this);
            player.setOnVideoSizeChangedListener(this);
            player.setOnSeekCompleteListener(this);
            player.setOnDownloadUpdateListener(this);

            // Applies the remembered scaling mode now that a player exists, and starts from
            // Closed.
            setScalingMode(getScalingMode());
            setStatusType(StatusType.Closed);

            // Setup the playlist
            if (mCheckoutData != null) {
                // Checkout + Resume
                buildPlaylist();

                // bookmark is in seconds: 95 gives resumeTime 95000 ms, and negatives become 0.
                if (resume) {
                    resumeTime = mCheckoutData.checkoutResponse.bookmark * 1000L;
                    if (resumeTime < 0) resumeTime = 0;
                    // Skip all non-main content
                    if (resumeTime > 0) {
                        // A positive resume point drops every non-Main item, such as ads or
                        // slates, so playback goes straight to the content.
                        List<PlaylistItem> itemList = new ArrayList<>();
                        for (PlaylistItem item : playList) {
                            if (item.getType() != PlaylistItem.ItemType.Main) {
                                itemList.add(item);
                            }
                        }
                        playList.removeAll(itemList);
                    }
                }
            }

            // Index -1 lets playNextItem try a preroll before the first item.
            currentItemIndex = -1;
            playNextItem();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Called after surfaceCreated and on each size or format change; it expects surfaceView
        // and the player to exist.
        Log.i(LOGTAG, "surfaceChanged, surfaceView=" + surfaceView + " valid=" + surfaceView.isSurfaceValid());
        // Attach the surface view to the player
        surfaceView.setSecure(true);
        getMediaPlayer().setVideoView(surfaceView);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player drops the view; onActivityResumed, surfaceChanged or resetSurfaceView give it
        // back.
        Log.i(LOGTAG, "surfaceDestroyed, surfaceView=" + surfaceView);
        // release old surface view
        if (mediaPlayer != null) getMediaPlayer().setVideoView(null);
    }

    /**
     * Overridden methods from VOPlayer.OnPreparedListener interface
     */
    @Override
    public void onPrepared(final VOPlayer mp) {
        // Listeners hear about readiness first, then the bitrate cap, display mode 0 and the
        // surface are applied. Main items go on through subtitle detection into startUp; other
        // items start or pause right here.
        Log.i(LOGTAG, "onPrepared: current type = " + currentItem.getType().name() + ", surfaceView valid = " + (surfaceView != null && surfaceView.isSurfaceValid()));
        setStatusType(StatusType.Prepared);
        if (statusListener != null && ! isAudioSwitching) statusListener.onPlaybackReady(currentItem);
        // The audio switch is over once the re-prepared item is ready.
        isAudioSwitching = false;
        Log.i(LOGTAG, "VOPlayer codec: " + getCodecTypeString(mp.getCodecsType()));
        mp.setHttpStreamingMaximumBitrate(maxBitrate);
        mp.changeDisplayMode(0);

        if (! isAudioOnly) {
            this.surfaceView.setSecure(true);
            mp.setVideoView(this.surfaceView);
        }

        if (currentItem.getType() == PlaylistItem.ItemType.Main) {
            Runnable startUp = new Runnable() {
                @Override
                public void run() {
                    Context context = activityContext == null ? null : activityContext.get();
                    // The runnable can run later; if the controller was released meanwhile it
                    // stops without starting playback.
                    if (mediaPlayer == null || context == null) {
                        Log.e(LOGTAG, "media player no longer available (2), stop processing");
                        detectSubtitleTask = null;
                        return;
                    }

                    SubtitleConfig.SubtitleConfigItem subtitle;
                    // A null list is normalised to empty, which turns subtitles off below.
                    if (availableSubtitles == null) availableSubtitles = new String[0];
                    // Selection order: the subtitle already in use, the only entry when it is the
                    // unspecified "def", the first configured subtitle when the WebVTT path is
                    // inactive, or else a WebVTT track chosen by device language.
                    if (availableSubtitles.length > 0 && !isSubtitleHidden) {
                        // Check for previously selected subtitle
                        if (NMAFMediaPlayerController.this.subtitleItem != null) {
                            subtitle = NMAFMediaPlayerController.this.subtitleItem;
                        } else if (availableSubtitles.length == 1 && availableSubtitles[0].equals("def")) {
                            // Subtitles available does not specified codes
                            subtitle = getSubtitleList()[0];
                        } else if (mCheckoutData.checkoutResponse.subtitles == null && (!NMAFMediaPlayerControllerBaseClass.subtitleConfig.needOverride || mCheckoutData.checkoutResponse.subtitles != null || mp.getSubtitleTracks() == null || mp.getSubtitleTracks().length <= 0)) {
                            subtitle = subtitleConfig.subtitle[0];
                        } else {
                            subtitle = null;
                            // WebVTT default subtitle selection by device language
                            SubtitleConfig.SubtitleConfigItem[] vttSubtitles = getSubtitleList();
                            // A device language of zh-HK walks subtitleSelectOrdering_zh; a
                            // language such as fr matches neither list and takes the first track.
                            final String langCode = NMAFLanguageUtils.getSharedInstance().getLanguage();
                            if (!TextUtils.isEmpty(langCode)) {

                                if (langCode.startsWith("zh")) {
                                    for (String code : subtitleSelectOrdering_zh) {
                                        subtitle = findSubtitleByCode(vttSubtitles, langCode, code);
                                        if (subtitle != null) break;
                                    }
                                } else if (langCode.startsWith("en")) {
                                    for (String code : subtitleSelectOrdering_en) {
                                        subtitle = findSubtitleByCode(vttSubtitles, langCode, code);
                                        if (subtitle != null) break;
                                    }
                                }

                            }

                            // Falls back to the first WebVTT entry, which expects getSubtitleList
                            // to have returned at least one.
                            if (subtitle == null) subtitle = vttSubtitles[0];
                        }

                        // Remember the subtitle for playback
                        subtitleItem = subtitle;
                        activeSubtitleItem = subtitle;
                        setSubtitle(subtitle);
                    } else {
                        // No subtitles, or subtitles hidden: all subtitle state is cleared.
                        subtitle = activeSubtitleItem = null;
                        subtitleItem = null;
                        lastSubtitleItem = null;
                    }

                    if (statusListener != null) {
                        if (statusListener != null)
                            statusListener.onPlaybackInformation(InfoType.SubtitleRetrieved, 0);
                    }

                    // Starting is set before the actual start, and the surface is attached again
                    // to the player.
                    setStatusType(StatusType.Starting);
                    if (!isAudioOnly) {
                        VOPlayer mPlayer = getMediaPlayer();
                        surfaceView.setSecure(true);
                        mPlayer.setVideoView(surfaceView);
                    }
                    // Replace the jumpstart point from response data
                    if (isLastItem() && (!resume || resumeTime == 0) && mCheckoutData != null && mCheckoutData.checkoutResponse.jumpstart > 0) {
                        // A jumpstart from the checkout response, in seconds, applies to the last
                        // item when no resume point is pending: jumpstart 30 starts at 30000 ms.
                        resumeTime = mCheckoutData.checkoutResponse.jumpstart * 1000L;
                        resume = true;
                    }
                    // startAfterPreroll runs whether or not a VAST tag or the IMA classes are
                    // present.
                    if (mCheckoutData == null || TextUtils.isEmpty(mCheckoutData.checkoutResponse.vast)) startAfterPreroll();
                    else {
                        try {
                            Class.forName("com.google.ads.interactivemedia.v3.api.AdsManager");
                            startAfterPreroll();
                        } catch (ClassNotFoundException e) {
                            startAfterPreroll();
                        }
                    }
                    detectSubtitleTask = null;
                }
            };

            // With no tracks in the stream, external subtitles are detected and startUp follows;
            // embedded tracks seen for the first time become the available list and switch the
            // config to WebVTT override.
            isSubtitleEmbeded = false;
            if (getMediaPlayer().getSubtitleTracks() == null || getMediaPlayer().getSubtitleTracks().length == 0)
                detectSubtitles(startUp); // External subtitles

            else if (availableSubtitles == null) {
                Log.i(LOGTAG, "Embedded subtitle tracks detected!");
                List<String> subtitles = new ArrayList<>();
                for (VOSubtitleTrack tr : getMediaPlayer().getSubtitleTracks()) {
                    // Stops if the controller closed while tracks are listed; startUp is then not
                    // posted.
                    if (statusType == StatusType.Closed) {
                        Log.e(LOGTAG, "media player no longer available (1), stop processing");
                        return;
                    }

                    Log.i(LOGTAG, "Subtitle Track name=" + tr.getName() + " lang=" + tr.getLanguage());
                    subtitles.add(tr.getLanguage());
                }
                // Track language codes become the available subtitles, e.g. ["eng", "chi"], and
                // the configured list is emptied.
                availableSubtitles = subtitles.toArray(new String[subtitles.size()]);
                subtitleConfig.subtitle = new SubtitleConfig.SubtitleConfigItem[]{};
                subtitleConfig.needOverride = true;
                isSubtitleEmbeded = true;
                // Posted to handler instead of running inline, so startUp runs as a separate
                // message.
                handler.post(startUp);
            }
        } else {
            // Non-Main items start at once when autoplay was requested or has happened, and
            // otherwise park as Paused; the subtitle view stays hidden.
            setStatusType(StatusType.Starting);
            if (! isAudioOnly) {
                this.surfaceView.setSecure(true);
                mp.setVideoView(this.surfaceView);
            }
            if (subtitleTextView != null) subtitleTextView.setVisibility(View.GONE);
            if (didAutoPlay || this.shouldAutoPlay) {
                this.didAutoPlay = true;
                setStatusType(StatusType.Playing);
                getMediaPlayer().start();
            }
            else {
                setStatusType(StatusType.Paused);
            }
            if (surfaceView != null) surfaceView.setVisibility(View.VISIBLE);
        }
    }

    private void startAfterPreroll() {
        // Final step for Main items: starts or parks playback depending on whether play was
        // requested. Resume goes to resumeTime via startAt; with no autoplay the resume flag is
        // kept so a later play() still jumps there.
        if (this.resume && this.resumeTime != 0) {
            Log.i(LOGTAG, "Resume to " + resumeTime + " (2)");
            if (didAutoPlay || this.shouldAutoPlay) {
                this.resume = false;
                this.didAutoPlay = true;
                setStatusType(StatusType.Playing);
                getMediaPlayer().startAt(this.resumeTime);
            } else {
                setStatusType(StatusType.Paused);
            }
        } else {
            if (didAutoPlay || this.shouldAutoPlay) {
                this.didAutoPlay = true;
                setStatusType(StatusType.Playing);
                // Start from the beginning in start over mode
                if (this.isStartOverMode) {
                    getMediaPlayer().startAt(0.0);
                } else getMediaPlayer().start();
            } else {
                setStatusType(StatusType.Paused);
            }
        }
    }

    private SubtitleConfig.SubtitleConfigItem findSubtitleByCode(SubtitleConfig.SubtitleConfigItem[] vttSubtitles, String langCode, String compare) {
        // Prefix match on the item code; the first matching item in list order wins.
        for (SubtitleConfig.SubtitleConfigItem item : vttSubtitles) if (item.code.startsWith(compare)) return item;
        return null;
    }

    /**
     * Overridden methods from VOPlayer.OnBufferingUpdateListener interface
     */
    @Override
    public void onBufferingUpdate(VOPlayer mp, int percent) {
        Log.i(LOGTAG, "onBufferingUpdate: " + percent + "%");
        // 100% means any seek has landed, so getCurrentPosition falls back to the player position.
        if (percent == 100) {
            seekingPosition = 0;
        }

        // Unless the user paused, 0% moves to Interrupted and other values to Playing; an
        // Interrupted controller returns to Playing or Paused only at 100%.
        if (!manualPause) {
            if (getStatusType() != StatusType.Interrupted) {
                // Remembers a pause in effect when buffering began: Paused then 0% gives
                // Interrupted with the flag set, and the later 100% pauses the player again.
                pausedDuringBuffer = getStatusType() == StatusType.Paused;
                if (pausedDuringBuffer) Log.i(LOGTAG, "Abnormal: paused should not buffer?");
                setStatusType(percent == 0 ? StatusType.Interrupted : StatusType.Playing);
            } else if (percent == 100) {
                if (pausedDuringBuffer) {
                    setStatusType(StatusType.Paused);
                    mp.pause();
                } else setStatusType(StatusType.Playing);
                lastSubtitleResumetime = 0;

                // A subtitle change made while buffering is applied again once playback resumes.
                if (activeSubtitleItem != subtitleItem) {
                    Log.i(LOGTAG, "Force set subtitle again");
                    setSubtitle(activeSubtitleItem);
                }
            }
        }

        if (statusListener != null) {
            // Each buffering percentage is forwarded to the listener.
            if (statusListener != null) statusListener.onPlaybackStreamingStatusChanged(percent);
        }
    }

    /**
     * Overridden methods from VOPlayer.OnCompletionListener interface
     */
    @Override
    public void onCompletion(VOPlayer mp) {
        // Marks a normal end so the Closed handling in setStatusType keeps the surface, server and
        // audio track for the next item.
        isPlaybackEnded = true;

        if (statusListener != null) {
            if (statusListener != null)
                statusListener.onItemPlaybackFinished(currentItem, FinishType.PlaybackEnded, null);
        }

        // Advances to the next item; what follows the last one is up to the base class.
        playNextItem();
    }

    /**
     * Overridden methods from VOPlayer.OnErrorListener interface
     */
    @Override
    public boolean onError(VOPlayer mp, int what, int extra) {
        // errorCode packs what into the upper bits when extra fits in 16 bits: what 1 and extra
        // 0x0010 give 0x10010, i.e. 65552; otherwise extra alone is read as unsigned, so
        // 0x80000001 gives 2147483649.
        Log.i(LOGTAG, "onError: what=" + what + " extra=0x" + Integer.toHexString(extra) + "(" + extra + ")");

        // Combine what and extra into one code when extra fits in 16 bits
        if ((extra & 0xFFFF0000) == 0) errorCode = ((long) what << 16) | extra;
        else errorCode = Long.valueOf(Integer.toHexString(extra), 16);
        setStatusType(StatusType.Error);

        // The error ends the control proxy session and unsecures the surface.
        if (controlProxy != null) {
            controlProxy.terminate();
        }

        if (surfaceView != null) {
            surfaceView.setSecure(false);
        }

        // Checkout-supplied subtitles invalidate the static subtitle config, which every
        // controller instance shares.
        if (mCheckoutData != null && mCheckoutData.checkoutResponse.subtitles != null)
            NMAFMediaPlayerControllerBaseClass.subtitleConfig = null;

        // Playback error will terminate the control
        if (statusListener != null) {
            // A failing TargetVideo item is skipped; any other failure closes playback, reports
            // PlaybackError with the item URL and ends the analytics session through handler.
            if (currentItem.getType() == PlaylistItem.ItemType.TargetVideo) {
                playNextItem();
            } else {
                setStatusType(StatusType.Closed);
                if (statusListener != null)
                    statusListener.onPlaybackFinished(FinishType.PlaybackError, new Exception(currentItem.getUrl()));
                analyticsRunning = false;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(LOGTAG, "End Analytics session");
                        analytics_endSession();
                    }
                });
            }

        }

        // If the listener returns false, the OnCompletionListener (this::onCompletion) will be called.
        // To prevent that, we will return true
        return true;
    }

    /**
     * Overridden methods from VOPlayer.OnInformationListener interface
     */
    @Override
    public boolean onInformation(VOPlayer mp, int what, int extra, Object info) {
        // A null player is ignored; other events are mapped onto listener InfoTypes.
        if (mp == null) return false;
        switch (what) {
            case VOPlayer.MEDIA_INFO_HTTP_STREAMING: {
                switch (extra) {
                    case VOPlayer.MEDIA_INFO_CURRENT_BITRATE:
                        if (statusListener != null)
                            statusListener.onPlaybackInformation(InfoType.BitrateChanged, 0);
                        break;
                    case VOPlayer.MEDIA_INFO_ALTERNATE_CHANGE:
                        Log.i(LOGTAG, "Aleternative Stream Changed");
                        if (statusListener != null)
                            statusListener.onPlaybackInformation(InfoType.AlternativeStreamChanged, 0);
                        break;
                    default:
                        Log.i(LOGTAG, "onInfo: what=" + what + " extra=" + extra);
                        break;
                }
            }
            break;

            case VOPlayer.MEDIA_INFO_SUBTITLE_BEGIN:
                break;

            case VOPlayer.MEDIA_INFO_SUBTITLE_END:
                break;

            case VOPlayer.MEDIA_INFO_GENERIC:
                if (extra == VOPlayer.MEDIA_INFO_FIRST_FRAME_DISPLAYED) {
                    if (statusListener != null) {
                        if (statusListener != null)
                            statusListener.onPlaybackInformation(InfoType.FirstFrameDisplayed, extra);
                    }
                }
                break;

            case VOPlayer.MEDIA_INFO_VAST:
                // Event for VAST manipulation
                if (statusListener != null) {
                    if (extra == VOPlayer.MEDIA_INFO_VAST_ADVERTISEMENT) {
                        statusListener.onPlaybackInformation(InfoType.VastBegin, 0);
                    } else if (extra == VOPlayer.MEDIA_INFO_VAST_NOT_ADVERTISEMENT) {
                        statusListener.onPlaybackInformation(InfoType.VastEnd, 0);
                    }
                }
                break;

            case VOPlayer.MEDIA_INFO_VAST_SKIPPABLE_IN_SEC: {
                // Event for VAST skippable notification
                if (statusListener != null) {
                    statusListener.onPlaybackInformation(InfoType.VastSkippableInSec, extra);
                }
            }
            break;

            case VOPlayer.MEDIA_INFO_SCRUBBING: {
                if (extra == VOPlayer.MEDIA_INFO_SCRUBBING_AVAILABLE) {
                    Log.i(LOGTAG, "Scrubbing Data Available");
                    // This flag is what isScrubbingAvailable reports.
                    scrubbingDataLoaded = true;
                    if (statusListener != null) {
                        statusListener.onPlaybackInformation(InfoType.ScrubbingDataAvailable, 0);
                    }
                } else if (extra == VOPlayer.MEDIA_INFO_SCRUBBING_COMPLETE) {
                    Log.i(LOGTAG, "Scrubbing Data Downloaded");
                } else if (extra == VOPlayer.MEDIA_INFO_SCRUBBING_NOT_AVAILABLE) {
                    Log.i(LOGTAG, "Scrubbing Data Not Available");
                }
            }
            // falls through to log the event

            default: {
                Log.i(LOGTAG, "onInfo: what=" + what + " extra=" + extra);
                break;
            }
        }
        // The debug overlay refreshes on each information event that reaches the end of the
        // switch.
        updateOverlay();
        return false;
    }

    /**
     * Overridden methods from VOPlayer.OnSeekCompleteListener interface
     */
    @Override
    public void onSeekComplete(VOPlayer mp) {
        Log.i(LOGTAG, "onSeekComplete");
    }

    /**
     * Overridden methods from VOPlayer.OnVideoSizeChangedListener interface
     */
    @Override
    public void onVideoSizeChanged(VOPlayer mp, int videoWidth, int videoHeight) {
        Log.i(LOGTAG, "onVideoSizeChanged: " + videoWidth + "x" + videoHeight);
        if (statusListener != null)
            statusListener.onPlaybackStreamDimensionChanged(videoWidth, videoHeight);
    }

    /**
     * Overridden methods from VOPlayer.OnDownloadUpdateListener interface
     *
     * @param mp
     * @param what Integer code of the download event
     */
    @Override
    public void onDownloadUpdate(VOPlayer mp, int what) {
        Log.i(LOGTAG, "onDownloadUpdate: what=" + what);
    }

    /*
     *	Application.ActivityLifecycleCallbacks overriden methods
     */

    /**
     * Listen activityContext.getApplication() at {@link Activity#onCreate(Bundle)}
     *
     * @param activity
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    /**
     * Listen activityContext.getApplication() at {@link Activity#onStart()}
     *
     * @param activity
     */
    @Override
    public void onActivityStarted(Activity activity) {

    }

    /**
     * Listen activityContext.getApplication() at {@link Activity#onResume()}
     *
     * @param activity
     */
    @Override
    public void onActivityResumed(Activity activity) {
        // Only the owning activity counts, and only with a live player and surface; the surface is
        // attached again and playback restarts if it was playing at pause time.
        if (activity == activityContext.get() && mediaPlayer != null && surfaceView != null) {
            VOPlayer voPlayer = getMediaPlayer();
            if (!isAudioOnly) {
                surfaceView.setSecure(true);
                voPlayer.setVideoView(surfaceView);
            }
            if (playingWhenPause) {
                try {
                    voPlayer.start();
                } catch (IllegalStateException ignored) {
                    // A player that cannot start yet skips the external display check and the
                    // session resume.
                    return;
                }
                if (statusListener != null && !isAllowExternalPlayback() && isExternalDisplayConnected()) {
                    Log.i(LOGTAG, "onExternalDisplayDetected in onActivityResumed()");
                    if (statusListener != null) {
                        if (statusListener != null) statusListener.onExternalDisplayDetected();
                    }
                }
            }
            // Analytics and the control proxy resume together with the activity.
            if (this.analyticsRunning) this.analytics_resumeSession();
            if (this.controlProxy != null) this.controlProxy.resumeForPlaying();
        }
    }

    /**
     * Listen activityContext.getApplication() at {@link Activity#onPause()}
     *
     * @param activity
     */
    @Override
    public void onActivityPaused(Activity activity) {
        // Reset for each activity pause, so a later resume restarts only when this owning activity
        // saw playback running.
        playingWhenPause = false;
        if (activity == activityContext.get() && mediaPlayer != null) {
            try {
                VOPlayer voPlayer = getMediaPlayer();
                // Counts as playing if the player says so or the controller status is Playing.
                if (voPlayer.isPlaying() || getStatusType() == StatusType.Playing)
                    playingWhenPause = true;
                voPlayer.pause();
                // The view is detached while paused; onActivityResumed gives it back.
                voPlayer.setVideoView(null);
            } catch (IllegalStateException e) {
                Log.w(LOGTAG, "Unable to ask mediaPlayer for playing status");
            } catch (NullPointerException e) {
                Log.w(LOGTAG, "Unable to pause mediaPlayer");
            }
            if (this.analyticsRunning) this.analytics_pauseSession();
            if (this.controlProxy != null) this.controlProxy.pauseForPlaying();
        }
    }

    /**
     * Listen activityContext.getApplication() at {@link Activity#onStop()}
     *
     * @param activity
     */
    @Override
    public void onActivityStopped(Activity activity) {

    }

    /**
     * Listen activityContext.getApplication() at {@link Activity#onSaveInstanceState(Bundle)}
     *
     * @param activity
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Listen activityContext.getApplication() at {@link Activity#onDestroy()}
     *
     * @param activity
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        // For the owning activity only: reset closes the controller, then the player is released,
        // views removed, lifecycle callbacks unregistered and network threads for this activity
        // stopped.
        if (activity == activityContext.get()) {
            reset();
            if (mediaPlayer != null) {
                analytics_endSession();
                getMediaPlayer().release();
                getMediaPlayer().setVideoView(null);
                if (controlProxy != null) controlProxy.terminate();
                detechFromParentLayout();
                mediaPlayer = null;
            }
            activityContext = null;
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            NMAFNetworking.getSharedInstance().stopThreads(activity);
        }
    }

    /**
     * Handle a concurrent control error for the current playback.
     */
    @Override
    public void concurrentError(String second) {
        // Reports the error to analytics and ends the session while a player exists, ignoring
        // errors from a half-released player; a set listener then gets ConcurrentControlError with
        // the item URL or "(no item)".
        try {
            if (mediaPlayer != null) {
                analytics_reportError(new NMAFBaseModule.NMAFException(80025, "Concurrent control error"));
                analytics_endSession();
                analyticsRunning = false;
            }
        } catch (IllegalStateException ignored) {
        }

        if (statusListener != null) statusListener.onPlaybackFinished(FinishType.ConcurrentControlError, new Exception(currentItem == null ? "(no item)" : currentItem.getUrl()));
    }

    /**
     * Same as {@link #getWidevineSupportLevel(Context)} using the framework's base context
     */
    public static int getWidevineSupportLevel() {
        // Passing null makes the other overload use the framework base context.
        return getWidevineSupportLevel(null);
    }

    public static int getWidevineSupportLevel(Context context) {
        if (context == null) context = NMAFFramework.getSharedInstance().getBaseContext();
        // Before the framework has a base context, a context has to be passed or a
        // RuntimeException is thrown.
        if (context == null) throw new RuntimeException(new IllegalAccessException("Need to provide context when NMAF is not yet initialized"));
        // A separate player instance is created only to ask which DRM agents exist.
        VOPlayer mp = new VOPlayer(context);
        try {
            // The first Widevine entry decides: "L1" gives 1, "L3" gives 3, and any other level
            // string gives 0.
            for (Map.Entry<VOPlayer.EDrmType, String> entry : mp.getDRMAgentCapabilities(context)) {
                if (entry.getKey() == VOPlayer.EDrmType.WIDEVINE) {
                    if ("L1".equals(entry.getValue())) {
                        return WIDEVINE_SUPPORT_LEVEL_L1;
                    }
                    if ("L3".equals(entry.getValue())) {
                        return WIDEVINE_SUPPORT_LEVEL_L3;
                    }
                    break;
                }
            }
        } catch (VOException e) {
            Log.e(NMAFMediaPlayerController.class.getSimpleName(), "getWidevineSupportLevel error", e);
        }
        return WIDEVINE_SUPPORT_LEVEL_NONE;
    }

    /**
     * Limits annotated ints to the three level constants; the annotation is kept only in source.
     */
    @IntDef({WIDEVINE_SUPPORT_LEVEL_NONE, WIDEVINE_SUPPORT_LEVEL_L1, WIDEVINE_SUPPORT_LEVEL_L3})
    @Retention(RetentionPolicy.SOURCE)
    public @interface WidevineSupportLevel {
    }

    @Override
    public Class suggestYouboraPluginClass() throws ClassNotFoundException {
        // Analytics adapter classes are looked up by name; a missing class throws
        // ClassNotFoundException to the caller.
        return Class.forName("com.obmemex.nowtv.nmaf.mediaplayer.TelvanexAdapter2");
    }

    @Override
    public Class suggestYouboraAdPluginClass() throws ClassNotFoundException {
        return Class.forName("com.npaw.youbora.lib6.telvanex.TelvanexAdsAdapter");
    }

    private String readFromAssetsFile(Context ctx, String fileName) {
        // Lines are joined without separators, which JSON parsing tolerates; on an IOException
        // whatever was read so far is returned, possibly an empty string.
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;
        try {
            fIn = ctx.getAssets().open(fileName);
            isr = new InputStreamReader(fIn, "UTF-8");
            input = new BufferedReader(isr);
            String line = "";
            while ((line = input.readLine()) != null) {
                returnString.append(line);
            }
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return returnString.toString();

    }

    private String getDeviceIdentificationString() {
        // Collects build properties as key=value pairs between pipes; HashMap order decides the
        // key order, which does not matter because the callers here use the string for logging and
        // contains() checks.
        Map<String, String> out = new HashMap<>();
        StringBuilder sb = new StringBuilder("|");
        // Format: |br=...|de=...|di=...|fi=...|ha=...|ma=...|mo=...|pr=...|
        out.put("br", Build.BRAND);
        out.put("de", Build.DEVICE);
        out.put("di", Build.DISPLAY);
        out.put("fi", Build.FINGERPRINT);
        out.put("ha", Build.HARDWARE);
        out.put("ma", Build.MANUFACTURER);
        out.put("mo", Build.MODEL);
        out.put("pr", Build.PRODUCT);

        // Produces a string such as |br=brand|mo=model|..., one pair per Build field with a
        // closing pipe.
        for (Map.Entry entry : out.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("|");
        }
        return sb.toString();
    }

    /**
     * Permission request results; not handled
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
