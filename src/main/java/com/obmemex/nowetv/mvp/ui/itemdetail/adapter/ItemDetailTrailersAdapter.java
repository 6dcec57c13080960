/*
 * Adapter for trailer entries that adds nothing beyond its constructors, so all of its binding
 * comes from BaseDataAdapter.
 */
package com.obmemex.nowetv.mvp.ui.itemdetail.adapter;

import com.obmemex.nowetv.base.BaseDataAdapter;
import com.obmemex.nowetv.mvp.model.network.response.ItemDetail;

import java.util.List;

public class ItemDetailTrailersAdapter extends BaseDataAdapter<ItemDetail> {

    /**
     * Passes no template, unlike the two-argument form.
     */
    public ItemDetailTrailersAdapter(List<ItemDetail> datas) {
        super(datas);
    }

    public ItemDetailTrailersAdapter(List<ItemDetail> datas, String template) {
        super(datas, template);
    }
}
