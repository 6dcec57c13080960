/*
 * Connects a SearchByActorViewHolder to its views. The constructor looks up four views by id in
 * the source view and stores them in the holder's fields. Utils.findRequiredViewAsType throws if a
 * view is missing or has the wrong type.
 */
package com.obmemex.nowetv.mvp.ui.serchbyactor.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.widget.CustomImageCardView;

public class SearchByActorViewHolder_ViewBinding implements Unbinder {
  private SearchByActorViewHolder target;

  public SearchByActorViewHolder_ViewBinding(SearchByActorViewHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_landing_rails_portrait_recycle_item_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_landing_rails_portrait_recycle_item_subtitle, "field 'mTvSubTitle'", TextView.class);
    target.mIvMain = Utils.findRequiredViewAsType(source, R.id.iv_common_anim_recycle_item, "field 'mIvMain'", CustomImageCardView.class);
    target.mLogoOverlay = Utils.findRequiredViewAsType(source, R.id.iv_logo_overlay, "field 'mLogoOverlay'", CustomImageCardView.class);
  }

  /**
   * Clears the link to the holder and nulls its view fields. A second call throws, because target
   * is already null.
   */
  @Override
  public void unbind() {
    SearchByActorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvSubTitle = null;
    target.mIvMain = null;
    target.mLogoOverlay = null;
  }
}
