/*
 * Retrofit endpoints for the two report kinds; both POST the report as the body to the root path
 * of the base URL's host and read the reply as a String.
 */
package com.lorvorio.onwardssdk.http;

import com.lorvorio.onwardssdk.bean.report.CrashReport;
import com.lorvorio.onwardssdk.bean.report.PlayerReport;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiStores {

    @POST("/")
    Call<String> sendPlayerReport(@Body PlayerReport playerReport);

    @POST("/")
    Call<String> sendCrashReport(@Body CrashReport crashReport);

}
