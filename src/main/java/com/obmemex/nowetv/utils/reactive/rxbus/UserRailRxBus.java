/*
 * Dagger-created singleton bus that passes UserRailBean values through the BaseRxBus subject.
 */
package com.obmemex.nowetv.utils.reactive.rxbus;

import com.obmemex.nowetv.utils.reactive.entity.UserRailBean;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserRailRxBus extends BaseRxBus<UserRailBean> {

    @Inject
    public UserRailRxBus() {
    }
}
