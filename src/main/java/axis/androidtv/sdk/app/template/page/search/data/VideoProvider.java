/*
 * Serves search suggestions by fetching results from the network on demand and caching them in the
 * local result table. A query on the suggestion URI starts a remote search, then blocks the
 * calling thread. It polls a volatile flag until the success or failure callback sets it, and then
 * reads matching rows back from SQLite with a LIKE filter. The success callback clears the result
 * table and refills it through this provider's own bulkInsert, flattening the TV and movie lists
 * into rows. Insert, update, delete and bulkInsert route by UriMatcher to the result table or the
 * suggestion table, and they notify observers of the URI.
 */
package axis.androidtv.sdk.app.template.page.search.data;

import android.app.Application;
import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;

import androidx.annotation.NonNull;

import axis.android.sdk.client.account.AccountModel;
import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.account.profile.ProfileModel;
import axis.android.sdk.client.base.network.ApiHandler;
import axis.android.sdk.client.base.network.AxisHttpClient;
import axis.android.sdk.client.base.network.AxisRetrofit;
import axis.android.sdk.client.rx.AppTransformers;
import axis.android.sdk.client.search.SearchActions;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.SearchResults;
import axis.androidtv.sdk.app.MainApplication;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.page.search.SearchViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

import rx.subscriptions.CompositeSubscription;

public class VideoProvider extends ContentProvider {
    private static final String TAG = VideoProvider.class.getSimpleName();

    /**
     * Created in onCreate; every read and write opens the database through it.
     */
    private VideoDbHelper mOpenHelper;

    /**
     * Match codes returned by sUriMatcher; any other URI yields NO_MATCH and falls to the default
     * branches below.
     */
    private static final int VIDEO = 1;
    private static final int SEARCH_SUGGEST = 3;

    private static final UriMatcher sUriMatcher = buildUriMatcher();
    private ContentResolver mContentResolver;

    /**
     * Keys looked up in an item's image map; the tile image is preferred over the poster.
     */
    private static final String CARD_IMAGE_TILE = "tile";
    private static final String CARD_IMAGE_POSTER = "poster";

    /**
     * Declared before the static block that uses it, so static initialisation order guarantees the
     * map exists when the query builder receives it.
     */
    private static final HashMap<String, String> sColumnMap = buildColumnMap();

    // The columns we'll include in the video table
    private static final String[] sVideosContainingQueryColumns = {
            VideoContract.VideoEntry._ID,
            VideoContract.VideoEntry.COLUMN_NAME,
            VideoContract.VideoEntry.COLUMN_CATEGORY,
            VideoContract.VideoEntry.COLUMN_DESC,
            VideoContract.VideoEntry.COLUMN_VIDEO_URL,
            VideoContract.VideoEntry.COLUMN_CARD_IMG,
            VideoContract.VideoEntry.COLUMN_PRODUCTION_YEAR,
            VideoContract.VideoEntry.COLUMN_ACTION,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID
    };

    /**
     * Shared by all instances and queries; query() sets its table again before each suggestion
     * lookup.
     */
    private static final SQLiteQueryBuilder sVideosContainingQueryBuilder;

    static {
        // A query builder over the search result table using the column projection map
        sVideosContainingQueryBuilder = new SQLiteQueryBuilder();
        sVideosContainingQueryBuilder.setTables(VideoContract.VideoEntry.TABLE_NAME);
        // With this map the builder rewrites requested columns. For example,
        // SUGGEST_COLUMN_INTENT_DATA_ID becomes "_id AS suggest_intent_data_id", so the search UI
        // receives the row id as its intent data.
        sVideosContainingQueryBuilder.setProjectionMap(sColumnMap);
    }

    /**
     * Registers the result table path as VIDEO and "search/search_suggest_query" as
     * SEARCH_SUGGEST, both under the authority from VideoContract.
     */
    static UriMatcher buildUriMatcher() {
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        final String authority = VideoContract.getAuthority();

        // The directory of video file
        matcher.addURI(authority, VideoContract.PATH_VIDEO, VIDEO);
        // Get standard search suggestions
        matcher.addURI(authority, "search/" + SearchManager.SUGGEST_URI_PATH_QUERY, SEARCH_SUGGEST);
        return matcher;
    }

    /**
     * Holds the writable database opened by the success callback.
     */
    SQLiteDatabase db = null;

    /*
     * Returns a Cursor over all words that match the given query
     */
    private Cursor getSuggestions(String query) {
        // The text is lowercased and then wrapped in % wildcards. For example, "Star" becomes
        // "%star%", which matches "Lone Star" in either the name or the description, since SQLite
        // LIKE ignores ASCII case.
        query = query.toLowerCase();

        // Both placeholders bind the same pattern, so a row matches when either column contains
        // the text; no grouping or sort order is applied.
        return sVideosContainingQueryBuilder.query(mOpenHelper.getReadableDatabase(),
                sVideosContainingQueryColumns,
                VideoContract.VideoEntry.COLUMN_NAME + " LIKE ? OR "
                        + VideoContract.VideoEntry.COLUMN_DESC + " LIKE ?",
                new String[]{"%" + query + "%", "%" + query + "%"},
                null,
                null,
                null
        );
    }

    /**
     * Each contract column maps to itself, while the two suggestion columns alias _id so the
     * search framework can read the row id under its own column names.
     */
    private static HashMap<String, String> buildColumnMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(BaseColumns._ID, BaseColumns._ID);

        map.put(VideoContract.VideoEntry.COLUMN_NAME, VideoContract.VideoEntry.COLUMN_NAME);
        map.put(VideoContract.VideoEntry.COLUMN_DESC, VideoContract.VideoEntry.COLUMN_DESC);
        map.put(VideoContract.VideoEntry.COLUMN_CATEGORY, VideoContract.VideoEntry.COLUMN_CATEGORY);
        map.put(VideoContract.VideoEntry.COLUMN_VIDEO_URL, VideoContract.VideoEntry.COLUMN_VIDEO_URL);
        map.put(VideoContract.VideoEntry.COLUMN_CARD_IMG, VideoContract.VideoEntry.COLUMN_CARD_IMG);
        map.put(VideoContract.VideoEntry.COLUMN_PRODUCTION_YEAR, VideoContract.VideoEntry.COLUMN_PRODUCTION_YEAR);
        map.put(VideoContract.VideoEntry.COLUMN_ACTION, VideoContract.VideoEntry.COLUMN_ACTION);
        map.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, BaseColumns._ID +
                " AS " + SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);
        map.put(SearchManager.SUGGEST_COLUMN_SHORTCUT_ID, BaseColumns._ID +
                " AS " + SearchManager.SUGGEST_COLUMN_SHORTCUT_ID);
        return map;
    }

    @Override
    public boolean onCreate() {
        // Only stores the resolver and builds the helper; SQLiteOpenHelper opens the database
        // lazily, and injection is deferred until the first suggestion query.
        Context context = getContext();
        mContentResolver = context.getContentResolver();
        mOpenHelper = new VideoDbHelper(context);

        // Captures the current calendar year once; each row written later stores this value in the
        // production year column.
        COLUMN_PRODUCTION_YEAR = Calendar.getInstance().get(Calendar.YEAR);
        return true;
    }

    /**
     * Fills searchViewModel through the application's main component, building the component first
     * if the application has not yet done so.
     */
    private void injectProvider() {
        axisApp = (MainApplication) getContext().getApplicationContext();
        if (axisApp.getMainComponent() == null) {
            axisApp.initMainComponent();
        }
        axisApp.getMainComponent().inject(this);
    }

    /**
     * Synchronized so that concurrent suggestion queries do not reset hasResult or retarget the
     * shared builder under one another. The search text is selectionArgs[0], or "" when no
     * arguments are given.
     */
    @Override
    public synchronized Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        // Reset before a new search so the wait loop cannot see the previous request's completion.
        hasResult = false;
        String query = selectionArgs != null && selectionArgs.length > 0 ? selectionArgs[0] : "";
        final int match = sUriMatcher.match(uri);
        // Only the suggestion URI triggers a network fetch; any other URI, including VIDEO, reads
        // whatever rows are already cached.
        if (match == SEARCH_SUGGEST) {
            sVideosContainingQueryBuilder.setTables(VideoContract.VideoEntry.TABLE_NAME);
            // Injection runs once, on the first suggestion query, when axisApp is still null.
            if (axisApp == null) {
                injectProvider();
            }
            // Subscribes asynchronously on the schedulers from AppTransformers; either callback
            // sets hasResult.
            getSearchResult(query);
            // Wait until the search request has finished
            while (!hasResult) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt is only printed, and the loop keeps waiting.
                    e.printStackTrace();
                }
            }
        }
        // Runs for every URI, so the cursor always comes from the local result table filtered by
        // the query text.
        cursor = getSuggestions(query);
        cursor.setNotificationUri(mContentResolver, uri);
        return cursor;
    }

    protected MainApplication axisApp;

    /**
     * Falls back to building a view model by hand when injection left the field null, then keeps
     * the subscription in subscriptions.
     */
    private void getSearchResult(String query) {
        if (searchViewModel == null) {
            initSearchViewModel();
        }

        if (searchViewModel != null) {
            //send out request to get search result
            subscriptions.add(searchViewModel.getSearchResults(query)
                    .compose(AppTransformers.setSchedulers())
                    .subscribe(
                            response -> getSearchResultSuccess(response),
                            error -> getSearchResultFailed(error)));

        }
    }

    /**
     * Wires the network stack directly from a fresh session manager, HTTP client, API handler and
     * account model, bypassing the injection component.
     */
    private void initSearchViewModel() {
        SessionManager sessionManager = new SessionManager(getContext());
        AxisRetrofit axisRetrofit = new AxisRetrofit("https://www.streaming-service.example/api/", "https://cdn.streaming-service.example/api/");
        AxisHttpClient axisHttpClient = new AxisHttpClient( (Application) getContext().getApplicationContext());
        ApiHandler apiHandler = new ApiHandler(axisHttpClient, axisRetrofit, sessionManager);
        ProfileModel profileModel = new ProfileModel();
        AccountModel accountModel = new AccountModel(profileModel);

        SearchActions searchActions = new SearchActions(apiHandler, sessionManager, accountModel);
        searchViewModel = new SearchViewModel(searchActions);
    }

    /**
     * Replaces the whole cached result set. All rows are deleted first, then TV items followed by
     * movie items are inserted in a single bulkInsert transaction. For example, 3 TV items and 2
     * movie items produce 5 ContentValues. A row whose path repeats replaces the earlier one
     * because the video URL column is UNIQUE.
     */
    private void getSearchResultSuccess(Response<SearchResults> searchResultsResponse) {

        db = mOpenHelper.getWritableDatabase();
        // Clearing before inserting keeps results from an earlier query out of this query's rows.
        db.execSQL("delete from " + VideoContract.VideoEntry.TABLE_NAME); //delete all rows in a table
        List<ContentValues> cvArray = new ArrayList<>();
        ContentValues[] values;

        // A list is skipped when it or its items are null; an empty list adds no rows.
        if (searchResultsResponse.body().getTv() != null && searchResultsResponse.body().getTv().getItems() != null) {
            cvArray.addAll(setVideoValues(searchResultsResponse.body().getTv()));
        }
        if (searchResultsResponse.body().getMovies() != null && searchResultsResponse.body().getMovies().getItems() != null) {
            cvArray.addAll(setVideoValues(searchResultsResponse.body().getMovies()));
        }

        values = cvArray.toArray(new ContentValues[cvArray.size()]);
        // Going through the ContentResolver reaches this provider's own bulkInsert on the VIDEO
        // URI, which also notifies observers.
        mContentResolver.bulkInsert(VideoContract.VideoEntry.CONTENT_URI, values);

        // Set last, after the rows are written, so the waiting query reads the new rows.
        hasResult = true;
    }

    private void getSearchResultFailed(Throwable throwable) {
        AxisLogger.instance().e(TAG, "get search result failed");
        // Failure also releases the waiting query, which then reads the table as the last
        // successful search left it.
        hasResult = true;
    }

    /**
     * Turns each item of one list into one row. All rows from the list share its title as category
     * and the searchType string as the suggestion intent action.
     */
    private List<ContentValues> setVideoValues(ItemList itemList) {
        ContentValues cv;
        List<ContentValues> cvArray = new ArrayList<>();
        String category, title, desc, image, video_url;

        List<ItemSummary> movieItemList = itemList.getItems();
        for (int i = 0; i < movieItemList.size(); i++) {
            image = getCardImage(movieItemList.get(i).getImages());
            title = movieItemList.get(i).getTitle();
            desc = movieItemList.get(i).getShortDescription();
            video_url = movieItemList.get(i).getPath();
            category = itemList.getTitle();

            cv = new ContentValues();
            cv.put(VideoContract.VideoEntry.COLUMN_NAME, title);
            cv.put(VideoContract.VideoEntry.COLUMN_CATEGORY, category);
            cv.put(VideoContract.VideoEntry.COLUMN_DESC, desc);
            cv.put(VideoContract.VideoEntry.COLUMN_CARD_IMG, image);
            cv.put(VideoContract.VideoEntry.COLUMN_VIDEO_URL, video_url);
            cv.put(VideoContract.VideoEntry.COLUMN_PRODUCTION_YEAR, COLUMN_PRODUCTION_YEAR);
            cv.put(VideoContract.VideoEntry.COLUMN_ACTION, getContext().getString(R.string.searchType));
            cvArray.add(cv);
        }
        return cvArray;
    }

    /**
     * Returns the tile URL if present, else the poster URL, else null; null fits because the card
     * image is the only nullable column.
     */
    private String getCardImage(Map<String, String> images) {
        return images.get(CARD_IMAGE_TILE) != null ? images.get(CARD_IMAGE_TILE) :
                (images.get(CARD_IMAGE_POSTER) != null ? images.get(CARD_IMAGE_POSTER) : null);

    }

    /**
     * VIDEO maps to the contract's directory MIME type and the suggestion URI maps to the search
     * framework's suggestion type. Unknown URIs are logged, and the message text itself is
     * returned.
     */
    @Override
    public String getType(@NonNull Uri uri) {
        // Use the Uri Matcher to determine what kind of URI this is.
        final int match = sUriMatcher.match(uri);

        switch (match) {
            case VIDEO:
                return VideoContract.VideoEntry.CONTENT_TYPE;
            case SEARCH_SUGGEST:
                return SearchManager.SUGGEST_MIME_TYPE;
            default:
                AxisLogger.instance().e(TAG, "Unknown uri: " + uri);
                return "Unknown uri: " + uri;
        }
    }

    /**
     * Returns a row URI only when SQLite reports a positive row id. On failure or an unmatched URI
     * it returns null, but it still notifies observers of the URI.
     */
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        final int match = sUriMatcher.match(uri);
        Uri returnUri = null;

        switch (match) {
            case VIDEO: {
                long _id = mOpenHelper.getWritableDatabase().insert(VideoContract.VideoEntry.TABLE_NAME, null, values);
                if (_id > 0)
                    returnUri = VideoContract.VideoEntry.buildVideoUri(_id);
                break;
            }

            case SEARCH_SUGGEST: {
                long _id = mOpenHelper.getWritableDatabase().insert(VideoContract.VideoEntry.SUGGESTION_TABLE_NAME, null, values);
                if (_id > 0)
                    returnUri = VideoContract.VideoEntry.buildSuggestionUri(_id);
                break;
            }

            default: {
            }
        }

        mContentResolver.notifyChange(uri, null);
        return returnUri;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        int rowsDeleted = 0;
        // A null selection returns 0 without touching the database.
        if (null == selection) {
            AxisLogger.instance().e(TAG, "Cannot delete without selection specified.");
            return 0;
        }

        final int match = sUriMatcher.match(uri);
        switch (match) {
            case VIDEO: {
                rowsDeleted = mOpenHelper.getWritableDatabase().delete(
                        VideoContract.VideoEntry.TABLE_NAME, selection, selectionArgs);
                break;
            }
            case SEARCH_SUGGEST: {
                rowsDeleted = mOpenHelper.getWritableDatabase().delete(
                        VideoContract.VideoEntry.SUGGESTION_TABLE_NAME, selection, selectionArgs);
                break;
            }
            default: {
                AxisLogger.instance().e(TAG, "Unknown uri: " + uri);
            }
        }
        // Observers are notified only when rows actually changed.
        if (rowsDeleted != 0) {
            mContentResolver.notifyChange(uri, null);
        }
        return rowsDeleted;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        // Same table routing as delete; an unmatched URI is logged and reports 0 rows.
        final int match = sUriMatcher.match(uri);
        int rowsUpdated = 0;

        switch (match) {
            case VIDEO:
                rowsUpdated = mOpenHelper.getWritableDatabase().update(
                        VideoContract.VideoEntry.TABLE_NAME,
                        values,
                        selection,
                        selectionArgs);
                break;
            case SEARCH_SUGGEST:
                rowsUpdated = mOpenHelper.getWritableDatabase().update(
                        VideoContract.VideoEntry.SUGGESTION_TABLE_NAME,
                        values,
                        selection,
                        selectionArgs);
                break;
            default:
                AxisLogger.instance().e(TAG, "Unknown uri: " + uri);
        }

        if (rowsUpdated != 0) {
            mContentResolver.notifyChange(uri, null);
        }

        return rowsUpdated;
    }

    /**
     * Inserts every row of a matched URI in one transaction with CONFLICT_REPLACE, so a row
     * sharing a video URL with an existing row replaces it and still counts. An unmatched URI
     * falls back to ContentProvider's default, which calls insert once per row.
     */
    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        String tableName = null;
        switch (sUriMatcher.match(uri)) {
            case VIDEO:
                tableName = VideoContract.VideoEntry.TABLE_NAME;
                break;
            case SEARCH_SUGGEST:
                tableName = VideoContract.VideoEntry.SUGGESTION_TABLE_NAME;
                break;
        }
        if (tableName == null) {
            return super.bulkInsert(uri, values);
        }
        int count = 0;
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentValues cv : values) {
                final long rowId = db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                if (rowId != -1) {
                    count++;
                }
            }
            // Marked successful only after the loop, so an exception from any insert makes
            // endTransaction roll back the whole batch.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Notifies after the commit even when no row was inserted.
        mContentResolver.notifyChange(uri, null);

        return count;
    }

    /**
     * Set once in onCreate; written as an int into the TEXT production year column.
     */
    private int COLUMN_PRODUCTION_YEAR;

    /**
     * Volatile because the subscription callbacks write it on their own thread while the thread
     * blocked in query reads it.
     */
    private volatile boolean hasResult = false;

    /**
     * Set by the members injector during injectProvider; if it is still null, getSearchResult
     * builds one itself.
     */
    @Inject
    SearchViewModel searchViewModel;

    /**
     * Created in the instance initializer, so it exists before any query adds a subscription.
     */
    protected CompositeSubscription subscriptions;

    {
        subscriptions = new CompositeSubscription();
    }
}
