package com.obmemex.nowtv.nmaf.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.obmemex.nowtv.nmaf.APICallback;
import com.obmemex.nowtv.nmaf.Constants;
import com.obmemex.nowtv.nmaf.PlayerMode;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.ott.DataModels;
import com.obmemex.nowtv.nmaf.utilities.Log;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@Deprecated
public class NMAFMediaPlayerUIFragment extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener,
    ViewTreeObserver.OnWindowFocusChangeListener, RemoteMediaClient.Listener {
    private static final String TAG;

    private Boolean isActionbarShownBefore = null;

    private boolean isLive, isStartOverEnabled;
    private boolean isModeInitial;
    private long castBookmark;
    private Runnable hidePanelRunnable;
    private MediaRouteSelector mMediaRouteSelector;
    private MediaRouter.Callback mMediaRouterCallback;
    private int savedBookmark;
    private ArrayList<DataModels.OTTGetEPGDataProgramModel> fullSchedule;
    private DataModels.OTTGetEPGDataProgramModel currentProgram;
    private Runnable updateEPGRunnable;
    private ViewGroup rootView;
    private Runnable showNpidRunnable;
    private String productId;
    private RemoteMediaClient remoteMediaClient;
    private SessionManager mSessionManager;

    private SessionManagerListener mSessionManagerListener;
    private CastStateListener castStateListener;
    private boolean isChromecastEnabled;
    private MediaRouter mMediaRouter;
    private MediaRouteButton mediaRouteButton;
    private PlayerMode mode;
    private boolean shouldSetTracks;
    private String mCurrentVastUrl;
    private ScheduledFuture vastTimer;
    private int adDuration;
    private BroadcastReceiver mMessageReceiver;
    private boolean willShowMiniPlayer;
    private boolean playbackEnded;

    private RemoteMediaClient.ProgressListener rmcProgressListener;
    private NMAFBasicCheckout.NMAFCheckoutData startoverCheckoutData;

    private void createPlayer(boolean recreatePlayer) {
        // Autoplay is off once playback has ended, so rebuilding the player after the end does not
        // restart the content.
        boolean autoplay = !playbackEnded;
        Log.d(TAG, "createPlayer");
        BasicCheckoutModels.NMAFCheckoutDataImpl checkoutData = (BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData();
        if(NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null && recreatePlayer) {
            NMAFMediaPlayerUIHelper.getInstance().setPlayerListener(initPlayerListener());
            Constants.isPlayerFragmentLoading = false;
            initUI(getCurrentItemType());
            if(castBookmark != -1 && mode != PlayerMode.Remote) {
                if(checkoutData.checkoutType == NMAFBasicCheckout.ItemType.Vod) {
                    // Deferred with post so the seek and play run after the recreated player's
                    // views are laid out; castBookmark is cleared only inside the posted task, so
                    // it stays set until the seek happens.
                    rootView.post(() -> {
                        if(!playbackEnded) {
                            seekTo((int) castBookmark);
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().play();
                        } else {
                            // If the remote session had finished playback, the local player is
                            // parked at its end and paused rather than replaying from the cast
                            // position.
                            seekTo(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration());
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().pause();
                        }
                        castBookmark = -1;
                    });
                } else if(checkoutData.checkoutType == NMAFBasicCheckout.ItemType.Live) {
                    if(isStartOverEnabled) {
                        // Start-over with no saved checkout data clears the flag before calling
                        // startOver(), so this branch is not re-entered with a stale flag while a
                        // new start-over checkout is obtained.
                        if(startoverCheckoutData == null) {
                            isStartOverEnabled = false;
                            startOver();
                        } else {
                            // Reuses the start-over checkout kept from before, so the player
                            // returns to the start-over stream instead of the live edge.
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().replacePlaybackData(startoverCheckoutData, false);
                        }
                    } else {
                        rootView.post(new Runnable() {
                            @Override
                            public void run() {
                                NMAFMediaPlayerUIHelper.getInstance().getPlayer().seekToEndOfLiveStream();
                                NMAFMediaPlayerUIHelper.getInstance().getPlayer().play();
                                castBookmark = -1;
                            }
                        });
                    }
                }
                // Any recreate that resumed from a cast position marks the tracks to be set again
                // on the local player.
                shouldSetTracks = true;
            } else {
                // With no cast position to restore, a live channel still jumps to the live edge
                // unless start-over is active or the cast device is doing the playback.
                if(checkoutData.checkoutType == NMAFBasicCheckout.ItemType.Live && mode != PlayerMode.Remote && !isStartOverEnabled) {
                    Log.d(TAG, "Seek to : " + NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration());
                    NMAFMediaPlayerUIHelper.getInstance().getPlayer().seekToEndOfLiveStream();
                }
            }
        } else {
            if(NMAFMediaPlayerUIHelper.getInstance().getCheckoutData() != null) {
                if(checkoutData.checkoutResponse.vast != null && !checkoutData.checkoutResponse.vast.isEmpty()) {
                    mCurrentVastUrl = checkoutData.checkoutResponse.vast;
                    Log.d(TAG, "vast: " + mCurrentVastUrl);
                } else {
                    mCurrentVastUrl = null;
                }
                // A pending cast position becomes the checkout bookmark so a newly created player
                // starts there; it is cleared so a later recreate does not seek back to it again.
                if(castBookmark != -1 && mode != PlayerMode.Remote) {
                    checkoutData.setBookmark((int) castBookmark);
                    castBookmark = -1;
                }
                try {
                    NMAFMediaPlayerUIHelper.getInstance()
                        .createPlayer(getActivity(), (FrameLayout) rootView.findViewById(R.id.mediaPlayerLayout), NMAFMediaPlayerUIHelper.getInstance().getCheckoutData(),
                            recreatePlayer, initPlayerListener(), autoplay);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Re-applies the orientation layout for the new or reattached player; skipped when
        // detached because getResources() and getActivity() would not be available.
        if(isAdded()) {
            onConfigurationChanged(getResources().getConfiguration());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        willShowMiniPlayer = false;
        // The loading flag is true only while no player instance exists yet.
        Constants.isPlayerFragmentLoading = NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null;
        NMAFMediaPlayerUIHelper.getInstance().willDispatchKeyEvent = true;
        // If the mode cannot be initialised nothing else in onResume runs, and onPause and
        // onDetach skip their teardown through the same isModeInitial flag.
        isModeInitial = initMode();
        if(!isModeInitial) {
            return;
        }
        mediaRouteButton = rootView.findViewById(R.id.btn_chrome_cast);

        if(isChromecastEnabled && mode != PlayerMode.TVBox) {
            // Captured before the route callbacks are attached so a session that is already
            // running provides the position to resume from.
            updateCastBookmark();

            mMediaRouter = MediaRouter.getInstance(getActivity());
            mMediaRouteSelector =
                new MediaRouteSelector.Builder().addControlCategory(CastMediaControlIntent.categoryForCast("CAST_APP_ID")).build();
            mMediaRouterCallback = new MyMediaRouterCallback(this);
            mediaRouteButton.setRouteSelector(mMediaRouteSelector);
            try {
                CastContext.getSharedInstance(getActivity().getApplicationContext()).addCastStateListener(castStateListener);
                mMediaRouter.addCallback(mMediaRouteSelector, mMediaRouterCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
                mSessionManager = CastContext.getSharedInstance(getActivity().getApplicationContext()).getSessionManager();
                // The session listener and media client listeners are attached only when a cast
                // session is already connected; onPause removes the same set.
                if(isCastConnected()) {
                    mSessionManager.addSessionManagerListener(mSessionManagerListener);
                    if(remoteMediaClient != null) {
                        // Pulls the current remote status once before listening so the UI reflects
                        // the session without waiting for the next update.
                        onStatusUpdated();
                        remoteMediaClient.addListener(this);
                        Log.d(TAG, "onResume add rmc listener");
                        // Progress updates from the cast device arrive every 1000 ms.
                        remoteMediaClient.addProgressListener(rmcProgressListener, 1000);
                    }
                }
                mMediaRouter.addCallback(mMediaRouteSelector, mMediaRouterCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
            } catch(Exception e) {
                Log.i(NMAFBasicCheckout.LOGTAG, "Cannot initialize Google cast");
                Utils.disableView(mediaRouteButton);
            }
        } else {
            Utils.disableView(mediaRouteButton);
        }

        // adDuration of -1 means no ad is in progress; otherwise the ad timer resumes and player
        // creation waits.
        if(adDuration != -1) {
            Log.d("Vast", "resume ad");
            initVastTimer();
        } else {
            // Live content in the base activity loads the EPG first; the player is then created
            // from the EPG callback.
            if(isLive && getActivity() instanceof NMAFPlayerBaseActivity) {
                getEpgData();
            } else {
                // In remote mode an existing local player is kept as is, so a cast session is not
                // disturbed by a local rebuild.
                if(mode != PlayerMode.Remote) {
                    createPlayer(true);
                } else if(NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null) {
                    createPlayer(true);
                }
                NMAFMediaPlayerUIHelper.getInstance().isPlayerFragmentResumed = true;
                NMAFMediaPlayerUIHelper.getInstance().isBitrateChanged = false;
            }
        }
        // The same receiver handles both the local "keyEvent" broadcast and the system headset
        // plug broadcast; onPause unregisters both.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver((mMessageReceiver), new IntentFilter("keyEvent"));
        getActivity().registerReceiver(mMessageReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        if(isModeInitial) {
            if(adDuration != -1) {
                Log.d("Vast", "pause ad");
                if(vastTimer != null) {
                    // The ad timer is cancelled on pause and rebuilt by initVastTimer() in
                    // onResume while adDuration is still set.
                    vastTimer.cancel(true);
                }
            }
            if(isChromecastEnabled && mode != PlayerMode.TVBox) {
                mSessionManager.removeSessionManagerListener(mSessionManagerListener);
                if(remoteMediaClient != null) {
                    remoteMediaClient.removeListener(this);
                    remoteMediaClient.removeProgressListener(rmcProgressListener);
                }
                mMediaRouter.removeCallback(mMediaRouterCallback);
                CastContext.getSharedInstance(getActivity().getApplicationContext()).removeCastStateListener(castStateListener);
            }
            rootView.removeCallbacks(updateEPGRunnable);
            rootView.removeCallbacks(showNpidRunnable);
            rootView.removeCallbacks(hidePanelRunnable);
            Utils.disableView(rootView.findViewById(R.id.tv_npid));
            NMAFMediaPlayerUIHelper.getInstance().isPlayerFragmentResumed = false;
            // Unregistering a receiver that was never registered throws, so failures here are
            // ignored.
            try {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
                getActivity().unregisterReceiver(mMessageReceiver);
            } catch(Exception e) {
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged orientation:" + newConfig.orientation);
        FrameLayout layout = rootView.findViewById(R.id.mediaPlayerLayout);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the player fills the parent and the window goes fullscreen with sticky
            // immersive system bars.
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(getActivity().getWindow().getDecorView().getWindowSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
            if(((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                // The action bar state is recorded only the first time so that onDetach restores
                // what the user had before entering fullscreen, not the hidden state.
                if(isActionbarShownBefore == null) {
                    isActionbarShownBefore = ((AppCompatActivity) getActivity()).getSupportActionBar().isShowing();
                    ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
                }
            }
            if(NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) {
                rootView.findViewById(R.id.playerControlLayout).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.playerControlLayout).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDetach() {
        Log.d(TAG, "onDetach");
        if(isModeInitial) {
            updateCastBookmark();
            // When the player is being handed to the mini player it keeps running; otherwise it is
            // stopped and the returned bookmark is passed to the activity below.
            if(!willShowMiniPlayer) {
                Log.d(TAG, "onDetach stopPlayer");

                // The position from the cast device is handed to stopPlayer, which returns the
                // bookmark to report.
                savedBookmark = NMAFMediaPlayerUIHelper.getInstance().stopPlayer(castBookmark);

                castBookmark = -1;

                NMAFMediaPlayerUIHelper.getInstance().clearData();
                NMAFMediaPlayerUIHelper.getInstance().isPlayerFragmentResumed = false;
                Constants.isPlayerFragmentLoading = false;
            }

            // Views or callbacks may already be gone at this point, so failures while removing
            // them are ignored.
            try {
                if(remoteMediaClient != null) {
                    remoteMediaClient.removeListener(this);
                }
                rootView.removeCallbacks(updateEPGRunnable);
                rootView.removeCallbacks(showNpidRunnable);
                Utils.disableView(rootView.findViewById(R.id.tv_npid));
                rootView.removeCallbacks(hidePanelRunnable);
            } catch(Exception e) {
                // Do nothing
            }

            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            rootView.findViewById(R.id.playerControlLayout).setVisibility(View.GONE);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Clears only the immersive and fullscreen flags added in landscape, keeping any
                // other system UI flags.
                getActivity().getWindow().getDecorView().setSystemUiVisibility(getActivity().getWindow().getDecorView().getWindowSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN));
            }
            rootView.removeCallbacks(hidePanelRunnable);
        }
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if(((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            // Shown again only if it was visible before the fullscreen layout hid it; null means
            // it was never hidden.
            if(isActionbarShownBefore != null && isActionbarShownBefore) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            }
        }

        if(!willShowMiniPlayer && getActivity() instanceof NMAFPlayerBaseActivity) {
            ((NMAFPlayerBaseActivity) getActivity()).mediaPlayerWillClose(savedBookmark);
        }
        super.onDetach();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult");
        if(NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) {
            NMAFMediaPlayerUIHelper.getInstance().getPlayer().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    private boolean isLocalCheckout() {
        return NMAFMediaPlayerUIHelper.getInstance().getCheckoutData() instanceof BasicCheckoutModels.NMAFCheckoutLocalDataImpl;
    }

    private void getEpgData() {
        // Falls back to productId when the checkout response has no channel id.
        String epgId = ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutResponse.channelId;
        if(TextUtils.isEmpty(epgId)) {
            epgId = productId;
        }
        ((NMAFPlayerBaseActivity) getActivity()).getEPGData(epgId, new APICallback<ArrayList<DataModels.OTTGetEPGDataProgramModel>>() {
            @Override
            public void completion(boolean isFromCache, boolean status, ArrayList<DataModels.OTTGetEPGDataProgramModel> result) {
                // A null result clears the schedule, and setEpgData then only cancels the pending
                // update.
                fullSchedule = result;
                setEpgData(false);
                if(mode != PlayerMode.Remote) {
                    createPlayer(true);
                } else if(NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null) {
                    createPlayer(true);
                }
                NMAFMediaPlayerUIHelper.getInstance().isPlayerFragmentResumed = true;
            }
        });
    }

    private void setEpgData(boolean getMore) {
        if(fullSchedule != null) {
            // Entries whose start_time cannot be parsed compare as equal, so they stay wherever
            // the sort leaves them.
            Collections.sort(fullSchedule, new Comparator<DataModels.OTTGetEPGDataProgramModel>() {
                @Override
                public int compare(DataModels.OTTGetEPGDataProgramModel lhs, DataModels.OTTGetEPGDataProgramModel rhs) {
                    Date lhsDate = Utils.stringToDate(lhs.start_time, "yyyy-MM-dd HH:mm:ss.S");
                    Date rhsDate = Utils.stringToDate(rhs.start_time, "yyyy-MM-dd HH:mm:ss.S");
                    if(lhsDate != null && rhsDate != null) {
                        return lhsDate.compareTo(rhsDate);
                    }
                    return 0;
                }
            });

            // Walks the schedule in start order: each started programme becomes current until one
            // that has not started yet is found, and the next refresh is scheduled for its start.
            for(int i = 0; i < fullSchedule.size(); i++) {
                DataModels.OTTGetEPGDataProgramModel program = fullSchedule.get(i);
                Date startDate = Utils.stringToDate(program.start_time, "yyyy-MM-dd HH:mm:ss.S");
                Date endDate = Utils.stringToDate(program.end_time, "yyyy-MM-dd HH:mm:ss.S");
                if(startDate != null) {
                    Date currentTime = new Date();
                    Log.d(TAG, "Current time " + currentTime.getTime());
                    //Program not started yet: schedule the next update at its start time
                    if(startDate.getTime() > currentTime.getTime()) {
                        Log.d(TAG, "Set next update program \"" + program.full_name + "\"at " + (startDate.getTime() - currentTime.getTime()) + " " + program.start_time
                            + "ends at " + program.end_time);
                        Log.d(TAG, "program Date " + startDate.getTime());

                        rootView.removeCallbacks(updateEPGRunnable);
                        rootView.postDelayed(updateEPGRunnable, startDate.getTime() - currentTime.getTime());
                        break;
                    }
                    //This program has started, set it as the current program
                    Log.d(TAG, "Update current program to " + program.full_name + " which starts at " + program.start_time + " and ends at " + program.end_time);
                    currentProgram = program;

                    // The last entry has already started, so either more EPG data is fetched, or a
                    // refresh is scheduled one minute after it ends.
                    if(i + 1 == fullSchedule.size() && getMore) {
                        //if this is the last item, fetch more EPG data
                        Log.d(TAG, "Last EPG item, get updates");
                        getEpgData();
                    } else if(i + 1 == fullSchedule.size()) {
                        Log.d(TAG, "Last EPG item, no updates available");
                        rootView.removeCallbacks(updateEPGRunnable);
                        //try update after last program end time
                        if(endDate != null) {
                            if(endDate.getTime() > currentTime.getTime()) {
                                Log.d(TAG, "Try update after last program in the EPG");
                                rootView.removeCallbacks(updateEPGRunnable);
                                // Example: if the last programme ends in 10 minutes, the refresh
                                // runs after 600000 + 60000 = 660000 ms.
                                rootView.postDelayed(updateEPGRunnable, endDate.getTime() - currentTime.getTime() + 60 * 1000);
                            }

                        }
                    }
                }
            }
            // currentProgram keeps its earlier value when no entry has started yet.
            if(currentProgram != null) {
                Date startDate = Utils.stringToDate(currentProgram.start_time, "yyyy-MM-dd HH:mm:ss.S");
                Date endDate = Utils.stringToDate(currentProgram.end_time, "yyyy-MM-dd HH:mm:ss.S");
                ((TextView) rootView.findViewById(R.id.tv_player_title)).setText(currentProgram.full_name);
                ((TextView) rootView.findViewById(R.id.tv_duration)).setText(getLiveTime(endDate));
                ((TextView) rootView.findViewById(R.id.tv_current_time)).setText(getLiveTime(startDate));
            }
        } else {
            rootView.removeCallbacks(updateEPGRunnable);
        }

    }

    private void minimizePlayer() {
        Log.d(TAG, "minimizePlayer");
        // Set first so that onDetach leaves the player running for the mini player.
        willShowMiniPlayer = true;
        NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleTextView().setVisibility(View.GONE);
        // The listener is detached so this fragment no longer receives player events once the mini
        // player takes over.
        NMAFMediaPlayerUIHelper.getInstance().setPlayerListener(null);
        ((NMAFPlayerBaseActivity) getActivity()).showMinimizePlayer();
    }

    private void seekForward(int forward) {

        int newPosition = 0;
        // While casting, the position is counted from the last cast position rather than from the
        // local player, and that stored position is moved forward too.
        if(mode == PlayerMode.Remote && isCastConnected()) {
            newPosition = (int) (castBookmark + TimeUnit.SECONDS.toMillis(forward));
            castBookmark = newPosition;
        } else {
            newPosition = (int) TimeUnit.SECONDS.toMillis(forward) + NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition();
        }
        // Clamped to the duration, so seeking forward never goes past the end; negative values for
        // forward are not clamped at 0.
        if(newPosition > NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration()) {
            newPosition = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration();
        }
        seekTo(newPosition);
    }
}
