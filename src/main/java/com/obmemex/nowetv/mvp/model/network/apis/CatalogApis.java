/*
 * Declares Retrofit POST endpoints for catalog landing pages, page rails and VOD product and
 * series detail, mirroring four BridgeApis methods under /CatalogEngine paths. Each returns an
 * Observable of a Retrofit Response, so the caller must check the HTTP status.
 */
package com.obmemex.nowetv.mvp.model.network.apis;

import com.google.gson.JsonObject;
import com.obmemex.nowetv.mvp.model.network.request.ContentWisePageRailsRequest;
import com.obmemex.nowetv.mvp.model.network.request.ContentWisePageRequest;
import com.obmemex.nowetv.mvp.model.network.request.ProductDetailRequest;
import com.obmemex.nowetv.mvp.model.network.request.SeriesDetailRequest;
import com.obmemex.nowetv.mvp.model.network.response.ContentWisePageRailsResponse;
import com.obmemex.nowetv.mvp.model.network.response.ContentWisePageResponse;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CatalogApis {
    @POST("/CatalogEngine/getHomeMenuLanding")
    Observable<Response<ContentWisePageResponse>> landingGetContentWise(@Body ContentWisePageRequest request);

    @POST("/CatalogEngine/getHomeMenuRail")
    Observable<Response<ContentWisePageRailsResponse>> landingGetContentWiseRails(@Body ContentWisePageRailsRequest request);

    /**
     * Detail calls return untyped JsonObject bodies, as in BridgeApis.
     */
    @POST("/CatalogEngine/getVodProductDetail")
    Observable<Response<JsonObject>> getProductDetail(@Body ProductDetailRequest request);

    @POST("/CatalogEngine/getVodSeriesDetail")
    Observable<Response<JsonObject>> getSeriesDetail(@Body SeriesDetailRequest request);
}
