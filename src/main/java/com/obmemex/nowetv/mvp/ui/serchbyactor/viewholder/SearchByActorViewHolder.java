package com.obmemex.nowetv.mvp.ui.serchbyactor.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BaseDataViewHolder;
import com.obmemex.nowetv.constants.FragmentDataTemplates;
import com.obmemex.nowetv.constants.ImageSize;
import com.obmemex.nowetv.mvp.model.network.response.VODByActorSearchResponse;
import com.obmemex.nowetv.utils.GlideUtils;
import com.obmemex.nowetv.utils.ThemeUtils;
import com.obmemex.nowetv.widget.CustomImageCardView;

/**
 * Binds one search result card. It sets the title and subtitle, then picks the image and logo by
 * template: portrait for movies and landscape for series. It also marks subscribed items with a
 * tick, dims items that should be dimmed, and can give focus to the first card.
 */
public class SearchByActorViewHolder extends BaseDataViewHolder<VODByActorSearchResponse.Data> {
    /**
     * When true, the card at position 0 takes focus each time it is bound.
     */
    private boolean mRequestFocus;

    @BindView(R.id.tv_landing_rails_portrait_recycle_item_title)
    TextView mTvTitle;

    @BindView(R.id.tv_landing_rails_portrait_recycle_item_subtitle)
    TextView mTvSubTitle;

    @BindView(R.id.iv_common_anim_recycle_item)
    CustomImageCardView mIvMain;

    @BindView(R.id.iv_logo_overlay)
    CustomImageCardView mLogoOverlay;

    public SearchByActorViewHolder(View itemView, String template, boolean requestFocus) {
        super(itemView, template);
        mRequestFocus = requestFocus;
    }

    @Override
    public void onBindHolder(VODByActorSearchResponse.Data data, int position) {
        super.onBindHolder(data, position);

        // A null item leaves the views showing whatever was bound there before.
        if (data != null) {
            mTvTitle.setText(data.getBrandName());
            mTvSubTitle.setText(data.getLibraryDisplayName());

            String url = "";
            String logoUrl = "";
            if (FragmentDataTemplates.SEARCH_BY_ACTOR_MOVIE.getTemplate().equals(mTemplate)) {
                // portrait
                mTvSubTitle.setMaxWidth(ImageSize.PORTRAIT_ITEM_IMAGE_WIDTH_PX);
                mIvMain.setImageSize(ImageSize.PORTRAIT_ITEM_IMAGE_WIDTH_PX, ImageSize.PORTRAIT_ITEM_IMAGE_HEIGHT_PX);
                mLogoOverlay.setImageSize(ImageSize.PORTRAIT_ITEM_IMAGE_WIDTH_PX, ImageSize.PORTRAIT_ITEM_IMAGE_HEIGHT_PX);

                url = data.getPortraitImage();
                // Paths that do not start with "http" are treated as relative and get the image
                // host prefixed; for example, "/a.jpg" becomes the host followed by "/a.jpg". A
                // null path stays null and skips the image load below.
                if (url != null && !url.startsWith("http"))
                    url = "https://images.media.example" + url;

                logoUrl = data.getLibraryLogoOverlayPortrait();
            } else if (FragmentDataTemplates.SEARCH_BY_ACTOR_SERIES.getTemplate().equals(mTemplate)) {
                // landscape
                mTvSubTitle.setMaxWidth(ImageSize.LANDSCAPE_ITEM_IMAGE_WIDTH_PX);
                mIvMain.setImageSize(ImageSize.LANDSCAPE_ITEM_IMAGE_WIDTH_PX, ImageSize.LANDSCAPE_ITEM_IMAGE_HEIGHT_PX);
                mLogoOverlay.setImageSize(ImageSize.LANDSCAPE_ITEM_IMAGE_WIDTH_PX, ImageSize.LANDSCAPE_ITEM_IMAGE_HEIGHT_PX);

                url = data.getLandscapeImage();
                if (url != null && !url.startsWith("http"))
                    url = "https://images.media.example" + url;

                logoUrl = data.getLibraryLogoOverlayLandscape();
            }

            if (url != null) {
                GlideUtils.loadWithDyanmic(itemView.getContext(), url, mIvMain, getTemplate());
            }

            //bind payment tick
            if (data.isSubscribed()) {
                ThemeUtils.setTickDrawableByTheme(ThemeUtils.Theme.NORMAL, mTvSubTitle);
            } else {
                // The tick is cleared explicitly because holders are reused, and without this a
                // subscribed item's tick would stay on a recycled card.
                mTvSubTitle.setCompoundDrawables(null, null, null, null);
            }
            //bind dim
            if (data.isNotDimmed()) {
                mTvTitle.setTextColor(ThemeUtils.getTextColorByTheme(ThemeUtils.Theme.NORMAL));
                mTvSubTitle.setTextColor(ThemeUtils.getTextColorByTheme(ThemeUtils.Theme.NORMAL));
            } else {
                mTvTitle.setTextColor(ThemeUtils.getDimTextColorByTheme(ThemeUtils.Theme.NORMAL));
                mTvSubTitle.setTextColor(ThemeUtils.getDimTextColorByTheme(ThemeUtils.Theme.NORMAL));
            }

            // TextUtils.isEmpty is true for both null and "", so an item with a missing logo hides
            // the overlay instead of loading it.
            if (!TextUtils.isEmpty(logoUrl)) {
                mLogoOverlay.setVisibility(View.VISIBLE);
                GlideUtils.loadWithNoFallbackImage(itemView.getContext(), GlideUtils.getStaticImageUrl(logoUrl), mLogoOverlay);
            } else {
                mLogoOverlay.setVisibility(View.GONE);
            }

            if (mRequestFocus && position ==0){
                itemView.requestFocus();
            }
        }
    }
}
