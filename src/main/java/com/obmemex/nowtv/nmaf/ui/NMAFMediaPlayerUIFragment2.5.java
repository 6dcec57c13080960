package com.obmemex.nowtv.nmaf.ui;

import android.content.BroadcastReceiver;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.obmemex.nowtv.nmaf.Constants;
import com.obmemex.nowtv.nmaf.PlayerMode;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass;
import com.obmemex.nowtv.nmaf.ott.DataModels;
import com.obmemex.nowtv.nmaf.ott.NMAFOTT;
import com.obmemex.nowtv.nmaf.utilities.Log;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class NMAFMediaPlayerUIFragment2 extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, ViewTreeObserver.OnWindowFocusChangeListener {
    private static final String TAG = NMAFMediaPlayerUIFragment2.class.getSimpleName();
    private DataModels.NMAFOTTGetEpgDetailProgramsModel currentProgram;
    private ArrayList<DataModels.NMAFOTTGetEpgDetailProgramsModel> fullSchedule;
    protected Runnable hidePanelRunnable;
    private BroadcastReceiver mMessageReceiver;
    private String productId;
    private RemoteMediaClient.Callback rmcCallback;
    protected ViewGroup rootView;
    private Runnable showNpidRunnable;
    private String title;
    private Runnable updateEPGRunnable;
    private Boolean isActionbarShownBefore;
    private boolean isStartOverEnabled;
    private int adDuration;
    //chromecast
    private RemoteMediaClient.ProgressListener rmcProgressListener;
    private CastStateListener castStateListener;
    private PlayerMode mode;
    private long castBookmark;
    private boolean isCasting;
    private boolean isModeInitial;
    private int savedBookmark;
    private DataModels.SkipProductDetailModel skipProductDetailModel;
    int toSeek;
    private boolean willShowMiniPlayer;
    private boolean willPlayNext;
    private ScheduledFuture vastTimer;

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        // Nothing was set up when the mode was not initialised, so there is nothing to tear down.
        if(!isModeInitial)
            return;

        // adDuration of -1 means no ad is running; while an ad runs its timer is cancelled and
        // playback paused.
        if (adDuration != -1) {
            Log.d("Vast", "pause ad");
            if(vastTimer != null)
                vastTimer.cancel(true);
            if(NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null)
                NMAFMediaPlayerUIHelper.getInstance().getPlayer().pause();
        }

        //chromecast
        if (ChromecastHelper.isChromecastEnabled) {
            if (ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient() != null) {
                ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient().unregisterCallback(rmcCallback);
                ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient().removeProgressListener(rmcProgressListener);
            }
            ChromecastHelper.getInstance(getActivity()).removeMediaRouterCallback();
            ChromecastHelper.getInstance(getActivity()).remoteCastStateListener(castStateListener);
        }

        rootView.removeCallbacks(updateEPGRunnable);
        rootView.removeCallbacks(showNpidRunnable);
        rootView.removeCallbacks(hidePanelRunnable);
        Utils.disableView(rootView.findViewById(R.id.tv_npid));
        NMAFMediaPlayerUIHelper.getInstance().isPlayerFragmentResumed = false;
        // Unregistering a receiver that was never registered throws, so failures are swallowed; an
        // exception from the local manager also skips the activity-level unregister.
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
            getActivity().unregisterReceiver(mMessageReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged orientation:" + newConfig.orientation);
        FrameLayout mediaPlayerLayout = (FrameLayout) rootView
                .findViewById(R.id.mediaPlayerLayout);
        ViewGroup.LayoutParams params = mediaPlayerLayout.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= 16)
                getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        getActivity().getWindow().getDecorView().getWindowSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);

            // The action bar state is recorded only on the first switch to landscape, so later
            // rotations do not overwrite it with the hidden state; onDetach uses it to decide
            // whether to show the bar again.
            if(((AppCompatActivity) getActivity()).getSupportActionBar() != null && isActionbarShownBefore == null) {
                isActionbarShownBefore = new Boolean(((AppCompatActivity) getActivity()).getSupportActionBar().isShowing());
                ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
            }
            // Locally the controls appear only once a player exists; in remote mode they are
            // always shown.
            if(mode != PlayerMode.Remote) {
                if(NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null)
                    rootView.findViewById(R.id.playerControlLayout).setVisibility(View.VISIBLE);
                else
                    rootView.findViewById(R.id.playerControlLayout).setVisibility(View.GONE);
            } else
                rootView.findViewById(R.id.playerControlLayout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        if(isInPictureInPictureMode)
            hideControlPanel();
    }

    @Override
    public void onDetach() {
        Log.d(TAG, "onDetach");
        if (isModeInitial) {
            updateCastBookmark();
            NMAFMediaPlayerUIHelper.currentSkipStatus = -1;
            toggleSkipIntroCreditUI(NMAFMediaPlayerUIHelper.currentSkipStatus);
            // When the mini player takes over, playback and its data must survive the fragment, so
            // the player is not stopped.
            if(!willShowMiniPlayer) {
                Log.d(TAG, "onDetach stopPlayer");
                // When the next episode follows, the bookmark is reset to 0 so the current
                // position is not carried over.
                if(!willPlayNext)
                    savedBookmark = NMAFMediaPlayerUIHelper.getInstance().stopPlayer(castBookmark);
                else savedBookmark = NMAFMediaPlayerUIHelper.getInstance().stopPlayer(0);
                // -1 marks that no cast position is known any more.
                castBookmark = -1;
                NMAFMediaPlayerUIHelper.getInstance().clearData();
                NMAFMediaPlayerUIHelper.getInstance().isPlayerFragmentResumed = false;
                Constants.isPlayerFragmentLoading = false;
            }

            try {
                //chromecast
                if (ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient() != null)
                    ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient().registerCallback(rmcCallback);

                rootView.removeCallbacks(updateEPGRunnable);
                rootView.removeCallbacks(showNpidRunnable);
                Utils.disableView(rootView.findViewById(R.id.tv_npid));
                rootView.removeCallbacks(hidePanelRunnable);
            } catch (Exception e) {
            }
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            rootView.findViewById(R.id.playerControlLayout).setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= 16)
                getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        getActivity().getWindow().getDecorView().getWindowSystemUiVisibility()
                                & ~(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
            rootView.removeCallbacks(hidePanelRunnable);
        }
        // Screen-on, orientation and action bar are restored whether or not the mode was
        // initialised.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if(((AppCompatActivity) getActivity()).getSupportActionBar() != null && isActionbarShownBefore != null && isActionbarShownBefore) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }

        // The activity is told the player closed, with the saved bookmark, only when the mini
        // player is not taking over.
        if (!willShowMiniPlayer && getActivity() instanceof NMAFPlayerBaseActivity) {
            ((NMAFPlayerBaseActivity) getActivity()).mediaPlayerWillClose(savedBookmark);
        }
        super.onDetach();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult");

    }

    private boolean isLocalCheckout() {
        return NMAFMediaPlayerUIHelper.getInstance().getCheckoutData() instanceof BasicCheckoutModels.NMAFCheckoutLocalDataImpl;
    }
    private void getEpgData() {
        //Programs api
        String channelId = ((BasicCheckoutModels.NMAFCheckoutDataImpl)NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutResponse.channelId;
        // channelId is parsed as an integer and printed back, which drops leading zeros; a
        // non-numeric channelId throws NumberFormatException here.
        String pid = TextUtils.isEmpty(channelId) ? productId : String.valueOf(Integer.parseInt(channelId));
        NMAFOTT.getSharedInstance().getEpgDetail(Collections.singletonList(pid), 0, 1, new NMAFOTT.OTTAPICallback<DataModels.NMAFOTTGetEpgDetailOutputModel>() {
            @Override
            public void onRequestSuccessful(DataModels.NMAFOTTGetEpgDetailOutputModel output) {
                if(output != null && output.epgDetail != null
                        && output.epgDetail.length > 0)
                    if(output.epgDetail[0].programs != null)
                        fullSchedule = new ArrayList<DataModels.NMAFOTTGetEpgDetailProgramsModel>(Arrays.asList(output.epgDetail[0].programs));
                // setEpgData runs before createPlayer so the title, times and start-over button
                // are set by the time playback starts.
                setEpgData(false);
                if(mode != PlayerMode.Remote) {
                    createPlayer(true);
                } else if(NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null && Constants.isPlayerFragmentLoading) {
                    createPlayer(true);
                }
                NMAFMediaPlayerUIHelper.getInstance().isPlayerFragmentResumed = true;
            }

            @Override
            public void onRequestFailed(int status, DataModels.NMAFOTTGetEpgDetailOutputModel error) {
                // A failed request is handled as a successful one with no data, so the player is
                // still created and fullSchedule keeps its previous value.
                onRequestSuccessful(null);
            }
        });
    }

    private void setEpgData(boolean isTriggeredByRunnable) {
        if(fullSchedule != null) {
            // The schedule must be sorted by start time because the next program is taken as the
            // item after the current one by index.
            fullSchedule.sort(Comparator.comparingLong(p -> p.start));
            final long currentTime = System.currentTimeMillis();
            //current program

            final DataModels.NMAFOTTGetEpgDetailProgramsModel nowProgram = fullSchedule.stream()
                    .filter(item -> item.start <= currentTime && currentTime < item.end)
                    .findFirst().orElse(null);
            if(nowProgram != null) {
                int currentProgramIndex = fullSchedule.indexOf(nowProgram);
                Log.d(TAG, "Update current program to " + nowProgram.name + " which starts at " + nowProgram.startTime + " and ends at " + nowProgram.endTime);
                currentProgram = nowProgram;
                BasicCheckoutModels.GetVideoURLBaseOutputModel responseData = NMAFMediaPlayerUIHelper.getInstance().getResponseData();
                if(responseData != null)
                    responseData.isStartOver = currentProgram.restartTv;
                if(isStartOverEnabled && !isCasting && currentProgram.restartTv) {
                    Utils.enableView(rootView.findViewById(R.id.btn_10_backward));
                    rootView.findViewById(R.id.tv_backward).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.btn_10_backward).setOnClickListener(this);
                } else {
                    Utils.disableView(rootView.findViewById(R.id.btn_10_backward));
                }

                //last program
                if (currentProgramIndex + 1 == fullSchedule.size() && isTriggeredByRunnable) {
                    Log.d(TAG, "Last EPG item, get updates");
                    getEpgData();
                } else if(currentProgramIndex + 1 == fullSchedule.size()){
                    Log.d(TAG, "Last EPG item, no updates available");
                    rootView.removeCallbacks(updateEPGRunnable);

                    //run the same runnable
                    Log.d(TAG, "Try update after last program in the EPG");
                    rootView.removeCallbacks(updateEPGRunnable);
                    // Otherwise retry one minute after the last program ends, giving the EPG time
                    // to publish newer items.
                    rootView.postDelayed(updateEPGRunnable, (nowProgram.end - currentTime) + 60000);
                } else {
                    final DataModels.NMAFOTTGetEpgDetailProgramsModel nextProgram = fullSchedule.get(currentProgramIndex + 1);
                    Log.d(TAG, "Set next update program \"" + nextProgram.name + "\"at " + (nowProgram.end - currentTime) + " " + nextProgram.startTime + "ends at " + nextProgram.endTime);
                    rootView.removeCallbacks(updateEPGRunnable);
                    // Refresh exactly when the next program starts so the title and times switch
                    // with it.
                    rootView.postDelayed(updateEPGRunnable, nextProgram.start - currentTime);
                }
            }

            //set current program
            if (currentProgram != null) {
                final BasicCheckoutModels.NMAFCheckoutDataImpl checkoutData = (BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData();
                ((TextView) rootView.findViewById(R.id.tv_player_title)).setText((checkoutData != null && checkoutData.checkoutRequest instanceof DataModels.NMAFOTTGetLiveMatchInputModel) ? title : currentProgram.name);
                ((TextView) rootView.findViewById(R.id.tv_duration)).setText(getLiveTime(new Date(currentProgram.end)));
                ((TextView) rootView.findViewById(R.id.tv_current_time)).setText(getLiveTime(new Date(currentProgram.start)));
            }
        } else
            rootView.removeCallbacks(updateEPGRunnable);
    }
    private void playNextEpisode() {
        toggleSkipIntroCreditUI(39);
        if(skipProductDetailModel != null && !TextUtils.isEmpty(skipProductDetailModel.nextEpisodeId)) {
            playerPause();
            ((NMAFPlayerBaseActivity)getActivity()).mediaPlayerShouldCheckoutContent("vod",skipProductDetailModel.nextEpisodeId);
            // The flag must be set before onBackPressed so that onDetach stops the player with a
            // zero bookmark.
            willPlayNext = true;
            onBackPressed();
        }
    }
    private void minimizePlayer() {
        Log.d(TAG, "minimizePlayer");
        // Set before the activity shows the mini player so onDetach leaves the player running.
        willShowMiniPlayer = true;
        NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleTextView().setVisibility(View.GONE);
        // The listener is cleared so this fragment no longer gets player events once minimised.
        NMAFMediaPlayerUIHelper.getInstance().setPlayerListener(null);
        ((NMAFPlayerBaseActivity) getActivity()).showMinimizePlayer();
    }

    protected void playerPause() {
        boolean autoPause = NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem() != null
                && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem().getType() == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main;
        // Same guard as seekTo: pausing is ignored during ads or for any item that is not the main
        // content.
        if(!autoPause || rootView.findViewById(R.id.adLayout).getVisibility() == View.VISIBLE)
            return;
        if(mode == PlayerMode.Remote && ChromecastHelper.getInstance(getActivity()).isCastConnected()) {
            RemoteMediaClient remoteMediaClient = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();
            if (remoteMediaClient == null) {
                return;
            }
            if (remoteMediaClient.isPlaying()) {
                remoteMediaClient.pause();
            }
        } else {
            if(NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null)
                return;
            if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getStatusType() == NMAFMediaPlayerControllerBaseClass.StatusType.Playing) {
                NMAFMediaPlayerUIHelper.getInstance().getPlayer().pause();
            }
        }
        toggleSkipIntroCreditUI(39);
    }

    protected void playerPlay() {
        if(mode == PlayerMode.Remote && ChromecastHelper.getInstance(getActivity()).isCastConnected()) {
            RemoteMediaClient remoteMediaClient = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();
            if (remoteMediaClient == null) {
                return;
            }
            if (remoteMediaClient.isPaused()) {
                remoteMediaClient.play();
            }
        } else {
            if(NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null)
                return;
            if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getStatusType() == NMAFMediaPlayerControllerBaseClass.StatusType.Paused) {
                NMAFMediaPlayerUIHelper.getInstance().getPlayer().play();
            }
        }
        // Resuming playback resets the shared skip status to 30.
        NMAFMediaPlayerUIHelper.currentSkipStatus = 30;
    }

    private void seekForward(int seekTime) {
        int seekStamp = 0;
        if(mode == PlayerMode.Remote && ChromecastHelper.getInstance(getActivity()).isCastConnected()) {
            // castBookmark is treated as seconds here and converted to milliseconds, then the
            // millisecond result is stored back into castBookmark, so a second seek in the same
            // session starts from a value a thousand times too large in seconds.
            seekStamp = (int) TimeUnit.SECONDS.toMillis(castBookmark + seekTime);
            castBookmark = seekStamp;
        } else {
            int skipStamp = (int) TimeUnit.SECONDS.toMillis(seekTime);
            int currentPosition = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition();
            seekStamp = currentPosition + skipStamp;
        }
        // Clamp to the end of the content so a forward skip near the end lands on the last
        // position instead of past it.
        seekTo(seekStamp > getDuration() ? (int) getDuration() : seekStamp);
    }

    private void seekBackward(int seekTime) {
        int seekStamp = 0;
        if(mode == PlayerMode.Remote && ChromecastHelper.getInstance(getActivity()).isCastConnected()) {
            // Same unit mix as seekForward: seconds go in, milliseconds are written back to
            // castBookmark.
            seekStamp = (int) TimeUnit.SECONDS.toMillis(castBookmark - seekTime);
            castBookmark = seekStamp;
        } else {
            int currentPosition = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition();
            int skipStamp = (int) TimeUnit.SECONDS.toMillis(seekTime);
            seekStamp = currentPosition - skipStamp;
        }
        // Clamp at zero so a backward skip in the first seconds lands on the start.
        seekTo(seekStamp < 0 ? 0 : seekStamp);
    }

    protected void seekTo(int toTime) {
        Log.d("seekTo", "toTime:" + toTime);
        boolean autoSeek = NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem() != null
                && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem().getType() == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main;
        // Seeks are ignored unless the current item is the main content and the ad layout is
        // hidden, so ads cannot be skipped from the controls.
        if(!autoSeek || rootView.findViewById(R.id.adLayout).getVisibility() == View.VISIBLE)
            return;
        if(mode == PlayerMode.Remote) {
            RemoteMediaClient remoteMediaClient = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();
            if (ChromecastHelper.getInstance(getActivity()).isCastConnected() && remoteMediaClient != null) {
                remoteMediaClient.seek(toTime);
            }
        } else if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null && getDuration() > toSeek) {
            NMAFMediaPlayerUIHelper.getInstance().getPlayer().seek(toTime);
            // Restarting the panel timer keeps the controls visible for a full period after a
            // local seek.
            startPanelTimer();
        }
    }

    private void startOver() {
        startOver(null);
    }
}
