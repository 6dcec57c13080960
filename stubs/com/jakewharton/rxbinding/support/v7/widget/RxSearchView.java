/*
 * Stand-in for RxBinding's RxSearchView (rxbinding-appcompat-v7), which is built on the support
 * library's SearchView; this one listens to an androidx SearchView. Only the call the older app
 * makes.
 */
package com.jakewharton.rxbinding.support.v7.widget;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;

import rx.Emitter;
import rx.Observable;

public final class RxSearchView {

    private RxSearchView() {
    }

    /**
     * Each change of the query text, and each submit, as an event. The view's query listener is
     * taken while subscribed and released on unsubscribe.
     */
    @NonNull
    public static Observable<SearchViewQueryTextEvent> queryTextChangeEvents(@NonNull SearchView view) {
        return Observable.create(emitter -> {
            view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    emitter.onNext(new SearchViewQueryTextEvent(view, query, true));
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    emitter.onNext(new SearchViewQueryTextEvent(view, newText, false));
                    return true;
                }
            });
            emitter.setCancellation(() -> view.setOnQueryTextListener(null));
        }, Emitter.BackpressureMode.LATEST);
    }
}
