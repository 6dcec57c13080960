/*
 * Feeds director and actor entries to a list: each bind passes the entry at that position to its
 * holder and attaches the one click listener given at construction.
 */
package com.obmemex.nowetv.mvp.ui.itemdetail.adapter;

import com.obmemex.nowetv.base.BaseDataAdapter;
import com.obmemex.nowetv.base.BaseViewHolder;
import com.obmemex.nowetv.mvp.model.network.response.DirectorAndActor;

import java.util.List;

public class ItemDetailDirectorsAndActorsAdapter extends BaseDataAdapter<DirectorAndActor> {

    private BaseViewHolder.OnItemClickListener mListener;

    public ItemDetailDirectorsAndActorsAdapter(List<DirectorAndActor> datas, String template, BaseViewHolder.OnItemClickListener listener) {
        super(datas, template);
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBindHolder(mDatas.get(position), position);
        // The listener is attached only while the holder has none, so a recycled holder keeps the
        // listener it got first.
        if (holder.getItemClickListener() == null) {
            holder.setOnItemClickListener(mListener);
        }
    }
}
