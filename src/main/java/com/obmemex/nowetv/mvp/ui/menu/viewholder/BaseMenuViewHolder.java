/*
 * Base holder for menu rows: it fetches the shared MenuRxBus from the application-wide Hilt
 * component once per holder, so subclasses can post click and focus events through mMenuRxBus.
 */
package com.obmemex.nowetv.mvp.ui.menu.viewholder;

import android.view.View;

import com.obmemex.nowetv.MainApplication;
import com.obmemex.nowetv.base.BaseDataViewHolder;
import com.obmemex.nowetv.mvp.model.network.response.NavMenuItemsResponse;
import com.obmemex.nowetv.utils.reactive.rxbus.MenuRxBus;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

public class BaseMenuViewHolder extends BaseDataViewHolder<NavMenuItemsResponse.MenuItems> {

    protected MenuRxBus mMenuRxBus;

    public BaseMenuViewHolder(View itemView) {
        super(itemView);
        // Resolved through MenuViewHolder's entry point interface; both interfaces expose the same
        // provideMenuRxBus method.
        mMenuRxBus = EntryPointAccessors.fromApplication(MainApplication.getContext(), MenuViewHolder.MenuRxBusEntryPoint.class).provideMenuRxBus();
    }

    @EntryPoint
    @InstallIn(SingletonComponent.class)
    interface MenuRxBusEntryPoint {
        MenuRxBus provideMenuRxBus();
    }

}
