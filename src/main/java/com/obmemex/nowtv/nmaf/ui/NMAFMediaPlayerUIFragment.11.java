package com.obmemex.nowtv.nmaf.ui;

import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.obmemex.nowtv.nmaf.PlayerMode;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass;
import com.obmemex.nowtv.nmaf.utilities.Log;
import java.util.concurrent.TimeUnit;

/**
 * Media player UI fragment.
 */
@Deprecated
public class NMAFMediaPlayerUIFragment extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, ViewTreeObserver.OnWindowFocusChangeListener, RemoteMediaClient.Listener
{
    private static final String TAG;

    private boolean isControlShown;
    private boolean isSeekbarTouching;
    private boolean isTimeSeekbarTouching;
    private boolean playbackEnded;

    private Runnable hidePanelRunnable;
    private SeekBar sbVolume;
    private PlayerMode mode;
    private ViewGroup rootView;
    private AudioManager audioManager;
    private int debugSequence;
    private boolean isStartOverEnabled;
    private int interval;
    private boolean isLive;
    private Runnable debugMessageRunnable;

    /**
     * Handles a remote or keyboard key for the player UI. Key-down moves focus, steps pickers,
     * builds up seeks and changes volume; key-up commits seeks, updates pickers and tracks the
     * debug key sequence. Any early return skips startPanelTimer at the end, so the hide timer
     * cancelled below stays cancelled on those paths.
     */
    private void onKeyEvent (KeyEvent event)
    {
        // Without an attached activity there is no current focus to read, so the key is ignored.
        if (getActivity() == null)
        {
            return;
        }

        int action = event.getAction();

        // The hide timer is cancelled on every key and restarted only by startPanelTimer at the
        // end, so each handled key keeps the panel on screen again for a full period.
        rootView.removeCallbacks(hidePanelRunnable);

        // Most controls react only while the player's current item is the Main playlist item. A
        // missing player or a missing item also counts as not enabled.
        boolean isEnable = NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem() != null && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getCurrentItem().getType() == NMAFMediaPlayerControllerBaseClass.PlaylistItem.ItemType.Main;

        if (action == KeyEvent.ACTION_DOWN)
        {
            Log.d(TAG, "key down event");

            // Once focus has left the time seek view, any seek drag from earlier keys no longer
            // applies.
            if (!rootView.findViewById(R.id.v_time_seek).hasFocus())
            isTimeSeekbarTouching = false;

            switch (event.getKeyCode())
            {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                {
                    // On a TV box, the first down press while the controls are hidden only shows
                    // them. It does not move focus, and it is skipped when the info view or picker
                    // panel is up or playback has ended.
                    if (mode == PlayerMode.TVBox && !isControlShown && isEnable && rootView.findViewById(R.id.v_info).getVisibility() != View.VISIBLE && rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE && !playbackEnded)
                    {
                        applyAnimation(true, true);
                        return;
                    }

                    // While a settings tab is selected, down steps that tab's picker. The chosen
                    // value is applied on key-up through updatePicker.
                    if (rootView.findViewById(R.id.setting_panel_audio).isSelected() && isEnable)
                    {
                        pickerDown((NumberPicker) rootView.findViewById(R.id.np_audio));
                        return;
                    }

                    if (rootView.findViewById(R.id.setting_panel_subtitle).isSelected() && isEnable)
                    {
                        pickerDown((NumberPicker) rootView.findViewById(R.id.np_subtitle));
                        return;
                    }

                    if (rootView.findViewById(R.id.setting_panel_quality).isSelected() && isEnable)
                    {
                        pickerDown((NumberPicker) rootView.findViewById(R.id.np_quality));
                        return;
                    }

                    if (keyUpEventHandle(event))
                    {
                        return;
                    }

                    View currentView = getActivity().getCurrentFocus();

                    View find;

                    if (currentView == null)
                    {
                        return;
                    }

                    // From the top buttons, down goes into whichever web view is open:
                    // recommendations first, then info. Only with neither open does it fall back
                    // to normal focus search.
                    if ((currentView.getId() == R.id.btn_back) ||
                            (currentView.getId() == R.id.btn_info) ||
                            (currentView.getId() == R.id.btn_more))
                    {
                        if (rootView.findViewById(R.id.v_recommend).getVisibility() == View.VISIBLE)
                        {
                            find = rootView.findViewById(R.id.wv_recommend);
                        }
                        else if (rootView.findViewById(R.id.v_info).getVisibility() == View.VISIBLE)
                        {
                            find = rootView.findViewById(R.id.wv_info);
                        }
                        else
                        {
                            find = findFocus(currentView, View.FOCUS_DOWN);
                        }
                    }
                    else
                    {
                        // While the next-episode view is showing, down moves into it only from a
                        // child of center_cover_ui. From anywhere else the key is swallowed.
                        if (rootView.findViewById(R.id.wv_next_episode).getVisibility() == View.VISIBLE)
                        {
                            if (!(currentView.getParent() instanceof View))
                            {
                                return;
                            }

                            if (((View) currentView.getParent()).getId() == R.id.center_cover_ui)
                            {
                                find = rootView.findViewById(R.id.wv_next_episode);
                            }
                            else
                            {
                                return;
                            }
                        }
                        else
                        {
                            find = findFocus(currentView, View.FOCUS_DOWN);
                        }
                    }

                    if (find == null)
                    {
                        return;
                    }

                    find.requestFocus();
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_UP:
                {
                    // Mirrors the down handler: the first up press on a TV box only reveals hidden
                    // controls.
                    if (mode == PlayerMode.TVBox && !isControlShown && isEnable && rootView.findViewById(R.id.v_info).getVisibility() != View.VISIBLE && rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE && !playbackEnded)
                    {
                        applyAnimation(true, true);
                        return;
                    }

                    if (rootView.findViewById(R.id.setting_panel_audio).isSelected() && isEnable)
                    {
                        pickerUp((NumberPicker) rootView.findViewById(R.id.np_audio));
                        return;
                    }

                    if (rootView.findViewById(R.id.setting_panel_subtitle).isSelected() && isEnable)
                    {
                        pickerUp((NumberPicker) rootView.findViewById(R.id.np_subtitle));
                        return;
                    }

                    if (rootView.findViewById(R.id.setting_panel_quality).isSelected() && isEnable)
                    {
                        pickerUp((NumberPicker) rootView.findViewById(R.id.np_quality));
                        return;
                    }

                    if (keyUpEventHandle(event))
                    {
                        return;
                    }

                    View currentView = getActivity().getCurrentFocus();

                    View find;

                    if (currentView == null)
                    {
                        return;
                    }

                    // From the time seek bar, up goes into an open overlay in this order:
                    // recommendations, next episode, info. Otherwise normal focus search is used.
                    if (currentView.getId() == R.id.v_time_seek)
                    {

                        if (rootView.findViewById(R.id.v_recommend).getVisibility() == View.VISIBLE)
                        {
                            find = rootView.findViewById(R.id.wv_recommend);
                        }
                        else if (rootView.findViewById(R.id.wv_next_episode).getVisibility() == View.VISIBLE)
                        {
                            find = rootView.findViewById(R.id.wv_next_episode);
                        }
                        else if (rootView.findViewById(R.id.v_info).getVisibility() == View.VISIBLE)
                        {
                            find = rootView.findViewById(R.id.wv_info);
                        }
                        else
                        {
                            find = findFocus(currentView, View.FOCUS_UP);
                        }
                    }
                    else
                    {
                        find = findFocus(currentView, View.FOCUS_UP);
                    }

                    if (find == null)
                    {
                        return;
                    }

                    find.requestFocus();
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_LEFT:
                {
                    if (keyUpEventHandle(event))
                    {
                        return;
                    }

                    // A left press while the controls are hidden shows them and puts focus on the
                    // time seek view. The seek check below can then act on this same press.
                    if (!isControlShown && isEnable && rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE )
                    {
                        applyAnimation(true, true);

                        rootView.findViewById(R.id.v_time_seek).requestFocus();
                    }

                    if (rootView.findViewById(R.id.v_time_seek).hasFocus() && !playbackEnded && isEnable)
                    {
                        // A live stream can be seeked only when start-over is enabled.
                        if (isLive && !isStartOverEnabled)
                        {
                            return;
                        }

                        isSeekbarTouching = true;

                        isTimeSeekbarTouching = true;

                        // Held or repeated presses first build up interval in 10-second steps,
                        // with no visible change. Once it reaches 30, each further press moves the
                        // bar by interval seconds; progress is in milliseconds. For example,
                        // presses 1 to 3 take interval from 0 to 30, and press 4 moves progress
                        // back by 30000. interval is only reset on key-up.
                        if (interval >= 30)
                        {
                            int progress = ((SeekBar) rootView.findViewById(R.id.seekBar)).getProgress() - (int) TimeUnit.SECONDS.toMillis(interval);
                            ((SeekBar) rootView.findViewById(R.id.seekBar)).setProgress(progress);
                        }
                        else
                        {
                            interval += 10;
                        }

                        return;
                    }

                    View currentView = getActivity().getCurrentFocus();

                    final View find;

                    if (currentView == null)
                    {
                        return;
                    }

                    find = findFocus(currentView, View.FOCUS_LEFT);

                    if (find == null)
                    {
                        return;
                    }

                    find.requestFocus();
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                {
                    if (keyUpEventHandle(event))
                    {
                        return;
                    }

                    // Mirrors the left handler: the press reveals hidden controls and focuses the
                    // time seek view.
                    if (!isControlShown && isEnable && rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE )
                    {
                        applyAnimation(true, true);

                        rootView.findViewById(R.id.v_time_seek).requestFocus();
                    }

                    if (rootView.findViewById(R.id.v_time_seek).hasFocus() && !playbackEnded && isEnable)
                    {
                        if (isLive && !isStartOverEnabled)
                        {
                            return;
                        }
                        isSeekbarTouching = true;
                        isTimeSeekbarTouching = true;
                        // Same step build-up as the left key, moving progress forward instead.
                        if (interval >= 30)
                        {
                            int progress = ((SeekBar) rootView.findViewById(R.id.seekBar)).getProgress() + (int) TimeUnit.SECONDS.toMillis(interval);

                            ((SeekBar) rootView.findViewById(R.id.seekBar)).setProgress(progress);
                        }
                        else
                        {
                            interval += 10;
                        }

                        return;
                    }

                    View currentView = getActivity().getCurrentFocus();

                    final View find;

                    if (currentView == null)
                    {
                        return;
                    }

                    find = findFocus(currentView, View.FOCUS_RIGHT);

                    if (find == null)
                    {
                        return;
                    }

                    find.requestFocus();
                    break;
                }
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // Enter and center act only in TVBox mode. On other modes they only restart
                    // the panel timer.
                    if (mode == PlayerMode.TVBox)
                    {
                        // A visible ad-skip control takes priority over every other use of the
                        // center key.
                        if (rootView.findViewById(R.id.adSkipLayout).getVisibility() == View.VISIBLE)
                        {
                            onClick(rootView.findViewById(R.id.adSkipLayout));
                        }
                        else if (!isControlShown)
                        {
                            if (isEnable)
                            {
                                if (rootView.findViewById(R.id.v_info).getVisibility() != View.VISIBLE && rootView.findViewById(R.id.picker_panel).getVisibility() != View.VISIBLE && !playbackEnded)
                                {
                                    applyAnimation(true, true);
                                }
                                else
                                {
                                    if (keyUpEventHandle(event))
                                    {
                                        return;
                                    }

                                    // currentView is not null-checked on this path, unlike the
                                    // branch below.
                                    View currentView = getActivity().getCurrentFocus();

                                    onClick(currentView);

                                    // Closing the more panel removes the focused button, so focus
                                    // is moved to play/pause.
                                    if (currentView.getId() == R.id.btn_more_close)
                                    {
                                        rootView.findViewById(R.id.btn_play_pause).requestFocus();
                                    }
                                }
                            }
                        }
                        else if (getActivity() != null)
                        {
                            View currentView = getActivity().getCurrentFocus();

                            if (currentView == null)
                            {
                                return;
                            }

                            if (isEnable)
                            {
                                // While the picker panel is open, center marks the focused tab as
                                // selected. That selection is what routes later up and down keys
                                // to its picker.
                                if (rootView.findViewById(R.id.picker_panel).getVisibility() == View.VISIBLE)
                                {
                                    currentView.setSelected(true);
                                }
                                else
                                {
                                    onClick(currentView);

                                    if (currentView.getId() == R.id.btn_more_close)
                                    {
                                        rootView.findViewById(R.id.btn_play_pause).requestFocus();
                                    }
                                }
                            }
                        }
                    }
                    break;

                case KeyEvent.KEYCODE_BACK:
                    // On a TV box, back closes one layer at a time: the info view first, then the
                    // visible controls, then the picker panel. Only when none of these apply, or
                    // playback has ended, does it act as a real back press.
                    if (mode == PlayerMode.TVBox && !playbackEnded)
                    {
                        if (rootView.findViewById(R.id.v_info).getVisibility() == View.VISIBLE)
                        {
                            toggleInfoWeb(false);
                            return;
                        }
                        else if (isControlShown && isEnable)
                        {
                            applyAnimation(false, true);
                            return;
                        }
                        else if (rootView.findViewById(R.id.picker_panel).getVisibility() == View.VISIBLE)
                        {
                            rootView.findViewById(R.id.picker_panel).setVisibility(View.GONE);
                            return;
                        }
                    }
                    onBackPressed();
                    break;

                case KeyEvent.KEYCODE_VOLUME_UP:
                    // Volume keys change the slider only while the controls are shown. Otherwise
                    // the key is left unhandled here.
                    if (!isControlShown && getActivity() != null)
                    {
                        return;
                    }

                    // The volume slider is looked up lazily on first use and then cached.
                    if (sbVolume == null)
                    {
                        sbVolume = rootView.findViewById(R.id.seekBar_volume);
                    }

                    // In Remote mode the local stream volume is not mirrored, so the slider is
                    // left untouched.
                    if (mode == PlayerMode.Remote)
                    {
                        break;
                    }
                    else
                    {
                        // Converts the music stream volume to a 0 to 100 scale and moves the
                        // slider up 10, capped at 100. For example, 7 of 15 gives 46.67, which
                        // rounds to 47, so the slider is set to 57.
                        float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                        currentVolume *= 100;

                        sbVolume.setProgress(Math.min(Math.round(currentVolume) + 10, 100));
                    }
                    break;

                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (!isControlShown && getActivity() != null)
                    {
                        return;
                    }

                    if (sbVolume == null)
                    {
                        sbVolume = rootView.findViewById(R.id.seekBar_volume);
                    }

                    if (mode == PlayerMode.Remote)
                    {
                        break;
                    }
                    else
                    {
                        // Same 0 to 100 scale as volume up, moved down 10 and floored at 0. For
                        // example, 7 of 15 gives 47, so the slider is set to 37.
                        float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                        currentVolume *= 100;

                        sbVolume.setProgress(Math.max(Math.round(currentVolume) - 10, 0));
                    }
                    break;

                // Toggles playback, or replays once playback has ended
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                {
                    if (playbackEnded)
                    {
                        onClick(rootView.findViewById(R.id.btn_replay));
                    }
                    else if (isEnable)
                    {
                        applyAnimation(true, true);

                        // Only a Playing status pauses. Any other status, including buffering or
                        // stopped, calls play.
                        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getStatusType() == NMAFMediaPlayerControllerBaseClass.StatusType.Playing)
                        {
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().pause();
                        }
                        else
                        {
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().play();
                        }
                    }
                }
                break;

                // Pause leaves a non-playing player alone. The controls are shown unless playback
                // has ended.
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                {
                    if (isEnable)
                    {
                        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getStatusType() == NMAFMediaPlayerControllerBaseClass.StatusType.Playing)
                        {
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().pause();
                        }

                        if (!playbackEnded)
                        {
                            applyAnimation(true, true);
                        }
                    }
                }
                break;

                // Play starts playback only if the player is not already Playing.
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                {
                    if (isEnable)
                    {
                        if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().getStatusType() != NMAFMediaPlayerControllerBaseClass.StatusType.Playing)
                        {
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().play();
                        }

                        if (!playbackEnded)
                        {
                            applyAnimation(true, true);
                        }
                    }
                    break;
                }
            }
        }
        else if (action == KeyEvent.ACTION_UP)
        {
            Log.d(TAG, "key up event");

            switch (event.getKeyCode())
            {
                case KeyEvent.KEYCODE_ENTER:
                    keyUpEventHandle(event);
                    break;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Key-up after a picker step applies the newly shown value of the selected
                    // tab's picker.
                    if (rootView.findViewById(R.id.setting_panel_audio).isSelected() && isEnable)
                    {
                        updatePicker((NumberPicker) rootView.findViewById(R.id.np_audio));
                        return;
                    }
                    else if (rootView.findViewById(R.id.setting_panel_subtitle).isSelected()  && isEnable)
                    {
                        updatePicker((NumberPicker) rootView.findViewById(R.id.np_subtitle));
                        return;
                    }
                    else if (rootView.findViewById(R.id.setting_panel_quality).isSelected() && isEnable)
                    {
                        updatePicker((NumberPicker) rootView.findViewById(R.id.np_quality));
                        return;
                    }
                    else
                    {
                        keyUpEventHandle(event);
                    }

                    break;

                case KeyEvent.KEYCODE_DPAD_UP:
                    if (rootView.findViewById(R.id.setting_panel_audio).isSelected() && isEnable)
                    {
                        updatePicker((NumberPicker) rootView.findViewById(R.id.np_audio));
                        return;
                    }
                    else if (rootView.findViewById(R.id.setting_panel_subtitle).isSelected()  && isEnable)
                    {
                        updatePicker((NumberPicker) rootView.findViewById(R.id.np_subtitle));
                        return;
                    }
                    else if (rootView.findViewById(R.id.setting_panel_quality).isSelected() && isEnable)
                    {
                        updatePicker((NumberPicker) rootView.findViewById(R.id.np_quality));
                        return;
                    }
                    else
                    {
                        keyUpEventHandle(event);
                    }

                    break;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // keyUpEventHandle runs before the seek commit on every left key-up.
                    keyUpEventHandle(event);

                    // Commits the seek built up on key-down, then clears interval and both touch
                    // flags so the next press starts building again from 0.
                    if (rootView.findViewById(R.id.v_time_seek).hasFocus())
                    {
                        if (isLive && !isStartOverEnabled)
                        {
                            return;
                        }
                        rootView.findViewById(R.id.tv_seek_time).setVisibility(View.GONE);
                        seekBackward(this.interval);
                        this.interval=0;
                        this.isSeekbarTouching = false;
                        this.isTimeSeekbarTouching = false;
                        return;
                    }
                    else if (!NMAFFramework.isProductionBuild() && rootView.findViewById(R.id.picker_panel).getVisibility() == View.VISIBLE)
                    {
                        // Only one delayed debugMessageRunnable is kept pending, so the 1000 ms
                        // delay restarts with every step.
                        rootView.removeCallbacks(debugMessageRunnable);

                        //debug mode activation
                        //
                        // Left
                        // Left
                        // Right
                        // Right
                        // Right
                        // Left.

                        if ("LLRRRL".charAt(debugSequence) == 'L')
                        {
                            debugSequence++;
                        }
                        else
                        {
                            debugSequence = 0;
                        }

                        if (debugSequence == 6)
                        {
                            debugSequence = 0;

                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().enableDebugOverlay();
                        }
                        else
                        {
                            rootView.postDelayed(debugMessageRunnable, 1000);
                        }
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    keyUpEventHandle(event);
                    // Same commit-and-reset as the left key, seeking forward by the built-up
                    // interval.
                    if (rootView.findViewById(R.id.v_time_seek).hasFocus())
                    {
                        if (isLive && !isStartOverEnabled)
                        {
                            return;
                        }

                        rootView.findViewById(R.id.tv_seek_time).setVisibility(View.GONE);

                        seekForward(interval);

                        interval=0;

                        isSeekbarTouching = false;

                        isTimeSeekbarTouching = false;

                        return;
                    }
                    else if ( rootView.findViewById(R.id.picker_panel).getVisibility() == View.VISIBLE )
                    {
                        rootView.removeCallbacks(debugMessageRunnable);

                        //debug mode activation
                        //
                        // Left
                        // Left
                        // Right
                        // Right
                        // Right
                        // Left.

                        if ("LLRRRL".charAt(debugSequence) == 'R')
                        {
                            debugSequence++;
                        }
                        else
                        {
                            debugSequence = 0;
                        }

                        if (debugSequence == 6)
                        {
                            debugSequence = 0;

                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().enableDebugOverlay();
                        }
                        else
                        {
                            rootView.postDelayed(debugMessageRunnable, 1000);
                        }
                    }

                    break;

                case KeyEvent.KEYCODE_DPAD_CENTER:
                    keyUpEventHandle(event);

                    break;

                default:
                    break;
            }
        }

        // Restarts the auto-hide timer that was cancelled at the top. Every path that ends in
        // break or runs to the end reaches this point.
        startPanelTimer();
    }

}
