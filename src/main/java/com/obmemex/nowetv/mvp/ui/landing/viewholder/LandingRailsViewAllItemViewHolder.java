/*
 * Binds the trailing "view all" tile of a rail and sizes its image card like the rail's other
 * tiles. The parent rail's template is fixed at construction. It is written onto each bound item
 * and also chooses the size.
 */
package com.obmemex.nowetv.mvp.ui.landing.viewholder;

import android.view.View;

import butterknife.BindView;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BaseViewHolder;
import com.obmemex.nowetv.constants.FragmentDataTemplates;
import com.obmemex.nowetv.constants.ImageSize;
import com.obmemex.nowetv.mvp.model.network.response.ItemData;
import com.obmemex.nowetv.widget.CustomImageCardView;

public class LandingRailsViewAllItemViewHolder extends BaseViewHolder<ItemData> {
    @BindView(R.id.iv_common_anim_recycle_item)
    CustomImageCardView mIvMain;
    /**
     * Template of the rail that owns this tile, not of the tile itself.
     */
    private final String mParentTemplate;

    public LandingRailsViewAllItemViewHolder(View itemView, String parentTemplate) {
        super(itemView);
        mParentTemplate = parentTemplate;
    }

    @Override
    public void onBindHolder(ItemData data, int position) {
        // The parent template is stored on the item before the base bind runs. A null item fails
        // here because it is dereferenced.
        data.setParentTemplate(mParentTemplate);
        super.onBindHolder(data, position);

        // Check if it's portrait list
        if (FragmentDataTemplates.PORTRAIT_LIST.getTemplate().equals(mParentTemplate)) {
            // Portrait, link and Keep Watching rails each get their own size, while My Rented,
            // category lists and anything else use the landscape size.
            mIvMain.setImageSize(ImageSize.PORTRAIT_ITEM_IMAGE_WIDTH_PX, ImageSize.PORTRAIT_ITEM_IMAGE_HEIGHT_PX);
        } else if (FragmentDataTemplates.LINK_LIST_ITEM.getTemplate().equals(mParentTemplate)) {
            mIvMain.setImageSize(ImageSize.LINK_ITEM_IMAGE_WIDTH_PX, ImageSize.LINK_ITEM_IMAGE_HEIGHT_PX);
        } else if (FragmentDataTemplates.KEEP_WATCHING_LIST.getTemplate().equals(mParentTemplate)) {
            mIvMain.setImageSize(ImageSize.KEEP_WATCHING_IMAGE_WIDTH_PX, ImageSize.KEEP_WATCHING_IMAGE_HEIGHT_PX);
        } else if (FragmentDataTemplates.MY_RENTED_LIST.getTemplate().equals(mParentTemplate)) {
            mIvMain.setImageSize(ImageSize.LANDSCAPE_ITEM_IMAGE_WIDTH_PX, ImageSize.LANDSCAPE_ITEM_IMAGE_HEIGHT_PX);
        } else if (FragmentDataTemplates.CATEGORY_CAT_LIST.getTemplate().equals(mParentTemplate)) {
            mIvMain.setImageSize(ImageSize.LANDSCAPE_ITEM_IMAGE_WIDTH_PX, ImageSize.LANDSCAPE_ITEM_IMAGE_HEIGHT_PX);
        } else {
            mIvMain.setImageSize(ImageSize.LANDSCAPE_ITEM_IMAGE_WIDTH_PX, ImageSize.LANDSCAPE_ITEM_IMAGE_HEIGHT_PX);
        }
    }
}
