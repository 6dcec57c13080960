/*
 * Stand-in for RxBinding's SearchViewQueryTextEvent (rxbinding-appcompat-v7), which is built on the
 * support library's SearchView; this one carries an androidx SearchView. Only what the older app
 * reads: the view, the query text and whether the query was submitted.
 */
package com.jakewharton.rxbinding.support.v7.widget;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;

public final class SearchViewQueryTextEvent {
    private final SearchView mView;
    private final CharSequence mQueryText;
    private final boolean mSubmitted;

    public SearchViewQueryTextEvent(@NonNull SearchView view, @NonNull CharSequence queryText, boolean submitted) {
        mView = view;
        mQueryText = queryText;
        mSubmitted = submitted;
    }

    @NonNull
    public SearchView view() {
        return mView;
    }

    @NonNull
    public CharSequence queryText() {
        return mQueryText;
    }

    public boolean isSubmitted() {
        return mSubmitted;
    }
}
