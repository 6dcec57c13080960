/*
 * Shows a top-level row of the drawer menu and reports its clicks and focus changes on the menu
 * bus. Each bind gives the title a generated id, sets the text and a background chosen by whether
 * the item has a path, registers this holder as listener, and adds or clears a leading icon. On
 * focus, the title turns fake-bold and the background is applied again before a focus event with
 * the item and its position is posted.
 */
package com.obmemex.nowetv.mvp.ui.menu.viewholder;

import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.obmemex.nowetv.MainApplication;
import com.obmemex.nowetv.R;
import com.obmemex.nowetv.mvp.model.network.response.NavMenuItemsResponse;
import com.obmemex.nowetv.utils.reactive.entity.MenuBeanFactory;
import com.obmemex.nowetv.utils.reactive.rxbus.LinkMapRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.MenuRxBus;
import com.obmemex.nowtv.nmaf.ui.Utils;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

public class MenuViewHolder extends BaseMenuViewHolder implements View.OnClickListener,
        View.OnFocusChangeListener {

    @BindView(R.id.tv_menu_recycle_item)
    TextView mTvTitle;

    /**
     * Hides the inherited mMenuRxBus; the methods here send through this field, which is set in
     * the constructor.
     */
    private MenuRxBus mMenuRxBus;

    public MenuViewHolder(View itemView) {
        super(itemView);

        mMenuRxBus = EntryPointAccessors.fromApplication(MainApplication.getContext(), MenuRxBusEntryPoint.class).provideMenuRxBus();
    }

    @Override
    public void onBindHolder(NavMenuItemsResponse.MenuItems menuItems, int pos) {
        super.onBindHolder(menuItems, pos);
        mTvTitle.setId(View.generateViewId());

        String text = menuItems.getTitle();
        mTvTitle.setText(text);

        mTvTitle.setBackgroundResource(TextUtils.isEmpty(menuItems.getPath()) ? R.drawable.menu_selector_tab_btn_empty_background : R.drawable.menu_selector_tab_btn_background);

        mTvTitle.setOnClickListener(this);
        mTvTitle.setOnFocusChangeListener(this);

        // The icon is set for "/eplus" and cleared otherwise, so a recycled row does not keep it.
        if ("/eplus".equals(menuItems.getPath())) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_circle_e);
            // setCompoundDrawables uses the drawable's own bounds, so an 18 dp square is set
            // first; the padding of 7 is in pixels.
            drawable.setBounds(0, 0, Utils.dpToPx(18), Utils.dpToPx(18));
            mTvTitle.setCompoundDrawablePadding(7);
            mTvTitle.setCompoundDrawables(drawable, null, null, null);
        } else {
            mTvTitle.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        // External-link items send no click event; all others post a click bean with the item and
        // its position.
        if (!LinkMapRxBus.MENU_EXTERNAL_LINK.equals(mData.getType())) {
            mMenuRxBus.sendData(MenuBeanFactory.getClickMenuBean(mData, mPos));
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        TextView tv = (TextView) v;
        TextPaint tp = tv.getPaint();
        tp.setFakeBoldText(hasFocus);

        // Same rule as in onBindHolder: an empty or null path picks the empty-path background.
        tv.setBackgroundResource(TextUtils.isEmpty(mData.getPath()) ? R.drawable.menu_selector_tab_btn_empty_background : R.drawable.menu_selector_tab_btn_background);

        mMenuRxBus.sendData(MenuBeanFactory.getFocusMenuBean(mData, v, hasFocus, mPos));
    }

    @EntryPoint
    @InstallIn(SingletonComponent.class)
    interface MenuRxBusEntryPoint {
        MenuRxBus provideMenuRxBus();
    }
}
