package axis.android.sdk.client.base.network;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Runs service calls off the caller's thread. Results arrive on the background thread; callers
 * that touch views add AppTransformers.setSchedulers() themselves.
 */
public final class RxUtils {

    private RxUtils() {
    }

    public static <T> Observable<T> inBackground(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io());
    }

    public static <T> io.reactivex.Observable<T> inBackgroundRx2(io.reactivex.Observable<T> observable) {
        return observable.subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }
}
