/*
 * Content provider holding the app's recent search queries, backed by the platform
 * recent-suggestions store. The constructor registers the authority in DATABASE_MODE_QUERIES, so
 * only the query text is stored for each entry. Every query call is answered by the superclass.
 */
package axis.androidtv.sdk.app.template.page.search;

import android.app.SearchManager;
import android.content.SearchRecentSuggestionsProvider;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.text.MessageFormat;

public class SearchSuggestionsProvider extends SearchRecentSuggestionsProvider {

    private final static String TAG = "SearchSuggestionsProvider";
    private static final int SEARCH_SUGGEST = 0;
    public static final int MODE = DATABASE_MODE_QUERIES;
    public static final String[] COLUMNS = new String[]{BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1};

    /**
     * The view model builds its content URI from this value, so it must be the authority this
     * provider is registered under.
     */
    public static String getAuthority() {
        return "com.obmemex.newott.product.templates.page.search.SearchSuggestionsProvider";
    }

    private final UriMatcher uriMatcher;

    public SearchSuggestionsProvider() {
        // Create route map
        uriMatcher = buildUriMatcher(getAuthority());

        // Setup suggestions
        setupSuggestions(getAuthority(), MODE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        uriMatcher.match(uri);
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    private UriMatcher buildUriMatcher(String authority) {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Routes both the bare suggestion path and that path followed by one more segment to
        // SEARCH_SUGGEST.
        matcher.addURI(authority, SearchManager.SUGGEST_URI_PATH_QUERY, SEARCH_SUGGEST);
        matcher.addURI(authority, MessageFormat.format("{0}/*",
                SearchManager.SUGGEST_URI_PATH_QUERY), SEARCH_SUGGEST);
        return matcher;
    }
}
