/*
 * ButterKnife binder that looks up the banner holder's image card on construction and clears it on
 * unbind.
 */
package com.obmemex.nowetv.mvp.ui.landing.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.widget.CustomImageCardView;

public class LandingRailsAdHocBannerViewHolder_ViewBinding implements Unbinder {
    private LandingRailsAdHocBannerViewHolder target;

    @UiThread
    public LandingRailsAdHocBannerViewHolder_ViewBinding(
            LandingRailsAdHocBannerViewHolder target, View source) {
        this.target = target;

        // ButterKnife throws if the view is missing or has a different type.
        target.mIvMain = Utils
                .findRequiredViewAsType(source, R.id.iv_common_anim_recycle_item, "field 'mIvMain'",
                        CustomImageCardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LandingRailsAdHocBannerViewHolder target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvMain = null;
    }
}
