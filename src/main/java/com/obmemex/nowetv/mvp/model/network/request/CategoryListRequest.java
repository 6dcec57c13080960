/*
 * Request for one node, adding its id to the inherited language and caller reference fields.
 */
package com.obmemex.nowetv.mvp.model.network.request;

@SuppressWarnings("FieldCanBeLocal")
public class CategoryListRequest extends BaseRequest {

    private String nodeId;

    public CategoryListRequest(String nodeId) {
        this.nodeId = nodeId;
    }
}
