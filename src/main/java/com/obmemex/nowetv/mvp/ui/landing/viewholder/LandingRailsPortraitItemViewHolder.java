/*
 * Binds one content item into a rail tile made of a main poster card, a title and subtitle, a logo
 * overlay, a live badge, a play icon and a watch-progress bar. onBindHolder runs after the base
 * bind in a fixed order. It sets the text by template and rail type, then the tile size and
 * overlay by template, then the main image, and finally the theme-driven tick, text colors and
 * poster border. The holder's template chooses most branches, while the item's rail type only
 * drives the badge, the play icon and the sports subtitle. Many views are set in both branches of
 * their check so a recycled holder does not keep an earlier item's state.
 */
package com.obmemex.nowetv.mvp.ui.landing.viewholder;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BaseDataViewHolder;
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
import com.obmemex.nowetv.widget.CustomTextView;

public class LandingRailsPortraitItemViewHolder extends BaseDataViewHolder<ItemData> {
    /**
     * View fields are filled by LandingRailsPortraitItemViewHolder_ViewBinding from the matching
     * IDs. The inner ImageView of mIvMain receives the scale type, background and padding at the
     * end of each bind.
     */
    @BindView(R.id.iv_common_anim_recycle_item)
    CustomImageCardView mIvMain;
    @BindView(R.id.tv_landing_rails_portrait_recycle_item_title)
    TextView mTvTitle;
    @BindView(R.id.tv_landing_rails_portrait_recycle_item_subtitle)
    TextView mTvSubTitle;
    @BindView(R.id.play_progress_bar)
    CustomPlayProgressBar mPlayProgressBar;
    @BindView(R.id.play_icon)
    ImageView mPlayIcon;

    @BindView(R.id.iv_logo_overlay)
    CustomImageCardView mLogoOverlay;

    @BindView(R.id.tv_landing_rails_portrait_recycle_item_badge)
    CustomTextView mBadge;
    private View mLastFocusedView;

    private boolean mIsDown = true;

    public LandingRailsPortraitItemViewHolder(View itemView, String strTemplate) {
        super(itemView, strTemplate);
    }

    @Override
    public void onBindHolder(ItemData data, int position) {
        super.onBindHolder(data, position);
        // A null item leaves every view exactly as the previous bind left it.
        if (data != null) {

            if (FragmentDataTemplates.KEEP_WATCHING_LIST.getTemplate().equals(mTemplate)) {
                // Sports entries in Keep Watching show the episode title as is. The comparison
                // ignores case, and a null sport flag falls through to the non-sport branch.
                if ("Y".equalsIgnoreCase(data.getIsSport())) {
                    mTvTitle.setText(data.getEpisodeTitle());
                } else {
                    // Non-sport entries with an episode number build "<brand> <season text>
                    // <episode text>" from string resources, and drop the season part when the
                    // season number is 0. An episode number of 0 falls back to the plain title.
                    if (data.getEpisodeNum() != 0) {
                        String seriesName = data.getBrandName();
                        if (data.getSeasonNum() != 0) {
                            seriesName += " " + itemView.getContext().getString(R.string.keep_watching_season, data.getSeasonNum());
                        }
                        seriesName += " " + itemView.getContext().getString(R.string.keep_watching_episode, data.getEpisodeNum());
                        mTvTitle.setText(seriesName);
                    } else {
                        mTvTitle.setText(data.getTitle());
                    }
                }
                // The int cast truncates the percentage. For example, a bookmark of 1800 with a
                // duration of 60 gives 1800 / 60 = 30, then 30 / 60 = 0.5, so the bar is set to
                // 50.
                float percent = ((float) data.getBookmarkPosition() / 60F / data.getDuration()) * 100;
                mPlayProgressBar.setPercentage((int) percent);
                // Every Keep Watching item shows the play icon here, but the live-rail check below
                // can override it either way.
                mPlayIcon.setVisibility(View.VISIBLE);
            } else {
                mTvTitle.setText(data.getTitle());
            }

            // Badge and play icon are shown for live sports rails and hidden again for other rail
            // types, so a recycled holder does not keep a previous live badge.
            if (FragmentDataTypes.SPORTSLIVE.getType().equals(data.getRailType())) {
                // Live rails show the play icon only for subscribed items, whatever the template
                // set above.
                mPlayIcon.setVisibility(data.isSubscribed() ? View.VISIBLE : View.GONE);
                mBadge.setText(R.string.live);
                mBadge.setVisibility(View.VISIBLE);
            } else {
                mBadge.setVisibility(View.GONE);
                // Outside Keep Watching the icon is hidden; inside it the icon keeps the
                // visibility set above.
                if (!FragmentDataTemplates.KEEP_WATCHING_LIST.getTemplate().equals(mTemplate)) {
                    mPlayIcon.setVisibility(View.GONE);
                }
            }

            // Live and upcoming sports rails show "<library> | <league>" when a league name is
            // present. All other cases show only the library display name.
            if (FragmentDataTypes.SPORTSLIVE.getType().equals(data.getRailType()) || FragmentDataTypes.SPORTSCOMINGUP.getType().equals(data.getRailType())) {
                if (!StringUtils.isEmpty(data.getLeagueName())) {
                    String displayName = data.getLibraryDisplayName() + " | " + data.getLeagueName();
                    mTvSubTitle.setText(displayName);
                }else{
                    mTvSubTitle.setText(data.getLibraryDisplayName());
                }
            }else{
                mTvSubTitle.setText(data.getLibraryDisplayName());
            }

            // FIT_XY stretches the poster to the size set below, ignoring its aspect ratio.
            mIvMain.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);

            // overlayImg stays empty unless a template branch supplies a logo, and an empty value
            // hides the overlay further down.
            String overlayImg = "";

            // Check if it's portrait list
            if (FragmentDataTemplates.PORTRAIT_LIST.getTemplate().equals(mTemplate)) {
                // Each template branch caps the subtitle width at the tile width so a long
                // subtitle cannot grow wider than the image, then sizes the poster and overlay to
                // match.
                mTvSubTitle.setMaxWidth(ImageSize.PORTRAIT_ITEM_IMAGE_WIDTH_PX);
                mIvMain.setImageSize(ImageSize.PORTRAIT_ITEM_IMAGE_WIDTH_PX, ImageSize.PORTRAIT_ITEM_IMAGE_HEIGHT_PX);
                mLogoOverlay.setImageSize(ImageSize.PORTRAIT_ITEM_IMAGE_WIDTH_PX, ImageSize.PORTRAIT_ITEM_IMAGE_HEIGHT_PX);

                overlayImg = data.getLibraryLogoOverlayPortrait();

                // Check if it's link list item
            } else if (FragmentDataTemplates.LINK_LIST_ITEM.getTemplate().equals(mTemplate)) {
                mTvSubTitle.setMaxWidth(ImageSize.LINK_ITEM_IMAGE_WIDTH_PX);
                mIvMain.setImageSize(ImageSize.LINK_ITEM_IMAGE_WIDTH_PX, ImageSize.LINK_ITEM_IMAGE_HEIGHT_PX);
                // Link tiles show only the image: title and subtitle are hidden, the overlay is
                // not resized, and the cleared overlayImg hides the overlay below.
                mTvTitle.setVisibility(View.GONE);
                mTvSubTitle.setVisibility(View.GONE);
                overlayImg = "";
                // Check if it's keep watching
            } else if (FragmentDataTemplates.KEEP_WATCHING_LIST.getTemplate().equals(mTemplate)) {
                mTvSubTitle.setMaxWidth(ImageSize.KEEP_WATCHING_IMAGE_WIDTH_PX);
                mIvMain.setImageSize(ImageSize.KEEP_WATCHING_IMAGE_WIDTH_PX, ImageSize.KEEP_WATCHING_IMAGE_HEIGHT_PX);
                mLogoOverlay.setImageSize(ImageSize.KEEP_WATCHING_IMAGE_WIDTH_PX, ImageSize.KEEP_WATCHING_IMAGE_HEIGHT_PX);

                // Keep Watching has its own image size but uses the landscape overlay logo.
                overlayImg = data.getLibraryLogoOverlayLandscape();
                // Check if it's my rented
            } else if (FragmentDataTemplates.MY_RENTED_LIST.getTemplate().equals(mTemplate)) {
                // My Rented gets the same landscape size and overlay as the default branch.
                mTvSubTitle.setMaxWidth(ImageSize.LANDSCAPE_ITEM_IMAGE_WIDTH_PX);
                mIvMain.setImageSize(ImageSize.LANDSCAPE_ITEM_IMAGE_WIDTH_PX, ImageSize.LANDSCAPE_ITEM_IMAGE_HEIGHT_PX);
                mLogoOverlay.setImageSize(ImageSize.LANDSCAPE_ITEM_IMAGE_WIDTH_PX, ImageSize.LANDSCAPE_ITEM_IMAGE_HEIGHT_PX);
                overlayImg = data.getLibraryLogoOverlayLandscape();
            } else {
                mTvSubTitle.setMaxWidth(ImageSize.LANDSCAPE_ITEM_IMAGE_WIDTH_PX);
                mIvMain.setImageSize(ImageSize.LANDSCAPE_ITEM_IMAGE_WIDTH_PX, ImageSize.LANDSCAPE_ITEM_IMAGE_HEIGHT_PX);
                mLogoOverlay.setImageSize(ImageSize.LANDSCAPE_ITEM_IMAGE_WIDTH_PX, ImageSize.LANDSCAPE_ITEM_IMAGE_HEIGHT_PX);
                overlayImg = data.getLibraryLogoOverlayLandscape();
            }


            // Display overlay if has
            if (!TextUtils.isEmpty(overlayImg)) {
                // The overlay URL is built by GlideUtils.getStaticImageUrl and loaded with no
                // fallback image. When there is no overlay the view is hidden instead, so a
                // recycled tile does not keep an old logo.
                mLogoOverlay.setVisibility(View.VISIBLE);

                GlideUtils.loadWithNoFallbackImage(itemView.getContext(), GlideUtils.getStaticImageUrl(overlayImg), mLogoOverlay);
            } else {
                mLogoOverlay.setVisibility(View.GONE);
            }

            // Pick the main image and prefix relative paths with the image host
            String strLandscapeImage = null;
            // Keep Watching, My List and My Rented use the landscape image under the image host's
            // root, while every other template uses getImage() under the host's shares folder. A
            // value already starting with "http" is used unchanged.
            if (FragmentDataTemplates.KEEP_WATCHING_LIST.getTemplate().equals(mTemplate) || FragmentDataTemplates.MY_LIST_LIST.getTemplate().equals(mTemplate)) {
                // if it's keep watching or my list, load landscape image
                strLandscapeImage = data.getLandscapeImage();
                if (strLandscapeImage != null && !strLandscapeImage.startsWith("http")) {
                    strLandscapeImage = "https://images.cdn.example" + strLandscapeImage;
                }
            } else if(FragmentDataTemplates.MY_RENTED_LIST.getTemplate().equals(mTemplate)){
                strLandscapeImage = data.getLandscapeImage();
                if (strLandscapeImage != null && !strLandscapeImage.startsWith("http")) {
                    strLandscapeImage =  "https://images.cdn.example" + strLandscapeImage;
                }
            } else {
                strLandscapeImage = data.getImage();
                if (strLandscapeImage != null && !strLandscapeImage.startsWith("http")) {
                    strLandscapeImage = "https://images.cdn.example/shares/" + strLandscapeImage;
                }
            }
            // A null image path skips the load entirely.
            if (strLandscapeImage != null) {
                GlideUtils.loadWithDyanmic(itemView.getContext(), strLandscapeImage, mIvMain, getTemplate());
            }

            // The item's theme string picks the tick icon, text colors and border color used by
            // the rest of the bind.
            ThemeUtils.Theme theme = ThemeUtils.Theme.convertStringToEnum(data.getTheme());
            if (data.isSubscribed()) {
                ThemeUtils.setTickDrawableByTheme(theme, mTvSubTitle);
            } else {
                // Unsubscribed items clear every compound drawable so a tick set for an earlier
                // item does not remain.
                mTvSubTitle.setCompoundDrawables(null, null, null, null);
            }

            if (data.isNotDimmed()) {
                mTvTitle.setTextColor(ThemeUtils.getTextColorByTheme(theme));
                mTvSubTitle.setTextColor(ThemeUtils.getTextColorByTheme(theme));
            } else {
                // Dimmed items use the theme's dim text color on both the title and the subtitle.
                mTvTitle.setTextColor(ThemeUtils.getDimTextColorByTheme(theme));
                mTvSubTitle.setTextColor(ThemeUtils.getDimTextColorByTheme(theme));
            }

            // A new rounded background with a 1-pixel border in the theme's poster border color is
            // built on each bind. The 1-pixel padding insets the image so that the border stays
            // visible around it.
            GradientDrawable shapeDrawable = new GradientDrawable();
            shapeDrawable.setCornerRadius(DisplayUtils.mRoundRadius);
            shapeDrawable.setStroke(1, ThemeUtils.getPosterBorderColorByTheme(theme));

            mIvMain.getImageView().setBackground(shapeDrawable);
            mIvMain.getImageView().setPadding(1, 1, 1, 1);

        }
    }
}
