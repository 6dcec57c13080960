/*
 * ButterKnife binding for SettingFragment: the constructor looks up every @BindView id in the
 * inflated view and stores the typed view in the matching fragment field. unbind clears the same
 * sixteen fields and drops the target, so a stale fragment holds no views after its view is
 * destroyed. A binding object serves one bind and one unbind.
 */
package com.obmemex.nowetv.mvp.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.widget.CustomTextView;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    // The quoted field text is used only in the error message when the view cannot be found or
    // cast.
    target.mTvVisitTitle = Utils.findRequiredViewAsType(source, R.id.tv_setting_visit_url_title, "field 'mTvVisitTitle'", CustomTextView.class);
    target.mPbSetting = Utils.findRequiredViewAsType(source, R.id.pb_setting, "field 'mPbSetting'", ProgressBar.class);
    target.mSwitchScore = Utils.findRequiredViewAsType(source, R.id.switch_setting_show_score, "field 'mSwitchScore'", Switch.class);
    target.mTvOn = Utils.findRequiredViewAsType(source, R.id.tv_setting_show_score_switch_on, "field 'mTvOn'", CustomTextView.class);
    target.mTvOff = Utils.findRequiredViewAsType(source, R.id.tv_setting_show_score_switch_off, "field 'mTvOff'", CustomTextView.class);
    target.mSwitch4K = Utils.findRequiredViewAsType(source, R.id.switch_setting_allow_4k, "field 'mSwitch4K'", Switch.class);
    target.mTv4KOn = Utils.findRequiredViewAsType(source, R.id.tv_setting_allow_4k_switch_on, "field 'mTv4KOn'", CustomTextView.class);
    target.mTv4KOff = Utils.findRequiredViewAsType(source, R.id.tv_setting_allow_4k_switch_off, "field 'mTv4KOff'", CustomTextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_setting_version, "field 'mTvVersion'", TextView.class);
    target.mTvLogout = Utils.findRequiredViewAsType(source, R.id.tv_setting_logout, "field 'mTvLogout'", CustomTextView.class);
    target.mRlAllow4k = Utils.findRequiredViewAsType(source, R.id.rl_setting_allow_4k, "field 'mRlAllow4k'", RelativeLayout.class);
    target.mTvUserEmail = Utils.findRequiredViewAsType(source, R.id.tv_user_email, "field 'mTvUserEmail'", CustomTextView.class);
    target.mTvWebsiteUrl = Utils.findRequiredViewAsType(source, R.id.tv_website_url, "field 'mTvWebsiteUrl'", CustomTextView.class);
    target.mIvWebsiteUrl = Utils.findRequiredViewAsType(source, R.id.iv_website_url, "field 'mIvWebsiteUrl'", ImageView.class);
    target.mTvQRCodeWebsiteUrl = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_website_url, "field 'mTvQRCodeWebsiteUrl'", CustomTextView.class);
    target.mClWebsite = Utils.findRequiredViewAsType(source, R.id.cl_website, "field 'mClWebsite'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVisitTitle = null;
    target.mPbSetting = null;
    target.mSwitchScore = null;
    target.mTvOn = null;
    target.mTvOff = null;
    target.mSwitch4K = null;
    target.mTv4KOn = null;
    target.mTv4KOff = null;
    target.mTvVersion = null;
    target.mTvLogout = null;
    target.mRlAllow4k = null;
    target.mTvUserEmail = null;
    target.mTvWebsiteUrl = null;
    target.mIvWebsiteUrl = null;
    target.mTvQRCodeWebsiteUrl = null;
    target.mClWebsite = null;
  }
}
