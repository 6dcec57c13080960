/*
 * Binds a category row: a title, plus a horizontal inner list of the category's products with a
 * view-all entry at the end, shown through LandingRailsListAdapter. The holder caches the inner
 * adapter and rebuilds it only when a different category object is bound, so binding the same
 * category again keeps the inner list's state. The title colour follows the theme of the first
 * product.
 */
package com.obmemex.nowetv.mvp.ui.category.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BaseDataViewHolder;
import com.obmemex.nowetv.constants.FragmentDataTypes;
import com.obmemex.nowetv.mvp.model.network.response.CategoryListResponse;
import com.obmemex.nowetv.mvp.model.network.response.ItemData;
import com.obmemex.nowetv.mvp.ui.landing.adapter.LandingRailsListAdapter;
import com.obmemex.nowetv.utils.ThemeUtils;
import com.obmemex.nowetv.widget.TvLinearRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CategoryCatViewHolder extends BaseDataViewHolder<CategoryListResponse.CategoryList> {
    @BindView(R.id.tv_category_cat_recycle_item_title) TextView mTvTitle;
    @BindView(R.id.rv_category_cat_recycle_item) TvLinearRecyclerView mRecyclerView;
    /**
     * These hold the adapter and category installed last; each bind compares the category by
     * reference.
     */
    private LandingRailsListAdapter mListAdapter;
    private CategoryListResponse.CategoryList mBoundCategory;


    public CategoryCatViewHolder(View itemView, String template) {
        super(itemView, template);
    }

    @Override
    protected void initViews() {
        // The inner list's size may change with its content, it scrolls on its own rather than
        // with the outer list, it runs no item animations, and it lays items out left to right.
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
    }

    @Override
    public void onBindHolder(CategoryListResponse.CategoryList categoryList, int position) {
        super.onBindHolder(categoryList, position);
        mTvTitle.setText(categoryList.getDisplayName());
        List<ItemData> list = categoryList.getProductList();
        // A null or empty product list leaves the inner list and the title colour as they were;
        // only the title text is updated.
        if(list != null && list.size() > 0) {
            // The adapter is built on the first bind and again whenever the holder is bound to a
            // different category; rebinding the same category reuses it.
            if(mListAdapter == null || mBoundCategory != categoryList) {
                mBoundCategory = categoryList;
                // The view-all entry has type VIEW_ALL, the category's display name as its title,
                // and the category's node id as its sort title.
                ItemData vo = new ItemData();
                vo.setType(FragmentDataTypes.VIEW_ALL.getType());
                vo.setTitle(categoryList.getDisplayName());
                vo.setSortTitle(categoryList.getNodeId());
                // Appends the view-all item to a copy of the list, leaving the response's data as is.
                List<ItemData> items = new ArrayList<>(list);
                items.add(vo);

                mListAdapter = new LandingRailsListAdapter(items, false, true, getTemplate());
                mRecyclerView.setAdapter(mListAdapter);
            }

            ThemeUtils.Theme theme = ThemeUtils.Theme.convertStringToEnum(list.get(0).getTheme());
            mTvTitle.setTextColor(ThemeUtils.getTextColorByTheme(theme));
        }
    }
}
