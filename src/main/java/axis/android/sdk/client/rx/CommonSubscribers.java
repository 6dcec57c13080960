/*
 * Factories for RxJava 1 Subscribers that ignore items and completion: one forwards errors to a
 * given callback and the other drops them, so callers can subscribe purely for side effects.
 */
package axis.android.sdk.client.rx;

import rx.Subscriber;
import rx.functions.Action1;

public final class CommonSubscribers {
    private CommonSubscribers() {
    }

    /**
     * Each call returns a fresh Subscriber, since an Rx 1 subscriber stays unsubscribed once
     * released and cannot serve a second subscription.
     */
    public static <T> Subscriber<T> listenToError(final Action1<Throwable> onError) {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                onError.call(throwable);
            }

            @Override
            public void onNext(T t) {
            }
        };
    }

    /**
     * Errors are dropped silently, which avoids the OnErrorNotImplementedException that
     * subscribing without an onError handler would raise.
     */
    public static <T> Subscriber<T> doNothingOnError() {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(T t) {
            }
        };
    }
}
