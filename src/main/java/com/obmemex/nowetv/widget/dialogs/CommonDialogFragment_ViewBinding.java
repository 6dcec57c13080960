/*
 * Binds CommonDialogFragment's three @BindView fields to views found in the inflated layout.
 * Utils.findRequiredViewAsType throws if an id is missing or has the wrong type. unbind clears
 * those fields and the target.
 */
package com.obmemex.nowetv.widget.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.widget.CustomTextView;

public class CommonDialogFragment_ViewBinding implements Unbinder {
  private CommonDialogFragment target;

  @UiThread
  public CommonDialogFragment_ViewBinding(CommonDialogFragment target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_dialog_fragment_title, "field 'mTvTitle'", CustomTextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_dialog_fragment_subtitle, "field 'mTvSubTitle'", CustomTextView.class);
    target.mLlRightContent = Utils.findRequiredViewAsType(source, R.id.ll_common_dialog_fragment_right_content, "field 'mLlRightContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonDialogFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvSubTitle = null;
    target.mLlRightContent = null;
  }
}
