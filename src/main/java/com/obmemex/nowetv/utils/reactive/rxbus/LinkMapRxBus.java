/*
 * Dagger-created singleton bus that extends the raw BaseRxBus, so sendData and observe work with
 * plain Object values; it also keeps the last LinkMapResponse given to setLinkMapResponse.
 */
package com.obmemex.nowetv.utils.reactive.rxbus;

import com.obmemex.nowetv.mvp.model.network.response.LinkMapResponse;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LinkMapRxBus extends BaseRxBus {

    private LinkMapResponse mLinkMapResponse;

    public static String MENU_EXTERNAL_LINK = "external_link";
    public static String ACCOUNT_SETTING_PATH = "/account";

    @Inject
    LinkMapRxBus() {

    }

    public void setLinkMapResponse(LinkMapResponse linkMapResponse) {
        this.mLinkMapResponse = linkMapResponse;
    }
}
