package com.telvanex.analytics.ui;

import app.offline.FmaController;

import com.telvanex.analytics.exceptions.VOAnalyticsException;
import com.telvanex.analytics.exceptions.VOAnalyticsStatusCode;

import org.json.JSONException;
import org.json.JSONObject;

/***************************************
 * 
 * Main UI analytics (UI) class
 *
 */

public class VoFmaUiLogger {

	private static VoFmaUiLogger instance = null;
	
	public static enum SearchType {
		UNDEFINED,
		CONTENT,
		CONTENT_MOVIE,
		CONTENT_SEASON,
		CONTENT_EPISODE,
		CONTENT_PROGRAM,
		CAST,
		CAST_ACTOR,
		CAST_DIRECTOR
		};
	
	/**
	 * This starts as an empty string rather than null, so ACCOUNT_ID is always written to view and
	 * profile events, even before any login.
	 */
	private static String accountId = "";
	private static String profileId = null;
	private static String profileType = null;
	private static VoFmaUiView currentView = null;
	/**
	 * At most one search is pending at a time; it is flushed when a new search starts or on
	 * terminate.
	 */
	private static SearchResult currentSearch = null;
	
	
	// Constructor
	//
	private VoFmaUiLogger() {}

	
	/***************************************
	 * 
	 * Replace view and connect to potential origin
	 * For internal use only
	 *
	 */
	private static VoFmaUiView replaceView(VoFmaUiElementInfo inViewInfo, String inOriginContentId, String inOriginSessionId) throws VOAnalyticsException {
				
		// flush current view and get its session id for hierarchical linking
		String originSessionId = null;
		if (currentView!=null) {
			// The session id is read before endView so that the new view can name the one it
			// replaces as its origin.
			originSessionId = currentView.getSessionId();
			// If endView throws, currentView is not replaced, and the next call ends the same old
			// view again.
			currentView.endView(accountId, profileId, profileType);
		}
		
		// create and initiate new view
		currentView = new VoFmaUiView(inViewInfo, originSessionId, inOriginContentId, inOriginSessionId);
		
		return(currentView );

	}
	
	
	


	/***************************************
	 * Initializes VO UI analytics subsystem. 
	 * @throws VOAnalyticsException 
	 */
	public static synchronized VoFmaUiLogger init() throws VOAnalyticsException  {

		// create static instance (once only)
		if (instance != null) {
			// A second init without terminate is refused; an instance exists only between init and
			// terminate.
			VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_ALREADY_DONE);
			throw(ae);
		}
		
		instance = new VoFmaUiLogger();
		
		return(instance);
	}


	/********************************************
	 * Sets or terminates user login. 
	 * This affects the "account id" of the Analytics processing chain.
	 * If value is null, the current account id is logged out
	 * @param inAccountId
	 * @throws VOAnalyticsException 
	 */
	public static void login(String inAccountId) throws VOAnalyticsException  {

		JSONObject outPayload = new JSONObject();
		
		// null account id means logout; the current account id is then kept
		if (inAccountId != null) {
			// On logout the old account id stays in place and is written under LOGOUT_ACCOUNT_ID;
			// later events keep using it.
			accountId = inAccountId;
		}
		
		try {

			String key = (inAccountId==null)? "LOGOUT_ACCOUNT_ID":"LOGIN_ACCOUNT_ID";
			// A login with an empty string is accepted and stored, unlike a null.
			outPayload.put(key,accountId);

			if (currentView != null) {
				// Login and logout events are linked to the view shown at that moment, when there
				// is one.
				outPayload.put("VIEW_SESSION_ID",currentView.getSessionId());
			}
						
			String timeStampStr = String.valueOf(System.currentTimeMillis());
			outPayload.put("LOG_TIMESTAMP",timeStampStr);

		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
			VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_GENERAL_FAILURE);
			throw(ae);
		} catch (Exception e) {
			e.printStackTrace();
			VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_GENERAL_FAILURE);
			throw(ae);
		}
		
		// Log UI event
		FmaController fmaController = FmaController.getInstance();
		if (fmaController == null) {
			VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_NOT_INITIALIZED);
			throw(ae);
		}
		fmaController.logUiEvent(outPayload.toString());
		
	}

	
	/********************************************
	 * Sets profile context (analytics). 
	 * Usually targeting multi-profile - can be null
	 * @param inProfileId
	 * @param inProfileType
	 * @throws VOAnalyticsException 
	 */
	public static void setProfile(String inProfileId, String inProfileType) throws VOAnalyticsException  {

		JSONObject outPayload = new JSONObject();

		// Both values are replaced, so passing nulls clears the profile for later view events.
		profileId = inProfileId;
		profileType = inProfileType;
		
		try {

			// The account id is sent even when it is still the initial empty string.
			outPayload.put("ACCOUNT_ID",accountId);
			
			if (profileId != null) {
				outPayload.put("PROFILE_ID",profileId);				
			}
			
			if (profileType != null) {
				outPayload.put("PROFILE_TYPE",profileType);				
			}

			if (currentView != null) {
				outPayload.put("VIEW_SESSION_ID",currentView.getSessionId());
			}
						
			String timeStampStr = String.valueOf(System.currentTimeMillis());
			outPayload.put("SET_PROFILE_TIMESTAMP",timeStampStr);

		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
			VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_GENERAL_FAILURE);
			throw(ae);
		} catch (Exception e) {
			e.printStackTrace();
			VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_GENERAL_FAILURE);
			throw(ae);
		}
		
		// Log UI event
		FmaController fmaController = FmaController.getInstance();
		if (fmaController == null) {
			VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_NOT_INITIALIZED);
			throw(ae);
		}
		fmaController.logUiEvent(outPayload.toString());

	}

	
	
	/********************************************************************************************************
	* Starts loading specified UI view. 
	* Upon end of loading the caller should call  myView.onLoaded(succeeded).
	* Later when showing the contents of the view the caller should call  myView.setFocus(). 
	* @param inViewInfo
	* @return an UI analytics view objet
	* @throws VOAnalyticsException 
	*/
	public static synchronized VoFmaUiView startLoadingUiView(VoFmaUiElementInfo inViewInfo) throws VOAnalyticsException {
		
		if (inViewInfo==null) {
			VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_BAD_ARGUMENTS);
			throw(ae);
		}
		
		// Passing no origin content and no search means the view links only to the view it
		// replaces.
		VoFmaUiView newView = replaceView(inViewInfo, null, null);
		
		return(newView);
				
	}
	
	
	/********************************************************************************************************
	* Starts loading specified UI view. 
	* Creates link to origin search.
	* Upon end of loading the caller should call  myView.onLoaded(succeeded).
	* Later when showing the contents of the view the caller should call  myView.setFocus(). 
	* @param inViewInfo
	* @param inSearch search result (must not be null)
	* @return an UI analytics view objet
	* @throws VOAnalyticsException 
	*/
	public static synchronized VoFmaUiView startLoadingUiView(VoFmaUiElementInfo inViewInfo, SearchResult inSearch) throws VOAnalyticsException {
		
		if ((inViewInfo==null) || (inSearch==null)) {
			VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_BAD_ARGUMENTS);
			throw(ae);
		}
		
		// The content id is null if no suggestion was clicked or ordered; the link then holds only
		// the search session id.
		VoFmaUiView newView = replaceView(inViewInfo, inSearch.getSuggestedContentId(), inSearch.getSessionId());
		
		return(newView);
				
	}

	
	/********************************************************************************************************
	* Starts loading specified UI view. 
	* Creates link to origin content id. 
	* Upon end of loading the caller should call  myView.onLoaded(succeeded).
	* Later when showing the contents of the view the caller should call  myView.setFocus(). 
	* @param inViewInfo
	* @param inOriginContentId content id of origin
	* @return an UI analytics view objet
	* @throws VOAnalyticsException 
	*/
	public static synchronized VoFmaUiView startLoadingUiView(VoFmaUiElementInfo inViewInfo, String inOriginContentId) throws VOAnalyticsException {
		
		if ((inViewInfo==null) || (inOriginContentId==null)) {
			VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_BAD_ARGUMENTS);
			throw(ae);
		}
				
		VoFmaUiView newView = replaceView(inViewInfo, inOriginContentId, null);
		
		return(newView);
				
	}
		

	/********************************************************************************************************
	* Terminates VO UI analytics subsystem. 
			 * @throws VOAnalyticsException 
	*/
	public static synchronized void terminate() throws VOAnalyticsException  {

		if (instance == null) {
			VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_NOT_INITIALIZED);
			throw(ae);
		}
		
		// flush current view
		if (currentView != null) {
			// The view is ended before the search is flushed. If either step throws, instance
			// stays set and terminate can be retried.
			currentView.endView(accountId, profileId, profileType);
			currentView = null;
		}
				
		// flush current search
		if (currentSearch != null) {
			currentSearch.flush();
			currentSearch = null;
		}		
		
		instance = null;
	}
 
	
	/********************************************************************************************************
	* Signals the search for a specific term. Usually invoked by a UI event listener. 
	* @param inTerm
	* @param inType
	* @param inResultCount
	* @return a search result object if at least one result exists
	*/
	public SearchResult searchTerm(String inTerm, VoFmaUiLogger.SearchType inType, int inResultCount) throws VOAnalyticsException  {

		if (inTerm==null) {
			VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_BAD_ARGUMENTS);
			throw(ae);
		}
		

		// flush any previous (trailing) search result
		if (currentSearch != null) {
			// The flush happens before replacement so a pending search is always logged before the
			// next one starts.
			currentSearch.flush();
		}
		
		// create new search
		currentSearch = new SearchResult(inTerm,inType,inResultCount);

		// return result if there is any (count > 0)
		SearchResult result = (inResultCount > 0)? currentSearch:null;
		
		return(result);
	}

	
}
