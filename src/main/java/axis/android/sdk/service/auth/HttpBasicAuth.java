/*
 * OkHttp interceptor that adds a Basic Authorization header built from the stored username and
 * password. It leaves a request alone while either credential is null or when the request already
 * carries an Authorization header.
 */
package axis.android.sdk.service.auth;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends HTTP basic credentials with every request that has no Authorization header yet.
 */
public class HttpBasicAuth implements Interceptor {
    private String username;
    private String password;

    public void setCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // An existing Authorization header wins, so a scheme set upstream is not overwritten or
        // doubled.
        if (username == null || password == null || request.header("Authorization") != null) {
            return chain.proceed(request);
        }
        // Credentials.basic Base64-encodes "username:password" behind the "Basic " prefix.
        return chain.proceed(request.newBuilder()
                .addHeader("Authorization", Credentials.basic(username, password))
                .build());
    }
}
