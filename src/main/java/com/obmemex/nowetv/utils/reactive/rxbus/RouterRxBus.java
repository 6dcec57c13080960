/*
 * Singleton bus for RouterBean events that also stores one current RouterBean; sendData does not
 * update that stored value, only setCurrentRouterBean does.
 */
package com.obmemex.nowetv.utils.reactive.rxbus;

import com.obmemex.nowetv.utils.reactive.entity.RouterBean;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RouterRxBus extends BaseRxBus<RouterBean> {
    private RouterBean mCurrentRouterBean;

    @Inject
    public RouterRxBus() {
    }

    public RouterBean getCurrentRouterBean() {
        return mCurrentRouterBean;
    }

    public void setCurrentRouterBean(RouterBean routerBean) {
        this.mCurrentRouterBean = routerBean;
    }
}
