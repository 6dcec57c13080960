/*
 * Shows a rail's bottom button, whose activated state tracks focus.
 */
package com.obmemex.nowetv.mvp.ui.landing.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BaseViewHolder;
import com.obmemex.nowetv.mvp.model.network.response.ItemData;
import com.obmemex.nowetv.utils.LogUtils;

public class LandingRailsBottomButtonViewHolder extends BaseViewHolder<ItemData> {

    @BindView(R.id.tv_item_button)
    TextView mTvButton;

    public LandingRailsBottomButtonViewHolder(View itemView, String template) {
        super(itemView, template);
        // Lets focus events reach this holder's onFocusChange.
        mNeedToFocusChild = true;
    }

    @Override
    public void onBindHolder(ItemData entity, int position) {
        super.onBindHolder(entity, position);
        mTvButton.setText(entity.getTitle());
        // Resets state left over from a recycled holder's earlier focus.
        mTvButton.setActivated(false);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The activated state drives the button's visual highlight while focused.
        mTvButton.setActivated(hasFocus);
        LogUtils.e("onFocusChange -> " + mTvButton.isActivated() + " " + mTvButton.getText());
    }
}
