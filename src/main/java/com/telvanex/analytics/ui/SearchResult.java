package com.telvanex.analytics.ui;

import app.offline.FmaController;

import com.telvanex.analytics.exceptions.VOAnalyticsException;
import com.telvanex.analytics.exceptions.VOAnalyticsStatusCode;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/***************************************
 * 
 * Search result outcome analytics (UI) class
 *
 */

public class SearchResult {

	private String sessionId = null;
	private String term = null;
	private VoFmaUiLogger.SearchType type = VoFmaUiLogger.SearchType.UNDEFINED;
	private int resultCount = 0;
	private String suggestedContentId = null;
	private JSONObject payload = new JSONObject();
	
	
	/***************************************
	 * Constructor. 
	 * For internal use only - created by UI logger with searchTerm API
	 * @param inTerm
	 * @param inType
	 * @param inCount
	 */
	protected SearchResult(String inTerm, VoFmaUiLogger.SearchType inType,int inCount) {
		
		// creates a new session id
		sessionId = UUID.randomUUID().toString();
		term = inTerm;
		type = inType;
		resultCount = inCount;
		
	}

	/***************************************
	 * Logs the search result (once only). 
	 * For internal use only - called by VoFmaUiLogger
	 */
	protected void flush() throws VOAnalyticsException {
		
		// A null payload means flush already ran, so every call after the first does nothing. A
		// null term also skips logging.
		if ((payload==null) || (term==null)) {
			return;
		}
		
		long timestamp = System.currentTimeMillis();
		
		try {
			
			payload.put("SEARCH_SESSION_ID",sessionId);
			payload.put("SEARCH_TERM", term);
			// The enum object is stored, not its name, unlike the SUGGESTION_TYPE field in
			// registerClick and registerOrder.
			payload.put("SEARCH_TYPE", type);
			
			String resultStr = String.valueOf(resultCount);			
			// The count is sent as a decimal string, for example 12 becomes "12", matching the
			// other numeric fields.
			payload.put("SEARCH_RESULT_COUNT",resultStr);

		} catch (JSONException jsonException) {
			// JSON build errors are swallowed here, so the event is still sent with whatever
			// fields made it in.
			jsonException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Log UI event : search result
		FmaController fmaController = FmaController.getInstance();
		if (fmaController == null) {
			VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_NOT_INITIALIZED);
			// The payload is not reset before this throw, so a later flush will try to send the
			// event again.
			throw(ae);
		}
		// The payload is cleared only after a successful send, which is what keeps a search from
		// being logged twice.
		fmaController.logUiEvent(payload.toString());
		
		// reset
		payload = null;
		
	}

	
	/********************************************************************************************************
	* Gets search session id. 
	*/
	public String getSessionId() {		
		return sessionId;
	}

	/********************************************************************************************************
	* Gets suggested content id. 
	*/
	public String getSuggestedContentId() {		
		return suggestedContentId;
	}

	
	/********************************************************************************************************
	* Signals a click action from the user on a specific suggestion. Usually invoked by a UI event listener. 
	* @param inContentId
	* @param inType
	*/
	public void registerClick(String inContentId, VoFmaUiLogger.SearchType inType) throws VOAnalyticsException {

		if (inContentId==null) {
			VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_BAD_ARGUMENTS);
			throw(ae);
		}
		
		// The last click or order overwrites this value; a view started from this search links to
		// the most recent suggestion.
		suggestedContentId = inContentId;

		JSONObject outPayload = null;
		
		// build search event
		try {
			outPayload = new JSONObject();
			outPayload.put("SEARCH_SESSION_ID",sessionId);
			outPayload.put("SUGGESTION_CLICK",inContentId);
			// A null inType causes a NullPointerException here, which is reported as
			// ERROR_GENERAL_FAILURE.
			outPayload.put("SUGGESTION_TYPE",inType.name());
			
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
			VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_GENERAL_FAILURE);
			throw(ae);
		} catch (Exception e) {
			e.printStackTrace();
			VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_GENERAL_FAILURE);
			throw(ae);
		}
		
		// Log UI event : suggestion clicked
		FmaController fmaController = FmaController.getInstance();
		if (fmaController == null) {
			VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_NOT_INITIALIZED);
			throw(ae);
		}
		// Each click is logged immediately and separately from the deferred search summary sent by
		// flush.
		fmaController.logUiEvent(outPayload.toString());
		
	}

	
	/********************************************************************************************************
	* Signals an order action from the user on a specific suggestion. Usually invoked by a UI event listener. 
	* @param inContentId
	* @param inType
	*/
	public void registerOrder(String inContentId, VoFmaUiLogger.SearchType inType) throws VOAnalyticsException {

		if (inContentId==null) {
			VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_BAD_ARGUMENTS);
			throw(ae);
		}
		
		suggestedContentId = inContentId;

		JSONObject outPayload = null;
		
		// build search event
		try {
			outPayload = new JSONObject();
			outPayload.put("SEARCH_SESSION_ID",sessionId);
			outPayload.put("SUGGESTION_ORDER",inContentId);
			// A null inType fails here in the same way as in registerClick, with
			// ERROR_GENERAL_FAILURE.
			outPayload.put("SUGGESTION_TYPE",inType.name());
			
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
			VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_GENERAL_FAILURE);
			throw(ae);
		} catch (Exception e) {
			e.printStackTrace();
			VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_GENERAL_FAILURE);
			throw(ae);
		}
		
		// Log UI event : suggestion ordered
		FmaController fmaController = FmaController.getInstance();
		if (fmaController == null) {
			VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_NOT_INITIALIZED);
			throw(ae);
		}
		// Orders are logged right away and may be sent before the search summary, which waits
		// until the next search or terminate.
		fmaController.logUiEvent(outPayload.toString());
		
	}

}
