/*
 * Keeps a local SQLite database of video rows whose column names are the SearchManager suggestion
 * columns, so a cursor over the video table can be handed back as search suggestions. The helper
 * creates the single table on first open. On any version change, up or down, it drops and rebuilds
 * that table and loses its rows. VideoEntry holds the table, column and content URI constants that
 * queries and callers share.
 */
package com.obmemex.nowetv.mvp.model.database.vodsearch;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

public class VODSearchDbHelper extends SQLiteOpenHelper {
    public static final String CONTENT_AUTHORITY = "com.obmemex.nowetv";
    private static final String DATABASE_NAME = "google_search_result.db";

    /**
     * Raising this number makes the next open call onUpgrade, which wipes the table.
     */
    private static final int DATABASE_VERSION = 1;
    // Define the base of the uri which apps will query against.
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);


    public static final String PATH_VIDEO = "video";

    public VODSearchDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Called when the database is created for the first time.
    @Override
    public void onCreate(SQLiteDatabase db) {

       // Every column except _ID is NOT NULL, so an insert missing any of them fails. video_url is
       // UNIQUE, so a second row with the same URL conflicts with the first.
       final String videoCreateSQLCmd2 = "CREATE TABLE " + VideoEntry.TABLE_NAME +
                " (" + VideoEntry._ID + " INTEGER PRIMARY KEY,"
                + VideoEntry.COLUMN_CATEGORY + " TEXT NOT NULL, "
                + VideoEntry.COLUMN_VIDEO_URL + " TEXT UNIQUE NOT NULL, "
                + VideoEntry.COLUMN_NAME + " TEXT NOT NULL, "
                + VideoEntry.COLUMN_DESC + " TEXT NOT NULL, "
                + VideoEntry.COLUMN_CARD_IMG + " TEXT NOT NULL, "
               + VideoEntry.COLUMN_PRODUCTION_YEAR + " TEXT NOT NULL, "
               + VideoEntry.COLUMN_ACTION + " TEXT NOT NULL, "
               + VideoEntry.COLUMN_DURATION + " TEXT NOT NULL " +
                " );";

        db.execSQL(videoCreateSQLCmd2);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Stored rows are not migrated: the table is dropped and recreated empty.
        db.execSQL("DROP TABLE IF EXISTS " + VideoEntry.TABLE_NAME);

        onCreate(db);

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Without this override SQLiteOpenHelper would throw when it finds a lower version. Here a
        // downgrade rebuilds the table the same way an upgrade does.
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Inner class that defines the table contents of the video table
     */
    public static final class VideoEntry implements BaseColumns {

        // Table name
        public static final String TABLE_NAME = "video";

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_VIDEO).build();
        /**
         * Gives the MIME type for a set of rows, as ContentResolver's directory base type followed
         * by "/com.obmemex.nowetv.video".
         */
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "." + "video";

        public static final String COLUMN_CATEGORY = "category";
        public static final String COLUMN_VIDEO_URL = "video_url";
        public static final String COLUMN_NAME = SearchManager.SUGGEST_COLUMN_TEXT_1;
        public static final String COLUMN_DESC = SearchManager.SUGGEST_COLUMN_TEXT_2;
        public static final String COLUMN_CARD_IMG = SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE;
        public static final String COLUMN_PRODUCTION_YEAR = SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR;
        public static final String COLUMN_ACTION = SearchManager.SUGGEST_COLUMN_INTENT_ACTION;
        public static final String COLUMN_DURATION = SearchManager.SUGGEST_COLUMN_DURATION;


        public static Uri buildVideoUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }


    }

}
