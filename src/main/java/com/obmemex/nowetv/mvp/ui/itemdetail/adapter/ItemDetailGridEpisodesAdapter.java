/*
 * Binds episode entries to grid holders and gives each holder a click handler. The handler opens
 * the clicked episode, then logs a watch event with the episode's parent series id and episode id.
 */
package com.obmemex.nowetv.mvp.ui.itemdetail.adapter;

import android.content.Context;

import com.obmemex.nowetv.base.BaseDataAdapter;
import com.obmemex.nowetv.base.BaseViewHolder;
import com.obmemex.nowetv.mvp.model.network.response.ItemDetail;
import com.obmemex.nowetv.utils.FirebaseAnalyticsUtils;
import com.obmemex.nowetv.utils.IntentUtils;

import java.util.List;

public class ItemDetailGridEpisodesAdapter extends BaseDataAdapter<ItemDetail> {

    public ItemDetailGridEpisodesAdapter(List<ItemDetail> datas, String template) {
        super(datas, template);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBindHolder(mDatas.get(position), position);
        // A holder gets a handler only on its first bind. The handler uses the data and position
        // passed to it at click time rather than any captured value.
        if (holder.getItemClickListener() == null) {
            holder.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(Context context, Object data, int position) {
                    IntentUtils.handleItemClick(context, data, position);
                    ItemDetail item = (ItemDetail) data;
                    FirebaseAnalyticsUtils.watchButtonClick(context, item.getParentSeriesId(), item.getEpisodeId());
                }
            });
        }
    }
}
