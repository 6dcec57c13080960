/*
 * Fetches a JSON config file by plain GET and returns it untyped as JsonObject.
 */
package com.obmemex.nowetv.mvp.model.network.apis;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;

public interface ConfigApis {
    @GET("/nowe/config.json")
    Observable<Response<JsonObject>> getDoomsdayConfig();
}
