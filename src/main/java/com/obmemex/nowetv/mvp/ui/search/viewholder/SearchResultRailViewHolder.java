/*
 * Renders one search result rail: a title over a horizontal list of result cards. initViews sets
 * up the nested list, and onBindHolder either shows the rail with a new SearchResultAdapter chosen
 * by the item's type or collapses the rail when there are no results.
 */
package com.obmemex.nowetv.mvp.ui.search.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BaseDataViewHolder;
import com.obmemex.nowetv.constants.FragmentDataTemplates;
import com.obmemex.nowetv.constants.ImageSize;
import com.obmemex.nowetv.mvp.ui.search.SearchResultItem;
import com.obmemex.nowetv.mvp.ui.search.adapter.SearchResultAdapter;
import com.obmemex.nowetv.widget.TvLinearRecyclerView;

public class SearchResultRailViewHolder extends BaseDataViewHolder<SearchResultItem> {
    @BindView(R.id.tv_landing_recycle_item_title)
    protected TextView mTvTitle;
    @BindView(R.id.rv_landing_recycle_item)
    protected TvLinearRecyclerView mRecyclerView;
    @BindView(R.id.cl_rail_root)
    ConstraintLayout mClRrailRoot;
    protected SearchResultAdapter mSearchResultAdapter;

    public SearchResultRailViewHolder(View itemView) {
        super(itemView);
    }

    public SearchResultRailViewHolder(View itemView, String template) {
        super(itemView, template);
    }

    @Override
    protected void initViews() {
        // Non-fixed size lets the list re-measure when a new adapter brings a different number of
        // cards.
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void onBindHolder(SearchResultItem item, int position) {
        super.onBindHolder(item, position);
        // A null or empty result list takes the else branch, which hides the whole rail and drops
        // its top padding so it takes no space in the outer list.
        if (item.getResultList() != null && item.getResultList().size() > 0) {
            mClRrailRoot.setVisibility(View.VISIBLE);
            mClRrailRoot.setPadding(0, ImageSize.LANDING_RAIL_PADDING_TOP, 0, 0);
            mRecyclerView.setVisibility(View.VISIBLE);
            mTvTitle.setVisibility(View.VISIBLE);
            // The item's type is compared with each of the three templates. The matching template
            // picks the title and is handed to the adapter, so every card in the rail uses that
            // layout and image shape. Passing false keeps cards in a rail from taking focus as
            // they are bound.
            if (FragmentDataTemplates.SEARCH_RESULT_MOVIE.getTemplate().equals(item.getType())) {
                mTvTitle.setText(R.string.search_by_actor_movie_title);
                mSearchResultAdapter = new SearchResultAdapter(item.getResultList(), FragmentDataTemplates.SEARCH_RESULT_MOVIE.getTemplate(), false);
                mRecyclerView.setAdapter(mSearchResultAdapter);
            } else if (FragmentDataTemplates.SEARCH_RESULT_SERIES.getTemplate().equals(item.getType())) {
                mTvTitle.setText(R.string.search_by_actor_series_title);
                mSearchResultAdapter = new SearchResultAdapter(item.getResultList(), FragmentDataTemplates.SEARCH_RESULT_SERIES.getTemplate(), false);
                mRecyclerView.setAdapter(mSearchResultAdapter);
            } else if (FragmentDataTemplates.SEARCH_RESULT_SOCCER.getTemplate().equals(item.getType())) {
                mTvTitle.setText(R.string.search_soccer_title);
                mSearchResultAdapter = new SearchResultAdapter(item.getResultList(), FragmentDataTemplates.SEARCH_RESULT_SOCCER.getTemplate(), false);
                mRecyclerView.setAdapter(mSearchResultAdapter);
            }
        } else {
            mClRrailRoot.setVisibility(View.GONE);
            mClRrailRoot.setPadding(0, 0, 0, 0);
            mRecyclerView.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.GONE);
        }


        // Makes the horizontal list lay out again after its visibility or adapter changed; the
        // layout manager set in initViews must exist by now, or this call throws.
        mRecyclerView.getLayoutManager().requestLayout();
    }
}
