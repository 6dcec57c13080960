/*
 * Fills the title, list and root layout fields of LandingRailsViewHolder from the inflated rail
 * view by resource ID, and nulls them on unbind. Each lookup fails, naming the quoted field, if
 * its view is missing or has a different type. A second unbind throws IllegalStateException.
 */
package com.obmemex.nowetv.mvp.ui.landing.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.widget.TvLinearRecyclerView;

public class LandingRailsViewHolder_ViewBinding implements Unbinder {
  private LandingRailsViewHolder target;

  public LandingRailsViewHolder_ViewBinding(LandingRailsViewHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_landing_recycle_item_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_landing_recycle_item, "field 'mRecyclerView'", TvLinearRecyclerView.class);
    target.mClRrailRoot = Utils.findRequiredViewAsType(source, R.id.cl_rail_root, "field 'mClRrailRoot'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    LandingRailsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, the holder no longer references these views.
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mClRrailRoot = null;
  }
}
