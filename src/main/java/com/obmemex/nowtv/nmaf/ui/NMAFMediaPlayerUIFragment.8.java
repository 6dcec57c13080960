package com.obmemex.nowtv.nmaf.ui;

import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.obmemex.nowtv.nmaf.PlayerMode;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerAudioTrackInfo;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass.SubtitleConfig.SubtitleConfigItem;
import com.obmemex.nowtv.nmaf.utilities.Log;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;

/**
 * the Media Player implementation, handle all UI display and corresponding player control
 */
@Deprecated
public class NMAFMediaPlayerUIFragment extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, ViewTreeObserver.OnWindowFocusChangeListener, RemoteMediaClient.Listener {
    private static final String TAG = NMAFMediaPlayerUIFragment.class.getSimpleName();

    private ViewGroup rootView;

    private PlayerMode mode;

    private boolean isInfoShown;

    private RemoteMediaClient remoteMediaClient;

    private NMAFMediaPlayerAudioTrackInfo currentTrack;

    private SubtitleConfigItem currentSubtitle;

    private View.OnFocusChangeListener pickOnFocusChangeListener;

    private boolean subtitleReloading;

    private boolean subtitleNotShown;

    private int previousSubtitleIndex;

    private AudioManager audioManager;

    private int previousAudioIndex;

    private int defaultBrightness;

    private SeekBar sbVolume;

    /**
     * init volume bar from the current music stream volume, as a percentage
     */
    private void initVolumeSeekbar() {
        this.sbVolume = (SeekBar) this.rootView.findViewById(R.id.seekBar_volume);
        // Without an AudioManager the bar keeps its layout defaults, but it is still looked up and
        // stored.
        if (this.audioManager == null || this.sbVolume == null) {
            return;
        }
        // Stream 3 is AudioManager.STREAM_MUSIC. The bar always runs 0..100, so the device volume
        // is scaled to a percent. Example: 7 of 15 gives 47.
        int max = this.audioManager.getStreamMaxVolume(3);
        int current = this.audioManager.getStreamVolume(3);
        this.sbVolume.setMax(100);
        this.sbVolume.setProgress(Math.round((((float) current) / ((float) max)) * 100.0f));
    }

    /**
     * read the default brightness once and apply it to the window and the brightness bar
     */
    private void setDefaultBrightness() {
        // A negative value means the default has not been read yet. Once it is set, later calls
        // return here and leave the window and the bar as they are.
        if (this.defaultBrightness >= 0) {
            return;
        }
        SeekBar sbBrightness = (SeekBar) this.rootView.findViewById(R.id.seekBar_brightness);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();

        // This value is kept when brightness is automatic or a setting is missing.
        this.defaultBrightness = 40;
        try {
            if (Settings.System.getInt(getActivity().getContentResolver(), "screen_brightness_mode") == 0) {
                // Manual brightness mode only: the system value 0..255 becomes a percent, less the
                // 20-point floor the bar sits above. Example: 153 gives 60, stored as 40.
                this.defaultBrightness = ((int) ((((float) Settings.System.getInt(getActivity().getContentResolver(), "screen_brightness")) / 255.0f) * 100.0f)) - 20;
                if (this.defaultBrightness < 0) {
                    this.defaultBrightness = 0;
                }
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // The window value is the bar position plus the 20-point floor, so the bar's 0..80 maps to
        // 0.20..1.00 of full brightness. The default 40 gives 0.60.
        lp.screenBrightness = ((float) (this.defaultBrightness + 20)) / 100.0f;
        getActivity().getWindow().setAttributes(lp);
        // A max of 80 with the +20 offset above keeps the window brightness between 20% and 100%.
        sbBrightness.setMax(80);
        sbBrightness.setProgress(this.defaultBrightness);
    }

    /**
     * init the View player control panel, load subtitle, audio and quality controls
     */
    private void initPanel() {
        int index;
        int selected;
        NumberPicker picker;
        Log.d(TAG, "initPanel()");
        ((TextView) this.rootView.findViewById(R.id.tv_audio)).setText(tryGetString(R.string.title_audio));
        ((TextView) this.rootView.findViewById(R.id.tv_subtitle)).setText(tryGetString(R.string.title_subtitle));
        ((TextView) this.rootView.findViewById(R.id.tv_quality)).setText(tryGetString(R.string.title_quality));
        Utils.enableView(this.rootView.findViewById(R.id.btn_more_close));
        this.rootView.findViewById(R.id.btn_more_close).setOnClickListener(this);
        // The audio picker is offered only when there is more than one track to choose from.
        if (!Utils.isArrayEmpty(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getAudioTracks()) && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getAudioTracks().length > 1) {
            Utils.enableView(this.rootView.findViewById(R.id.setting_panel_audio));
            this.rootView.findViewById(R.id.setting_panel_audio).setOnFocusChangeListener(this.pickOnFocusChangeListener);
            String[] ary_audio = new String[0];
            NMAFMediaPlayerAudioTrackInfo activeAudioInfo = this.currentTrack != null ? this.currentTrack : NMAFMediaPlayerUIHelper.getInstance().getPlayer().getAudioTrack();
            NMAFMediaPlayerAudioTrackInfo[] audioTracks = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getAudioTracks();
            if (audioTracks != null && audioTracks.length > 0) {
                ary_audio = new String[audioTracks.length];
                selected = -1;
                for (index = 0; index < ary_audio.length; index++) {
                    ary_audio[index] = tryGetString(R.string.title_audio) + " " + (index + 1);
                    // If more than one track shares the active code, the last match wins. With no
                    // match the picker falls back to position 0.
                    if (activeAudioInfo != null && activeAudioInfo.code.equals(audioTracks[index].code)) {
                        selected = index;
                    }
                }
            } else {
                selected = -1;
            }
            picker = (NumberPicker) this.rootView.findViewById(R.id.np_audio);
            picker.setWrapSelectorWheel(false);
            if (this.mode == PlayerMode.TVBox) {
                picker.setBackgroundResource(R.drawable.picker_bg);
            }
            Utils.setPickerDividerColor(picker, 0);

            picker.setDisplayedValues(ary_audio);
            // If ary_audio is empty this would be -1, but the length check above already ensures
            // at least two entries.
            picker.setMaxValue(ary_audio.length - 1);
            if (selected == -1) {
                picker.setValue(0);
            } else {
                picker.setValue(selected);
            }

            PickerListener audioListener = new PickerListener() {
                @Override
                public void update(NumberPicker picker) {
                    // With a single option (max 0) nothing is sent. The index check drops the
                    // duplicate callbacks that come from registering both the scroll and value
                    // listeners.
                    if (rootView.findViewById(R.id.btn_more).getVisibility() == View.VISIBLE && picker.getMaxValue() > 0 && picker.getValue() != NMAFMediaPlayerUIFragment.this.previousAudioIndex) {
                        NMAFMediaPlayerUIFragment.this.previousAudioIndex = picker.getValue();
                        NMAFMediaPlayerUIFragment.this.currentTrack = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getAudioTracks()[NMAFMediaPlayerUIFragment.this.previousAudioIndex];
                        if (NMAFMediaPlayerUIFragment.this.isCastConnected() && mode == PlayerMode.Remote && remoteMediaClient != null) {
                            long[] track = new long[1];
                            // Cast audio track ids equal the picker index, starting at 0.
                            track[0] = (long) (0 + NMAFMediaPlayerUIFragment.this.previousAudioIndex);
                            NMAFMediaPlayerUIFragment.this.remoteMediaClient.setActiveMediaTracks(track);
                        }
                        // The local player is updated even when the change was sent to the cast
                        // device.
                        NMAFMediaPlayerUIHelper.getInstance().getPlayer().setAudioTrack(currentTrack);
                    }
                }
            };
            // The same listener handles scroll and value events, and it is kept as the picker's
            // tag so other code can find it.
            picker.setOnScrollListener(audioListener);
            picker.setOnValueChangedListener(audioListener);
            picker.setTag(audioListener);
            // This records the starting position, so the first callback at that same position does
            // nothing.
            this.previousAudioIndex = picker.getValue();
        } else {
            Utils.disableView(this.rootView.findViewById(R.id.setting_panel_audio));
        }
        if (!Utils.isArrayEmpty(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleList()) && NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleList().length > 0) {
            Utils.enableView(this.rootView.findViewById(R.id.setting_panel_subtitle));
            this.rootView.findViewById(R.id.setting_panel_subtitle).setOnFocusChangeListener(this.pickOnFocusChangeListener);
            picker = (NumberPicker) this.rootView.findViewById(R.id.np_subtitle);
            picker.setWrapSelectorWheel(false);
            if (this.mode == PlayerMode.TVBox) {
                picker.setBackgroundResource(R.drawable.picker_bg);
            }
            Utils.setPickerDividerColor(picker, 0);
            String[] ary_subtitle = new String[0];
            // When the user has turned subtitles off, the player's active subtitle is ignored.
            SubtitleConfigItem activeSubtitleInfo = this.subtitleNotShown ? null : this.currentSubtitle != null ? this.currentSubtitle : NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitle();
            SubtitleConfigItem[] subtitleList = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleList();
            if (activeSubtitleInfo == null) {
                // Here ary_subtitle is still empty, so this gives -1. The picker is left unfilled
                // below.
                selected = ary_subtitle.length - 1;
            } else {
                if (subtitleList == null || subtitleList.length <= 0) {
                    selected = -1;
                } else {
                    String language = NMAFLanguageUtils.getSharedInstance().getLanguage();
                    // One slot longer than the subtitle list. The extra last slot is the "off"
                    // entry, and the listener treats the picker's max value as "off".
                    ary_subtitle = new String[(subtitleList.length + 1)];
                    selected = -1;
                    for (index = 0; index < ary_subtitle.length - 1; index++) {
                        // For "zh" UI languages the Chinese label is shown, and for any other or
                        // null language the English one.
                        ary_subtitle[index] = language != null && language.startsWith("zh") ? subtitleList[index].zh : subtitleList[index].en;
                        if (subtitleList[index].code.equals(activeSubtitleInfo.code)) {
                            selected = index;
                        }
                    }
                    ary_subtitle[ary_subtitle.length - 1] = tryGetString(R.string.subtitle_off);
                }
            }
            // When no subtitle is active, no values are set, and the picker keeps whatever it
            // showed before.
            if (ary_subtitle.length > 0) {
                picker.setDisplayedValues(ary_subtitle);
                picker.setMaxValue(ary_subtitle.length - 1);
                if (selected == -1) {
                    picker.setValue(0);
                } else {
                    picker.setValue(selected);
                }
            } else {
                Log.d(NMAFBasicCheckout.LOGTAG, "ary_subtitle.length " + ary_subtitle.length);
            }

            PickerListener subtitleListener = new PickerListener() {
                @Override
                public void update(NumberPicker picker) {
                    // The change is applied only while the more button is visible, and only when
                    // the index differs from the last one applied. This way repeated scroll and
                    // value callbacks for the same position are ignored.
                    if (rootView.findViewById(R.id.btn_more).getVisibility() == View.VISIBLE && NMAFMediaPlayerUIFragment.this.rootView.findViewById(R.id.btn_more).getVisibility() == View.VISIBLE && picker.getValue() != NMAFMediaPlayerUIFragment.this.previousSubtitleIndex) {
                        NMAFMediaPlayerUIFragment.this.previousSubtitleIndex = picker.getValue();
                        if (picker.getMaxValue() > 0) {
                            // The last position is the appended "off" entry. It clears the local
                            // subtitle, or on an active cast session selects track id 100.
                            if (NMAFMediaPlayerUIFragment.this.previousSubtitleIndex == picker.getMaxValue()) {
                                NMAFMediaPlayerUIFragment.this.currentSubtitle = null;
                                NMAFMediaPlayerUIFragment.this.subtitleNotShown = true;
                                if (!NMAFMediaPlayerUIFragment.this.isCastConnected() || mode != PlayerMode.Remote || remoteMediaClient == null) {
                                    NMAFMediaPlayerUIHelper.getInstance().getPlayer().setSubtitle(null);
                                } else {
                                    // Cast subtitle track ids are 100 for "off" and 101 upward for
                                    // list entries, so they sit apart from audio ids and quality
                                    // ids 200/201.
                                    remoteMediaClient.setActiveMediaTracks(new long[]{100});
                                }
                            } else {
                                NMAFMediaPlayerUIFragment.this.subtitleReloading = true;
                                NMAFMediaPlayerUIFragment.this.subtitleNotShown = false;
                                NMAFMediaPlayerUIFragment.this.currentSubtitle = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitleList()[NMAFMediaPlayerUIFragment.this.previousSubtitleIndex];
                                if (!NMAFMediaPlayerUIFragment.this.isCastConnected() || mode != PlayerMode.Remote || remoteMediaClient == null) {
                                    NMAFMediaPlayerUIHelper.getInstance().getPlayer().setSubtitle(NMAFMediaPlayerUIFragment.this.currentSubtitle);
                                } else {
                                    // Picker index i maps to cast track 101 + i. Example: index 0
                                    // gives 101, index 2 gives 103.
                                    remoteMediaClient.setActiveMediaTracks(new long[]{(long) ((NMAFMediaPlayerUIFragment.this.previousSubtitleIndex + 100) + 1)});
                                }
                            }
                        }
                    }
                }
            };

            picker.setOnScrollListener(subtitleListener);
            picker.setOnValueChangedListener(subtitleListener);
            picker.setTag(subtitleListener);
            // This records the starting subtitle position, so an unchanged value is not applied
            // again.
            this.previousSubtitleIndex = picker.getValue();
        } else {
            Utils.disableView(this.rootView.findViewById(R.id.setting_panel_subtitle));
        }
        // For local checkouts the quality choice is disabled.
        if (isLocalCheckout()) {
            Utils.disableView(this.rootView.findViewById(R.id.setting_panel_quality));
        } else {
            Utils.enableView(this.rootView.findViewById(R.id.setting_panel_quality));
            this.rootView.findViewById(R.id.setting_panel_quality).setOnFocusChangeListener(this.pickOnFocusChangeListener);
            picker = (NumberPicker) this.rootView.findViewById(R.id.np_quality);
            picker.setWrapSelectorWheel(false);
            if (this.mode == PlayerMode.TVBox) {
                picker.setBackgroundResource(R.drawable.picker_bg);
            }
            Utils.setPickerDividerColor(picker, 0);
            // Index 0 is "high (auto)" and index 1 is "medium". The listener relies on this order.
            String[] ary_quality = new String[]{String.format("%s(%s)", new Object[]{tryGetString(R.string.high), tryGetString(R.string.auto)}), tryGetString(R.string.medium)};

            picker.setDisplayedValues(ary_quality);
            picker.setMaxValue(ary_quality.length - 1);

            PickerListener qualityListener = new PickerListener() {
                @Override
                public void update(NumberPicker picker) {
                    if (isCastConnected() && mode == PlayerMode.Remote) {
                        if (remoteMediaClient != null) {
                            if (picker.getValue() == 0) {
                                // Cast quality track ids are 200 for high and 201 for medium.
                                remoteMediaClient.setActiveMediaTracks(new long[]{200});
                            } else {
                                remoteMediaClient.setActiveMediaTracks(new long[]{201});
                            }
                        }
                    } else if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) {
                        if (picker.getValue() == 0) {
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().setMaximumBitrate(NMAFMediaPlayerUIHelper.getHighBitrate());
                        } else {
                            // Medium caps local playback at 960000 bits per second. High uses the
                            // helper's high bitrate.
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().setMaximumBitrate(960000);
                        }
                    }
                }
            };

            picker.setOnScrollListener(qualityListener);
            picker.setOnValueChangedListener(qualityListener);
            picker.setTag(qualityListener);
        }
    }

    private void setSettingOptionEnable(boolean enable) {
        this.rootView.findViewById(R.id.np_subtitle).setEnabled(enable);
        this.rootView.findViewById(R.id.np_audio).setEnabled(enable);
        this.rootView.findViewById(R.id.np_quality).setEnabled(enable);
    }

    /**
     * hide the control panel and the info view, and clear the current focus
     */
    private void hideControlPanel() {
        // After the panel is hidden, no hidden control keeps focus, so key events do not reach the
        // pickers.
        applyAnimation(false, true);
        this.rootView.findViewById(R.id.v_info).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.btn_info).setSelected(false);
        this.isInfoShown = false;
        View v = this.rootView.findFocus();
        if (v != null) {
            v.clearFocus();
        }
    }
}
