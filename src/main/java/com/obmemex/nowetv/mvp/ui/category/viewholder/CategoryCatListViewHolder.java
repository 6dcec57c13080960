/*
 * Binds an ItemData into a landscape card with a title, the library name as subtitle, a main image
 * and an optional logo overlay, all sized to the landscape item constants. The item's theme string
 * then sets the subscription tick, normal or dimmed text colours, and a one-pixel rounded border
 * around the image. A null item binds nothing, so the views keep what the previous bind set.
 */
package com.obmemex.nowetv.mvp.ui.category.viewholder;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BaseDataViewHolder;
import com.obmemex.nowetv.constants.ImageSize;
import com.obmemex.nowetv.mvp.model.network.response.ItemData;
import com.obmemex.nowetv.utils.DisplayUtils;
import com.obmemex.nowetv.utils.GlideUtils;
import com.obmemex.nowetv.utils.ThemeUtils;
import com.obmemex.nowetv.widget.CustomImageCardView;

public class CategoryCatListViewHolder extends BaseDataViewHolder<ItemData> {
    @BindView(R.id.tv_landing_rails_portrait_recycle_item_title) TextView mTvTitle;
    @BindView(R.id.tv_landing_rails_portrait_recycle_item_subtitle) TextView mTvSubtitle;
    @BindView(R.id.iv_common_anim_recycle_item) CustomImageCardView mIvMain;
    @BindView(R.id.iv_logo_overlay) CustomImageCardView mLogoOverlay;


    public CategoryCatListViewHolder(View itemView, String template) {
        super(itemView, template);
    }


    @Override
    public void onBindHolder(ItemData itemData, int position) {
        super.onBindHolder(itemData, position);
        if(itemData != null){
            mTvTitle.setText(itemData.getTitle());
            String libraryDisplayName = itemData.getLibraryDisplayName();
            mTvSubtitle.setText(libraryDisplayName);
            // Caps the subtitle at the image width so a long library name cannot grow wider than
            // the card.
            mTvSubtitle.setMaxWidth(ImageSize.LANDSCAPE_ITEM_IMAGE_WIDTH_PX);
            mIvMain.setImageSize(ImageSize.LANDSCAPE_ITEM_IMAGE_WIDTH_PX, ImageSize.LANDSCAPE_ITEM_IMAGE_HEIGHT_PX);
            mLogoOverlay.setImageSize(ImageSize.LANDSCAPE_ITEM_IMAGE_WIDTH_PX, ImageSize.LANDSCAPE_ITEM_IMAGE_HEIGHT_PX);
            // An empty or null overlay path hides the overlay view, so a reused holder does not
            // keep showing the previous item's logo.
            if(!TextUtils.isEmpty(itemData.getLibraryLogoOverlayLandscape())){
                mLogoOverlay.setVisibility(View.VISIBLE);
                GlideUtils.loadWithNoFallbackImage(itemView.getContext(), GlideUtils.getStaticImageUrl(itemData.getLibraryLogoOverlayLandscape()), mLogoOverlay);
            }else{
                mLogoOverlay.setVisibility(View.GONE);
            }
            mIvMain.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);
            // getStaticImageUrl expands the stored image path before loading; an empty path skips
            // the load.
            if(!TextUtils.isEmpty(itemData.getLandscapeImage())){
                GlideUtils.loadWithDyanmic(itemView.getContext(), GlideUtils.getStaticImageUrl(itemData.getLandscapeImage()), mIvMain, getTemplate());
            }

            ThemeUtils.Theme theme = ThemeUtils.Theme.convertStringToEnum(itemData.getTheme());
            // Subscribed items get a tick in the theme colour on the subtitle; for other items
            // every compound drawable is cleared, so a recycled view loses its tick.
            if(itemData.isSubscribed()){
                ThemeUtils.setTickDrawableByTheme(theme, mTvSubtitle);
            }else{
                mTvSubtitle.setCompoundDrawables(null,null,null,null);
            }
            // Title and subtitle always share one colour: the theme's normal colour when the item
            // is not dimmed, otherwise its dim colour.
            if(itemData.isNotDimmed()) {
                mTvTitle.setTextColor(ThemeUtils.getTextColorByTheme(theme));
                mTvSubtitle.setTextColor(ThemeUtils.getTextColorByTheme(theme));
            }else{
                mTvTitle.setTextColor(ThemeUtils.getDimTextColorByTheme(theme));
                mTvSubtitle.setTextColor(ThemeUtils.getDimTextColorByTheme(theme));
            }
            //set border color
            GradientDrawable gd = new GradientDrawable();
            // Each bind creates a new drawable with a 1 px stroke in the theme's border colour and
            // the shared corner radius; the 1 px padding on every side insets the image so it does
            // not paint over that stroke.
            gd.setCornerRadius(DisplayUtils.mRoundRadius);
            gd.setStroke(1, ThemeUtils.getPosterBorderColorByTheme(theme));
            mIvMain.getImageView().setBackground(gd);
            mIvMain.getImageView().setPadding(1, 1, 1, 1);
        }
    }
}
