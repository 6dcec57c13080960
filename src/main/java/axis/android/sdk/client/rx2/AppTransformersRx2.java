/*
 * RxJava 2 transformers for Observable and Single chains, applied with compose(). They run work on
 * the io pool and deliver on the Android main thread, run a cleanup action at termination, and
 * convert a Retrofit Response into its body or an error. The class is stateless apart from its log
 * tag.
 */
package axis.android.sdk.client.rx2;

import axis.android.sdk.client.base.exception.AxisApiException;
import axis.android.sdk.client.base.network.ApiHandler;
import axis.android.sdk.client.base.network.AxisServiceError;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.client.util.objects.functional.Action;
import axis.android.sdk.service.model.ServiceError;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class AppTransformersRx2 {
    private static final String TAG = AppTransformersRx2.class.getName();

    private AppTransformersRx2() {

    }

    public static <T> ObservableTransformer<T, T> setSchedulers() {
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> SingleTransformer<T, T> setSingleSchedulers() {
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> observableCleanUp(Action action) {
        // The action runs before the terminal event is forwarded downstream, and not when the
        // subscription is disposed early.
        return tObservable -> tObservable
                .doOnError(throwable -> action.call())
                .doOnComplete(action::call);
    }

    public static <T> SingleTransformer<T, T> singleCleanUp(Action action) {
        // A Single has no completion, so success is hooked instead; doAfterSuccess runs the action
        // after the value has reached the observer, while doOnError runs it before the error is
        // forwarded.
        return tSingle -> tSingle
                .doOnError(throwable -> action.call())
                .doAfterSuccess(o -> action.call());
    }

    /**
     * Transform response with content or error body.
     * Transformer to emit http error inside stream.
     */
    public static <T> ObservableTransformer<Response<T>, T> unWrapResponseWithErrorOnStream() {
        return responseObservable -> responseObservable.flatMap(tResponse -> {
            if (tResponse.body() != null) {
                return Observable.just(tResponse.body());
            }
            ResponseBody responseBody = tResponse.errorBody();
            if (responseBody != null) {
                try {
                    // The error body is read once and parsed; a null serviceError gives a null
                    // message while the raw HTTP status code is still carried in AxisServiceError.
                    ServiceError serviceError = ApiHandler.getServiceError(responseBody.string());
                    AxisServiceError axisServiceError = new AxisServiceError(serviceError, tResponse.raw().code());
                    return Observable.error(new AxisApiException(serviceError != null ? serviceError.getMessage() : null, axisServiceError));
                } catch (IOException e) {
                    // A failed read is logged and emitted as the IOException itself, not wrapped
                    // in AxisApiException.
                    AxisLogger.instance().e(TAG, "unWrapResponse", e);
                    return Observable.error(e);
                }
            }
            // RxJava 2 forbids null items, so a response with neither a body nor an error body
            // completes without emitting, where the Rx 1 version emits null.
            return Observable.empty();
        });
    }
}
