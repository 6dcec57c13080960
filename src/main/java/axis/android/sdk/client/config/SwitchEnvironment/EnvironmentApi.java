/*
 * Fetches the environment list from the base URL itself, since "." resolves to it.
 */
package axis.android.sdk.client.config.SwitchEnvironment;

import retrofit2.Response;
import retrofit2.http.GET;

import rx.Observable;

public interface EnvironmentApi {

    @GET(".")
    Observable<Response<EnvironmentModel>> getEnvironments();
}
