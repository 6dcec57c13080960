package com.obmemex.nowtv.nmaf.ui;

import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.mediarouter.app.MediaRouteButton;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.obmemex.nowtv.nmaf.APICallback;
import com.obmemex.nowtv.nmaf.Constants;
import com.obmemex.nowtv.nmaf.PlayerMode;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerController;
import com.obmemex.nowtv.nmaf.ott.DataModels;
import com.obmemex.nowtv.nmaf.ott.NMAFOTT;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTCheckout;
import com.obmemex.nowtv.nmaf.utilities.Log;

public class NMAFMediaPlayerUIFragment2 extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback,
        View.OnClickListener, ViewTreeObserver.OnWindowFocusChangeListener {

    private static final String TAG;
    private View.OnClickListener localPlayerClickListener;
    private View.OnClickListener remotePlayerClickListener;
    protected ViewGroup rootView;
    protected Runnable hidePanelRunnable;
    protected boolean isLive;
    private String productId;
    private boolean shouldSetTracks;
    private boolean isSubtitleReady;
    private int maxBitrate;
    private boolean pickerPanelWillShown;
    private int adDuration;
    private boolean willShowMiniPlayer;
    private boolean controlAnimationPlaying;
    private String mCurrentVastUrl;
    private boolean isCasting;
    private PlayerMode mode;
    private DataModels.SkipProductDetailModel skipProductDetailModel;
    private RemoteMediaClient.ProgressListener rmcProgressListener;
    private boolean playbackEnded;
    private boolean castRestarting;
    private boolean isModeInitial;
    private long castBookmark;
    private boolean isStartOverEnabled;
    private boolean mErrorOccured;
    private BroadcastReceiver mMessageReceiver;
    private MediaRouteButton mediaRouteButton;
    private RemoteMediaClient.Callback rmcCallback;

    @Override
    public void onClick(View view) {
        if (view == null) return;
        int id = view.getId();

        // Clicks are ignored while the control panel animation is running, so panel state is not
        // changed mid-transition.
        if (controlAnimationPlaying) {
            return;
        }

        if (view.getId() == R.id.btn_back) {
            if (isAdded()) {
                onBackPressed();
            }
            return;
        }

        if (id == R.id.btn_minimize) {
            if (getActivity() instanceof NMAFPlayerBaseActivity) {
                willShowMiniPlayer = true;
                minimizePlayer();
                // The mini player flag is set before the back stack is popped, so teardown can
                // tell minimizing apart from closing.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        } else if (id == R.id.btn_more) {
            try {
                initPanel();
            } catch (Exception e) {
            }
            // The flag is raised only around hideControlPanel, so that call knows the picker panel
            // is about to appear. initPanel failures are ignored so the panel still opens.
            pickerPanelWillShown = true;
            hideControlPanel();
            rootView.findViewById(R.id.picker_panel).setVisibility(View.VISIBLE);
            pickerPanelWillShown = false;

            View target = rootView.findViewById(R.id.setting_panel_quality);
            if (target != null) {
                target.requestFocus();
            }
        } else if (id == R.id.btn_info) {
            if (view.isSelected()) {
                toggleInfoWeb(false);
            } else {
                toggleInfoWeb(true);
            }
        } else if (id == R.id.v_info) {
            if (rootView.findViewById(R.id.v_info).getVisibility() == View.VISIBLE) {
                toggleInfoWeb(false);
            }
        } else if (id == R.id.btn_more_close) {
            if (rootView.findViewById(R.id.picker_panel).getVisibility() == View.VISIBLE) {
                rootView.findViewById(R.id.picker_panel).setVisibility(View.GONE);

                pickerPanelWillShown = false;
                View focusedView = rootView.getFocusedChild();
                if (focusedView != null) {
                    focusedView.clearFocus();
                }
                // After playback has ended, the controls are always brought back when the picker
                // closes. Otherwise they return only when neither the info view nor the picker is
                // visible.
                if (playbackEnded == true) {
                    applyAnimation(true, false);
                } else if (!(rootView.findViewById(R.id.v_info).getVisibility() == View.VISIBLE) &&
                        !(rootView.findViewById(R.id.picker_panel).getVisibility() == View.VISIBLE)) {
                    applyAnimation(true, true);
                }
            }
        } else if (id == R.id.btn_groupwatch) {
            Bundle bundle = getArguments();
            String roomId = bundle.getString("player_product_id");
            if (!bundle.getBoolean("player_is_live")) {
                String seasonId = bundle.getString("player_series_id");
                if (TextUtils.isEmpty(seasonId)) {
                    // For VOD the room id is prefixed with the series id. For example, series "s1"
                    // and product "p9" give "s1.p9", and a missing series gives "0.p9". Live items
                    // use the bare product id.
                    roomId = 0 + "." + roomId;
                } else {
                    roomId = seasonId + "." + roomId;
                }
            }

            if (getActivity() instanceof NMAFPlayerBaseActivity) {
                ((NMAFPlayerBaseActivity) getActivity()).mediaPlayerShouldStartGroupWatch(roomId);
            }
            // Group watch leaves the player through the same path as the back button.
            rootView.findViewById(R.id.btn_back).performClick();
        } else if (id == R.id.iv_channel_list) {
            if (getActivity() instanceof NMAFPlayerBaseActivity) {
                ((NMAFPlayerBaseActivity) getActivity()).onChannelListButtonClick();
            }
            rootView.findViewById(R.id.cl_channel_list_btn).setVisibility(View.GONE);
            rootView.findViewById(R.id.cl_channel_list).setVisibility(View.VISIBLE);
            checkChannelListData();
        } else {
            // Any click not handled above goes to the listener for the current mode. Remote mode
            // has its own listener, and all other modes share the local one.
            if (mode == PlayerMode.Remote) {
                remotePlayerClickListener.onClick(view);
            } else {
                localPlayerClickListener.onClick(view);
            }
        }
    }

    public void setMode(PlayerMode mode) {
        Log.d(TAG, "setMode " + mode);
        // This flag is true when the new mode equals the current one, before this.mode is
        // overwritten on the next line.
        boolean isModeChanged = (mode == this.mode);
        this.mode = mode;
        if (mode == PlayerMode.Remote) {
            rootView.findViewById(R.id.v_volume).setVisibility(View.GONE);
            rootView.findViewById(R.id.v_brightness).setVisibility(View.GONE);
            rootView.findViewById(R.id.playerControlLayout).setBackgroundColor(0xFF000000);
            rootView.removeCallbacks(hidePanelRunnable);
            if (playbackEnded == true && castRestarting == false) {
                Log.d(TAG, "Ensure show recommend at playback end");
                SeekBar seekBar = (SeekBar) rootView.findViewById(R.id.seekBar);
                seekBar.setProgress(seekBar.getMax());
                Utils.enableView(rootView.findViewById(R.id.btn_replay));
                rootView.findViewById(R.id.tv_current_time).setVisibility(View.GONE);
                rootView.findViewById(R.id.center_cover_ui).setVisibility(View.GONE);
            }
        } else {
            isCasting = false;
            // Leaving Remote resets the casting flag first. When the mode was already the same,
            // the method stops here, so the bookmark update and cast proxy teardown below run only
            // on an actual switch away from Remote.
            if (isModeChanged) {
                return;
            }

            Log.d(TAG, "setMode to " + mode + ", cast bookmark: " + castBookmark + " playback ended " + playbackEnded);

            // The cast position is captured before the proxy is stopped, so the local player can
            // later resume from castBookmark.
            updateCastBookmark();

            if (ChromecastHelper.castControlProxy != null) {
                ChromecastHelper.getInstance(getActivity()).stopCastProxy();
                BasicCheckoutModels.GetVideoURLBaseOutputModel getVideoURLBaseOutputModel = NMAFMediaPlayerUIHelper.getInstance().getResponseData();
                if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null &&
                        getVideoURLBaseOutputModel != null && getVideoURLBaseOutputModel.isStartOver) {
                    setupStartOverUI(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration(), ChromecastHelper.isChromecastEnabled);
                }
            } else {
                // With no cast proxy present, termination is left to the shared handler via an
                // empty message.
                ChromecastHelper.proxyTerminateHandler.sendEmptyMessage(0);
            }
        }
    }

    private void initNextEpisode(APICallback<Boolean> callback) {
        NMAFOTTCheckout.getSharedInstance().getProductDetail(productId, new NMAFOTT.OTTAPICallback<DataModels.NMAFOTTGetProductDetailOutputModel>() {
            @Override
            public void onRequestSuccessful(DataModels.NMAFOTTGetProductDetailOutputModel outputModel) {
                if (outputModel != null) {
                    if (!Utils.isArrayEmpty(outputModel.productDetailList)) {
                        // Only the first entry of the detail list is kept. An empty or null list
                        // leaves the previous value untouched.
                        skipProductDetailModel = outputModel.productDetailList[0];
                    }
                }
                if (callback != null) {
                    callback.completion(false, false, true);
                }
            }

            @Override
            public void onRequestFailed(int errorCode, DataModels.NMAFOTTGetProductDetailOutputModel errorModel) {
                // On failure the detail model is cleared, so a stale next-episode entry is not
                // shown.
                skipProductDetailModel = null;
                if (callback != null) {
                    callback.completion(false, false, false);
                }
            }
        });
    }

    private void createPlayer(final boolean resume) {
        boolean isRemoteCasting = mode == PlayerMode.Remote && ChromecastHelper.getInstance(getActivity()).isCastConnected()
                && ChromecastHelper.getInstance(getActivity()).isRemoteMediaSameAsLocal(productId);
        // When playback has ended, the player is recreated without autostart, so the end screen
        // stays in place.
        final boolean shouldAutoStart = !playbackEnded;
        Log.d(TAG, "createPlayer");

        final BasicCheckoutModels.NMAFCheckoutDataImpl checkoutData = (BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData();
        if (checkoutData == null)
            return;

        APICallback<Boolean> callback = new APICallback<Boolean>() {
            @Override
            public void completion(boolean success, boolean cancel, Boolean aBoolean) {
                // A player that already exists on resume is reused. Only its listener and UI are
                // rebound, and no new player is created.
                if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null && resume == true) {
                    NMAFMediaPlayerUIHelper.getInstance().setPlayerListener(initPlayerListener());
                    Constants.isPlayerFragmentLoading = false;
                    initUI(getCurrentItemType());
                    if (castBookmark != -1 && mode != PlayerMode.Remote) {
                        if (checkoutData.checkoutType == NMAFBasicCheckout.ItemType.Vod) {
                            // The seek is posted to the view queue so it runs after initUI has
                            // finished laying out the controls. When playback had already ended,
                            // the player is parked paused at the full duration instead of
                            // restarting.
                            rootView.post(() -> {
                                if (!playbackEnded) {
                                    seekTo((int) castBookmark);
                                    playerPlay();
                                } else {
                                    seekTo((int) getDuration());
                                    playerPause();
                                }
                                // Resetting to -1 marks the bookmark as consumed, so a later
                                // resume will not seek again. -1 is the "no bookmark" value tested
                                // throughout this class.
                                castBookmark = -1;
                            });
                        } else if (checkoutData.checkoutType == NMAFBasicCheckout.ItemType.Live) {
                            if (checkoutData.checkoutResponse.isStartOver == true) {
                                // The start-over state is flipped before startOver runs. The
                                // posted block then reads the flipped value to choose between
                                // jumping to the live edge and seeking to the cast bookmark.
                                isStartOverEnabled = !isStartOverEnabled;
                                startOver(new APICallback<Integer>() {
                                    @Override
                                    public void completion(boolean success, boolean cancel, Integer integer) {
                                        rootView.post(() -> {
                                            if (!isStartOverEnabled) {
                                                NMAFMediaPlayerUIHelper.getInstance().getPlayer().seekToEndOfLiveStream();
                                            } else {
                                                NMAFMediaPlayerUIHelper.getInstance().getPlayer().seek((int) castBookmark);
                                            }
                                            playerPlay();
                                            castBookmark = -1;
                                        });
                                    }
                                });
                            }
                        }
                        shouldSetTracks = true;
                    } else if (checkoutData.checkoutType == NMAFBasicCheckout.ItemType.Live && mode != PlayerMode.Remote
                            && !isStartOverEnabled) {
                        NMAFMediaPlayerUIHelper.getInstance().getPlayer().seekToEndOfLiveStream();
                    }
                } else {
                    if (NMAFMediaPlayerUIHelper.getInstance().getCheckoutData() != null) {
                        // If a cast proxy is still active, it is stopped and creation is abandoned
                        // for this pass.
                        if (ChromecastHelper.castControlProxy != null) {
                            ChromecastHelper.getInstance(getActivity()).stopCastProxy();
                            return;
                        }

                        // check vast url
                        if (checkoutData.checkoutResponse.vast != null && !checkoutData.checkoutResponse.vast.isEmpty()) {
                            mCurrentVastUrl = checkoutData.checkoutResponse.vast;
                            Log.d(TAG, "vast: " + mCurrentVastUrl);
                        } else {
                            mCurrentVastUrl = null;
                        }

                        // On the first-creation path, the bookmark is handed to the checkout data
                        // so the new player starts there. It is not applied as a seek afterwards.
                        if (castBookmark != -1 && mode != PlayerMode.Remote) {
                            checkoutData.setBookmark((int) castBookmark);
                            castBookmark = -1;
                        }

                        // When the remote device already plays this same product and subtitles are
                        // ready, only the UI is built and no local player is created.
                        if (isRemoteCasting && isSubtitleReady) {
                            initUI(getCurrentItemType());
                        } else {
                            try {
                                NMAFMediaPlayerUIHelper.getInstance().createPlayer(getActivity(), rootView.findViewById(R.id.mediaPlayerLayout),
                                        NMAFMediaPlayerUIHelper.getInstance().getCheckoutData(), resume, initPlayerListener(), shouldAutoStart);
                                // The bitrate cap and subtitle sizes can only be applied once
                                // createPlayer has produced a player. Any failure here is logged
                                // and swallowed.
                                NMAFMediaPlayerUIHelper.getInstance().getPlayer().setMaximumBitrate(maxBitrate);
                                NMAFMediaPlayerUIHelper.getInstance().getPlayer().setSubtitleFontSize("3vw", "2.55vw");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // The current configuration is re-applied so the layout matches orientation after
                // the player or UI is rebuilt. This is skipped if the fragment has been detached
                // while the callback was pending.
                if (isAdded())
                    onConfigurationChanged(getResources().getConfiguration());
            }
        };

        // Live items have no next episode, so the callback runs at once. VOD first fetches product
        // detail, whose result only sets skipProductDetailModel; creation proceeds whether the
        // fetch succeeds or fails.
        if (checkoutData.checkoutType == NMAFBasicCheckout.ItemType.Live) {
            callback.completion(false, false, true);
        } else {
            initNextEpisode(callback);
        }
    }

    private boolean initMode() {
        NMAFBasicCheckout.NMAFCheckoutData checkoutData = NMAFMediaPlayerUIHelper.getInstance().getCheckoutData();
        if (checkoutData == null || NMAFMediaPlayerUIHelper.getInstance().getResponseData() == null) {
            // Without checkout or response data the player cannot start. The error is reported and
            // onResume stops before touching cast or player state.
            onError(10007);
            return false;
        }
        mode = PlayerMode.Local;
        UiModeManager uiModeManager = (UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE);
        // On a TV-mode device the fragment always runs as TVBox with Chromecast off, and cast
        // setup below is skipped entirely.
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            mode = PlayerMode.TVBox;
            ChromecastHelper.isChromecastEnabled = false;
            return true;
        }

        // Chromecast stays enabled only if the response allows it, it was enabled before, this is
        // not a TV box and the checkout is not local. Once disabled, it stays off for later calls
        // because its previous value is part of the test.
        ChromecastHelper.isChromecastEnabled = NMAFMediaPlayerUIHelper.getInstance().getResponseData().isChromeCast
                && ChromecastHelper.isChromecastEnabled && mode != PlayerMode.TVBox && !isLocalCheckout();

        // Any cast session still open is ended when casting is not allowed. Errors from the
        // session manager are ignored.
        if (!ChromecastHelper.isChromecastEnabled) {
            try {
                ChromecastHelper.getInstance(getActivity()).getSessionManager().endCurrentSession(true);
            } catch (Exception e) {
            }
        }
        if (ChromecastHelper.isChromecastEnabled && ChromecastHelper.getInstance(getActivity()).isCastConnected()) {
            mode = PlayerMode.Remote;
        }

        Log.d(TAG, "initMode " + mode);

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // After an error, resume does nothing, so the player is not re-created over the error
        // state.
        if (mErrorOccured)
            return;
        willShowMiniPlayer = false;
        // The loading flag is set only when no player exists yet. The Remote branch below relies
        // on it to decide whether to create one.
        Constants.isPlayerFragmentLoading = (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null);
        NMAFMediaPlayerUIHelper.getInstance().willDispatchKeyEvent = true;

        isModeInitial = initMode();
        if (!isModeInitial)
            return;

        mediaRouteButton = rootView.findViewById(R.id.btn_chrome_cast);

        if (ChromecastHelper.isChromecastEnabled) {
            mediaRouteButton.setRouteSelector(ChromecastHelper.getInstance(getActivity()).getMediaRouteSelector());
            ChromecastHelper.getInstance(getActivity()).initMediaRouter(new APICallback<Boolean>() {
                @Override
                public void completion(boolean success, boolean cancel, Boolean castConnected) {
                    // A result with neither success nor cancel is treated as a usable router. The
                    // cast button is disabled in every other case.
                    if (success == false && cancel == false) {
                        if (castConnected) {
                            updateCastBookmark();
                            RemoteMediaClient client = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();
                            if (client != null) {
                                if (rmcCallback != null) {
                                    // The status callback is fired once by hand so the UI reflects
                                    // the current remote state before registration. Progress is
                                    // then polled every 1000 ms.
                                    rmcCallback.onStatusUpdated();
                                }
                                client.registerCallback(rmcCallback);
                                client.addProgressListener(rmcProgressListener, 1000);
                            }
                        }
                    } else {
                        Utils.disableView(mediaRouteButton);
                    }
                }
            });
        } else {
            Utils.disableView(mediaRouteButton);
        }
        // Any adDuration other than -1 means an ad was in progress. Its timer and playback are
        // resumed instead of rebuilding the player.
        if (adDuration != -1) {
            Log.d("Vast", "resume ad");
            initVastTimer();
            NMAFMediaPlayerController controller = NMAFMediaPlayerUIHelper.getInstance().getPlayer();
            if (controller != null) {
                controller.play();
            }
        } else if (isLive && getActivity() instanceof NMAFPlayerBaseActivity) {
            getEpgData();
        } else {
            if (mode != PlayerMode.Remote) {
                createPlayer(true);
            } else {
                // In Remote mode a local player is only built while none exists and the fragment
                // is still loading.
                if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null && Constants.isPlayerFragmentLoading) {
                    createPlayer(true);
                }
            }

            NMAFMediaPlayerUIHelper.getInstance().isPlayerFragmentResumed = true;
            NMAFMediaPlayerUIHelper.getInstance().isBitrateChanged = false;
        }
        // One receiver handles both the local "keyEvent" broadcast and the system headset-plug
        // broadcast. These two registrations go through different managers.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("keyEvent"));
        getActivity().registerReceiver(mMessageReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

}
