/*
 * Holds the search screen's logic apart from its views. It turns search-box text events into
 * search API calls, reshapes the grouped results into the page's entries, and loads recent queries
 * from the suggestions provider. Results flow out as Observables. Validity, result availability,
 * queries to save and fresh recent-search cursors are pushed through PublishSubjects, which
 * deliver only to subscribers present at the moment of emission. validateSearchQuery and
 * onSearchSuccess share the isSearchQueryValid flag, so a query judged invalid suppresses later
 * availability updates. setupCursorLoader must run before getRecentSearchCursorLoader returns
 * anything but null.
 */
package axis.androidtv.sdk.app.template.page.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.speech.RecognizerIntent;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import axis.android.sdk.client.search.SearchActions;
import axis.android.sdk.client.search.SearchParams;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.PageEntry;
import axis.android.sdk.service.model.SearchResults;
import axis.androidtv.sdk.app.template.pageentry.PageEntryTemplate;
import axis.androidtv.sdk.app.utils.EntitlementUtils;

import com.jakewharton.rxbinding.support.v7.widget.SearchViewQueryTextEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class SearchViewModel {
    public static final String ARG_VOICE_RECOGNISER = "Voice Search";
    public static final int MAX_SEARCH_SUGGESTIONS = 5;
    public static final int LOADER_ID = 1;

    private static final String SPORTS_TITLE = "Sports";
    private static final String SERIES_TITLE = "Series";
    /**
     * Passed as maxResults on every search request built by getSearchParams.
     */
    private static final int SEARCH_RESULTS_MAX = 20;
    private static final int TIME_THROTTLE_LAST = 100;
    private static final int TIME_DEBOUNCE = 100;
    /**
     * Position in the page-entry list where program items are placed or a new Sports entry is
     * inserted; see updatePageEntries.
     */
    private static final int SPORTS_ENTRY_INDEX = 2;


    @NonNull
    private SearchActions searchActions;

    /**
     * Carries trimmed, lowercased submitted queries for the screen to store as recent searches.
     */
    private final PublishSubject<String> saveRecentSearch;
    private final PublishSubject<Boolean> searchResultsAvailability;
    private final PublishSubject<Boolean> searchQueryValidity;
    private final PublishSubject<MatrixCursor> recentSearchCursorUpdated;

    private boolean isSearchQueryValid;
    private boolean isSearchResultsAvailable;

    private LoaderManager.LoaderCallbacks<Cursor> recentSearchCursorLoader;

    /**
     * The path equals SearchManager.SUGGEST_URI_PATH_QUERY, which the provider's matcher routes to
     * its suggestion query.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + SearchSuggestionsProvider.getAuthority() + "/search_suggest_query");
    public static final String[] COLUMNS = new String[]{BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1};
    /**
     * A single empty filter string, paired with a null selection, so the recent-suggestions query
     * is not narrowed by typed text.
     */
    public static final String[] selectionArgs = new String[]{""};


    public SearchViewModel(@NonNull SearchActions searchActions) {
        this.searchActions = searchActions;
        saveRecentSearch = PublishSubject.create();
        searchResultsAvailability = PublishSubject.create();
        searchQueryValidity = PublishSubject.create();
        recentSearchCursorUpdated = PublishSubject.create();
    }

    /*Fetch response from SearchActions search api with search criteria passed in SearchParams*/
    public Observable<Response<SearchResults>> getSearchResults(String searchString) {
        return searchActions.getSearchResults(getSearchParams(searchString));
    }

    /*
    1. Throttle and debounce the query events
    2. Drop invalid queries
    3. Search with the latest search criteria
    4. Return with a response
    */
    public Observable<Response<SearchResults>> updateSearch(Observable<SearchViewQueryTextEvent> queryTextEvent) {
        // throttleLast keeps only the last event in each 100 ms window, and debounce then waits
        // for 100 ms without a new one, so a burst of keystrokes yields one query. switchMap
        // unsubscribes from the previous search when a newer query passes, so an older response
        // arriving late is never emitted.
        return queryTextEvent.throttleLast(TIME_THROTTLE_LAST, TimeUnit.MILLISECONDS)
                .debounce(TIME_DEBOUNCE, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(this::validateSearchQuery)
                .switchMap(event -> getSearchResults(event.queryText().toString()));
    }

    /*Validation section to check if query is not null and, if submitted, publish it to be saved as a recent search*/
    protected boolean validateSearchQuery(SearchViewQueryTextEvent event) {
        String searchString = event.queryText().toString();
        boolean isSubmitted = event.isSubmitted();
        // Example: submitted text "  Batman " emits validity true and queues "batman" for saving.
        // The same text while still being typed emits only validity true.
        if (!StringUtils.isNull(searchString)) {
            isSearchQueryValid = true;
            searchQueryValidity.onNext(true);
            String recentSearch = validateRecentSearch(searchString, isSubmitted);
            if (!StringUtils.isNull(recentSearch)) {
                saveRecentSearch.onNext(recentSearch);
            }
            return true;
        } else {
            // An empty query emits false and is dropped, so no request is made.
            isSearchQueryValid = false;
            searchQueryValidity.onNext(false);
            return false;
        }
    }

    protected Observable<Integer> getScrollState(@NonNull Observable<Integer> data) {
        // Any error ends the scroll stream quietly as an empty completion instead of reaching the
        // subscriber's error handler.
        return data.onErrorResumeNext(throwable -> Observable.empty());
    }

    /*Returns the trimmed, lowercased query to keep as a recent search if it was submitted, otherwise null*/
    protected String validateRecentSearch(@NonNull String searchString, boolean onSearchActionClicked) {
        // Only submitted queries are kept. Plain typing returns null, so nothing is saved.
        if (onSearchActionClicked) {
            return searchString.trim().toLowerCase();
        }
        return null;
    }

    /*This function is used when search request is processed, response back will be generated here
     * for the UI to process
     * 1. Update entries
     * 2. update search availability*/
    protected void onSearchSuccess(@NonNull SearchResults results, @NonNull List<PageEntry> pageEntryList) {
        updatePageEntries(results, pageEntryList);

        // With an invalid query, neither the subject nor the flag is touched, so a response
        // arriving after the box was cleared does not change availability.
        if (results.getTotal() == 0 || !isSearchQueryValid) {
            if (isSearchQueryValid) {
                searchResultsAvailability.onNext(false);
                isSearchResultsAvailable = false;
            }

        } else {
            searchResultsAvailability.onNext(true);
            isSearchResultsAvailable = true;
        }

    }

    protected void updatePageEntries(@NonNull SearchResults results, List<PageEntry> pageEntryList) {
        // Filled only by the SEARCH_TV branch. If no such entry is in the list, the Sports list
        // ends up empty.
        List<ItemSummary> itemsToRemove = new ArrayList<>();
        boolean entryFound = false;
        PageEntry sportEntry = null;

        for (PageEntry entry : pageEntryList) {
            PageEntryTemplate pageEntryTypeEnum = PageEntryTemplate.fromString(entry.getTemplate());
            switch (pageEntryTypeEnum) {
                case SEARCH_MOVIES:
                    entry.setList(results.getMovies());
                    break;
                case SEARCH_TV:
                    // Example: TV results with 5 items, 2 of them of type PROGRAM, leave 3 items
                    // and size 3 on the Series entry, and the 2 program items go to the Sports
                    // list.
                    for (ItemSummary item : results.getTv().getItems()) {
                        if (item.getType().equals(ItemSummary.TypeEnum.PROGRAM)) {
                            itemsToRemove.add(item);
                        }
                    }
                    //remove all program entries from list
                    results.getTv().getItems().removeAll(itemsToRemove);

                    //change the count of the list
                    results.getTv().setSize(results.getTv().getItems().size());

                    entry.setTitle(SERIES_TITLE);
                    entry.setList(results.getTv());
                    break;
                case SEARCH_PEOPLE:
                    entry.setPeople(results.getPeople());
                    break;
                case SEARCH_PROGRAM:
                    entryFound = true;
                    break;
            }
        }


        ItemList sportItemList = new ItemList();
        //The sport entry is placed at index 2
        if (entryFound) {
            sportItemList.setItems(itemsToRemove);
            sportItemList.setSize(itemsToRemove.size());
            // Assumes the existing SEARCH_PROGRAM entry sits at index 2; whatever entry is at that
            // index receives the program items.
            pageEntryList.get(SPORTS_ENTRY_INDEX).setList(sportItemList);
        } else {
            //if there is no Sport entry in the page-entry list, let's create one explicitly
            sportEntry = new PageEntry();
            sportEntry.setTemplate(PageEntryTemplate.SEARCH_PROGRAM.toString());
            sportEntry.setTitle(SPORTS_TITLE);

            sportItemList.setItems(itemsToRemove);
            sportItemList.setSize(itemsToRemove.size());

            sportEntry.setList(sportItemList);
            //add the sports entry to the list to be displayed
            pageEntryList.add(SPORTS_ENTRY_INDEX, sportEntry);
        }
    }

    /*Voice Search method -- extracts the top recognition result from the returned intent*/
    protected String getVoiceSearchResult(@NonNull Intent data) {
        // The String values the recognition engine thought it heard
        ArrayList<String> matches =
                data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        // Only the first match, the recogniser's top-ranked one, is used. A missing or empty list,
        // or a first match that StringUtils.isNull rejects, yields null.
        if (matches != null && matches.size() > 0) {
            String topMatch = matches.get(0);
            if (!StringUtils.isNull(topMatch)) {
                return topMatch;
            }
        }
        return null;
    }

    /*Prepare search parameter used in search params*/
    public SearchParams getSearchParams(String query) {
        SearchParams searchParams = new SearchParams(query);
        searchParams.group = true;
        searchParams.maxResults = SEARCH_RESULTS_MAX;
        // Restricts results to the VOD library ids supplied by EntitlementUtils.
        searchParams.libraryIds = EntitlementUtils.getInstance().getVodLibraryIds();
        return searchParams;
    }

    public void setupCursorLoader(@NonNull Context context) {
        recentSearchCursorLoader = new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Any other loader id is declined by returning null.
                if (id != LOADER_ID) {
                    return null;
                }

                // The limit parameter asks the provider for at most 5 rows, and onLoadFinished
                // enforces the same cap on its copy.
                return new CursorLoader(
                        context,
                        CONTENT_URI.buildUpon()
                                .appendQueryParameter(SearchManager.SUGGEST_PARAMETER_LIMIT, String.valueOf(MAX_SEARCH_SUGGESTIONS))
                                .build(),
                        COLUMNS,
                        null,
                        selectionArgs,
                        null
                );
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                if (loader.getId() == LOADER_ID) {
                    // Built with the same two columns the loader requested, so the adapter can
                    // read SUGGEST_COLUMN_TEXT_1 from it.
                    MatrixCursor recentSearchCursor = new MatrixCursor(COLUMNS);
                    // Copies at most 5 rows, starting from the cursor's first row, into a
                    // new MatrixCursor. The emitted cursor therefore stays usable after the loader
                    // replaces or closes its own.
                    data.moveToPosition(-1);
                    for (int i = 0; i < MAX_SEARCH_SUGGESTIONS; i++) {
                        if (data.moveToNext()) {
                            recentSearchCursor.addRow(new String[]{data.getString(data.getColumnIndex(BaseColumns._ID)), data.getString(data.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1))});
                        } else {
                            break;
                        }
                    }
                    recentSearchCursorUpdated.onNext(recentSearchCursor);
                }

            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
                if (loader.getId() == LOADER_ID) {
                    // Subscribers receive null here and must treat it as the recent-search list
                    // being gone.
                    recentSearchCursorUpdated.onNext(null);
                }
            }
        };

    }

    /*Prepare intent for voice search*/
    public Intent getVoiceSearchRequestIntent() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                ARG_VOICE_RECOGNISER);
        return intent;
    }

    public PublishSubject<String> getSaveRecentSearch() {
        return saveRecentSearch;
    }

    public PublishSubject<Boolean> getSearchResultsAvailability() {
        return searchResultsAvailability;
    }

    public PublishSubject<Boolean> getSearchQueryValidity() {
        return searchQueryValidity;
    }

    public boolean isSearchQueryValid() {
        return isSearchQueryValid;
    }

    /**
     * Lets the screen set the flag directly without an event. The flag also controls whether
     * onSearchSuccess reports availability.
     */
    public void setSearchQueryValid(boolean searchQueryValid) {
        isSearchQueryValid = searchQueryValid;
    }

    public boolean isSearchResultsAvailable() {
        return isSearchResultsAvailable;
    }

    public void setSearchResultsAvailable(boolean searchResultsAvailable) {
        isSearchResultsAvailable = searchResultsAvailable;
    }

    /**
     * Null until setupCursorLoader has been called.
     */
    public LoaderManager.LoaderCallbacks<Cursor> getRecentSearchCursorLoader() {
        return recentSearchCursorLoader;
    }

    public PublishSubject<MatrixCursor> getRecentSearchCursorUpdated() {
        return recentSearchCursorUpdated;
    }
}
