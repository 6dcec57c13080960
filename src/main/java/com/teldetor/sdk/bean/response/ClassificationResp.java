/*
 * Wraps a list of classification records together with a total count. Both are set and read
 * independently.
 */
package com.teldetor.sdk.bean.response;

import java.io.Serializable;
import java.util.List;

public class ClassificationResp implements Serializable {

    private List<ClassificationBean> results;
    /**
     * Held apart from results. No code keeps it equal to results.size().
     */
    private int total;

    public List<ClassificationBean> getResults() {
        return results;
    }

    public int getTotal() {
        return total;
    }

    public void setResults(List<ClassificationBean> results) {
        this.results = results;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
