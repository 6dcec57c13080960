package com.obmemex.nowtv.nmaf.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.obmemex.nowtv.nmaf.PlayerMode;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass;
import com.obmemex.nowtv.nmaf.ott.DataModels;
import java.util.Calendar;
import java.util.Date;

public class NMAFMediaPlayerUIFragment2 extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, ViewTreeObserver.OnWindowFocusChangeListener {

    private PlayerMode mode;
    private boolean isInfoShown = false;

    protected ViewGroup rootView;

    private MediaRouteButton mediaRouteButton;

    protected Runnable hidePanelRunnable;


    protected boolean isLive = false;
    private boolean isStartOverEnabled = false;

    private NMAFMediaPlayerControllerBaseClass.SubtitleConfig.SubtitleConfigItem currentSubtitle;
    private boolean subtitleNotShown = false;

    private DataModels.NMAFOTTGetEpgDetailProgramsModel currentProgram;


    private void turnSubtitleOff() {
        // Both fields are reset before any player call so the UI records "off" even if the remote
        // or local call then does nothing.
        currentSubtitle = null;
        subtitleNotShown = true;
        RemoteMediaClient client = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();
        // Subtitles are only turned off on the cast receiver when a cast session is connected, the
        // fragment is in Remote mode and a client exists; in every other case the local player's
        // subtitle is cleared.
        if(ChromecastHelper.getInstance(getActivity()).isCastConnected() &&
                mode == PlayerMode.Remote && client != null) {
            // The value 100 is passed as the only active track ID; it needs to be an ID that
            // matches no subtitle track on the cast receiver so none ends up shown.
            client.setActiveMediaTracks(new long[] {100});
        } else {
            NMAFMediaPlayerUIHelper.getInstance().getPlayer().setSubtitle(null);
        }
    }

    private void setSettingOptionEnable(boolean enabled) {
        rootView.findViewById(R.id.np_subtitle).setEnabled(enabled);
        rootView.findViewById(R.id.np_audio).setEnabled(enabled);
        rootView.findViewById(R.id.np_quality).setEnabled(enabled);
    }


    private void hideControlPanel() {
        // Focus is cleared first so a hidden control does not keep key focus, which matters for
        // TVBox navigation.
        View v = rootView.findFocus();
        if(v != null) {
            v.clearFocus();
        }
        applyAnimation(false, true);
        rootView.findViewById(R.id.v_info).setVisibility(View.GONE);
        rootView.findViewById(R.id.btn_info).setSelected(false);
        isInfoShown = false;
    }

    /**
     * Sets up seek buttons, seekbar range and time labels for VOD, live and start-over. Returns
     * without any changes when there is no response data.
     */
    private void setupStartOverUI(long duration, boolean isStartOver) {
        BasicCheckoutModels.GetVideoURLBaseOutputModel dataToPlay = NMAFMediaPlayerUIHelper.getInstance().getResponseData();

        if (dataToPlay == null) return;

        SeekBar seekbar = rootView.findViewById(R.id.seekBar);
        TextView duration_text = rootView.findViewById(R.id.tv_duration);
        TextView current = rootView.findViewById(R.id.tv_current_time);

        // On TVBox the button's label and icon track its focus so the focused button shows as
        // selected. The same listeners are attached again further down, and the later ones replace
        // these.
        if(mode == PlayerMode.TVBox) {
            rootView.findViewById(R.id.btn_10_forward).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    v.findViewById(R.id.tv_forward).setSelected(hasFocus);
                    v.findViewById(R.id.iv_forward).setSelected(hasFocus);
                }
            });

            rootView.findViewById(R.id.btn_10_backward).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    v.findViewById(R.id.tv_backward).setSelected(hasFocus);
                    v.findViewById(R.id.iv_backward).setSelected(hasFocus);
                }
            });
        }
        if (!isLive) {
            Utils.enableView(rootView.findViewById(R.id.btn_10_forward));
            rootView.findViewById(R.id.btn_10_forward).setOnClickListener(this);
            rootView.findViewById(R.id.tv_forward).setVisibility(View.GONE);
            ((ImageView) rootView.findViewById(R.id.iv_forward)).setImageResource(R.drawable.ic_10forward);
            Utils.enableView(rootView.findViewById(R.id.btn_10_backward));
            rootView.findViewById(R.id.btn_10_backward).setOnClickListener(this);
            rootView.findViewById(R.id.tv_backward).setVisibility(View.GONE);
            ((ImageView) rootView.findViewById(R.id.iv_backward)).setImageResource(R.drawable.ic_10backward);
        } else {
            // Start-over controls appear only for live streams that offer start-over and are not
            // being cast. While in start-over, forward returns to live and casting is hidden;
            // otherwise backward starts over.
            if (dataToPlay.isStartOver && mode != PlayerMode.Remote) {
                if (isStartOver) {
                    Utils.enableView(rootView.findViewById(R.id.btn_10_forward));
                    rootView.findViewById(R.id.btn_10_forward).setOnClickListener(this);
                    rootView.findViewById(R.id.tv_forward).setVisibility(View.VISIBLE);
                    ((ImageView) rootView.findViewById(R.id.iv_forward)).setImageResource(R.drawable.ic_startover_reverse);
                    Utils.disableView(rootView.findViewById(R.id.btn_10_backward));

                    if (mediaRouteButton != null) {
                        if(ChromecastHelper.isChromecastEnabled) {
                            mediaRouteButton.setVisibility(View.GONE);
                        }
                    }
                } else {
                    Utils.enableView(rootView.findViewById(R.id.btn_10_backward));
                    rootView.findViewById(R.id.btn_10_backward).setOnClickListener(this);
                    rootView.findViewById(R.id.tv_backward).setVisibility(View.VISIBLE);
                    ((ImageView) rootView.findViewById(R.id.iv_backward)).setImageResource(R.drawable.ic_startover);
                    Utils.disableView(rootView.findViewById(R.id.btn_10_forward));

                    if (mediaRouteButton != null) {
                        if(ChromecastHelper.isChromecastEnabled) {
                            mediaRouteButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                Utils.disableView(rootView.findViewById(R.id.btn_10_backward));
                Utils.disableView(rootView.findViewById(R.id.btn_10_forward));
            }
        }


        // On plain live, the seekbar spans the program's EPG window in milliseconds, e.g. start
        // 10:00 and end 10:30 gives a max of 1,800,000. Touch events are consumed so the user
        // cannot drag it.
        if (isLive && !isStartOverEnabled) {
            if (currentProgram != null) {
                long start = currentProgram.start;
                long end = currentProgram.end;
                long duration_msec = end - start;
                // A negative span (end before start) leaves the seekbar max as it was.
                if (duration_msec >= 0) {
                    if (seekbar != null) {
                        // The cast to int holds for program spans shorter than about 24 days.
                        seekbar.setMax((int) duration_msec);
                        seekbar.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                    }
                }

                duration_text.setText(getLiveTime(new Date(end)));
                current.setText(getLiveTime(new Date(start)));
            } else {
                duration_text.setText("00:00");
                current.setText("00:00");
            }
        } else {
            if (seekbar != null) {
                // For VOD or start-over the max is the media duration, and the bar can only be
                // dragged in start-over.
                seekbar.setMax((int) duration);
                seekbar.setEnabled(isStartOver);
            }
            if (duration_text != null)
                duration_text.setText(Utils.milliSecondToMinute(duration));
        }

        if(mode == PlayerMode.TVBox) {
            rootView.findViewById(R.id.btn_10_forward).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    v.findViewById(R.id.tv_forward).setSelected(hasFocus);
                    v.findViewById(R.id.iv_forward).setSelected(hasFocus);
                }
            });

            rootView.findViewById(R.id.btn_10_backward).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    v.findViewById(R.id.tv_backward).setSelected(hasFocus);
                    v.findViewById(R.id.iv_backward).setSelected(hasFocus);
                }
            });
        }

        rootView.findViewById(R.id.tv_live).setVisibility(!isLive || isStartOverEnabled ? View.GONE : View.VISIBLE);

    }

    /**
     * Called with playback progress to move the seekbar and time labels and to drive the skip
     * intro/credit UI.
     */
    private void updateTimeSeekbarUI(long position, long duration, boolean isStartOver) {
        SeekBar seekbar = rootView.findViewById(R.id.seekBar);

        if (seekbar == null) return;

        // The bottom controls come back only for main content with the upper panel shown and info
        // closed, so they stay in step with the upper panel.
        if(!isInfoShown &&
                getCurrentItemType() == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main &&
                rootView.findViewById(R.id.upperControlLayout).getVisibility() == View.VISIBLE &&
                rootView.findViewById(R.id.bottomControlLayout).getVisibility() != View.VISIBLE) {
            rootView.findViewById(R.id.bottomControlLayout).setVisibility(View.VISIBLE);
        }

        if (isLive && !isStartOverEnabled) {
            if (currentProgram != null) {
                // Passing -1 means the skip intro/credit UI is given no playback position on plain
                // live.
                toggleSkipIntroCreditUI(-1);
                long currentMillis = Calendar.getInstance().getTimeInMillis();
                // On live, progress is wall-clock time minus program start, e.g. 15 minutes into a
                // program gives 900,000 ms.
                seekbar.setProgress((int) (currentMillis - currentProgram.start));

                long start = currentProgram.start;
                long end = currentProgram.end;
                long duration_msec = end - start;
                if (duration_msec >= 0) {
                    if (seekbar.getMax() != duration_msec)
                        seekbar.setMax((int) duration_msec);
                }

                ((TextView) rootView.findViewById(R.id.tv_duration)).setText(getLiveTime(new Date(end)));
                ((TextView) rootView.findViewById(R.id.tv_current_time)).setText(getLiveTime(new Date(start)));

            } else {
                seekbar.setEnabled(false);
            }
        } else {
            seekbar.setProgress((int) position);
            ((TextView) rootView.findViewById(R.id.tv_current_time)).setText(Utils.milliSecondToMinute(position));
            if (isStartOverEnabled)
                ((TextView) rootView.findViewById(R.id.tv_duration)).setText(Utils.milliSecondToMinute(duration));

            if (seekbar.getMax() != duration)
                seekbar.setMax((int) duration);

            // Progress is skipped when position equals max, unless in start-over, so the bar is
            // not pinned to the end once playback is finished.
            if (isStartOverEnabled || position != seekbar.getMax()) {
                seekbar.setProgress((int) position);

                if (!isStartOver)
                    toggleSkipIntroCreditUI(position, duration);
                else
                    toggleSkipIntroCreditUI(39);
            }
        }
    }

    /**
     * In Remote mode, VOD counts as primary only when the cast's current item is the last in the
     * queue, since earlier items are taken as pre-content. Live counts as primary whenever
     * connected.
     */
    private boolean isPrimaryContentPlaying() {
        boolean isPlaying = false;
        if (mode == PlayerMode.Remote) {
            RemoteMediaClient client = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();
            if(ChromecastHelper.getInstance(getActivity()).isCastConnected() && client != null) {
                isPlaying = true;
                if (isLive) return true;
                if (client.getCurrentItem() != null)
                    isPlaying = client.getCurrentItem().equals(client.getMediaQueue().getItemAtIndex(client.getMediaQueue().getItemCount() - 1));
                else
                    isPlaying = false;
            }
        }
        // When a local player exists its answer always wins over the cast result above.
        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) {
            return NMAFMediaPlayerUIHelper.getInstance().getPlayer().isPrimaryContentPlaying();
        }

        return isPlaying;
    }

    /**
     * Returns an empty string when the lookup throws, so callers always get text.
     */
    public String tryGetString(int resID) {
        try {
            return getLocaleString(resID);
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * The default duration text is shown until a player exists and the duration is non-zero.
     */
    private String getPlayingTime() {
        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null &&
                getDuration()!=0) {

            long position = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentPosition();
            return Utils.milliSecondToMinute(position);
        }
        else
            return tryGetString(R.string.player_duration_default);
    }

    private void startPanelTimer() {
        // The panel does not hide itself automatically in Remote mode.
        if(mode == PlayerMode.Remote) return;
        // Hides the panel after 5 seconds. Callers need to remove any pending runnable first, or
        // earlier timers will still fire.
        rootView.postDelayed(hidePanelRunnable, 5000);
    }

}
