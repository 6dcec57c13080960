/*
 * Holds the ad server settings as mutable statics: the host, chosen from GlobalInfo.DEBUG, the
 * endpoint URLs, query keys, format values and slot ids. The setters change the app id and the
 * slot ids, and initUrls picks the endpoint from the app id. So setSlotAppName must run before
 * initUrls, and initUrls must run before any URL is built, or URL_SPLASH_AD and URL_BANNER_AD stay
 * null.
 */
package com.obmemex.android.ad.common;

public class AppConstants {
	/**
	 * Evaluated once when the class loads, so calling GlobalInfo.setDebug after that does not
	 * switch the host.
	 */
	public static String AD_SERVER_HOST=GlobalInfo.DEBUG ? "http://ads-test.example" : "http://ads.example";
	private static final String ORG_AD_API_URL=AD_SERVER_HOST+"/ad/api/ads.ashx";
	private static final String NOWPLAYER_ORG_AD_API_URL=AD_SERVER_HOST+"/ad/api/PL/ads.ashx";
	//URLs by config, set in initUrls()
	protected static String URL_SPLASH_AD;
	protected static String URL_BANNER_AD;
	
	//URL params key
	protected static final String URL_PARAM_SLOT_NAME = "slt";
	protected static final String URL_PARAM_LANGUAGE = "lng";
	protected static final String URL_PARAM_RETURN_TYPE = "opt";
	protected static final String URL_PARAM_TAG = "tag";
	
	//response format
	protected static final String RESPONSE_FORMAT_JSON = "JSON";
	protected static final String RESPONSE_FORMAT_XML = "XML";
	protected static final String RESPONSE_FORMAT_DEFAULT = "";
	
	// constant paras for ad loader
	protected static String AD_SLOT_ID_SPLASH_AD = "SLT-0000001";
	protected static String AD_SLOT_ID_BANNER_AD = "SLT-0000002";
	protected static String AD_APP_ID;
	
	//Callback
	public static String LIVECHAT_ACTION = "com.obmemex.android.ad.livechat";
	
	/**
	 * Only the app id "PL" selects the PL endpoint; any other value, null included, selects the
	 * default one, and in both cases splash and banner share one endpoint.
	 */
	public static void initUrls(){
		if("PL".equals(AppConstants.AD_APP_ID)){
			URL_SPLASH_AD=NOWPLAYER_ORG_AD_API_URL;
			URL_BANNER_AD=NOWPLAYER_ORG_AD_API_URL;	
		}else{
			URL_SPLASH_AD=ORG_AD_API_URL;
			URL_BANNER_AD=ORG_AD_API_URL;		
		}
	}

	/**
	 * When non-empty, the app id is also put in front of slot names as "appId-slot" by the URL
	 * builders.
	 */
	public static void setSlotAppName(String appId) {
		AD_APP_ID = appId;
	}

	public static void setSplashAdSlotId(String adSlotId) {
		AD_SLOT_ID_SPLASH_AD = adSlotId;
	}

	public static void setBannerAdSlotId(String adSlotId) {
		AD_SLOT_ID_BANNER_AD = adSlotId;
	}
}
