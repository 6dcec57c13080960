/*
 * Connects CategoryCatListViewHolder's four view fields to the views in a given layout, and clears
 * them again. The constructor looks up each id with Utils.findRequiredViewAsType, which fails and
 * names the field if a view is missing or has the wrong type. unbind sets the fields and the
 * stored target to null.
 */
package com.obmemex.nowetv.mvp.ui.category.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.widget.CustomImageCardView;

public class CategoryCatListViewHolder_ViewBinding implements Unbinder {
  private CategoryCatListViewHolder target;

  @UiThread
  public CategoryCatListViewHolder_ViewBinding(CategoryCatListViewHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_landing_rails_portrait_recycle_item_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_landing_rails_portrait_recycle_item_subtitle, "field 'mTvSubtitle'", TextView.class);
    target.mIvMain = Utils.findRequiredViewAsType(source, R.id.iv_common_anim_recycle_item, "field 'mIvMain'", CustomImageCardView.class);
    target.mLogoOverlay = Utils.findRequiredViewAsType(source, R.id.iv_logo_overlay, "field 'mLogoOverlay'", CustomImageCardView.class);
  }

  @Override
  public void unbind() {
    CategoryCatListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, any later unbind call fails the check above and throws
    // IllegalStateException.
    this.target = null;

    target.mTvTitle = null;
    target.mTvSubtitle = null;
    target.mIvMain = null;
    target.mLogoOverlay = null;
  }
}
