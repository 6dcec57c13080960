package com.obmemex.nowtv.nmaf.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.obmemex.nowtv.nmaf.PlayerMode;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.ott.DataModels;
import com.obmemex.nowtv.nmaf.ott.NMAFOTT;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTCheckout;
import com.obmemex.nowtv.nmaf.utilities.Log;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;
import java.util.Date;
import java.util.concurrent.TimeUnit;

@Deprecated
public class NMAFMediaPlayerUIFragment extends Fragment implements
		ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener,
		ViewTreeObserver.OnWindowFocusChangeListener, RemoteMediaClient.Listener {
	
	private ViewGroup rootView;
	private boolean controlAnimationPlaying, playbackEnded, isLive, isChromecastEnabled, isStartOverEnabled, isInfoShown;
	private DataModels.OTTGetEPGDataProgramModel currentProgram;
	private int infoWebUpScale;
	private Runnable hidePanelRunnable;
	private SessionManager mSessionManager;
	private RemoteMediaClient remoteMediaClient;
	private PlayerMode mode;
	int toSeek;
	private long castBookmark;
	private String productId, title;
	private NMAFBasicCheckout.NMAFCheckoutData startoverCheckoutData;

	/**
	 * Seeks backward by the given number of seconds.
	 *
	 * @param seekBackVal how many second to seek back
	 */
	private void seekBackward(int seekBackVal) {
		int toSeek;
		if (mode == PlayerMode.Remote && isCastConnected()) {
			// On cast, the position comes from castBookmark rather than the receiver, and the
			// result is written back. Repeated presses therefore keep stepping back: a bookmark of
			// 90000 ms with seekBackVal 10 gives 80000, then 70000.
			toSeek = (int) (castBookmark - TimeUnit.SECONDS.toMillis(seekBackVal));
			castBookmark = toSeek;
		} else {
			toSeek = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition() - (int) TimeUnit.SECONDS.toMillis(seekBackVal);
		}
		// Clamps to the start of the stream. A position of 5000 ms seeking back 10 s gives -5000,
		// which is sent as 0.
		seekTo(toSeek < 0 ? 0 : toSeek);
	}

	/**
	 * Remote seeks are sent only while a cast session is connected. Local seeks also restart the
	 * panel hide timer.
	 */
	private void seekTo(int toTime) {
		Log.d("seekTo", "toTime:" + toTime);
		if (mode == PlayerMode.Remote) {
			if (isCastConnected()) {
				mSessionManager.getCurrentCastSession().getRemoteMediaClient().seek(toTime);
			}
		} else {
			if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration() > toSeek) {
				NMAFMediaPlayerUIHelper.getInstance().getPlayer().seek(toTime);
				startPanelTimer();
			}
		}
	}
	
	/**
	 * Toggles between start-over and live playback. When start-over is active it reloads the
	 * original checkout stream; otherwise it requests a start-over URL for the current program.
	 * This only happens when the checkout data marks the content as start-over, has a channel id,
	 * and a current program is known.
	 */
	private void startOver() {
		BasicCheckoutModels.NMAFCheckoutDataImpl checkoutData = (BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData();
		BasicCheckoutModels.GetVideoURLBaseOutputModel data = ((BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData()).checkoutResponse;
		if (mode == PlayerMode.Remote) {
				if (isCastConnected() && isChromecastEnabled) {
					if (isStartOverEnabled) {
						// startoverCheckoutData is only non-null while a start-over stream is
						// loaded.
						startoverCheckoutData = null;
						// Returning to live: the first adaptive URL is reloaded from position 0L.
						// The MIME type is HLS when the URL contains ".m3u8" and DASH otherwise.
						remotePlayerLoadVideo(productId, title, data.asset.hls.adaptive[0], data.asset.hls.adaptive[0].contains(".m3u8") ? "application/x-mpegurl" : "application/dash+xml", 0L, data.drmToken, data.isWatermark);
						isStartOverEnabled = false;
						setupStartOverUI(remoteMediaClient.getStreamDuration(), false);
					} else {
						if (data.isStartOver && !TextUtils.isEmpty(data.channelId) && currentProgram != null) {
							Date startTime = Utils.stringToDate(currentProgram.start_time, "yyyy-MM-dd HH:mm:ss.S");
							// The start-over stream is requested from two minutes before the
							// program's start_time. 2 * 60 * 1000 = 120000 ms, so a 20:00:00.0
							// start asks for 19:58:00.0.
							NMAFOTTCheckout.getSharedInstance().getStartOverUrl(checkoutData.productId, startTime.getTime() - (2 * 60 * 1000), new NMAFOTT.OTTAPICallback<NMAFBasicCheckout.NMAFCheckoutData>() {

								@Override
								public void onRequestSuccessful(NMAFBasicCheckout.NMAFCheckoutData startOverData) {
									startoverCheckoutData = startOverData;
									// The start-over stream is loaded with start position -2L,
									// unlike the 0L used when returning to live. The watermark
									// flag still comes from the original checkout data.
									remotePlayerLoadVideo(productId, title, ((BasicCheckoutModels.NMAFCheckoutDataImpl) startOverData).checkoutResponse.asset.hls.adaptive[0], ((BasicCheckoutModels.NMAFCheckoutDataImpl) startOverData).checkoutResponse.asset.hls.adaptive[0].contains(".m3u8") ? "application/x-mpegurl" : "application/dash+xml", -2L, ((BasicCheckoutModels.NMAFCheckoutDataImpl) startOverData).checkoutResponse.drmToken, data.isWatermark);
									isStartOverEnabled = true;
									// In start-over the seek bar spans the program's duration
									// instead of the live stream duration.
									setupStartOverUI(currentProgram.duration.intValue(), true);
								}

								@Override
								public void onRequestFailed(int statusCode,
										NMAFBasicCheckout.NMAFCheckoutData data) {
									onError(10007);
								}
							});
						}
						// Returning false leaves touch handling to the seek bar itself, so it can
						// be dragged again.
						rootView.findViewById(R.id.seekBar).setOnTouchListener(new View.OnTouchListener() {
					        
					        @Override
					        public boolean onTouch(View view, MotionEvent motionevent) {
					            return false;
					        }
					    });


					}
				}
		} else {
			if (isStartOverEnabled) {
				NMAFMediaPlayerUIHelper.getInstance().getPlayer().replacePlaybackData(checkoutData, false);
				isStartOverEnabled = false;
			} else {
				if (data.isStartOver && !TextUtils.isEmpty(data.channelId) && currentProgram != null) {
					Date startTime = Utils.stringToDate(currentProgram.start_time, "yyyy-MM-dd HH:mm:ss.S");
					NMAFOTTCheckout.getSharedInstance().getStartOverUrl(checkoutData.productId, startTime.getTime() - (2 * 60 * 1000), new NMAFOTT.OTTAPICallback<NMAFBasicCheckout.NMAFCheckoutData>() {

						@Override
						public void onRequestSuccessful(NMAFBasicCheckout.NMAFCheckoutData data) {
                            startoverCheckoutData = data;
							NMAFMediaPlayerUIHelper.getInstance().getPlayer().replacePlaybackData(data, true);

							rootView.findViewById(R.id.seekBar).setOnTouchListener(new View.OnTouchListener() {

								@Override
								public boolean onTouch(View view, MotionEvent motionevent) {
									return false;
								}
							});
							isStartOverEnabled  = true;
						}

						@Override
						public void onRequestFailed(int statusCode,
								NMAFBasicCheckout.NMAFCheckoutData data) {
							// The local player is reset before the error is reported, so it is not
							// left on the old stream after a failed start-over request.
							NMAFMediaPlayerUIHelper.getInstance().getPlayer().getMediaPlayer().reset();
							onError(10007);
						}
					});
					
				} 
			}
		}

		// On TV boxes, focus goes back to play/pause so remote-control navigation has a target.
		if (mode == PlayerMode.TVBox) {
			rootView.findViewById(R.id.btn_play_pause).requestFocus();
		}
    }

    /**
     * Expands or collapses the info web overlay. Each direction chains animations, and
     * controlAnimationPlaying blocks a new toggle until the whole chain finishes.
     */
    private void toggleInfoWeb(final boolean expand) {
        // Ignores toggles while a chain is running, so the two directions never overlap.
        if (controlAnimationPlaying)
            return;

        final View bottomBar = rootView.findViewById(R.id.bottomControlLayout);
        final View view = rootView.findViewById(R.id.center_cover_ui);
        if (expand) {
            Utils.disableView(rootView.findViewById(R.id.wv_next_episode));
            AnimatorSet as = new AnimatorSet();
            rootView.findViewById(R.id.btn_info).setSelected(true);
            if (bottomBar != null) {
                as.play(ViewAnimationHelper.move(bottomBar, 500L, 0.0F, bottomBar.getHeight(), new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        bottomBar.setVisibility(View.GONE);
                    }
                }));
            }
            // After playback ends, the recommendation view is disabled instead of fading the
            // centre cover.
            if (playbackEnded) {
                Utils.disableView(rootView.findViewById(R.id.v_recommend));
            } else {
                if (view != null) {
                    as.play(ViewAnimationHelper.fadeOut(view, 500L, null));
                }
            }
            // The overlay page is loaded when the hide animation starts, so it can render while
            // the controls slide away.
            as.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    controlAnimationPlaying = true;


                    WebView webview = (WebView) rootView.findViewById(R.id.wv_info);
                    // The overlay page is told whether it runs on a TV box or on mobile.
                    String deviceType = mode == PlayerMode.TVBox ? "TV" : "mobile";
                    if (isLive) {
                        webview.loadUrl(NMAFNetworking.getSharedInstance().translatePattern(String.format("[overlay]/channel/player-live.html?deviceType=%s&lang=%s", deviceType, NMAFLanguageUtils.getSharedInstance().getLanguage()), null));
                    } else {
                        webview.loadUrl(Utils.translateLink(mode, "[overlay]/product/player.html?productId=%s&deviceType=%s&lang=%s", productId));
                    }
                    webview.requestFocus();
                }
                
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    final View vInfoView = rootView.findViewById(R.id.v_info);
                    if (vInfoView != null) {
                        // The info view slides up from infoWebUpScale / 2 to 0. The flag clears
                        // only after this second animation, not when the first set ends.
                        ViewAnimationHelper.move(vInfoView, 500L, infoWebUpScale / 2, 0.0F, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);

                                controlAnimationPlaying = false;
                                isInfoShown = true;
                            }
                        }).start();
                    }
                }
            });
            as.start();	
        } else {
			final AnimatorSet showAnimation = new AnimatorSet();
            if (bottomBar != null) {

				showAnimation.play(ViewAnimationHelper.move(bottomBar, 500L, bottomBar.getHeight(), 0.0F, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);

                        bottomBar.setVisibility(View.VISIBLE);
                        bottomBar.bringToFront();
                    }
                }));
            }
            // After playback ends, the recommendation view is re-enabled and focused instead of
            // fading the cover back in.
            if (playbackEnded) {
                Utils.enableView(rootView.findViewById(R.id.v_recommend));
                rootView.findViewById(R.id.wv_recommend).requestFocus();
            } else {
                if (view != null) {
                    showAnimation.play(ViewAnimationHelper.fadeIn(view, 500L, null));

                }


            }
			showAnimation.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					super.onAnimationStart(animation);
					controlAnimationPlaying = true;
					
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);

                    // Drops any pending hide before restarting the timer, so only one hide is
                    // queued.
                    rootView.removeCallbacks(hidePanelRunnable);
					rootView.findViewById(R.id.btn_info).setSelected(false);
					rootView.findViewById(R.id.wv_info).clearFocus();
					startPanelTimer();	
					isInfoShown = false;

                    controlAnimationPlaying = false;
				}
			});

            final View vInfoView = rootView.findViewById(R.id.v_info);
            if (vInfoView != null) {
                // Collapse runs in reverse order: the info view slides down first, and the
                // controls reappear afterwards. showAnimation starts only from this listener, so
                // it runs only when v_info exists.
                ViewAnimationHelper.move(vInfoView, 500L, 0.0F, infoWebUpScale / 2, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                       ((WebView) rootView.findViewById(R.id.wv_info)).loadUrl("about:blank");
                        vInfoView.setVisibility(View.GONE);
                        
                        showAnimation.start();
                    }
                }).start();
            }
			if (mode == PlayerMode.TVBox) {
				rootView.findViewById(R.id.btn_play_pause).requestFocus();
			}

        }
	}

}
