/*
 * Adapter for CategoryList entries that passes its data and template unchanged to BaseDataAdapter,
 * which supplies all of its behavior.
 */
package com.obmemex.nowetv.mvp.ui.category.adapter;

import com.obmemex.nowetv.base.BaseDataAdapter;
import com.obmemex.nowetv.mvp.model.network.response.CategoryListResponse;

import java.util.List;

public class CategoryCatAdapter extends BaseDataAdapter<CategoryListResponse.CategoryList> {

    public CategoryCatAdapter(List<CategoryListResponse.CategoryList> data, String template) {
        super(data, template);
    }
}
