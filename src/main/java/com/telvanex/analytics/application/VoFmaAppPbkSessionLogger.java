/*
 * Builds one JSON event per call for a single playback session and passes it, serialized as a
 * string, to the controller returned by FmaController.getInstance(). Each instance draws a random
 * UUID when constructed and writes it into every event as SESSION_ID, so all events from one
 * logger object share an id. Each method builds its object first, then fetches the controller and
 * throws ERROR_NOT_INITIALIZED if it is null; a JSONException becomes ERROR_GENERAL_FAILURE. The
 * code does not enforce any call order, so open, the prepare and SDP pairs, errors and close may
 * arrive in any sequence.
 */
package com.telvanex.analytics.application;

import app.offline.FmaController;

import com.telvanex.analytics.exceptions.VOAnalyticsException;
import com.telvanex.analytics.exceptions.VOAnalyticsStatusCode;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Application playback session logger;
 *
 */
public class VoFmaAppPbkSessionLogger {
	/**
	 * Current session type.
	 */
	private SessionType sessionType = SessionType.NONE;

	/**
	 * Unique session identifier.
	 */
	private String sessionId = null;
	
	/**
	 * Create default session logger.
	 */
	public VoFmaAppPbkSessionLogger() {
		// The id has no setter and stays fixed for the object's lifetime, so tracking another
		// session means creating another logger.
		sessionId = UUID.randomUUID().toString();
	}
	
	/**
	 * Start preparing player.
	 * @throws VOAnalyticsException
	 */
	public void startPreparePlayer() throws VOAnalyticsException {
		final JSONObject eventObj;
		
		try {
			eventObj = new JSONObject();
			eventObj.put("SESSION_ID", sessionId);
			eventObj.put("EVENT_TYPE", "START_PREPARE_PLAYER");
		} 
		catch (JSONException ex) {
			ex.printStackTrace();
			
			throw new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_GENERAL_FAILURE);
		}
		
		// The controller is looked up only after the JSON is built, so a JSON failure is reported
		// as a general failure even when the library is not initialized.
		final FmaController sdk = FmaController.getInstance();
		
		if (sdk == null)
			throw new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_NOT_INITIALIZED);
			
		// The event is sent as JSON text rather than as an object, for example an object holding
		// SESSION_ID and EVENT_TYPE set to START_PREPARE_PLAYER.
		sdk.logPlaybackSession(eventObj.toString());
	}

	/**
	 * End preparing player. 
	 * @param isSuccess
	 * @throws VOAnalyticsException
	 */
	public void endPreparePlayer(boolean isSuccess) throws VOAnalyticsException {
		final JSONObject eventObj;
		
		try {
			eventObj = new JSONObject();
			eventObj.put("SESSION_ID", sessionId);
			eventObj.put("EVENT_TYPE", "END_PREPARE_PLAYER");
			// The flag becomes one of two fixed codes: true sends "PREPARED", false sends "ERROR".
			eventObj.put("END_PREPARE_CODE", (isSuccess) ? "PREPARED" : "ERROR");
		} 
		catch (JSONException ex) {
			ex.printStackTrace();
			
			throw new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_GENERAL_FAILURE);
		}
		
		final FmaController sdk = FmaController.getInstance();
		
		if (sdk == null)
			throw new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_NOT_INITIALIZED);
			
		sdk.logPlaybackSession(eventObj.toString());
	}

	/**
	 * Start SDP request.
	 * @param src	Source.
	 * @throws VOAnalyticsException
	 */
	public void startSdpRequest(String src) throws VOAnalyticsException {
		final JSONObject eventObj;
		
		try {
			eventObj = new JSONObject();
			eventObj.put("SESSION_ID", sessionId);
			eventObj.put("EVENT_TYPE", "START_SDP_REQUEST");
			
			// With a null source the SDP_API key is left out entirely instead of being written as
			// a JSON null.
			if (src != null)
				eventObj.put("SDP_API", src);
		} 
		catch (JSONException ex) {
			ex.printStackTrace();
			
			throw new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_GENERAL_FAILURE);
		}
		
		final FmaController sdk = FmaController.getInstance();
		
		if (sdk == null)
			throw new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_NOT_INITIALIZED);
			
		sdk.logPlaybackSession(eventObj.toString());
	}

	/**
	 * End SDP request.
	 * @param httpStatus	SDP response code.
	 * @throws VOAnalyticsException
	 */
	public void endSdpRequest(int httpStatus) throws VOAnalyticsException {
		final JSONObject eventObj;
		
		try {
			eventObj = new JSONObject();
			eventObj.put("SESSION_ID", sessionId);
			eventObj.put("EVENT_TYPE", "END_SDP_REQUEST");
			// The status is stored as a JSON number, not a string, so 404 appears as the number
			// 404 under SDP_RESPONSE_CODE.
			eventObj.put("SDP_RESPONSE_CODE", httpStatus);
		} 
		catch (JSONException ex) {
			ex.printStackTrace();
			
			throw new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_GENERAL_FAILURE);
		}
		
		final FmaController sdk = FmaController.getInstance();
		
		if (sdk == null)
			throw new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_NOT_INITIALIZED);
			
		sdk.logPlaybackSession(eventObj.toString());
	}

	/**
	 * Set error message in the current playback session.
	 * @param errMsg	Error message.
	 * @throws VOAnalyticsException
	 */
	public void setPlaybackSessionError(String errMsg) throws VOAnalyticsException {
		final JSONObject eventObj;
		
		// A null message returns before the controller is fetched, so this call sends nothing and
		// never throws, even before initialization.
		if (errMsg == null)
			return;
		
		try {
			eventObj = new JSONObject();
			eventObj.put("SESSION_ID", sessionId);
			eventObj.put("EVENT_TYPE", "APP_PLAYBACK_ERROR");
			eventObj.put("APP_PLAYBACK_ERROR_MSG", errMsg);
		} 
		catch (JSONException ex) {
			ex.printStackTrace();
			
			throw new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_GENERAL_FAILURE);
		}
		
		final FmaController sdk = FmaController.getInstance();
		
		if (sdk == null)
			throw new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_NOT_INITIALIZED);
			
		sdk.logPlaybackSession(eventObj.toString());
	}

	/**
	 * End playback session.
	 * @throws VOAnalyticsException
	 */
	public void close() throws VOAnalyticsException {
		final JSONObject eventObj;
		
		try {
			eventObj = new JSONObject();
			eventObj.put("SESSION_ID", sessionId);
			eventObj.put("EVENT_TYPE", "END_PLAYBACK");
		} 
		catch (JSONException ex) {
			ex.printStackTrace();
			
			throw new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_GENERAL_FAILURE);
		}
		
		final FmaController sdk = FmaController.getInstance();
		
		if (sdk == null)
			throw new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_NOT_INITIALIZED);
			
		sdk.logPlaybackSession(eventObj.toString());
	}

	/**
	 * Playback session type.
	 *
	 */
	public enum SessionType {
		/**
		 * No session type.
		 */
		NONE,
		
		LIVE, // Live TV
		STARTOVER, // Live TV start over
		CATCHUP, // Live TV catch up
		VOD, // Video On Demand
		PREVIEW,
		NPVR, // Network recording 
		DOWNLOAD // Download and play 
	};

	/**
	 * Open new playback session.
	 * @param type
	 * @throws VOAnalyticsException
	 */
	public void open(SessionType type) throws VOAnalyticsException {
		final JSONObject eventObj;
		
		// A null type keeps the previously stored sessionType, and the event then carries no
		// SESSION_TYPE key because toTypeLabel returns null.
		if (type != null)
			sessionType = type;
		
		try {
			eventObj = new JSONObject();
			eventObj.put("SESSION_ID", sessionId);
			eventObj.put("EVENT_TYPE", "START_PLAYBACK");
			
			// NONE and PREVIEW also map to null, so open(PREVIEW) sends only SESSION_ID and
			// EVENT_TYPE.
			String type2 = toTypeLabel(type);
			
			if (type2 != null)
				eventObj.put("SESSION_TYPE", type2);
		} 
		catch (JSONException ex) {
			ex.printStackTrace();
			
			throw new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_GENERAL_FAILURE);
		}
		
		final FmaController sdk = FmaController.getInstance();
		
		if (sdk == null)
			throw new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_NOT_INITIALIZED);
			
		sdk.logPlaybackSession(eventObj.toString());
	}

	/**
	 * Unique identifier of this playback session.
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Maps a session type to the label written under SESSION_TYPE, or null when no label applies;
	 * for example STARTOVER gives "STOV" and CATCHUP gives "Catch-up".
	 */
	private String toTypeLabel(SessionType type) {
		String out = null;
		
		if (type == null)
			return null;
		
		switch (type) {
		case LIVE:
			out = "Live";
			break;
			
		case STARTOVER:
			out = "STOV";
			break;
			
		case CATCHUP:
			out = "Catch-up";
			break;
			
		case VOD:
			out = "VOD";
			break;
			
		case DOWNLOAD:
			out = "Download";
			break;
			
		case NPVR:
			out = "NPVR";
			break;
		
		// These cases leave out as null, so no SESSION_TYPE key is added for them.
		case NONE:
		case PREVIEW:
		default:
			break;
		}
		
		return out;
	}
}
