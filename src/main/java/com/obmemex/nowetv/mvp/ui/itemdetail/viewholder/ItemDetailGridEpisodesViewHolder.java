/*
 * Shows one episode tile: the landscape cover with a themed, rounded one-pixel border, the episode
 * number and title, a progress bar derived from the bookmark, and a badge shown only for free
 * episodes. Null data leaves the whole tile as it was.
 */
package com.obmemex.nowetv.mvp.ui.itemdetail.viewholder;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BaseViewHolder;
import com.obmemex.nowetv.constants.ImageSize;
import com.obmemex.nowetv.mvp.model.network.response.ItemDetail;
import com.obmemex.nowetv.utils.DisplayUtils;
import com.obmemex.nowetv.utils.GlideUtils;
import com.obmemex.nowetv.utils.ThemeUtils;
import com.obmemex.nowetv.widget.CustomImageCardView;
import com.obmemex.nowetv.widget.CustomPlayProgressBar;

public class ItemDetailGridEpisodesViewHolder extends BaseViewHolder<ItemDetail> {

    @BindView(R.id.iv_common_anim_recycle_item)
    CustomImageCardView mIvCover;

    @BindView(R.id.tv_episode_number)
    TextView mEpisodeNumber;

    @BindView(R.id.tv_episode_title)
    TextView mEpisodeTitle;

    @BindView(R.id.play_progress_bar)
    CustomPlayProgressBar mPlayProgressBar;

    @BindView(R.id.tv_item_detail_grid_episodes_recycle_item_badge)
    TextView mBadge;

    public ItemDetailGridEpisodesViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindHolder(ItemDetail data, int position) {
        super.onBindHolder(data, position);
        if (data != null) {
            mIvCover.setImageSize(ImageSize.ITEM_DETAIL_EPISODE_GRID_IMAGE_WIDTH, ImageSize.ITEM_DETAIL_EPISODE_GRID_IMAGE_HEIGHT);
            GlideUtils.load(itemView.getContext(), GlideUtils.getStaticImageUrl(data.getLandscapeImage2()), mIvCover);
            // An episode number of 0 leaves the previous text in place.
            if (data.getEpisodeNu() != 0) mEpisodeNumber.setText(String.valueOf(data.getEpisodeNu()));
            mEpisodeTitle.setText(data.getEpisodeTitle());
            // Progress stays 0 when there is no bookmark. Otherwise it is bookmark / 60 / duration
            // * 100, so a bookmark of 1800 with a duration of 60 gives 50.
            float percentage = 0.00F;

            if (data.getBookmarkPosition() != 0) {
                float bookmarkInMinutes = data.getBookmarkPosition() / 60.00F;
                percentage = bookmarkInMinutes / data.getDuration() * 100;
            }

            // The cast drops the fraction, so 49.9 shows as 49.
            mPlayProgressBar.setPercentage((int) percentage);

            // The comparison ignores case and a null payment type does not match; the badge is
            // hidden for any episode that is not free.
            if ("FREE".equalsIgnoreCase(data.getPaymentType())) {
                mBadge.setText(R.string.item_detail_free_episode_badge_text);
                mBadge.setVisibility(View.VISIBLE);
            } else {
                mBadge.setVisibility(View.GONE);
            }

            ThemeUtils.Theme theme = ThemeUtils.getThemeForDetailPage(data.getLibId());
            // A fresh drawable is built on each bind, with the corner radius from DisplayUtils and
            // a one-pixel stroke in the theme's border color.
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(DisplayUtils.mRoundRadius);
            background.setStroke(1, ThemeUtils.getPosterBorderColorByTheme(theme));
            mIvCover.getImageView().setBackground(background);
            // The one-pixel padding on every side keeps the image from covering the stroke drawn
            // by the background.
            mIvCover.getImageView().setPadding(1, 1, 1, 1);
        }

    }
}
