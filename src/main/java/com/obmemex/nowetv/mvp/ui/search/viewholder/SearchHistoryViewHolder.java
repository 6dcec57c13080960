/*
 * Row holder for one search history string: binding sets the text and clears the activated state,
 * and focus changes toggle that state so the focused row shows as activated.
 */
package com.obmemex.nowetv.mvp.ui.search.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BaseViewHolder;

public class SearchHistoryViewHolder extends BaseViewHolder<String> {
    @BindView(R.id.tv_search_history_item)
    TextView mSearchHistoryItem;

    public SearchHistoryViewHolder(View itemView) {
        super(itemView);
        mNeedToFocusChild = true;
    }

    @Override
    public void onBindHolder(String data, int position) {
        super.onBindHolder(data, position);
        mSearchHistoryItem.setText(data);
        // Reset on each bind so a recycled row does not stay activated from its previous focus.
        mSearchHistoryItem.setActivated(false);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        mSearchHistoryItem.setActivated(hasFocus);
    }
}
