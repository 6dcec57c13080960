package com.obmemex.nowtv.nmaf.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.obmemex.nowtv.nmaf.APICallback;
import com.obmemex.nowtv.nmaf.PlayerMode;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass;
import com.obmemex.nowtv.nmaf.utilities.Log;
import java.net.URI;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NMAFMediaPlayerUIFragment2 extends Fragment implements
        ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, ViewTreeObserver.OnWindowFocusChangeListener{

    private static final String TAG = NMAFMediaPlayerUIFragment2.class.getSimpleName();

    /**
     * Self player mode. Local or remote.
     */
    private PlayerMode mode;

    protected ViewGroup rootView;
    protected Runnable hidePanelRunnable;
    private boolean isControlShown;

    private boolean
            /**
             * Flag to indicate if the video is seeking
             */
            isSeeking,
            /**
             * Flag to indicate if the seek bar is pressed by user.
             */
            isSeekbarTouching,
            playbackEnded,
            castRestarting,
            isStartOverEnabled, isInfoShown;

    private ScheduledExecutorService vastTimerTask;
    private CastStateListener castStateListener;
    private Runnable
            seekToRunnable, skipIntroDismissRunnable, updateEPGRunnable,
            vastTimerRunnable, showNpidRunnable, debugMessageRunnable;

    private MediaRouteButton mediaRouteButton;
    private Handler proxyTerminateHandler;
    private RemoteMediaClient.Callback rmcCallback;
    private RemoteMediaClient.ProgressListener rmcProgressListener;
    private SessionManagerListener mSessionManagerListener;

    /**
     * A seekbar for controlling the display brightness.
     */
    private SeekBar sbBrightness, sbVolume;

    private String productId;

    private int adDuration;

    private long castBookmark;

    private BroadcastReceiver  mMessageReceiver;

    private int debugSequence;

    private View.OnFocusChangeListener pickOnFocusChangeListener;

    private WebViewClient webViewClient;

    private TextView tv_npid;
    private int lastWatermarkPosition;

    int toSeek;

    private void initializeListener() {
        skipIntroDismissRunnable = new Runnable() {
            @Override
            public void run() {
                // The skip intro or credits button is dismissed only if its status is still 31
                // when this delayed run fires.
                if (NMAFMediaPlayerUIHelper.currentSkipStatus == 31) {
                    toggleSkipIntroCreditUI(38);
                }
            }
        };

        seekToRunnable = new Runnable() {
            @Override
            public void run() {
                // A value of -1 means no seek is pending; the runnable resets toSeek to -1 after
                // each seek, so a delayed run after a handled seek does nothing.
                if (toSeek == -1) {
                    return;
                }

                // The bookmark is stored in whole seconds while toSeek is in milliseconds; for
                // example 90500 ms rounds to 91 seconds.
                NMAFMediaPlayerUIHelper.getInstance().getResponseData().bookmark = Math.round(toSeek / 1000f);
                if (mode == PlayerMode.Remote) {
                    if (ChromecastHelper.isChromecastEnabled && ChromecastHelper.getInstance(getActivity()).isCastConnected()) {
                        RemoteMediaClient remoteMediaClient = ChromecastHelper.getInstance(getContext()).getRemoteMediaClient();
                        if( remoteMediaClient != null) {
                            int duration = (int)remoteMediaClient.getMediaInfo().getStreamDuration();
                            // An idle cast receiver cannot seek, so the media is cast again
                            // starting from the requested position stored in castBookmark.
                            if (remoteMediaClient.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE){
                                playbackEnded = false;
                                // castRestarting stops the status callback from treating the idle
                                // state during the restart as the end of playback.
                                castRestarting = true;
                                rootView.findViewById(R.id.btn_replay).setVisibility(View.GONE);
                                rootView.findViewById(R.id.tv_current_time).setVisibility(View.VISIBLE);

                                updateTimeSeekbarUI(toSeek, duration, false);
                                castBookmark = toSeek;
                                castToChrome();
                            } else {
                                updateTimeSeekbarUI(toSeek, duration, false);
                                remoteMediaClient.seek(toSeek);
                            }
                        }
                    }

                } else {
                    NMAFMediaPlayerUIHelper.getInstance().getPlayer().seek(toSeek);
                    // clean up playback end overlay
                    if (playbackEnded) {
                        playerPlay();
                    }
                }
                toSeek = -1;

            }
        };

        hidePanelRunnable = new Runnable() {
            @Override
            public void run() {
                // The panel stays shown while a cast dialog is open.
                if(ChromecastHelper.isCastDialogShown(getActivity())){
                    return;
                }
                boolean isMainType =
                        getCurrentItemType() ==
                                NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main;
                // The panel hides automatically only for local main content that is playing with
                // no user interaction, info view or end overlay.
                if (isControlShown && !(mode == PlayerMode.Remote) && !isSeekbarTouching
                        && !isInfoShown && !playbackEnded && isMainType &&  isPrimaryContentPlaying()) {
                    hideControlPanel();
                }
            }
        };


        // Start over mode takes its EPG data elsewhere, so the timer refresh is skipped there.
        updateEPGRunnable = () -> {
            Log.d(TAG, "From timer");
            if( ! isStartOverEnabled)
                setEpgData(true);
        };

        showNpidRunnable = new Runnable() {
            @Override
            public void run() {
                // Any pending copy of this runnable is removed first, so repeated posts never
                // stack into several timers toggling the watermark.
                rootView.removeCallbacks(this);
                if(tv_npid.getVisibility() == View.GONE){
                    // Picks one of six watermark positions from the clock's millisecond value,
                    // giving 0 to 5; for example 1700000000123 % 6 is 5.
                    lastWatermarkPosition = (int) (System.currentTimeMillis() % 6);
                    tv_npid.setVisibility(View.VISIBLE);
                    repositionWatermark();

                    // The watermark stays visible for 10 seconds and is then hidden for 10
                    // minutes, because each run posts itself again with the delay for the next
                    // state.
                    rootView.postDelayed(this, 10000);
                }else{
                    tv_npid.setVisibility(View.GONE);
                    rootView.postDelayed(this, 600000);
                }
            }
        };

        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (AudioManager.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                    initVolumeSeekbar();
                } else {
                    // Any broadcast that is not a headset plug is expected to carry a key event
                    // under the "keyEvent" extra.
                    KeyEvent event = intent.getParcelableExtra("keyEvent");

                    onKeyEvent(event);
                }
            }
        };


        webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, url);
                URI uri = URI.create(url);
                String scheme = uri.getScheme();
                // Links in the nmafplayer scheme are handled by the player: the authority names
                // the action and the last path segment is passed as an extra parameter.
                if ("nmafplayer".equalsIgnoreCase(scheme)) {
                    String authority = uri.getAuthority();
                    String[] path2 = uri.getPath().split("/");
                    String extraParam = "";
                    // A path such as "/abc" splits into "" and "abc", so a length above 1 means a
                    // segment exists; for no path or a bare "/", extraParam stays empty.
                    if (path2.length > 1) {
                        extraParam = path2[path2.length -1];
                    }
                    if ("close".equalsIgnoreCase(authority)) {
                        Utils.disableView(view);
                        view.stopLoading();
                        return true;
                    }

                    // Checkout links close the player after passing the content to the hosting
                    // activity; for any other activity type the link falls through to default
                    // loading.
                    if (getActivity() instanceof NMAFPlayerBaseActivity) {
                        ((NMAFPlayerBaseActivity) getActivity()).mediaPlayerShouldCheckoutContent(authority, extraParam);
                        view.stopLoading();
                        onBackPressed();
                        return true;

                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        };

        pickOnFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // This listener assumes it is attached only to ViewGroups; it mirrors focus onto
                // the selected state of child seek bars so they highlight with their row.
                ViewGroup vg = (ViewGroup)view;
                if(vg.getChildCount() > 0) {
                    for(int i = 0; i < vg.getChildCount(); i++) {
                        if(vg.getChildAt(i) instanceof SeekBar)
                            vg.getChildAt(i).setSelected(hasFocus);
                    }
                }

                view.setSelected(hasFocus);
            }
        };


        mSessionManagerListener = new ChromecastHelper.SessionManagerListenerImpl(this);

        castStateListener = new CastStateListener() {
            @Override
            public void onCastStateChanged(int i) {
                Log.d("onCastStateChanged", "" + i);
                if (i == CastState.NO_DEVICES_AVAILABLE) {
                    if (mediaRouteButton != null)
                        mediaRouteButton.setVisibility(View.GONE);
                } else {
                    // A cast button is shown only when casting is enabled and start over mode is
                    // off.
                    if (ChromecastHelper.isChromecastEnabled && ! isStartOverEnabled && mediaRouteButton != null)
                        mediaRouteButton.setVisibility(View.VISIBLE);
                    // CONNECTING and CONNECTED switch the player to remote mode, and every other
                    // state except NO_DEVICES_AVAILABLE switches it back to local mode.
                    if (i == CastState.CONNECTING){ // When the App is trying to connect to the cast device
                        setMode(PlayerMode.Remote);
                    } else if ( i == CastState.CONNECTED){
                        setMode(PlayerMode.Remote);
                    } else {
                        setMode(PlayerMode.Local);
                    }
                }
            }
        };

        rmcCallback = new RemoteMediaClient.Callback() {
            @Override
            public void onStatusUpdated() {
                super.onStatusUpdated();
                RemoteMediaClient mRemoteMediaClient = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();
                if(mRemoteMediaClient == null || rootView == null || ! isAdded()){
                    return;
                }

                Log.i(TAG, "onStatusUpdated Current Player State" + mRemoteMediaClient.getPlayerState());
                if(mode == PlayerMode.Remote){
                    if (ChromecastHelper.getInstance(getActivity()).isCastConnected())
                        rootView.findViewById(R.id.btn_play_pause).setSelected(mRemoteMediaClient.isPlaying());
                    if (mRemoteMediaClient.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE){

                        // Only a finished idle reason marks the end, and only once; the
                        // playbackEnded and castRestarting checks keep repeated idle updates and
                        // cast restarts from showing the replay button again.
                        if (mRemoteMediaClient.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED && ! playbackEnded && ! castRestarting){
                            Log.d(TAG, "Set playback ended");
                            playbackEnded = true;
                            // The bookmark becomes 1 rather than 0 once cast playback has ended.
                            castBookmark = 1;

                            SeekBar seekBar = rootView.findViewById(R.id.seekBar);
                            seekBar.setProgress(seekBar.getMax());

                            Utils.enableView(rootView.findViewById(R.id.btn_replay));
                            rootView.findViewById(R.id.tv_current_time).setVisibility(View.GONE);
                            // hide center cover when play ended.
                            rootView.findViewById(R.id.center_cover_ui).setVisibility(View.GONE);
                        }
                    } else if (mRemoteMediaClient.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING) {
                        playbackEnded = false;
                        castRestarting = false;
                        Utils.disableView(rootView.findViewById(R.id.btn_replay));
                        rootView.findViewById(R.id.tv_current_time).setVisibility(View.VISIBLE);
                        setSettingOptionEnable(true);
                        // show center cover for main content unless the picker is open.
                        boolean isMain = getCurrentItemType() == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main;
                        if(isMain && rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE)
                            rootView.findViewById(R.id.center_cover_ui).setVisibility(View.VISIBLE);
                        isSeeking = false;
                    } else if (mRemoteMediaClient.getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED) {
                        if(isPrimaryContentPlaying()){
                            // Position and duration are compared in whole seconds, so a pause that
                            // lands within the last second of primary content counts as the end
                            // and starts the next episode.
                            int currentPosition = (int) Math.floor(java.util.concurrent.TimeUnit.MILLISECONDS.toSeconds(mRemoteMediaClient.getApproximateStreamPosition()));
                            int mediaDuration = (int) Math.floor(java.util.concurrent.TimeUnit.MILLISECONDS.toSeconds(mRemoteMediaClient.getStreamDuration()));
                            Log.d("onStatusUpdated", currentPosition+"/"+ mediaDuration);
                            if (currentPosition == mediaDuration)
                                playNextEpisode();
                        }
                    }
                }
            }
        };

        rmcProgressListener = new RemoteMediaClient.ProgressListener() {
            @Override
            public void onProgressUpdated(long progressMS, long totalDurationMS) {
                if(mode == PlayerMode.Remote){

                    Log.d("rmcProgressListener", String.format("progress:%d, duration:%d", progressMS, totalDurationMS));
                    if(rootView != null && ChromecastHelper.getInstance(getActivity()).isCastConnected()) {
                        RemoteMediaClient remoteMediaClient = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();
                        if (remoteMediaClient == null) {
                            return;
                        }

                        boolean isPlaying = remoteMediaClient.isPlaying();
                        // The proxy is paused or resumed only when the button state differs from
                        // the receiver, so each change in playback state triggers one proxy call
                        // rather than one per progress update.
                        if (rootView.findViewById(R.id.btn_play_pause).isSelected() != isPlaying) {
                            rootView.findViewById(R.id.btn_play_pause).setSelected(isPlaying);
                            if (isPlaying)
                                ChromecastHelper.getInstance(getActivity()).pauseCastProxy();
                            else
                                ChromecastHelper.getInstance(getActivity()).resumeCastProxy();
                        }

                        castBookmark = progressMS;
                        // The controls are animated in only when the fragment is resumed, the
                        // bottom controls are hidden and primary content is playing.
                        if (isResumed() && rootView.findViewById(R.id.bottomControlLayout).getVisibility() != View.VISIBLE && isPrimaryContentPlaying())
                            applyAnimation(true, true);

                        updateCastBookmark();

                        // The seek bar is not moved while a seek is in progress or the receiver is
                        // buffering, so it does not jump back to a stale position.
                        if (castBookmark != -1 && ! isSeeking && remoteMediaClient.getPlayerState() != MediaStatus.PLAYER_STATE_BUFFERING) {
                            updateTimeSeekbarUI(progressMS, totalDurationMS, false);
                        }
                    }
                }
            }
        };

        debugMessageRunnable = new Runnable() {
            @Override
            public void run() {
                debugSequence = 0;
            }
        };

        // Create VAST counting timer task
        vastTimerTask = Executors.newSingleThreadScheduledExecutor();

        vastTimerRunnable = new Runnable() {

            @Override
            public void run() {
                if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) {
                    // The countdown shows only while the current item's duration equals the
                    // recorded ad duration, which is treated as the ad still playing; -1 means
                    // there is no ad.
                    if (adDuration != -1 && adDuration == getDuration()) {
                        Utils.enableView(rootView.findViewById(R.id.tv_ad_remains));
                        // Show the remaining ad time as a countdown
                        long adRemained = getDuration() - (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition());
                        String countdown = String.format(tryGetString(R.string.ad_remain), Utils.milliSecondToMinute(adRemained));
                        Log.d("vastTime", countdown);
                        ((TextView)rootView.findViewById(R.id.tv_ad_remains)).setText(countdown);
                    } else {
                        Utils.disableView(rootView.findViewById(R.id.tv_ad_remains));
                    }
                }
            }
        };

        // The handler is published in the static ChromecastHelper field and the instance field in
        // one locked step.
        synchronized (this) {
            // Handler notified by ChromecastHelper when the cast proxy terminates
            ChromecastHelper.proxyTerminateHandler = proxyTerminateHandler = new Handler() {
                @Override
                public void handleMessage(Message inputMessage) {
                    super.handleMessage(inputMessage);
                    // Messages that arrive after the fragment is detached are ignored, since the
                    // handler uses the fragment's views.
                    if(!isAdded())return;

                    if(isLocalCheckout()) {

                        // Seek bar listeners are removed before the player is recreated, on both
                        // the local and the cast checkout path.
                        if (sbBrightness != null)
                            sbBrightness.setOnSeekBarChangeListener(null);
                        if (sbVolume != null)
                            sbVolume.setOnSeekBarChangeListener(null);
                        rootView.findViewById(R.id.playerControlLayout).setBackgroundColor(Color.TRANSPARENT);
                        createPlayer(true);

                    } else ChromecastHelper.getInstance(getActivity()).castCheckout(false, productId, this, new APICallback<Integer>() {
                        @Override
                        public void completion(boolean isPrimaryContent, boolean proxy, Integer status) {
                            // A nonzero status from the cast checkout is treated as an error code
                            // and no player is created.
                            if (status != 0) {
                                onError(status);
                            } else {
                                if (sbBrightness != null)
                                    sbBrightness.setOnSeekBarChangeListener(null);
                                if (sbVolume != null)
                                    sbVolume.setOnSeekBarChangeListener(null);
                                rootView.findViewById(R.id.playerControlLayout).setBackgroundColor(Color.TRANSPARENT);
                                createPlayer(true);
                            }
                        }
                    });
                }
            };
        }
    }
}
