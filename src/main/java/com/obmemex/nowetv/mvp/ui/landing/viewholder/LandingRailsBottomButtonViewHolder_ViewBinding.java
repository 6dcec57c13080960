/*
 * ButterKnife binder that looks up the bottom button's TextView on construction and clears it on
 * unbind.
 */
package com.obmemex.nowetv.mvp.ui.landing.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;

public class LandingRailsBottomButtonViewHolder_ViewBinding implements Unbinder {
    private LandingRailsBottomButtonViewHolder target;

    @UiThread
    public LandingRailsBottomButtonViewHolder_ViewBinding(
            LandingRailsBottomButtonViewHolder target, View source) {
        this.target = target;

        // ButterKnife throws if the view is missing or is not a TextView.
        target.mTvButton = Utils
                .findRequiredViewAsType(source, R.id.tv_item_button, "field 'mTvButton'",
                        TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LandingRailsBottomButtonViewHolder target = this.target;
        if (target == null) {
            // Unbinding twice is reported as an error.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvButton = null;
    }
}
