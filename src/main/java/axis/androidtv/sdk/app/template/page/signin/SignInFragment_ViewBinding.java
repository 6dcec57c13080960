/*
 * Binds the fragment's thirteen annotated view fields to views in the inflated root layout, and
 * clears them again on unbind. The constructor looks up each id with findRequiredViewAsType, which
 * throws if a view is missing or has the wrong type. The fragment keeps this object as its
 * Unbinder and calls unbind in onDestroyView, so after that point every bound view field is null.
 */
package axis.androidtv.sdk.app.template.page.signin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import axis.androidtv.sdk.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SignInFragment_ViewBinding implements Unbinder {
    private SignInFragment target;

    @UiThread
    public SignInFragment_ViewBinding(SignInFragment target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.sign_in_load, "field 'progressBar'", ProgressBar.class);
        target.signInCodeLayout = Utils.findRequiredViewAsType(source, R.id.sign_in_code_layout, "field 'signInCodeLayout'", LinearLayout.class);
        target.signInCode = Utils.findRequiredViewAsType(source, R.id.sign_in_code_text, "field 'signInCode'", TextView.class);
        target.webUrlText = Utils.findRequiredViewAsType(source, R.id.web_url_text, "field 'webUrlText'", TextView.class);
        target.qrcodeImage = Utils.findRequiredViewAsType(source, R.id.qrcode_image, "field 'qrcodeImage'", ImageView.class);
        target.signInOutLayout = Utils.findRequiredViewAsType(source, R.id.sign_out_layout, "field 'signInOutLayout'", LinearLayout.class);
        target.signInSuccessLayout = Utils.findRequiredViewAsType(source, R.id.sign_in_success_layout, "field 'signInSuccessLayout'", LinearLayout.class);
        target.startWatching = Utils.findRequiredViewAsType(source, R.id.sign_in_start_watching, "field 'startWatching'", TextView.class);
        target.signOutText = Utils.findRequiredViewAsType(source, R.id.sign_out_text, "field 'signOutText'", TextView.class);
        target.signOutCancelText = Utils.findRequiredViewAsType(source, R.id.sign_out_cancel_text, "field 'signOutCancelText'", TextView.class);
        target.codeExpiredLayout = Utils.findRequiredViewAsType(source, R.id.sign_in_code_expired_layout, "field 'codeExpiredLayout'", LinearLayout.class);
        target.requestNewCode = Utils.findRequiredViewAsType(source, R.id.sign_in_request_new_code, "field 'requestNewCode'", TextView.class);
        target.logoImageView = Utils.findRequiredViewAsType(source, R.id.sign_in_logo, "field 'logoImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignInFragment target = this.target;
        // Unbinding is allowed once. The target reference is cleared first, so a second call
        // throws IllegalStateException instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.signInCodeLayout = null;
        target.signInCode = null;
        target.webUrlText = null;
        target.qrcodeImage = null;
        target.signInOutLayout = null;
        target.signInSuccessLayout = null;
        target.startWatching = null;
        target.signOutText = null;
        target.signOutCancelText = null;
        target.codeExpiredLayout = null;
        target.requestNewCode = null;
        target.logoImageView = null;
    }
}
