/*
 * Binds EmptyFragment's mTv to the tv_empty_fragment text view inside the given root view, and
 * clears it again on unbind.
 */
package com.obmemex.nowetv.mvp.ui.empty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;

public class EmptyFragment_ViewBinding implements Unbinder {
  private EmptyFragment target;

  public EmptyFragment_ViewBinding(EmptyFragment target, View source) {
    this.target = target;

    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv_empty_fragment, "field 'mTv'", TextView.class);
  }

  @Override
  public void unbind() {
    EmptyFragment target = this.target;
    // Because target is cleared first, a second unbind throws rather than passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;
  }
}
