/*
 * An Rx observer for Retrofit responses that routes each emitted response to a hook. A response
 * with a body goes to onSuccess. An error body that parses as a ServiceError goes to onFailure.
 * Everything else that fails goes to onError. Subclasses override the hooks; by default onFailure
 * and onError only log, and onSuccess calls onCompleted. The most recent response is kept for
 * getResponse.
 */
package axis.android.sdk.client.base.network;

import axis.android.sdk.client.base.exception.AxisException;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.model.ServiceError;

import java.io.IOException;

import retrofit2.Response;

import rx.Observer;

/**
 * The type Api response observer.
 *
 * @param <T> the type parameter
 */
public class ApiResponseObserver<T> implements Observer<Response<T>> {

    private static final String TAG = ApiResponseObserver.class.getSimpleName();

    private Response<T> response;

    /**
     * On success.
     *
     * @param result the result
     */
    protected void onSuccess(T result) {
        // The default success path calls onCompleted directly. A subclass that overrides onSuccess
        // without calling super loses this call.
        onCompleted();
    }

    /**
     * On failure.
     *
     * @param errorCode the error code
     */
    protected void onFailure(ServiceError errorCode) {
        // Subclass to override
        AxisLogger.instance().e(TAG, errorCode != null ? errorCode.toString() : "Unidentified service error");
    }

    @Override
    public void onCompleted() {
        // Subclass to override
    }

    @Override
    public void onError(Throwable throwable) {
        // Subclass to override
        AxisLogger.instance()
                .e(TAG, throwable != null ? throwable.getMessage() : "Unidentified Exception occurred", throwable);
    }

    @Override
    public void onNext(Response<T> response) {
        // The response is stored before branching, so any hook can read the status code or headers
        // through getResponse.
        this.response = response;
        // If both body and errorBody are null, no hook is called for this emission.
        if (response.body() != null) {
            onSuccess(response.body());
        } else if (response.errorBody() != null) {
            try {
                // string() reads the error body. A read failure skips parsing and goes to onError
                // with the IOException.
                ServiceError serviceError = ApiHandler.getServiceError(response.errorBody().string());
                // An error body that is not ServiceError JSON deserialises to null. That case is
                // reported as a generic AxisException instead of a failure.
                if (serviceError == null) {
                    onError(new AxisException("Unidentified service error"));
                } else {
                    onFailure(serviceError);
                }
            } catch (IOException e) {
                onError(e);
            }

        }
    }

    public Response<T> getResponse() {
        return response;
    }
}
