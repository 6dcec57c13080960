/*
 * Connects the app to whichever analytics and crash-reporting libraries are on the classpath, and
 * sends logging and tracking calls to them. Google Analytics, Tag Manager, New Relic, Firebase
 * Analytics, legacy Crashlytics and Firebase FirebaseApp are all found and called through
 * reflection, so the app still runs when any of them is absent. Framework initialization reads the
 * init parameters, turns on each backend whose class and parameter are present, and sets a
 * matching mHas flag. The static add/set methods later use those flags on the registered module
 * instance. A process-wide uncaught-exception hook writes JSON crash reports into the cache
 * "crash" folder, which the launch step reads and deletes on the next run. A static 100-slot ring
 * buffer of recent log lines is added to each report.
 */
package com.obmemex.nowtv.nmaf.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obmemex.nowtv.nmaf.appVersionData.NMAFAppInfo;
import com.obmemex.nowtv.nmaf.appVersionData.NMAFAppVersionDataUtils;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels;
import com.obmemex.nowtv.nmaf.nowID.NMAFnowID;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Framework module. Backend state lives on the instance that NMAFFramework.getModuleInstance
 * returns, while the log ring buffer and the exception hook are static and so are shared by the
 * whole process.
 */
public class NMAFLogging extends NMAFBaseModule {
	/** @pccw.api.param NMAFLGInitParam_PixelLogAppName Appname of PixelLog */
	public final static String NMAFLGInitParam_PixelLogAppName = "NMAFLGInitParam_PixelLogAppName";
	/** @pccw.api.param NMAFLGInitParam_GoogleTagManagerContainerId Container Id of GTM */
	public final static String NMAFLGInitParam_GoogleTagManagerContainerId = "NMAFLGInitParam_GoogleTagManagerContainerId";
	/** @pccw.api.param NMAFLGInitParam_GoogleAnalyticsTrackerId Tracker Id of Google Analytics */
	public final static String NMAFLGInitParam_GoogleAnalyticsTrackerId = "NMAFLGInitParam_GoogleAnalyticsTrackerId";
	/** @pccw.api.param NMAFLGInitParam_NewRelicApplicationToken Application Token of New Relic */
	public final static String NMAFLGInitParam_NewRelicApplicationToken = "NMAFLGInitParam_NewRelicApplicationToken";
	/** @pccw.api.param NMAFLGInitParam_DisableUncaughtExceptionHandler By default, the logging module is intended to replace the default uncaught exception handler. Pass Y for this parameter to disable such behavior. */
	public final static String NMAFLGInitParam_DisableUncaughtExceptionHandler = "NMAFLGInitParam_DisableUncaughtExceptionHandler";

	/**
	 * Tag used for every android.util.Log call in this class.
	 */
	private final static String LOGTAG = "NMAFLogging";
	/**
	 * Log level passed to the Google Analytics logger in Production builds; other builds pass 1
	 * instead.
	 */
	private final static int kGAILogLevelNone = 0;
	private final static int kGAILogLevelVerbose = 4;

	private final static String CrashReportURL = "http://www.crash-report.example/temp/report/report.php";
	/**
	 * Size of the logBuffer ring; also the modulus for currentLogEntry in addLog and dumpLogs.
	 */
	private final static int kMaxLogLines = 100;

	/**
	 * Each mHas flag becomes true only after its backend has fully initialized, and the static
	 * entry points check it before touching that backend.
	 */
	private boolean mHasPixelLog = false;
	private boolean mHasGoogleAnalytics = false;
	private boolean mHasFirebaseAnalytics = false;
	private boolean mHasGoogleTagManager = false;
	private boolean mHasNewRelic = false;
	/**
	 * Tracker returned by GoogleAnalytics.newTracker. It is set only when mHasGoogleAnalytics is
	 * true, which is what lets addGAEvent and addGAScreen use it without a null check.
	 */
	private Object mGoogleAnalyticsTracker;
	/**
	 * FirebaseAnalytics instance taken from getInstance. It is non-null whenever
	 * mHasFirebaseAnalytics is true.
	 */
	private Object mFirebaseAnalytics;

	/**
	 * Kept so that _saveSnapshot can store the id and _loadSnapshot can set Google Analytics up
	 * again with it.
	 */
	private String mGoogleAnalyticsTrackerId = null;
	private String mGoogleTagManagerContainerId = null;
	private String mNewRelicApplicationToken = null;

	/**
	 * URL prefix built by initializePixelLog. addPixelLog appends the region and the caller's text
	 * directly to it.
	 */
	private String mPixelLogPrefix;
	private String mPixelLogAppName = null;

	/**
	 * Stops probeCrashlytics from running its class lookups more than once per instance.
	 */
	private boolean mCrashlyticsProbed = false;
	/**
	 * Static Crashlytics.setString(String,String) method, found by reflection. It stays null when
	 * legacy Crashlytics is absent.
	 */
	private Method mCrashlyticsSetStringMethod = null;
	private Method mCrashlyticsLogExceptionMethod = null;

	/**
	 * Index of the next logBuffer slot to write. It wraps within 0..99, so once 100 lines are
	 * stored it points at the oldest entry.
	 */
	private static int currentLogEntry = 0;
	private static String[] logBuffer = new String[kMaxLogLines];

	/**
	 * Handler that was installed before ours. The hook passes the crash on to it after writing the
	 * report.
	 */
	private static Thread.UncaughtExceptionHandler gOriginalUncaughtExceptionHandler;
	/**
	 * Static, so the hook is installed at most once per process, even when initialization or
	 * snapshot restore runs again.
	 */
	private static boolean s_hooked = false;

	@Override
	protected boolean _frameworkInitialize(Map<String, String> parameters) {
		// With null parameters no backend, no exception hook and no Crashlytics probe is set up,
		// yet the method still reports success.
		if (parameters != null) {
			initializeGoogleAnalytics(parameters.get(NMAFLGInitParam_GoogleAnalyticsTrackerId));
			initializeNewRelic(parameters.get(NMAFLGInitParam_NewRelicApplicationToken));
			initializePixelLog(parameters.get(NMAFLGInitParam_PixelLogAppName));
			initializeGoogleTagManager(parameters.get(NMAFLGInitParam_GoogleTagManagerContainerId));
			initializeFirebaseAnalytics();

			// The hook is installed unless this parameter starts with "Y" in any case. For
			// example, "yes" disables it, while "N", "" or a missing value keep it.
			String disableUncaughtExceptionHandler = parameters.get(NMAFLGInitParam_DisableUncaughtExceptionHandler);
			if (disableUncaughtExceptionHandler == null
					|| disableUncaughtExceptionHandler.length() == 0
					|| !disableUncaughtExceptionHandler.toUpperCase().startsWith("Y")) {
				initializeUncaughtExceptionHandler();
			}

			Log.i(LOGTAG, String.format("GA=%s GTM=%s NR=%s PL=%s",
					mHasGoogleAnalytics, mHasGoogleTagManager,
					mHasNewRelic, mHasPixelLog));

			// FirebaseApp.initializeApp(Context) is called reflectively. A missing Firebase core
			// is silently ignored, and any other reflection failure is only printed.
			try {
				Class<?> firebaseApp = Class.forName("com.google.firebase.FirebaseApp");
				Log.i(LOGTAG, "Firebase found, initialize");
				firebaseApp.getMethod(
						"initializeApp", Context.class
				).invoke(null, NMAFFramework.getSharedInstance().getBaseContext());
			}
			catch (ClassNotFoundException ignored) {}
			catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

			// Runs last, so firebaseCrashlyticsHelper and the legacy Crashlytics methods are
			// resolved only on the non-null-parameters path.
			probeCrashlytics();
		}

		return true;
	}

	@Override
	protected boolean _loadSnapshot(Gson gson, JSONObject jsonObject) throws JSONException {
		// When a flag is true, its id was saved alongside it, so getString finds a value. When a
		// flag is false, the id may be absent because it was null.
		if (jsonObject.getBoolean("mHasPixelLog")) {
			initializePixelLog(jsonObject.getString("mPixelLogAppName"));
		}

		if (jsonObject.getBoolean("mHasGoogleAnalytics")) {
			initializeGoogleAnalytics(jsonObject.getString("mGoogleAnalyticsTrackerId"));
		}

		if (jsonObject.getBoolean("mHasNewRelic")) {
			initializeNewRelic(jsonObject.getString("mNewRelicApplicationToken"));
		}

		// initializeUncaughtExceptionHandler does nothing if the static s_hooked is already true
		// in this process.
		if (jsonObject.getBoolean("s_hooked")) {
			initializeUncaughtExceptionHandler();
		}

		// Writes the current process-wide hook state back into the same JSON object.
		jsonObject.put("s_hooked", s_hooked);

		return true;
	}

	@Override
	protected boolean _frameworkLaunch(final NMAFBaseModule.ResultCallback callback) {
		// The crash folder is cleared on a background thread, and the framework callback is
		// reported only afterwards, on the main thread through onPostExecute.
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				Thread.currentThread().setName("AsyncTask: " + NMAFLogging.this.getClass().getSimpleName());

				// Crash reports left by previous runs are read and then discarded
				File crashReportDir = new File(NMAFFramework.getSharedInstance().getBaseContext().getCacheDir(), "crash");
				List<File> CrashReportFiles = new ArrayList<File>();

				// listFiles returns null when the crash folder does not exist yet, that is, when
				// no crash report has ever been written.
				if (crashReportDir.listFiles() != null) {
					for (File file : crashReportDir.listFiles()) {
						try {
							// Each file is read whole into a buffer that is then dropped. Only
							// files read without an IOException are added to the delete list, so a
							// file that fails to read stays on disk for the next launch.
							FileInputStream fis = new FileInputStream(file);
							int size = fis.available();
							byte[] buffer = new byte[size];
							fis.read(buffer);
							fis.close();

							CrashReportFiles.add(file);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					// Deletes every successfully read report. The result of file.delete is not
					// checked.
					while (CrashReportFiles.size() > 0) {
						File file = CrashReportFiles.remove(0);
						file.delete();
					}
				}

				Thread.currentThread().setName("AsyncTask: Ended");
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Always reports 0 to the framework, whatever happened to the crash files.
				callback.operationComplete(0);
			}
		};

		task.execute();

		return true;
	}

	@Override
	protected void _saveSnapshot(Gson gson, JSONObject jsonObject) throws JSONException {
		// The stored keys match the ones _loadSnapshot reads back. A null string value leaves its
		// key out of the JSONObject.
		jsonObject.put("mHasPixelLog", mHasPixelLog);
		jsonObject.put("mHasGoogleAnalytics", mHasGoogleAnalytics);
		jsonObject.put("mHasNewRelic", mHasNewRelic);
		jsonObject.put("mPixelLogPrefix", mPixelLogPrefix);
		jsonObject.put("mGoogleAnalyticsTrackerId", mGoogleAnalyticsTrackerId);
		jsonObject.put("mNewRelicApplicationToken", mNewRelicApplicationToken);
		jsonObject.put("mPixelLogAppName", mPixelLogAppName);
		jsonObject.put("s_hooked", s_hooked);
	}

	/**
	 * Sets up Google Analytics only when its class is on the classpath and trackerId is non-empty.
	 * The flag and the id are stored last, so a reflection failure part way through leaves the
	 * module marked as not having Google Analytics.
	 */
	private void initializeGoogleAnalytics(String trackerId) {
		try {
			Class eilGoogleAnalytics = Class.forName("com.google.android.gms.analytics.GoogleAnalytics");
			if (eilGoogleAnalytics != null) {
				if (trackerId != null && trackerId.length() > 0) {
					Log.i(LOGTAG, "Enable logging with Google Analytics");

					// Calls GoogleAnalytics.getInstance(Context) statically, then
					// newTracker(trackerId) on the instance it returns.
					Object googleAnalyticsInstance = eilGoogleAnalytics.getDeclaredMethod(
							"getInstance", Context.class
					).invoke(null, NMAFFramework.getSharedInstance().getBaseContext());

					this.mGoogleAnalyticsTracker = googleAnalyticsInstance.getClass().getMethod(
							"newTracker", String.class
					).invoke(googleAnalyticsInstance, trackerId);

					Object logger = googleAnalyticsInstance.getClass().getMethod("getLogger").invoke(googleAnalyticsInstance);

					// Production builds get kGAILogLevelNone; every other build type gets level 1.
					logger.getClass().getMethod(
							"setLogLevel", int.class
					).invoke(
							logger, (NMAFFramework.getSharedInstance().getBuildType() == NMAFFramework.BuildType.Production) ? kGAILogLevelNone : 1
					);

					// Enables automatic exception reporting on the new tracker.
					this.mGoogleAnalyticsTracker.getClass().getMethod(
							"enableExceptionReporting", boolean.class
					).invoke(this.mGoogleAnalyticsTracker, true);

					this.mHasGoogleAnalytics = true;
					this.mGoogleAnalyticsTrackerId = trackerId;
				}
			}
		} catch (ClassNotFoundException ignored) {
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same pattern as initializeGoogleAnalytics. It needs the TagManager class and a non-empty
	 * containerId, and sets the flag only after the container load call returns.
	 */
	private void initializeGoogleTagManager(String containerId) {
		try {
			Class eilTagManager = Class.forName("com.google.android.gms.tagmanager.TagManager");
			if (eilTagManager != null) {
				if (containerId != null && containerId.length() > 0) {
					Log.i(LOGTAG, "Enable logging with Google Tag Manager");

					Object tagManagerInstance = eilTagManager.getDeclaredMethod(
							"getInstance", Context.class
					).invoke(null, NMAFFramework.getSharedInstance().getBaseContext());

					// Verbose Tag Manager logging is on for every non-production build.
					tagManagerInstance.getClass().getMethod(
							"setVerboseLoggingEnabled", boolean.class
					).invoke(
							tagManagerInstance, !NMAFFramework.isProductionBuild()
					);

					tagManagerInstance.getClass().getMethod(
							"loadContainerPreferNonDefault", String.class, int.class
					).invoke(tagManagerInstance, containerId, -1);

					this.mHasGoogleTagManager = true;
					this.mGoogleTagManagerContainerId = containerId;
				}
			}
		} catch (ClassNotFoundException e) {
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the New Relic agent with NewRelic.withApplicationToken(appToken) and then calls
	 * start(Context) on it. The flag and the token are stored only after start returns without
	 * throwing.
	 */
	private void initializeNewRelic(String appToken) {
		try
		{
			Class newRelic = Class.forName("com.newrelic.agent.android.NewRelic");
			if (newRelic != null)
			{
				if (appToken != null && appToken.length() > 0)
				{
					Log.i(LOGTAG, "Enable logging with New Relic");

					Object newRelicAgentInstance = newRelic.getDeclaredMethod("withApplicationToken", String.class).invoke(null, appToken);

					newRelicAgentInstance.getClass().getMethod("start", Context.class).invoke(newRelicAgentInstance, NMAFFramework.getSharedInstance().getBaseContext());

					this.mHasNewRelic = true;
					this.mNewRelicApplicationToken = appToken;
				}
			}
		}
		catch (ClassNotFoundException e) {
		}
		catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs no external library; it only records a prefix. Example: on a tablet with appName
	 * "Foo", the prefix ends in "plog.gif?page=AndroidTabFooApp", and on a phone it ends in
	 * "page=AndroidFooApp".
	 */
	private void initializePixelLog(String appName) {
		if (appName != null && appName.length() > 0) {
			this.mPixelLogPrefix = String.format("%s/plog.gif?page=%s%s%s%s", "http://pixellog.example", "Android",
					NMAFUtilities.isTablet() ? "Tab" : "", appName, "App");
			this.mHasPixelLog = true;
			this.mPixelLogAppName = appName;
		}
	}

	/**
	 * Unlike the other backends, this one needs no parameter. Finding the FirebaseAnalytics class
	 * is enough to enable it.
	 */
	private void initializeFirebaseAnalytics() {
		try
		{
			Class eilFirebaseAnalytics = Class.forName("com.google.firebase.analytics.FirebaseAnalytics");
			if (eilFirebaseAnalytics != null)
			{
				Log.i(LOGTAG, "Enable logging with Google Analytics");

				mFirebaseAnalytics = eilFirebaseAnalytics.getDeclaredMethod("getInstance", Context.class).invoke(
						null, NMAFFramework.getSharedInstance().getBaseContext());

				this.mHasFirebaseAnalytics = true;
			}
		}
		catch (ClassNotFoundException ignored) {}
		catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns one string per frame of the given throwable only. Frames of its causes are not
	 * included.
	 */
	private List<String> getStackTraces(Throwable e) {
		ArrayList<String> stackLines = new ArrayList<String>();

		for (StackTraceElement element : e.getStackTrace()) {
			stackLines.add(element.toString());
		}

		return stackLines;
	}

	/**
	 * Walks the ring from the slot after currentLogEntry, wraps, and stops before reaching
	 * currentLogEntry. It skips empty slots, so at most 99 lines come back, oldest first. Example:
	 * after three addLog calls, currentLogEntry is 3, slots 4..99 are null, and the result is the
	 * entries in slots 0, 1 and 2.
	 */
	private List<String> dumpLogs() {
		List<String> logs = new ArrayList<String>();
		int index = (currentLogEntry + 1) % kMaxLogLines;

		for (; index != currentLogEntry; index = (index + 1) % kMaxLogLines) {
			if (logBuffer[index] != null) {
				logs.add(logBuffer[index]);
			}
		}

		return logs;
	}

	/**
	 * Hooks the default handler once per process. The hook keeps the previous handler and chains
	 * to it after saving a report.
	 */
	private void initializeUncaughtExceptionHandler() {
		if (!s_hooked) {
			s_hooked = true;

			gOriginalUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

			Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				public void uncaughtException(Thread t, Throwable e) {
					// Unwraps to the innermost cause. Its message and its frames, not those of the
					// outer wrapper, are what the report records and what is passed on.
					Throwable rootException = e;

					while (rootException.getCause() != null) {
						rootException = rootException.getCause();
					}

					Log.e(LOGTAG, "Unhandled exception detected, generating report: " + rootException.getMessage());

					try {
						PackageInfo packageInfo;
						NMAFCrashReportInputModel crashModel = new NMAFCrashReportInputModel();
						Context context = NMAFFramework.getSharedInstance().getBaseContext();

						packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

						// Timestamp is in whole seconds. It also names the report file, so two
						// crashes within the same second write to the same file name.
						crashModel.timestamp = Long.toString(System.currentTimeMillis() / 1000);
						crashModel.appid = context.getPackageName();
						crashModel.appversion = packageInfo.versionName;
						crashModel.devicePlatform = "Android";
						crashModel.deviceVersion = Build.VERSION.RELEASE;
						crashModel.deviceVendor = Build.MANUFACTURER;
						crashModel.deviceProduct = Build.PRODUCT;
						crashModel.deviceUUID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
						crashModel.deviceFingerprint = Build.FINGERPRINT;
						// Made of the first 8 characters of the device UUID followed by the
						// current time in milliseconds.
						crashModel.callerReferenceNo = NMAFUUID.getDeviceUUID().substring(0, 8) + Long.toString(System.currentTimeMillis());
						crashModel.crashDescription = rootException.getMessage();
						crashModel.stackTraces = TextUtils.join("\n", getStackTraces(rootException));
						crashModel.lastLogs = TextUtils.join("\n", dumpLogs());
						crashModel.nowId = NMAFnowID.getSharedInstance().getNowId();

						// Truncate them to avoid saving too much data
						if (crashModel.stackTraces.length() > 4000)
							crashModel.stackTraces = crashModel.stackTraces.substring(0, 4000);

						if (crashModel.lastLogs.length() > 4000)
							crashModel.lastLogs = crashModel.lastLogs.substring(crashModel.lastLogs.length() - 4000);

						// Gson turns each field of NMAFCrashReportInputModel into a JSON key, and
						// by default it omits fields that are null.
						Gson gson = new Gson();
						String jsonString = gson.toJson(crashModel);

						Log.i(LOGTAG, "Report=" + jsonString);

						// write the report to the cache directory
						File reportFile = new File(context.getCacheDir(), "crash/" + crashModel.timestamp);
						reportFile.getParentFile().mkdirs();
						FileOutputStream fos = new FileOutputStream(reportFile);
						fos.write(jsonString.getBytes());
						fos.close();

						// The same JSON is parsed back into a String map, so the New Relic
						// "crashreport" event carries the report fields as attributes. The event
						// is sent only when New Relic is enabled.
						addNewRelicEvent("crashreport", Collections.<String, Object>unmodifiableMap(
								gson.<Map<String, String>>fromJson(jsonString, new TypeToken<Map<String, String>>() {}.getType()))
						);
					} catch (PackageManager.NameNotFoundException e1) {
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}

					Log.e(LOGTAG, "Return control to original unhandled exception handler");
					// The original handler receives the root cause, not the top-level exception.
					// If no handler was installed before ours, the method simply returns.
					if (gOriginalUncaughtExceptionHandler != null) {
						gOriginalUncaughtExceptionHandler.uncaughtException(t, rootException);
					}
				}
			});
		}
	}

	/**
	 * Resolves both crash backends once per instance. setLastRequest and logException try Firebase
	 * Crashlytics first and fall back to the legacy static methods.
	 */
	private void probeCrashlytics() {
		if (!mCrashlyticsProbed) {
			mCrashlyticsProbed = true;

			try {
				// If the legacy class is missing, both Method fields stay null. If only
				// logException is missing, setString can still have been resolved.
				Class eilCrashlytics = Class.forName("com.crashlytics.android.Crashlytics");

				mCrashlyticsSetStringMethod = eilCrashlytics.getMethod(
						"setString", String.class, String.class
				);

				mCrashlyticsLogExceptionMethod = eilCrashlytics.getMethod(
						"logException", Throwable.class
				);

				Log.i(LOGTAG, "Crashlytics found");
			}
			catch (ClassNotFoundException e) {
				Log.i(LOGTAG, "Crashlytics not found");
			}
			catch (NoSuchMethodException e) {
				e.printStackTrace();
			}

			try {
				// The helper refers to FirebaseCrashlytics directly, so it is built only after
				// this class lookup succeeds. Any other failure while building it is logged, and
				// the helper stays null.
				Class.forName("com.google.firebase.crashlytics.FirebaseCrashlytics");
				Log.i(LOGTAG, "Firebase Crashlytics found");
				firebaseCrashlyticsHelper = new FirebaseCrashlyticsHelper();
			}
			catch (ClassNotFoundException e) {
				Log.i(LOGTAG, "Firebase Crashlytics not found");
			} catch (Exception e) {
				Log.w(LOGTAG, "Crashlytics found but incompatible", e);
			}
		}
	}

	/**
	 * Add a pixel log record
	 *   Do nothing if PixelLog is not enabled
	 *
	 * @param pixelLog Content of the PixelLog to be logged
	 */
	public static void addPixelLog(String pixelLog) {
		// Returns early, sending nothing, when pixel logging is off, the text is empty or the
		// module is not registered.
		NMAFLogging sharedInstance = NMAFFramework.getModuleInstance(NMAFLogging.class);

		if (pixelLog != null &&
				sharedInstance != null &&
				pixelLog.length() > 0 &&
				sharedInstance.mHasPixelLog) {
            NMAFAppVersionDataUtils appVersionDataInstance = NMAFAppVersionDataUtils.getSharedInstance();
            NMAFAppInfo appInfo = ((appVersionDataInstance == null)?null:appVersionDataInstance.getAppInfo());

			// The region is taken from app info, or "XX" when that is missing, and the caller's
			// text follows it straight away. Example: prefix "...page=AndroidFooApp", region "HK"
			// and text "Home&x=1" give "...page=AndroidFooAppHKHome&x=1".
			StringBuffer finalURL = new StringBuffer(sharedInstance.mPixelLogPrefix)
					.append((appInfo!= null && appInfo.region!=null)?appInfo.region:"XX")
					.append(pixelLog)
					.append("&UID=" + NMAFUUID.getDeviceUUID())
					.append("&osversion=" + Build.VERSION.RELEASE)
					.append("&nowid=" + NMAFnowID.getSharedInstance().getNowId());

			String fsa = NMAFnowID.getSharedInstance().getFsa();
			if (fsa != null) {
				finalURL.append("&fsa=" + fsa);
			}

			// Profile fields are added only when a profile is current. Only the profile name is
			// URL-encoded; the other values are appended as they are.
			WebTVAPIModels.NPXMupProfileModel currentProfileInfo = NMAFnowID.getSharedInstance().getCurrentProfile();

			if (currentProfileInfo != null) {
				try {
					finalURL.append("&mupID=" + currentProfileInfo.mupId);
					if (!(TextUtils.isEmpty(currentProfileInfo.name))) {
						finalURL.append("&mupName="
								+ URLEncoder.encode(currentProfileInfo.name, "UTF-8"));
					}

					if (!(TextUtils.isEmpty(currentProfileInfo.type))) {
						finalURL.append("&profileType=" + currentProfileInfo.type);
					}

					finalURL.append("&mupIconID=" + currentProfileInfo.iconId);

					if (!(TextUtils.isEmpty(currentProfileInfo.iconId2))) {
						finalURL.append("&mupIconID2=" + currentProfileInfo.iconId2);
					}
				} catch (UnsupportedEncodingException ignored) {}
			}

			try {
				Context context = NMAFFramework.getSharedInstance().getBaseContext();

				PackageInfo packageInfo;

				packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				// Dots in the version name become underscores, so "3.2.1" is sent as "ver=3_2_1".
				// If the package lookup fails, the parameter is left out.
				finalURL.append("&ver=" + packageInfo.versionName.replace(".", "_"));
			}
			catch (PackageManager.NameNotFoundException ignored) {}

			Log.i(LOGTAG, "PixelLog: " + finalURL.toString());
			// Sent as a fire-and-forget GET with a default NetworkCallback. The result is not
			// examined here.
			NMAFNetworking.getSharedInstance().get(null, finalURL.toString(), new NMAFNetworking.NetworkCallback());
		}
	}

	/**
	 * Add a GA event
	 *   Do nothing if GA is not enabled
	 *
	 * @param eventCategory Category of the event
	 * @param eventAction Action of the event
	 * @param eventLabel Label of the event
	 * @param eventValue Value of the event
	 */
	public static void addGAEvent(String eventCategory, String eventAction, String eventLabel, long eventValue) {
		// Requires a non-empty category and action. The label is optional, and the value is always
		// set.
		NMAFLogging sharedInstance = NMAFFramework.getModuleInstance(NMAFLogging.class);

		if (eventCategory != null &&
				sharedInstance != null &&
				eventCategory.length() > 0 &&
				eventAction != null &&
				eventAction.length() > 0 &&
				sharedInstance.mHasGoogleAnalytics) {
			try {
				Class extEventBuilder = Class.forName("com.google.android.gms.analytics.HitBuilders$EventBuilder");

				Object builder = extEventBuilder.getConstructor(
						String.class, String.class
				).newInstance(eventCategory, eventAction);

				if (eventLabel != null && eventLabel.length() > 0) {
					extEventBuilder.getMethod(
							"setLabel", String.class
					).invoke(builder, eventLabel);
				}

				extEventBuilder.getMethod(
						"setValue", long.class
				).invoke(builder, eventValue);

				// build() returns the hit map that the tracker's send(Map) call takes.
				Object event = extEventBuilder.getMethod("build").invoke(builder);

				sharedInstance.mGoogleAnalyticsTracker.getClass().getMethod(
						"send", Map.class
				).invoke(sharedInstance.mGoogleAnalyticsTracker, event);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Add a GA Screen
	 *   Do nothing if GA is not enabled
	 *
	 * @param screenName Name of the screen to report
	 */
	public static void addGAScreen(String screenName) {
		// Fires a screen-view hit after setting the screen name on the shared tracker.
		NMAFLogging sharedInstance = NMAFFramework.getModuleInstance(NMAFLogging.class);

		if (screenName != null &&
				sharedInstance != null &&
				screenName.length() > 0 &&
				sharedInstance.mHasGoogleAnalytics) {
			try {
				Class extScreenViewBuilder = Class.forName("com.google.android.gms.analytics.HitBuilders$ScreenViewBuilder");

				Object screenViewBuilder = extScreenViewBuilder.getConstructor().newInstance();

				// The screen name is stored on the tracker itself, so later hits sent from this
				// tracker also carry it.
				sharedInstance.mGoogleAnalyticsTracker.getClass().getMethod(
						"setScreenName", String.class
				).invoke(sharedInstance.mGoogleAnalyticsTracker, screenName);

				Object screenViewInfo = extScreenViewBuilder.getMethod("build").invoke(screenViewBuilder);

				sharedInstance.mGoogleAnalyticsTracker.getClass().getMethod(
						"send", Map.class
				).invoke(sharedInstance.mGoogleAnalyticsTracker, screenViewInfo);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Add a Google Tag Manager Event
	 * 		Do nothing if GTM is not enabled
	 *
	 * @param stringStringMap Data to push to the data layer
	 */
	public static void addGTMEvent(Map<String, Object> stringStringMap) {
		// Looks up the TagManager singleton again on each call, instead of keeping one from
		// initialization, and pushes the whole map to its data layer.
		NMAFLogging sharedInstance = NMAFFramework.getModuleInstance(NMAFLogging.class);

		if (stringStringMap != null &&
				sharedInstance != null &&
				stringStringMap.size() > 0 &&
				sharedInstance.mHasGoogleTagManager) {
			try {
				Class extTagManager = Class.forName("com.google.android.gms.tagmanager.TagManager");

				Object tagManagerInstance = extTagManager.getDeclaredMethod("getInstance", Context.class).invoke(null, NMAFFramework.getSharedInstance().getBaseContext());

				Object dataLayer = extTagManager.getMethod("getDataLayer").invoke(tagManagerInstance);

				dataLayer.getClass().getMethod("push", Map.class).invoke(dataLayer, stringStringMap);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Add a New Relic metric
	 *   Do nothing if New Relic is not enabled
	 *
	 * @param name Name of the metric
	 * @param category Category of the metric
	 * @param value Numeric value of the metric, or null
	 */
	public static void addNewRelicMetric(String name, String category, String value) {
		// Both name and category must be non-empty.
		NMAFLogging sharedInstance = NMAFFramework.getModuleInstance(NMAFLogging.class);

		if (name != null &&
				sharedInstance != null &&
				name.length() > 0 &&
				category != null &&
				category.length() > 0 &&
				sharedInstance.mHasNewRelic) {

            try
            {
                Class newRelic = Class.forName("com.newrelic.agent.android.NewRelic");

                // A null value chooses the two-argument recordMetric overload. Otherwise the value
                // is parsed as a double; a non-numeric string makes Double.parseDouble throw
                // NumberFormatException, which is not caught here and reaches the caller.
                if (value == null) {
                    // overloaded method so we need to be explicit about which one we are accessing
                    Method recordMetric = newRelic.getDeclaredMethod("recordMetric", String.class, String.class);
                    recordMetric.invoke(null, name, category);
                }
                else {
                    Method recordMetric = newRelic.getDeclaredMethod("recordMetric", String.class, String.class, double.class);
                    recordMetric.invoke(null, name, category, Double.parseDouble(value));
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
		}
	}

	/**
	 * Add a New Relic event
	 *   Do nothing if New Relic is not enabled
	 *
	 * @param name Name of the event
	 * @param attributes Attributes of the event
	 */
	public static void addNewRelicEvent(String name, Map<String, Object> attributes) {
		// Skips events with an empty attribute map. The crash hook's "crashreport" event comes
		// through here.
		NMAFLogging sharedInstance = NMAFFramework.getModuleInstance(NMAFLogging.class);

		if (name != null &&
				sharedInstance != null &&
				name.length() > 0 &&
				attributes != null &&
				attributes.size() > 0 &&
				sharedInstance.mHasNewRelic) {

			try {
				Class newRelic = Class.forName("com.newrelic.agent.android.NewRelic");

				// Calls NewRelic.recordEvent(String, Map) statically.
				Method recordMetric = newRelic.getDeclaredMethod("recordEvent", String.class, Map.class);
				recordMetric.invoke(null, name, attributes);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Set the Firebase current screen name
	 *
	 * @param activity Activity showing the screen
	 * @param screenName Name of the screen
	 */
	public static void setFAScreenName(Activity activity, String screenName) {
		// The Firebase methods below read the module instance without a null check, so they
		// require the module to be registered already.
		NMAFLogging sharedInstance = NMAFFramework.getModuleInstance(NMAFLogging.class);
		if (sharedInstance.mHasFirebaseAnalytics) {
			try {
				sharedInstance.mFirebaseAnalytics.getClass().getMethod(
						"setCurrentScreen", Activity.class, String.class, String.class
				).invoke(sharedInstance.mFirebaseAnalytics, activity, screenName, null);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Set the Firebase user property
	 *
	 * @param key Name of the property
	 * @param value Value of the property
	 */
	public static void setFAUserProperty(String key, String value) {
		NMAFLogging sharedInstance = NMAFFramework.getModuleInstance(NMAFLogging.class);
		// Needs a non-empty key; the value is passed on as it is, including null.
		if (!TextUtils.isEmpty(key) && sharedInstance.mHasFirebaseAnalytics) {
			try {
				sharedInstance.mFirebaseAnalytics.getClass().getMethod(
						"setUserProperty", String.class, String.class
				).invoke(sharedInstance.mFirebaseAnalytics, key, value);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Set the Firebase user id
	 *
	 * @param userId User id to set
	 */
	public static void setFAUserID(String userId) {
		NMAFLogging sharedInstance = NMAFFramework.getModuleInstance(NMAFLogging.class);
		// Empty or null ids are ignored instead of being sent.
		if (!TextUtils.isEmpty(userId) && sharedInstance.mHasFirebaseAnalytics) {
			try {
				sharedInstance.mFirebaseAnalytics.getClass().getMethod(
						"setUserId", String.class
				).invoke(sharedInstance.mFirebaseAnalytics, userId);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Log an event to firebase analytics
	 *
	 * @param event Event name
	 * @param bundle Bundle containing other details
	 */
	public static void addFALog(String event, Bundle bundle) {
		NMAFLogging sharedInstance = NMAFFramework.getModuleInstance(NMAFLogging.class);
		// Needs a non-empty event name. The bundle is passed through as given, even if it is null.
		if (!TextUtils.isEmpty(event) && sharedInstance.mHasFirebaseAnalytics) {
			try {
				sharedInstance.mFirebaseAnalytics.getClass().getMethod(
						"logEvent", String.class, Bundle.class
				).invoke(sharedInstance.mFirebaseAnalytics, event, bundle);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Record the last request on Crashlytics
	 *
	 * @param screenName Last requested URL
	 * @param request Request details
	 * @param response Response details
	 */
	public static void setLastRequest(String screenName, String request, String response) {
		NMAFLogging sharedInstance = NMAFFramework.getModuleInstance(NMAFLogging.class);

		if (sharedInstance != null) {
			// The Firebase helper takes priority. lastUrl is updated only when screenName is
			// non-null, so an earlier value remains otherwise.
			if (sharedInstance.firebaseCrashlyticsHelper != null) {
				if (screenName != null) {
					sharedInstance.firebaseCrashlyticsHelper.setCustomKey("lastUrl", screenName);
				}

				// On the Firebase path a null request or response is stored as "". The legacy path
				// below passes them on unchanged.
				sharedInstance.firebaseCrashlyticsHelper.setCustomKey("lastRequest", request == null ? "" : request);
				sharedInstance.firebaseCrashlyticsHelper.setCustomKey("lastResponse", response == null ? "" : response);
			}
			else if (sharedInstance.mCrashlyticsSetStringMethod != null) {
				try {
					if (screenName != null) {
						sharedInstance.mCrashlyticsSetStringMethod.invoke(null, "lastUrl", screenName);
					}

					sharedInstance.mCrashlyticsSetStringMethod.invoke(null, "lastRequest", request);
					sharedInstance.mCrashlyticsSetStringMethod.invoke(null, "lastResponse", response);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Log an exception on Crashlytics
	 *   Do nothing if Crashlytics is not enabled
	 *
	 * @param e Exception to log
	 */
	public static void logException(Throwable e) {
		// Exceptions with a null or empty message are not recorded by either Crashlytics backend.
		if (e != null && !TextUtils.isEmpty(e.getMessage())) {
			NMAFLogging sharedInstance = NMAFFramework.getModuleInstance(NMAFLogging.class);

			if (sharedInstance != null) {
				if (sharedInstance.firebaseCrashlyticsHelper != null) {
					sharedInstance.firebaseCrashlyticsHelper.recordException(e);
				}
				else if (sharedInstance.mCrashlyticsLogExceptionMethod != null) {
					try {
						sharedInstance.mCrashlyticsLogExceptionMethod.invoke(null, e);

						Log.i(LOGTAG, "Logged \"" + e.getMessage() + "\" to Crashlytics");
					} catch (IllegalAccessException e1) {
						e1.printStackTrace();
					} catch (InvocationTargetException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Static and independent of initialization, so lines can be recorded before the module exists.
	 * Once 100 lines are stored, each new line overwrites the oldest. Example: the 101st call
	 * writes slot 0 and moves currentLogEntry to 1.
	 */
	public static void addLog(String entry) {
		logBuffer[currentLogEntry] = entry;

		currentLogEntry = (currentLogEntry + 1) % kMaxLogLines;
	}

	/**
	 * Forwards only to Firebase Crashlytics; there is no legacy Crashlytics fallback for
	 * breadcrumbs.
	 */
	public static void addCrashlyticsLog(String message) {
		NMAFLogging sharedInstance = NMAFFramework.getModuleInstance(NMAFLogging.class);
		if (sharedInstance != null && !TextUtils.isEmpty(message)) {
			if (sharedInstance.firebaseCrashlyticsHelper != null) {
				sharedInstance.firebaseCrashlyticsHelper.log(message);
			}
		}
	}

	/**
	 * Gson serializes these field names as the JSON keys of the crash report and of the New Relic
	 * attribute map, so renaming a field changes both outputs.
	 */
	private static class NMAFCrashReportInputModel
	{
		String timestamp;
		String appid;
		String appversion;
		String devicePlatform;
		String deviceVersion;
		String deviceVendor;
		String deviceProduct;
		String deviceUUID;
		String deviceFingerprint;
		String callerReferenceNo;
		String crashDescription;
		String stackTraces;
		String lastLogs;
		String nowId;
	}

	/**
	 * Thin wrapper around FirebaseCrashlytics. Keeping the direct references in this nested class
	 * means they are touched only when probeCrashlytics creates it.
	 */
	private static class FirebaseCrashlyticsHelper {
		FirebaseCrashlytics firebaseCrashlytics;

		FirebaseCrashlyticsHelper() {
			firebaseCrashlytics = FirebaseCrashlytics.getInstance();
		}

		/**
		 * The numeric and boolean overloads turn the value into a string before storing it. For
		 * example, true is stored as "true" and 2.5 as "2.5".
		 */
		public void setCustomKey(String key, boolean value) {
			firebaseCrashlytics.setCustomKey(key, Boolean.toString(value));
		}

		public void setCustomKey(String key, double value) {
			firebaseCrashlytics.setCustomKey(key, Double.toString(value));
		}

		public void setCustomKey(String key, float value) {
			firebaseCrashlytics.setCustomKey(key, Float.toString(value));
		}

		public void setCustomKey(String key, int value) {
			firebaseCrashlytics.setCustomKey(key, Integer.toString(value));
		}

		public void setCustomKey(String key, long value) {
			firebaseCrashlytics.setCustomKey(key, Long.toString(value));
		}

		public void setCustomKey(String key, String value) {
			firebaseCrashlytics.setCustomKey(key, value);
		}

		public void setCustomKeys(CustomKeysAndValues keysAndValues) {
			firebaseCrashlytics.setCustomKeys(keysAndValues);
		}

		public void recordException(Throwable throwable) {
			firebaseCrashlytics.recordException(throwable);
		}

		public void log(String message) {
			firebaseCrashlytics.log(message);
		}
	}

	/**
	 * Null until probeCrashlytics finds Firebase Crashlytics. While it is non-null, setLastRequest
	 * and logException use only this helper.
	 */
	public FirebaseCrashlyticsHelper firebaseCrashlyticsHelper = null;
}
