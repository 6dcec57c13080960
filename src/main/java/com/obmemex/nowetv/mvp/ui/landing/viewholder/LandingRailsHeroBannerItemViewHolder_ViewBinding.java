/*
 * Binds the banner holder's root layout, pager and two arrow images to its fields by id, and nulls
 * them on unbind through ButterKnife's Unbinder contract.
 */
package com.obmemex.nowetv.mvp.ui.landing.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.widget.CustomViewPager;

public class LandingRailsHeroBannerItemViewHolder_ViewBinding implements Unbinder {
  private LandingRailsHeroBannerItemViewHolder target;

  public LandingRailsHeroBannerItemViewHolder_ViewBinding(
      LandingRailsHeroBannerItemViewHolder target, View source) {
    this.target = target;

    // Any missing id or mismatched view class makes findRequiredViewAsType throw, naming the
    // quoted field.
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_landing_banner_root,
        "field 'mClRoot'", ConstraintLayout.class);
    target.MVpMain = Utils.findRequiredViewAsType(source, R.id.vp_landing_banner,
        "field 'MVpMain'", CustomViewPager.class);
    target.mIvArrowLeft = Utils.findRequiredViewAsType(source, R.id.iv_landing_banner_arrow_left,
        "field 'mIvArrowLeft'", ImageView.class);
    target.mIvArrowRight = Utils.findRequiredViewAsType(source,
        R.id.iv_landing_banner_arrow_right, "field 'mIvArrowRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    LandingRailsHeroBannerItemViewHolder target = this.target;
    // A second unbind throws here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views.
    target.mClRoot = null;
    target.MVpMain = null;
    target.mIvArrowLeft = null;
    target.mIvArrowRight = null;
  }
}
