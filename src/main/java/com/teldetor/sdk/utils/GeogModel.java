/*
 * Caches the territory in a static field. Until the first request has emitted, getGeog builds a
 * new network Observable on each call and stores the answer when it arrives; after that, it
 * returns the stored value at once.
 */
package com.teldetor.sdk.utils;

import com.teldetor.sdk.HboSdk;
import com.teldetor.sdk.api2.RetrofitClient;

import io.reactivex.Observable;

/**
 * The caller's territory from v1/geog, asked once and then kept for the process.
 */
public class GeogModel {

    private static final String SDK_VERSION = "1.0.55";

    public static String mTerritory;

    private static final GeogModel INSTANCE = new GeogModel();

    public static GeogModel getInstance() {
        return INSTANCE;
    }

    public Observable<String> getGeog() {
        if (mTerritory != null) {
            return Observable.just(mTerritory);
        }
        // Nothing is sent until the caller subscribes to the returned Observable.
        return RetrofitClient.getApi().getGeog(SDK_VERSION, HboSdk.getContext().getPackageName())
                .map(geogBean -> {
                    mTerritory = geogBean.getTerritory();
                    return mTerritory;
                });
    }
}
