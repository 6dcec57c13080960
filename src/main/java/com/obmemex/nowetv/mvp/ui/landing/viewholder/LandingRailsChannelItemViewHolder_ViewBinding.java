/*
 * Binds the six views of a channel rail item (program name, main image card, time, channel name,
 * badge and play icon) onto the holder's fields by id, and nulls those fields again on unbind
 * through ButterKnife's Unbinder contract.
 */
package com.obmemex.nowetv.mvp.ui.landing.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.widget.CustomImageCardView;
import com.obmemex.nowetv.widget.CustomTextView;

public class LandingRailsChannelItemViewHolder_ViewBinding implements Unbinder {
  private LandingRailsChannelItemViewHolder target;

  public LandingRailsChannelItemViewHolder_ViewBinding(LandingRailsChannelItemViewHolder target,
      View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent from source or the view is not
    // of the given class; the quoted field text only serves that error message.
    target.mTvProgramName = Utils.findRequiredViewAsType(source,
        R.id.tv_landing_rails_channel_recycle_time_program_name, "field 'mTvProgramName'", TextView.class);
    target.mIvMain = Utils.findRequiredViewAsType(source, R.id.iv_common_anim_recycle_item,
        "field 'mIvMain'", CustomImageCardView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_landing_rails_channel_recycle_item_time,
        "field 'mTvTime'", CustomTextView.class);
    target.mChannelName = Utils.findRequiredViewAsType(source, R.id.tv_landing_rails_channel_recycle_item_channel_name,
        "field 'mChannelName'", CustomTextView.class);
    target.mBadge = Utils.findRequiredViewAsType(source, R.id.tv_landing_rails_channel_recycle_item_badge,
        "field 'mBadge'", CustomTextView.class);
    target.mPlayIcon = Utils.findRequiredViewAsType(source, R.id.play_icon,
        "field 'mPlayIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    LandingRailsChannelItemViewHolder target = this.target;
    // Unbinding works only once: target is nulled just below, so a second call lands here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvProgramName = null;
    target.mIvMain = null;
    target.mTvTime = null;
    target.mChannelName = null;
    target.mBadge = null;
    target.mPlayIcon = null;
  }
}
