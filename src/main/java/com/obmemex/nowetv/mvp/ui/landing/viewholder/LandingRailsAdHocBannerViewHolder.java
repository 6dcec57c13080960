/*
 * Shows an ad-hoc banner image within a rail. On bind, it sizes the card, turns a relative image
 * path into a full URL and loads it with the holder's template. For poster items, it turns off
 * forwarding focus changes to the base holder. In that case, it also records the view that focus
 * left through a global focus listener.
 */
package com.obmemex.nowetv.mvp.ui.landing.viewholder;

import android.view.View;

import butterknife.BindView;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BaseDataViewHolder;
import com.obmemex.nowetv.constants.FragmentDataTypes;
import com.obmemex.nowetv.constants.ImageSize;
import com.obmemex.nowetv.mvp.model.network.response.ItemData;
import com.obmemex.nowetv.utils.GlideUtils;
import com.obmemex.nowetv.widget.CustomImageCardView;

public class LandingRailsAdHocBannerViewHolder extends BaseDataViewHolder<ItemData> {

    @BindView(R.id.iv_common_anim_recycle_item)
    CustomImageCardView mIvMain;

    private boolean mIsDown = true;

    /**
     * Set by the global focus listener to the view that just lost focus.
     */
    private View mLastFocusedView = null;

    /**
     * This constructor does not attach the focus listener to the card.
     */
    public LandingRailsAdHocBannerViewHolder(View itemView) {
        super(itemView);

    }

    public LandingRailsAdHocBannerViewHolder(View view, String template) {
        super(view, template);
        mIvMain.setOnFocusChangeListener(this);
    }

    @Override
    public void onBindHolder(ItemData entity, int position) {
        super.onBindHolder(entity, position);
        if (entity != null) {
            if (FragmentDataTypes.POSTER.getType().equals(entity.getType())) {
                // With this false, onFocusChange no longer passes focus events to the base holder.
                mNeedToFocusChild = false;
                // A new listener is added to the view tree on each poster bind.
                itemView.getViewTreeObserver()
                        .addOnGlobalFocusChangeListener(
                                (oldFocus, newFocus) -> mLastFocusedView = oldFocus);

            }
            mIvMain.setImageSize(ImageSize.AD_HOC_BANNER_ITEM_IMAGE_WIDTH_PX,
                    ImageSize.AD_HOC_BANNER_ITEM_IMAGE_HEIGHT_PX);
            String entityImage = entity.getImage();
            // Relative image paths are resolved against the image host
            if (entityImage != null && !entityImage.startsWith("http")) {
                // A value such as a/b.jpg becomes the host prefix plus a/b.jpg; any value starting
                // with http, including https, stays as it is.
                entityImage = "https://images.media-host.example/shares/" + entityImage;
            }
            if (entityImage != null) {
                GlideUtils.loadWithDyanmic(itemView.getContext(), entityImage, mIvMain, getTemplate());
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Focus handling in the base class runs only while child focus is wanted.
        if (mNeedToFocusChild) {
            super.onFocusChange(view, hasFocus);
        }
    }
}
