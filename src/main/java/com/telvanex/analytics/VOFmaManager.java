package com.telvanex.analytics;

import a.AnalyticsConfig;

import app.offline.DeviceParams;
import app.offline.FmaController;
import app.offline.FmaController.InitResult;
import app.offline.InitListener;
import app.offline.LogEvent;
import app.offline.LogEvent.MetricKey;

import com.telvanex.analytics.application.VoFmaAppPbkSessionLogger;
import com.telvanex.analytics.exceptions.VOAnalyticsException;
import com.telvanex.analytics.exceptions.VOAnalyticsStatusCode;
import com.telvanex.analytics.ui.VoFmaUiLogger;

import java.util.HashMap;

/**
 * Main entry for VO FMA library.
 */
public class VOFmaManager {
	/**
	 * Reference on SDK controller.
	 */
	private static FmaController sdk;

	/**
	 * Initialization callback reference.
	 */
	private static VOFmaManagerInitListener initListener;

	/**
	 * User interface logger.
	 */
	private static VoFmaUiLogger uiLogger;
	
	/**
	 * Log severity.
	 *
	 */
	public enum VOEventSeverity {
		/**
		 * Standard INFO. Use for all non-regression information.
		 */
		SEVERITY_INFO,
		
		/**
		 * WARNING severity. Use for all minor issues leading to non-regression.
		 */
		SEVERITY_WARNING,
		
		/**
		 * ERROR severity. Use for all critical errors that you need to track and
		 * fix.
		 */
		SEVERITY_ERROR
	};
	
	/**
	 * WIFI parameters supported by getWifiParameters.
	 */
	public enum VOWifiParameters {
		OVERALL_SCORE,
		RSSI_SCORE,
		RSSI,				// (dBm)
		LINK_SPEED,			// (Mbps)
		BSSID,				// Basic service set identifier
		PING_RESPONSE_TIME,	// ms
		CHANNEL_WIDTH,
		FREQUENCY,
		STATUS
	}

	/**
	 * Log event.
	 * @param sev	Severity.
	 * @param line	Event line.
	 * @param detail	Event detail.
	 * @throws VOAnalyticsException
	 */
	public static void logEvent(VOEventSeverity sev, String line, String detail) 
			throws VOAnalyticsException {
		// A null severity is rejected before the initialization check, so bad arguments are
		// reported even when the SDK is not ready.
		if (sev == null)
			throw new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_BAD_ARGUMENTS);
		
		if (sdk == null)
			throw new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_NOT_INITIALIZED);
		
		// Any result other than Success is mapped through toStatusCode and thrown, so callers
		// never see a partial failure silently.
		InitResult res = sdk.logEvent(toSdkSeverity(sev), line, detail);
		
		if (res != InitResult.Success)
			throw new VOAnalyticsException(toStatusCode(res));
	}

	/**
	 * Get overall WIFI score.
	 * @throws VOAnalyticsException
	 */
	public static String getWifiOverallScore() throws VOAnalyticsException {
		if (sdk == null)
			throw new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_NOT_INITIALIZED);
			
		return sdk.getScore();
	}
	
	/**
	 * Get list of available WIFI parameters.<br>
	 * Note: Refer to VOWifiParameters for list of supported parameters.
	 * @return	List of parameters.
	 * @throws VOAnalyticsException
	 */
	public static HashMap<VOWifiParameters, String> getWifiParameters() 
			throws VOAnalyticsException {
		final HashMap<VOWifiParameters, String> out = new HashMap<VOWifiParameters, String>();
		HashMap<MetricKey, String> metrics;
		
		if (sdk == null)
			throw new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_NOT_INITIALIZED);
		
		// A null metrics map is reported as a general failure. Keys absent from the map still
		// appear in the result, with a null value.
		if ((metrics = sdk.getMetrics()) == null)
			throw new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_GENERAL_FAILURE);
		
		out.put(VOWifiParameters.OVERALL_SCORE, metrics.get(MetricKey.SCORE));
		out.put(VOWifiParameters.RSSI_SCORE, metrics.get(MetricKey.RSSI_Score));
		out.put(VOWifiParameters.RSSI, metrics.get(MetricKey.RSSI_Dbm));
		out.put(VOWifiParameters.LINK_SPEED, metrics.get(MetricKey.LINK_SPEED_Mbps));
		out.put(VOWifiParameters.BSSID, metrics.get(MetricKey.BSSID));
		out.put(VOWifiParameters.PING_RESPONSE_TIME, metrics.get(MetricKey.PING_ms));
		out.put(VOWifiParameters.CHANNEL_WIDTH, metrics.get(MetricKey.CHANNEL_WIDTH));
		out.put(VOWifiParameters.FREQUENCY, metrics.get(MetricKey.FREQUENCY));
		out.put(VOWifiParameters.STATUS, metrics.get(MetricKey.STATUS));

		return out;
	}

	/**
	 * Initialize SDK. If SDK is already initialized, operation throws an error.
	 * @param cfg	Initialization parameters.
	 * @param l	Callback.
	 * @throws VOAnalyticsException
	 */
	public static synchronized void init(AnalyticsConfig cfg, 
			VOFmaManagerInitListener l) throws VOAnalyticsException {
		
		// Only the application context is required. The other settings are copied even when null.
		if (cfg == null || cfg.applicationContext == null || l == null)
			throw new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_BAD_ARGUMENTS);
		
		// The SDK reference is set only by the init callback, so a second call before that
		// callback fires passes this check.
		if (sdk != null)
			throw new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_ALREADY_DONE);
		
		// The listener is stored before initialize runs because the SDK may call back while that
		// call is still in progress.
		initListener = l;
		
		final DeviceParams devParams = new DeviceParams();
		devParams.callback = new SdkInitCallback();
		devParams.context = cfg.applicationContext;
		devParams.applicationVersion = cfg.applicationVersion;
		devParams.application = cfg.applicationName;
		devParams.deviceCategory = cfg.deviceCategory;
		devParams.deviceId = cfg.deviceId;
		devParams.firmwareVersion = cfg.firmwareVersion;
		devParams.backendUrl = cfg.configurationUrl;
		devParams.voPlayerId = cfg.playerId;
		devParams.serialNumber = cfg.serialNumber;
		devParams.terminalId = cfg.terminalId;
		
		// Success here only means initialization was accepted. The controller reference becomes
		// usable only after SdkInitCallback.onInitCompleted runs.
		final InitResult res = FmaController.initialize(devParams);
		
		if (res != InitResult.Success)
			throw new VOAnalyticsException(toStatusCode(res));
	}

	/**
	 * Get user interface logger;
	 * @throws VOAnalyticsException
	 */
	public static VoFmaUiLogger getUiLogger() throws VOAnalyticsException {
		if (sdk == null)
			throw new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_NOT_INITIALIZED);
		
		// The UI logger is created on first request and reused until terminate clears it.
		return (uiLogger != null) ? uiLogger : (uiLogger = VoFmaUiLogger.init());
	}
	
	/**
	 * Get application playback session.
	 * @throws VOAnalyticsException
	 */
	public static VoFmaAppPbkSessionLogger getAppPbkSessionLogger() 
			throws VOAnalyticsException {
		if (sdk == null)
			throw new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_NOT_INITIALIZED);
		
		// Each call returns a new logger with its own random session identifier.
		return new VoFmaAppPbkSessionLogger();
	}
	
	/**
	 * Initialization callback.
	 *
	 */
	public interface VOFmaManagerInitListener {
		/**
		 * Initialization success.
		 */
		void onInitCompleted();
		
		/**
		 * Initialization failure.
		 */
		void onInitFailed();
	};

	/**
	 * Shutdown library.
	 * @throws VOAnalyticsException
	 */
	public static synchronized void terminate() throws VOAnalyticsException {
		if (sdk == null)
			throw new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_NOT_INITIALIZED);
		
		// The UI logger is torn down before the SDK is released, and the field is cleared so a
		// later init starts fresh.
		if (uiLogger != null) {
			VoFmaUiLogger.terminate();
			uiLogger = null;
		}
		
		sdk.release();
		// Clearing the reference makes every public method report not initialized again and allows
		// a new init.
		sdk = null;
	}

	private static LogEvent.Severity toSdkSeverity(VOEventSeverity sev) {
		LogEvent.Severity out = LogEvent.Severity.SEVERITY_INFO;
		
		// Unknown values fall back to INFO.
		switch (sev) {
		case SEVERITY_WARNING:
			out = LogEvent.Severity.SEVERITY_WARNING;
			break;
			
		case SEVERITY_ERROR:
			out = LogEvent.Severity.SEVERITY_ERROR;
			break;
			
		case SEVERITY_INFO:
		default:
			break;
		}
		
		return out;
	}

	private static VOAnalyticsStatusCode toStatusCode(InitResult res) {
		VOAnalyticsStatusCode out = VOAnalyticsStatusCode.ERROR_GENERAL_FAILURE;

		switch (res) {
		case Success:
			out = VOAnalyticsStatusCode.SUCCESS;
			break;
			
		case NotInitialized:
			out = VOAnalyticsStatusCode.ERROR_NOT_INITIALIZED;
			break;
			
		case AlreadyInitialized:
			out = VOAnalyticsStatusCode.ERROR_ALREADY_DONE;
			break;
			
		// Both of these SDK results are reported as bad arguments.
		case MissingKeyValueInEvent:
		case ConfigurationParsingFailed:
			out = VOAnalyticsStatusCode.ERROR_BAD_ARGUMENTS;
			break;
			
		case failed:
		default:
			out = VOAnalyticsStatusCode.ERROR_GENERAL_FAILURE;
			break;
			
		}
		
		return out;
	}

	/**
	 * SDK initialization callback.
	 *
	 */
	private static class SdkInitCallback implements InitListener {

		protected SdkInitCallback() {
		}

		/**
		 * The controller reference is captured only here, so nothing is usable until the SDK
		 * reports completion.
		 */
		@Override
		public void onInitCompleted() {
			sdk = FmaController.getInstance();
			
			if (initListener != null)
				initListener.onInitCompleted();
		}

		@Override
		public void onInitFailed() {
			// The SDK reference stays null on failure, so init may be called again.
			if (initListener != null)
				initListener.onInitFailed();
		}

		/**
		 * Session start and end notifications from the SDK are ignored.
		 */
		@Override
		public void onSessionStart() {
		}

		@Override
		public void onSessionEnd() {
		}
		
	}
}
