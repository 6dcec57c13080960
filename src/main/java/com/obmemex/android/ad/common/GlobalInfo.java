package com.obmemex.android.ad.common;

import com.obmemex.android.ad.util.Logger;

/**
 * Process-wide debug flags, set through synchronized setters that log each change; the fields are
 * public and are read without the lock.
 */
public final class GlobalInfo {
	
	private static final String TAG = "GlobalInfo";

	static public boolean DEBUG = false;
	static public boolean PRINTDEBUG = false;
	
	synchronized static public void setDebug(boolean debug){
		DEBUG = debug;
		Logger.d(TAG, "setDebug to "+ debug);
	}
	
	synchronized static public void setPrintDebug(boolean debug){
		PRINTDEBUG = debug;
		Logger.d(TAG, "setPrintDebug to "+ debug);
	}
}
