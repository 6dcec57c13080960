/*
 * Creates and versions the local SQLite database behind the search provider. It holds two tables
 * with the same columns: the search result table and the suggestion table. The schema is built
 * from the column names in VideoContract, so these tables and the provider's projection map agree
 * on names. Any version change, up or down, drops both tables and recreates them, discarding every
 * stored row.
 */
package axis.androidtv.sdk.app.template.page.search.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VideoDbHelper extends SQLiteOpenHelper {

    /**
     * Changing this value makes SQLiteOpenHelper call onUpgrade or onDowngrade on the next open,
     * and here that wipes and rebuilds both tables.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "Massive.db";

    public VideoDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The video URL column is UNIQUE, so a second row with the same path conflicts; the
        // provider's bulkInsert resolves that with CONFLICT_REPLACE and keeps the newer row. Every
        // column except the card image is NOT NULL.
        String SQL_CREATE_TABLE = "CREATE TABLE " + VideoContract.VideoEntry.TABLE_NAME + " ("
                + VideoContract.VideoEntry._ID + " INTEGER PRIMARY KEY,"
                + VideoContract.VideoEntry.COLUMN_CATEGORY + " TEXT NOT NULL, "
                + VideoContract.VideoEntry.COLUMN_VIDEO_URL + " TEXT UNIQUE NOT NULL, "
                + VideoContract.VideoEntry.COLUMN_NAME + " TEXT NOT NULL, "
                + VideoContract.VideoEntry.COLUMN_DESC + " TEXT NOT NULL, "
                + VideoContract.VideoEntry.COLUMN_CARD_IMG + " TEXT, "
                + VideoContract.VideoEntry.COLUMN_PRODUCTION_YEAR + " TEXT NOT NULL, "
                + VideoContract.VideoEntry.COLUMN_ACTION + " TEXT NOT NULL "
                + " );";

        // Create a table to hold suggestions
        final String SQL_CREATE_SUGGESTIONS_TABLE = "CREATE TABLE " +
                VideoContract.VideoEntry.SUGGESTION_TABLE_NAME + " (" +
                VideoContract.VideoEntry._ID + " INTEGER PRIMARY KEY," +
                VideoContract.VideoEntry.COLUMN_CATEGORY + " TEXT NOT NULL, " +
                VideoContract.VideoEntry.COLUMN_VIDEO_URL + " TEXT UNIQUE NOT NULL, " +
                VideoContract.VideoEntry.COLUMN_NAME + " TEXT NOT NULL, " +
                VideoContract.VideoEntry.COLUMN_DESC + " TEXT NOT NULL, " +
                VideoContract.VideoEntry.COLUMN_CARD_IMG + " TEXT, " +
                VideoContract.VideoEntry.COLUMN_PRODUCTION_YEAR + " TEXT NOT NULL, " +
                VideoContract.VideoEntry.COLUMN_ACTION + " TEXT NOT NULL "
                + " );";

        // Both tables are created in the same callback, so a fresh database always has both.
        db.execSQL(SQL_CREATE_TABLE);
        db.execSQL(SQL_CREATE_SUGGESTIONS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This database is only a cache for online data, so its upgrade policy is
        // to simply to discard the data and start over
        db.execSQL("DROP TABLE IF EXISTS " + VideoContract.VideoEntry.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + VideoContract.VideoEntry.SUGGESTION_TABLE_NAME);
        // Recreating after the drops restores the current schema; without this call the database
        // would be left with neither table.
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades reuse the drop-and-recreate path, so opening with a lower version does not
        // hit SQLiteOpenHelper's default downgrade exception.
        onUpgrade(db, oldVersion, newVersion);
    }
}
