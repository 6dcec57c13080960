package app.offline;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SQLite helper holding offline events, boot time, configuration and wifi samples. Event tables
 * store one JSON string per row in column 1; readers depend on that column position.
 */
class OfflineEventDatabase extends SQLiteOpenHelper {

    public OfflineEventDatabase(Context _context) {
        // Schema version 1; raising it makes onUpgrade drop every table, discarding all stored
        // data.
        super(_context, "FMA_DATABASE", null, 1);
    }


    /**
     * Returns an open cursor over all wifi rows, or null if the query throws. Callers must close
     * it; the getters below never do.
     */
    private android.database.Cursor queryWifiParams(){
        android.util.Log.d("VO_FMA", "Retrieving wifi parameters from table: wifiParams");
        List<JSONObject> tableEvents = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        android.database.Cursor cursor = null;
        try {
            String queryStr = "select * from wifiParams";
            cursor = db.rawQuery(queryStr, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        // An empty table is only logged; the empty cursor is still returned, so callers get an
        // empty list.
        if (cursor.getCount() == 0) {
            android.util.Log.v("VO_FMA", "Nothing found in the table : wifiParams");
        }

        return cursor;
    }
    /**
     * Each getter runs its own full query, so lists read in separate calls can differ in length if
     * rows are added in between.
     */
    public List<String> getBssids(){
        List<String> bssids = new ArrayList<>();
        android.database.Cursor cursor = queryWifiParams();
        while(cursor.moveToNext()) {
            try {
                // A row whose column cannot be read is logged and skipped, so indexes across the
                // returned lists may not line up.
                bssids.add(cursor.getString(cursor.getColumnIndex("bssid")));
            } catch (Exception ex) {
                android.util.Log.d("Error", ex.toString());
            }
        }
        return bssids;
    }

    public List<Double> getRssiValues(){
        List<Double> rssiValues = new ArrayList<>();
        android.database.Cursor cursor = queryWifiParams();
        while(cursor.moveToNext()) {
            try {
                // Null columns read as 0.0 through getDouble rather than being skipped, because
                // getDouble does not throw on null.
                rssiValues.add(cursor.getDouble(cursor.getColumnIndex("rssiDbm")));
            } catch (Exception ex) {
                android.util.Log.d("Error", ex.toString());
            }
        }
        return rssiValues;
    }

    public List<Double> getPingValues(){
        List<Double> pingValues = new ArrayList<>();
        android.database.Cursor cursor = queryWifiParams();
        while(cursor.moveToNext()) {
            try {
                pingValues.add(cursor.getDouble(cursor.getColumnIndex("pingMs")));
            } catch (Exception ex) {
                android.util.Log.d("Error", ex.toString());
            }
        }
        return pingValues;
    }

    public List<Double> getFrequencies(){
        List<Double> frequencies = new ArrayList<>();
        android.database.Cursor cursor = queryWifiParams();
        while(cursor.moveToNext()) {
            try {
                frequencies.add(cursor.getDouble(cursor.getColumnIndex("frequency")));
            } catch (Exception ex) {
                android.util.Log.d("Error", ex.toString());
            }
        }
        return frequencies;
    }

    public List<Double> getLinkSpeeds(){
        List<Double> linkSpeeds = new ArrayList<>();
        android.database.Cursor cursor = queryWifiParams();
        while(cursor.moveToNext()) {
            try {
                linkSpeeds.add(cursor.getDouble(cursor.getColumnIndex("linkSpeed")));
            } catch (Exception ex) {
                android.util.Log.d("Error", ex.toString());
            }
        }
        return linkSpeeds;
    }


    /**
     * Method that clears all boot events from offline database
     */
    public void clearBootEvents() {
        clearTable("OfflineBootEvents");
    }

    /**
     * Method used to clear all events from a certain table
     * @param tablename Name of the table to be cleared
     */
    public void clearTable(String tablename){
        android.util.Log.d("VO_FMA", "deleting all events from table: " + tablename);
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try{
            db.delete(tablename, null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            android.util.Log.d("VO_FMA", "Error while trying to delete all events from table: " + tablename);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Method that deletes old entries from a table, knowing the table name
     *
     * @param tableTrim name of the table where to delete old records
     * @param sttsTableSize desired size of table after trim
     */
    public void trimTable(String tableTrim, int sttsTableSize) {
        android.util.Log.v("VO_FMA", "Deleting old elements from table : " + tableTrim);
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Keeps the sttsTableSize rows with the highest ids and deletes the rest; LIMIT -1
            // means no limit. Example: 120 rows and size 100 deletes the 20 lowest ids. The table
            // name and size are concatenated into SQL, so only internal names belong here.
            db.execSQL("DELETE FROM " + tableTrim +
                    " WHERE id IN (SELECT id FROM " + tableTrim +
                    " ORDER BY id DESC LIMIT -1 OFFSET " + sttsTableSize + " )");
        } catch (Exception e) {
            android.util.Log.v("VO_FMA", "Failed to delete the older then " + sttsTableSize + " elements from " + tableTrim);
            e.printStackTrace();
        }
    }

    /**
     * Method that deletes events from a certain table whose timestamp is at or after the given value
     * @param tableName Name of the Table to delete old events
     * @param hour Timestamp from which on the events are deleted
     */
    public void deleteEventsBefore(String tableName, long hour) {
        android.util.Log.d("VO_FMA", "Deleting old events from table: " + tableName);
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Deletes rows with timestamp at or after the given value. No insert in this class
            // sets the timestamp column, so rows written here hold null and are never matched.
            db.execSQL("DELETE FROM " + tableName + " WHERE timestamp >=" + hour);
        } catch (Exception e) {
            android.util.Log.v("VO_FMA", "Failed to delete events older then " + hour + " from the table " + tableName);
            e.printStackTrace();
        }
    }

    /**
     * Method that stores the given boot timestamp in the database
     * @param timestamp Timestamp of boot
     */
    public boolean saveLastBootTime(long timestamp) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            // Inserts a new row each call; getLastBootTime returns the row read last, so history
            // grows unbounded.
            contentValues.put("event", timestamp);
            db.insert("lastBootTime", null, contentValues);
        } catch (Exception exceptionObj) {
            exceptionObj.printStackTrace();
        }
        // Returns true even when the insert failed.
        return true;
    }

    /**
     * Method that adds a boot event to the local database
     * @param event LogEvent that will be added to the local database
     * @return always true
     */
    public boolean addBootEvent(LogEvent event) {
        return addEventToTable(event,"OfflineBootEvents");
    }

    /**
     * Method that adds a Logging event to the local database
     * @param event Event that will be logged in the database
     * @param numberDaysToKeep not used
     * @param numberMaxEntries the maximum number of entries that is kept in the database, older events will be deleted
     * @return always true
     */
    public boolean addLoggingEventLimited(LogEvent event, int numberDaysToKeep, int numberMaxEntries) {
        long numberOfElementsTable = countEntries("OfflineLoggingEvents");
        // Trimming runs before the insert, so the table can reach numberMaxEntries + 1 rows.
        // Example: with max 100 and 100 rows, the trim keeps 100 and the insert makes 101.
        // numberDaysToKeep is ignored.
        if( numberOfElementsTable >= numberMaxEntries ) {
            trimTable("OfflineLoggingEvents",numberMaxEntries);
        }
        return addEventToTable(event, "OfflineLoggingEvents");
    }

    /**
     * Method that adds a generic event to a certain table in the database
     * @param event LogEvent to be added to the database
     * @param tablename Name of the table to be where the event will be stored
     * @return always true, failures are only printed
     */
    public boolean addEventToTable(LogEvent event, String tablename) {
        try {
            android.util.Log.d("VO_FMA", "Adding event : " + event.getEventType() + " to database");
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            // Marks the event itself as offline before serializing, so the caller's LogEvent is
            // changed too.
            event.putParam("offline_event","true");
            contentValues.put("event",event.toJson().toString());
            db.insert(tablename, null, contentValues);
        } catch (Exception exceptionObj) {
            exceptionObj.printStackTrace();
        }
        return true;
    }

    /**
     * Method for storing wifi parameters in a local database
     * @param wifiParameters containing bssid, linkspeed, rssi, frequency and ping values parameteres
     * @param numberMaxEntries max number of entries in the table
     * @return boolean indicating wheater or not the parameters has been added successfully
     */
    public boolean addWifiParameters(HashMap<LogEvent.MetricKey ,String> wifiParameters, int numberMaxEntries) {
        try {
            long numberOfElementsTable = countEntries("wifiParams");
            // Same trim-then-insert order as logging events, allowing one row over the limit.
            if( numberOfElementsTable >= numberMaxEntries) {
                trimTable("wifiParams",numberMaxEntries);
            }
            android.util.Log.d("VO_FMA", "Adding wifi parameters to database");
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            // Values are stored as strings; missing keys store null, which the getters read back
            // as 0.0.
            contentValues.put("rssiDbm", wifiParameters.get(LogEvent.MetricKey.RSSI_Dbm));
            contentValues.put("linkSpeed", wifiParameters.get(LogEvent.MetricKey.LINK_SPEED_Mbps));
            contentValues.put("frequency",  wifiParameters.get(LogEvent.MetricKey.FREQUENCY));
            contentValues.put("pingMs", wifiParameters.get(LogEvent.MetricKey.PING_ms));
            contentValues.put("bssid", wifiParameters.get(LogEvent.MetricKey.BSSID));

            db.insert("wifiParams", null, contentValues);
            return true;
        } catch (Exception exceptionObj) {
            exceptionObj.printStackTrace();
        }
        return false;
    }

    /**
     * Reads all events stored in a table as JSON objects
     * @param tablename Name of the table to read
     * @return the events, or null if the query failed
     */
    public List<JSONObject> getEventsFromTable(String tablename) {
        android.util.Log.d("VO_FMA", "Retrieving events from table: " + tablename);
        List<JSONObject> tableEvents = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        android.database.Cursor cursor = null;
        try {
            String queryStr = "select * from " + tablename;
            cursor = db.rawQuery(queryStr, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        if (cursor.getCount() == 0) {
            android.util.Log.v("VO_FMA", "Nothing found in the table : " + tablename);
        }
        while(cursor.moveToNext()) {
            try {
                // Column 1 is the JSON text, matching the event tables' layout. Rows with invalid
                // JSON are logged and dropped; the cursor is never closed.
                tableEvents.add(new JSONObject(cursor.getString(1)));
            } catch (JSONException ex) {
                android.util.Log.d("Error", ex.toString());
            }
        }
        return tableEvents;
    }

    /**
     * Method to delete all logging events from offline database
     */
    public void clearLoggingEvents() {
        clearTable("OfflineLoggingEvents");
    }

    /**
     * Stores the boot timestamp, replacing a conflicting row
     * @param timestamp Timestamp of boot
     */
    public boolean replaceLastBootTime(long timestamp) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("event", timestamp);
            // With no id given, nothing conflicts on the primary key, so this appends a row like
            // saveLastBootTime does.
            db.replace("lastBootTime", null, contentValues);
        } catch (Exception exceptionObj) {
            exceptionObj.printStackTrace();
        }
        return true;
    }

    /**
     * Method that adds a network event to the database, only if no network event is stored yet
     * @param networkEvent Network state event to be stored
     */
    public boolean addNetworkEvent(LogEvent networkEvent) {
        List<JSONObject> NetworkEventList = getNetworkEvents();
        // A null list means the read failed; the event is then added, so a read failure can create
        // a duplicate.
        if(NetworkEventList != null){
            if(NetworkEventList.size() > 0){
                return true;
            }
        }
        // Only the first network event is kept; later calls return true without storing until the
        // table is cleared.
        addEventToTable(networkEvent, "OfflineNetworkStEvents");
        return true;
    }
    public long countEntries(String tableTrim){
        long numberOfEntries = 0;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Returns 0 if counting fails, which makes the callers skip trimming.
            numberOfEntries = DatabaseUtils.queryNumEntries(db, tableTrim);
        } catch (Exception e) {
            android.util.Log.v("VO_FMA", "Failed to get the count of elements from " + tableTrim);
            e.printStackTrace();
        }

        return numberOfEntries;
    }

    /**
     * Method to delete all network state events from database
     */
    public void clearNetworkEvents() {
        clearTable("OfflineNetworkStEvents");
    }

    /**
     * Method that adds a service event to local database, only if no service event is stored yet
     * @param serviceEvent State of the service to be stored in local database
     */
    public boolean addServiceEvent(LogEvent serviceEvent) {
        List<JSONObject> ServiceEventList = getServiceEvents();
        // Same store-once rule as network events.
        if(ServiceEventList != null) {
            if (ServiceEventList.size() > 0) {
                return true;
            }
        }
        addEventToTable(serviceEvent, "OfflineServiceEvents");
        return true;
    }

    /**
     * Method which deletes all service events from local database
     */
    public void clearServiceEvents() {
        clearTable("OfflineServiceEvents");
    }

    /**
     * Method that stores current configuration in the local database
     *
     * @param config the json string of the configuration
     */
    public boolean saveConfig(String config) {
        // The full configuration is written to the debug log.
        android.util.Log.d("VO_FMA", "Adding config : " + config + " to database");
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("config", config);
            // Appends rather than replaces; getConfig returns the last row read, so
            // clearConfiguration is expected before saving.
            db.insert("OfflineConfiguration", null, contentValues);
            android.util.Log.v("VO_FMA", "Configuration is Stored");
        } catch (Exception exceptionObj) {
            exceptionObj.printStackTrace();
        }
        return true;
    }

    /**
     * Method which deletes all stored wifi parameters
     */
    public void clearWifiParams() {
        clearTable("wifiParams");
    }

    /**
     * Method that deletes the last stored configuration in the database
     */
    public void clearConfiguration() {
        android.util.Log.d("VO_FMA", "Deleting last stored configuration in database");
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try{
            db.delete("OfflineConfiguration", null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            android.util.Log.d("VO_FMA", "Error while trying to delete last stored configuration");
        } finally {
            db.endTransaction();
        }
    }

    public List<JSONObject> getBootEvents() {
        return getEventsFromTable("OfflineBootEvents");
    }

    public List<JSONObject> getLoggingEvents() {
        return getEventsFromTable("OfflineLoggingEvents");
    }

    public List<JSONObject> getNetworkEvents() {
        return getEventsFromTable("OfflineNetworkStEvents");
    }

    public List<JSONObject> getServiceEvents() {
        return getEventsFromTable("OfflineServiceEvents");
    }

    @Override
    public void onCreate(SQLiteDatabase _db) {
        try {
            android.util.Log.v("VO_FMA", "Creating database");
            _db.execSQL("create table OfflineConfiguration(id integer primary key, config text)");
            _db.execSQL("create table lastBootTime(id integer primary key, event bigint)");
            _db.execSQL("create table OfflineLoggingEvents(id integer primary key, event text, timestamp long)");
            _db.execSQL("create table OfflineBootEvents(id integer primary key, event text, timestamp long)");
            _db.execSQL("create table OfflineServiceEvents(id integer primary key, event text, timestamp long)");
            _db.execSQL("create table OfflineNetworkStEvents(id integer primary key, event text, timestamp long)");
            // The noise and timestamp columns are never written by this class.
            _db.execSQL("create table wifiParams(id integer primary key, rssiDbm integer, bssid text, frequency integer, linkSpeed integer, pingMs integer, noise integer, timestamp long)");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
        try {
            android.util.Log.v("VO_FMA", "Updating database");

            // Every table is dropped and recreated, so any upgrade loses all data.
            db.execSQL("DROP TABLE IF EXISTS lastBootTime");
            db.execSQL("DROP TABLE IF EXISTS OfflineLoggingEvents");
            db.execSQL("DROP TABLE IF EXISTS OfflineServiceEvents");
            db.execSQL("DROP TABLE IF EXISTS OfflineBootEvents");
            db.execSQL("DROP TABLE IF EXISTS OfflineNetworkStEvents");
            db.execSQL("DROP TABLE IF EXISTS OfflineConfiguration");
            db.execSQL("DROP TABLE IF EXISTS wifiParams");

            onCreate(db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method that gives last stored timestamp
     *
     * @return latest stored timestamp
     */
    public long getLastBootTime() {
        long lastBootTime = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            android.database.Cursor cursor = db.rawQuery("select * from lastBootTime", null);
            if (cursor.getCount() == 0) {
                android.util.Log.v("VO_FMA", "Nothing found in the table : lastBootTime");
            }
            // Keeps the value of the last row read; without ORDER BY the row order is not
            // guaranteed by SQL. Returns 0 when the table is empty or unreadable.
            while(cursor.moveToNext()) {
                try {
                    lastBootTime = cursor.getLong(1);
                } catch (Exception ex) {
                    android.util.Log.d("Error", ex.toString());
                }
            }
        } catch (Exception exceptionObj) {
            exceptionObj.printStackTrace();
        }
        return lastBootTime;
    }

    /**
     * Method that provides the configuration stored in database
     *
     * @return configuration in string format
     */
    public String getConfig() {

        SQLiteDatabase db = this.getWritableDatabase();
        android.database.Cursor cursor = null;
        try {
            String queryStr = "select * from OfflineConfiguration";
            cursor = db.rawQuery(queryStr, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        if (cursor.getCount() == 0) {
            android.util.Log.v("VO_FMA", "Nothing configuration found in the table : OfflineConfiguration");
        }
        String config = null;
        // Same last-row rule as the boot time; returns null when the table is empty or the query
        // fails.
        while (cursor.moveToNext()) {
            try {
                config = cursor.getString(1);
            } catch (Exception ex) {
                android.util.Log.d("Error", ex.toString());
            }
        }
        android.util.Log.d("VO_FMA", "Retrieved config from database: " + config);

        return config;
    }

    public void closeDatabase() {
        try {
            close();
        } catch (Exception e) {
            android.util.Log.v("VO_FMA", "Failed to close the DB");
            e.printStackTrace();
        }
    }

    /**
     * Idempotent thanks to IF NOT EXISTS; restores tables deleted outside onCreate without
     * touching existing data.
     */
    public void createTables() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            db.execSQL("create table IF NOT EXISTS OfflineConfiguration(id integer primary key, config text)");
            db.execSQL("create table IF NOT EXISTS lastBootTime(id integer primary key, event bigint)");
            db.execSQL("create table IF NOT EXISTS OfflineLoggingEvents(id integer primary key, event text, timestamp long)");
            db.execSQL("create table IF NOT EXISTS OfflineBootEvents(id integer primary key, event text, timestamp long)");
            db.execSQL("create table IF NOT EXISTS OfflineServiceEvents(id integer primary key, event text, timestamp long)");
            db.execSQL("create table IF NOT EXISTS OfflineNetworkStEvents(id integer primary key, event text, timestamp long)");
            db.execSQL("create table IF NOT EXISTS wifiParams(id integer primary key, rssiDbm integer, bssid text, frequency integer, linkSpeed integer, pingMs integer, noise integer, timestamp long)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
