/*
 * Static holder of the SDK's process-wide state. initialize stores the application context and the
 * environment, and every other call reads them, so initialize must run first. The database session
 * and the download initiator are created on first request and cleared by initialize. The session
 * ids are public static fields that other code sets and reads directly.
 */
package com.teldetor.sdk;

import android.app.Application;
import android.content.Context;

import com.teldetor.sdk.download.DownloadApplicationInitiator;
import com.teldetor.sdk.greendao.DaoMaster;
import com.teldetor.sdk.greendao.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * The HBO SDK's entry point: initialize once with the application and the environment ("pro" or
 * "uat"); it then hands out the backend and report domains of that environment, the download
 * database and the ExoPlayer download stack. The signed-in session's ids are kept here too.
 */
public class HboSdk {

    private static final String DB_NAME = "hbo_download.db";

    public static String mSessionToken;
    public static String mChannelPartnerID;
    public static String cpCustomerID;
    public static String mMultiProfileId;
    public static String language = "en";

    private static Context sContext;
    private static String sEnv = "pro";
    private static DaoSession sDaoSession;
    private static DownloadApplicationInitiator sDownloadApplicationInitiator;

    public static void initialize(Application application, String env) {
        sContext = application.getApplicationContext();
        sEnv = env;
        // Clearing the cached objects makes the next getter rebuild them against the new context.
        sDaoSession = null;
        sDownloadApplicationInitiator = null;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Any value other than exactly "uat", including null, selects the production values.
     */
    private static boolean isUat() {
        return "uat".equals(sEnv);
    }

    /**
     * Base URL of the v1 API.
     */
    public static String getBackendDomain() {
        return isUat() ? "https://api-uat.hbo.example/" : "https://api.hbo.example/";
    }

    /**
     * Where playback reports go.
     */
    public static String getElkDomain() {
        return isUat() ? "https://elk-uat.hbo.example/" : "https://elk.hbo.example/";
    }

    public static String getMuxEnvKey() {
        return isUat() ? "hbo-uat" : "hbo-pro";
    }

    /**
     * synchronized so that two threads asking at the same moment share one session instead of
     * opening the database twice.
     */
    public static synchronized DaoSession getDaoSession() {
        if (sDaoSession == null) {
            // A newer schema drops the old tables and creates them again.
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(sContext, DB_NAME) {
                @Override
                public void onUpgrade(Database db, int oldVersion, int newVersion) {
                    DaoMaster.dropAllTables(db, true);
                    // onCreate rebuilds an empty schema, so any schema upgrade loses every stored
                    // download row.
                    onCreate(db);
                }
            };
            // getWritableDb opens the file and, on first use, runs onCreate or onUpgrade.
            sDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return sDaoSession;
    }

    /**
     * synchronized for the same reason as getDaoSession: one initiator per initialize.
     */
    public static synchronized DownloadApplicationInitiator getDownloadApplicationInitiator() {
        if (sDownloadApplicationInitiator == null) {
            sDownloadApplicationInitiator = new DownloadApplicationInitiator();
        }
        return sDownloadApplicationInitiator;
    }
}
