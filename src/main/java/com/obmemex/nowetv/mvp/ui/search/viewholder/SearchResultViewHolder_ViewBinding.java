/*
 * ButterKnife binding for SearchResultViewHolder: the constructor finds the six card views by id
 * in the item view and assigns them to the holder's fields, and unbind clears them all.
 */
package com.obmemex.nowetv.mvp.ui.search.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.widget.CustomImageCardView;
import com.obmemex.nowetv.widget.CustomTextView;

public class SearchResultViewHolder_ViewBinding implements Unbinder {
  private SearchResultViewHolder target;

  public SearchResultViewHolder_ViewBinding(SearchResultViewHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_landing_rails_portrait_recycle_item_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_landing_rails_portrait_recycle_item_subtitle, "field 'mTvSubTitle'", TextView.class);
    target.mIvMain = Utils.findRequiredViewAsType(source, R.id.iv_common_anim_recycle_item, "field 'mIvMain'", CustomImageCardView.class);
    // The logo overlay is bound as a CustomImageCardView like the main image, so the layout must
    // declare it with that type or the lookup throws.
    target.mLogoOverlay = Utils.findRequiredViewAsType(source, R.id.iv_logo_overlay, "field 'mLogoOverlay'", CustomImageCardView.class);
    target.mPlayIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'mPlayIcon'", ImageView.class);
    target.mBadge = Utils.findRequiredViewAsType(source, R.id.tv_landing_rails_portrait_recycle_item_badge, "field 'mBadge'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    SearchResultViewHolder target = this.target;
    // Unbinding twice throws, because the first call sets target to null before it clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvSubTitle = null;
    target.mIvMain = null;
    target.mLogoOverlay = null;
    target.mPlayIcon = null;
    target.mBadge = null;
  }
}
