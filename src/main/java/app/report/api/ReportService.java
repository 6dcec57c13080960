/*
 * Retrofit endpoint that POSTs one PlayerReport to the root of the base URL and returns the body
 * as a String.
 */
package app.report.api;

import app.report.player.PlayerReport;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ReportService {
    @POST("/")
    Call<String> postReport(@Body PlayerReport report);
}
