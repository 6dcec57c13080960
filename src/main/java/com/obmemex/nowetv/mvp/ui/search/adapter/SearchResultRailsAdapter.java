/*
 * Adapter over SearchResultItem rails that only passes the list and template to BaseDataAdapter;
 * everything else is inherited.
 */
package com.obmemex.nowetv.mvp.ui.search.adapter;

import com.obmemex.nowetv.base.BaseDataAdapter;
import com.obmemex.nowetv.mvp.ui.search.SearchResultItem;

import java.util.List;

public class SearchResultRailsAdapter extends BaseDataAdapter<SearchResultItem> {

    public SearchResultRailsAdapter(List<SearchResultItem> datas, String template) {
        super(datas, template);
    }


}
