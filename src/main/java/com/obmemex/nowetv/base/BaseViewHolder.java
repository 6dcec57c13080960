/*
 * Every holder wires its item view to itself in the constructor, so registering the listeners
 * needs no adapter code. Binding stores the data and position that a later click passes to the
 * listener, together with an Activity found by unwrapping the view's context. Focus is mirrored
 * into the selected state.
 */
package com.obmemex.nowetv.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Base of every list holder: binds the item's views with ButterKnife, takes clicks and focus of
 * the item view, and hands a click on to the listener with the bound data and its position.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Handles a click on a list item; IntentUtils' handlers have this form.
     */
    public interface OnItemClickListener {
        void onItemClick(Context context, Object data, int position);
    }

    protected String mTemplate;
    /** Set by holders whose child view takes the focus instead of the item view. */
    protected boolean mNeedToFocusChild = false;
    private OnItemClickListener mOnItemClickListener;
    private T mBoundData;
    private int mBoundPosition;

    public BaseViewHolder(View itemView) {
        this(itemView, null);
    }

    public BaseViewHolder(View itemView, String template) {
        super(itemView);
        mTemplate = template;
        // Binding comes before initViews, so initViews can use the bound fields.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
        itemView.setOnFocusChangeListener(this);
        // Runs inside the base constructor, before subclass field initialisers and before
        // BaseDataViewHolder sets mContext, so overrides must not rely on those.
        initViews();
    }

    protected void initViews() {
    }

    public void onBindHolder(T data, int position) {
        mBoundData = data;
        mBoundPosition = position;
    }

    public String getTemplate() {
        return mTemplate;
    }

    public OnItemClickListener getItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // the handlers start pages from an Activity (IntentUtils casts the context to one); a
            // view inflated by a Hilt fragment carries its activity wrapped
            Context context = v.getContext();
            // Unwrapping stops at the first Activity; if none is found, the loop ends at the
            // innermost context that is not a ContextWrapper, and that context is passed on.
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            mOnItemClickListener.onItemClick(context, mBoundData, mBoundPosition);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Selector drawables keyed on the selected state therefore follow the D-pad focus.
        view.setSelected(hasFocus);
    }
}
