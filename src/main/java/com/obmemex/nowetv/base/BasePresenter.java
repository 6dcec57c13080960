/*
 * Presenters become lifecycle observers of their view, so the three lifecycle callbacks forward to
 * overridable hooks; resume and pause do nothing by default. All subscriptions registered through
 * addDisposable are disposed together in presenterOnDestroy, so an override must call super to
 * keep that. mDataManager is filled by the members injector, not by a constructor.
 */
package com.obmemex.nowetv.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.obmemex.nowetv.mvp.model.DataManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Base of the MVP presenters: holds the view, the injected DataManager and the presenter's
 * subscriptions, and follows the view's lifecycle (the view adds it as an observer); the
 * subscriptions are disposed when the view is destroyed.
 */
public class BasePresenter<V> implements DefaultLifecycleObserver {

    protected V mView;
    @Inject
    protected DataManager mDataManager;
    protected CompositeDisposable mDisposable = new CompositeDisposable();

    public void attachView(V view) {
        mView = view;
    }

    public void addDisposable(Disposable disposable) {
        mDisposable.add(disposable);
    }

    public void removeDisposable(Disposable disposable) {
        // RxJava's CompositeDisposable.remove rejects null and disposes what it removes, so
        // removing a subscription also cancels it.
        if (disposable != null) {
            mDisposable.remove(disposable);
        }
    }

    protected void presenterOnResume() {
    }

    protected void presenterOnPause() {
    }

    protected void presenterOnDestroy() {
        // clear keeps the composite usable, so the presenter can subscribe again if it is reused.
        mDisposable.clear();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        presenterOnResume();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        presenterOnPause();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        presenterOnDestroy();
    }
}
