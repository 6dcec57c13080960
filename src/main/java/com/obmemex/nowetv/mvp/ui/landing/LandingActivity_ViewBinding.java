/*
 * Binds twelve view fields of a LandingActivity to views found by resource id under a root view,
 * and clears them again on unbind. The one-argument constructor uses the window's decor view as
 * that root, so the layout holding these ids must already be in the window. Every lookup is
 * required: a missing id, or a view of the wrong class, makes binding fail instead of leaving the
 * field null. unbind nulls every field and the stored target, so a second call throws.
 */
package com.obmemex.nowetv.mvp.ui.landing;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.widget.CustomTextView;

public class LandingActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private LandingActivity target;

  public LandingActivity_ViewBinding(LandingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are searched under source; the quoted field name is used in the error message when a
   * lookup fails.
   */
  public LandingActivity_ViewBinding(LandingActivity target, View source) {
    this.target = target;

    target.mMlHeader = Utils.findRequiredViewAsType(source, R.id.ml_landing_activity_header, "field 'mMlHeader'", MotionLayout.class);
    target.mClNavigationView = Utils.findRequiredViewAsType(source, R.id.layout_landing_navigation, "field 'mClNavigationView'", ConstraintLayout.class);
    target.mClSplashLayout = Utils.findRequiredViewAsType(source, R.id.cl_landing_activity_splash_layout, "field 'mClSplashLayout'", ConstraintLayout.class);
    // Stored as a plain View with no class check, like mVDoomsDayLayout below.
    target.mVHeaderShadow = Utils.findRequiredView(source, R.id.v_landing_activity_header_shadow, "field 'mVHeaderShadow'");
    target.mIbMenuBtn = Utils.findRequiredViewAsType(source, R.id.ib_landing_navigation_menu_btn, "field 'mIbMenuBtn'", ImageButton.class);
    target.mHeaderNavigationIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.ll_landing_navigation_indicator, "field 'mHeaderNavigationIndicatorContainer'", LinearLayout.class);
    // NoScrollViewPager has no import, so it resolves to a class in this same package.
    target.mVpLanding = Utils.findRequiredViewAsType(source, R.id.vp_landing_activity, "field 'mVpLanding'", NoScrollViewPager.class);
    target.mFlLanding = Utils.findRequiredViewAsType(source, R.id.fl_landing_activity, "field 'mFlLanding'", FrameLayout.class);
    target.mIbSearch = Utils.findRequiredViewAsType(source, R.id.ib_landing_navigation_search_btn, "field 'mIbSearch'", ImageButton.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_landing_navigation_nowe_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tv_landing_navigation_login, "field 'mTvLogin'", CustomTextView.class);
    target.mVDoomsDayLayout = Utils.findRequiredView(source, R.id.layout_doomsday, "field 'mVDoomsDayLayout'");
  }

  @Override
  public void unbind() {
    LandingActivity target = this.target;
    // The first call has already set target to null, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the activity from holding on to its old view tree after
    // unbind.
    target.mMlHeader = null;
    target.mClNavigationView = null;
    target.mClSplashLayout = null;
    target.mVHeaderShadow = null;
    target.mIbMenuBtn = null;
    target.mHeaderNavigationIndicatorContainer = null;
    target.mVpLanding = null;
    target.mFlLanding = null;
    target.mIbSearch = null;
    target.mIvLogo = null;
    target.mTvLogin = null;
    target.mVDoomsDayLayout = null;
  }
}
