package com.obmemex.nowtv.nmaf.ui;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.obmemex.nowtv.nmaf.PlayerMode;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerAudioTrackInfo;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass.NMAFMediaPlayerQuality;
import com.obmemex.nowtv.nmaf.mediaplayer.NMAFMediaPlayerControllerBaseClass.SubtitleConfig;
import com.obmemex.nowtv.nmaf.ui.event.SetAudioEvent;
import com.obmemex.nowtv.nmaf.ui.event.SetSubtitleEvent;
import com.obmemex.nowtv.nmaf.utilities.Log;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Mediaplayer UI fragment
 */

public class NMAFMediaPlayerUIFragment2 extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, ViewTreeObserver.OnWindowFocusChangeListener {
    private static final String TAG;

    private View.OnFocusChangeListener pickOnFocusChangeListener;
    private List<NMAFMediaPlayerQuality> qualityTracks;
    protected ViewGroup rootView;
    private final int[] quality_arr;
    private int previousSubtitleIndex;
    private int previousAudioIndex;
    private int previousQualityIndex;

    private PlayerMode mode;

    private SubtitleConfig.SubtitleConfigItem[] subtitleConfigItems;
    private NMAFMediaPlayerAudioTrackInfo[] audioTrackInfos;

    /**
     * Subtitle to restore; consumed in initPanel.
     */
    private SubtitleConfig.SubtitleConfigItem currentSubtitle;

    /**
     * Audio track to restore; consumed in initPanel.
     */
    private NMAFMediaPlayerAudioTrackInfo currentTrack;

    private int currentBitrate = 0;

    /**
     * Used as flag in initPanel: when set, subtitles are treated as off.
     */
    private boolean subtitleNotShown = false;

    /**
     * Pending audio id from the cast session (-1 when none); consumed in initCurrentTrackFromCastback.
     */
    private int tempAudioId;

    /**
     * Pending subtitle id from the cast session (-1 when none, 0 for off); consumed in initCurrentTrackFromCastback.
     */
    private int tempSubtitleId;

    /**
     * Pending quality id from the cast session (-1 when none, 0 for high); consumed in initCurrentTrackFromCastback.
     */
    private int tempQualityId;

    private void initCurrentTrackFromCastback() {
        if (tempSubtitleId != -1) {
            if (tempSubtitleId == 0) {
                currentSubtitle = null;
                tempSubtitleId = -1;
            } else if (subtitleConfigItems != null) {
                // Cast subtitle ids are 1-based with 0 meaning off, so id n maps to
                // subtitleConfigItems[n - 1]. If the items are not loaded yet the id stays pending
                // for the next initPanel call.
                if (subtitleConfigItems.length > tempSubtitleId - 1) {
                    currentSubtitle = subtitleConfigItems[tempSubtitleId - 1];
                }
                tempSubtitleId = -1;
            }
        }
        if (tempAudioId != -1) {
            if (audioTrackInfos != null) {
                // Cast audio ids are 0-based, matching the track ids sent in the audio picker. An
                // out-of-range id is dropped without changing currentTrack.
                if (audioTrackInfos.length > tempAudioId) {
                    currentTrack = audioTrackInfos[tempAudioId];
                }
                tempAudioId = -1;
            }
        }
        if (tempQualityId != -1) {
            if (tempQualityId == 0) {
                currentBitrate = NMAFMediaPlayerUIHelper.getHighBitrate();
            } else {
                // Any nonzero cast quality id means medium, which is pinned at 960000 bps; 0 means
                // high.
                currentBitrate = 960000;
            }
            tempQualityId = -1;
        }
    }

    private void initPanel() {
        Log.d(TAG, "initPanel()");
        TextView tv_audio = rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.tv_audio);
        tv_audio.setText(tryGetString(com.obmemex.nowtv.nmaf.ui.R.string.title_audio));

        TextView tv_subtitle = rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.tv_subtitle);
        tv_subtitle.setText(tryGetString(com.obmemex.nowtv.nmaf.ui.R.string.title_subtitle));

        TextView tv_quality = rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.tv_quality);
        tv_quality.setText(tryGetString(com.obmemex.nowtv.nmaf.ui.R.string.title_quality));

        Utils.enableView(rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.btn_more_close));
        rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.btn_more_close).setOnClickListener(this);

        // Pending cast selections are resolved before the pickers are built, so their defaults
        // reflect what the receiver is playing.
        if (mode == PlayerMode.Remote) {
            initCurrentTrackFromCastback();
        }

        String[] ary_audio = new String[0];
        String[] ary_subtitle = new String[0];
        int defaultValue_audio = -1;
        int defaultValue_subtitle = -1;
        int defaultValue_quality = 0;

        // -----------
        // Audio Track
        // -----------
        if (!Utils.isArrayEmpty(audioTrackInfos) && audioTrackInfos.length > 1) {
            Utils.enableView(rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.setting_panel_audio));
            rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.setting_panel_audio).setOnFocusChangeListener(pickOnFocusChangeListener);

            if (audioTrackInfos != null && audioTrackInfos.length > 0) {
                ary_audio = new String[audioTrackInfos.length];
                for (int i = 0; i < ary_audio.length; i++) {
                    ary_audio[i] = tryGetString(com.obmemex.nowtv.nmaf.ui.R.string.title_audio) + " " + (i + 1);

                    if (currentTrack != null && currentTrack.code.equals(audioTrackInfos[i].code)) {
                        defaultValue_audio = i;
                    }
                }
            }

            NumberPicker audio_value = rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.np_audio);
            audio_value.setWrapSelectorWheel(false);
            if (mode == PlayerMode.TVBox) {
                audio_value.setBackgroundResource(com.obmemex.nowtv.nmaf.ui.R.drawable.picker_bg);
            }
            Utils.setPickerDividerColor(audio_value, Color.TRANSPARENT);
            audio_value.setDisplayedValues(ary_audio);
            audio_value.setMaxValue(ary_audio.length - 1);

            if (defaultValue_audio == -1) {
                audio_value.setValue(0);
            } else {
                audio_value.setValue(defaultValue_audio);
            }

            // Add both scroll and value-change listeners to the picker

            PickerListener pickerListener = new PickerListener() {
                @Override
                public void update(NumberPicker picker) {
                    // Changes are applied only while btn_more is visible, and only when the index
                    // actually moves. The scroll and value-change callbacks can both fire for one
                    // selection, and previousAudioIndex keeps a track from being applied twice.
                    if (rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.btn_more).getVisibility() == View.VISIBLE
                            && picker.getMaxValue() > 0 && picker.getValue() != previousAudioIndex) {
                        previousAudioIndex = picker.getValue();
                        currentTrack = audioTrackInfos[previousAudioIndex];
                        RemoteMediaClient client = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();

                        if (ChromecastHelper.getInstance(getActivity()).isCastConnected() && mode == PlayerMode.Remote && client != null) {
                            client.setActiveMediaTracks(new long[]{previousAudioIndex});
                        } else {
                            NMAFMediaPlayerUIHelper.getInstance().getPlayer().setAudioTrack(currentTrack);
                        }
                        EventBus.getDefault().post(new SetAudioEvent(currentTrack.code));
                    }
                }
            };
            audio_value.setOnScrollListener(pickerListener);
            audio_value.setOnValueChangedListener(pickerListener);
            audio_value.setTag(pickerListener);
            // Seeding the previous index with the initial value keeps the first callback from
            // reapplying the track already playing.
            previousAudioIndex = audio_value.getValue();
        } else {
            Utils.disableView(rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.setting_panel_audio));
        }

        // --------
        //  Subtitle
        // --------
        if (!Utils.isArrayEmpty(subtitleConfigItems) && subtitleConfigItems.length > 0) {
            Utils.enableView(rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.setting_panel_subtitle));
            rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.setting_panel_subtitle).setOnFocusChangeListener(pickOnFocusChangeListener);

            NumberPicker subtitle_value = rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.np_subtitle);
            subtitle_value.setWrapSelectorWheel(false);
            if (mode == PlayerMode.TVBox) {
                subtitle_value.setBackgroundResource(com.obmemex.nowtv.nmaf.ui.R.drawable.picker_bg);
            }
            Utils.setPickerDividerColor(subtitle_value, Color.TRANSPARENT);

            // currently shown subtitle, null when subtitles are off
            SubtitleConfig.SubtitleConfigItem subtitleCache_current = null;
            if (!subtitleNotShown) {
                subtitleCache_current = currentSubtitle;
                // When no subtitle was chosen in this panel, the player's current subtitle gives
                // the initial row, unless subtitleNotShown forces off.
                if (subtitleCache_current == null)
                    subtitleCache_current = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getSubtitle();
            }

            if (subtitleConfigItems != null && subtitleConfigItems.length > 0) {
                // store readable string for picker, with "off" as the last entry
                String dlang = NMAFLanguageUtils.getSharedInstance().getLanguage();
                ary_subtitle = new String[subtitleConfigItems.length + 1];
                for (int i = 0; i < ary_subtitle.length - 1; i++) {
                    if (dlang != null && dlang.startsWith("zh"))
                        ary_subtitle[i] = subtitleConfigItems[i].zh;
                    else
                        ary_subtitle[i] = subtitleConfigItems[i].en;

                    if (subtitleCache_current != null && subtitleConfigItems[i].code.equals(subtitleCache_current.code)) {
                        defaultValue_subtitle = i;
                    }
                }
                ary_subtitle[ary_subtitle.length - 1] = tryGetString(com.obmemex.nowtv.nmaf.ui.R.string.subtitle_off);
            }

            // With no active subtitle the picker starts on off. With a subtitle that is not in the
            // list, defaultValue_subtitle stays -1 and the picker falls back to row 0.
            if (subtitleCache_current == null) {
                defaultValue_subtitle = ary_subtitle.length - 1;
            }

            if (ary_subtitle.length > 0) {
                subtitle_value.setDisplayedValues(ary_subtitle);
                subtitle_value.setMaxValue(ary_subtitle.length - 1);

                if (defaultValue_subtitle == -1) {
                    subtitle_value.setValue(0);
                } else {
                    subtitle_value.setValue(defaultValue_subtitle);
                }
            } else {
                Log.d(NMAFBasicCheckout.LOGTAG, "ary_subtitle.length " + ary_subtitle.length);
            }

            // Add both scroll and value-change listeners to the picker

            PickerListener pickerListener = new PickerListener() {
                @Override
                public void update(NumberPicker picker) {
                    if (rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.btn_more).getVisibility() == View.VISIBLE
                            && picker.getValue() != previousSubtitleIndex) {
                        previousSubtitleIndex = picker.getValue();
                        if (picker.getMaxValue() > 0) {
                            // The last row is always the appended off entry, so choosing the max
                            // value turns subtitles off instead of indexing past
                            // subtitleConfigItems.
                            if (previousSubtitleIndex == picker.getMaxValue()) {
                                turnSubtitleOff();
                                EventBus.getDefault().post(new SetSubtitleEvent("off"));
                            } else {
                                subtitleNotShown = false;
                                currentSubtitle = subtitleConfigItems[previousSubtitleIndex];
                                RemoteMediaClient client = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();

                                if (ChromecastHelper.getInstance(getActivity()).isCastConnected() && mode == PlayerMode.Remote && client != null) {
                                    // Cast subtitle track ids are offset by 100 and 1-based:
                                    // picker index 2 becomes track id 103. Audio uses the bare
                                    // index and quality uses 200/201, so the three ranges must not
                                    // overlap.
                                    client.setActiveMediaTracks(new long[]{previousSubtitleIndex + 100 + 1});
                                } else {
                                    NMAFMediaPlayerUIHelper.getInstance().getPlayer().setSubtitle(currentSubtitle);
                                }
                                EventBus.getDefault().post(new SetSubtitleEvent(currentSubtitle.code));
                            }
                        }
                    }
                }
            };
            subtitle_value.setOnScrollListener(pickerListener);
            subtitle_value.setOnValueChangedListener(pickerListener);
            subtitle_value.setTag(pickerListener);
            previousSubtitleIndex = subtitle_value.getValue();

        } else {
            Utils.disableView(rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.setting_panel_subtitle));
        }

        // --------
        //  Quality
        // --------
        if (isLocalCheckout()) {
            Utils.disableView(rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.setting_panel_quality));
        } else {
            Utils.enableView(rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.setting_panel_quality));
            rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.setting_panel_quality).setOnFocusChangeListener(pickOnFocusChangeListener);

            NumberPicker value = rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.np_quality);
            value.setWrapSelectorWheel(false);
            if (mode == PlayerMode.TVBox) {
                value.setBackgroundResource(com.obmemex.nowtv.nmaf.ui.R.drawable.picker_bg);
            }
            Utils.setPickerDividerColor(value, Color.TRANSPARENT);

            List<String> displayList = new ArrayList<>();

            // qualityTracks is rebuilt on every initPanel so it stays index-aligned with
            // displayList.
            if (qualityTracks == null) {
                qualityTracks = new ArrayList<>();
            } else {
                qualityTracks.clear();
            }

            if (ChromecastHelper.getInstance(getActivity()).isCastConnected() && mode == PlayerMode.Remote) {
                String auto = tryGetString(com.obmemex.nowtv.nmaf.ui.R.string.auto);
                String med = tryGetString(com.obmemex.nowtv.nmaf.ui.R.string.medium);
                String high = tryGetString(com.obmemex.nowtv.nmaf.ui.R.string.high);

                displayList.add(String.format("%s(%s)", high, auto));
                displayList.add(med);

                defaultValue_quality = 0;
            } else {
                if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) {
                    final NMAFMediaPlayerQuality currentTrack = NMAFMediaPlayerUIHelper.getInstance().getPlayer().getQuality();
                    String auto = tryGetString(com.obmemex.nowtv.nmaf.ui.R.string.auto);
                    List<NMAFMediaPlayerQuality> qualities;
                    if (currentTrack == null) {
                        qualities = new ArrayList<>();
                    } else {
                        qualities = Arrays.asList(NMAFMediaPlayerUIHelper.getInstance().getPlayer().getQualities());
                    }


                    displayList.add(auto);
                    // Index 0 of qualityTracks is null to mirror the Auto row, so picker index i
                    // maps directly to qualityTracks.get(i) and setQuality(null) selects adaptive
                    // playback.
                    qualityTracks.add(null);

                    if (!Utils.isEmptyArray(qualities) && qualities.size() > 1) {
                        Collections.sort(qualities, new Comparator<NMAFMediaPlayerQuality>() {
                            public int compare(NMAFMediaPlayerQuality v1, NMAFMediaPlayerQuality v2) {
                                return Long.compare(v2.bitrate, v1.bitrate);
                            }
                        });
                        // Sorted highest bitrate first, so each tier keeps its best track. maxSize
                        // counts the Auto entry: with five qualities, min(5, 3) + 1 = 4.
                        int maxSize = (Math.min(qualities.size(), 3) + 1);

                        // bitrates taken per tier: at most one track each for >= 6M, >= 2.4M and >= 1.2M
                        double[] slots = {0, 0, 0};
                        List<Integer> heights = new ArrayList<>();
                        collect:
                        for (int i = 0; i < qualities.size(); i++) {
                            // The loop stops once the list holds more than maxSize entries, when
                            // the highest bitrate is at or below 1.2M (no tier applies, so only
                            // Auto is offered), or once all three tier slots are filled.
                            if (qualityTracks.size() > maxSize
                                    || (i == 0 && qualities.get(i).bitrate <= 1.2E06)
                                    || slots[2] > 0) break;
                            final NMAFMediaPlayerQuality track = qualities.get(i);
                            // A height already shown is skipped so the picker never lists two rows
                            // with the same resolution; height 0 means unknown and is never
                            // treated as a duplicate.
                            if (track.height == 0 || !heights.contains(track.height)) {
                                boolean existed = false;
                                int slot = 0;
                                // Each slot holds the bitrate of the first track taken for a tier.
                                // A track whose tier already owns a slot is skipped; otherwise it
                                // takes the first empty slot. A track under 1.2M meeting a filled
                                // sub-1.2M slot ends the whole scan.
                                for (int j = 0; j < slots.length; j++) {
                                    if (slots[j] > 0) {
                                        if (track.bitrate >= 6E06) {
                                            if (slots[j] >= 6E06) {
                                                existed = true;
                                                slot = j;
                                                break;
                                            }
                                        } else if (track.bitrate >= 2.4E06) {
                                            if (slots[j] >= 2.4E06 && slots[j] < 6E06) {
                                                existed = true;
                                                slot = j;
                                                break;
                                            }
                                        } else if (track.bitrate >= 1.2E06) {
                                            if (slots[j] >= 1.2E06 && slots[j] < 2.4E06) {
                                                existed = true;
                                                slot = j;
                                                break;
                                            }
                                        } else if (slots[j] < 1.2E06) {
                                            break collect;
                                        }
                                    } else if (slots[j] == 0) {
                                        slot = j;
                                        break;
                                    }
                                }
                                if (!existed) {
                                    qualityTracks.add(track);
                                    slots[slot] = track.bitrate;
                                    if (track.height != 0)
                                        heights.add(track.height);
                                }
                            }
                        }

                        for (int i = 1; i < qualityTracks.size(); i++) {
                            NMAFMediaPlayerQuality quality = qualityTracks.get(i);
                            NMAFMediaPlayerQuality quality2 = qualityTracks.get(i);
                            if (qualityTracks.get(i) == null) continue;
                            Log.d("qualityTracks", " qualityTracks " + i + ":" + quality.bitrate);

                            // A track is preselected only when the player is not in ABR mode; in
                            // ABR mode the picker stays on Auto at index 0.
                            if (NMAFMediaPlayerUIHelper.getInstance().getPlayer().isABR() == false && currentTrack != null && quality2.bitrate == currentTrack.bitrate) {
                                defaultValue_quality = i;
                            }

                            if (quality2.height > 0) {
                                displayList.add(quality2.height + getQualityAppend(quality2.height));
                            } else {
                                // Tracks without a height fall back to a label from quality_arr by
                                // picker index, so quality_arr must have an entry for every index
                                // up to maxSize.
                                displayList.add(tryGetString(quality_arr[i]));
                            }
                        }
                    }
                }
            }

            if (displayList.size() == 0) {
                value.setVisibility(View.GONE);
            } else {
                value.setVisibility(View.VISIBLE);
                value.setValue(-1);
                value.setMaxValue(0);
                value.setDisplayedValues(displayList.toArray(new String[0]));
                // The display list is replaced before the max is raised; shrinking max to 0 and
                // value first keeps NumberPicker from rejecting a displayed array shorter than the
                // old range, which it checks against maxValue - minValue + 1.
                value.setMaxValue(displayList.size() - 1);

                // Both indexes are clamped because the quality list can shrink between calls, and
                // setValue would otherwise target a row that no longer exists.
                if (previousQualityIndex >= displayList.size()) {
                    previousQualityIndex = 0;
                }
                if (defaultValue_quality >= displayList.size()) {
                    defaultValue_quality = 0;
                }

                if (ChromecastHelper.getInstance(getActivity()).isCastConnected() && mode == PlayerMode.Remote) {
                    // On a cast session the last chosen row is restored, since the receiver's
                    // quality is not read back; -1 is clamped to the first row.
                    if (previousQualityIndex == -1)
                        previousQualityIndex = 0;
                    value.setValue(previousQualityIndex);
                } else {
                    value.setValue(defaultValue_quality);
                }
                // Add both scroll and value-change listeners to the picker

                PickerListener pickerListener = new PickerListener() {
                    @Override
                    public void update(NumberPicker picker) {
                        if (rootView.findViewById(com.obmemex.nowtv.nmaf.ui.R.id.btn_more).getVisibility() == View.VISIBLE) {
                            previousQualityIndex = picker.getValue();
                            if (ChromecastHelper.getInstance(getActivity()).isCastConnected() && mode == PlayerMode.Remote) {
                                RemoteMediaClient client = ChromecastHelper.getInstance(getActivity()).getRemoteMediaClient();

                                if (client != null) {
                                    if (picker.getValue() == 0) {
                                        // Quality on a cast session is chosen through fixed track
                                        // ids, 200 for high/auto at index 0 and 201 for medium,
                                        // matching the two rows built for Remote mode.
                                        client.setActiveMediaTracks(new long[]{200L});
                                    } else {
                                        client.setActiveMediaTracks(new long[]{201L});
                                    }
                                }
                            } else if (NMAFMediaPlayerUIHelper.getInstance().getPlayer() != null) {
                                if (picker.getMaxValue() > 0) {
                                    View textView = picker.getChildAt(0);
                                    if (textView instanceof EditText) {
                                        textView.setVisibility(View.VISIBLE);
                                        ((EditText) textView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                                    }
                                    // Picker index equals list index because of the leading null
                                    // entry; index 0 passes null for Auto.
                                    NMAFMediaPlayerUIHelper.getInstance().getPlayer().setQuality(qualityTracks.get(previousQualityIndex));
                                }
                            }
                        }
                    }
                };
                value.setOnScrollListener(pickerListener);
                value.setOnValueChangedListener(pickerListener);
                value.setTag(pickerListener);
            }
        }
    }


}
