/*
 * Binds LandingFragment's root layout and rail list to views found by id in the inflated layout,
 * and clears them on unbind.
 */
package com.obmemex.nowetv.mvp.ui.landing;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.widget.TvLinearRecyclerView;

public class LandingFragment_ViewBinding implements Unbinder {
  private LandingFragment target;

  public LandingFragment_ViewBinding(LandingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
    target.mRvLandingFragment = Utils.findRequiredViewAsType(source, R.id.rv_landing_fragment, "field 'mRvLandingFragment'", TvLinearRecyclerView.class);
  }

  @Override
  public void unbind() {
    LandingFragment target = this.target;
    // A second unbind throws because target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClRoot = null;
    target.mRvLandingFragment = null;
  }
}
