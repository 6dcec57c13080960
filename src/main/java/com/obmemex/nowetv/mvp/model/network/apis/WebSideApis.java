/*
 * Gets JSON from three GET endpoints that exchange sign, token and renew codes using path and
 * query values. Retrofit URL-encodes the path values, rejects a null path value, and leaves out a
 * query parameter whose value is null.
 */
package com.obmemex.nowetv.mvp.model.network.apis;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface WebSideApis {
    /**
     * signCode is placed into the path, so a null value fails before any request is sent.
     */
    @GET("/token/{signCode}")
    Observable<Response<JsonObject>> getToken(@Path("signCode") String signCode);

    @GET("/getsigncode")
    Observable<Response<JsonObject>> getSignCode(@Query("deviceName") String deviceName);

    @GET("/getrenewcode/{code}")
    Observable<Response<JsonObject>> getRenewCode(@Path("code") String code, @Query("deviceName") String deviceName);
}
