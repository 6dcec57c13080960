/*
 * Shows one item's plain text in the current app language, capped to a fixed pixel width.
 */
package com.obmemex.nowetv.mvp.ui.landing.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BaseDataViewHolder;
import com.obmemex.nowetv.constants.HttpConstants;
import com.obmemex.nowetv.constants.ImageSize;
import com.obmemex.nowetv.mvp.model.network.response.ItemData;
import com.obmemex.nowetv.widget.CustomConstraintLayout;

/**
 * Plain Text Landing Rails item ViewHolder
 */
public class LandingRailsPlainTextViewHolder
        extends BaseDataViewHolder<ItemData> {

    @BindView(R.id.cl_plain_text_root)
    CustomConstraintLayout mPlainTextRoot;
    @BindView(R.id.tv_plain_text_detail)
    TextView mPlainTextDetail;

    private boolean mIsDown = true;
    private View mLastFocusedView = null;

    public LandingRailsPlainTextViewHolder(View itemView) {
        // Unlike the other rail holders here, no template is passed to the base class.
        super(itemView);
    }

    @Override
    public void onBindHolder(ItemData inItemData, int position) {
        super.onBindHolder(inItemData, position);
        // Only en_us and zh_tw are matched, case-insensitively; for any other language the text
        // view is left unchanged, so a recycled holder keeps its earlier text.
        if("en_us".equalsIgnoreCase(HttpConstants.getCurrentLanguage())) {
            mPlainTextDetail.setText(inItemData.getEngPlainText());
        } else if("zh_tw".equalsIgnoreCase(HttpConstants.getCurrentLanguage())) {
            mPlainTextDetail.setText(inItemData.getChiPlainText());
        }
        // The width cap is applied on every bind regardless of which text was set.
        mPlainTextDetail.setMaxWidth(ImageSize.PLAIN_TEXT_ITEM_WIDTH_PX);
    }
}
