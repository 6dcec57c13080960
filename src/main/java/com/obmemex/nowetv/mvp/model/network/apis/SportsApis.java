/*
 * Posts a SportSoccerLivesRequest as the body and returns the typed live soccer response wrapped
 * in a Retrofit Response.
 */
package com.obmemex.nowetv.mvp.model.network.apis;

import com.obmemex.nowetv.mvp.model.network.request.SportSoccerLivesRequest;
import com.obmemex.nowetv.mvp.model.network.response.SportSoccerLivesResponse;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SportsApis {
    @POST("/SportsCMS/getSoccerLives")
    Observable<Response<SportSoccerLivesResponse>> getSoccerLives(@Body SportSoccerLivesRequest request);
}
