/*
 * Reusable RxJava 1 transformers that callers attach with compose() to Observable, Single and
 * Completable chains. They log errors through AxisLogger without handling them, run subscription
 * work on the io scheduler and deliver on the Android main thread, discard values, run a cleanup
 * action at termination, and turn a Retrofit Response into its body or an error. The class holds
 * no state beyond the log tag, so each factory call returns an independent lambda.
 */
package axis.android.sdk.client.rx;

import axis.android.sdk.client.base.exception.AxisApiException;
import axis.android.sdk.client.base.network.ApiHandler;
import axis.android.sdk.client.base.network.AxisServiceError;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.client.util.objects.functional.Action;
import axis.android.sdk.service.model.ServiceError;

import java.io.IOException;

import retrofit2.Response;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class AppTransformers {
    private static final String TAG = AppTransformers.class.getName();

    private AppTransformers() {
    }

    /**
     * doOnError only logs the throwable and then passes it on unchanged, so downstream subscribers
     * still receive onError and must handle it.
     */
    public static <T> Observable.Transformer<T, T> consumeError() {
        return tObservable -> tObservable.doOnError(throwable -> AxisLogger.instance().e(TAG,
                TAG + " error:", throwable));
    }

    public static <T> Single.Transformer<T, T> consumeSingleError() {
        return tSingle -> tSingle.doOnError(throwable -> AxisLogger.instance().e(TAG,
                TAG + " error:", throwable));
    }

    public static Completable.Transformer consumeCompletableError() {
        return tCompletable -> tCompletable.doOnError(throwable -> AxisLogger.instance().e(TAG,
                TAG + " error:", throwable));
    }

    public static <T> Observable.Transformer<T, T> setSchedulers() {
        // subscribeOn puts upstream work such as the network call on the io pool, while observeOn
        // moves emissions to the main thread so subscribers can touch views; with subscribeOn
        // alone results would arrive on an io thread.
        return tObservable -> tObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Single.Transformer<T, T> setSingleSchedulers() {
        return tSingle -> tSingle.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Completable.Transformer setCompletableSchedulers() {
        return tCompletable -> tCompletable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable.Transformer<T, Void> mapToVoid() {
        // Each item becomes null typed as Void, keeping only the timing of emissions and
        // termination; Rx 1 allows null items.
        return tObservable -> tObservable.map(tResponse -> null);
    }

    public static <T> Observable.Transformer<T, T> cleanUp(Action action) {
        // The action runs on error or on completion but not on unsubscribe, so a subscription
        // cancelled before it terminates never triggers it.
        return tObservable -> tObservable
                .doOnError(throwable -> action.call())
                .doOnCompleted(action::call);
    }

    /**
     * Transform response with content or error body.
     * Transformer to emit http error inside stream.
     */
    public static <T> Observable.Transformer<Response<T>, T> unWrapResponseWithErrorOnStream() {
        return responseObservable -> responseObservable
                .flatMap(response -> {
                    if (response.body() != null) {
                        return Observable.just(response.body());
                    } else if (response.errorBody() != null) {
                        try {
                            // The error body is read once as a string and parsed by ApiHandler; if
                            // serviceError is null the exception message is null, but the HTTP
                            // status code from the raw response is still kept in AxisServiceError.
                            ServiceError serviceError = ApiHandler.getServiceError(response.errorBody().string());
                            AxisServiceError axisServiceError = new AxisServiceError(serviceError, response.raw().code());
                            return Observable.error(new AxisApiException(serviceError != null ? serviceError.getMessage() : null, axisServiceError));
                        } catch (IOException e) {
                            // A failed read of the error body is logged and emitted as the
                            // IOException itself rather than as an AxisApiException.
                            AxisLogger.instance().e(TAG, "unWrapResponse", e);
                            return Observable.error(e);
                        }
                    } else {
                        // With neither a body nor an error body, for example on a 204 reply, a
                        // single null item is emitted, so subscribers must accept null.
                        return Observable.just(null);
                    }
                });
    }
}
