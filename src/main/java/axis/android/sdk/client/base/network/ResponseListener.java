/*
 * A contract with no behaviour of its own; code is a boxed Integer and may therefore be null.
 */
package axis.android.sdk.client.base.network;

/**
 * Receives the errors that {@link ResponseWrapper} sorts out: a service error with its message,
 * code and HTTP response code, or any other failure.
 */
public interface ResponseListener {

    void onError(String message, Integer code, HttpResponseCode responseCode);

    void onError(Throwable throwable);
}
