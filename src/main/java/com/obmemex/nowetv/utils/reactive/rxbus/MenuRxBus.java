/*
 * Dagger-created singleton bus carrying MenuBean values through the BaseRxBus subject.
 */
package com.obmemex.nowetv.utils.reactive.rxbus;

import com.obmemex.nowetv.utils.reactive.entity.MenuBean;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MenuRxBus extends BaseRxBus<MenuBean> {

    @Inject
    MenuRxBus() {
    }
}
