/*
 * Binds one landing-page rail, which is a title above a horizontal list of items. initViews sets
 * up the list with a horizontal LinearLayoutManager. onBindHolder either shows or collapses the
 * rail. When shown, it may append a synthetic "view all" entry to the item list and then installs
 * a new LandingRailsListAdapter over that list. The title color comes from the first item's theme.
 */
package com.obmemex.nowetv.mvp.ui.landing.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BaseDataViewHolder;
import com.obmemex.nowetv.constants.FragmentDataTemplates;
import com.obmemex.nowetv.constants.FragmentDataTypes;
import com.obmemex.nowetv.constants.ImageSize;
import com.obmemex.nowetv.mvp.model.network.response.ContentWisePageResponse;
import com.obmemex.nowetv.mvp.model.network.response.ItemData;
import com.obmemex.nowetv.mvp.ui.landing.adapter.LandingRailsListAdapter;
import com.obmemex.nowetv.utils.ThemeUtils;
import com.obmemex.nowetv.widget.TvLinearRecyclerView;

import java.util.List;

public class LandingRailsViewHolder extends BaseDataViewHolder<ContentWisePageResponse.Data> {
    @BindView(R.id.tv_landing_recycle_item_title)
    protected TextView mTvTitle;
    @BindView(R.id.rv_landing_recycle_item)
    protected TvLinearRecyclerView mRecyclerView;

    @BindView(R.id.cl_rail_root)
    ConstraintLayout mClRrailRoot;

    protected LandingRailsListAdapter mListAdapter;

    public LandingRailsViewHolder(View itemView, String strTemplate) {
        super(itemView, strTemplate);
    }

    @Override
    protected void initViews() {
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Removing the item animator avoids change animations when the adapter is replaced on each
        // bind.
        mRecyclerView.setItemAnimator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onBindHolder(ContentWisePageResponse.Data data, int position) {
        super.onBindHolder(data, position);

        List<ItemData> dataList = data.getDataList();
        // A null or empty list collapses the rail below. Otherwise the root gets its top padding
        // back, since an earlier bind of an empty rail sets it to zero.
        if (dataList != null && dataList.size() > 0) {
            mClRrailRoot.setVisibility(View.VISIBLE);
            mClRrailRoot.setPadding(0, ImageSize.LANDING_RAIL_PADDING_TOP, 0, 0);
            mRecyclerView.setVisibility(View.VISIBLE);
            mTvTitle.setVisibility(View.VISIBLE);

                mTvTitle.setText(data.getTitle());
                // Ad-hoc banner and button rails show no title.
                if (FragmentDataTemplates.AD_HOC_BANNER.getTemplate().equals(data.getTemplate()) || FragmentDataTemplates.BUTTON.getTemplate().equals(data.getTemplate())) {
                    mTvTitle.setVisibility(View.GONE);
                }else{
                    mTvTitle.setVisibility(View.VISIBLE);
            }

                // Whether the list already ends with a "view all" item
                boolean isAdhoc = false;
                // The list is known to be non-empty here, so this only picks the last item.
                // isAdhoc becomes true when that item's type equals the view-all template string.
                if (dataList.size() > 0) {
                    ItemData lastData = dataList.get(dataList.size() - 1);
                    if (FragmentDataTemplates.VIEW_ALL.getTemplate().equals(lastData.getType())) {
                        isAdhoc = true;
                    }
                }

                // The extra entry is added to the list returned by getDataList(). It carries the
                // rail's title, the rail type, and the see-all destination in sortTitle.
                if (!isAdhoc && !FragmentDataTemplates.AD_HOC_BANNER.getTemplate().equals(data.getTemplate()) && !FragmentDataTemplates.BUTTON.getTemplate().equals(data.getTemplate())) {
                    ItemData viewAllData = new ItemData();
                    viewAllData.setType(FragmentDataTypes.VIEW_ALL.getType());
                    // Keep Watching, My List and My Rented rails use the template string as the
                    // entry's id, and other rails use their data id.
                    if (FragmentDataTemplates.KEEP_WATCHING.getTemplate().equals(data.getTemplate()) || FragmentDataTemplates.MY_LIST.getTemplate().equals(data.getTemplate())|| FragmentDataTemplates.MY_RENTED.getTemplate().equals(data.getTemplate())) {
                        viewAllData.setId(data.getTemplate());
                    } else {
                        viewAllData.setId(data.getDataId());
                    }
                    viewAllData.setTitle(data.getTitle());
                    viewAllData.setSortTitle(data.getSeeAllDestination());
                    viewAllData.setRailType(data.getType());
                    dataList.add(viewAllData);
                }

                // addViewAll is false for ad-hoc banner, button and plain-text rails and is passed
                // to the adapter. Plain-text rails can still have the entry appended above.
                boolean addViewAll = true;
                if (FragmentDataTemplates.AD_HOC_BANNER.getTemplate().equals(data.getTemplate()) || FragmentDataTemplates.BUTTON.getTemplate().equals(data.getTemplate()) || FragmentDataTemplates.PLAIN_TEXT.getTemplate().equals(data.getTemplate())) {
                    addViewAll = false;
                }

                // A new adapter is created on every bind and replaces the previous rail's items.
                mListAdapter = new LandingRailsListAdapter(dataList, false, addViewAll, data.getTemplate());
                mRecyclerView.setAdapter(mListAdapter);

                // Index 0 is safe because this branch requires a non-empty list.
                ThemeUtils.Theme theme = ThemeUtils.Theme.convertStringToEnum(dataList.get(0).getTheme());
                mTvTitle.setTextColor(ThemeUtils.getTextColorByTheme(theme));
        } else {
            // Zero padding and GONE views make the rail take no space.
            mClRrailRoot.setVisibility(View.GONE);
            mClRrailRoot.setPadding(0, 0, 0, 0);
            mRecyclerView.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.GONE);
        }
        // Runs in both branches, asking the layout manager to lay out again after the visibility,
        // padding or adapter changes.
        mRecyclerView.getLayoutManager().requestLayout();
    }
}
