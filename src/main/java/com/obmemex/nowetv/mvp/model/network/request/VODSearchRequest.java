/*
 * Search request holding the current language, read at construction, and one search key string.
 */
package com.obmemex.nowetv.mvp.model.network.request;

import com.obmemex.nowetv.constants.HttpConstants;

public class VODSearchRequest {

    private String lang = HttpConstants.getCurrentLanguage();

    /**
     * Null until setItemKey is called.
     */
    private String itemKey;

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

}
