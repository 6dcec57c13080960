/*
 * Stand-in for RxBinding's RxRecyclerView (rxbinding-recyclerview-v7), which is built on the
 * support library's RecyclerView; this one listens to an androidx RecyclerView. Only the call the
 * older app makes.
 */
package com.jakewharton.rxbinding.support.v7.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import rx.Emitter;
import rx.Observable;

public final class RxRecyclerView {

    private RxRecyclerView() {
    }

    /**
     * The list's scroll state (RecyclerView.SCROLL_STATE_*) each time it changes, while subscribed.
     */
    @NonNull
    public static Observable<Integer> scrollStateChanges(@NonNull RecyclerView view) {
        return Observable.create(emitter -> {
            RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    emitter.onNext(newState);
                }
            };
            view.addOnScrollListener(listener);
            emitter.setCancellation(() -> view.removeOnScrollListener(listener));
        }, Emitter.BackpressureMode.LATEST);
    }
}
