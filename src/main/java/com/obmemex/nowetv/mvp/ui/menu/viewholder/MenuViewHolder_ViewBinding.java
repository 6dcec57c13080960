/*
 * Binds the title field of MenuViewHolder to its view in the row and clears it on unbind.
 */
package com.obmemex.nowetv.mvp.ui.menu.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;

public class MenuViewHolder_ViewBinding implements Unbinder {
    private MenuViewHolder target;

    public MenuViewHolder_ViewBinding(MenuViewHolder target, View source) {
        this.target = target;

        // Throws if the row layout lacks this id or holds a view of another type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_menu_recycle_item, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        MenuViewHolder target = this.target;
        // Unbinding twice fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
    }
}
