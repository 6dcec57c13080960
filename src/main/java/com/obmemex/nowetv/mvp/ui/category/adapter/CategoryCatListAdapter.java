/*
 * Adapter for ItemData lists that gives BaseDataAdapter the supplied template with "List"
 * appended, so a template "T" becomes "TList".
 */
package com.obmemex.nowetv.mvp.ui.category.adapter;

import com.obmemex.nowetv.base.BaseDataAdapter;
import com.obmemex.nowetv.mvp.model.network.response.ItemData;

import java.util.List;

public class CategoryCatListAdapter extends BaseDataAdapter<ItemData> {

    public CategoryCatListAdapter(List<ItemData> data, String template) {
        super(data, template + "List");
    }
}
