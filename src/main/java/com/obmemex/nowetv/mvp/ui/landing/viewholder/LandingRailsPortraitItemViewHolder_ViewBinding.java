/*
 * Connects the view fields of LandingRailsPortraitItemViewHolder to the views of an inflated tile
 * layout, and clears them again on unbind. The constructor looks up each of the seven views by
 * resource ID and casts it to the field's type. unbind can succeed only once per instance.
 */
package com.obmemex.nowetv.mvp.ui.landing.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.widget.CustomImageCardView;
import com.obmemex.nowetv.widget.CustomPlayProgressBar;
import com.obmemex.nowetv.widget.CustomTextView;

public class LandingRailsPortraitItemViewHolder_ViewBinding implements Unbinder {
  private LandingRailsPortraitItemViewHolder target;

  public LandingRailsPortraitItemViewHolder_ViewBinding(LandingRailsPortraitItemViewHolder target,
      View source) {
    // target is kept so that unbind can later null the fields of this same holder.
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field when the ID is missing
    // from source or the view has a different type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_landing_rails_portrait_recycle_item_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_landing_rails_portrait_recycle_item_subtitle, "field 'mTvSubTitle'", TextView.class);
    target.mIvMain = Utils.findRequiredViewAsType(source, R.id.iv_common_anim_recycle_item, "field 'mIvMain'", CustomImageCardView.class);
    target.mPlayProgressBar = Utils.findRequiredViewAsType(source, R.id.play_progress_bar, "field 'mPlayProgressBar'", CustomPlayProgressBar.class);
    target.mPlayIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'mPlayIcon'", ImageView.class);
    target.mBadge = Utils.findRequiredViewAsType(source, R.id.tv_landing_rails_portrait_recycle_item_badge, "field 'mBadge'", CustomTextView.class);
    target.mLogoOverlay = Utils.findRequiredViewAsType(source, R.id.iv_logo_overlay, "field 'mLogoOverlay'", CustomImageCardView.class);
  }

  @Override
  public void unbind() {
    LandingRailsPortraitItemViewHolder target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views once unbinding is done.
    target.mTvTitle = null;
    target.mTvSubTitle = null;
    target.mIvMain = null;
    target.mPlayProgressBar = null;
    target.mPlayIcon = null;
    target.mBadge = null;
    target.mLogoOverlay = null;
  }
}
