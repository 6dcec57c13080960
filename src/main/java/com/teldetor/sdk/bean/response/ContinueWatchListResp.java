/*
 * Holds one page of continue-watching records plus a total count. The results field is exposed
 * through getContinueWatchItems and setContinueWatchItems.
 */
package com.teldetor.sdk.bean.response;

import java.io.Serializable;
import java.util.List;

public class ContinueWatchListResp implements Serializable{
    private List<ContinueWatchItem> results;

    public List<ContinueWatchItem> getContinueWatchItems() {
        return results;
    }

    public void setContinueWatchItems(List<ContinueWatchItem> results) {
        this.results = results;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    private int total;
}
