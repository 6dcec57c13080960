package com.telvanex.analytics.ui;

import app.offline.FmaController;

import com.telvanex.analytics.exceptions.VOAnalyticsException;
import com.telvanex.analytics.exceptions.VOAnalyticsStatusCode;
import com.telvanex.analytics.ui.VoFmaUiElementInfo.UiNavigationTrigger;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/***************************************
 * 
 * UI view analytics (UI) class
 *
 */

public class VoFmaUiView {


	private String sessionId = null;
	private String contentId = null;
	private String searchSessionId = null;
	private JSONObject viewPayload = new JSONObject();
	private JSONObject componentPayload = null;
	private String viewId = "N/A";
	private String originSessionId = null;
	private long loadStartTime = 0;
	private long viewEnterTime = 0;
	private long lastComponentEnterTime= 0;
	private long componentEnterTime = 0;
	private UiNavigationTrigger navigationTrigger = UiNavigationTrigger.UNDEFINED;
	
	
	/***************************************
	 * Constructor. For internal use only - created by UI logger with startLoadingUiView APIs
	 * @param inViewInfo
	 * @param inOriginSessionId
	 * @param inContentId
	 * @param inSearchSessionId
	 * 
	 */
	protected VoFmaUiView(VoFmaUiElementInfo inViewInfo, String inOriginSessionId, String inContentId, String inSearchSessionId) {
		

		// The load timer starts at construction, and onLoaded measures the load duration from this
		// point.
		loadStartTime = System.currentTimeMillis();
		
		// creates a new session id
		sessionId = UUID.randomUUID().toString();
		
		if (inViewInfo != null) {
			if (inViewInfo.mUiElementId != null) {
				viewId = inViewInfo.mUiElementId;				
			}
			// If the caller's trigger field is null, onLoaded and startComponent throw from
			// triggerName's switch.
			navigationTrigger = inViewInfo.mUiNavigationTrigger; 
			
		}

		originSessionId = inOriginSessionId;
		contentId = inContentId;
		searchSessionId = inSearchSessionId;
		
	}

	
	/***************************************
	 * 
	 * Translates uiNavigationTrigger to string
	 * For internal use only
	 *
	 */
	private String triggerName(UiNavigationTrigger inTrigger) {
		
		String triggerName = null;
				
		switch(inTrigger) {
		
		case UI_BUTTON:
			triggerName = "UI_BUTTON";
			break;
			
		case RC_SHORTCUT_BUTTON:
			triggerName = "RC_SHORTCUT_BUTTON";
			break;
			
		case UNDEFINED:
		default:
			// UNDEFINED maps to null, but callers skip the TRIGGER field for it anyway.
			triggerName = null;
			break;		
		}
		
		return(triggerName);
		
	}
	
	
	/*********************************************************************************************
	* Terminates view and logs its analytics. 
			 * @throws VOAnalyticsException 
	* 
	*/
	protected void endView(String accountId, String profileId, String profileType) throws VOAnalyticsException {
		
		if (viewPayload == null) {
			// A null payload means the view has already ended, so repeated endView calls do
			// nothing.
			return;
		}
		
		// flush
		long now = System.currentTimeMillis();
		
		try {

			if (accountId != null) {
				viewPayload.put("ACCOUNT_ID",accountId);				
			}
			
			if (profileId != null) {
				viewPayload.put("PROFILE_ID",profileId);				
			}
			
			if (profileType != null) {
				viewPayload.put("PROFILE_TYPE",profileType);				
			}
			
			// If onLoaded was never called, viewEnterTime is 0 and the duration becomes the whole
			// epoch time in milliseconds.
			String durationStr = String.valueOf(now - viewEnterTime);			
			viewPayload.put("VIEW_SESSION_DURATION",durationStr);

		} catch (Exception e) {
			// error information is in exception string
			e.printStackTrace();
		}

		// Log UI event : end of view
		FmaController fmaController = FmaController.getInstance();
		if (fmaController == null) {
			VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_NOT_INITIALIZED);
			throw(ae);
		}
		// If onLoaded never ran, this sends only the account and profile fields and the duration.
		fmaController.logUiEvent(viewPayload.toString());
		
		// end of last component duration
		try {
			if (componentPayload != null) {
				
				// The open component ends at the same moment as the view, so both durations share
				// one end time.
				String durationStr = String.valueOf(now - componentEnterTime);			
				componentPayload.put("COMPONENT_SESSION_DURATION",durationStr);

				// Log UI event : end of component
				fmaController.logUiEvent(componentPayload.toString());
			}
		} catch (Exception e) {
			// error information is in exception string
			e.printStackTrace();
		}

		// reset
		viewPayload = null;
		// Clearing both payloads makes this view final; later focus calls will fail because there
		// is no view payload.
		componentPayload = null;
				
	}

	
	/********************************************************************************************************
	* Gets view session id. 
	*/
	public String getSessionId() {		
		return sessionId;
	}

	
	/********************************************************************************************************
	* Signals that the view has been loaded successfully, or not.
	* @param loaded
	* @throws VOAnalyticsException 
	*/
	public void onLoaded(boolean loaded) throws VOAnalyticsException {
		
		// This should be called once; calling it again overwrites the enter time and the fields
		// already stored.
		viewEnterTime = System.currentTimeMillis();
		
		try {
			
			// After endView the payload is null, so this throws and is reported as
			// ERROR_GENERAL_FAILURE.
			viewPayload.put("VIEW_ID", viewId);
			viewPayload.put("VIEW_SESSION_ID",sessionId);
			
			if (originSessionId != null) {
				viewPayload.put("ORIGIN_VIEW_SESSION_ID",originSessionId);
			}
			
			if (navigationTrigger !=  UiNavigationTrigger.UNDEFINED) {
				viewPayload.put("TRIGGER",triggerName(navigationTrigger));
			}

			if (searchSessionId != null) {
				viewPayload.put("SEARCH_SESSION_ID",searchSessionId);
			}
			
			if (contentId != null) {
				viewPayload.put("VIEW_CONTENT_ID",contentId);
			}

			if (loaded == false) {
				viewPayload.put("LOAD_ERROR","YES");
			}
			
			String timeStampStr = String.valueOf(viewEnterTime);
			
			viewPayload.put("VIEW_ENTER_TIMESTAMP",timeStampStr);
			
			// For example, a load that started at 1000 and finished at 1450 gives "450".
			String durationStr = String.valueOf(viewEnterTime - loadStartTime);
			
			viewPayload.put("VIEW_LOAD_DURATION",durationStr);

		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
			VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_GENERAL_FAILURE);
			throw(ae);
		} catch (Exception e) {
			e.printStackTrace();
			VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_GENERAL_FAILURE);
			throw(ae);
		}
		
	}


	/********************************************************************************************************
	* Signals that the view is taking the focus (gaining focus). 
	* Usually invoked by a UI event listener. 
	* @param inViewInfo
	* @throws VOAnalyticsException 
	*/
	public void setFocus(VoFmaUiElementInfo inViewInfo) throws VOAnalyticsException {
		
		if (inViewInfo==null) {
			VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_BAD_ARGUMENTS);
			throw(ae);
		}

		// create new component with no associated content
		startComponent(inViewInfo,null);
	}
	
	
	/********************************************************************************************************
	* Signals that the view is taking the focus (gaining focus). 
	* Usually invoked by a UI event listener. 
	* @param inViewInfo
	* @param inContentId
	* @throws VOAnalyticsException 
	*/
	public void setFocus(VoFmaUiElementInfo inViewInfo, String inContentId) throws VOAnalyticsException {
		
		if (inViewInfo==null) {
			VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_BAD_ARGUMENTS);
			throw(ae);
		}

		// create new component with associated content (if any)
		startComponent(inViewInfo,inContentId);
	}
	
	
	/********************************************************************************************************
	* Ends the currently focused component (if any) and starts a new one. 
	* @param inViewInfo
	* @param inContentId
	* @throws VOAnalyticsException 
	*/
	private void startComponent(VoFmaUiElementInfo inViewInfo, String inContentId) throws VOAnalyticsException {

		// flush any currently active component
		// and resets focus timer
		long now = System.currentTimeMillis();
		// The new enter time is set before the old component is closed. It is copied to
		// lastComponentEnterTime only afterwards, so the closing duration uses the previous start.
		componentEnterTime = now;
		
		try {
			
			// end of last component in this view
			if (componentPayload != null) {

				// Log UI event : end of component
				String durationStr = String.valueOf(now - lastComponentEnterTime);
				// For example, focus entered at 2000 and moved at 2600 gives "600" for the old
				// component.
				componentPayload.put("COMPONENT_SESSION_DURATION",durationStr);

				FmaController fmaController = FmaController.getInstance();
				if (fmaController == null) {
					VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_NOT_INITIALIZED);
					// This exception is caught by the general catch below and rethrown as
					// ERROR_GENERAL_FAILURE.
					throw(ae);
				}
				fmaController.logUiEvent(componentPayload.toString());				
			}

			// start new component in this view
			componentPayload = new JSONObject();
			// Updated only after the old component has been logged, so the next close measures
			// from this focus.
			lastComponentEnterTime = componentEnterTime;

			String focusStr = (inViewInfo.mUiElementId==null)? "N/A":inViewInfo.mUiElementId;			
			componentPayload.put("COMPONENT_ID",focusStr);
			componentPayload.put("VIEW_SESSION_ID",sessionId);
			
			if (inContentId != null) {
				componentPayload.put("COMPONENT_CONTENT_ID",inContentId);
			}
			
			if (inViewInfo.mUiNavigationTrigger != UiNavigationTrigger.UNDEFINED) {
				componentPayload.put("TRIGGER",triggerName(inViewInfo.mUiNavigationTrigger));
			}
			
			String timeStampStr = String.valueOf(componentEnterTime);
			
			componentPayload.put("COMPONENT_ENTER_TIMESTAMP",timeStampStr);

		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
			VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_GENERAL_FAILURE);
			throw(ae);
		} catch (Exception e) {
			e.printStackTrace();
			VOAnalyticsException ae = new VOAnalyticsException(VOAnalyticsStatusCode.ERROR_GENERAL_FAILURE);
			throw(ae);
		}
		
	}
	

	
}
