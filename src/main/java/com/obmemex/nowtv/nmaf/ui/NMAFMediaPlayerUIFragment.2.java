package com.obmemex.nowtv.nmaf.ui;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.obmemex.nowtv.nmaf.PlayerMode;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass;
import com.obmemex.nowtv.nmaf.utilities.Log;
import java.net.URI;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

@Deprecated
public class NMAFMediaPlayerUIFragment extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, ViewTreeObserver.OnWindowFocusChangeListener, RemoteMediaClient.Listener {

    private static final String TAG;
    private PlayerMode mode;
    private boolean isControlShown;
    private boolean isSeekbarTouching;
    private boolean isSeeking;
    private boolean isInfoShown;
    int toSeek;
    private Runnable seekToRunnable;
    private Runnable hidePanelRunnable;
    private Runnable updateEPGRunnable;
    private Runnable showNpidRunnable;
    private Runnable vastTimerRunnable;
    private BroadcastReceiver mMessageReceiver;
    private GestureDetector detector;
    private WebViewClient webViewClient;
    private MediaRouteButton mediaRouteButton;
    private boolean closeNextEpisode;
    private boolean playbackEnded;
    private boolean castRestarting;
    private RemoteMediaClient remoteMediaClient;
    private long castBookmark;
    private SessionManager mSessionManager;
    private SessionManagerListener mSessionManagerListener;

    private CastStateListener castStateListener;
    private Cast.Listener castListener;
    private View.OnClickListener localPlayerClickListener;
    private View.OnClickListener remotePlayerClickListener;

    private RemoteMediaClient.ProgressListener rmcProgressListener;
    private View.OnFocusChangeListener pickOnFocusChangeListener;
    private boolean isChromecastEnabled;

    private int debugSequence;
    private Runnable debugMessageRunnable;

    private ViewGroup rootView;
    private TextView tv_npid;
    private boolean isSubtitleReady;
    private ScheduledExecutorService vastTimerTask;
    private int adDuration;
    private ScheduledFuture vastTimer;
    private boolean isStartOverEnabled;

    private void initializeListener() {
        showNpidRunnable = new Runnable() {
            @Override
            public void run() {
                // Clears any pending run of this same runnable first, so each pass leaves only one
                // scheduled reposting and repeated posts never stack into parallel cycles.
                rootView.removeCallbacks(this);
                if (tv_npid.getVisibility() == View.GONE) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_npid.getLayoutParams();
                    // corner of the screen picked from the current time
                    int seed = (int) (System.currentTimeMillis() % 4);
                    float density = getResources().getDisplayMetrics().density;

                    // A rule value of -1 is RelativeLayout.TRUE and 0 clears the rule. Seeds 0 and
                    // 1 pin the label to the top and seeds 2 and 3 to the bottom, so exactly one
                    // vertical rule is active at a time.
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, seed < 2 ? -1 : 0);
                    // When the upper controls are visible and the label goes on top, the margin
                    // equals the panel height so the label sits just below it. Otherwise the
                    // margin is 20dp, for example 60px at density 3.0.
                    layoutParams.topMargin = (rootView.findViewById(R.id.upperControlLayout).getVisibility() == View.VISIBLE && seed < 2) ? rootView.findViewById(R.id.upperControlLayout).getHeight() : (int) (20 * density);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, seed > 1 ? -1 : 0);
                    layoutParams.bottomMargin = (rootView.findViewById(R.id.bottomControlLayout).getVisibility() == View.VISIBLE && seed > 1) ? rootView.findViewById(R.id.bottomControlLayout).getHeight() : (int) (20 * density);

                    // Even seeds align left and odd seeds align right. Combined with the vertical
                    // rule, seeds 0 to 3 map to top-left, top-right, bottom-left and bottom-right.
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, (seed % 2 == 0) ? -1 : 0);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, (seed % 2 == 1) ? -1 : 0);
                    // Both side margins are set, so whichever horizontal rule is active keeps the
                    // label 30dp from the edge, for example 90px at density 3.0.
                    layoutParams.rightMargin = layoutParams.leftMargin = (int) (30 * density);
                    tv_npid.setLayoutParams(layoutParams);
                    ((RelativeLayout) tv_npid.getParent()).updateViewLayout(tv_npid, layoutParams);
                    tv_npid.setVisibility(View.VISIBLE);
                    // Visible phase: the label stays shown for 15 seconds. The next run then takes
                    // the else branch and hides it.
                    rootView.postDelayed(this, 15 * 1000);
                } else {
                    tv_npid.setVisibility(View.GONE);
                    // Hidden phase: the label reappears after 15 minutes (900000 ms), in a corner
                    // chosen afresh.
                    rootView.postDelayed(this, 15 * 60 * 1000);
                }
            }
        };
        seekToRunnable = new Runnable() {
            @Override
            public void run() {
                // -1 means no seek is pending. It is reset at the end of every run, so a second
                // post of this runnable without a new target does nothing.
                if (toSeek == -1) {
                    return;
                }
                if (mode == PlayerMode.Remote) {
                    if (isChromecastEnabled && isCastConnected() && remoteMediaClient != null){
                        // An idle receiver cannot seek, so casting is restarted instead, with the
                        // chosen position kept as the cast bookmark to start from.
                        if (remoteMediaClient.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE) {
                            playbackEnded = false;
                            castRestarting = true;
                            rootView.findViewById(R.id.btn_replay).setVisibility(View.GONE);
                            rootView.findViewById(R.id.tv_current_time).setVisibility(View.VISIBLE);
                            updateTimeSeekbarUI(toSeek, NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration());
                            castBookmark = toSeek;
                            castToChrome();
                        } else {
                            updateTimeSeekbarUI(toSeek, NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration());
                            remoteMediaClient.seek(toSeek);
                        }
                    }
                } else {
                    NMAFMediaPlayerUIHelper.getInstance().getPlayer().seek(toSeek);
                    if (playbackEnded) {
                        NMAFMediaPlayerUIHelper.getInstance().getPlayer().play();
                    }
                }
                // The bookmark is stored in whole seconds rounded from milliseconds, for example
                // toSeek 90600 gives 91.
                NMAFMediaPlayerUIHelper.getInstance().getResponseData().bookmark = Math.round( (float) toSeek / 1000);
                toSeek = -1;
            }
        };
        hidePanelRunnable = new Runnable() {
            @Override
            public void run() {
                if (isCastDialogShown()) return;
                boolean isMainContent = getCurrentItemType() == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main;
                // Auto-hide happens only for local main content that is actually playing and only
                // when the user is not dragging the seekbar, viewing info or at the end of
                // playback. In every other state the panel stays up.
                if (isControlShown && mode != PlayerMode.Remote && !isSeekbarTouching && !isInfoShown && !playbackEnded && isMainContent && NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying()) {
                    hideControlPanel();
                }
            }
        };
        updateEPGRunnable = () -> {
            Log.d(TAG, "From timer");
            // While start-over is enabled the timer does not refresh EPG data, so start-over
            // information shown is not overwritten.
            if(!isStartOverEnabled) {
                setEpgData(true);
            }
        };

        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                    initVolumeSeekbar();
                } else {
                    // Any broadcast other than a headset plug is treated as a forwarded key event
                    // carried in the "keyEvent" extra.
                    KeyEvent keyEvent = intent.getParcelableExtra("keyEvent");
                    onKeyEvent(keyEvent);
                }
            }
        };

        webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, url);
                URI uri = URI.create(url);
                // Only nmafplayer: URLs are handled here. The authority is the command and the
                // last path segment is its argument, or empty when the path has no segment after
                // the leading slash.
                if ("nmafplayer".equalsIgnoreCase(uri.getScheme())) {
                    String host = uri.getAuthority();
                    String[] pathSegment = uri.getPath().split("/");
                    String path = pathSegment.length > 1 ? pathSegment[pathSegment.length - 1] : "";
                    if ("close".equalsIgnoreCase(host)) {
                        Utils.disableView(view);
                        view.stopLoading();
                        // The close command only disables the view and sets this flag. The
                        // fragment does not navigate away.
                        closeNextEpisode = true;
                        return true;
                    } else if (getActivity() instanceof NMAFPlayerBaseActivity) {
                        ((NMAFPlayerBaseActivity) getActivity()).mediaPlayerShouldCheckoutContent(host, path);
                        view.stopLoading();
                        onBackPressed();
                        return true;
                    }
                }
                // Other schemes, and nmafplayer links when the activity is not an
                // NMAFPlayerBaseActivity, fall through to the default handling.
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
            public void onFocusChange(View view, boolean b) {
                // Assumes the listener is attached only to ViewGroups. Selection is mirrored onto
                // direct SeekBar children so they show the focused state together with their
                // container.
                ViewGroup parent = (ViewGroup) view;
                if (parent.getChildCount() > 0) {
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        if (parent.getChildAt(i) instanceof SeekBar) {
                            parent.getChildAt(i).setSelected(b);
                        }
                    }
                }
                view.setSelected(b);

            }
        };
        mSessionManagerListener = new SessionManagerListenerImpl(this);
        castStateListener = new CastStateListener() {
            @Override
            public void onCastStateChanged(int i) {
                Log.d("onCastStateChanged", i + "");
                if (i == CastState.NO_DEVICES_AVAILABLE) {
                    if (mediaRouteButton != null) {
                        mediaRouteButton.setVisibility(View.GONE);
                    }
                } else {
                    if (mediaRouteButton != null) {
                        mediaRouteButton.setVisibility(View.VISIBLE);
                    }
                    // Connecting already switches to remote mode. Any other state that has devices
                    // available switches back to local.
                    if (i == CastState.CONNECTING) {
                        setMode(PlayerMode.Remote);
                    } else if (i == CastState.CONNECTED) {
                        setMode(PlayerMode.Remote);
                    } else {
                        setMode(PlayerMode.Local);
                    }
                }
            }
        };
        castListener = new Cast.Listener() {
            @Override
            public void onVolumeChanged() {

            }
        };
        rmcProgressListener = new RemoteMediaClient.ProgressListener() {
            @Override
            public void onProgressUpdated(long progress, long duration) {
                if (mode == PlayerMode.Remote) {
                    Log.d("rmcProgressListener", String.format("progress:%d, duration:%d", progress, duration));
                    // Progress can arrive after the view is gone. It is ignored then, because
                    // every step below looks up views from rootView.
                    if (rootView == null) return;
                    if (isCastConnected()) {

                        // The local player is paused whenever remote progress arrives, so the two
                        // players never play at the same time.
                        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getMediaPlayer().isPlaying()) {
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().pause();
                        }

                        boolean isPlaying = mSessionManager.getCurrentCastSession().getRemoteMediaClient().isPlaying();
                        if (rootView.findViewById(R.id.btn_play_pause).isSelected() != isPlaying) {
                            rootView.findViewById(R.id.btn_play_pause).setSelected(isPlaying);
                        }
                        castBookmark = progress;
                        if (isResumed() && rootView.findViewById(R.id.bottomControlLayout).getVisibility() != View.VISIBLE && NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying()) {
                            applyAnimation(true, true);
                        }
                        updateCastBookmark();
                        // The seekbar is not moved while the user is seeking or the receiver is
                        // buffering, so it does not jump back to a stale position.
                        if (castBookmark != -1 && !isSeeking && remoteMediaClient != null && remoteMediaClient.getPlayerState() != MediaStatus.PLAYER_STATE_BUFFERING) {
                            updateTimeSeekbarUI(progress, duration);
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
        vastTimerTask = Executors.newSingleThreadScheduledExecutor();
        vastTimerRunnable = new Runnable() {
            @Override
            public void run() {
                if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null) return;
                // The remaining-ad label shows only while the current item's duration equals the
                // recorded ad duration. -1 means no ad, and then the label is disabled.
                if (adDuration != -1 && (adDuration == NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration())) {
                    Utils.enableView(rootView.findViewById(R.id.tv_ad_remains));
                    String vastTime = String.format(tryGetString(R.string.ad_remain),
                            Utils.milliSecondToMinute(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration() - NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition()));
                    Log.d("vastTime", vastTime);
                    ((TextView) rootView.findViewById(R.id.tv_ad_remains)).setText(vastTime);
                } else {
                    Utils.disableView(rootView.findViewById(R.id.tv_ad_remains));
                }
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        closeNextEpisode = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isSubtitleReady = false;
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            // Removing the listener before adding it keeps a single registration when the view is
            // created again on the same observer.
            observer.removeOnWindowFocusChangeListener(this);
            observer.addOnWindowFocusChangeListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A seek still pending after the view is gone would act on a released view, so it is
        // cancelled here.
        rootView.removeCallbacks(seekToRunnable);
        if (getView() != null && getView().getViewTreeObserver().isAlive()) {
            getView().getViewTreeObserver().removeOnWindowFocusChangeListener(this);
        }
        // Listeners are removed across the whole view tree so the detached views no longer hold
        // references to this fragment.
        removeRootViewListener();
    }

    private void removeRootViewListener() {
        removeViewListener(rootView);
        ((SeekBar) rootView.findViewById(R.id.seekBar)).setOnTouchListener(null);
        rootView.findViewById(R.id.playerControlLayout).setOnTouchListener(null);
        detector = null;
        webViewClient = null;
    }

    private void removeViewListener(View view) {
        if (view == null) return;
        view.setOnClickListener(null);
        view.setOnFocusChangeListener(null);
        // A WebView or SeekBar is a ViewGroup too, so these branches run first. Their children are
        // not walked.
        if (view instanceof WebView) {
            ((WebView) view).setWebViewClient(null);
        }
        else  if (view instanceof SeekBar) {
            ((SeekBar) view).setOnSeekBarChangeListener(null);
        } else if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            if (parent.getChildCount() > 0) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    removeViewListener(parent.getChildAt(i));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        deallocateListener();
        System.gc();
    }

    private void deallocateListener(){
        NMAFMediaPlayerUIHelper.getInstance().clearPlayerListener();
        playbackEnded = false;
        hidePanelRunnable = null;
        seekToRunnable = null;
        showNpidRunnable = null;
        updateEPGRunnable = null;
        pickOnFocusChangeListener = null;
        mMessageReceiver = null;
        castStateListener = null;
        remotePlayerClickListener = null;
        localPlayerClickListener = null;
        mSessionManager = null;
        // Both listeners are removed from the receiver client before the reference is dropped.
        // Otherwise it would keep calling back into a destroyed fragment.
        if (remoteMediaClient != null) {
            remoteMediaClient.removeListener(this);
            remoteMediaClient.removeProgressListener(rmcProgressListener);
        }
        castListener = null;
        remoteMediaClient = null;
        rmcProgressListener = null;
        // The executor is shut down only when a timer was scheduled. If none was scheduled,
        // vastTimerTask keeps its reference.
        if (vastTimer != null) {
            vastTimer.cancel(true);
            if (vastTimerTask != null) vastTimerTask.shutdown();
            vastTimerTask = null;
            vastTimer = null;
        }
        vastTimerRunnable = null;
    }

}
