/*
 * A page of search hits as ContentBean items, plus a total count. Nothing here checks total
 * against the size of results, so the two can differ.
 */
package com.teldetor.sdk.bean.response;

import com.teldetor.sdk.bean.ToJsonResp;

import java.io.Serializable;
import java.util.List;

public class SearchResultBean extends ToJsonResp implements Serializable {

    private int total;
    private List<ContentBean> results;

    public List<ContentBean> getResults() {
        return results;
    }

    public int getTotal() {
        return total;
    }

    public void setResults(List<ContentBean> results) {
        this.results = results;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
