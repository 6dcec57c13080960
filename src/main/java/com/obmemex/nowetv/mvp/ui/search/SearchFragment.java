/*
 * Drives a search screen made of a keyword input, a persisted history list and rails of VOD
 * results. A search starts in one of three ways: the IME search action, an item click that
 * delivers a keyword string, or a two-second pause in typing. All three go through handleSearch,
 * and the presenter answers through getVODSearchCallback. History is kept in mSearchHistoryList
 * and written to preferences as one comma-joined string after each change. The history and result
 * panels are ViewStubs inflated on first use and then toggled by visibility. mSearchResultShowing
 * decides what a back press closes. mTimer and mFocusResult are shared by the typing timer and the
 * explicit actions, so those actions can cancel a pending auto-search and decide whether the
 * results take focus.
 */
package com.obmemex.nowetv.mvp.ui.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BaseViewHolder;
import com.obmemex.nowetv.constants.FragmentDataTemplates;
import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.model.network.response.VODSearchResponse;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.mvp.presenter.search.SearchPresenter;
import com.obmemex.nowetv.mvp.ui.search.adapter.SearchHistoryAdapter;
import com.obmemex.nowetv.mvp.ui.search.adapter.SearchResultRailsAdapter;
import com.obmemex.nowetv.utils.CollectionUtils;
import com.obmemex.nowetv.utils.LogUtils;
import com.obmemex.nowetv.utils.PaymentUtils;
import com.obmemex.nowetv.widget.TopLinearLayoutManager;
import com.obmemex.nowetv.widget.TvLinearRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class SearchFragment extends Hilt_SearchFragment implements TextView.OnEditorActionListener,
        View.OnClickListener, View.OnFocusChangeListener, BaseViewHolder.OnItemClickListener,
        OnBackPressHandler {
    @Inject
    SearchPresenter mPresenter;
    @Inject
    PrefsHelper mPrefsHelper;
    @Inject
    DataManager mDataManager;
    @BindView(R.id.et_search_input)
    EditText mSearchInput;
    @BindView(R.id.pb_search)
    ProgressBar mProgressBar;
    @BindView(R.id.vs_search_history)
    ViewStub mSearchHistoryVS;
    @BindView(R.id.vs_search_result)
    ViewStub mSearchResultVS;
    private View mSearchHistoryRootView, mSearchResultRootView;
    private TvLinearRecyclerView mSearchHistoryRV, mSearchResultRV;
    private TextView mClearHistoryButton, mNoResultTV;

    /**
     * Used both to join and to split the persisted history, so convertListToString and
     * convertStringToList must keep using the same separator.
     */
    private final String SEARCH_HISTORY_SEPARATOR = ",";
    /**
     * Cap on stored keywords; once the list holds this many, addSearchHistory evicts the oldest
     * entry before appending a new one.
     */
    private final int SEARCH_HISTORY_MAX_COUNT = 10;
    private List<String> mSearchHistoryList;
    private SearchHistoryAdapter mSearchHistoryAdapter;

    /**
     * Set by handleSearch and cleared by handleBackPress; while it is true, back closes the
     * results instead of leaving the screen.
     */
    private boolean mSearchResultShowing = false;

    /**
     * Replaced on every text edit and cancelled in onDestroyView, so no pending auto-search posts
     * into a destroyed view.
     */
    private Timer mTimer = new Timer();
    /**
     * Whether the result list takes focus after its next layout: true for explicit searches, false
     * for typing-pause searches so the cursor stays in the input.
     */
    private boolean mFocusResult = true;

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragment;
    }

    @Override
    public void onDestroyView() {
        mTimer.cancel();
        super.onDestroyView();
    }

    @Override
    protected void addLifeCycleObserver() {
        mPresenter.attachView(this);
        getLifecycle().addObserver(mPresenter);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        mSearchInput.setOnEditorActionListener(this);
        mSearchInput.requestFocus();

        // Pointing up, left and right focus at the input itself keeps D-pad presses in those
        // directions on the field; the down target is set later to whichever panel is showing.
        mSearchInput.setNextFocusUpId(mSearchInput.getId());
        mSearchInput.setNextFocusLeftId(mSearchInput.getId());
        mSearchInput.setNextFocusRightId(mSearchInput.getId());

        // Search automatically once typing has paused for DELAY ms
        mSearchInput.addTextChangedListener(new TextWatcher() {
            final private long DELAY = 2000;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A cancelled java.util.Timer cannot schedule again, so a fresh one is made.
                // Cancelling on every edit restarts the countdown, so only an edit followed by
                // 2000 ms of quiet triggers a search.
                SearchFragment.this.mTimer.cancel();
                SearchFragment.this.mTimer = new Timer();

                SearchFragment.this.mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The TimerTask runs on the Timer's own thread, so the view changes and
                        // the search are posted to the main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // editable is the live text, so this checks the content as it is
                                // when the delay ends; an emptied field starts no search.
                                if (!TextUtils.isEmpty(editable)) {
                                    // An auto-search must not pull focus away from a user who is
                                    // still typing.
                                    mFocusResult = false;
                                    hideSearchHistoryView();
                                    handleSearch(editable.toString());
                                }
                            }
                        });
                    }
                }, DELAY);
            }
        });
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();

        LogUtils.e("searchHistory -> " + mPrefsHelper.getSearchHistory());
        // Rebuilds the list from preferences; a null or empty stored string gives an empty list.
        mSearchHistoryList = convertStringToList(mPrefsHelper.getSearchHistory());
        mSearchHistoryAdapter = new SearchHistoryAdapter(mSearchHistoryList, this);
        // Shows the panel only if some history exists.
        showSearchHistoryView();
    }

    private void addSearchHistory(String keyword) {
        // Empty keywords are never recorded.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // 之前有保存过这条历史，去掉后，新增插入到尾部
        boolean removed = mSearchHistoryList.remove(keyword);
        // Eviction only happens when the keyword was new. Example: the list holds the ten entries
        // a to j and "k" is added, so "a" goes and the result is b to k. If "c" is added instead,
        // it is just moved to the end and the size stays ten.
        if (!removed && mSearchHistoryList.size() >= SEARCH_HISTORY_MAX_COUNT) {
            mSearchHistoryList.remove(0); // 删除时间最久的一条记录
        }

        mSearchHistoryList.add(keyword);
        // The whole list is written back to preferences on each change, oldest entry first.
        mPrefsHelper.setSearchHistory(convertListToString(mSearchHistoryList));
        mSearchHistoryAdapter.notifyDataSetChanged();
    }

    private void clearSearchHistory() {
        mSearchHistoryList.clear();
        // Writing an empty string makes the next convertStringToList return an empty list.
        mPrefsHelper.setSearchHistory("");
        hideSearchHistoryView();
    }

    private List<String> convertStringToList(String historyString) {
        if (TextUtils.isEmpty(historyString)) {
            return new ArrayList<>();
        } else {
            String[] listArray = historyString.split(SEARCH_HISTORY_SEPARATOR);
            // Copied into an ArrayList because Arrays.asList is fixed-size, and the later remove
            // and add calls would throw on it.
            return new ArrayList<String>(Arrays.asList(listArray));
        }
    }

    private String convertListToString(List<String> list) {
        StringBuilder builder = new StringBuilder();
        // Puts separators only between entries. Example: [a, b, c] becomes "a,b,c", and an empty
        // list becomes "".
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i));
            if (i != list.size() - 1) {
                builder.append(SEARCH_HISTORY_SEPARATOR);
            }
        }
        return builder.toString();
    }

    private void showSearchHistoryView() {
        if (!mSearchHistoryList.isEmpty()) {
            // A ViewStub can be inflated only once, so the inflated root is kept and reused, and
            // the list and button are wired only on that first pass.
            if (mSearchHistoryRootView == null) {
                mSearchHistoryRootView = mSearchHistoryVS.inflate();
                mSearchHistoryRV = mSearchHistoryRootView.findViewById(R.id.rv_search_history);
                mSearchHistoryRV.setAdapter(mSearchHistoryAdapter);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                // With a reversed vertical layout, the last list entry (the newest keyword) is
                // drawn at the top.
                layoutManager.setReverseLayout(true);
                mSearchHistoryRV.setLayoutManager(layoutManager);
                mSearchHistoryRV.setOnFocusChangeListener(this);

                mClearHistoryButton = mSearchHistoryRootView.findViewById(R.id.tv_search_fragment_clear_all);
                mClearHistoryButton.setOnClickListener(this);
            }
            mSearchHistoryRootView.setVisibility(View.VISIBLE);

            // Focus chain: down from the input reaches the clear button, and left or down from
            // there reaches the history list.
            mSearchInput.setNextFocusDownId(mClearHistoryButton.getId());

            mClearHistoryButton.setNextFocusLeftId(mSearchHistoryRV.getId());
            mClearHistoryButton.setNextFocusDownId(mSearchHistoryRV.getId());

        } else {
            // With no history, the panel is hidden if it was ever inflated.
            if (mSearchHistoryRootView != null) {
                mSearchHistoryRootView.setVisibility(View.GONE);
            }
        }
    }

    private void hideSearchHistoryView() {
        if (mSearchHistoryRootView != null) {
            mSearchHistoryRootView.setVisibility(View.GONE);
        }
    }

    private void showSearchResultView(boolean hasResult) {
        // Inflated once on the first result, like the history panel, and afterwards only shown or
        // hidden.
        if (mSearchResultRootView == null) {
            mSearchResultRootView = mSearchResultVS.inflate();
            mSearchResultRV = mRootView.findViewById(R.id.rv_search_result);
            mSearchResultRV.setLayoutManager(new TopLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            mNoResultTV = mRootView.findViewById(R.id.tv_no_result);
        }
        mSearchResultRootView.setVisibility(View.VISIBLE);

        // Exactly one of the no-result text and the result list is visible.
        mNoResultTV.setVisibility(hasResult ? View.GONE : View.VISIBLE);
        mSearchResultRV.setVisibility(hasResult ? View.VISIBLE : View.GONE);

        // Down from the input now leads to the results instead of the clear button.
        mSearchInput.setNextFocusDownId(mSearchResultRV.getId());
        mSearchResultRV.setOnFocusChangeListener(this);
    }

    private void hideSearchResultView() {
        if (mSearchResultRootView != null) {
            mSearchResultRootView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search action coming from this field is handled; any other editor action passes
        // through.
        if (textView.getId() == mSearchInput.getId() && actionId == EditorInfo.IME_ACTION_SEARCH) {
            mFocusResult = true;
            // Cancels any pending typing timer so the same keyword is not searched a second time
            // two seconds later.
            mTimer.cancel();
            hideKeyboard(textView);
            String keyword = mSearchInput.getText().toString();
            addSearchHistory(keyword);
            handleSearch(keyword);
        }

        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    private void hideKeyboard(TextView textView) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(textView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_search_fragment_clear_all) {
            clearSearchHistory();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // When a recycler view itself gains focus, it hands that focus on through
        // requestChildItemFocus.
        if (mSearchHistoryRV != null && view.getId() == mSearchHistoryRV.getId() && hasFocus) {
            mSearchHistoryRV.requestChildItemFocus();
        } else if (mSearchResultRV != null && view.getId() == mSearchResultRV.getId() && hasFocus) {
            mSearchResultRV.requestChildItemFocus();
        }
    }

    @Override
    public void onItemClick(Context context, Object data, int position) {
        String keyword = (String) data;
        // setText fires afterTextChanged, which schedules an auto-search. The cancel after
        // handleSearch removes that pending search, so it must stay after setText.
        mSearchInput.setText(keyword);
        addSearchHistory(keyword);

        handleSearch(keyword);
        mTimer.cancel();
    }

    private void handleSearch(String keyword) {
        hideSearchHistoryView();
        // The progress view stays visible until getVODSearchCallback hides it.
        mPb.setVisibility(View.VISIBLE);
        mPresenter.getVODSearch(keyword);
        mSearchResultShowing = true;
    }

    public void getVODSearchCallback(VODSearchResponse vodSearchResponse) {
        mPb.setVisibility(View.GONE);

        // There is a result if any of the soccer, movie or series lists is non-empty. A null
        // response or three empty lists shows the no-result text.
        boolean hasResult = false;
        if (vodSearchResponse != null) {
            if (!CollectionUtils.isEmptyArray(vodSearchResponse.getMovie())
                    || !CollectionUtils.isEmptyArray(vodSearchResponse.getSeries())
                    || !CollectionUtils.isEmptyArray(vodSearchResponse.getSoccer())) {
                hasResult = true;
            }
        }
        showSearchResultView(hasResult);

        // On a null response the no-result view is shown and the previous adapter stays in place.
        if (vodSearchResponse != null) {
            List<SearchResultItem> dataList = new ArrayList<>();
            // Rails are added in the order soccer, movie, series, and empty categories get no
            // rail.
            if (!CollectionUtils.isEmptyArray(vodSearchResponse.getSoccer())) {
                setExtraData(vodSearchResponse.getSoccer());
                dataList.add(new SearchResultItem(FragmentDataTemplates.SEARCH_RESULT_SOCCER.getTemplate(), vodSearchResponse.getSoccer()));
            }
            if (!CollectionUtils.isEmptyArray(vodSearchResponse.getMovie())) {
                setExtraData(vodSearchResponse.getMovie());
                dataList.add(new SearchResultItem(FragmentDataTemplates.SEARCH_RESULT_MOVIE.getTemplate(), vodSearchResponse.getMovie()));
            }

            if (!CollectionUtils.isEmptyArray(vodSearchResponse.getSeries())) {
                setExtraData(vodSearchResponse.getSeries());
                dataList.add(new SearchResultItem(FragmentDataTemplates.SEARCH_RESULT_SERIES.getTemplate(), vodSearchResponse.getSeries()));
            }

            SearchResultRailsAdapter adapter = new SearchResultRailsAdapter(dataList, FragmentDataTemplates.SEARCH_RESULT.getTemplate());
            mSearchResultRV.setAdapter(adapter);
        }

        // Runs once after the next layout pass and then removes itself. It focuses the results
        // only if mFocusResult was set by an explicit search.
        mSearchResultRV.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (mFocusResult) {
                            mSearchResultRV.requestFocus();
                        }
                        mSearchResultRV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
        );
    }

    private void setExtraData(List<VODSearchResponse.Data> dataList) {
        for (VODSearchResponse.Data item : dataList) {
            boolean subscribed = false;
            // Subscription is checked only for a logged-in user; otherwise the item is marked not
            // subscribed.
            if (mDataManager.isLogin()) {
                subscribed = PaymentUtils.isItemSubscribed(item);
            }
            item.setSubscribed(subscribed);

            boolean notDimmed = false;
            // An item is dimmed only when the user is logged in, is not subscribed and the payment
            // type is not "PPV" in any case. Example: logged out gives not dimmed, logged in with
            // "ppv" gives not dimmed, and logged in with another type and no subscription gives
            // dimmed.
            if ("PPV".equalsIgnoreCase(item.getPaymentType()) || subscribed) {
                notDimmed = true;
            } else if (!mDataManager.isLogin()) {
                notDimmed = true;
            }

            item.setNotDimmed(notDimmed);
        }
    }

    @Override
    public boolean handleBackPress() {
        // While results are showing, back returns to history and puts focus back in the input, and
        // the press is consumed.
        if (mSearchResultShowing) {
            hideSearchResultView();
            showSearchHistoryView();
            mSearchInput.requestFocus();
            mSearchResultShowing = false;
            return true;
        } else {
            // false lets the caller handle the press normally.
            return false;
        }
    }
}
