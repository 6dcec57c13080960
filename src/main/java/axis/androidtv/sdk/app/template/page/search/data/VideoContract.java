package axis.androidtv.sdk.app.template.page.search.data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public final class VideoContract {

    /**
     * PATH_VIDEO is both the table name and the URI path the provider's matcher registers for
     * VIDEO, so renaming it changes both.
     */
    public static final String PATH_VIDEO = "google_search_result";

    // Base of all URIs which apps will use to contact the content provider
    public static final Uri BASE_CONTENT_URI = Uri
            .parse("content://" + getAuthority());

    /*
        The "Content authority" is a name for the entire content provider, similar to the
        relationship between a domain name and its website.
    */
    // Selects the provider authority for the build environment
    public static String getAuthority() {
        // The switch tests a constant literal, so only the "production" branch is taken; the other
        // authorities are reached only by changing that literal.
        switch ("production") {
            case "production":
                return "com.obmemex.nowetv";
            case "preprod":
                return "com.obmemex.nowetv.preprod";
            case "staging":
                return "com.obmemex.newott.staging";
            default:
                return "com.obmemex.newott.test";
        }
    }

    /* Inner class that defines the table contents */
    public static final class VideoEntry implements BaseColumns {

        /**
         * The "suggest_" values equal SearchManager's suggestion column names, so the search
         * framework reads these columns straight from the cursor; changing a value breaks that
         * link.
         */
        public static final String COLUMN_CARD_IMG = "suggest_result_card_image";
        public static final String COLUMN_PRODUCTION_YEAR = "suggest_production_year";
        public static final String COLUMN_NAME = "suggest_text_1";
        public static final String COLUMN_DESC = "suggest_text_2";
        public static final String COLUMN_VIDEO_URL = "video_url";
        public static final String COLUMN_ACTION = "suggest_intent_action";
        public static final String COLUMN_CATEGORY = "category";

        // Path component for the table
        public static final String TABLE_NAME = PATH_VIDEO;
        // "content://<authority>/google_search_result"
        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(TABLE_NAME).build();

        public static final String SUGGESTION_TABLE_NAME = "search_suggestions";
        // "content://<authority>/search_suggest_query"
        public static final Uri SUGGESTION_URI =
                BASE_CONTENT_URI.buildUpon().appendPath("search_suggest_query").build();

        /**
         * For example "vnd.android.cursor.dir/" + authority + ".google_search_result"; getType
         * returns this for the video directory.
         */
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + getAuthority() + "." + PATH_VIDEO;


        // Unique uri identifying a video row in the table
        public static Uri buildVideoUri(long id) {
            // "content://<authority>/google_search_result/[ID]"
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        // Unique uri identifying a suggestion row in the table
        public static Uri buildSuggestionUri(long id) {
            return ContentUris.withAppendedId(SUGGESTION_URI, id);
        }
    }

}
