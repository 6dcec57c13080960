/*
 * Series detail request that takes its series id list through the constructor and inherits the
 * rest from BaseRequest.
 */
package com.obmemex.nowetv.mvp.model.network.request;

import java.util.List;

public class SeriesDetailRequest extends BaseRequest {

    private List<String> seriesIdList;

    public SeriesDetailRequest(List<String> seriesIdList) {
        this.seriesIdList = seriesIdList;
    }

    /**
     * Overwrites the lang field inherited from BaseRequest, replacing the value BaseRequest set.
     */
    public void setLang(String lang) {
        this.lang = lang;
    }
}
