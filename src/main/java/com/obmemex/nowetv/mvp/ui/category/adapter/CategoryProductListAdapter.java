/*
 * Adapter for product items that adds three things to BaseDataAdapter's binding: it shows or hides
 * each row's delete icon for edit mode, attaches one shared click listener, and moves focus to one
 * row. The setters only store state. Edit mode rebinds every row at once, while a new listener or
 * focus position takes effect only when each row is next bound.
 */
package com.obmemex.nowetv.mvp.ui.category.adapter;

import androidx.annotation.NonNull;

import com.obmemex.nowetv.base.BaseDataAdapter;
import com.obmemex.nowetv.base.BaseViewHolder;
import com.obmemex.nowetv.mvp.model.network.response.ItemData;
import com.obmemex.nowetv.mvp.ui.category.viewholder.CategoryProductListViewHolder;

import java.util.List;

public class CategoryProductListAdapter extends BaseDataAdapter<ItemData> {

    private BaseViewHolder.OnItemClickListener mOnItemClickListener;
    private boolean mInEditMode = false;
    private int mFocusPosition = 0;

    public CategoryProductListAdapter(List<ItemData> data, String template) {
        super(data, template);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        ((CategoryProductListViewHolder)holder).setDeleteIconVisible(mInEditMode);
        holder.setOnItemClickListener(mOnItemClickListener);
        if(position == mFocusPosition){
            holder.itemView.requestFocus();
        }
    }

    public void setInEditMode(boolean inEditMode){
        mInEditMode = inEditMode;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(BaseViewHolder.OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    public void setFocusPosition(int position) {
        mFocusPosition = position;
    }

}
