package com.telvanex.analytics.exceptions;

/*************************************************
 * 
 * VO analytics exception
 *
 */

public class VOAnalyticsException extends Exception {
	
	// associated status code
	private VOAnalyticsStatusCode status;
	
	
	// Constructor
	//
	public VOAnalyticsException (VOAnalyticsStatusCode inStatus) {
		// The message is left null, so getMessage() returns null and callers should read
		// getStatus() instead.
		this(inStatus,null); 
	}
				
	/*************************************************
	 * 
	 * @param inStatus
	 * @param inMessage
	 */
	public VOAnalyticsException (VOAnalyticsStatusCode inStatus,String inMessage) {
		super(inMessage);
		// The status is fixed at construction and never changes; it is the only error detail a
		// caller can rely on.
		status = inStatus;
	}

	
	/***********************************************************
	* Returns status for this exception
	* @return
	*/
	public VOAnalyticsStatusCode getStatus() {		
		return status;
	}
	
		
}
