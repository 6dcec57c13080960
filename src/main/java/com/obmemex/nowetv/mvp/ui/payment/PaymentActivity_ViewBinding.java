/*
 * Binds PaymentActivity's view fields from its layout. The one-argument constructor uses the
 * window's decor view as the search root, and the two-argument constructor looks up every id under
 * the given view. Most fields are ViewStub placeholders; the rest are a loading container, a
 * progress bar and a wallpaper card. unbind nulls all of them and may run only once.
 */
package com.obmemex.nowetv.mvp.ui.payment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.widget.CustomImageCardView;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // The decor view is the window's top-level view, so ids anywhere in the activity's content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target, View source) {
    this.target = target;

    // Optional lookups leave the field null when the layout lacks that id, so code using mVsTvod,
    // mVsError, mVsThankyou, mClLoading, the three other-payment stubs, mVsPayme or mIvWallPaper
    // has to allow for null.
    target.mVsTvod = Utils.findOptionalViewAsType(source, R.id.vs_payment_tvod, "field 'mVsTvod'", ViewStub.class);
    // Required lookups throw if the id is missing or the view has another type, so every layout
    // this activity uses has to contain these ids.
    target.mVsHowToWatch = Utils.findRequiredViewAsType(source, R.id.vs_payment_how_to_watch, "field 'mVsHowToWatch'", ViewStub.class);
    target.mVsError = Utils.findOptionalViewAsType(source, R.id.vs_payment_error, "field 'mVsError'", ViewStub.class);
    target.mVsThankyou = Utils.findOptionalViewAsType(source, R.id.vs_payment_thankyou, "field 'mVsThankyou'", ViewStub.class);
    target.mClLoading = Utils.findOptionalViewAsType(source, R.id.cl_payment_loading, "field 'mClLoading'", ConstraintLayout.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_payment, "field 'mPbLoading'", ProgressBar.class);
    target.mVsOtherPayment = Utils.findOptionalViewAsType(source, R.id.vs_payment_otherpayment, "field 'mVsOtherPayment'", ViewStub.class);
    target.mVsOtherPaymentLeft = Utils.findOptionalViewAsType(source, R.id.vs_payment_otherpayment_left, "field 'mVsOtherPaymentLeft'", ViewStub.class);
    target.mVsOtherPaymentRight = Utils.findOptionalViewAsType(source, R.id.vs_payment_otherpayment_right, "field 'mVsOtherPaymentRight'", ViewStub.class);
    target.mVsPayme = Utils.findOptionalViewAsType(source, R.id.vs_payment_payme, "field 'mVsPayme'", ViewStub.class);
    target.mIvWallPaper = Utils.findOptionalViewAsType(source, R.id.payment_wallpaper, "field 'mIvWallPaper'", CustomImageCardView.class);
    target.mVsOffPayment = Utils.findRequiredViewAsType(source, R.id.vs_off_payment, "field 'mVsOffPayment'", ViewStub.class);
    target.mVsOffPaymentEyeUser = Utils.findRequiredViewAsType(source, R.id.vs_off_payment_eye_user, "field 'mVsOffPaymentEyeUser'", ViewStub.class);
    target.mVsOffPaymentCSLUser = Utils.findRequiredViewAsType(source, R.id.vs_off_payment_csl_user, "field 'mVsOffPaymentCSLUser'", ViewStub.class);
    target.mVsPaymentRedeem = Utils.findRequiredViewAsType(source, R.id.vs_payment_redeem, "field 'mVsPaymentRedeem'", ViewStub.class);
    target.mVsPaymentGetPass = Utils.findRequiredViewAsType(source, R.id.vs_payment_get_pass, "field 'mVsPaymentGetPass'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to the bound views.
    target.mVsTvod = null;
    target.mVsHowToWatch = null;
    target.mVsError = null;
    target.mVsThankyou = null;
    target.mClLoading = null;
    target.mPbLoading = null;
    target.mVsOtherPayment = null;
    target.mVsOtherPaymentLeft = null;
    target.mVsOtherPaymentRight = null;
    target.mVsPayme = null;
    target.mIvWallPaper = null;
    target.mVsOffPayment = null;
    target.mVsOffPaymentEyeUser = null;
    target.mVsOffPaymentCSLUser = null;
    target.mVsPaymentRedeem = null;
    target.mVsPaymentGetPass = null;
  }
}
