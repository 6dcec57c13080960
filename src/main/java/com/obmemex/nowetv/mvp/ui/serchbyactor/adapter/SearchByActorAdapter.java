package com.obmemex.nowetv.mvp.ui.serchbyactor.adapter;

import android.view.ViewGroup;

import com.obmemex.nowetv.base.BaseDataAdapter;
import com.obmemex.nowetv.base.BaseViewHolder;
import com.obmemex.nowetv.mvp.model.network.response.VODByActorSearchResponse;
import com.obmemex.nowetv.mvp.ui.ViewHolderFactory;
import com.obmemex.nowetv.utils.IntentUtils;

import java.util.List;

/**
 * Adapter for one rail of actor search results. It hands its template and focus flag to every view
 * holder it creates. The item list and template are also passed to the base class, which holds
 * them as mDatas.
 */
public class SearchByActorAdapter extends BaseDataAdapter<VODByActorSearchResponse.Data> {
    private boolean mRequestFocus;
    /**
     * The template is kept here as well, because onCreateViewHolder needs it to choose the card
     * layout.
     */
    private String mTemplate;

    public SearchByActorAdapter(List<VODByActorSearchResponse.Data> datas, String template, boolean requestFocus) {
        super(datas, template);
        this.mRequestFocus = requestFocus;
        this.mTemplate = template;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolderFactory.getSearchByActorViewHolder(parent, mTemplate, mRequestFocus);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBindHolder(mDatas.get(position), position);
        // Recycled holders keep the listener they already have, so the click handler is attached
        // only once per holder and not on every bind.
        if (holder.getItemClickListener() == null) {
            holder.setOnItemClickListener(IntentUtils::handleSearchByActorItemClick);
        }
    }
}
