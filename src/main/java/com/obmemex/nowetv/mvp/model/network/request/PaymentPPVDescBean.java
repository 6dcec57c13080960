/*
 * Language and description pair for a pay-per-view offer; only setters exist, and both fields stay
 * null until set.
 */
package com.obmemex.nowetv.mvp.model.network.request;

/**
 * A pay-per-view offer's description in one language.
 */
public class PaymentPPVDescBean {
    private String lang;
    private String desc;

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
