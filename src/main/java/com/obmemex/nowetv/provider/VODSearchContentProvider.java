/*
 * Serves search suggestions by running a remote VOD search through DataManager, storing the
 * results in a local SQLite "video" table and then reading that table back with a substring match
 * on the suggestion text. For a search-suggest URI, query starts the asynchronous request and
 * polls for up to five seconds until the subscriber sets mHasQueryResult. It then reads the table
 * whether or not the request finished. On success, the subscriber clears the table and
 * bulk-inserts the new rows through the ContentResolver. onCreate must run first, because it
 * supplies the DataManager, resolver and database helper that every other method uses.
 */
package com.obmemex.nowetv.provider;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.SystemClock;

import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.model.database.vodsearch.VODSearchDbHelper;
import com.obmemex.nowetv.mvp.model.network.request.VODSearchRequest;
import com.obmemex.nowetv.mvp.model.network.response.VODSearchResponse;
import com.obmemex.nowetv.utils.LogUtils;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class VODSearchContentProvider extends ContentProvider {

    /**
     * Hilt cannot inject a ContentProvider directly, so onCreate fetches DataManager from the
     * singleton component through this entry point.
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    interface VODSearchContentProviderEntryPoint {
       DataManager provideDataManager();
    }

    // URI match codes
    private static final int VIDEO = 1;
    private static final int VIDEO_WITH_CATEGORY = 2;
    private static final int SEARCH_SUGGEST = 3;
    /**
     * Holds the same text that getContentValues writes as each row's suggestion intent action.
     */
    public static final String SEARCH_ACTION = "GOOGLE_SEARCH_ACTION";
    // The URI Matcher used by this content provider.
    private static final UriMatcher sUriMatcher = buildUriMatcher();
    /**
     * Static and strict query builder over the "video" table; its projection map limits which
     * columns a query can name.
     */
    private static final SQLiteQueryBuilder sVideosContainingQueryBuilder;
    /**
     * Must be declared above the static block, because static initialisers run in textual order
     * and the block reads this map.
     */
    private static final HashMap<String, String> columnMap = buildColumnMap();

    private ContentResolver mContentResolver;
    DataManager mDataManager;

    private CompositeDisposable mDisposable = new CompositeDisposable();
    private VODSearchRequest mVODSearchRequest = new VODSearchRequest();
    /**
     * Volatile because the search subscriber writes it and the polling loop in query reads it, and
     * the two may run on different threads.
     */
    private volatile boolean mHasQueryResult;
    private VODSearchDbHelper mDbHelper;
    private SQLiteDatabase mDb;
    /**
     * Fixed once per provider instance and written as the production year of every stored row.
     */
    private final int CURRENT_YEAR = Calendar.getInstance().get(Calendar.YEAR);


    /**
     * Maps most columns to themselves, but exposes _id a second time under the intent-data-id and
     * shortcut-id names. A request for SUGGEST_COLUMN_INTENT_DATA_ID therefore compiles to "_id AS
     * suggest_intent_data_id".
     */
    private static HashMap<String, String> buildColumnMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("_id", "_id");
        map.put(SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_1);
        map.put(SearchManager.SUGGEST_COLUMN_TEXT_2, SearchManager.SUGGEST_COLUMN_TEXT_2);
        map.put("category", "category");
        map.put("video_url", "video_url");
        map.put(SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE, SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE);
        map.put(SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR, SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR);
        map.put(SearchManager.SUGGEST_COLUMN_INTENT_ACTION, SearchManager.SUGGEST_COLUMN_INTENT_ACTION);
        map.put(SearchManager.SUGGEST_COLUMN_DURATION, SearchManager.SUGGEST_COLUMN_DURATION);
        map.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, "_id AS " + SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);
        map.put(SearchManager.SUGGEST_COLUMN_SHORTCUT_ID, "_id AS " + SearchManager.SUGGEST_COLUMN_SHORTCUT_ID);

        return map;
    }

    static {
        sVideosContainingQueryBuilder = new SQLiteQueryBuilder();

        sVideosContainingQueryBuilder.setTables("video");
        sVideosContainingQueryBuilder.setProjectionMap(columnMap);

        // In strict mode, the builder raises an error for a requested column that the projection
        // map does not list.
        sVideosContainingQueryBuilder.setStrict(true);
    }

    /**
     * These are the columns every suggestion cursor returns; the shortcut-id alias is mapped but
     * not requested here.
     */
    private static final String[] sVideosContainingQueryColumns = new String[]{
            "_id",
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            "category",
            SearchManager.SUGGEST_COLUMN_TEXT_2,
            "video_url",
            SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
            SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR,
            SearchManager.SUGGEST_COLUMN_INTENT_ACTION,
            SearchManager.SUGGEST_COLUMN_DURATION,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID
    };

    @Override
    public boolean onCreate() {
        // getContext is non-null from onCreate onward, so the entry point and resolver are
        // resolved here rather than in field initialisers.
        mDataManager = EntryPointAccessors.fromApplication(getContext(), VODSearchContentProviderEntryPoint.class).provideDataManager();
        Context context = getContext();
        mContentResolver = context.getContentResolver();
        mDbHelper = new VODSearchDbHelper(context);
        return true;
    }


    /**
     * Synchronized so that two concurrent queries cannot clear each other's subscription or reset
     * the shared flag mid-wait. Only selectionArgs[0] is used; projection, selection and sortOrder
     * are ignored. With null or empty selectionArgs the query is "", which becomes LIKE '%%' and
     * matches every row with a non-null title.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        // Disposes any still-running earlier search, so its late result cannot set the flag or
        // overwrite the table during this query.
        mDisposable.clear();
        mHasQueryResult = false;
        final int MAX_RETRY_TIME = 5;
        String query = selectionArgs != null && selectionArgs.length > 0
                ? selectionArgs[0] : "";

        switch (sUriMatcher.match(uri)) {

            case SEARCH_SUGGEST:
                getVODSearch(query);

                // Wait up to five seconds for the remote search to fill the table
                int i = 0;
                // Makes at most five one-second sleeps and stops early once the flag is set. If
                // the network takes longer, the cursor reflects whatever rows the table already
                // holds.
                while (i < MAX_RETRY_TIME && !mHasQueryResult){
                    SystemClock.sleep(1000);
                    i++;
                }
                break;
            // Other URIs skip the remote search and read the local table immediately.
            default:
                break;
        }

        Cursor reusltCursorFromDB = getReusltCursorFromDB(query);
        // Lets observers of the returned cursor hear notifyChange calls made for this URI.
        reusltCursorFromDB.setNotificationUri(mContentResolver, uri);

        return reusltCursorFromDB;

    }

    @Override
    public String getType(Uri uri) {
        String errorMsg;
        // VIDEO_WITH_CATEGORY and VIDEO share one directory type; an unmatched URI is logged and
        // its message string is returned.
        int match = sUriMatcher.match(uri);
        switch (match) {
            case VIDEO_WITH_CATEGORY:
            case VIDEO:
                return "vnd.android.cursor.dir/com.obmemex.nowetv.video";
            case SEARCH_SUGGEST:
                return SearchManager.SUGGEST_MIME_TYPE;
            default:
                errorMsg="uri not match:" + uri;
        }
        LogUtils.e(errorMsg);
        return errorMsg;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        switch (sUriMatcher.match(uri)){
            case VIDEO:
                SQLiteDatabase db = mDbHelper.getWritableDatabase();
                // SQLiteDatabase.insert returns -1 on failure, which reaches the SQLException
                // branch.
                long _id = db.insert("video", null, contentValues);
                if (_id > 0) {
                    Uri contentUri = VODSearchDbHelper.VideoEntry.buildVideoUri(_id);
                    mContentResolver.notifyChange(uri, null);
                    return contentUri;
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Writes all rows in one transaction; endTransaction in finally rolls everything back if an
     * exception escapes before setTransactionSuccessful. CONFLICT_REPLACE lets a row with an
     * existing key replace the old one. The count covers only inserts that did not return -1: with
     * three values and one failure, it returns 2. Listeners are notified only after the
     * transaction ends.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        switch (sUriMatcher.match(uri)) {
            case VIDEO:
                SQLiteDatabase db = mDbHelper.getWritableDatabase();
                db.beginTransaction();
                int returnCount;
                try {
                    returnCount = 0;
                    for (ContentValues value : values) {
                        long _id = db.insertWithOnConflict("video", null, value, SQLiteDatabase.CONFLICT_REPLACE);
                        if (_id != -1) {
                            returnCount++;
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                mContentResolver.notifyChange(uri, null);
                return returnCount;
            default:
                // The base implementation inserts each value through insert, which throws for any
                // URI other than VIDEO.
                return super.bulkInsert(uri, values);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Build a UriMatcher
     *
     * @return UriMatcher
     */
    private static UriMatcher buildUriMatcher() {
        // Any URI that matches no pattern returns NO_MATCH, which sends it to the default branches
        // above.
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        final String authority = "com.obmemex.nowetv";

        // Intercepts URIs and direct them to the right handling case
        // (by associating them with an integer) video
        matcher.addURI(authority, "video", VIDEO);

        matcher.addURI(authority, "search/search_suggest_query", SEARCH_SUGGEST);
        // "*" matches one path segment of any text, so a suggest URI with the query appended maps
        // to the same code.
        matcher.addURI(authority, "search/search_suggest_query/*", SEARCH_SUGGEST);

        return matcher;
    }

    /**
     * Lowercases the query and wraps it in % signs for a substring match, so "Bat" becomes
     * "%bat%". Any % or _ the user types also acts as a LIKE wildcard.
     */
    private Cursor getReusltCursorFromDB(String query) {
        final String selection = SearchManager.SUGGEST_COLUMN_TEXT_1 + " LIKE ?";
        query = query.toLowerCase();
        return sVideosContainingQueryBuilder.query(mDbHelper.getReadableDatabase(),
                sVideosContainingQueryColumns,
                selection,
                new String[]{"%" + query + "%"},
                null,
                null,
                null
        );
    }

    private void getVODSearch(String query) {

       // Creates a fresh request for each search, so the key of an earlier search is never reused.
       mVODSearchRequest = new VODSearchRequest();
       mVODSearchRequest.setItemKey(query);
       mDisposable.add(mDataManager.getVODSearch(mVODSearchRequest).subscribe(result -> {
           mDb = mDbHelper.getWritableDatabase();
           // Removes every row before inserting, so the table holds only the latest successful
           // search.
           mDb.delete("video", null, null);
           List<ContentValues> videos = getContentValues(result);
           ContentValues[] cvArray = new ContentValues[videos.size()];
           ContentValues[] contentValues = videos.toArray(cvArray);
           mContentResolver.bulkInsert(VODSearchDbHelper.VideoEntry.CONTENT_URI, contentValues);
           mHasQueryResult = true;
       },error -> {
           // Failure also sets the flag, so query stops waiting early and reads the table
           // unchanged.
           mHasQueryResult = true;
           LogUtils.e("get result failed" + error.getMessage());
       }));
    }

    /**
     * Builds one row for each movie, then one for each series; a null or empty list adds nothing.
     * When both lists are empty, the result is an empty list, and the caller is left with an empty
     * table. video_url joins type and id with an underscore, so type "MOVIE" and id "42" give
     * "MOVIE_42". The image URL is a fixed host prefix followed by the landscape image path.
     */
    private List<ContentValues> getContentValues(
            VODSearchResponse result) {

        final List<ContentValues> list = new ArrayList<>();
        final String dataType = "GOOGLE_SEARCH_ACTION";

        {
            List<VODSearchResponse.Data> Datas = result.getMovie();

            if (null != Datas && Datas.size() > 0) {


                for (VODSearchResponse.Data data : Datas) {
                    String mediaId = data.getId();
                    String programmeType = data.getType();
                    String title = data.getTitle();
                    String imageUrl = "https://images.now-tv.com" + data.getLandscapeImage();

                    ContentValues values = new ContentValues();

                    //Required: primary text displayed in suggestions
                    values.put(SearchManager.SUGGEST_COLUMN_TEXT_1, title);
                    values.put("category", title);

                    //Optional: secondary text displayed in suggestions
                    values.put(SearchManager.SUGGEST_COLUMN_TEXT_2, title);

                    //Optional: URI for suggest icon
                    values.put(SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,imageUrl);

                    //Required: data URI for the media to be retrieved by the action.
                    values.put("video_url", programmeType + "_" + mediaId);
                    // Each movie row gets the current year and a fixed duration of "100", with the
                    // title repeated as secondary text.
                    values.put(SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR, CURRENT_YEAR);
                    values.put(SearchManager.SUGGEST_COLUMN_INTENT_ACTION, dataType);
                    values.put(SearchManager.SUGGEST_COLUMN_DURATION, "100");

                    list.add(values);
                }
            }
        }

        {
            // Series rows match movie rows except for empty secondary text and a duration of 0.
            List<VODSearchResponse.Data> videoList = result.getSeries();

            if (null != videoList && videoList.size() > 0) {

                for (VODSearchResponse.Data data : videoList) {
                    String mediaId = data.getId();
                    String programmeType = data.getType();
                    String title = data.getTitle();
                    String imageUrl = "https://images.now-tv.com" + data.getLandscapeImage();

                    ContentValues values = new ContentValues();

                    //Required: primary text displayed in suggestions
                    values.put(SearchManager.SUGGEST_COLUMN_TEXT_1, title);
                    values.put("category", title);

                    //Optional: secondary text displayed in suggestions
                    values.put(SearchManager.SUGGEST_COLUMN_TEXT_2, "");

                    //Optional: URI for suggest icon
                    values.put(SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,imageUrl);

                    //Required: data URI for the media to be retrieved by the action.
                    values.put("video_url", programmeType + "_" + mediaId);
                    values.put(SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR, CURRENT_YEAR);
                    values.put(SearchManager.SUGGEST_COLUMN_INTENT_ACTION, dataType);
                    values.put(SearchManager.SUGGEST_COLUMN_DURATION, 0);

                    list.add(values);
                }
            }
        }

        return list;
    }
}
