/*
 * Binds LoginActivity's six ButterKnife view fields by looking up their ids in a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as the
 * root, so the content view must already be set. Each lookup throws if the id is missing or the
 * view has a different type, and the message names the field.
 */
package com.obmemex.nowetv.mvp.ui.login;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.mVsLogin = Utils.findRequiredViewAsType(source, R.id.vs_login, "field 'mVsLogin'", ViewStub.class);
        target.mVsLoginSuccess = Utils.findRequiredViewAsType(source, R.id.vs_login_success, "field 'mVsLoginSuccess'", ViewStub.class);
        target.mVsLoginLogout = Utils.findRequiredViewAsType(source, R.id.vs_login_logout, "field 'mVsLoginLogout'", ViewStub.class);
        target.mVsLoginCodeExpired = Utils.findRequiredViewAsType(source, R.id.vs_login_code_expired, "field 'mVsLoginCodeExpired'", ViewStub.class);
        target.mPb = Utils.findRequiredViewAsType(source, R.id.pb_login, "field 'mPb'", ProgressBar.class);
        target.mIvLoginLogo = Utils.findRequiredViewAsType(source, R.id.iv_login_logo, "field 'mIvLoginLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // The first call sets target to null, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVsLogin = null;
        target.mVsLoginSuccess = null;
        target.mVsLoginLogout = null;
        target.mVsLoginCodeExpired = null;
        target.mPb = null;
        target.mIvLoginLogo = null;
    }
}
