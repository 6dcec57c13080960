/*
 * Shows a submenu row at level 2 or level 3 of the drawer menu. The constructor reads the indent
 * and width for both levels from dimension resources once. Each bind picks one pair from the
 * item's holder type, sets the id, title and background, and makes this holder the click and focus
 * listener. Clicks and focus changes are posted on the shared menu bus with the item and its
 * position.
 */
package com.obmemex.nowetv.mvp.ui.menu.viewholder;

import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.constants.FragmentDataTemplates;
import com.obmemex.nowetv.mvp.model.network.response.NavMenuItemsResponse;
import com.obmemex.nowetv.utils.reactive.entity.MenuBeanFactory;
import com.obmemex.nowetv.utils.reactive.rxbus.LinkMapRxBus;

public class MenuSubMenuViewHolder extends BaseMenuViewHolder implements View.OnClickListener,
        View.OnFocusChangeListener {

    /**
     * Pixel values truncated from the dimension resources and kept, so each bind avoids reading
     * resources again.
     */
    private int mLevel2PaddingLeft = 0;
    private int mLevel3PaddingLeft = 0;
    private int mLevel2Width = 0;
    private int mLevel3Width = 0;

    @BindView(R.id.tv_menu_sub_menu_recycle_item)
    TextView mTvTitle;

    public MenuSubMenuViewHolder(View itemView) {
        super(itemView);
        mLevel2PaddingLeft = (int) itemView.getResources().getDimension(R.dimen.drawer_menu_recycle_item_submenu_padding_start);
        mLevel3PaddingLeft = (int) itemView.getResources().getDimension(R.dimen.drawer_menu_recycle_item_level3_submenu_padding_start);

        mLevel2Width = (int) itemView.getResources().getDimension(R.dimen.drawer_menu_recycle_item_submenu_width);
        mLevel3Width = (int) itemView.getResources().getDimension(R.dimen.drawer_menu_recycle_item_level3_submenu_width);
    }

    @Override
    public void onBindHolder(NavMenuItemsResponse.MenuItems menuItems, int pos) {
        super.onBindHolder(menuItems, pos);
        // Both branches set padding and width, so a recycled holder never keeps the other level's
        // layout.
        if (FragmentDataTemplates.MENU_SUB_MENU_LEVEL3.getTemplate().equals(menuItems.getHolderType())) {
            mTvTitle.setPadding(mLevel3PaddingLeft, 0, 0, 0);
            mTvTitle.getLayoutParams().width = mLevel3Width;
        } else {
            mTvTitle.setPadding(mLevel2PaddingLeft, 0, 0, 0);
            mTvTitle.getLayoutParams().width = mLevel2Width;
        }

        // Only the first row gets the fixed focus id; the rest get generated ids.
        mTvTitle.setId(pos == 0 ? R.id.menu_submenu_dapter_view_holder_focus_id : View.generateViewId());

        mTvTitle.setText(menuItems.getTitle());

        // An item with an empty or null path gets the empty-path background.
        mTvTitle.setBackgroundResource(TextUtils.isEmpty(menuItems.getPath()) ? R.drawable.menu_selector_tab_btn_empty_background : R.drawable.menu_selector_tab_btn_background);

        mTvTitle.setOnClickListener(this);
        mTvTitle.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Items of the external-link type post no click event.
        if (!LinkMapRxBus.MENU_EXTERNAL_LINK.equals(mData.getType())) {
            mMenuRxBus.sendData(MenuBeanFactory.getClickSubMenuBean(mData, mPos));
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        TextView tv = (TextView) v;
        TextPaint tp = tv.getPaint();
        tp.setFakeBoldText(hasFocus);

        mMenuRxBus.sendData(MenuBeanFactory.getFocusSubMenuBean(mData, v, hasFocus, mPos));
    }
}
