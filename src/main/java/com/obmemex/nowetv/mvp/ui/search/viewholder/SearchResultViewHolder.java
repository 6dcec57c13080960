/*
 * Fills one search result card from a VODSearchResponse.Data, with the template given at
 * construction choosing the layout. Binding sets the title and subtitle, sizes the image views,
 * picks the portrait or landscape image for the template and loads it through GlideUtils. It then
 * shows live status for soccer items and sets the tick and text colors from the subscription and
 * dimming flags. It can also focus the card at position 0.
 */
package com.obmemex.nowetv.mvp.ui.search.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BaseDataViewHolder;
import com.obmemex.nowetv.constants.FragmentDataTemplates;
import com.obmemex.nowetv.constants.ImageSize;
import com.obmemex.nowetv.mvp.model.network.response.VODSearchResponse;
import com.obmemex.nowetv.utils.GlideUtils;
import com.obmemex.nowetv.utils.StringUtils;
import com.obmemex.nowetv.utils.ThemeUtils;
import com.obmemex.nowetv.widget.CustomImageCardView;
import com.obmemex.nowetv.widget.CustomTextView;

public class SearchResultViewHolder extends BaseDataViewHolder<VODSearchResponse.Data> {
    @BindView(R.id.tv_landing_rails_portrait_recycle_item_title)
    TextView mTvTitle;

    @BindView(R.id.tv_landing_rails_portrait_recycle_item_subtitle)
    TextView mTvSubTitle;

    @BindView(R.id.iv_common_anim_recycle_item)
    CustomImageCardView mIvMain;

    @BindView(R.id.iv_logo_overlay)
    CustomImageCardView mLogoOverlay;

    @BindView(R.id.play_icon)
    ImageView mPlayIcon;

    @BindView(R.id.tv_landing_rails_portrait_recycle_item_badge)
    CustomTextView mBadge;

    /**
     * True for holders that should take focus when position 0 is bound; rail adapters pass false.
     */
    private boolean mRequestFocus;

    public SearchResultViewHolder(View itemView, String template, boolean requestFocus) {
        super(itemView, template);
        this.mRequestFocus = requestFocus;
    }

    @Override
    public void onBindHolder(VODSearchResponse.Data data, int position) {
        super.onBindHolder(data, position);
        // A null item leaves the card as it was, without clearing any view.
        if (data != null) {
            mTvTitle.setText(data.getBrandName());
            // Soccer items with a league name get a combined subtitle: library display name A and
            // league B give "A | B". Every other case shows only the library display name.
            if (FragmentDataTemplates.SEARCH_RESULT_SOCCER.getTemplate().equals(mTemplate) && !StringUtils.isEmpty(data.getLeagueName())) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(data.getLibraryDisplayName());
                buffer.append(" | ").append(data.getLeagueName());
                mTvSubTitle.setText(buffer.toString());
            } else {
                mTvSubTitle.setText(data.getLibraryDisplayName());
            }

            // Starts empty, so a template that matches none of the three branches still passes the
            // null check below and sends an empty string to Glide.
            String imgUrl = "";
            // Movies use the portrait size and image, while series and soccer use landscape. The
            // subtitle width is capped at the image width so the text does not run past the card.
            if (FragmentDataTemplates.SEARCH_RESULT_MOVIE.getTemplate().equals(mTemplate)) {
                mIvMain.setImageSize(ImageSize.PORTRAIT_ITEM_IMAGE_WIDTH_PX, ImageSize.PORTRAIT_ITEM_IMAGE_HEIGHT_PX);
                mLogoOverlay.setImageSize(ImageSize.PORTRAIT_ITEM_IMAGE_WIDTH_PX, ImageSize.PORTRAIT_ITEM_IMAGE_HEIGHT_PX);
                mTvSubTitle.setMaxWidth(ImageSize.PORTRAIT_ITEM_IMAGE_WIDTH_PX);
                imgUrl = data.getPortraitImage();
                // Paths that do not start with http, a test that also matches https, are treated
                // as relative and get the fixed image host prefix; a null path stays null.
                if (imgUrl != null && !imgUrl.startsWith("http")) {
                    imgUrl = "https://images.media.example" + imgUrl;
                }
            } else if (FragmentDataTemplates.SEARCH_RESULT_SERIES.getTemplate().equals(mTemplate)) {
                mIvMain.setImageSize(ImageSize.LANDSCAPE_ITEM_IMAGE_WIDTH_PX, ImageSize.LANDSCAPE_ITEM_IMAGE_HEIGHT_PX);
                mLogoOverlay.setImageSize(ImageSize.LANDSCAPE_ITEM_IMAGE_WIDTH_PX, ImageSize.LANDSCAPE_ITEM_IMAGE_HEIGHT_PX);
                mTvSubTitle.setMaxWidth(ImageSize.LANDSCAPE_ITEM_IMAGE_WIDTH_PX);
                imgUrl = data.getLandscapeImage();
                if (imgUrl != null && !imgUrl.startsWith("http")) {
                    imgUrl = "https://images.media.example" + imgUrl;
                }
            } else if (FragmentDataTemplates.SEARCH_RESULT_SOCCER.getTemplate().equals(mTemplate)) {
                mIvMain.setImageSize(ImageSize.LANDSCAPE_ITEM_IMAGE_WIDTH_PX, ImageSize.LANDSCAPE_ITEM_IMAGE_HEIGHT_PX);
                mLogoOverlay.setImageSize(ImageSize.LANDSCAPE_ITEM_IMAGE_WIDTH_PX, ImageSize.LANDSCAPE_ITEM_IMAGE_HEIGHT_PX);
                mTvSubTitle.setMaxWidth(ImageSize.LANDSCAPE_ITEM_IMAGE_WIDTH_PX);
                imgUrl = data.getLandscapeImage();
                if (imgUrl != null && !imgUrl.startsWith("http")) {
                    imgUrl = "https://images.media.example" + imgUrl;
                }
            }

            // A null image path from the data skips loading, so the image view keeps whatever it
            // showed before.
            if (imgUrl != null) {
                GlideUtils.loadWithDyanmic(itemView.getContext(), imgUrl, mIvMain, getTemplate());
            }

            // handle soccer live status
            mPlayIcon.setVisibility(View.GONE);
            mBadge.setVisibility(View.GONE);
            if (FragmentDataTemplates.SEARCH_RESULT_SOCCER.getTemplate().equals(mTemplate)) {
                // The play icon and badge start hidden and only the live case shows them.
                if ("Y".equalsIgnoreCase(data.getIsLive())) {
                    mPlayIcon.setVisibility(data.isSubscribed() ? View.VISIBLE : View.GONE);
                    mBadge.setText(R.string.live);
                    mBadge.setVisibility(View.VISIBLE);
                }
            }

            // update text color with theme
            ThemeUtils.Theme theme = ThemeUtils.Theme.NORMAL;

            // The tick drawable is added for subscribed items and cleared otherwise, so a recycled
            // holder does not keep a tick from an earlier subscribed item.
            if (data.isSubscribed()) {
                ThemeUtils.setTickDrawableByTheme(theme, mTvSubTitle);
            } else {
                mTvSubTitle.setCompoundDrawables(null, null, null, null);
            }

            // Dimmed items get the dim text color on both title and subtitle. Both branches set
            // the colors on every bind, so a recycled card does not keep the other state.
            if (data.isNotDimmed()) {
                mTvTitle.setTextColor(ThemeUtils.getTextColorByTheme(theme));
                mTvSubTitle.setTextColor(ThemeUtils.getTextColorByTheme(theme));
            } else {
                mTvTitle.setTextColor(ThemeUtils.getDimTextColorByTheme(theme));
                mTvSubTitle.setTextColor(ThemeUtils.getDimTextColorByTheme(theme));
            }


            String stickerIcon = "";

            //Load sticker
            if (!TextUtils.isEmpty(stickerIcon)) {
                mLogoOverlay.setVisibility(View.VISIBLE);
                GlideUtils.loadWithNoFallbackImage(itemView.getContext(), GlideUtils.getStaticImageUrl(stickerIcon), mLogoOverlay);
            } else {
                mLogoOverlay.setVisibility(View.GONE);
            }

            // Only the first card asks for focus, and it does so each time position 0 is bound,
            // not only the first time.
            if (mRequestFocus && position == 0) {
                itemView.requestFocus();
            }

        }
    }
}
