/*
 * Connects the title, subtitle and image views of the trailer holder to its layout, and clears
 * them again in unbind.
 */
package com.obmemex.nowetv.mvp.ui.itemdetail.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.widget.CustomImageCardView;

public class ItemDetailTrailersViewHolder_ViewBinding implements Unbinder {
    private ItemDetailTrailersViewHolder target;

    /**
     * Views are found by id in source and cast to their types. A missing view throws with the
     * field name.
     */
    public ItemDetailTrailersViewHolder_ViewBinding(ItemDetailTrailersViewHolder target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_category_product_list_recycle_item_title, "field 'mTvTitle'", TextView.class);
        target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_landing_rails_portrait_recycle_item_subtitle, "field 'mTvSubTitle'", TextView.class);
        target.mIvMain = Utils.findRequiredViewAsType(source, R.id.iv_common_anim_recycle_item, "field 'mIvMain'", CustomImageCardView.class);
    }

    @Override
    public void unbind() {
        ItemDetailTrailersViewHolder target = this.target;
        // A repeated unbind throws, since target is set to null before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvSubTitle = null;
        target.mIvMain = null;
    }
}
