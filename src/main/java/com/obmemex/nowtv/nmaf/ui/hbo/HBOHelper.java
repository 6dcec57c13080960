/*
 * Wraps an HBO SDK for the app through a lazily created singleton that holds an API delegate,
 * which is built only when the device type name is not "tv". The delegate is used to log in and to
 * label audio and subtitle tracks. Login is a two-step chain, authenticate and then fetch the
 * profile, whose results go into private SharedPreferences named after this class. isHboLogin
 * reads that same store and clearToken wipes it. Static helpers set up the SDK with the pro or uat
 * environment and map HBO error codes to app codes.
 */
package com.obmemex.nowtv.nmaf.ui.hbo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.teldetor.sdk.HboSdk;
import com.teldetor.sdk.api.HboApiDelegate;
import com.teldetor.sdk.bean.TrackBean;
import com.teldetor.sdk.bean.response.LanguageMapBean;
import com.teldetor.sdk.bean.response.LoginResp;
import com.teldetor.sdk.bean.response.ProfileResp;
import com.teldetor.sdk.listener.OnRespListener;
import com.obmemex.nowtv.nmaf.APICallback;
import com.obmemex.nowtv.nmaf.Constants;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;

import java.util.List;
import java.util.Map;

public class HBOHelper
{
	private static   HBOHelper      instance;
	private static   HboApiDelegate mHboApiDelegate;
	private          Activity       activity;
	/**
	 * Static, so every call through the single instance shares one checkout record.
	 */
	private static   NMAFBasicCheckout.NMAFCheckoutData  checkoutData;
	
	private HBOHelper() {}
	
	public static HBOHelper getInstance()
	{
		if (instance == null)
		{
			instance = new HBOHelper();
			// On a device whose type name is "tv" the delegate stays null, and the methods that
			// call it need it to be set.
			if(!"tv".equals(NMAFUUID.getDeviceTypeName()))
			{
				mHboApiDelegate = new HboApiDelegate.Builder().build();
			}
		}
		return instance;
	}
	
	public void attachToActivity(Activity activity)
	{
		this.activity = activity;
	}
	
	public static void initHBOSetting(Application application)
	{
		// Devices of type "tv" skip SDK setup and leave the initialised flag untouched.
		if("tv".equals(NMAFUUID.getDeviceType()))
			return;

		String env = NMAFFramework.isProductionBuild() ? "pro" : "uat";

		HboSdk.initialize(application, env);
		Constants.isHBOinitized = true;
	}
	
	public Activity getActivity() throws Exception
	{
		// attachToActivity must run first; until then this throws.
		if (activity == null) { throw new Exception("Did not attach to any Activity"); }
		
		return activity;
	}
	
	public void setCheckoutData(NMAFBasicCheckout.NMAFCheckoutData checkoutData)
	{
		HBOHelper.checkoutData = checkoutData;
	}

	public NMAFBasicCheckout.NMAFCheckoutData getCheckoutData()
	{
		return checkoutData;
	}

	public boolean isHboLogin()
	{
		// Login counts only once the profile JSON has been stored, so a stored session token alone
		// is not enough.
		final String hboProfile = NMAFFramework.getSharedInstance().getBaseContext().getSharedPreferences(HBOHelper.class.getSimpleName(), Context.MODE_PRIVATE)
								.getString("HBO_PROFILE", null);
		return !TextUtils.isEmpty(hboProfile);
	}

	public void hboLogin(String operatorJWT, APICallback<Throwable> callback)
	{
		// Every failure path reports completion with the second argument true and the error, and
		// success reports false with a null error.
		mHboApiDelegate.authenticateCustomerForOperator("OPERATOR_ID", operatorJWT, "0",
        new OnRespListener<LoginResp>() {
							 @Override
							 public void onSuccess(LoginResp loginResp) {
								 if (loginResp == null) {
									 if (callback != null) {
										 callback.completion(false, true, new NMAFBaseModule.NMAFException(20005, "HBO Login failed"));
									 }
									 return;
								 }

								 // The session token and partner id from the first step feed the
								 // profile request, and all three values are stored only after the
								 // profile request succeeds.
								 mHboApiDelegate.getProfile(loginResp.getSessionToken(), "0", loginResp.getChannelPartnerID(), new OnRespListener<ProfileResp>() {
									 @Override
									 public void onSuccess(ProfileResp profileResp)
									 {
										 if (profileResp == null ) {
											 if (callback != null)
											 {
												 callback.completion(false, true, new NMAFBaseModule.NMAFException(20005, "HBO Empty profile"));
											 }
											 return;
										 }

										 final SharedPreferences hboSharePreferences = NMAFFramework.getSharedInstance().getBaseContext().getSharedPreferences(HBOHelper.class.getSimpleName(), Context.MODE_PRIVATE);
										 Gson gson = new Gson();
										 String json = gson.toJson(profileResp, ProfileResp.class);
										 hboSharePreferences
												  .edit()
												  .putString("HBO_SESSION_TOKEN", loginResp.getSessionToken())
												  .putString("HBO_CHANNEL_PARTNER_ID", loginResp.getChannelPartnerID())
												  .putString("HBO_PROFILE", json)
												  .apply();

										 if (callback != null)
										 {
											 callback.completion(false, false, null);
										 }
									 }

									 @Override
									 public void onError(Throwable throwable)
									 {
										 if (callback != null)
										 {
											 callback.completion(false, true, throwable);
										 }
									 }
								 });
							 }

							 @Override
							 public void onError(Throwable throwable)
							 {
								 if (callback != null)
								 {
									 callback.completion(false, true, throwable);
								 }
							 }
						 }
		);
	}

	public void clearToken()
	{
		if(NMAFFramework.getSharedInstance().getBaseContext()!=null)
		{
			final SharedPreferences hboSharePreferences = NMAFFramework.getSharedInstance().getBaseContext().getSharedPreferences(HBOHelper.class.getSimpleName(), Context.MODE_PRIVATE);
			// Clears every key in this class's preferences, so isHboLogin turns false; with no
			// base context nothing is cleared.
			hboSharePreferences.edit().clear().apply();
		}

	}

	public void getAudioAndSubtitleLangMapText(List<TrackBean> audioTrackBeans, List<TrackBean> subtitleTrackBean, HBOPlayerCallback hboPlayerCallback)
	{
		mHboApiDelegate.getAudioAndSubtitleLangMapText(new OnRespListener<Map<Integer, List<LanguageMapBean>>>()
       {
			 @Override
			 public void onSuccess(Map<Integer, List<LanguageMapBean>> languageMapBeans)
			 {
				 // 1 holds the audio languages, 2 the subtitle languages
				 List<LanguageMapBean> audioLan = languageMapBeans.get(1);
				 List<LanguageMapBean> subtitleLan = languageMapBeans.get(2);
				 hboPlayerCallback.updateAudioAndSubtitle(getLanguageText(audioTrackBeans,audioLan),getLanguageText(subtitleTrackBean,subtitleLan));
			 }

			 // On error the player callback is never called.
			 @Override
			 public void onError(Throwable throwable)
			 {
			 }
		 }
		);
	}

	/**
	 * Updates the given beans in place and returns the same list; each track takes the language of
	 * the first map entry whose code matches ignoring case, e.g. a track coded ENG takes the text
	 * of entry eng, while null entries and tracks with a null code are skipped.
	 */
	private List<TrackBean> getLanguageText(List<TrackBean> trackBeans, List<LanguageMapBean> languageMapBeans)
	{
		for (TrackBean trackBean:trackBeans)
		{
			if(trackBean == null)
				continue;
			for (LanguageMapBean languageMapBean:languageMapBeans)
			{
				if(languageMapBean==null)
					continue;
				if (trackBean.getCode() != null && trackBean.getCode().equalsIgnoreCase(languageMapBean.getCode()))
				{
					trackBean.setLanguage(languageMapBean.getLang());
					break;
				}
			}
		}
		return trackBeans;
	}


	public static int getHighBitrate()
	{
		if("tv".equals(NMAFUUID.getDeviceType()))
		{
		}

		// Returns the same constant on every device type.
		return 120000008;
	}

	/**
	 * Maps an HBO error code to the NMAF error code.
	 */
	public static int errorCodeHandle(int errorCode)
	{
		// 407 and 411 share one code, as do 405 and 408; any unlisted code, e.g. 500, falls to
		// 10007.
		switch (errorCode)
		{
			case 403:
				return 30003;

			case 402:
				return 30002;

			case 407:
			case 411:
				return 10009;

			case 406:
				return 80025;

			case 410:
				return 30004;

			case 408:
			case 405:
				return 30000;

			default:
				return 10007;
		}
	}
}
