/*
 * Actor search request holding the current language and a list of search keys.
 */
package com.obmemex.nowetv.mvp.model.network.request;

import com.obmemex.nowetv.constants.HttpConstants;

import java.util.List;

public class VODByActorSearchRequest {

    private String lang = HttpConstants.getCurrentLanguage();

    /**
     * Null until setItemKey is called; the list reference is kept as given.
     */
    private List<String> itemKey;

    public void setItemKey(List<String> itemKey) {
        this.itemKey = itemKey;
    }

}
