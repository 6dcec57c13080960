/*
 * RecyclerView adapter listing the language tracks of one renderer, with the selected row in white
 * and all others in gray. A tap on a different row moves the selection, rebinds every row and
 * reports the position and track to the listener. The selection starts at 0; for the audio
 * renderer, the first list passed in moves it to the last entry.
 */
package com.teldetor.sdk.player;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldetor.sdk.R;
import com.teldetor.sdk.bean.TrackBean;

import java.util.List;

public class LanguageTrackAdapter extends RecyclerView.Adapter<LanguageTrackAdapter.LanguageTrackViewHolder> {
    /**
     * Limits the jump to the last entry in setTrackLanguages to the first call, so later list
     * updates keep the user's choice.
     */
    private boolean isFirstTime = true;
    //1 音轨
    //2 字幕
    private int mRendererIndex;
    private List<TrackBean> mTrackBeanList;
    /**
     * Index in mTrackBeanList of the highlighted row; it is kept when a new list is set, except on
     * the first audio list.
     */
    private int mSelectPosition = 0;
    private OnTrackLangClickListener mOnTrackLangClickListener;

    public LanguageTrackAdapter(int rendererIndex) {
        mRendererIndex = rendererIndex;
    }

    @NonNull
    @Override
    public LanguageTrackViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new LanguageTrackAdapter.LanguageTrackViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_track_language, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageTrackViewHolder languageTrackViewHolder, int position) {
        // Only reached after setTrackLanguages has run, because getItemCount returns 0 while the
        // list is null.
        final TrackBean trackBean = mTrackBeanList.get(position);
        languageTrackViewHolder.mTvTrackLanguage.setText(trackBean.getLanguage());

        if (position == mSelectPosition) {
            languageTrackViewHolder.mTvTrackLanguage.setTextColor(languageTrackViewHolder.mTvTrackLanguage.getResources().getColor(R.color.colorWhite));
        } else {
            languageTrackViewHolder.mTvTrackLanguage.setTextColor(languageTrackViewHolder.mTvTrackLanguage.getResources().getColor(R.color.colorGray2));
        }

        // position and trackBean are captured at bind time; every selection calls
        // notifyDataSetChanged, so rows are rebound with current values.
        languageTrackViewHolder.mTvTrackLanguage.setOnClickListener(v -> selectItem(position, trackBean, v));
    }

    private void selectItem(int position, TrackBean trackBean, View v) {
        // Tapping the row already selected sends no callback. The highlight is redrawn here
        // by rebinding the rows.
        if (mSelectPosition == position) return;
        mSelectPosition = position;
        notifyDataSetChanged();
        if (mOnTrackLangClickListener != null) {
            mOnTrackLangClickListener.onTrackLanguageClick(position, trackBean);
        }
    }

    @Override
    public int getItemCount() {
        return mTrackBeanList == null ? 0 : mTrackBeanList.size();
    }

    public void setTrackLanguageListener(OnTrackLangClickListener listener) {
        mOnTrackLangClickListener = listener;
    }

    public void setTrackLanguages(List<TrackBean> list) {
        // Example: a first audio list of 3 tracks sets the selection to 2, the last entry; an
        // empty first list would set it to -1, so no row is highlighted.
        if (isFirstTime && mRendererIndex == BaseHboPlayerView.AUDIO_RENDERER_INDEX) {
            mSelectPosition = list.size() - 1;
            isFirstTime = false;
        }
        mTrackBeanList = list;
        notifyDataSetChanged();
    }

    class LanguageTrackViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTrackLanguage;

        LanguageTrackViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTrackLanguage = itemView.findViewById(R.id.tv_track_language);
        }
    }

    public interface OnTrackLangClickListener {
        void onTrackLanguageClick(int position, TrackBean trackBean);
    }
}
