package com.telvanex.voplayer;

import android.content.Context;
import android.os.Build;

import com.telvanex.voplayer.VOPlayer.VOPlayerEnabledReports;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

/**
 * @class VOCrashReporter
 * 
 * @brief Crash and error reports
 * @details This class provides methods to control the crash reports sending feature.
 * These crash reports contain information about the device (model, board, manufacturer, OS version)
 * and the SDK state.
 * Before calling any of these functions, the SDK desired behaviour should be set using either setEnabledReports() method
 * or the enablement level provided by the native library.
 */
public final class VOCrashReporter {
	/**
	 * Helper class used by VOCrashReporter to initialize native library.
	 * The class and field names are read by the native code and must not change.
	 */
	public static class A2rl9t7p639784tzp {
		public String m329t7p6390828478448;
		public String m329t7p6390828478449;
		public String m329t7p6390828478450;
		public String m329t7p6390828478451;
		public String m329t7p6390828478452;
		public String m329t7p6390828478453;
		public String m329t7p6390828478454;
		public String m329t7p6390828478455;
		public String m329t7p6390828478456;
		public String m329t7p6390828478457;
		public String m329t7p6390828478458;
		public String m329t7p6390828478465;
		public String m329t7p6390828478475;
	}
	
	////////////////////////////////////////////////////////////////////////////////////

	// Setup system exception handler interception
	private static Thread.UncaughtExceptionHandler originalExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
	private static Thread.UncaughtExceptionHandler savedExceptionHandler = null;
	private static CrashHandler crashHandler = new CrashHandler();
	private static VOPlayerEnabledReports enabledReports = VOPlayerEnabledReports.REPORT_NONE;
	private static ArrayList<String> events = new ArrayList<String>();
	private static Context context = null;
	static boolean reportsOverridden = false;
	private static VOPlayerEnabledReports overriddenReports = null;
	static Boolean initialized = false;

	// Native entry points; the names are bound by the native library.
	// Initializes the native library with the files directory and the configuration object
	private native static int QjMzNjNBMTg5QUVDNDg1RjhFQ0UzOTFFNzkzMkE1MTMK(String filesDirPath, Object config);
	// Activates the native reporter
	private native static void RDFCMzQ4ODc0ODJFNDFGRkFCNjVDQ0RERTAxRjMxOEM(boolean enabled);
	// Updates the enablement status
	private native static boolean Mzc5QTIzNTUwNjU4NDY0NkFBM0JFOEI3QTQ0Nzg4NUYK();
	// Tells whether a crash report is pending
	private native static boolean MzIwRTcyQzY2QTFENDRFQTgzMjM3NTQwMjYzOTlBNEQK();
	// Sets the report header
	private native static void MTQ4RkM0RDhFQjMxNDQ4MjkzQUZFRDRFRTQyMjhDNzEK(String reportHeader);
	// Records a crash with its name and stack trace
	private native static void NUU0NDU1M0I1RDA0NDlDMTg3RDkxODYzOThFMjA2RUY(String id, String stacktrace);
	// Sends the pending crash report
	private native static void QzQ1QkJDOEY2RDlGNEU2NEIxRUZCM0I2MzcyMEU3QTIK(String crashId);
	// Sends an error report
	private native static void REYzM0YzM0VEMjQzNEE0REE0Q0FEN0FFNzBEMzQ0MkIK(String id, String message, String body, boolean isFatal);
	// Logs a message
	private native static void MTYyNTUyRDg3REU1NDEyMkFDMzdBNTdBQjJGQURCMTQ(String message);
	// Returns the enabled reports level (0 to 3)
	private native static int NEEzQzIyN0E5RkU5NEExNTg2NkYyNEFEQTFBMTExQ0IK();
	
	private static final class CrashHandler implements Thread.UncaughtExceptionHandler 
	{
		@Override
		public void uncaughtException(Thread t, Throwable e)
		{
			// Any failure while building or recording the report is swallowed so the original
			// handlers below still run.
			try {
				String name = "unknown";
				StringBuilder sb = new StringBuilder();
		        if (e != null) {
		        	try {
		        		// The name is the text of the cause up to its first colon. A missing
		        		// cause, or a cause text with no colon, throws here, and the name falls
		        		// back to the full text of the throwable.
		        		name = e.getCause().toString().substring(0, e.getCause().toString().indexOf(":"));
		        	} catch (Exception e1) {
		            	try {
			        		name = e.toString();
		            	} catch (Exception e2) {
			        		name = "crash report error";
		            	}
		        	}
	            	// Each frame is written as class.method(line) on its own line after the
	            	// message.
	            	sb.append(e.getLocalizedMessage());
		            for (StackTraceElement element : e.getStackTrace()) {
		            	sb.append(element.getClassName() + "." + element.getMethodName() + "(" + element.getLineNumber() + ")\n");
		            }
		        }
		        // A crash is recorded only once init has succeeded, because context is set only
		        // after the native library accepted its configuration.
		        if (VOCrashReporter.context != null) {
			        NUU0NDU1M0I1RDA0NDlDMTg3RDkxODYzOThFMjA2RUY(name, sb.toString());
		        }
            } catch (Exception e2) {}
			// Call original exception handler
			if (savedExceptionHandler != null) {
				savedExceptionHandler.uncaughtException(t, e);
			} else if (originalExceptionHandler != null) {
				originalExceptionHandler.uncaughtException(t, e);
			}
		}
	}
	////////////////////////////////////////////////////////////////////////////////////

	private static void applyEnabledReports(final VOPlayerEnabledReports reports)
	{
		if (context == null) return;
		try {
			// The handler is installed only when moving from a level without crash reporting to
			// one with it, and removed only on the reverse move, so repeated calls at the same
			// level never save the crash handler itself as the previous one.
			if ((enabledReports == VOPlayerEnabledReports.REPORT_NONE ||
					enabledReports == VOPlayerEnabledReports.REPORT_ERRORS) &&
					(reports == VOPlayerEnabledReports.REPORT_CRASHES ||
					reports == VOPlayerEnabledReports.REPORT_ALL)) {
				// We don't have crashhandler installed: install it
				savedExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
				Thread.setDefaultUncaughtExceptionHandler(crashHandler);
			}
			else if ((enabledReports == VOPlayerEnabledReports.REPORT_CRASHES ||
					enabledReports == VOPlayerEnabledReports.REPORT_ALL) &&
					(reports == VOPlayerEnabledReports.REPORT_NONE ||
					reports == VOPlayerEnabledReports.REPORT_ERRORS)) {
				// We do have crashhandler installed but no longer required: uninstall it
				Thread.setDefaultUncaughtExceptionHandler(savedExceptionHandler != null ? savedExceptionHandler : originalExceptionHandler);
			}
			// The new level is stored even when no handler change was needed.
			enabledReports = reports;
			reports.ordinal();
		} catch (Exception e) {}
	}
	private static void refreshEnabledReports()
	{
		if (context == null) return;
		// Once setEnabledReports has been called, the level read from the native library is
		// ignored.
		if (reportsOverridden) return;
		int enabledReportsLevel = NEEzQzIyN0E5RkU5NEExNTg2NkYyNEFEQTFBMTExQ0IK();
		// The native level is used as an ordinal of VOPlayerEnabledReports, so 0 to 3 must stay in
		// the order NONE, CRASHES, ERRORS, ALL. Values outside that range, or equal to the current
		// level, leave everything unchanged.
		if (enabledReportsLevel >= 0 && enabledReportsLevel <= 3 && enabledReports.ordinal() != enabledReportsLevel) {
			switch (enabledReportsLevel)
			{
				case 0:
					applyEnabledReports(VOPlayerEnabledReports.REPORT_NONE);
					break;
				case 1:
					applyEnabledReports(VOPlayerEnabledReports.REPORT_CRASHES);
					break;
				case 2:
					applyEnabledReports(VOPlayerEnabledReports.REPORT_ERRORS);
					break;
				case 3:
					applyEnabledReports(VOPlayerEnabledReports.REPORT_ALL);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * \brief Get pending crash reporting status
	 *
	 * @return true if some crash report is pending.
	 */
	private static boolean hasPendingCrash()
	{
		return MzIwRTcyQzY2QTFENDRFQTgzMjM3NTQwMjYzOTlBNEQK();
	}

	/**
	 * \brief Get crash report latest history
	 *
	 * Get the list of recorded events, one per line.
	 *
	 * @return String containing last events message
	 */
	public static String getEvents()
	{
		StringBuilder sb = new StringBuilder();
		for (final String event : events) {
			sb.append(event + "\n");
		}
		return sb.toString();
	}

	/**
	 * \brief Initialize Crash reporting with given application context
	 *
	 * Initialize Crash Reporter with given application context.
	 * The initialization is done via native library.
	 *
	 * @param appContext Application context for resource extraction
	 * @return true if initialization OK, false otherwise.
	 */
	public static Boolean init(Context appContext)
	{
		// A second call returns true without touching the native library again.
		if (VOCrashReporter.initialized) {
			return true;
		}
		if (appContext == null) {
			return false;
		}

        File filesDir = appContext.getFilesDir();
        if (filesDir == null)
            return false;

        try {
            A2rl9t7p639784tzp config = new A2rl9t7p639784tzp();

            String packageName = appContext.getPackageName();
            config.m329t7p6390828478448 = filesDir.getAbsolutePath();
            // Two forms of the files path are passed, one without and one with a trailing slash.
            config.m329t7p6390828478465 = filesDir.getAbsolutePath() + '/';
            config.m329t7p6390828478449 = packageName;
            config.m329t7p6390828478450 = "1.0";
            // The part of the package name after its last dot; a name with no dot is used whole.
            config.m329t7p6390828478451 = packageName.substring(packageName.lastIndexOf(".") + 1);
            config.m329t7p6390828478452 = "1.0";
            config.m329t7p6390828478453 = Build.MODEL;
            config.m329t7p6390828478454 = Build.BOARD;
            config.m329t7p6390828478455 = Build.MANUFACTURER;
            config.m329t7p6390828478456 = "and " + Build.VERSION.RELEASE;
            config.m329t7p6390828478457 = VOPlayer.getSdkVersion(appContext);
            config.m329t7p6390828478458 = VOPlayer.getPlayerVersion(appContext);
            config.m329t7p6390828478475 = VOPlayer.getExtraInfo(appContext);

            // Init the native library
            if (QjMzNjNBMTg5QUVDNDg1RjhFQ0UzOTFFNzkzMkE1MTMK(appContext.getFilesDir().getPath(), config) != 0) {
                return false;
            }
            VOCrashReporter.context = appContext;
        }
        catch (Exception e) {
            return false;
        }
		// The reporter is activated and the level refreshed only after context is set, because
		// refreshEnabledReports returns early while context is null.
		RDFCMzQ4ODc0ODJFNDFGRkFCNjVDQ0RERTAxRjMxOEM(true);
		refreshEnabledReports();
		if (overriddenReports != null) {
			applyEnabledReports(overriddenReports);
		}
		VOCrashReporter.initialized = true;

		return true;
	}
	
	////////////////////////////////////////////////////////////////////////////////////
	// Error management

	/**
	 * Function for notifying versatile event
	 * @param severity Severity of the event to notify
	 * @param message Message
	 * @param proxyId Additional detail appended to the message, may be null
	 */
	public static void logEvent(VOPlayer.VOPlayerSeverity severity, String message, String proxyId)
	{
		String type;
		switch (severity) {
			case SEVERITY_INFO:
				type = "(I) ";
				// The "" check compares references, so only the literal empty string counts as
				// empty; any other empty string still adds " : " to the message.
				if (proxyId == null || proxyId == "") {
					MTYyNTUyRDg3REU1NDEyMkFDMzdBNTdBQjJGQURCMTQ(type + message);
				}
				else {
					MTYyNTUyRDg3REU1NDEyMkFDMzdBNTdBQjJGQURCMTQ(type + message + " : " + proxyId);
				}
				return;
			case SEVERITY_WARNING:
				type = "(W) ";
				if (proxyId == null || proxyId == "") {
					MTYyNTUyRDg3REU1NDEyMkFDMzdBNTdBQjJGQURCMTQ(type + message);
				}
				else {
					MTYyNTUyRDg3REU1NDEyMkFDMzdBNTdBQjJGQURCMTQ(type + message + " : " + proxyId);
				}
				return;
			case SEVERITY_ERROR: {
				type = "(E) ";
				if (proxyId == null || proxyId == "") {
					MTYyNTUyRDg3REU1NDEyMkFDMzdBNTdBQjJGQURCMTQ(type + message);
				}
				else {
					MTYyNTUyRDg3REU1NDEyMkFDMzdBNTdBQjJGQURCMTQ(type + message + " : " + proxyId);
				}
				// Send an error report
				sendErrorReport(null, message, true);
			}
		}
	}

	/**
	 * \brief Add publisher message to event list.
	 *
	 * The message is passed to the native log when reports are enabled.
	 *
	 * @param msg Message description of the event
	 */
	public static void logEvent(String msg)
	{
		// Messages are dropped only when reports are fully off; any other level forwards them.
		if (enabledReports != VOPlayerEnabledReports.REPORT_NONE) {
			MTYyNTUyRDg3REU1NDEyMkFDMzdBNTdBQjJGQURCMTQ(msg);
		}
	}

	/**
	 * \brief Add publisher message to event list.
	 *
	 * The message is prefixed with the key in brackets.
	 *
	 * @param logKey Key to indentify the event entry
	 * @param logMessage Message description of the event
	 */
	public static void logEvent(String logKey, String logMessage)
	{
		logEvent("[" + logKey + "] " + logMessage);
	}

	/**
	 * \brief Add publisher message to event list.
	 *
	 * The key-values map is converted into a string before adding to
	 * the list.
	 *
	 * @param logKey Key to indentify the event entry
	 * @param logMessage Message description of the event
	 * @param logParams Map entry description of the event
	 */
	public static void logEvent(String logKey, String logMessage, Map<String, String> logParams)
	{
		StringBuilder paramsLogStr = new StringBuilder();
		// A null map throws NullPointerException here before anything is logged.
		for (Map.Entry<String, String> entry : logParams.entrySet()) {
		    paramsLogStr.append(" * " + entry.getKey() + " -> " + entry.getValue() + "\n");
		}
		logEvent("[" + logKey + "] " + logMessage + "\n" + paramsLogStr.toString());
	}
	
	/**
	 * \brief Enables or disables reporting event
	 *
	 * This method provides the means to enable and disable event reporting.
	 *
	 * @param newEnabledReports enables or disables event reporting.
	 * @see VOPlayer.VOPlayerEnabledReports
	 */
	public static void setEnabledReports(final VOPlayerEnabledReports newEnabledReports)
	{
		// The override is set before applying, so later native refreshes cannot replace this
		// choice.
		reportsOverridden = true;
		overriddenReports = newEnabledReports;
		applyEnabledReports(newEnabledReports);
	}
	
	/**
	 * \brief Set headers for crash report
	 *
	 * Set headers that will be sent along with crash reports.
	 *
	 * @param reportHeader Details that will be sent with the reports
	 */
	public static void setReportHeader(String reportHeader)
	{
		if (reportHeader == null) return;
		MTQ4RkM0RDhFQjMxNDQ4MjkzQUZFRDRFRTQyMjhDNzEK(reportHeader);
	}
	
	
	/**
	 * \brief Send pending crash report
	 */
	public static void sendPendingCrashReport()
	{
		refreshEnabledReports();
		// Pending crashes are sent only at CRASHES or ALL; a fresh UUID identifies each send.
		if (enabledReports != VOPlayerEnabledReports.REPORT_CRASHES &&
				enabledReports != VOPlayerEnabledReports.REPORT_ALL) {
			return;
		}
		if (hasPendingCrash()) {
			QzQ1QkJDOEY2RDlGNEU2NEIxRUZCM0I2MzcyMEU3QTIK(UUID.randomUUID().toString());
		}
	}
	
	/**
	 * \brief Send fatal/non-fatal error reports
	 */
	public static void sendErrorReport(final VOPlayer player, String errorMessage, boolean isFatal)
	{
		refreshEnabledReports();
		if (enabledReports == VOPlayerEnabledReports.REPORT_NONE)
			return;
		// Fatal errors are sent at any level but NONE; non-fatal ones only at ERRORS or ALL.
		if (!isFatal && (enabledReports != VOPlayerEnabledReports.REPORT_ERRORS &&
				enabledReports != VOPlayerEnabledReports.REPORT_ALL)) {
			return;
		}
		try {
			String stacktrace = "PSR [ ";
			if (player != null) {
				VOPlaybackSessionReport sessionReport = player.getPlaybackSessionReport();
			    // Fall back to the non-filtered session report
			    if (sessionReport == null) {
			        sessionReport = player.getNonFilteredPlaybackSessionReport();
			    }
			    if (sessionReport != null) {
			        stacktrace = stacktrace + sessionReport.toString();
			    }
			}
			// With no player or no session report the body is just "PSR [  ]".
			stacktrace = stacktrace + " ]\n";
			REYzM0YzM0VEMjQzNEE0REE0Q0FEN0FFNzBEMzQ0MkIK(UUID.randomUUID().toString(), errorMessage, stacktrace, isFatal);
		} catch (Exception e) {}
	}

	////////////////////////////////////////////////////////////////////////////////////
	// Remote enablement
	
	
	/**
	 * \brief Update the enablement state of the Crash Reporter
	 *
	 */
	public static void updateCrashReportEnablementStatus()
	{
		Mzc5QTIzNTUwNjU4NDY0NkFBM0JFOEI3QTQ0Nzg4NUYK();
	}
}
