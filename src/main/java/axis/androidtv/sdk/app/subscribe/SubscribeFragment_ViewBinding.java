/*
 * Looks up eleven views of SubscribeFragment's root by id and stores them in the fragment's
 * fields: view stubs for the payment steps, a progress bar, a payment-loading overlay and a
 * wallpaper image. No listeners are attached here, so unbind has only fields to clear. The
 * constructor needs the inflated root, and unbind may run only once.
 */
package axis.androidtv.sdk.app.subscribe;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import axis.androidtv.sdk.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the subscribe page's view stubs, progress bar, payment overlay and wallpaper; every field
 * is optional, so a missing id leaves it null.
 */
public class SubscribeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to tell a live binding from a
     * cleared one.
     */
    private SubscribeFragment target;

    @UiThread
    public SubscribeFragment_ViewBinding(SubscribeFragment target, View source) {
        this.target = target;

        // Besides the lookup, the view is cast to the given class; the quoted text names the field
        // in the error raised if the view exists but has another type.
        target.mVsThankyou = Utils.findOptionalViewAsType(source, R.id.vs_subscribe_payment_thankyou_layout, "field 'mVsThankyou'", ViewStub.class);
        target.mVsErrorLayout = Utils.findOptionalViewAsType(source, R.id.vs_subscribe_payment_error_layout, "field 'mVsErrorLayout'", ViewStub.class);
        target.mVsTvod = Utils.findOptionalViewAsType(source, R.id.vs_subscribe_tvod, "field 'mVsTvod'", ViewStub.class);
        target.mVsSvod = Utils.findOptionalViewAsType(source, R.id.vs_subscribe_svod, "field 'mVsSvod'", ViewStub.class);
        target.mVsOtherPayment = Utils.findOptionalViewAsType(source, R.id.vs_subscribe_otherpayment, "field 'mVsOtherPayment'", ViewStub.class);
        target.mVsOtherPaymentLeft = Utils.findOptionalViewAsType(source, R.id.vs_subscribe_otherpayment_left, "field 'mVsOtherPaymentLeft'", ViewStub.class);
        target.mVsOtherPaymentRight = Utils.findOptionalViewAsType(source, R.id.vs_subscribe_otherpayment_right, "field 'mVsOtherPaymentRight'", ViewStub.class);
        target.mVsPayme = Utils.findOptionalViewAsType(source, R.id.vs_subscribe_payme, "field 'mVsPayme'", ViewStub.class);
        target.mProgressBar = Utils.findOptionalViewAsType(source, R.id.tvod_rent_page_progress, "field 'mProgressBar'", ProgressBar.class);
        target.paymentLoading = Utils.findOptionalViewAsType(source, R.id.tvod_payment_loading_page, "field 'paymentLoading'", RelativeLayout.class);
        target.tvodWallpaperImageView = Utils.findOptionalViewAsType(source, R.id.rent_wallpaper_image, "field 'tvodWallpaperImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubscribeFragment target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled; this is what makes a repeated unbind fail at the
        // check above.
        this.target = null;

        // Nulling these lets the fragment drop its old view hierarchy while the fragment object
        // itself lives on.
        target.mVsThankyou = null;
        target.mVsErrorLayout = null;
        target.mVsTvod = null;
        target.mVsSvod = null;
        target.mVsOtherPayment = null;
        target.mVsOtherPaymentLeft = null;
        target.mVsOtherPaymentRight = null;
        target.mVsPayme = null;
        target.mProgressBar = null;
        target.paymentLoading = null;
        target.tvodWallpaperImageView = null;
    }
}
