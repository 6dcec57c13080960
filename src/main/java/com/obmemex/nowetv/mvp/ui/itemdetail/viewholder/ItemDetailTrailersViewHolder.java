/*
 * Shows one trailer tile: the title, a landscape image sized for trailers and loaded with the
 * holder's template, and a theme-based title color. The subtitle view is hidden on every bind.
 */
package com.obmemex.nowetv.mvp.ui.itemdetail.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BaseViewHolder;
import com.obmemex.nowetv.constants.ImageSize;
import com.obmemex.nowetv.mvp.model.network.response.ItemDetail;
import com.obmemex.nowetv.utils.GlideUtils;
import com.obmemex.nowetv.utils.ThemeUtils;
import com.obmemex.nowetv.widget.CustomImageCardView;

public class ItemDetailTrailersViewHolder extends BaseViewHolder<ItemDetail> {

    @BindView(R.id.tv_category_product_list_recycle_item_title)
    TextView mTvTitle;

    @BindView(R.id.tv_landing_rails_portrait_recycle_item_subtitle)
    TextView mTvSubTitle;

    @BindView(R.id.iv_common_anim_recycle_item)
    CustomImageCardView mIvMain;

    public ItemDetailTrailersViewHolder(View itemView) {
        super(itemView);
    }

    public ItemDetailTrailersViewHolder(View itemView, String template) {
        super(itemView, template);
    }

    @Override
    public void onBindHolder(ItemDetail data, int position) {
        super.onBindHolder(data, position);
        mTvTitle.setText(data.getTitle());
        mTvSubTitle.setVisibility(View.GONE);
        mIvMain.setImageSize(ImageSize.TRAILERS_ITEM_IMAGE_WIDTH_PX, ImageSize.TRAILERS_ITEM_IMAGE_HEIGHT_PX);

        // Relative image paths are served from the image host
        String landscapeImageUrl2 = data.getLandscapeImage2();
        // A path that does not start with http gets the image host prepended. A full URL passes
        // through unchanged.
        if (landscapeImageUrl2 != null && !landscapeImageUrl2.startsWith("http")) {
            landscapeImageUrl2 = "https://images.media.example" + landscapeImageUrl2;
        }

        // With no image path no load starts, so a reused holder keeps its previous image.
        if (landscapeImageUrl2 != null) {
            GlideUtils.loadWithDyanmic(itemView.getContext(), landscapeImageUrl2, mIvMain, getTemplate());
        }

        ThemeUtils.Theme theme = ThemeUtils.getThemeForDetailPage(data.getLibId());
        // Only the two listed themes recolor the title; any other theme keeps the last color set.
        switch (theme) {
            case VIU:
                mTvTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.viu_theme_text_color));
                break;
            case HBO:
                mTvTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.hbo_theme_text_color));
                break;
            default:
                break;
        }
    }
}
