/*
 * Binds the six views of ParentalLockFragment's layout to its fields. The constructor looks each
 * one up by id under the given root view and casts it to the field's type, and unbind sets the
 * fields back to null. All six lookups are required, so a layout that lacks any of these ids fails
 * at bind time rather than leaving a null field.
 */
package com.obmemex.nowetv.mvp.ui.parentallock;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;

public class ParentalLockFragment_ViewBinding implements Unbinder {

  private ParentalLockFragment target;

  public ParentalLockFragment_ViewBinding(ParentalLockFragment target, View source) {
    this.target = target;

    // The quoted field names appear only in the error message when a lookup fails.
    target.mEtInput1 = Utils.findRequiredViewAsType(source, R.id.et_parental_input_1, "field 'mEtInput1'", TextView.class);
    target.mEtInput2 = Utils.findRequiredViewAsType(source, R.id.et_parental_input_2, "field 'mEtInput2'", TextView.class);
    target.mEtInput3 = Utils.findRequiredViewAsType(source, R.id.et_parental_input_3, "field 'mEtInput3'", TextView.class);
    target.mEtInput4 = Utils.findRequiredViewAsType(source, R.id.et_parental_input_4, "field 'mEtInput4'", TextView.class);
    target.mRealInput = Utils.findRequiredViewAsType(source, R.id.et_real_input, "field 'mRealInput'", EditText.class);
    target.mWrongPinTips = Utils.findRequiredViewAsType(source, R.id.parental_lock_wrong_pin_tips, "field 'mWrongPinTips'", TextView.class);
  }

  @Override
  public void unbind() {
    ParentalLockFragment target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInput1 = null;
    target.mEtInput2 = null;
    target.mEtInput3 = null;
    target.mEtInput4 = null;
    target.mRealInput = null;
    target.mWrongPinTips = null;
  }
}
