/*
 * Binds the plain text holder's root layout and detail text view by id and nulls them on unbind
 * through ButterKnife's Unbinder contract.
 */
package com.obmemex.nowetv.mvp.ui.landing.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.widget.CustomConstraintLayout;

public class LandingRailsPlainTextViewHolder_ViewBinding implements Unbinder {
  private LandingRailsPlainTextViewHolder target;

  public LandingRailsPlainTextViewHolder_ViewBinding(
      LandingRailsPlainTextViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the requested
    // class.
    target.mPlainTextRoot = Utils.findRequiredViewAsType(source, R.id.cl_plain_text_root,
        "field 'mPlainTextRoot'", CustomConstraintLayout.class);
    target.mPlainTextDetail = Utils.findRequiredViewAsType(source, R.id.tv_plain_text_detail,
        "field 'mPlainTextDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    LandingRailsPlainTextViewHolder target = this.target;
    // Unbinding works once; a repeat call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlainTextRoot = null;
    target.mPlainTextDetail = null;
  }
}
