/*
 * Builds every page's view in code rather than from one layout: a FrameLayout holding the page
 * layout, then the tips text, then the progress bar. An empty layout is added on top only when it
 * is first needed. Each state method routes to showState, which sets the four visibilities at
 * once, so any state switch hides whatever the previous one showed. The tips text is shared by the
 * error, empty and tips states, and the last text written stays until it is replaced.
 */
package com.obmemex.nowetv.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.utils.reactive.entity.RouterBean;

/**
 * Base of the app's pages. The page's layout (getLayoutId) sits in a frame with a progress bar
 * and a tips text, which the state methods show and hide: loading, main (the page), error, empty
 * (the layout given to setRootEmptyRes, else the tips text) and tips. After the views are bound,
 * initViews, addLifeCycleObserver and initEventAndData run in this order. The route that opened
 * the page is in mRouterBean.
 */
public abstract class BaseFragment extends Fragment {

    protected View mRootView;
    protected ProgressBar mPb;
    protected RouterBean mRouterBean;
    private View mContentView;
    private TextView mTvTips;
    private View mEmptyView;
    private int mEmptyRes;
    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    protected void initViews(View view) {
    }

    protected abstract void addLifeCycleObserver();

    protected void initEventAndData() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Children of a FrameLayout are stacked in add order, so the progress bar draws above the
        // tips text, which draws above the page content.
        FrameLayout root = new FrameLayout(inflater.getContext());
        // Inflating against root without attaching lets the layout's own root keep FrameLayout
        // params; the layout is then added explicitly.
        mContentView = inflater.inflate(getLayoutId(), root, false);
        root.addView(mContentView);
        mTvTips = new TextView(inflater.getContext());
        mTvTips.setTextColor(getResources().getColor(R.color.white, null));
        mTvTips.setGravity(Gravity.CENTER);
        mTvTips.setVisibility(View.GONE);
        root.addView(mTvTips, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mPb = new ProgressBar(inflater.getContext());
        mPb.setVisibility(View.GONE);
        root.addView(mPb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // mRootView is set only here; until then showState returns early, so state calls made
        // before the view exists do nothing.
        mRootView = root;
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ButterKnife binds against the frame, which contains the inflated page layout, so the
        // page's view ids resolve.
        mUnbinder = ButterKnife.bind(this, view);
        // Views are prepared first, observers are registered second and data is loaded last, so a
        // load that finishes quickly finds both views and observers ready.
        initViews(view);
        addLifeCycleObserver();
        initEventAndData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The empty view belonged to the destroyed hierarchy; clearing it makes the next
        // stateEmpty inflate a fresh one into the new frame.
        mEmptyView = null;
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    public void setRouterBean(RouterBean routerBean) {
        mRouterBean = routerBean;
    }

    public RouterBean getRouterBean() {
        return mRouterBean;
    }

    /** The layout shown by stateEmpty instead of the tips text. */
    public void setRootEmptyRes(int layoutRes) {
        mEmptyRes = layoutRes;
    }

    public void setTipsText(String text) {
        mTvTips.setText(text);
    }

    /** Loads the page's data again; pages that can reload override it. */
    public void refresh() {
    }

    public void stateLoading() {
        // The content stays visible under the progress bar while loading.
        showState(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
    }

    public void stateMain() {
        showState(View.GONE, View.VISIBLE, View.GONE, View.GONE);
    }

    public void stateError() {
        // This replaces any text set earlier, so a later stateTips shows the error text unless
        // setTipsText is called first.
        mTvTips.setText(R.string.common_state_error);
        showState(View.GONE, View.GONE, View.VISIBLE, View.GONE);
    }

    public void stateEmpty() {
        // The empty layout is inflated at most once per view, and only when a non-zero layout id
        // was given.
        if (mEmptyRes != 0 && mEmptyView == null) {
            mEmptyView = LayoutInflater.from(getContext()).inflate(mEmptyRes, (ViewGroup) mRootView, false);
            ((ViewGroup) mRootView).addView(mEmptyView);
        }
        if (mEmptyView == null) {
            mTvTips.setText(R.string.common_state_empty);
        }
        // With an empty layout, the tips text is GONE and the layout VISIBLE; without one, the
        // tips text shows the common empty string.
        showState(View.GONE, View.GONE, mEmptyView == null ? View.VISIBLE : View.GONE, View.VISIBLE);
    }

    public void stateTips() {
        showState(View.GONE, View.GONE, View.VISIBLE, View.GONE);
    }

    private void showState(int progress, int content, int tips, int empty) {
        if (mRootView == null) {
            return;
        }
        mPb.setVisibility(progress);
        mContentView.setVisibility(content);
        mTvTips.setVisibility(tips);
        // Only stateEmpty makes the empty view visible; every other state hides it once it exists.
        if (mEmptyView != null) {
            mEmptyView.setVisibility(empty);
        }
    }
}
