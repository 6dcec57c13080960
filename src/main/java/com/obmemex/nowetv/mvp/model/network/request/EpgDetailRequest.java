/*
 * EPG request for a list of channels over a start and end day, set once in the constructor
 * alongside the inherited language fields.
 */
package com.obmemex.nowetv.mvp.model.network.request;

import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class EpgDetailRequest extends BaseRequest {
    private List<String> channelIdList;
    private int startDay;
    private int endDay;

    public EpgDetailRequest(List<String> channelIdList, int startDay, int endDay) {
        this.channelIdList = channelIdList;
        this.startDay = startDay;
        this.endDay = endDay;
    }
}
