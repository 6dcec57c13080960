/*
 * Request for one fixture by id, plus the inherited language fields.
 */
package com.obmemex.nowetv.mvp.model.network.request;

public class FixtureDetailRequest extends BaseRequest {

    String fixtureId;

    public FixtureDetailRequest(String fixtureId) {
        this.fixtureId = fixtureId;
    }
}
