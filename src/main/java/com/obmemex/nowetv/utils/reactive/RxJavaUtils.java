/*
 * Supplies RxJava transformers for compose(), which run upstream work on the IO scheduler and
 * deliver results on the Android main thread. The unpacking variant also unwraps a Retrofit
 * Response into its body. When the body is null it emits an error whose message is the error
 * body's text.
 */
package com.obmemex.nowetv.utils.reactive;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class RxJavaUtils {

    /**
     * The private constructor stops instantiation, because only the static helpers are used.
     */
    private RxJavaUtils(){}

    public static <T> ObservableTransformer<T, T> toMainThread() {
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<Response<T>, T> toMainThreadUnpacking() {
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> {
                    final T body = response.body();
                    if (body != null) {
                        return Observable.just(body);
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        // If string() throws an IOException, RxJava turns it into onError, as it
                        // does with the wrapped Exception.
                        return Observable.error(new Exception(errorBody.string()));
                    }
                });
    }

}
