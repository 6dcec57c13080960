/*
 * A list of WatchListBean entries with a total. The total is a String here, while SearchResultBean
 * uses an int, so it must be parsed before any arithmetic.
 */
package com.teldetor.sdk.bean.response;

import com.teldetor.sdk.bean.ToJsonResp;

import java.util.ArrayList;
import java.util.List;

public class WatchListsResponse extends ToJsonResp {

    private String total;
    private List<WatchListBean> results;

    public List<WatchListBean> getResults() {
        return results;
    }

    public String getTotal() {
        return total;
    }

    /**
     * The setter takes an ArrayList while the getter returns a List. A caller holding any other
     * List type must copy it into an ArrayList first.
     */
    public void setResults(ArrayList<WatchListBean> results) {
        this.results = results;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
