/*
 * Posts a caller-built RequestBody as form-encoded data; the Void response means only status and
 * headers are read.
 */
package com.obmemex.nowetv.mvp.model.network.apis;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface WSGApis {
    /**
     * The caller must build the body in form-encoded form to match this header.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("/payment")
    Observable<Response<Void>> payment(@Body RequestBody body);
}
