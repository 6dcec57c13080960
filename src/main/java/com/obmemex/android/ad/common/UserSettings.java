package com.obmemex.android.ad.common;

/**
 * Process-wide language, oversea flag and region, kept behind synchronized static accessors;
 * AppConfigInfo reads the language and region when it builds ad URLs.
 */
public class UserSettings {
	public static final String LANGUAGE_UNDEFINE = "";
	public static final String LANGUAGE_CHINESE = "TC";
	public static final String LANGUAGE_ENGLISH = "EN";
	
	private static final String DEFAULT_LANGUAGE = "EN";
	private static final boolean DEFAULT_OVERSEA = true;

	private static String g_Language = LANGUAGE_UNDEFINE;
	private static boolean g_oversea = DEFAULT_OVERSEA;
	private static String g_Region =  LANGUAGE_UNDEFINE;
	
	public static synchronized boolean isEng(){
		return LANGUAGE_ENGLISH.equals(g_Language);
	}
	
	public static synchronized void setLanguage(String language){
		g_Language = language;
	}
	
	/**
	 * A null or empty stored language reads back as "EN", so this never returns empty, while isEng
	 * checks the raw field and is false while it is unset.
	 */
	public static synchronized String getLanguage(){
		if(g_Language == null || g_Language.equals(LANGUAGE_UNDEFINE)) {
			return DEFAULT_LANGUAGE;
		}
		return g_Language;
	}
	
	public static synchronized void setOversea(boolean isOversea){
		g_oversea = isOversea;
	}
	
	public static synchronized boolean isOversea(){
		return g_oversea;
	}
	
	public static synchronized void setRegion(String region){
		g_Region = region;
	}
	
	/**
	 * Returned as stored, possibly empty; the URL builders add a country_tv tag only when it is
	 * non-empty.
	 */
	public static synchronized String getRegion(){
		return g_Region;
	}

}
