/*
 * Keeps per-bind state on top of BaseViewHolder's click handling. onBindHolder records the item
 * and position in fields that subclasses read, while the base class keeps its own private copy for
 * clicks. The context is read once in the constructor, and the owning fragment is found only when
 * that context is Hilt's fragment wrapper. Subscriptions a holder starts go into its own
 * composite, which clearDisposable empties so the composite can be used again.
 */
package com.obmemex.nowetv.base;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A holder that keeps the bound data, its position, the context, the fragment whose list shows it
 * (when that fragment is a Hilt fragment) and the holder's own subscriptions.
 */
public abstract class BaseDataViewHolder<T> extends BaseViewHolder<T> {

    protected T mData;
    protected int mPos;
    protected Context mContext;
    /**
     * Null unless the item view was inflated with a Hilt FragmentContextWrapper context, so
     * subclasses must check it before use.
     */
    protected Fragment mCurrentFragment;
    protected CompositeDisposable mDisposable = new CompositeDisposable();

    public BaseDataViewHolder(View itemView) {
        this(itemView, null);
    }

    public BaseDataViewHolder(View itemView, String template) {
        super(itemView, template);
        mContext = itemView.getContext();
        if (mContext instanceof ViewComponentManager.FragmentContextWrapper) {
            mCurrentFragment = ((ViewComponentManager.FragmentContextWrapper) mContext).fragment;
        }
    }

    @Override
    public void onBindHolder(T data, int position) {
        // Calling super first keeps the base class's click data in step with mData and mPos.
        super.onBindHolder(data, position);
        mData = data;
        mPos = position;
    }

    public void addDisposable(Disposable disposable) {
        mDisposable.add(disposable);
    }

    public void clearDisposable() {
        // clear disposes every added subscription but, unlike dispose, leaves the composite
        // usable, so the holder can add new ones on its next bind.
        mDisposable.clear();
    }

    /** Called by the adapter when the holder is recycled. */
    public void onViewRecycled() {
    }
}
