/*
 * ButterKnife binding for SearchResultRailViewHolder: the constructor finds the title, the
 * horizontal list and the rail root by id in the row view and assigns them to the holder's fields,
 * and unbind sets all three back to null.
 */
package com.obmemex.nowetv.mvp.ui.search.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.widget.TvLinearRecyclerView;

public class SearchResultRailViewHolder_ViewBinding implements Unbinder {
  private SearchResultRailViewHolder target;

  public SearchResultRailViewHolder_ViewBinding(SearchResultRailViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view has another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_landing_recycle_item_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_landing_recycle_item, "field 'mRecyclerView'", TvLinearRecyclerView.class);
    target.mClRrailRoot = Utils.findRequiredViewAsType(source, R.id.cl_rail_root, "field 'mClRrailRoot'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SearchResultRailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mClRrailRoot = null;
  }
}
