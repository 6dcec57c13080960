/*
 * Product detail request that takes its product id list through the constructor and inherits the
 * rest from BaseRequest.
 */
package com.obmemex.nowetv.mvp.model.network.request;

import java.util.List;

public class ProductDetailRequest extends BaseRequest {

    private List<String> productIdList;

    public ProductDetailRequest(List<String> productIdList) {
        this.productIdList = productIdList;
    }

    /**
     * Writes the lang field inherited from BaseRequest, replacing whatever value BaseRequest gave
     * it.
     */
    public void setLang(String lang) {
        this.lang = lang;
    }
}
