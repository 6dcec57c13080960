/*
 * Connects CategoryCatViewHolder's title and recycler view fields to views in the given layout
 * through Utils.findRequiredViewAsType, which fails and names the field if a view is missing or
 * has the wrong type. unbind sets both fields and the target to null; a second call throws
 * IllegalStateException.
 */
package com.obmemex.nowetv.mvp.ui.category.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.widget.TvLinearRecyclerView;

public class CategoryCatViewHolder_ViewBinding implements Unbinder {
  private CategoryCatViewHolder target;

  @UiThread
  public CategoryCatViewHolder_ViewBinding(CategoryCatViewHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_category_cat_recycle_item_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_category_cat_recycle_item, "field 'mRecyclerView'", TvLinearRecyclerView.class);
  }

  @Override
  public void unbind() {
    CategoryCatViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;
  }
}
