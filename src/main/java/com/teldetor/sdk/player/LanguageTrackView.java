/*
 * Panel for switching audio and subtitle tracks. It inflates a layout with two lists and a close
 * button, gives each list its own LanguageTrackAdapter, and forwards a chosen track to a single
 * outside listener without the position. Subtitle lists get an extra "Off" entry at the top, and
 * closing only hides the panel.
 */
package com.teldetor.sdk.player;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldetor.sdk.R;
import com.teldetor.sdk.bean.TrackBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放页面切换字幕音轨界面
 */
public class LanguageTrackView extends FrameLayout {

    private onTrackLangSelectListener mOnTrackLangSelectListener;
    private LanguageTrackAdapter mAudioLangAdapter;
    private LanguageTrackAdapter mSubtitleLangAdapter;
    private RecyclerView mRvAudio;
    private RecyclerView mRvSubtitle;
    private Button mBtnClose;


    private List<TrackBean> mAudioTrackBeans;
    private List<TrackBean> mSubtitleTrackBeans;


    public LanguageTrackView(@NonNull Context context) {
        super(context);
        // The order matters: initView finds the RecyclerViews that initData attaches adapters to,
        // and initEvent sets listeners on those adapters.
        initView(context);
        initData();
        initEvent();
    }

    private void initData() {
        mAudioLangAdapter = new LanguageTrackAdapter(BaseHboPlayerView.AUDIO_RENDERER_INDEX);
        mSubtitleLangAdapter = new LanguageTrackAdapter(BaseHboPlayerView.SUBTITLE_RENDERER_INDEX);
        mRvAudio.setAdapter(mAudioLangAdapter);
        mRvSubtitle.setAdapter(mSubtitleLangAdapter);
    }

    private void initEvent() {
        mBtnClose.setOnClickListener(this::onCloseClick);
        mAudioLangAdapter.setTrackLanguageListener(this::onAudioSelected);
        mSubtitleLangAdapter.setTrackLanguageListener(this::onSubtitleSelected);
    }

    /**
     * The position is dropped and only the track is passed on; if no listener is set, the
     * selection still moves but nothing is reported.
     */
    private void onAudioSelected(int pos, TrackBean trackBean) {
        if (mOnTrackLangSelectListener != null) {
            mOnTrackLangSelectListener.onAudioLanguageSelect(trackBean);
        }
    }

    private void onSubtitleSelected(int pos, TrackBean trackBean) {
        if (mOnTrackLangSelectListener != null) {
            mOnTrackLangSelectListener.onSubtitleLanguageSelect(trackBean);
        }
    }

    private void onCloseClick(View view) {
        // Only hides the panel; the adapters keep their lists and selections, so showing it again
        // shows the same choices.
        setVisibility(View.GONE);
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_language_selector, this);
        mBtnClose = findViewById(R.id.btn_close);
        mRvAudio = findViewById(R.id.rv_audio);
        mRvSubtitle = findViewById(R.id.rv_subtitles);
        mRvAudio.setLayoutManager(new LinearLayoutManager(context));
        mRvSubtitle.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * The list goes to the adapter as it is; on the first call the audio adapter highlights its
     * last entry.
     */
    public void setAudioLanguages(List<TrackBean> langs) {
        mAudioTrackBeans = langs;
        mAudioLangAdapter.setTrackLanguages(mAudioTrackBeans);
    }

    public void setOnTrackLangSelectListener(onTrackLangSelectListener listener) {
        mOnTrackLangSelectListener = listener;
    }

    public void setSubtitleLanguages(List<TrackBean> langs) {
        // "Off" is put at position 0, which is where the subtitle adapter's selection starts, so a
        // list of 2 tracks becomes 3 rows. A new list is built on each call, so the caller's list
        // is left unchanged.
        Pair<Integer, Integer> pair = Pair.create(-1, -1);
        TrackBean off = new TrackBean(pair, "Off");
        mSubtitleTrackBeans = new ArrayList<>();
        mSubtitleTrackBeans.add(off);
        mSubtitleTrackBeans.addAll(langs);
        mSubtitleLangAdapter.setTrackLanguages(mSubtitleTrackBeans);
    }

    /**
     * Receives only the chosen track. It is called after the highlight has moved and is not called
     * for a tap on the row that is already selected.
     */
    public interface onTrackLangSelectListener {
        void onAudioLanguageSelect(TrackBean trackBean);

        void onSubtitleLanguageSelect(TrackBean trackBean);
    }
}
