/*
 * Connects the three text views of the directors-and-actors holder to its layout, and disconnects
 * them again in unbind.
 */
package com.obmemex.nowetv.mvp.ui.itemdetail.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.widget.CustomTextView;

public class ItemDetailDirectorsAndActorsViewHolder_ViewBinding implements Unbinder {
    private ItemDetailDirectorsAndActorsViewHolder target;

    /**
     * Each lookup finds the view by id in source and casts it to its type. A missing view fails
     * here with an error naming the field.
     */
    public ItemDetailDirectorsAndActorsViewHolder_ViewBinding(ItemDetailDirectorsAndActorsViewHolder target, View source) {
        this.target = target;

        target.mTvShortName = Utils.findRequiredViewAsType(source, R.id.tv_item_detail_directors_and_actors_recycle_item_short_name, "field 'mTvShortName'", CustomTextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_item_detail_directors_and_actors_recycle_item_name, "field 'mTvName'", CustomTextView.class);
        target.mTvRoleName = Utils.findRequiredViewAsType(source, R.id.tv_item_detail_directors_and_actors_recycle_item_role_name, "field 'mTvRoleName'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        ItemDetailDirectorsAndActorsViewHolder target = this.target;
        // Unbinding twice throws. The target reference is cleared before the fields, so a second
        // call reaches this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvShortName = null;
        target.mTvName = null;
        target.mTvRoleName = null;
    }
}
