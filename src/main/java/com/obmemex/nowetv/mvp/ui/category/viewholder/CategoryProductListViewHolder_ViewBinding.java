/*
 * Connects the views of a category product list item to the fields of a
 * CategoryProductListViewHolder, and later drops those links. The constructor looks up nine views
 * by id inside the item view and assigns each one straight onto the holder. unbind clears the same
 * fields so the holder keeps no view references, and it may run once per binding.
 */
package com.obmemex.nowetv.mvp.ui.category.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.widget.CustomImageCardView;
import com.obmemex.nowetv.widget.CustomPlayProgressBar;

public class CategoryProductListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private CategoryProductListViewHolder target;

  public CategoryProductListViewHolder_ViewBinding(CategoryProductListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view found is not of the requested class, so the item layout must contain all nine ids.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_category_product_list_recycle_item_title, "field 'mTvTitle'", TextView.class);
    target.mTvProducer = Utils.findRequiredViewAsType(source, R.id.tv_category_product_list_recycle_item_producer, "field 'mTvProducer'", TextView.class);
    target.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_landing_rails_portrait_recycle_item_subtitle, "field 'mTvSubtitle'", TextView.class);
    target.mTvExpiryDate = Utils.findRequiredViewAsType(source, R.id.tv_landing_rails_portrait_recycle_item_expiry_date, "field 'mTvExpiryDate'", TextView.class);
    target.mIvMain = Utils.findRequiredViewAsType(source, R.id.iv_common_anim_recycle_item, "field 'mIvMain'", CustomImageCardView.class);
    target.mLlDeleteIcon = Utils.findRequiredViewAsType(source, R.id.ll_delete_icon, "field 'mLlDeleteIcon'", LinearLayout.class);
    target.mPlayProgressBar = Utils.findRequiredViewAsType(source, R.id.play_progress_bar, "field 'mPlayProgressBar'", CustomPlayProgressBar.class);
    target.mPlayIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'mPlayIcon'", ImageView.class);
    target.mLogoOverlay = Utils.findRequiredViewAsType(source, R.id.iv_logo_overlay, "field 'mLogoOverlay'", CustomImageCardView.class);
  }

  @Override
  public void unbind() {
    CategoryProductListViewHolder target = this.target;
    // A second call finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvProducer = null;
    target.mTvSubtitle = null;
    target.mTvExpiryDate = null;
    target.mIvMain = null;
    target.mLlDeleteIcon = null;
    target.mPlayProgressBar = null;
    target.mPlayIcon = null;
    target.mLogoOverlay = null;
  }
}
