/*
 * Looks up the single image card of LandingRailsViewAllItemViewHolder by ID when constructed and
 * clears it on unbind, which throws if called twice.
 */
package com.obmemex.nowetv.mvp.ui.landing.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.widget.CustomImageCardView;

public class LandingRailsViewAllItemViewHolder_ViewBinding implements Unbinder {
  private LandingRailsViewAllItemViewHolder target;

  public LandingRailsViewAllItemViewHolder_ViewBinding(
      LandingRailsViewAllItemViewHolder target, View source) {
    this.target = target;

    // The lookup fails naming mIvMain if the layout lacks the ID or holds a different view type.
    target.mIvMain = Utils.findRequiredViewAsType(source, R.id.iv_common_anim_recycle_item, "field 'mIvMain'", CustomImageCardView.class);
  }

  @Override
  public void unbind() {
    LandingRailsViewAllItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMain = null;
  }
}
