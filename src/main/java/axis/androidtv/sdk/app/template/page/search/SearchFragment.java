/*
 * Runs a TV search page: text typed or spoken into the search view goes to SearchViewModel, whose
 * streams decide whether the recent-search panel, the progress bar, the results list or the
 * no-results layout is shown. Subscriptions to those streams are added in onResume and cleared in
 * onPause, so the views are only updated while the fragment is resumed. Recent queries are written
 * through SearchRecentSuggestions and read back by a loader whose cursor feeds
 * recentSearchAdapter. A receiver registered in initialise and unregistered in onDestroy reacts to
 * back and clear-all broadcasts, and two focus holders keep D-pad focus on the search view or hand
 * it to the global header.
 */
package axis.androidtv.sdk.app.template.page.search;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.base.network.ApiResponseObserver;
import axis.android.sdk.client.rx.CommonSubscribers;
import axis.android.sdk.client.util.ControlAssistance;
import axis.android.sdk.client.util.ToastUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.android.sdk.service.model.SearchResults;
import axis.android.sdk.service.model.ServiceError;
import axis.androidtv.sdk.app.MainApplication;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.segment.AnalyticsUtils;
import axis.androidtv.sdk.app.template.page.PageFragment;
import axis.androidtv.sdk.app.template.pageentry.PageEntryFactory;
import axis.androidtv.sdk.app.template.pageentry.base.adapter.BasePageEntryAdapter;
import axis.androidtv.sdk.app.typeface.TypeFaceManager;
import axis.androidtv.sdk.app.ui.widget.CustomRecycleView;
import axis.androidtv.sdk.app.ui.widget.CustomSearchView;
import axis.androidtv.sdk.app.utils.DialogUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding.support.v7.widget.RxRecyclerView;
import com.jakewharton.rxbinding.support.v7.widget.RxSearchView;

import java.util.List;

import javax.inject.Inject;

public class SearchFragment extends PageFragment {
    /**
     * Registered in the receiver's filter in initialise.
     */
    public static final String ACTION_GLOBAL_HEADER_HIDE = "action_global_header_hide";
    /**
     * Broadcast by showGlobalHeader when D-pad focus leaves the search view upward.
     */
    public static final String ACTION_SHOW_GLOBAL_HEADER = "action_show_global_header";
     /**
     * Const value for requesting voice recognition(onActivityResult())
     */
     
    public static final int REQUEST_CODE_VOICE_RECOGNITION = 3;

    /**
     * On receipt, the receiver makes clearSearchHistory visible.
     */
    public static final String SHOW_CLEAR_ALL = "show_clear_all_button";
    public static final String HIDDEN_CLEAR_ALL = "hidden_clear_all_button";
    private static final int SEARCH_VIEW_FOCUS_DELAY = 300;
    /**
     * Log tag used by onThrowable.
     */
    private final static String TAG = "SearchFragment";
    /**
     * Receiver for monitoring search fragment back pressed event.
     */
    private SearchFragmentReceiver receiver;
    /**
     * Set through the main component's inject call in initialise, which must happen before
     * initSearch uses it.
     */
    @Inject
    SearchViewModel searchViewModel;
    @BindView(R.id.sv_main_layout)
    public RelativeLayout searchViewMainLayout;
    @BindView(R.id.tv_clear_history)
    TextView clearSearchHistory;

    @BindView(R.id.suggestions_layout)
    RelativeLayout recentSearchMainLayout;

    @BindView(R.id.rv_suggestions)
    RecyclerView recentSearchList;
    @BindView(R.id.sv_main)
    CustomSearchView searchView;
    private BasePageEntryAdapter pageEntryAdapter;
    private SearchView.SearchAutoComplete searchAutoComplete;
    protected Unbinder unbinder;
    @BindView(R.id.rv_search_results)
    RecyclerView searchResultsList;
    @BindView(R.id.search_no_results_layout)
    RelativeLayout noResultsLayout;
    @BindView(R.id.search_focus_holder_left)
    TextView focusHolderLeft;
    @BindView(R.id.search_focus_holder_right)
    TextView focusHolderRight;
    @BindView(R.id.search_voice_btn)
    ImageButton voiceSearch;
    @BindView(R.id.rv_search_load)
    ProgressBar progressBar;
    /**
     * Field of this class, filled separately from PageFragment's field of the same type, and
     * passed to the analytics call in onSearchResultAvailable.
     */
    @Inject
    AccountActions accountActions;
    /**
     * Object of search recent suggestions.
     */
    private SearchRecentSuggestions searchRecentSuggestions;
    /**
     * Adapter for showing recent search values.
     */
    private SearchSuggestionsCursorAdapter recentSearchAdapter;
    /**
     * Mirrors the query text focus so the D-pad dispatch listener only re-expands the view while
     * its text field is focused.
     */
    private boolean isSearchViewFocused = false;

    @Override
    protected boolean isDynamicPage() {
        return true;
    }


    @Override
    protected void initialise() {
        super.initialise();
        ((MainApplication) axisApp).getMainComponent().inject(this);
        initSearch();
        // The receiver is registered on the activity and removed in onDestroy, so it outlives the
        // views; its handlers therefore null-check each view.
        receiver = new SearchFragmentReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(SHOW_CLEAR_ALL);
        filter.addAction(HIDDEN_CLEAR_ALL);
        filter.addAction("action_search_back");
        filter.addAction(ACTION_GLOBAL_HEADER_HIDE);
        getActivity().registerReceiver(receiver, filter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        // Views must be bound before setupLayout, which touches almost every bound field.
        unbinder = ButterKnife.bind(this, rootView);
        setupLayout(rootView);
        return rootView;
    }

    @Override
    protected void setupLayout(View view) {

        // When focus lands on the left holder and the search view reports the last key was D-pad
        // up, the user is leaving upward and the header is shown; any other arrival sends focus
        // straight back to the search view.
        focusHolderLeft.setOnFocusChangeListener((view1, hasFocus) -> {
            if (hasFocus) {
                if (searchView.isPressKeyUp()) {
                    showGlobalHeader();
                } else {
                    searchView.requestFocus();
                }
            }
        });
        // Any focus reaching the right holder is returned to the search view, so D-pad right
        // cannot escape the search row.
        focusHolderRight.setOnFocusChangeListener((view1, hasFocus) -> {
            if (hasFocus) {
                searchView.requestFocus();
            }
        });

        searchResultsList.setNestedScrollingEnabled(false);
        searchResultsList.setHasFixedSize(true);
        // Hidden until onSearchResultAvailable receives results and makes it visible.
        searchResultsList.setVisibility(View.GONE);
        searchResultsList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Relies on initSearch having already created recentSearchAdapter.
        recentSearchList.setAdapter(recentSearchAdapter);
        recentSearchList.setLayoutManager(new LinearLayoutManager(getContext()));
        setupSearchView();
        setupListeners();
    }

    private void showGlobalHeader(){
        Intent intent = new Intent();
        intent.setAction(ACTION_SHOW_GLOBAL_HEADER);
        getActivity().sendBroadcast(intent);
    }

    /**
     * Setup layout values for searchview (Hint, text size, typeface etc.)
     */
    
    protected void setupSearchView() {
        searchView.setQueryHint(getResources().getString(R.string.search_hint));
        // Expanding the view and then clearing focus shows the text field at once without it
        // taking focus when the page opens.
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setDispatchListener(event -> {
            // Reacts only to the release of D-pad centre, and only while the text field has focus.
            if (KeyEvent.KEYCODE_DPAD_CENTER == event.getKeyCode()) {
                if (KeyEvent.ACTION_UP == event.getAction()) {
                    if (isSearchViewFocused) {
                        searchView.setIconified(false);
                    }
                }
            }
        });
        searchView.setOnQueryTextFocusChangeListener((view, hasFocus) -> isSearchViewFocused = hasFocus);

        // search_src_text is the AppCompat SearchView's own text field, looked up to style it
        // directly.
        searchAutoComplete = searchView.findViewById(R.id.search_src_text);
        // UBUNTU_REGULAR is overwritten by MONTSERRAT_REGULAR a few lines below, so only the later
        // call takes effect.
        searchAutoComplete.setTypeface(TypeFaceManager.obtainTypeface(getContext(), TypeFaceManager.Typeface.UBUNTU_REGULAR));
        searchAutoComplete.setTextSize(UiUtils.getDimensionRes(getContext(), R.dimen.search_view_txt_size));
        searchAutoComplete.setHintTextColor(getContext().getResources().getColor(R.color.white_70));
        searchAutoComplete.setTextColor(getContext().getResources().getColor(R.color.white));
        searchView.setBackgroundColor(getContext().getResources().getColor(R.color.black_50));
        searchAutoComplete.setTypeface(TypeFaceManager.obtainTypeface(getContext(), TypeFaceManager.Typeface.MONTSERRAT_REGULAR));

        searchAutoComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text shows the progress bar, which stays until the updateSearch
                // subscriber's success, error or failure callback hides it; emptied text brings
                // back the recent-search panel.
                if (!TextUtils.isEmpty(searchAutoComplete.getText().toString())) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    recentSearchMainLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // D-pad right on the field stays on the field, and D-pad up goes to the left focus holder,
        // which then decides between the header and the search view.
        searchAutoComplete.setNextFocusRightId(searchAutoComplete.getId());
        searchAutoComplete.setNextFocusUpId(focusHolderLeft.getId());
        ImageView close = searchView.findViewById(R.id.search_close_btn);
        // The close button is taken out of the D-pad focus order.
        close.setFocusable(false);
    }

    /**
     * Method to setup listener for clear action, search view close and voice
     * search action.
     */
    
    protected void setupListeners() {
        clearSearchHistory.setOnClickListener(view -> clearRecentSearchResults());
        // Returning false leaves the SearchView's default close handling in place after the
        // results list is hidden.
        searchView.setOnCloseListener(() -> {
            searchResultsList.setVisibility(View.GONE);
            return false;
        });
        voiceSearch.setOnClickListener(view -> requestVoiceSearch());
    }

    /**
     * Method for requesting an intent to start voice search.
     */
    public void requestVoiceSearch() {
        final Intent intent = searchViewModel.getVoiceSearchRequestIntent();
        // The voice intent is only started if something on the device can handle it; otherwise a
        // toast explains that voice search is not available.
        if (ControlAssistance.isPackageAvailable(getContext(), intent)) {
            startActivityForResult(intent, REQUEST_CODE_VOICE_RECOGNITION);
        } else {
            ToastUtils.showLongToast(getContext(), R.string.msg_info_no_voice_search);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for this fragment's voice request code with non-null data is
        // used; super still receives every result.
        if (requestCode == REQUEST_CODE_VOICE_RECOGNITION && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                handleVoiceSearchResult(data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleVoiceSearchResult(Intent data) {
        String searchValue = searchViewModel.getVoiceSearchResult(data);
        // Passing false fills the field without submitting; the text change still reaches the
        // query-change stream, which runs the search.
        searchView.setQuery(searchValue, false);
    }

    /**
     * Methods used for binding data from SearchViewModel.
     */
    
    protected void bindDataStreams() {

        // Each query the view model decides to keep is written to the recent-suggestions store,
        // then focus leaves the search view.
        subscriptions.add(searchViewModel
                .getSaveRecentSearch()
                .subscribe(query -> {
                    searchRecentSuggestions.saveRecentQuery(query, null);
                    searchView.clearFocus();
                }, this::onThrowable));

        //Clear the search view focus whenever the results list scroll state changes.
        subscriptions.add(searchViewModel
                .getScrollState(RxRecyclerView.scrollStateChanges(searchResultsList))
                .doOnNext(state -> searchView.clearFocus())
                .subscribe(CommonSubscribers.doNothingOnError()));

        //This observable is used to get the current search entries are available to show.
        subscriptions.add(searchViewModel
                .getSearchResultsAvailability()
                .subscribe(show -> onSearchResultAvailable(getPage().getEntries(), show),
                        this::onThrowable));

        //This method is invoked to validate the search string
        subscriptions.add(searchViewModel
                .getSearchQueryValidity()
                       
                .subscribe(this::handleValidSearchQuery, this::onThrowable));







        //To handle the recent search cursor loader values
        subscriptions.add(searchViewModel
                .getRecentSearchCursorUpdated()
                .subscribe(this::handleRecentSearchLoader, this::onThrowable));


        // Query text changes go through the view model's updateSearch; ApiResponseObserver routes
        // the outcome to onSuccess, onFailure for a ServiceError, or onError for any other
        // throwable.
        subscriptions.add(searchViewModel
                .updateSearch(RxSearchView.queryTextChangeEvents(searchView))

                       
                .subscribe(new ApiResponseObserver<SearchResults>() {
                    @Override
                    protected void onSuccess(SearchResults searchResults) {
                        super.onSuccess(searchResults);
                        progressBar.setVisibility(View.GONE);
                        // Results are handed to the view model together with the page entries;
                        // showing or hiding the list is driven by the availability stream
                        // subscribed above.
                        if (getPage() != null && getPage().getEntries() != null) {
                            searchViewModel.onSearchSuccess(searchResults, getPage().getEntries());
                        }
                    }


                    @Override
                    public void onError(Throwable error) {
                        // Each outcome hides the progress bar, so a failed request does not leave
                        // it spinning.
                        super.onError(error);
                        progressBar.setVisibility(View.GONE);
                        onSearchResultError(error);
                    }

                    @Override
                    protected void onFailure(@NonNull ServiceError error) {
                        super.onFailure(error);
                        progressBar.setVisibility(View.GONE);
                        onSearchResultError(error);
                    }

                }));


    }


    private void onThrowable(Throwable throwable) {
        // A null throwable is logged with a fallback message; errors here are only logged and
        // never shown to the user.
        String message = (null != throwable) ? throwable.getMessage() : "Search Failed.";
        AxisLogger.instance().e(TAG, message);
    }

    /**
     * Unbind the value from the data stream.
     */
    
    protected void unbindDataStreams() {
        // bindDataStreams adds to the same subscriptions on every onResume, so clearing them here
        // keeps one live set of subscribers per resume.
        subscriptions.clear();
    }

    /**
     * Prepare search object and object for recent search provider
     */
    
    protected void initSearch() {
        // The mode passed here must match the one the suggestions provider was set up with.
        searchRecentSuggestions = new SearchRecentSuggestions(getActivity(),
                SearchSuggestionsProvider.getAuthority(),
                1);


        // Choosing a suggestion fills the field, which triggers a search through the query-change
        // stream, and clears focus.
        recentSearchAdapter = new SearchSuggestionsCursorAdapter(
                query -> {
                    searchView.setQuery(query, false);
                    searchView.clearFocus();
                });

        // The cursor loader must be set up before initLoader asks for its callbacks; loader id 1
        // is reused by restartLoader in handleValidSearchQuery.
        searchViewModel.setupCursorLoader(getActivity());
        getLoaderManager().initLoader(1, null, searchViewModel.getRecentSearchCursorLoader());
    }



   
    /**
     * Method called to update the UI, based on the search query validity.
     * @param valid - Validity of the search query.
     */
    protected void handleValidSearchQuery(boolean valid) {
        // For an invalid query both result views are hidden and the recent-search loader is
        // restarted, so queries saved since the last load appear in the panel.
        if (!valid) {
            noResultsLayout.setVisibility(View.GONE);
            searchResultsList.setVisibility(View.GONE);
            getLoaderManager().restartLoader(1, null, searchViewModel.getRecentSearchCursorLoader());
        } else {
            // A valid query hides the recent-search panel while results are fetched.
            recentSearchMainLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Updates search result list when a new entry is available.
     */
    protected void onSearchResultAvailable(List<PageEntry> pageEntries, boolean searchResultsAvailable) {
        // With results the adapter is refreshed and the list shown; without, the no-results layout
        // replaces it.
        if (searchResultsAvailable) {
            refreshSearchListAdapter(pageEntries);
            searchResultsList.setVisibility(View.VISIBLE);
            noResultsLayout.setVisibility(View.GONE);
        } else {
            searchResultsList.setVisibility(View.GONE);
            noResultsLayout.setVisibility(View.VISIBLE);
        }
        // Track the search query for analytics
        AnalyticsUtils.searchForProductTrack(getContext(), searchView.getQuery().toString(), accountActions);

        // The recent-search panel is hidden in both cases.
        recentSearchMainLayout.setVisibility(View.GONE);
    }

    protected void refreshSearchListAdapter(List<PageEntry> pageEntries) {
        // Old view holder state is cleared before new entries are set, and setting the adapter
        // again makes the list rebuild its rows.
        pageEntryAdapter.clearViewHolderState();
        pageEntryAdapter.setPageEntries(pageEntries);
        searchResultsList.setAdapter(pageEntryAdapter);

    }

    /**
     * Notify user on occurrence of search result error.
     *
     * @param serviceError service error
     */
    protected void onSearchResultError(@NonNull ServiceError serviceError) {
        // A service error shows its message as a toast and hides the results list.
        onPopulateSearchResultError(serviceError.getMessage());
    }

    /**
     * Notify user on occurrence of search result error.
     *
     * @param error throwable raised by the search request
     */
    protected void onSearchResultError(@NonNull Throwable error) {
        // Any non-service throwable shows the NET_DOWN_CODE dialog and leaves the results list as
        // it is.
        DialogUtils.showDialogWithCode(DialogUtils.NET_DOWN_CODE);
    }

    /**
     * Notify user on occurrence of search result error.
     *
     * @param errorMessage descriptive message
     */
    private void onPopulateSearchResultError(@NonNull String errorMessage) {
        // Unlike the throwable overload, this path hides the results list after showing the toast.
        ToastUtils.showToast(getContext(), errorMessage);
        searchResultsList.setVisibility(View.GONE);
    }

    /**
     * All recent suggestions are cleared from database and from the registered cursor adapter.
     */
    
    protected void clearRecentSearchResults() {
        // clearHistory deletes the stored queries; swapping in a null cursor makes the adapter
        // report zero items.
        searchRecentSuggestions.clearHistory();
        recentSearchAdapter.swapCursor(null);
        recentSearchMainLayout.setVisibility(View.GONE);
    }

    /**
     * Function to handle the recent search cursor loader value.
     *
     * @param matrixCursor - Matrix cursor loaded from the recent search cursor loader.
     */
    public void handleRecentSearchLoader(MatrixCursor matrixCursor) {
        // A null cursor empties the adapter and drops focus from the search view, which may
        // already be unbound.
        if (null == matrixCursor) {
            recentSearchAdapter.swapCursor(null);
            if (null != searchView) {
                searchView.clearFocus();
            }
        } else if (matrixCursor.getCount() > 0) {
            recentSearchAdapter.swapCursor(matrixCursor);
            recentSearchMainLayout.setVisibility(View.VISIBLE);
        } else {
            // An empty cursor only hides the panel; the adapter keeps whatever cursor it had.
            recentSearchMainLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The page is loaded only when none is held yet; onPopulate then creates pageEntryAdapter.
        if (null == getPage()) {
            loadPage();
        }

        // Streams are rebound on every resume, pairing with unbindDataStreams in onPause.
        bindDataStreams();
        // Once a page adapter exists, focus is cleared so the keyboard does not open on return.
        if (null != pageEntryAdapter) {
            searchView.clearFocus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        searchView.clearFocus();
        unbindDataStreams();
        // The current query is saved in lower case only when results were found, so searching
        // "Drama" and then "drama" stores the same entry.
        if (searchViewModel.isSearchResultsAvailable()) {
            searchRecentSuggestions.saveRecentQuery(searchView.getQuery().toString()
                    .toLowerCase(), null);
        }
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        // Unbinding sets the bound view fields to null, which is why the receiver and
        // handleRecentSearchLoader null-check the views they touch.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initialise.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    protected void onPopulate(Page page) {
        super.onPopulate(page);
        // The adapter is built from the loaded page and a PageEntryFactory; later searches give it
        // new entries in refreshSearchListAdapter.
        pageEntryAdapter = new BasePageEntryAdapter(page, this, new PageEntryFactory(this, contentActions));
        searchResultsList.setAdapter(pageEntryAdapter);
    }

    @Override
    protected void onPostPopulate(boolean viewModelLoaded) {

    }

    @Override
    protected void onPrePopulate() {

    }

    @Override
    public ProgressBar getPageProgressBar() {
        // No page-level progress bar; search progress uses the bound progressBar.
        return null;
    }
    /**
     * Receiver for receiving update triggers from other fragments.
     */
    public class SearchFragmentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // On back, the keyboard is hidden first, then focus is reset inside the visible
            // results or moved to the first recent suggestion.
            if (action.equals("action_search_back")) {
                hideKeyboard(context);
                if (null != searchResultsList && searchResultsList.getVisibility() == View.VISIBLE &&
                        searchResultsList.getChildCount() > 0) {
                    // Each results row is expected to be a LinearLayout whose first child is a
                    // LinearLayout holding a CustomRecycleView at index 1.
                    for (int i = 0; i < searchResultsList.getChildCount(); i++) {
                        LinearLayout linearLayout = (LinearLayout) searchResultsList.getChildAt(i);

                        if (null != linearLayout && linearLayout.getChildCount() > 0) {

                            LinearLayout itemLayout = (LinearLayout) linearLayout.getChildAt(0);

                            if (null != itemLayout && itemLayout.getChildCount() > 1) {

                                ((CustomRecycleView) itemLayout.getChildAt(1)).resetChildFocus();
                            }
                            // The loop stops at the first row that has children, whether or not
                            // its inner list was reset; with rows of 0, 3 and 2 children, only the
                            // second row is examined.
                            break;
                        }
                    }
                } else {
                    // Without visible results, focus goes to the first recent-search row if one
                    // exists.
                    if (null != recentSearchList &&
                            recentSearchList.getChildCount() > 0) {
                        recentSearchList.getChildAt(0).requestFocus();
                    }
                }
            } else if (action.equals(SHOW_CLEAR_ALL)) {
                // The field is null once the views are unbound.
                if (null != clearSearchHistory) {
                    clearSearchHistory.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Hides the soft keyboard from the currently focused view.
         *
         * @param context is an Activity context.
         */
        private void hideKeyboard(Context context) {
            // The context is cast to Activity to read its focused view; the keyboard is hidden
            // only when some view has focus.
            View view = ((Activity) context).getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
