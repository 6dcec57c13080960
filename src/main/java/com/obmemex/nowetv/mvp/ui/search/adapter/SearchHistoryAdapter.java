/*
 * Shows search history strings in a RecyclerView: each holder inflates the history row layout,
 * binding passes the string at that position to SearchHistoryViewHolder, and every row shares the
 * click listener given to the constructor.
 */
package com.obmemex.nowetv.mvp.ui.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BaseViewHolder;
import com.obmemex.nowetv.mvp.ui.search.viewholder.SearchHistoryViewHolder;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryViewHolder> {
    /**
     * The caller's list is kept by reference, so its current size drives getItemCount.
     */
    private List<String> mDatas;
    private BaseViewHolder.OnItemClickListener mListener;

    public SearchHistoryAdapter(List<String> datas, BaseViewHolder.OnItemClickListener listener) {
        mDatas = datas;
        mListener = listener;
    }

    @Override
    public SearchHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_fragment_search_history_item, parent, false);
        return new SearchHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchHistoryViewHolder holder, int position) {
        holder.onBindHolder(mDatas.get(position), position);
        // Holders are recycled, so the listener is attached only the first time a holder is bound
        // and kept after that.
        if (holder.getItemClickListener() == null) {
            holder.setOnItemClickListener(mListener);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
