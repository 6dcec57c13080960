/*
 * Fetches remote application info at framework launch, checks it for maintenance mode, minimum OS
 * version and minimum app version, and can download and unpack a language-specific data zip into
 * the cache. _frameworkInitialize reads the parameters and the stored data version, and
 * _frameworkLaunch either finishes at once or starts UpdateApplicationInfoDataAsyncTask. That task
 * reports exactly one numeric result through the ResultCallback. It writes mAppInfo,
 * mLastUpdatedJsonVersion and mLastUpdateTime on the outer instance, plus the static update flags
 * that the getters and snapshot methods expose. Initialization must run first, because the task
 * reads mAppDataLocalPath and mApiVersion.
 */
package com.obmemex.nowtv.nmaf.appVersionData;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels;
import com.obmemex.nowtv.nmaf.utilities.Log;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class NMAFAppVersionDataUtils extends NMAFBaseModule {
    private final static String LOGTAG = "NMAFAppVersionDataUtils";

    public static final String NMAFAVDUInitParam_ApiVersion = "NMAFAVDUInitParam_ApiVersion";
    public static final String NMAFAVDUInitParam_RequireJsonZip = "NMAFAVDUInitParam_RequireJsonZip";
    public static final String NMAFAVDUInitParam_AppId = "NMAFAVDUInitParam_AppId";
    public static final String NMAFAVDUInitParam_AppDataRefreshTime = "NMAFAVDUInitParam_AppDataRefreshTime";
    public static final String NMAFAVDUInitParam_BypassMode = "NMAFAVDUInitParam_BypassMode";

    /**
     * Seconds, not milliseconds. The task multiplies this by 1000 before comparing it with
     * System.currentTimeMillis() differences, so the default is 14,400,000 ms.
     */
    private static final int DEFAULT_APP_DATA_REFRESH_TIME = 14400; // in seconds, 14400=4hours

    /**
     * SharedPreferences key under which the resolved zip URL of the last successful extraction is
     * persisted across process restarts.
     */
    private static final String PREF_LAST_JSON_VERSION = "LastJsonVersion";

    private String mApiVersion;

    private File mAppDataLocalPath;

    /**
     * Resolved zip URL of the data last extracted. Null means no known version, which forces a
     * download on the next update.
     */
    private String mLastUpdatedJsonVersion;

    /**
     * In-memory only and not persisted, so after a fresh initialize it is 0 and the age check in
     * the task always passes on the first run.
     */
    private long mLastUpdateTime;

    private NMAFAppInfo mAppInfo;

    private int mAppDataRefreshTime = DEFAULT_APP_DATA_REFRESH_TIME;
    /**
     * When non-empty, launch skips the network entirely and fabricates an NMAFAppInfo carrying
     * only this mode.
     */
    public String mBypassMode = null;

    /**
     * Static flags are shared by every instance and read through the static getters. They are
     * written by the background task and by _loadSnapshot.
     */
    private static boolean sRecommendUpdate;

    private static boolean sRemindOSUpdate;

    /**
     * Scans the public constants of Build.VERSION_CODES by reflection and returns the name of the
     * first one whose int value equals sdkInt. If none matches, it returns a placeholder that
     * contains the number.
     */
    public static String getOSVersionString(int sdkInt)
    {
        Field[] fields = Build.VERSION_CODES.class.getFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            int fieldValue = -1;
            try {
                // The constants are static, so the receiver passed to getInt is ignored. A field
                // that cannot be read as an int keeps -1 and is skipped by the comparison below.
                fieldValue = field.getInt(new Object());
            }
            catch (IllegalArgumentException | IllegalAccessException | NullPointerException e) {
                e.printStackTrace();
            }
            if (fieldValue == sdkInt)
                return fieldName;
        }

        return "(unknown sdk " + sdkInt + ")";
    }

    /**
     * Request body posted to the getAppInfo endpoint. It is serialized by NMAFNetworking together
     * with whatever WebTVAPIInputModel adds.
     */
    private static class GetAppInfoInputModel extends WebTVAPIModels.WebTVAPIInputModel
    {
        public String deviceType;
        public String appVersion;

        GetAppInfoInputModel(Context context)
        {
            deviceType = "ANDROID";
            appVersion = getShortAppVersion(context);
        }

        /**
         * Trims the app version name to at most three dot-separated segments
         * @param context Android context
         * @return  shortened version, or empty if the package is not found
         */
        public static String getShortAppVersion(Context context)
        {
            try {
                String[] vs = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName
                        .split("\\.");
                // Keeps at most the first three segments. For example, versionName "5.12.3.4567"
                // becomes "5.12.3", while "5.12" is returned unchanged.
                if (vs.length > 3)
                    vs = Arrays.copyOf(vs, 3);
                return TextUtils.join(".", vs);
            }
            catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }
    }

    /**
     * Forces the next update to download the data zip again, because a null
     * mLastUpdatedJsonVersion fails the currency check in the task. The stored preference is left
     * as it is.
     */
    public void clearAllAppData() {
        // remove json version data so that JSON will refresh next time
        mLastUpdatedJsonVersion = null;
        mLastUpdateTime = 0;

        // Only direct children are removed. File.delete returns false for a non-empty directory,
        // and that case is logged rather than thrown.
        for (File file : mAppDataLocalPath.listFiles()) {
            if (!file.delete())
                Log.w(LOGTAG, "Unable to delete " + file);
        }
    }

    //-------------------   NMAFBaseModule implementation  ------------------
    public static Class[] _frameworkGetDependencies() {
        return new Class[] { NMAFNetworking.class };
    }

    /**
     * When params is null nothing is assigned, so mApiVersion and mAppDataLocalPath stay null, and
     * the method still reports success.
     */
    protected boolean _frameworkInitialize(Map<String, String> params) {
        if (params != null) {
            mApiVersion = params.get(NMAFAVDUInitParam_ApiVersion);

            String refreshTime = params.get(NMAFAVDUInitParam_AppDataRefreshTime);
            // Integer.parseInt throws on a non-numeric value, and nothing here catches it.
            if (refreshTime != null)
                mAppDataRefreshTime = Integer.parseInt(refreshTime);

            mBypassMode = params.get(NMAFAVDUInitParam_BypassMode);

            if (mApiVersion == null)
                mApiVersion = "1";

            // The data directory lives under the app cache dir. The stored version is only trusted
            // when that directory already exists; a freshly created directory leaves
            // mLastUpdatedJsonVersion null, so the zip is fetched again.
            mAppDataLocalPath = new File(Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext()).getCacheDir(), "AppData");
            if (mAppDataLocalPath.exists()) {
                mLastUpdatedJsonVersion = Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext()).getSharedPreferences(NMAFAppVersionDataUtils.class.getSimpleName(), Context.MODE_PRIVATE)
                        .getString(PREF_LAST_JSON_VERSION, "");
            } else if (!mAppDataLocalPath.mkdirs()) {
                Log.w(LOGTAG, "Failed creating app data path: " + mAppDataLocalPath.getAbsolutePath());
                return false;
            }
        }

        return true;
    }

    /**
     * Always returns true. The real outcome reaches the callback, either synchronously in the
     * bypass and app-id-26 branches or later from the background task.
     */
    protected boolean _frameworkLaunch(final ResultCallback callback) {
        if (!TextUtils.isEmpty(mBypassMode)) {
            Log.i(LOGTAG, "Bypass AppConfig and force mode: " + mBypassMode);
            mAppInfo = new NMAFAppInfo();
            mAppInfo.mode = mBypassMode;
            callback.operationComplete(0);
        } else if (!"26".equals(NMAFFramework.getSharedInstance().getAppId())) { // Skip app configuration retrieval for app id 26
            updateApplicationInfoData(callback);
        } else {
            // For app id 26, mAppInfo is left untouched, so it stays null unless a snapshot
            // restored it.
            callback.operationComplete(0);
        }
        return true;
    }

    protected void _saveSnapshot(Gson gson, JSONObject snapshotJson) throws JSONException {
        snapshotJson.put("mApiVersion", mApiVersion);
        snapshotJson.put("mAppDataLocalPath", mAppDataLocalPath.getAbsolutePath());
        snapshotJson.put("mLastUpdatedJsonVersion", mLastUpdatedJsonVersion);
        snapshotJson.put("mLastUpdateTime", mLastUpdateTime);
        // mAppInfo is stored as a nested JSON string. Gson writes a null object as "null", which
        // fromJson in _loadSnapshot reads back as null.
        snapshotJson.put("mAppInfo", gson.toJson(mAppInfo));
        snapshotJson.put("mAppDataRefreshTime", mAppDataRefreshTime);

        snapshotJson.put("sRecommendUpdate", sRecommendUpdate);
        snapshotJson.put("sRemindOSUpdate", sRemindOSUpdate);
    }

    protected boolean _loadSnapshot(Gson gson, JSONObject snapshotJson) throws JSONException {
        mApiVersion = snapshotJson.getString("mApiVersion");
        mAppDataLocalPath = new File(snapshotJson.getString("mAppDataLocalPath"));
        // JSONObject.put with a null value drops the key, and isNull treats a missing key as null,
        // so a null version round-trips correctly.
        mLastUpdatedJsonVersion = snapshotJson.isNull("mLastUpdatedJsonVersion") ? null : snapshotJson.getString("mLastUpdatedJsonVersion");
        mLastUpdateTime = snapshotJson.getLong("mLastUpdateTime");
        mAppInfo = gson.fromJson(snapshotJson.getString("mAppInfo"), NMAFAppInfo.class);
        mAppDataRefreshTime = snapshotJson.getInt("mAppDataRefreshTime");

        sRecommendUpdate = snapshotJson.getBoolean("sRecommendUpdate");
        sRemindOSUpdate = snapshotJson.getBoolean("sRemindOSUpdate");

        return true;
    }

    public static String _frameworkGetVersion() {
        return "20230302-EyeUtils";
    }

    /**
     * Runs the whole fetch, check and extract sequence off the main thread. It writes its results
     * straight into the outer module instance passed through setParameters.
     */
    private static class UpdateApplicationInfoDataAsyncTask extends AsyncTask<Void, Void, Void> {

        private NMAFAppVersionDataUtils context;
        private ResultCallback callback;

        /**
         * Resets sRecommendUpdate, then compares the short app version with both server
         * thresholds. Falling below forceUpdateVersion returns false; falling below allowedVersion
         * only sets the recommend flag. A non-numeric segment throws NumberFormatException, which
         * the outer catch in doInBackground reports as result 1.
         */
        private boolean checkVersion() {
            String appVersion = GetAppInfoInputModel.getShortAppVersion(Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext()));
            sRecommendUpdate = false;

            if (!isVersionAllowed(appVersion, context.mAppInfo.forceUpdateVersion))
                return false;

            if (!isVersionAllowed(appVersion, context.mAppInfo.allowedVersion))
                sRecommendUpdate = true;

            return true;
        }

        /**
         * Returns false only when the OS is below minOSVersion. A malformed version string is
         * logged and treated as allowed. sRemindOSUpdate is set here but never cleared in this
         * method, so once true it stays true until a snapshot load overwrites it.
         */
        private boolean checkOSVersion() {
            Log.d(LOGTAG, "checkOSVersion: OS=" + Build.VERSION.RELEASE + " minOSVersion=" + context.mAppInfo.minOSVersion + " minRemindOSVersion=" + context.mAppInfo.minRemindOSVersion);
            try {
                if (!isOSAllowed(context.mAppInfo.minOSVersion))
                    return false;

                if (!isOSAllowed(context.mAppInfo.minRemindOSVersion))
                    sRemindOSUpdate = true;
            }
            catch (NumberFormatException e) {
                Log.e(LOGTAG, "Error = server responded with incorrect minOSVersion(" + context.mAppInfo.minOSVersion +"), should be API Level");
            }

            return true;
        }

        /**
         * Compares segment by segment up to the length of allowedVersion. The first differing
         * segment decides, and an app version with fewer segments fails. Examples: app "2.3.1"
         * against "2.4" gives false because 3 < 4; app "2.3" against "2.3.1" gives false because
         * of the missing third segment; app "3" against "2.9" gives true because 3 > 2.
         */
        private boolean isVersionAllowed(String appVersion, String allowedVersion) {
            if (TextUtils.isEmpty(allowedVersion))
                return true;

            String[] appSegs = appVersion.split("\\.");
            String[] allowedSegs = allowedVersion.split("\\.");
            for (int ii = 0; ii < allowedSegs.length; ++ii) {
                if (ii >= appSegs.length)
                    return false;
                int appSeg = Integer.parseInt(appSegs[ii]);
                int allowedSeg = Integer.parseInt(allowedSegs[ii]);
                if (appSeg < allowedSeg)
                    return false;
                else if (appSeg > allowedSeg)
                    return true;
            }

            return true;
        }

        /**
         * Unlike isVersionAllowed, missing segments on either side are padded with "0". Examples:
         * OS "13" against "12.1" compares [13,0] with [12,1] and returns true; OS "8.1.0" against
         * "9" compares with [9,0,0] and returns false.
         */
        private boolean isOSAllowed(String allowedVersion) {
            if (TextUtils.isEmpty(allowedVersion))
                return true;

            String[] osSegs = Build.VERSION.RELEASE.split("\\.");
            String[] allowedSegs = allowedVersion.split("\\.");

            // Only the shorter array can be shorter than maxLen, so a single zero-filled buffer is
            // reused for whichever side needs padding.
            int maxLen = Math.max(osSegs.length, allowedSegs.length);
            String[] padDuplicateSegs = new String[maxLen];
            Arrays.fill(padDuplicateSegs, "0");

            if (maxLen > osSegs.length) {
                System.arraycopy(osSegs, 0, padDuplicateSegs, 0, osSegs.length);
                osSegs = padDuplicateSegs;
            }
            if (maxLen > allowedSegs.length) {
                System.arraycopy(allowedSegs, 0, padDuplicateSegs, 0, allowedSegs.length);
                allowedSegs = padDuplicateSegs;
            }

            for (int ii = 0; ii < maxLen; ++ii) {
                int appSeg = Integer.parseInt(osSegs[ii]);
                int allowedSeg = Integer.parseInt(allowedSegs[ii]);
                if (appSeg < allowedSeg)
                    return false;
                else if (appSeg > allowedSeg)
                    return true;
            }

            return true;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // AsyncTask threads come from a shared pool and are reused, so the name is set on
            // entry and reset to "Ended" before each return.
            Thread.currentThread().setName("AsyncTask: " + NMAFAppVersionDataUtils.class.getSimpleName());

            // In offline mode the task reports success without fetching anything, leaving mAppInfo
            // as it was.
            if (NMAFFramework.getSharedInstance().isOfflineMode()) {
                callback.operationComplete(0);
                Thread.currentThread().setName("AsyncTask: Ended");
                return null;
            }

            NMAFNetworking networking = NMAFNetworking.getSharedInstance();
            GetAppInfoInputModel getAppInfoInputModel = null;
            try {
                // App id "01" uses a plain GET of a fixed JSON file, so getAppInfoInputModel stays
                // null and is passed as null to setLastFailedObjects if the response code is not
                // SUCCESS.
                if ("01".equals(NMAFFramework.getSharedInstance().getAppId())) {
                    // For app id 01 get AppInfo from a static file
                    final String appConfigUrl = "https://203.0.113.10/appInfo.json";
                    context.mAppInfo = networking.getRestSync(appConfigUrl, null, NMAFAppInfo.class);
                } else {
                    final String appConfigUrl = networking.translatePattern("[webtvapi]/[appId]/[version]/getAppInfo", context.mApiVersion);

                    getAppInfoInputModel = new GetAppInfoInputModel(NMAFFramework.getSharedInstance().getBaseContext());

                    context.mAppInfo = networking.postRestSync(appConfigUrl, null, getAppInfoInputModel, NMAFAppInfo.class);
                }

                // The instanceof check is false for null, so this also catches a missing response.
                if (!(context.mAppInfo instanceof NMAFAppInfo))
                    context.mAppInfo = null;

                // A parsed response whose responseCode is not "SUCCESS" is recorded in
                // NMAFNetworking for later inspection and then treated as invalid. Invalid
                // responses end with result 2.
                if ((context.mAppInfo != null) && !"SUCCESS".equals(context.mAppInfo.responseCode)) {
                    NMAFNetworking.setLastFailedObjects(getAppInfoInputModel, context.mAppInfo);
                    context.mAppInfo = null;
                }

                if (context.mAppInfo == null) {
                    Log.e(LOGTAG, "Invalid downloaded AppInfo");
                    callback.operationComplete(2);
                    Thread.currentThread().setName("AsyncTask: Ended");
                    return null;
                }

                // The checks run in a fixed order, and each failure ends the task with its own
                // code: maintenance gives 10002, OS too old gives 10001, forced app update gives
                // 10000.
                if ("Y".equals(context.mAppInfo.maintenanceMode)) {
                    callback.operationComplete(10002);
                    Thread.currentThread().setName("AsyncTask: Ended");
                    return null;
                }

                if (!checkOSVersion()) {
                    callback.operationComplete(10001);
                    Thread.currentThread().setName("AsyncTask: Ended");
                    return null;
                }

                if (checkVersion()) {
                    // The data zip is fetched only when the RequireJsonZip framework parameter is
                    // "Y" and the server sent a jsonVersionPath. Otherwise the task succeeds with
                    // just the app info.
                    if (!"Y".equals(NMAFFramework.getSharedInstance().getParameter(NMAFAVDUInitParam_RequireJsonZip, "N")) ||
                            (context.mAppInfo.jsonVersionPath == null) || (context.mAppInfo.jsonVersionPath.length() == 0)) {
                        Log.i(LOGTAG, "No data file available for this app");
                        callback.operationComplete(0);
                        Thread.currentThread().setName("AsyncTask: Ended");
                        return null;
                    }

                    byte[] javaBytes = networking.getSync(context.mAppInfo.jsonVersionPath);
                    if ((javaBytes == null) || (javaBytes.length == 0)) {
                        Log.e(LOGTAG, "Failed downloading JSON version");
                        callback.operationComplete(1);
                    }
                    else {
                        String responseJsonVersion = new String(javaBytes, "UTF-8");
                        // The version file body names the zip. An "_.zip" suffix gets the current
                        // language inserted in upper case, so a body of "data_.zip" with language
                        // "en" becomes "data_EN.zip".
                        responseJsonVersion = responseJsonVersion.replace("_.zip", "_" + NMAFLanguageUtils.getSharedInstance().getLanguage().toUpperCase() + ".zip");

                        Log.i(LOGTAG, "Current JSON version: " + context.mLastUpdatedJsonVersion);
                        // The zip is downloaded again when no version is known, when the resolved
                        // URL differs from the stored one, or when the last extraction is older
                        // than the refresh time. For example, with the default 14400 s, an
                        // extraction 15,000,000 ms ago is stale because 15,000,000 > 14,400,000.
                        if ((context.mLastUpdatedJsonVersion == null) || !context.mLastUpdatedJsonVersion.equals(responseJsonVersion) ||
                                (System.currentTimeMillis() - context.mLastUpdateTime > context.mAppDataRefreshTime * 1000)) {
                            javaBytes = networking.getSync(responseJsonVersion);
                            if ((javaBytes == null) || (javaBytes.length == 0)) {
                                Log.i(LOGTAG, "Failed downloading AppData");
                                callback.operationComplete(1);
                            } else {
                                ByteArrayInputStream is = new ByteArrayInputStream(javaBytes);
                                ZipInputStream zis = new ZipInputStream(is);
                                ZipEntry entry;
                                byte[] buffer = new byte[65536];
                                // The trailing separator makes the prefix check match only paths
                                // inside the directory, and not a sibling such as "AppData2".
                                String basePath = context.mAppDataLocalPath.getCanonicalPath() + File.separator;
                                while ((entry = zis.getNextEntry()) != null) {
                                    Log.i(LOGTAG, "Extracting " + entry.getName() + " (" + entry.getSize() + ")");

                                    // Entry names are resolved against the data directory and
                                    // written there as files, overwriting existing files of the
                                    // same name.
                                    File outFile = new File(context.mAppDataLocalPath, entry.getName());
                                    // Skip entries that would be written outside the app data directory
                                    if (!outFile.getCanonicalPath().startsWith(basePath)) {
                                        Log.w(LOGTAG, "Skipping invalid entry " + entry.getName());
                                        continue;
                                    }

                                    // Reads from the ZipInputStream return only the current
                                    // entry's bytes and end with -1 at the entry boundary, so this
                                    // loop copies exactly one entry.
                                    FileOutputStream out = new FileOutputStream(outFile);

                                    int size = 0;
                                    for (int len; (len = zis.read(buffer)) != -1; ) {
                                        out.write(buffer, 0, len);
                                        size += len;
                                    }
                                    Log.i(LOGTAG, "Total extracted size=" + size);

                                    out.close();
                                }
                                zis.close();
                                Log.i(LOGTAG, "All files extracted successfully");

                                // The new version is recorded only after every entry has been
                                // extracted. An exception partway through leaves the old version
                                // in place, so the next run retries.
                                context.mLastUpdatedJsonVersion = responseJsonVersion;
                                // commit() writes synchronously, which is acceptable here because
                                // the task already runs off the main thread.
                                Objects.requireNonNull(NMAFFramework.getSharedInstance().getBaseContext()).getSharedPreferences(NMAFAppVersionDataUtils.class.getSimpleName(), Context.MODE_PRIVATE)
                                        .edit().putString(PREF_LAST_JSON_VERSION, responseJsonVersion).commit();
                                context.mLastUpdateTime = System.currentTimeMillis();

                                callback.operationComplete(0);
                            }
                        } else {
                            Log.i(LOGTAG, "AppData file is current");
                            callback.operationComplete(0);
                        }
                    }
                } else {
                    // checkVersion returned false, meaning the app is below forceUpdateVersion.
                    Log.e(LOGTAG, "Force update required");
                    callback.operationComplete(10000);
                }
            } catch (Exception e) {
                Log.e(LOGTAG, "AppInfo/AppData download exception", e);
                // Gson parse failures are reported as an invalid AppInfo (2), the same code as a
                // bad response. Every other exception, including I/O and number parsing errors, is
                // reported as 1.
                if (e instanceof JsonParseException)
                    callback.operationComplete(2);
                else
                    callback.operationComplete(1);
            }

            Thread.currentThread().setName("AsyncTask: Ended");
            return null;
        }

        /**
         * Must be called before execute(), because doInBackground dereferences both fields without
         * checks.
         */
        UpdateApplicationInfoDataAsyncTask setParameters(NMAFAppVersionDataUtils context, ResultCallback callback) {
            this.context = context;
            this.callback = callback;
            return this;
        }
    }

    /**
     * Returns immediately. The outcome arrives later through the callback, which is invoked from
     * the background thread rather than the main thread.
     */
    public void updateApplicationInfoData(ResultCallback callback) {
        new UpdateApplicationInfoDataAsyncTask().setParameters(this, callback).execute();
    }

    public NMAFAppInfo getAppInfo() {
        return mAppInfo;
    }

    /**
     * Returns the same three-segment version string that is sent to the server and used by the
     * version check.
     */
    public String getVersion(Context context) {
        return GetAppInfoInputModel.getShortAppVersion(context);
    }

    public static NMAFAppVersionDataUtils getSharedInstance() {
        return NMAFFramework.getModuleInstance(NMAFAppVersionDataUtils.class);
    }

    /**
     * Reflects the most recent checkVersion run, or a loaded snapshot. It stays false until an
     * update has run.
     */
    public static boolean isRecommendUpdate() {
        return sRecommendUpdate;
    }

    /**
     * Set when the OS is below minRemindOSVersion but still at or above minOSVersion.
     */
    public static boolean isRemindOSUpdate() {
        return sRemindOSUpdate;
    }
}
