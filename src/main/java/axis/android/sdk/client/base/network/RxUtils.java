/*
 * Static helpers only; the private constructor prevents creating instances.
 */
package axis.android.sdk.client.base.network;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs service calls off the caller's thread. RxJava 1 results arrive on the main thread, where
 * the pages and the main activity that subscribe to them update their views; RxJava 2 callers
 * add AppTransformersRx2.setSchedulers() themselves.
 */
public final class RxUtils {

    private RxUtils() {
    }

    public static <T> Observable<T> inBackground(Observable<T> observable) {
        // subscribeOn runs the subscription, and with it the call, on the IO pool; observeOn then
        // delivers each emission on the main thread.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> io.reactivex.Observable<T> inBackgroundRx2(io.reactivex.Observable<T> observable) {
        // There is no observeOn, so emissions stay on an IO thread unless the caller adds one.
        return observable.subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }
}
