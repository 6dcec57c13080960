package com.obmemex.nowtv.nmaf.ui;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouter;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.obmemex.nowtv.nmaf.PlayerMode;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass;
import com.obmemex.nowtv.nmaf.utilities.Log;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;
import java.lang.ref.WeakReference;

import org.json.JSONException;

@Deprecated
public class NMAFMediaPlayerUIFragment extends Fragment
        implements
        ActivityCompat.OnRequestPermissionsResultCallback,
        View.OnClickListener,
        ViewTreeObserver.OnWindowFocusChangeListener,
        RemoteMediaClient.Listener {
    private static final String TAG;
    private CastDevice mSelectedDevice;
    private SessionManager mSessionManager;
    private MediaRouteButton mediaRouteButton;
    private String productId;
    private ViewGroup rootView;
    private WebViewClient webViewClient;
    private boolean playbackEnded;
    private boolean castRestarting;
    private boolean isStartOverEnabled;
    private RemoteMediaClient remoteMediaClient;
    private boolean isSeeking;
    private PlayerMode mode;
    private long castBookmark;
    private int mRouteCount;

    // Forwards the key event to the visible overlay web view that holds focus.
    private boolean keyUpEventHandle(KeyEvent event) {
        if (rootView.findViewById(R.id.v_info).getVisibility() == View.VISIBLE
                && (rootView.findViewById(R.id.v_info).hasFocus() || rootView.findViewById(R.id.wv_info).hasFocus())) {
            rootView.findViewById(R.id.wv_info).dispatchKeyEvent(event);
            return true;
        }
        if (rootView.findViewById(R.id.wv_next_episode).getVisibility() == View.VISIBLE
                && rootView.findViewById(R.id.wv_next_episode).hasFocus()) {
            rootView.findViewById(R.id.wv_next_episode).dispatchKeyEvent(event);
            return true;
        }
        if (rootView.findViewById(R.id.v_recommend).getVisibility() == View.VISIBLE
                && (rootView.findViewById(R.id.v_recommend).hasFocus() || rootView.findViewById(R.id.wv_recommend).hasFocus())) {
            rootView.findViewById(R.id.wv_recommend).dispatchKeyEvent(event);
            return true;
        }
        return false;
    }

    /**
     * Moving up lowers the value and moving down raises it. Both stop at the picker's bounds, so
     * no wrap-around happens.
     */
    private void pickerUp(NumberPicker picker) {
        if (picker.getValue() > picker.getMinValue()) {
            picker.setValue(picker.getValue() - 1);
        }
    }

    private void pickerDown(NumberPicker picker) {
        if (picker.getValue() < picker.getMaxValue()) {
            picker.setValue(picker.getValue() + 1);
        }
    }

    /**
     * The picker's tag acts as its change listener. A tag of any other type is ignored.
     */
    private void updatePicker(NumberPicker picker) {
        if (picker.getTag() instanceof PickerListener) {
            ((PickerListener) picker.getTag()).update(picker);
        }
    }

    private View findFocus(View focused, int direction) {
        if (focused == null)
            return null;

        // View.NO_ID is kept for any direction other than the four handled here. findViewById then
        // finds no view for it, so the method returns null.
        int id = View.NO_ID;
        switch (direction) {
            case View.FOCUS_LEFT:
                id = focused.getNextFocusLeftId();
                break;
            case View.FOCUS_RIGHT:
                id = focused.getNextFocusRightId();
                break;
            case View.FOCUS_UP:
                id = focused.getNextFocusUpId();
                break;
            case View.FOCUS_DOWN:
                id = focused.getNextFocusDownId();
                break;
        }
        View nextOne = rootView.findViewById(id);
        if (nextOne == null)
            return null;
        // Hidden or unfocusable targets are skipped by following the same direction from them, one
        // hop at a time. The result is null when the chain runs out. A chain of next-focus ids
        // that loops back on itself with no focusable, visible view would recurse without end.
        while ((!nextOne.isFocusable() || nextOne.getVisibility() != View.VISIBLE)) {
            nextOne = findFocus(nextOne, direction);
            if (nextOne == null)
                break;
        }

        return nextOne;
    }

    private boolean isCastDialogShown() {
        if (mediaRouteButton != null && mediaRouteButton.getVisibility() == View.VISIBLE) {
            // The cast chooser and controller dialogs are found by the fragment tags that the
            // androidx MediaRouteButton uses. These checks matter only while the cast button is
            // visible.
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                if (fragmentManager.findFragmentByTag("androidx.appcompat.mediarouter:MediaRouteChooserDialogFragment") != null
                        || fragmentManager.findFragmentByTag("androidx.appcompat.mediarouter:MediaRouteControllerDialogFragment") != null)
                    return true;
            }
        }
        return false;
    }

    private void onBackPressed() {
        if (!isAdded() || isDetached() || getActivity().isFinishing()) {
            return;
        }
        getActivity().onBackPressed();
    }

    private String getLocaleString(int strId) {
        // When no language utility instance exists, English is used.
        String lang = NMAFLanguageUtils.getSharedInstance() != null ? NMAFLanguageUtils.getSharedInstance().getLanguage() : "en";
        return Utils.getStringByLocal(getActivity(), strId, lang);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Immersive fullscreen is applied again whenever the window regains focus in landscape,
        // because dialogs and focus changes can bring the system bars back. In portrait the flags
        // are left unchanged.
        if (hasFocus && getActivity() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(getActivity().getWindow().getDecorView().getWindowSystemUiVisibility()
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    //region RemoteMediaClient.Listener
    @Override
    public void onStatusUpdated() {
        // Status updates can arrive after the view is gone or the fragment is detached. Returning
        // here avoids touching a rootView that is null or stale.
        if (remoteMediaClient == null || rootView == null || !isAdded())
            return;
        Log.i(TAG, "onStatusUpdated Current Player State" + remoteMediaClient.getPlayerState());
        if (mode == PlayerMode.Remote) {
            if (isCastConnected()) {
                rootView.findViewById(R.id.btn_play_pause).setSelected(mSessionManager.getCurrentCastSession().getRemoteMediaClient().isPlaying());
            }
            if (remoteMediaClient.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE) {
                // The playbackEnded and castRestarting flags make this block run only once per
                // finished item. The receiver can report IDLE/FINISHED in several status updates
                // in a row. Without the flags, the up-next overlay would reload and take focus
                // again on each one.
                if (remoteMediaClient.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED && !playbackEnded && !castRestarting) {
                    Log.d(TAG, "Set playback ended");
                    playbackEnded = true;
                    // A bookmark of 1 marks the case where cast playback finished normally.
                    // updateCastBookmark uses -1 instead when the item has finished or when the
                    // receiver holds a different product.
                    castBookmark = 1L;
                    SeekBar seekBar = rootView.findViewById(R.id.seekBar);
                    seekBar.setProgress(seekBar.getMax());
                    Utils.enableView(rootView.findViewById(R.id.btn_replay));
                    rootView.findViewById(R.id.tv_current_time).setVisibility(View.GONE);
                    Utils.disableView(rootView.findViewById(R.id.wv_next_episode));
                    ((WebView) rootView.findViewById(R.id.wv_next_episode)).loadUrl("about:blank");

                    WebView webView = rootView.findViewById(R.id.wv_recommend);
                    webView.setBackgroundColor(Color.TRANSPARENT);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebViewClient(webViewClient);
                    webView.loadUrl(Utils.translateLink(mode, "[overlay]/product/player-upnext.html?productId=%s&deviceType=%s&lang=%s", productId));
                    rootView.findViewById(R.id.center_cover_ui).setVisibility(View.GONE);
                    Utils.enableView(rootView.findViewById(R.id.v_recommend));

                    rootView.findViewById(R.id.wv_recommend).requestFocus();
                }
            } else if (remoteMediaClient.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING) {
                // Only a PLAYING state clears the ended and restarting flags. A later FINISHED
                // state can therefore show the up-next overlay again.
                playbackEnded = false;
                castRestarting = false;
                Utils.disableView(rootView.findViewById(R.id.btn_replay));
                Utils.disableView(rootView.findViewById(R.id.v_recommend));
                rootView.findViewById(R.id.tv_current_time).setVisibility(View.VISIBLE);
                // The centre controls come back only when neither the recommendation view nor the
                // picker panel is visible, so they do not sit on top of either overlay.
                if (rootView.findViewById(R.id.v_recommend).getVisibility() != View.VISIBLE && rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE) {
                    rootView.findViewById(R.id.center_cover_ui).setVisibility(View.VISIBLE);
                }
                isSeeking = false;
            }
        }
    }

    @Override
    public void onMetadataUpdated() {
        Log.i(TAG, "onMetadataUpdated");
        if (isCastConnected() && mode == PlayerMode.Remote) {
            // With start-over enabled, metadata changes are ignored. No item-type change restarts
            // playback in that mode.
            if (isStartOverEnabled) {
                return;
            }

            NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType type = getCurrentItemType();

            try {
                if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem() != null) {
                    NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType playerType = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem().getType();
                    Log.d(TAG, "onQueueStatusUpdated type:" + type.name() + ", playerType:" + playerType.name());
                    // The restart happens only when the receiver has moved to a Main item while
                    // the local player still holds some other type of item. It then seeks the
                    // local player to 0 and plays it. The player is fetched again inside the
                    // posted task, because it could have changed before that task runs.
                    if (type == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main && type != playerType && NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) {
                        rootView.post(() -> {
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().seek(0);
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().play();
                            // The play/pause button is deselected half a second after play() is
                            // called.
                            rootView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rootView.findViewById(R.id.btn_play_pause).setSelected(false);
                                }
                            }, 500L);
                        });
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onQueueStatusUpdated() {
        Log.i(TAG, "onQueueStatusUpdated");
    }

    @Override
    public void onPreloadStatusUpdated() {
        Log.i(TAG, "onPreloadStatusUpdated");
    }

    private void updateCastBookmark() {
        if (isCastConnected()) {
            RemoteMediaClient client = mSessionManager.getCurrentCastSession().getRemoteMediaClient();
            MediaInfo mediaInfo = client.getMediaInfo();
            if (mediaInfo != null && mediaInfo.getCustomData() != null) {
                String castProductId = null;
                try {
                    castProductId = mediaInfo.getCustomData().getString("product_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("updateCastBookmark", "pid:" + castProductId);
                // This line needs productId to be non-null. A null product id read from the cast
                // data compares as unequal, so it is treated as a different product and the
                // bookmark is reset to -1.
                if (!productId.equalsIgnoreCase(castProductId)) {
                    playbackEnded = false;
                    castBookmark = -1L;
                } else if (client.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE && client.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED) {
                    castBookmark = -1L;
                } else {
                    // The bookmark records the receiver's estimated stream position, but only
                    // while the same product is loaded and has not finished.
                    castBookmark = client.getApproximateStreamPosition();
                }
                Log.d("updateCastBookmark", "castbookmark:" + castBookmark);
            }
        }
    }

    /**
     * The remote item type is read from the "item_type" field of the cast media's custom data. If
     * that field is missing or does not name an ItemType constant, the method falls back to Main.
     * Main is also returned when neither a remote item nor a local player item is available.
     */
    final NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType getCurrentItemType() {
        if (isCastConnected() && mode == PlayerMode.Remote && remoteMediaClient != null) {
            if (remoteMediaClient.getMediaInfo() != null && remoteMediaClient.getMediaInfo().getCustomData() != null) {
                try {
                    String itemType = remoteMediaClient.getMediaInfo().getCustomData().getString("item_type");
                    Log.d("remoteType", itemType);
                    // valueOf is case-sensitive and throws for any name it does not recognise. The
                    // catch below handles that, so the method then returns the Main default.
                    return NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.valueOf(itemType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem() != null) {
            return NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem().getType();
        }
        return NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main;
    }

    @Override
    public void onAdBreakStatusUpdated() {

    }

    @Override
    public void onSendingRemoteMediaRequest() {

    }
    //endregion

    private static class MyMediaRouterCallback extends MediaRouter.Callback {
        /**
         * The fragment is held weakly, so a callback that stays registered with MediaRouter does
         * not keep the fragment alive. Every handler returns early once the fragment has been
         * collected.
         */
        private WeakReference<NMAFMediaPlayerUIFragment> fragment;

        public MyMediaRouterCallback(NMAFMediaPlayerUIFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo info) {
            Log.d(TAG, "onRouteSelected");
            NMAFMediaPlayerUIFragment ui = this.fragment.get();
            if (ui == null) {
                return;
            }
            // Handle the user route selection.
            ui.mSelectedDevice = CastDevice.getFromBundle(info.getExtras());
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo info) {
            Log.d(TAG, "onRouteUnselected: info=" + info);
            NMAFMediaPlayerUIFragment ui = this.fragment.get();
            if (ui == null) {
                return;
            }
            ui.mSelectedDevice = null;
        }

        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo info) {
            NMAFMediaPlayerUIFragment ui = this.fragment.get();
            if (ui == null) {
                return;
            }
            Log.d(TAG, "onRouteAdded");
            // The route count shows the cast button only when it goes from 0 to 1, and hides it
            // only when it falls back to 0. Added and removed callbacks must therefore arrive in
            // pairs, or the button's visibility drifts out of step with the real number of routes.
            if (++ui.mRouteCount == 1) {
                // Show the button when a device is discovered.
                if (ui.mediaRouteButton != null) {
                    ui.mediaRouteButton.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo info) {
            NMAFMediaPlayerUIFragment ui = this.fragment.get();
            if (ui == null) {
                return;
            }
            Log.d(TAG, "onRouteRemoved");
            if (--ui.mRouteCount == 0) {
                // Hide the button if there are no devices discovered.
                if (ui.mediaRouteButton != null) {
                    ui.mediaRouteButton.setVisibility(View.GONE);
                }
            }
        }
    }

    private static class SessionManagerListenerImpl implements SessionManagerListener<Session> {
        WeakReference<NMAFMediaPlayerUIFragment> fragment;

        SessionManagerListenerImpl(NMAFMediaPlayerUIFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void onSessionStarting(Session session) {
            Log.d("onSessionStarting", session.toString());
        }

        @Override
        public void onSessionStarted(Session session, String sessionId) {
            Log.d("onSessionStarted", session.toString());
            NMAFMediaPlayerUIFragment ui = this.fragment.get();
            if (ui == null) {
                return;
            }
            // A newly started session hands the current playback over to the cast device.
            ui.castToChrome();
        }

        @Override
        public void onSessionStartFailed(Session session, int error) {
            Log.d("onSessionStartFailed", session.toString());
            NMAFMediaPlayerUIFragment ui = this.fragment.get();
            if (ui == null) {
                return;
            }
            // When a cast session fails to start or ends, the fragment goes back to local
            // playback. A resumed session switches it back to remote mode.
            ui.setMode(PlayerMode.Local);
        }

        @Override
        public void onSessionEnding(Session session) {
            Log.d("onSessionEnding", session.toString());
        }

        @Override
        public void onSessionResumed(Session session, boolean wasSuspended) {
            Log.d("onSessionResumed", session.toString());
            NMAFMediaPlayerUIFragment ui = this.fragment.get();
            if (ui == null) {
                return;
            }
            ui.setMode(PlayerMode.Remote);
        }

        @Override
        public void onSessionResumeFailed(Session session, int error) {
            Log.d("onSessionResumeFailed", session.toString());
        }

        @Override
        public void onSessionSuspended(Session session, int reason) {
            Log.d("onSessionSuspended", session.toString());
        }

        @Override
        public void onSessionEnded(Session session, int error) {
            Log.d("onSessionEnded", session.toString());
            NMAFMediaPlayerUIFragment ui = this.fragment.get();
            if (ui == null) {
                return;
            }
            ui.setMode(PlayerMode.Local);
        }

        @Override
        public void onSessionResuming(Session session, String sessionId) {

        }
    }
}
