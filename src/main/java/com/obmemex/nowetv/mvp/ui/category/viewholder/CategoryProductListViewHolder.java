/*
 * Binds an ItemData into a product card controlled by two templates. The holder's own template
 * (mTemplate) turns on keep-watching titles with a progress bar and play icon, and the rented
 * expiry date. The item's parent template picks the image size and whether portrait or landscape
 * artwork and logo overlay are used. After that, the subtitle, subscription tick, text colours and
 * themed border are set the same way for every item. CategoryProductListAdapter calls
 * setDeleteIconVisible to show or hide the delete control for edit mode.
 */
package com.obmemex.nowetv.mvp.ui.category.viewholder;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BaseViewHolder;
import com.obmemex.nowetv.constants.FragmentDataTemplates;
import com.obmemex.nowetv.constants.FragmentDataTypes;
import com.obmemex.nowetv.constants.ImageSize;
import com.obmemex.nowetv.mvp.model.network.response.ItemData;
import com.obmemex.nowetv.utils.DisplayUtils;
import com.obmemex.nowetv.utils.GlideUtils;
import com.obmemex.nowetv.utils.StringUtils;
import com.obmemex.nowetv.utils.ThemeUtils;
import com.obmemex.nowetv.widget.CustomImageCardView;
import com.obmemex.nowetv.widget.CustomPlayProgressBar;

public class CategoryProductListViewHolder extends BaseViewHolder<ItemData> {
    @BindView(R.id.tv_category_product_list_recycle_item_title) TextView mTvTitle;
    @BindView(R.id.play_progress_bar) CustomPlayProgressBar mPlayProgressBar;
    @BindView(R.id.play_icon) ImageView mPlayIcon;
    @BindView(R.id.ll_delete_icon) LinearLayout mLlDeleteIcon;
    @BindView(R.id.tv_category_product_list_recycle_item_producer) TextView mTvProducer;
    @BindView(R.id.iv_common_anim_recycle_item) CustomImageCardView mIvMain;
    @BindView(R.id.tv_landing_rails_portrait_recycle_item_subtitle) TextView mTvSubtitle;
    @BindView(R.id.tv_landing_rails_portrait_recycle_item_expiry_date) TextView mTvExpiryDate;
    @BindView(R.id.iv_logo_overlay) CustomImageCardView mLogoOverlay;


    public CategoryProductListViewHolder(View itemView, String template) {
        super(itemView, template);
    }

    @Override
    public void onBindHolder(ItemData itemData, int position) {
        super.onBindHolder(itemData, position);
        if(itemData != null){
            // In keep-watching mode, sport items show their episode title. Other items with an
            // episode number build the title from brand, season and episode string resources,
            // leaving out the season when it is 0. Items whose episode is 0 show the plain title.
            if(FragmentDataTemplates.KEEP_WATCHING_VIEW_ALL.getTemplate().equals(mTemplate)){
                if ("Y".equalsIgnoreCase(itemData.getIsSport())) {
                    mTvTitle.setText(itemData.getEpisodeTitle());
                } else {
                    if (itemData.getEpisodeNum() != 0) {
                        String packageTitle = itemData.getBrandName();
                        if (itemData.getSeasonNum() != 0){
                            // The parts are joined by single spaces; for example, brand B, season
                            // 2 and episode 5 give "B", a space, the season-2 text, a space, then
                            // the episode-5 text.
                            packageTitle = packageTitle +  " " + itemView.getContext().getString(R.string.keep_watching_season, itemData.getSeasonNum());
                        }
                        packageTitle = packageTitle + " " + itemView.getContext().getString(R.string.keep_watching_episode, itemData.getEpisodeNum());
                        mTvTitle.setText(packageTitle);
                    } else {
                        mTvTitle.setText(itemData.getTitle());
                    }
                }
                // The bookmark is divided by 60 before the duration; for example, bookmark 1800
                // and duration 60 give 30 / 60 * 100 = 50, and the int cast truncates 49.9 to 49.
                // With float division, a zero duration gives NaN, cast to 0, when the bookmark is
                // zero, and Infinity, cast to Integer.MAX_VALUE, otherwise.
                float bookmarkInMinutes = ((float) itemData.getBookmarkPosition()) / 60;
                float progress = (bookmarkInMinutes / itemData.getDuration()) * 100;
                mPlayProgressBar.setPercentage((int)progress);
                mPlayIcon.setVisibility(View.VISIBLE);
            }else{
                mTvTitle.setText(itemData.getTitle());
            }
            // Sizing and artwork follow the item's parent template, which may differ from the
            // holder's mTemplate used above.
            String template = itemData.getParentTemplate();
            String imageUrl = "";
            String logoImageUrl = "";
            mIvMain.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);
            // Portrait and portrait-list items use portrait artwork and the portrait logo overlay
            // at the portrait size.
            if(FragmentDataTemplates.PORTRAIT.getTemplate().equals(template)
                    || FragmentDataTemplates.PORTRAIT_LIST.getTemplate().equals(template)){
                mTvSubtitle.setMaxWidth(ImageSize.CATEGORY_PORTRAIT_IMAGE_WIDTH_PX);
                mIvMain.setImageSize(ImageSize.CATEGORY_PORTRAIT_IMAGE_WIDTH_PX, ImageSize.CATEGORY_PORTRAIT_IMAGE_HEIGHT_PX);
                mLogoOverlay.setImageSize(ImageSize.CATEGORY_PORTRAIT_IMAGE_WIDTH_PX, ImageSize.CATEGORY_PORTRAIT_IMAGE_HEIGHT_PX);
                imageUrl = itemData.getPortraitImage();
                logoImageUrl = itemData.getLibraryLogoOverlayPortrait();
            }else if(FragmentDataTemplates.LINK_LIST_ITEM.getTemplate().equals(template)){
                mTvSubtitle.setMaxWidth(ImageSize.CATEGORY_LINK_ITEM_IMAGE_WIDTH_PX);
                mIvMain.setImageSize(ImageSize.CATEGORY_LINK_ITEM_IMAGE_WIDTH_PX, ImageSize.CATEGORY_LINK_ITEM_IMAGE_HEIGHT_PX);
                mLogoOverlay.setImageSize(ImageSize.CATEGORY_LINK_ITEM_IMAGE_WIDTH_PX, ImageSize.CATEGORY_LINK_ITEM_IMAGE_HEIGHT_PX);
                imageUrl = itemData.getLandscapeImage();
                logoImageUrl = "";
            } else if(FragmentDataTemplates.KEEP_WATCHING_LIST.getTemplate().equals(template)) {
                mIvMain.setImageSize(ImageSize.CATEGORY_LANDSCAPE_IMAGE_WIDTH_PX, ImageSize.CATEGORY_LANDSCAPE_IMAGE_HEIGHT_PX);
                mLogoOverlay.setImageSize(ImageSize.CATEGORY_LANDSCAPE_IMAGE_WIDTH_PX, ImageSize.CATEGORY_LANDSCAPE_IMAGE_HEIGHT_PX);
                imageUrl = itemData.getLandscapeImage();
                logoImageUrl = itemData.getLibraryLogoOverlayLandscape();
            }else if(FragmentDataTemplates.MY_RENTED_LIST.getTemplate().equals(template)){
                mTvSubtitle.setMaxWidth(ImageSize.CATEGORY_LANDSCAPE_IMAGE_WIDTH_PX);
                mIvMain.setImageSize(ImageSize.CATEGORY_LANDSCAPE_IMAGE_WIDTH_PX, ImageSize.CATEGORY_LANDSCAPE_IMAGE_HEIGHT_PX);
                mLogoOverlay.setImageSize(ImageSize.CATEGORY_LANDSCAPE_IMAGE_WIDTH_PX, ImageSize.CATEGORY_LANDSCAPE_IMAGE_HEIGHT_PX);
                imageUrl = itemData.getLandscapeImage();
                logoImageUrl = itemData.getLibraryLogoOverlayLandscape();
            }else{
                mTvSubtitle.setMaxWidth(ImageSize.CATEGORY_LANDSCAPE_IMAGE_WIDTH_PX);
                mIvMain.setImageSize(ImageSize.CATEGORY_LANDSCAPE_IMAGE_WIDTH_PX, ImageSize.CATEGORY_LANDSCAPE_IMAGE_HEIGHT_PX);
                mLogoOverlay.setImageSize(ImageSize.CATEGORY_LANDSCAPE_IMAGE_WIDTH_PX, ImageSize.CATEGORY_LANDSCAPE_IMAGE_HEIGHT_PX);
                imageUrl = itemData.getLandscapeImage();
                logoImageUrl = itemData.getLibraryLogoOverlayLandscape();
            }

            // getStaticImageUrl expands the path chosen by the template. If that path is empty,
            // the item's generic image is loaded as given; if both are empty, nothing is loaded.
            if(!TextUtils.isEmpty(imageUrl)){
                GlideUtils.loadWithDyanmic(itemView.getContext(), GlideUtils.getStaticImageUrl(imageUrl), mIvMain, getTemplate());
            }else if(!TextUtils.isEmpty(itemData.getImage())){
                GlideUtils.loadWithDyanmic(itemView.getContext(), itemData.getImage(), mIvMain, getTemplate());
            }

            // An empty overlay path hides the view, so a reused card does not keep an earlier
            // logo.
            if(!TextUtils.isEmpty(logoImageUrl)){
                mLogoOverlay.setVisibility(View.VISIBLE);
                GlideUtils.loadWithNoFallbackImage(itemView.getContext(), GlideUtils.getStaticImageUrl(logoImageUrl), mLogoOverlay);
            }else{
                mLogoOverlay.setVisibility(View.GONE);
            }

            // Live and upcoming sports items that have a league name show the library and league
            // joined by " | "; all other items show only the library name.
            if ((FragmentDataTypes.SPORTSLIVE.getType().equals(itemData.getRailType())
                    || FragmentDataTypes.SPORTSCOMINGUP.getType().equals(itemData.getRailType()))
                    && !StringUtils.isEmpty(itemData.getLeagueName())) {
                String displaySubtitle = itemData.getLibraryDisplayName() + " | " +itemData.getLeagueName();
                mTvSubtitle.setText(displaySubtitle);
            } else {
                String libraryDisplayName = itemData.getLibraryDisplayName();
                mTvSubtitle.setText(libraryDisplayName);
            }

            // The expiry date text is written only when the holder's template is the rented
            // view-all template.
            if(FragmentDataTemplates.MY_RENTED_VIEW_ALL.getTemplate().equals(mTemplate)){
                mTvExpiryDate.setText(itemData.getExpiryDateString());
            }

            ThemeUtils.Theme theme = ThemeUtils.Theme.convertStringToEnum(itemData.getTheme());
            // Subscribed items get the theme's tick on the subtitle; for other items every
            // compound drawable is cleared, so a reused card loses its tick.
            if(itemData.isSubscribed()){
                ThemeUtils.setTickDrawableByTheme(theme, mTvSubtitle);
            }else{
                mTvSubtitle.setCompoundDrawables(null,null,null,null);
            }
            // Title and subtitle share one colour, normal or dimmed according to isNotDimmed.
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
            // the shared corner radius; the 1 px padding on each side keeps the image from
            // painting over the stroke.
            gd.setCornerRadius(DisplayUtils.mRoundRadius);
            gd.setStroke(1, ThemeUtils.getPosterBorderColorByTheme(theme));
            mIvMain.getImageView().setBackground(gd);
            mIvMain.getImageView().setPadding(1, 1, 1, 1);


        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden delete control takes up no space.
     */
    public void setDeleteIconVisible(boolean visible) {
        mLlDeleteIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
