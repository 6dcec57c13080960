/*
 * Maps DownloadTaskBean objects to and from rows of the DOWNLOAD_TASK_BEAN SQLite table for
 * greenDAO's AbstractDao, which calls these hooks during inserts, updates and queries. Properties
 * fixes each column's position. A property's ordinal is its cursor offset when reading, and the
 * ordinal plus one is its parameter index when binding. createTable declares the columns in that
 * same order. Writes go through bindValues, which fills a prepared statement field by field, and
 * reads go through readEntity, which either builds a new bean or refills an existing one from a
 * cursor row. One MetadataBeanConverter turns the nested MetadataBean into TEXT and back, and
 * updateKeyAfterInsert copies the generated row id into the bean.
 */
package com.teldetor.sdk.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.teldetor.sdk.bean.response.MetadataBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_TASK_BEAN".
 */
public class DownloadTaskBeanDao extends AbstractDao<DownloadTaskBean, Long> {

    /**
     * createTable and dropTable spell this table name out literally, so renaming the table means
     * changing all three places.
     */
    public static final String TABLENAME = "DOWNLOAD_TASK_BEAN";

    /**
     * Properties of entity DownloadTaskBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its ordinal. readEntity reads the property from
         * cursor column offset + ordinal, and bindValues binds it at index ordinal + 1 because
         * SQLite parameters start at 1. Id is the only primary-key property and maps to _id.
         * Adding a column means appending a property with the next ordinal and updating
         * createTable, both bindValues overloads and both readEntity methods together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as String because the column is TEXT, while the entity itself holds a
         * MetadataBean; metadataBeanConverter serializes it on write and parses it on read.
         */
        public final static Property MetadataBean = new Property(1, String.class, "metadataBean", false, "METADATA_BEAN");
        public final static Property Thumbnail = new Property(2, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property SeriesThumbnail = new Property(3, String.class, "seriesThumbnail", false, "SERIES_THUMBNAIL");
        public final static Property SeriesNumber = new Property(4, int.class, "seriesNumber", false, "SERIES_NUMBER");
        public final static Property EpisodeNumber = new Property(5, int.class, "episodeNumber", false, "EPISODE_NUMBER");
        public final static Property EpisodeCount = new Property(6, int.class, "episodeCount", false, "EPISODE_COUNT");
        public final static Property Url = new Property(7, String.class, "url", false, "URL");
        public final static Property LicenseLink = new Property(8, String.class, "licenseLink", false, "LICENSE_LINK");
        public final static Property ContentId = new Property(9, String.class, "contentId", false, "CONTENT_ID");
        public final static Property ContentType = new Property(10, String.class, "contentType", false, "CONTENT_TYPE");
        public final static Property SeriesContentId = new Property(11, String.class, "seriesContentId", false, "SERIES_CONTENT_ID");
        public final static Property FileName = new Property(12, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(13, String.class, "filePath", false, "FILE_PATH");
        public final static Property Status = new Property(14, int.class, "status", false, "STATUS");
        /**
         * Timestamps and durations such as this one are Java longs stored in INTEGER NOT NULL
         * columns.
         */
        public final static Property DownloadExpiryMillisecond = new Property(15, long.class, "downloadExpiryMillisecond", false, "DOWNLOAD_EXPIRY_MILLISECOND");
        public final static Property WatchExpiryMillisecond = new Property(16, long.class, "watchExpiryMillisecond", false, "WATCH_EXPIRY_MILLISECOND");
        public final static Property FileExpirationTime = new Property(17, long.class, "fileExpirationTime", false, "FILE_EXPIRATION_TIME");
        public final static Property WatchExpirationTime = new Property(18, long.class, "watchExpirationTime", false, "WATCH_EXPIRATION_TIME");
        public final static Property DownloadTime = new Property(19, long.class, "downloadTime", false, "DOWNLOAD_TIME");
        public final static Property DownloadCompleteTime = new Property(20, long.class, "downloadCompleteTime", false, "DOWNLOAD_COMPLETE_TIME");
        public final static Property CopyrightTime = new Property(21, long.class, "copyrightTime", false, "COPYRIGHT_TIME");
        public final static Property SpAccountID = new Property(22, String.class, "spAccountID", false, "SP_ACCOUNT_ID");
        public final static Property Rating = new Property(23, String.class, "rating", false, "RATING");
        public final static Property AdvisoryImage = new Property(24, String.class, "advisoryImage", false, "ADVISORY_IMAGE");
        public final static Property LastContinueWatchTime = new Property(25, long.class, "lastContinueWatchTime", false, "LAST_CONTINUE_WATCH_TIME");
        public final static Property Duration = new Property(26, long.class, "duration", false, "DURATION");
        /**
         * Booleans such as this one are stored as INTEGER 1 or 0, and any non-zero stored value
         * reads back as true.
         */
        public final static Property CanDelete = new Property(27, boolean.class, "canDelete", false, "CAN_DELETE");
        public final static Property Genre = new Property(28, String.class, "genre", false, "GENRE");
        /**
         * Float properties live in REAL columns. The value is widened to double when bound and
         * narrowed to float when read, so a value such as 0.5f comes back unchanged.
         */
        public final static Property DownloadPercentage = new Property(29, float.class, "downloadPercentage", false, "DOWNLOAD_PERCENTAGE");
        public final static Property Complete50percent = new Property(30, boolean.class, "complete50percent", false, "COMPLETE50PERCENT");
        public final static Property CanStartAuto = new Property(31, boolean.class, "canStartAuto", false, "CAN_START_AUTO");
        public final static Property HadDownLicense = new Property(32, boolean.class, "hadDownLicense", false, "HAD_DOWN_LICENSE");
        public final static Property HadDownAdvisoryImage = new Property(33, boolean.class, "hadDownAdvisoryImage", false, "HAD_DOWN_ADVISORY_IMAGE");
        public final static Property HadDownThumbnailImage = new Property(34, boolean.class, "hadDownThumbnailImage", false, "HAD_DOWN_THUMBNAIL_IMAGE");
        public final static Property HadDownSeriesImage = new Property(35, boolean.class, "hadDownSeriesImage", false, "HAD_DOWN_SERIES_IMAGE");
        public final static Property NeedSendContinueWatch = new Property(36, boolean.class, "needSendContinueWatch", false, "NEED_SEND_CONTINUE_WATCH");
        public final static Property ErrorNotAllowRestart = new Property(37, boolean.class, "errorNotAllowRestart", false, "ERROR_NOT_ALLOW_RESTART");
        public final static Property SendContinueWatchTimeUtc = new Property(38, String.class, "sendContinueWatchTimeUtc", false, "SEND_CONTINUE_WATCH_TIME_UTC");
        public final static Property Year = new Property(39, String.class, "year", false, "YEAR");
        public final static Property Lang = new Property(40, String.class, "lang", false, "LANG");
        public final static Property Score = new Property(41, float.class, "score", false, "SCORE");
        public final static Property TimeoutDownloading = new Property(42, long.class, "timeoutDownloading", false, "TIMEOUT_DOWNLOADING");
        public final static Property TimeoutPaused = new Property(43, long.class, "timeoutPaused", false, "TIMEOUT_PAUSED");
        public final static Property DownloadingExpirationTime = new Property(44, long.class, "downloadingExpirationTime", false, "DOWNLOADING_EXPIRATION_TIME");
        public final static Property PausedExpirationTime = new Property(45, long.class, "pausedExpirationTime", false, "PAUSED_EXPIRATION_TIME");
        public final static Property SeriesName = new Property(46, String.class, "seriesName", false, "SERIES_NAME");
        public final static Property SeasonNumber = new Property(47, int.class, "seasonNumber", false, "SEASON_NUMBER");
    }

    /**
     * Both bindValues overloads and both readEntity methods share this instance, so every write
     * and read of METADATA_BEAN goes through the same conversion.
     */
    private final MetadataBeanConverter metadataBeanConverter = new MetadataBeanConverter();


    public DownloadTaskBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Besides the config taken by the other constructor, this variant also hands AbstractDao the
     * owning DaoSession.
     */
    public DownloadTaskBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS and does
        // nothing if the table already exists. When it is false, a second call fails because the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order matches the Properties ordinals noted on each line. Object-typed fields
        // (String, MetadataBean and the Long id) get nullable columns, while every primitive field
        // gets a NOT NULL column; bindValues satisfies this by binding every primitive
        // unconditionally. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert without an id
        // gets a new row id that is never reused.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_TASK_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"METADATA_BEAN\" TEXT," + // 1: metadataBean
                "\"THUMBNAIL\" TEXT," + // 2: thumbnail
                "\"SERIES_THUMBNAIL\" TEXT," + // 3: seriesThumbnail
                "\"SERIES_NUMBER\" INTEGER NOT NULL ," + // 4: seriesNumber
                "\"EPISODE_NUMBER\" INTEGER NOT NULL ," + // 5: episodeNumber
                "\"EPISODE_COUNT\" INTEGER NOT NULL ," + // 6: episodeCount
                "\"URL\" TEXT," + // 7: url
                "\"LICENSE_LINK\" TEXT," + // 8: licenseLink
                "\"CONTENT_ID\" TEXT," + // 9: contentId
                "\"CONTENT_TYPE\" TEXT," + // 10: contentType
                "\"SERIES_CONTENT_ID\" TEXT," + // 11: seriesContentId
                "\"FILE_NAME\" TEXT," + // 12: fileName
                "\"FILE_PATH\" TEXT," + // 13: filePath
                "\"STATUS\" INTEGER NOT NULL ," + // 14: status
                "\"DOWNLOAD_EXPIRY_MILLISECOND\" INTEGER NOT NULL ," + // 15: downloadExpiryMillisecond
                "\"WATCH_EXPIRY_MILLISECOND\" INTEGER NOT NULL ," + // 16: watchExpiryMillisecond
                "\"FILE_EXPIRATION_TIME\" INTEGER NOT NULL ," + // 17: fileExpirationTime
                "\"WATCH_EXPIRATION_TIME\" INTEGER NOT NULL ," + // 18: watchExpirationTime
                "\"DOWNLOAD_TIME\" INTEGER NOT NULL ," + // 19: downloadTime
                "\"DOWNLOAD_COMPLETE_TIME\" INTEGER NOT NULL ," + // 20: downloadCompleteTime
                "\"COPYRIGHT_TIME\" INTEGER NOT NULL ," + // 21: copyrightTime
                "\"SP_ACCOUNT_ID\" TEXT," + // 22: spAccountID
                "\"RATING\" TEXT," + // 23: rating
                "\"ADVISORY_IMAGE\" TEXT," + // 24: advisoryImage
                "\"LAST_CONTINUE_WATCH_TIME\" INTEGER NOT NULL ," + // 25: lastContinueWatchTime
                "\"DURATION\" INTEGER NOT NULL ," + // 26: duration
                "\"CAN_DELETE\" INTEGER NOT NULL ," + // 27: canDelete
                "\"GENRE\" TEXT," + // 28: genre
                "\"DOWNLOAD_PERCENTAGE\" REAL NOT NULL ," + // 29: downloadPercentage
                "\"COMPLETE50PERCENT\" INTEGER NOT NULL ," + // 30: complete50percent
                "\"CAN_START_AUTO\" INTEGER NOT NULL ," + // 31: canStartAuto
                "\"HAD_DOWN_LICENSE\" INTEGER NOT NULL ," + // 32: hadDownLicense
                "\"HAD_DOWN_ADVISORY_IMAGE\" INTEGER NOT NULL ," + // 33: hadDownAdvisoryImage
                "\"HAD_DOWN_THUMBNAIL_IMAGE\" INTEGER NOT NULL ," + // 34: hadDownThumbnailImage
                "\"HAD_DOWN_SERIES_IMAGE\" INTEGER NOT NULL ," + // 35: hadDownSeriesImage
                "\"NEED_SEND_CONTINUE_WATCH\" INTEGER NOT NULL ," + // 36: needSendContinueWatch
                "\"ERROR_NOT_ALLOW_RESTART\" INTEGER NOT NULL ," + // 37: errorNotAllowRestart
                "\"SEND_CONTINUE_WATCH_TIME_UTC\" TEXT," + // 38: sendContinueWatchTimeUtc
                "\"YEAR\" TEXT," + // 39: year
                "\"LANG\" TEXT," + // 40: lang
                "\"SCORE\" REAL NOT NULL ," + // 41: score
                "\"TIMEOUT_DOWNLOADING\" INTEGER NOT NULL ," + // 42: timeoutDownloading
                "\"TIMEOUT_PAUSED\" INTEGER NOT NULL ," + // 43: timeoutPaused
                "\"DOWNLOADING_EXPIRATION_TIME\" INTEGER NOT NULL ," + // 44: downloadingExpirationTime
                "\"PAUSED_EXPIRATION_TIME\" INTEGER NOT NULL ," + // 45: pausedExpirationTime
                "\"SERIES_NAME\" TEXT," + // 46: seriesName
                "\"SEASON_NUMBER\" INTEGER NOT NULL );"); // 47: seasonNumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a missing table fails. When it is true, the statement
        // becomes DROP TABLE IF EXISTS "DOWNLOAD_TASK_BEAN" and a missing table is ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_TASK_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the bean, binding each property at index
     * ordinal + 1; for example, seasonNumber has ordinal 47 and goes to index 48. This overload
     * works on greenDAO's DatabaseStatement wrapper and must stay in step with the SQLiteStatement
     * overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadTaskBean entity) {
        // greenDAO reuses prepared statements, so the old bindings are cleared first. A nullable
        // field that is null is then simply skipped, and its parameter stays NULL instead of
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, which lets SQLite pick the next AUTOINCREMENT row
        // id on insert; updateKeyAfterInsert then stores that id back in the bean.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The MetadataBean is written as the String the converter produces, and a null bean leaves
        // METADATA_BEAN as NULL.
        MetadataBean metadataBean = entity.getMetadataBean();
        if (metadataBean != null) {
            stmt.bindString(2, metadataBeanConverter.convertToDatabaseValue(metadataBean));
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(3, thumbnail);
        }
 
        String seriesThumbnail = entity.getSeriesThumbnail();
        if (seriesThumbnail != null) {
            stmt.bindString(4, seriesThumbnail);
        }
        // Primitive ints are bound without a null check because they always have a value, which
        // matches their NOT NULL columns.
        stmt.bindLong(5, entity.getSeriesNumber());
        stmt.bindLong(6, entity.getEpisodeNumber());
        stmt.bindLong(7, entity.getEpisodeCount());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
 
        String licenseLink = entity.getLicenseLink();
        if (licenseLink != null) {
            stmt.bindString(9, licenseLink);
        }
 
        String contentId = entity.getContentId();
        if (contentId != null) {
            stmt.bindString(10, contentId);
        }
 
        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(11, contentType);
        }
 
        String seriesContentId = entity.getSeriesContentId();
        if (seriesContentId != null) {
            stmt.bindString(12, seriesContentId);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(13, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(14, filePath);
        }
        stmt.bindLong(15, entity.getStatus());
        stmt.bindLong(16, entity.getDownloadExpiryMillisecond());
        stmt.bindLong(17, entity.getWatchExpiryMillisecond());
        stmt.bindLong(18, entity.getFileExpirationTime());
        stmt.bindLong(19, entity.getWatchExpirationTime());
        stmt.bindLong(20, entity.getDownloadTime());
        stmt.bindLong(21, entity.getDownloadCompleteTime());
        stmt.bindLong(22, entity.getCopyrightTime());
 
        String spAccountID = entity.getSpAccountID();
        if (spAccountID != null) {
            stmt.bindString(23, spAccountID);
        }
 
        String rating = entity.getRating();
        if (rating != null) {
            stmt.bindString(24, rating);
        }
 
        String advisoryImage = entity.getAdvisoryImage();
        if (advisoryImage != null) {
            stmt.bindString(25, advisoryImage);
        }
        stmt.bindLong(26, entity.getLastContinueWatchTime());
        stmt.bindLong(27, entity.getDuration());
        // SQLite has no boolean type, so the flag is bound as 1L or 0L. readEntity turns it back
        // into a boolean with getShort != 0, so true written here reads back as true.
        stmt.bindLong(28, entity.getCanDelete() ? 1L: 0L);
 
        String genre = entity.getGenre();
        if (genre != null) {
            stmt.bindString(29, genre);
        }
        // The float downloadPercentage is widened to double for its REAL column.
        stmt.bindDouble(30, entity.getDownloadPercentage());
        stmt.bindLong(31, entity.getComplete50percent() ? 1L: 0L);
        stmt.bindLong(32, entity.getCanStartAuto() ? 1L: 0L);
        stmt.bindLong(33, entity.getHadDownLicense() ? 1L: 0L);
        stmt.bindLong(34, entity.getHadDownAdvisoryImage() ? 1L: 0L);
        stmt.bindLong(35, entity.getHadDownThumbnailImage() ? 1L: 0L);
        stmt.bindLong(36, entity.getHadDownSeriesImage() ? 1L: 0L);
        stmt.bindLong(37, entity.getNeedSendContinueWatch() ? 1L: 0L);
        stmt.bindLong(38, entity.getErrorNotAllowRestart() ? 1L: 0L);
 
        String sendContinueWatchTimeUtc = entity.getSendContinueWatchTimeUtc();
        if (sendContinueWatchTimeUtc != null) {
            stmt.bindString(39, sendContinueWatchTimeUtc);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(40, year);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(41, lang);
        }
        // Like downloadPercentage, score is a float bound as a double.
        stmt.bindDouble(42, entity.getScore());
        stmt.bindLong(43, entity.getTimeoutDownloading());
        stmt.bindLong(44, entity.getTimeoutPaused());
        stmt.bindLong(45, entity.getDownloadingExpirationTime());
        stmt.bindLong(46, entity.getPausedExpirationTime());
 
        String seriesName = entity.getSeriesName();
        if (seriesName != null) {
            stmt.bindString(47, seriesName);
        }
        // This is the last parameter, index 48, matching the 48 columns declared in createTable.
        stmt.bindLong(48, entity.getSeasonNumber());
    }

    /**
     * Does the same binding as the overload above, but on an Android SQLiteStatement; AbstractDao
     * uses this one when the underlying statement is a plain SQLiteStatement. Any change to an
     * index or a conversion has to be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadTaskBean entity) {
        // The bindings are cleared for the same reason as in the other overload: skipped null
        // fields must end up NULL, not carry the previous row's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // This makes the same converter call as the other overload, so both paths store identical
        // TEXT for a given MetadataBean.
        MetadataBean metadataBean = entity.getMetadataBean();
        if (metadataBean != null) {
            stmt.bindString(2, metadataBeanConverter.convertToDatabaseValue(metadataBean));
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(3, thumbnail);
        }
 
        String seriesThumbnail = entity.getSeriesThumbnail();
        if (seriesThumbnail != null) {
            stmt.bindString(4, seriesThumbnail);
        }
        stmt.bindLong(5, entity.getSeriesNumber());
        stmt.bindLong(6, entity.getEpisodeNumber());
        stmt.bindLong(7, entity.getEpisodeCount());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
 
        String licenseLink = entity.getLicenseLink();
        if (licenseLink != null) {
            stmt.bindString(9, licenseLink);
        }
 
        String contentId = entity.getContentId();
        if (contentId != null) {
            stmt.bindString(10, contentId);
        }
 
        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(11, contentType);
        }
 
        String seriesContentId = entity.getSeriesContentId();
        if (seriesContentId != null) {
            stmt.bindString(12, seriesContentId);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(13, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(14, filePath);
        }
        stmt.bindLong(15, entity.getStatus());
        stmt.bindLong(16, entity.getDownloadExpiryMillisecond());
        stmt.bindLong(17, entity.getWatchExpiryMillisecond());
        stmt.bindLong(18, entity.getFileExpirationTime());
        stmt.bindLong(19, entity.getWatchExpirationTime());
        stmt.bindLong(20, entity.getDownloadTime());
        stmt.bindLong(21, entity.getDownloadCompleteTime());
        stmt.bindLong(22, entity.getCopyrightTime());
 
        String spAccountID = entity.getSpAccountID();
        if (spAccountID != null) {
            stmt.bindString(23, spAccountID);
        }
 
        String rating = entity.getRating();
        if (rating != null) {
            stmt.bindString(24, rating);
        }
 
        String advisoryImage = entity.getAdvisoryImage();
        if (advisoryImage != null) {
            stmt.bindString(25, advisoryImage);
        }
        stmt.bindLong(26, entity.getLastContinueWatchTime());
        stmt.bindLong(27, entity.getDuration());
        stmt.bindLong(28, entity.getCanDelete() ? 1L: 0L);
 
        String genre = entity.getGenre();
        if (genre != null) {
            stmt.bindString(29, genre);
        }
        stmt.bindDouble(30, entity.getDownloadPercentage());
        stmt.bindLong(31, entity.getComplete50percent() ? 1L: 0L);
        stmt.bindLong(32, entity.getCanStartAuto() ? 1L: 0L);
        stmt.bindLong(33, entity.getHadDownLicense() ? 1L: 0L);
        stmt.bindLong(34, entity.getHadDownAdvisoryImage() ? 1L: 0L);
        stmt.bindLong(35, entity.getHadDownThumbnailImage() ? 1L: 0L);
        stmt.bindLong(36, entity.getHadDownSeriesImage() ? 1L: 0L);
        stmt.bindLong(37, entity.getNeedSendContinueWatch() ? 1L: 0L);
        stmt.bindLong(38, entity.getErrorNotAllowRestart() ? 1L: 0L);
 
        String sendContinueWatchTimeUtc = entity.getSendContinueWatchTimeUtc();
        if (sendContinueWatchTimeUtc != null) {
            stmt.bindString(39, sendContinueWatchTimeUtc);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(40, year);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(41, lang);
        }
        stmt.bindDouble(42, entity.getScore());
        stmt.bindLong(43, entity.getTimeoutDownloading());
        stmt.bindLong(44, entity.getTimeoutPaused());
        stmt.bindLong(45, entity.getDownloadingExpirationTime());
        stmt.bindLong(46, entity.getPausedExpirationTime());
 
        String seriesName = entity.getSeriesName();
        if (seriesName != null) {
            stmt.bindString(47, seriesName);
        }
        // This is the final index, 48, the same as in the DatabaseStatement overload.
        stmt.bindLong(48, entity.getSeasonNumber());
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key from column offset + 0 and returns null when _id is NULL.
        // offset is where this table's columns begin in the cursor, for example 0 when the query
        // selects this table's columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public DownloadTaskBean readEntity(Cursor cursor, int offset) {
        // Builds a fresh bean by passing every column, in ordinal order, to DownloadTaskBean's
        // 48-argument constructor. Nullable columns are guarded with isNull so that NULL maps to
        // Java null: a NULL _id gives a null id rather than 0, and a NULL METADATA_BEAN is never
        // handed to the converter. For example, with offset 10, status is read from cursor column
        // 24, and canDelete from column 37, where a stored 1 yields true.
        DownloadTaskBean entity = new DownloadTaskBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : metadataBeanConverter.convertToEntityProperty(cursor.getString(offset + 1)), // metadataBean
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // thumbnail
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // seriesThumbnail
            cursor.getInt(offset + 4), // seriesNumber
            cursor.getInt(offset + 5), // episodeNumber
            cursor.getInt(offset + 6), // episodeCount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // url
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // licenseLink
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // contentId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // contentType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // seriesContentId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // fileName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // filePath
            cursor.getInt(offset + 14), // status
            cursor.getLong(offset + 15), // downloadExpiryMillisecond
            cursor.getLong(offset + 16), // watchExpiryMillisecond
            cursor.getLong(offset + 17), // fileExpirationTime
            cursor.getLong(offset + 18), // watchExpirationTime
            cursor.getLong(offset + 19), // downloadTime
            cursor.getLong(offset + 20), // downloadCompleteTime
            cursor.getLong(offset + 21), // copyrightTime
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // spAccountID
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // rating
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // advisoryImage
            cursor.getLong(offset + 25), // lastContinueWatchTime
            cursor.getLong(offset + 26), // duration
            cursor.getShort(offset + 27) != 0, // canDelete
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // genre
            cursor.getFloat(offset + 29), // downloadPercentage
            cursor.getShort(offset + 30) != 0, // complete50percent
            cursor.getShort(offset + 31) != 0, // canStartAuto
            cursor.getShort(offset + 32) != 0, // hadDownLicense
            cursor.getShort(offset + 33) != 0, // hadDownAdvisoryImage
            cursor.getShort(offset + 34) != 0, // hadDownThumbnailImage
            cursor.getShort(offset + 35) != 0, // hadDownSeriesImage
            cursor.getShort(offset + 36) != 0, // needSendContinueWatch
            cursor.getShort(offset + 37) != 0, // errorNotAllowRestart
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // sendContinueWatchTimeUtc
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // year
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // lang
            cursor.getFloat(offset + 41), // score
            cursor.getLong(offset + 42), // timeoutDownloading
            cursor.getLong(offset + 43), // timeoutPaused
            cursor.getLong(offset + 44), // downloadingExpirationTime
            cursor.getLong(offset + 45), // pausedExpirationTime
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // seriesName
            cursor.getInt(offset + 47) // seasonNumber
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownloadTaskBean entity, int offset) {
        // Refills an existing bean in place, setter by setter, using the same column layout as the
        // constructor-based readEntity. Every one of the 48 fields is overwritten, and nullable
        // fields are set to null when their column is NULL, so no value from the bean's earlier
        // state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The converter runs only when METADATA_BEAN holds a value, so a NULL column clears the
        // bean's metadata without any parsing.
        entity.setMetadataBean(cursor.isNull(offset + 1) ? null : metadataBeanConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setThumbnail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSeriesThumbnail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSeriesNumber(cursor.getInt(offset + 4));
        entity.setEpisodeNumber(cursor.getInt(offset + 5));
        entity.setEpisodeCount(cursor.getInt(offset + 6));
        entity.setUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLicenseLink(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContentId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setContentType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSeriesContentId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFileName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFilePath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStatus(cursor.getInt(offset + 14));
        entity.setDownloadExpiryMillisecond(cursor.getLong(offset + 15));
        entity.setWatchExpiryMillisecond(cursor.getLong(offset + 16));
        entity.setFileExpirationTime(cursor.getLong(offset + 17));
        entity.setWatchExpirationTime(cursor.getLong(offset + 18));
        entity.setDownloadTime(cursor.getLong(offset + 19));
        entity.setDownloadCompleteTime(cursor.getLong(offset + 20));
        entity.setCopyrightTime(cursor.getLong(offset + 21));
        entity.setSpAccountID(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setRating(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setAdvisoryImage(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setLastContinueWatchTime(cursor.getLong(offset + 25));
        entity.setDuration(cursor.getLong(offset + 26));
        // Any non-zero stored value counts as true, so a row holding the 1 that bindValues writes
        // reads back as true, and only 0 gives false.
        entity.setCanDelete(cursor.getShort(offset + 27) != 0);
        entity.setGenre(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // The REAL column is read back as a float, so a value bound through bindDouble from a
        // float returns exactly.
        entity.setDownloadPercentage(cursor.getFloat(offset + 29));
        entity.setComplete50percent(cursor.getShort(offset + 30) != 0);
        entity.setCanStartAuto(cursor.getShort(offset + 31) != 0);
        entity.setHadDownLicense(cursor.getShort(offset + 32) != 0);
        entity.setHadDownAdvisoryImage(cursor.getShort(offset + 33) != 0);
        entity.setHadDownThumbnailImage(cursor.getShort(offset + 34) != 0);
        entity.setHadDownSeriesImage(cursor.getShort(offset + 35) != 0);
        entity.setNeedSendContinueWatch(cursor.getShort(offset + 36) != 0);
        entity.setErrorNotAllowRestart(cursor.getShort(offset + 37) != 0);
        entity.setSendContinueWatchTimeUtc(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setYear(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setLang(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setScore(cursor.getFloat(offset + 41));
        entity.setTimeoutDownloading(cursor.getLong(offset + 42));
        entity.setTimeoutPaused(cursor.getLong(offset + 43));
        entity.setDownloadingExpirationTime(cursor.getLong(offset + 44));
        entity.setPausedExpirationTime(cursor.getLong(offset + 45));
        entity.setSeriesName(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        // This is the last column, offset + 47, matching ordinal 47 of SeasonNumber.
        entity.setSeasonNumber(cursor.getInt(offset + 47));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DownloadTaskBean entity, long rowId) {
        // Runs after an insert with the row id SQLite assigned. Storing that id in the bean lets
        // later updates and deletes, which take the key from getKey, address that row, and the
        // same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DownloadTaskBean entity) {
        // A null entity yields a null key here rather than an exception. Otherwise the key is the
        // bean's id, which stays null until it is set or assigned on insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DownloadTaskBean entity) {
        // Returns true once the bean carries an id, for example after updateKeyAfterInsert has
        // run; a bean built with a null id reports false.
        return entity.getId() != null;
    }

}
