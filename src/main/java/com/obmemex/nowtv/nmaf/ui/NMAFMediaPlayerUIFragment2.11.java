package com.obmemex.nowtv.nmaf.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.obmemex.nowtv.nmaf.APICallback;
import com.obmemex.nowtv.nmaf.PlayerMode;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass;
import com.obmemex.nowtv.nmaf.utilities.Log;
import java.util.Date;

public class NMAFMediaPlayerUIFragment2 extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, ViewTreeObserver.OnWindowFocusChangeListener {

    private static final String TAG;

    /**
     * Playback engine.
     */
    private PlayerMode mode;
    private long castBookmark;
    private String productId;
    private RemoteMediaClient.ProgressListener rmcProgressListener;
    protected Runnable hidePanelRunnable;
    protected ViewGroup rootView;
    protected boolean isLive;
    private boolean isStartOverEnabled;
    private String title;
    private Handler proxyTerminateHandler;
    private boolean isControlShown;
    private boolean playbackEnded;
    private boolean controlAnimationPlaying;

    private NMAFMediaPlayerControllerBaseClass.SubtitleConfig.SubtitleConfigItem[] subtitleConfigItems;
    private boolean shouldCastWhenSubtitleReady;
    private boolean isSubtitleReady;

    private boolean pickerPanelWillShown;

    /**
     * Builds one AnimatorSet that slides the top and bottom bars and fades the center and channel
     * list controls in or out. Each part is added only if its current visibility differs from the
     * target. In TVBox mode, focus is then moved to a suitable button.
     */
    private void applyAnimation(final boolean show, boolean showCenter) {
        Log.d("Panel" , show+"  "+showCenter);
        // In Local mode there is nothing to control without a player, so no animation is started.
        if (mode == PlayerMode.Local && NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null)
            return;
        // No show or hide is done while the picker panel is visible, so the bars do not slide over
        // it.
        if(rootView.findViewById(R.id.picker_panel).getVisibility() == View.VISIBLE){
            return;
        }
        // While a show or hide set is running, a new request is dropped rather than queued. The
        // set listeners clear this flag only in onAnimationEnd.
        if (controlAnimationPlaying)
            return;
        // In Remote mode a hide request is ignored unless the picker panel is about to be shown.
        // This keeps the controls visible while casting.
        if(mode == PlayerMode.Remote && !show){
            if(!pickerPanelWillShown)
                return;
        }

        final View topBar = rootView.findViewById(R.id.upperControlLayout);
        final View bottomBar = rootView.findViewById(R.id.bottomControlLayout);
        final View centerControl = rootView.findViewById(R.id.center_cover_ui);
        final View channelListButton = rootView.findViewById(R.id.cl_channel_list_btn);
        final View channelList = rootView.findViewById(R.id.cl_channel_list);
        AnimatorSet as = new AnimatorSet();
        // The bottom bar, center control and channel list button are shown only for the main item.
        // Other item types only get the top bar.
        boolean isMainFilm = getCurrentItemType() == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main;
        Log.d("current Item type", getCurrentItemType().name());
        NMAFMediaPlayerUIHelper.getInstance().getPlayer();
        if (show) {
            if (topBar != null && topBar.getVisibility() != View.VISIBLE) {
                as.play(ViewAnimationHelper.move(topBar, 500, 0f, topBar.getHeight(),  new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationEnd(animation);
                        topBar.bringToFront();
                    }
                }));
            }
            Log.d("bottomBar", "" + bottomBar.getVisibility());
            if (bottomBar != null && bottomBar.getVisibility() != View.VISIBLE && isMainFilm) {
                ObjectAnimator bottomBarAnimation = ViewAnimationHelper.move(bottomBar, 500, 0f, -bottomBar.getHeight(), new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationEnd(animation);
                        bottomBar.bringToFront();
                    }
                });
                bottomBarAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        final float animatedValue = (float) animation.getAnimatedValue();
                        adjustNextBarPosition(animatedValue);
                    }
                });
                as.play(bottomBarAnimation);
            }
            if (centerControl != null && showCenter && centerControl.getVisibility() != View.VISIBLE && !playbackEnded && isMainFilm) {
                Log.d("Panel", "Center");
                rootView.findViewById(R.id.center_cover).setVisibility(View.VISIBLE);
                as.play(ViewAnimationHelper.fadeIn(centerControl, 500, null));
            }
            if (channelListButton != null && channelListButton.getVisibility() != View.VISIBLE && isMainFilm && isLive) {
                rootView.findViewById(R.id.cl_channel_list_btn).setVisibility(View.VISIBLE);
                as.play(ViewAnimationHelper.fadeIn(channelListButton, 500, null));
            }
            as.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    controlAnimationPlaying = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    controlAnimationPlaying = false;
                    isControlShown = true;
                    // Key events are dispatched always in TVBox mode, and otherwise only while the
                    // controls are shown.
                    NMAFMediaPlayerUIHelper.getInstance().willDispatchKeyEvent = mode == PlayerMode.TVBox || isControlShown;
                    if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null)
                        return;
                    // While the main content plays, the auto-hide timer restarts. Otherwise the
                    // ad-time layout is applied: center, bottom, title and info are hidden and the
                    // top bar stops taking clicks.
                    if (isPrimaryContentPlaying()) {
                        startPanelTimer();
                    } else {
                        Log.d(NMAFBasicCheckout.LOGTAG, "VastBegin, hide center and bottom");
                        rootView.removeCallbacks(hidePanelRunnable);
                        rootView.findViewById(R.id.center_cover_ui).setVisibility(View.GONE);
                        rootView.findViewById(R.id.bottomControlLayout).setVisibility(View.GONE);
                        rootView.findViewById(R.id.tv_player_title).setVisibility(View.GONE);
                        rootView.findViewById(R.id.btn_info).setVisibility(View.GONE);
                        rootView.findViewById(R.id.upperControlLayout).setClickable(false);
                    }
                }
            });
            as.start();
        } else {
            if (topBar != null && topBar.getVisibility() == View.VISIBLE) {
                as.play(ViewAnimationHelper.move(topBar, 500, topBar.getHeight(), 0f, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        topBar.setVisibility(View.GONE);
                    }
                }));
            }
            // The bottom bar is hidden only during primary content. This matches the show path,
            // which hides it outright in the non-primary case.
            if (bottomBar != null && bottomBar.getVisibility() == View.VISIBLE && isPrimaryContentPlaying()) {
                ObjectAnimator bottomBarAnimation = ViewAnimationHelper.move(bottomBar, 500, -bottomBar.getHeight(), 0f, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        adjustNextBarPosition();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        bottomBar.setVisibility(View.GONE);
                    }
                });
                bottomBarAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        final float animatedValue = (float) animation.getAnimatedValue();
                        adjustNextBarPosition(animatedValue);
                    }
                });
                as.play(bottomBarAnimation);
            }
            if (centerControl != null && centerControl.getVisibility() == View.VISIBLE && showCenter && !playbackEnded && isPrimaryContentPlaying()) {
                as.play(ViewAnimationHelper.fadeOut(centerControl, 500, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        centerControl.setVisibility(View.GONE);
                    }
                }));
            }
            if (channelListButton != null && channelListButton.getVisibility() == View.VISIBLE && isLive) {
                as.play(ViewAnimationHelper.fadeOut(channelListButton, 500, new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        channelListButton.setVisibility(View.GONE);
                    }
                }));
            }
            if (channelList != null && channelList.getVisibility() == View.VISIBLE && isLive) {
                as.play(ViewAnimationHelper.fadeOut(channelList, 500, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Resets enabled and alpha after the fade, so the list looks normal the
                        // next time it is made visible.
                        channelList.setEnabled(true);
                        channelList.setVisibility(View.GONE);
                        channelList.setAlpha(1f);
                    }
                }));
            }
            as.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    controlAnimationPlaying = true;

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Cancels any pending auto-hide once the controls are already hidden.
                    rootView.removeCallbacks(hidePanelRunnable);
                    isControlShown = false;
                    controlAnimationPlaying = false;
                    NMAFMediaPlayerUIHelper.getInstance().willDispatchKeyEvent = mode == PlayerMode.TVBox || isControlShown;
                }
            });
            as.start();
        }

        //Set Focus
        if (mode == PlayerMode.TVBox) {
            if (show) {
                rootView.findViewById(R.id.btn_play_pause).requestFocus();
            } else {
                View nextInfoLayout = rootView.findViewById(R.id.fl_next_episode);

                // With no next-episode layout there is nothing to focus after hiding.
                if (nextInfoLayout == null)
                    return;

                // After hiding, focus goes to skip intro if it is shown. Otherwise it goes to skip
                // end, but only if the close button does not already hold focus.
                if (nextInfoLayout.findViewById(R.id.btn_skip_intro).getVisibility() == View.VISIBLE) {
                    nextInfoLayout.findViewById(R.id.btn_skip_intro).requestFocus();
                } else if (nextInfoLayout.findViewById(R.id.rl_skip_credit).getVisibility() == View.VISIBLE
                        && (!nextInfoLayout.findViewById(R.id.btn_skip_end_close).hasFocus()))
                    nextInfoLayout.findViewById(R.id.btn_skip_end).requestFocus();
            }
        }
    }

    private String getLiveTime(java.util.Date d){
        if(d==null){
            return "";
        }
        // Zero or negative times are treated as unknown and give an empty label, just like null.
        if(d.getTime()<=0){
            return "";
        }
        return Utils.dateToString(d, "hh:mm a");
    }

    /**
     * Hands the current main item over to the connected cast session. It pauses the local player
     * and drops its listener, takes a bookmark, clears the player and then runs cast checkout.
     * Without a connected session, nothing happens beyond a warning log.
     */
    public void castToChrome() {
        if (getActivity() == null)
            return;

        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null)
            return;

        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem() == null)
            return;
        // When there are no subtitle items and subtitles are not ready yet, the player switches to
        // Remote mode and the cast is put off. shouldCastWhenSubtitleReady records that it is
        // still owed.
        if (Utils.isArrayEmpty(subtitleConfigItems) && !isSubtitleReady) {
            setMode(PlayerMode.Remote);
            shouldCastWhenSubtitleReady = true;
            return;
        }
        // Only the main item is cast; other item types return here.
        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem().getType() != NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main)
            return;

        SessionManager sessionManager = ChromecastHelper.getInstance(getActivity()).getSessionManager();
        CastSession s = sessionManager.getCurrentCastSession();
        if (s != null && s.isConnected()) {
            final RemoteMediaClient remoteMediaClient = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();
            if (remoteMediaClient == null) {
                Log.w(TAG, "testChromecast(): null RemoteMediaClient");
                return;
            }
            Utils.disableView(rootView.findViewById(R.id.btn_groupwatch));
            if (isControlShown) {
                rootView.removeCallbacks(hidePanelRunnable);
            }
            playerPause();
            NMAFMediaPlayerUIHelper.getInstance().setPlayerListener(null);
            final BasicCheckoutModels.GetVideoURLBaseOutputModel data = NMAFMediaPlayerUIHelper.getInstance().getResponseData();

            // castBookmark and data.bookmark are in seconds, the player position is in milliseconds
            long bookmark_final = castBookmark > 0 ? castBookmark * 1000L :
                    (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition() != 0 ? NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition()
                            : data.bookmark * 1000L);

            // The value is copied to a final local so the checkout callback below can read it.
            final long finalBookmark_final = bookmark_final;
            final long duration = getDuration();

            Log.d(TAG, "castbookmark: " + castBookmark * 1000L);
            Log.d(TAG, "currentPos: " + NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition());
            Log.d(TAG, "data.bookmark: " + data.bookmark * 1000L);

            // The local player is cleared here, before checkout. The player-dependent calls above
            // must stay ahead of this line.
            NMAFMediaPlayerUIHelper.getInstance().clearPlayer();

            ChromecastHelper.getInstance(getActivity()).castCheckout(true, productId, proxyTerminateHandler,new APICallback<Integer>() {
                @Override
                public void completion(boolean isSuccess, boolean isReloading, Integer errorCode) {
                        // Any nonzero code goes to onError, whatever isSuccess says.
                        if (errorCode != 0) {
                            onError(errorCode);
                        }
                    else {
                        // The fragment may have been detached while checkout ran, so the views are
                        // not touched then.
                        if (isDetached())
                            return;
                        // Reads the response data again, since it may have changed during
                        // checkout.
                        final BasicCheckoutModels.GetVideoURLBaseOutputModel data = NMAFMediaPlayerUIHelper.getInstance().getResponseData();
                        rootView.removeCallbacks(hidePanelRunnable);
                        remoteMediaClient.addProgressListener(rmcProgressListener, 1000);
                        {
                            // When playback has ended, the cast starts at the full duration rather
                            // than at the saved bookmark. If isStartOverEnabled is set, the
                            // position passed on is negated, so 90000 becomes -90000.
                            long _bookmark = (!playbackEnded) ? finalBookmark_final : duration;
                            // A zero position means there is no bookmark and no duration, so the
                            // else branch loads the slate list from offset 0 instead.
                            if (_bookmark > 0) {
                                Log.d(TAG, "bookmark: " + _bookmark);
                                // Only the first adaptive stream is sent when resuming from a
                                // bookmark.
                                remotePlayerLoadVideo(productId, data.channelId, title
                                        , new String[]{data.asset.hls.adaptive[0]}, isStartOverEnabled?-1 * _bookmark : _bookmark,
                                        data.drmToken,
                                        ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutType.name(),
                                        ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutResponse.isWatermark);
                                // The position that was sent is kept as castBookmark.
                                castBookmark = _bookmark;
                            }
                            else {
                                Log.d(TAG, "Try cast slate");
                                // rotate the stream list so the first stream is tried last
                                if (data.asset.hls.adaptive.length > 0) {
                                    String[] slate = new String[data.asset.hls.adaptive.length];
                                    if (data.asset.hls.adaptive.length > 1)
                                        System.arraycopy(data.asset.hls.adaptive, 1, slate, 0, data.asset.hls.adaptive.length - 1);
                                    slate[data.asset.hls.adaptive.length - 1] = data.asset.hls.adaptive[0];
                                    remotePlayerLoadVideo(productId, data.channelId, title
                                            , slate, 0, data.drmToken,
                                            ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutType.name(),
                                            ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutResponse.isWatermark);
                                }
                            }
                        }
                    }
                }
            });
        } else {
            Log.w(TAG, "testChromecast(): not connected to a cast device");
        }
    }
}
