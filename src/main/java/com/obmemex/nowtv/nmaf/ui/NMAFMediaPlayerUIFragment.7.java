package com.obmemex.nowtv.nmaf.ui;

import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.obmemex.nowtv.nmaf.Constants;
import com.obmemex.nowtv.nmaf.PlayerMode;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerController;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass.PlaylistItem;
import com.obmemex.nowtv.nmaf.ott.DataModels;
import com.obmemex.nowtv.nmaf.utilities.Log;

import java.io.IOException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@Deprecated
public class NMAFMediaPlayerUIFragment extends Fragment implements
    ActivityCompat.OnRequestPermissionsResultCallback,
    View.OnClickListener, ViewTreeObserver.OnWindowFocusChangeListener, RemoteMediaClient.Listener {
  private final static String TAG = NMAFMediaPlayerUIFragment.class.getSimpleName();
  private ViewGroup rootView;
  private GestureDetector detector;
  private String productId;
  private PlayerMode mode;
  private Runnable hidePanelRunnable;
  private Runnable showNpidRunnable;
  private WebViewClient webViewClient;
  private String title;
  private boolean playbackEnded;
  private boolean isSeekbarTouching;
  private boolean isLive;
  private boolean isStartOverEnabled;
  private long castBookmark;
  private SessionManager mSessionManager;
  private ScheduledExecutorService vastTimerTask;
  private ScheduledFuture vastTimer;
  private DataModels.OTTGetEPGDataProgramModel currentProgram;
  private SeekBar sbBrightness;
  private SeekBar sbVolume;
  private AudioManager audioManager;
  private Runnable vastTimerRunnable;
  private TextView tv_npid;
  private int savedBookmark;


  private void onError(int errorNumber) {
    // Posting through a Handler runs the teardown on a later pass of the current thread's message
    // loop instead of inside the error callback. castBookmark is passed to stopPlayer and then
    // reset to -1, and the returned position is kept in savedBookmark.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        savedBookmark = NMAFMediaPlayerUIHelper.getInstance().stopPlayer(castBookmark);
        castBookmark = -1;
        Constants.isPlayerFragmentLoading = false;
        rootView.findViewById(R.id.upperControlLayout).setVisibility(View.VISIBLE);
        if (getActivity() instanceof NMAFPlayerBaseActivity) {
          ((NMAFPlayerBaseActivity) getActivity()).mediaPlayerErrorDidOccur(errorNumber);
        }

        onBackPressed();
      }
    }, 0);
  }

  /**
   * Any previous timer is cancelled first so two fixed-rate tasks never run at once.
   */
  private void initVastTimer() {
    if (vastTimer != null) {
      vastTimer.cancel(true);
    }
    // This ticks every 500 ms starting immediately. Each tick posts vastTimerRunnable to the UI
    // thread only while the fragment is attached, so detached ticks are dropped.
    vastTimer = vastTimerTask.scheduleAtFixedRate(new Runnable() {
      @Override
      public void run() {
        Log.d("vastTime", System.currentTimeMillis() + "");
        if (getActivity() != null && isAdded())
          getActivity().runOnUiThread(vastTimerRunnable);
      }

    }, 0, 500, TimeUnit.MILLISECONDS);
  }

  final void initUI(NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType itemType) {
    // This returns early while Constants.isPlayerFragmentLoading is set. onError clears that flag
    // before leaving, so a later call can build the UI again.
    if (Constants.isPlayerFragmentLoading)
      return;
    Log.d(TAG, "initUI()" + itemType.name());
    // The full control setup runs only when main content is actually playing, or when playing to a
    // cast device. Ads and other item types skip straight to the common visibility rules below.
    if ((itemType == PlaylistItem.ItemType.Main && NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying()) || mode == PlayerMode.Remote) {

      // Start-over UI is offered for non-live content always, and for live content only when
      // isStartOverEnabled is set.
      setupStartOverUI(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getDuration(), !isLive || isStartOverEnabled);
      rootView.findViewById(R.id.playerControlLayout).setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          NMAFMediaPlayerController player = NMAFMediaPlayerUIHelper.getInstance().getPlayer();
          boolean handled;
          // Gestures are consumed only during primary content. Returning false otherwise lets
          // touches reach the views underneath.
          if (player != null && player.isPrimaryContentPlaying()) {
            detector.onTouchEvent(event);
            handled = true;
          } else {
            handled = false;
          }

          return handled;
        }
      });
      rootView.findViewById(R.id.btn_play_pause).setOnClickListener(this);
      rootView.findViewById(R.id.btn_replay).setOnClickListener(this);
      Utils.disableView(rootView.findViewById(R.id.btn_replay));
      rootView.findViewById(R.id.btn_minimize).setOnClickListener(this);
      rootView.findViewById(R.id.btn_more).setOnClickListener(this);
      if (currentProgram != null) {
        ((TextView) rootView.findViewById(R.id.tv_player_title)).setText(currentProgram.full_name);
      } else {
        ((TextView) rootView.findViewById(R.id.tv_player_title)).setText(title);
      }
      rootView.findViewById(R.id.tv_duration).setVisibility(View.VISIBLE);

      if (mode == PlayerMode.Local) {
        Utils.enableView(rootView.findViewById(R.id.v_brightness));
        Utils.enableView(rootView.findViewById(R.id.v_volume));
        sbBrightness = rootView.findViewById(R.id.seekBar_brightness);
        sbVolume = rootView.findViewById(R.id.seekBar_volume);
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        sbBrightness.setMax(80);
        setDefaultBrightness();
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
          @Override
          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // This listener is built only in Local mode. If the mode later changes to Remote, the
            // phone window's brightness is no longer changed.
            if (mode != PlayerMode.Remote) {
              // Progress 0..80 plus 20 maps to a window brightness of 0.20..1.00, so the slider
              // can never blank the screen. Progress 30 gives 0.5.
              layoutParams.screenBrightness = (progress + 20) / 100f;
              getActivity().getWindow().setAttributes(layoutParams);
            }
            // A user drag cancels the pending auto-hide so the panel stays up while adjusting.
            // Releasing the bar restarts the timer through startPanelTimer.
            if (fromUser)
              rootView.removeCallbacks(hidePanelRunnable);
          }

          @Override
          public void onStartTrackingTouch(SeekBar seekBar) {
            isSeekbarTouching = true;
          }

          @Override
          public void onStopTrackingTouch(SeekBar seekBar) {
            isSeekbarTouching = false;
            startPanelTimer();
          }
        });
        // Without an AudioManager the volume panel stays disabled and its listener is never
        // attached.
        if (audioManager == null) {
          Utils.disableView(rootView.findViewById(R.id.v_volume));
        } else {
          Utils.enableView(rootView.findViewById(R.id.v_volume));
          sbVolume.setVisibility(View.VISIBLE);
          (rootView.findViewById(R.id.ic_volume)).setVisibility(View.VISIBLE);
          initVolumeSeekbar();
          sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

              if (mode == PlayerMode.Remote) {
                if (isCastConnected() && fromUser) {
                  // Cast volume is a fraction 0.0..1.0, so the percent value is divided by 100.
                  double volValue = progress / 100d;
                  try {
                    mSessionManager.getCurrentCastSession().setVolume(volValue);
                  } catch (IOException e) {
                    e.printStackTrace();
                  }
                }
              } else {
                if (fromUser) {
                  // The seekbar works in percent, while the stream uses device volume steps. With
                  // a maximum of 15 and progress 50, the step is 7, because integer division
                  // truncates.
                  int adjusted_progress = (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * progress) / 100;
                  audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, adjusted_progress, 0);
                }
              }

              // This has the same auto-hide behaviour as the brightness bar.
              if (fromUser)
                rootView.removeCallbacks(hidePanelRunnable);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
              isSeekbarTouching = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

              isSeekbarTouching = false;
              startPanelTimer();
            }
          });
        }
      } else if (mode == PlayerMode.TVBox) {
        Utils.disableView(rootView.findViewById(R.id.v_brightness));
        Utils.disableView(rootView.findViewById(R.id.v_volume));
        SeekBar seekBar = (SeekBar) rootView.findViewById(R.id.seekBar);
        seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.tv_seekbar_progress_white));
        seekBar.setThumb(getResources().getDrawable(R.drawable.tv_seekbar_thumb_white));
        // On TV the seekbar drawables switch between tint and white as D-pad focus enters or
        // leaves the time-seek view.
        rootView.findViewById(R.id.v_time_seek).setOnFocusChangeListener(new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View view, boolean b) {
            SeekBar seekBar = ((SeekBar) view.findViewById(R.id.seekBar));
            if (b) {
              seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.tv_seekbar_progress_tint));
              seekBar.setThumb(getResources().getDrawable(R.drawable.tv_seekbar_thumb_tint));
            } else {
              seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.tv_seekbar_progress_white));
              seekBar.setThumb(getResources().getDrawable(R.drawable.tv_seekbar_thumb_white));
            }
          }
        });
      } else if (mode == PlayerMode.Remote) {
        Utils.disableView(rootView.findViewById(R.id.v_brightness));
        Utils.disableView(rootView.findViewById(R.id.v_volume));
      }
      rootView.findViewById(R.id.v_info).setOnClickListener(this);
      WebView wv_info = rootView.findViewById(R.id.wv_info);
      wv_info.setBackgroundColor(Color.TRANSPARENT);
      wv_info.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      wv_info.getSettings().setJavaScriptEnabled(true);
      wv_info.getSettings().setUseWideViewPort(true);
      wv_info.setWebChromeClient(new WebChromeClient());
      wv_info.setWebViewClient(webViewClient);
      WebView.setWebContentsDebuggingEnabled(true);

    }

    if (itemType != PlaylistItem.ItemType.Main) {
      Utils.disableView(rootView.findViewById(R.id.bottomControlLayout));
      Utils.disableView(rootView.findViewById(R.id.center_cover));
    } else {
      rootView.findViewById(R.id.center_cover).setVisibility(View.VISIBLE);
    }
    Utils.disableView(rootView.findViewById(R.id.btn_minimize));
    AppCompatImageView iv = rootView.findViewById(R.id.btn_info);

    // Both branches disable btn_info; the condition only decides whether the tint selector is
    // applied first.
    if ((isLocalCheckout() || mode == PlayerMode.TVBox ||
            itemType != PlaylistItem.ItemType.Main || NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying() ||
            isLive)) {
        if (this.getActivity() != null)
            ImageViewCompat.setImageTintList(iv, ContextCompat.getColorStateList(this.getActivity(), R.color.tint_selector));
        Utils.disableView(rootView.findViewById(R.id.btn_info));
    } else {
        Utils.disableView(rootView.findViewById(R.id.btn_info));
    }

      toggleSettingsVisibility(itemType);
    // At the end of playback the seekbar is pinned to its maximum and the current time is hidden.
    // The next-episode web view is cleared with about:blank, and the recommendation page takes
    // focus.
    if (playbackEnded) {
      Utils.enableView(rootView.findViewById(R.id.btn_replay));
      SeekBar seekBar = (SeekBar) rootView.findViewById(R.id.seekBar);
      seekBar.setProgress(seekBar.getMax());
      Utils.enableView(rootView.findViewById(R.id.btn_replay));
      rootView.findViewById(R.id.tv_current_time).setVisibility(View.GONE);
      Utils.disableView(rootView.findViewById(R.id.wv_next_episode));
      ((WebView) rootView.findViewById(R.id.wv_next_episode)).loadUrl("about:blank");
      WebView wv = (WebView) rootView.findViewById(R.id.wv_recommend);
      wv.setBackgroundColor(Color.TRANSPARENT);
      wv.getSettings().setJavaScriptEnabled(true);
      wv.setWebViewClient(webViewClient);
      String url = Utils.translateLink(mode, "[overlay]/product/player-upnext.html?productId=%s&deviceType=%s&lang=%s", productId);
      wv.loadUrl(url);
      rootView.findViewById(R.id.center_cover_ui).setVisibility(View.GONE);
      Utils.enableView(rootView.findViewById(R.id.v_recommend));
      rootView.findViewById(R.id.wv_recommend).requestFocus();
    } else {
      Utils.disableView(rootView.findViewById(R.id.btn_replay));
    }
    // The npid overlay and watermark belong to main content only. For other items the pending npid
    // post is removed so it cannot reappear.
    if (itemType == PlaylistItem.ItemType.Main) {
      rootView.post(showNpidRunnable);
      BasicCheckoutModels.NMAFCheckoutDataImpl checkoutData = (BasicCheckoutModels.NMAFCheckoutDataImpl) NMAFMediaPlayerUIHelper.getInstance().getCheckoutData();
      // The watermark is shown only when the checkout response sets isWatermark.
      if (checkoutData != null && checkoutData.checkoutResponse.isWatermark) {
        ImageView iv_wm2 = rootView.findViewById(R.id.iv_wm2);
        iv_wm2.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp;
        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getRealSize(point);
        // Use landscape dimensions: h is the longer side, w the shorter one
        float w = point.x, h = point.y;
        // Swapping w and h when the device reports portrait makes h the long side, so the
        // watermark math below always assumes landscape. A 1080x2340 portrait report becomes
        // w=1080, h=2340.
        if (h <= w) {
          float x = w;
          w = h;
          h = x;
        }
        // Scale the 1920x1080 layout to the screen and offset by the letterbox/pillarbox padding
        float osRatio = h / w;
        float videoRatio = 1920 / 1080f;
        float scale = 1, pW = 0, pH = 0;
        // A screen narrower than 16:9 fits the content to the full width and letterboxes top and
        // bottom. Example: 2048x1536, ratio 1.333: scale = 2048/1920 ≈ 1.067, and pH = (1536 -
        // 1152) / 2 = 192.
        if (videoRatio > osRatio) {
          scale = h / 1920f;
          pW = 0;
          pH = (w - (scale * 1080)) / 2f;
        } else if (videoRatio < osRatio) {
          scale = w / 1080;
          pH = 0;
          pW = (h - (scale * 1920)) / 2f;
          Log.i(NMAFBasicCheckout.LOGTAG, "wm2 case 2: Content=" + scale * 1920 + "x" + scale * 1080);
        } else {
          scale = h / 1920f;
        }
        Log.i(NMAFBasicCheckout.LOGTAG, "wm2: Device=" + h + "x" + w + " scale=" + scale + " pW=" + pW + " pH=" + pH);
        lp = (RelativeLayout.LayoutParams) iv_wm2.getLayoutParams();
        // The size and offsets are in 1920x1080 content pixels. They are scaled and then shifted
        // by the padding, so the watermark sits at the same spot on the video rather than on the
        // screen edge.
        float width = 94.0f, height = 44.0f, marginRight = 74.0f, marginBottom = 89.0f;

        lp.width = (int) (scale * width);
        lp.height = (int) (scale * height);
        // Padding is added to the right and bottom margins only. The watermark is anchored to the
        // bottom-right corner, so leftMargin and topMargin are zeroed.
        lp.rightMargin = (int) (scale * marginRight + pW);
        lp.bottomMargin = (int) (scale * marginBottom + pH);
        lp.topMargin = 0;
        lp.leftMargin = 0;
        iv_wm2.setLayoutParams(lp);
        Log.i(NMAFBasicCheckout.LOGTAG, "wm2: LP w=" + lp.width + " h=" + lp.height + " rm=" + lp.rightMargin + " bm=" + lp.bottomMargin);

      }
    } else {
      rootView.removeCallbacks(showNpidRunnable);
      tv_npid.setVisibility(View.GONE);
    }
    applyAnimation(true, true);
  }

  private void toggleSettingsVisibility(PlaylistItem.ItemType itemType) {
    // With no player the settings button is disabled, since track lists cannot be read.
    if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() == null) {
      Utils.disableView(rootView.findViewById(R.id.btn_more));
      return;
    }
    if (itemType == PlaylistItem.ItemType.Main) {
      // An audio menu is worth showing only with more than one track; subtitles need at least one.
      boolean isShowAudioSettings = !Utils.isArrayEmpty(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getAudioTracks()) && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getAudioTracks().length > 1;
      boolean isShowSubtitles = !Utils.isArrayEmpty(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleList()) && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleList().length > 0;
      Log.d(NMAFBasicCheckout.LOGTAG, "Subtitle length: " + NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleList().length);
      if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleList().length > 0) {
        Log.d(NMAFBasicCheckout.LOGTAG, "Subtitles: " + NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleList()[0].code);
      }
      // When checkout is not local the settings button is always enabled, even with no extra
      // tracks.
      if (!isLocalCheckout() || isShowAudioSettings || isShowSubtitles) {
        Utils.enableView(rootView.findViewById(R.id.btn_more));

      } else {
        Utils.disableView(rootView.findViewById(R.id.btn_more));
      }
    } else {
      Utils.disableView(rootView.findViewById(R.id.btn_more));
    }
  }

}
