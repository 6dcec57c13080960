package com.obmemex.android.ad.common;

import com.obmemex.android.ad.util.Logger;

/**
 * Handle the Ad Server configuration, generate the request URL.
 * Default language is EN. Return format is XML.
 */
public class AppConfigInfo {
	private static final String TAG = "AppConfigInfo";
	
	/**
	 * Get the full splash ad url (language from user settings, response format=xml)
	 * 
	 *  @return the splash ad request url
	 */
	public static String getAdSplashURL(){
		// The configured app id, when set, prefixes the slot id with a hyphen, so an app id "PL"
		// and slot "SLT-0000001" give slot name "PL-SLT-0000001".
		String AD_SLT_NAME = AppConstants.AD_SLOT_ID_SPLASH_AD;
		if(AppConstants.AD_APP_ID != null && AppConstants.AD_APP_ID.length()>0){
			AD_SLT_NAME = AppConstants.AD_APP_ID + "-" + AD_SLT_NAME;
		}
		String language = UserSettings.getLanguage();
		String response_format =  AppConstants.RESPONSE_FORMAT_XML;
		// An empty region adds no tag at all, so the request carries no tag parameter.
		String tag = (UserSettings.getRegion() != null && !"".equals(UserSettings.getRegion())) ? "country_tv:" + UserSettings.getRegion() : "";
	
		return getAdSplashURL(AD_SLT_NAME,language,response_format,tag);
	}
	
	/**
	 *  Get the full splash ad url with specific language, response format and tag.
	 * 
	 *	@param slotName - The slot name to request. 
	 *	@param language - The language to get the ad, available value: UserSettings.LANGUAGE_CHINESE, UserSettings.LANGUAGE_ENGLISH.
	 *	@param resFmt 	- {@link AppConstants#RESPONSE_FORMAT_XML}, {@link AppConstants#RESPONSE_FORMAT_JSON}
	 *	@param tag      - The tag to customize the ads {e.g. country_host:vhhk01,platform:android,gender:male}
	 *  @return the splash ad request url
	 */
	public static String getAdSplashURL(String slotName, String language,String resFmt,String tag){
		// Each parameter is added only when its value is non-null and non-empty, and "&" is
		// inserted only when something precedes it, so skipped values never leave a stray
		// separator.
		String urlparams = "";
		if(slotName != null && ! "".equals(slotName)){
			// Values go into the query exactly as given, without URL encoding, so a tag holding
			// commas or colons is sent as is.
			urlparams += String.format("%s=%s", AppConstants.URL_PARAM_SLOT_NAME,slotName);
		}
		//Language
		if(language != null && !"".equals(language)){
			if(urlparams != null && urlparams.length()>0){
				urlparams += "&";
			}
			urlparams += String.format("%s=%s", AppConstants.URL_PARAM_LANGUAGE,language);
		}
		
		//Return type
		if(resFmt != null && !"".equals(resFmt)){
			if(urlparams != null && urlparams.length()>0){
				urlparams += "&";
			}
			urlparams += String.format("%s=%s", AppConstants.URL_PARAM_RETURN_TYPE,resFmt);
		}
		
		//Tags
		if(tag != null && !"".equals(tag)){
			if(urlparams != null && urlparams.length()>0){
				urlparams += "&";
			}
			urlparams += String.format("%s=%s", AppConstants.URL_PARAM_TAG,tag);
		}
		
		// The "?" is added only when at least one parameter was written, so with all four values
		// empty the result is the bare base URL.
		if(urlparams != null && urlparams.length()>0){
			urlparams = "?" + urlparams;
		}
		// URL_SPLASH_AD is null until AppConstants.initUrls() runs, and string concatenation would
		// then give a URL starting with "null".
		String adUrl = AppConstants.URL_SPLASH_AD + urlparams;
		
		Logger.d(TAG, "Ad URL: " + adUrl);
		
		return adUrl;
	}
	
	/**
	 * Get the full banner ad url (language from user settings, response format=xml)
	 * 
	 *  @return the banner ad request url
	 */
	public static String getAdBannerURL(){
		String AD_SLT_NAME = AppConstants.AD_SLOT_ID_BANNER_AD;
		if(AppConstants.AD_APP_ID != null && AppConstants.AD_APP_ID.length()>0){
			AD_SLT_NAME = AppConstants.AD_APP_ID + "-" + AD_SLT_NAME;
		}
		String language = UserSettings.getLanguage();
		String response_format =  AppConstants.RESPONSE_FORMAT_XML;
		String tag = (UserSettings.getRegion() != null && !"".equals(UserSettings.getRegion())) ? "country_tv:" + UserSettings.getRegion() : "";
	
		return getAdBannerURL(AD_SLT_NAME,language,response_format,tag);
	}
	
	/**
	 * Get the full banner ad url (language from user settings, response format=xml)
	 * with the given target tag appended to the region tag.
	 * 
	 *  @return the banner ad request url
	 */
	public static String getAdBannerURL(String targetTag){
		String AD_SLT_NAME = AppConstants.AD_SLOT_ID_BANNER_AD;
		if(AppConstants.AD_APP_ID != null && AppConstants.AD_APP_ID.length()>0){
			AD_SLT_NAME = AppConstants.AD_APP_ID + "-" + AD_SLT_NAME;
		}
		String language = UserSettings.getLanguage();
		String response_format =  AppConstants.RESPONSE_FORMAT_XML;
		// The trailing comma joins the region tag to the target tag, giving
		// "country_tv:HK,platform:android" for region "HK" and target "platform:android".
		String tag = (UserSettings.getRegion() != null && !"".equals(UserSettings.getRegion())) ? "country_tv:" + UserSettings.getRegion() + "," : "";
		// A null target tag is appended as the text "null", and with no region the tag is the
		// target tag alone.
		tag += targetTag;
	
		return getAdBannerURL(AD_SLT_NAME,language,response_format,tag);
	}
	
	/**
	 *  Get the full banner ad url with specific language, response format and tag.
	 * 
	 *	@param slotName - The slot name to request. 
	 *	@param language - The language to get the ad, available value: UserSettings.LANGUAGE_CHINESE, UserSettings.LANGUAGE_ENGLISH.
	 *	@param resFmt 	- {@link AppConstants#RESPONSE_FORMAT_XML}, {@link AppConstants#RESPONSE_FORMAT_JSON}
	 *	@param tag      - The tag to customize the ads {e.g. country_host:vhhk01,platform:android,gender:male}
	 *  @return the banner ad request url
	 */
	public static String getAdBannerURL(String slotName, String language,String resFmt,String tag){
		String urlparams = "";
		if(slotName != null && ! "".equals(slotName)){
			urlparams += String.format("%s=%s", AppConstants.URL_PARAM_SLOT_NAME,slotName);
		}
		//Language
		if(language != null && !"".equals(language)){
			if(urlparams != null && urlparams.length()>0){
				urlparams += "&";
			}
			urlparams += String.format("%s=%s", AppConstants.URL_PARAM_LANGUAGE,language);
		}
		
		//Return type
		if(resFmt != null && !"".equals(resFmt)){
			if(urlparams != null && urlparams.length()>0){
				urlparams += "&";
			}
			urlparams += String.format("%s=%s", AppConstants.URL_PARAM_RETURN_TYPE,resFmt);
		}
		
		//Tags
		if(tag != null && !"".equals(tag)){
			if(urlparams != null && urlparams.length()>0){
				urlparams += "&";
			}
			urlparams += String.format("%s=%s", AppConstants.URL_PARAM_TAG,tag);
		}
		
		if(urlparams != null && urlparams.length()>0){
			urlparams = "?" + urlparams;
		}
		// URL_BANNER_AD must have been set by AppConstants.initUrls() before this call, otherwise
		// the URL starts with "null".
		String adUrl = AppConstants.URL_BANNER_AD + urlparams;
		
		Logger.d(TAG, "Ad URL: " + adUrl);
		
		return adUrl;
	}
	
	
}
