/*
 * Binds the title field of MenuSubMenuViewHolder to its view in the row and clears it on unbind.
 */
package com.obmemex.nowetv.mvp.ui.menu.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;

public class MenuSubMenuViewHolder_ViewBinding implements Unbinder {
    private MenuSubMenuViewHolder target;

    public MenuSubMenuViewHolder_ViewBinding(MenuSubMenuViewHolder target, View source) {
        this.target = target;

        // Throws if the row layout lacks this id or the view is not a TextView.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_menu_sub_menu_recycle_item, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        MenuSubMenuViewHolder target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
    }
}
