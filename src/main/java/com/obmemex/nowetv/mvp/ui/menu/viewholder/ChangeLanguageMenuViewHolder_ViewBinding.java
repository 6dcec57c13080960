/*
 * Binds the title and language-label fields of ChangeLanguageMenuViewHolder to their views in the
 * row, and clears them again on unbind.
 */
package com.obmemex.nowetv.mvp.ui.menu.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;

public class ChangeLanguageMenuViewHolder_ViewBinding implements Unbinder {
    private ChangeLanguageMenuViewHolder target;

    public ChangeLanguageMenuViewHolder_ViewBinding(ChangeLanguageMenuViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or has another type, so the holder's layout
        // must contain both ids.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_menu_footer_change_language_recycle_item, "field 'mTvTitle'", TextView.class);
        target.mTvChangeLanguage = Utils.findRequiredViewAsType(source, R.id.menu_submenu_dapter_view_holder_focus_id, "field 'mTvChangeLanguage'", TextView.class);
    }

    @Override
    public void unbind() {
        ChangeLanguageMenuViewHolder target = this.target;
        // A second unbind fails here, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvChangeLanguage = null;
    }
}
