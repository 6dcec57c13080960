/*
 * Binds VODSearchResponse.Data search results for one template, creates holders through
 * ViewHolderFactory and routes item clicks to IntentUtils.handleSearchResultItemClick.
 */
package com.obmemex.nowetv.mvp.ui.search.adapter;

import android.view.ViewGroup;

import com.obmemex.nowetv.base.BaseDataAdapter;
import com.obmemex.nowetv.base.BaseViewHolder;
import com.obmemex.nowetv.mvp.model.network.response.VODSearchResponse;
import com.obmemex.nowetv.mvp.ui.ViewHolderFactory;
import com.obmemex.nowetv.utils.IntentUtils;

import java.util.List;

public class SearchResultAdapter extends BaseDataAdapter<VODSearchResponse
        .Data> {
    /**
     * Handed to every holder this adapter creates; the search result holder uses it to focus the
     * item at position 0 when that item is bound.
     */
    private boolean mRequestFocus;
    private String mTemplate;

    public SearchResultAdapter(List<VODSearchResponse.Data> datas, String template, boolean requestFocus) {
        super(datas, template);
        this.mRequestFocus = requestFocus;
        this.mTemplate = template;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the template fixed at construction.
        return ViewHolderFactory.getSearchResultViewHolder(parent, mTemplate, mRequestFocus);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBindHolder(mDatas.get(position), position);
        if (holder.getItemClickListener() == null) {
            holder.setOnItemClickListener(IntentUtils::handleSearchResultItemClick);
        }
    }
}
