/*
 * Turns ad clicks and impressions into tracking requests and Android intents. Tracking goes
 * through executeUrl, a GET request whose response is ignored; performClickTag and
 * performImpressionTag feed it from plain URLs or from an AdContent. The two click overloads
 * choose a handler from the AdContent action keyword or, when there is none, from the
 * destination's scheme or file extension. The clickTo* methods each start one activity or dialog
 * from the given Context. Most of them catch a missing target app and log it, so callers only
 * learn through click's boolean whether a route matched.
 */
package com.obmemex.android.ad.util;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obmemex.android.ad.common.AppConstants;
import com.obmemex.android.ad.model.AdContent;
import com.obmemex.android.ad.view.AdWebViewActivity;
import com.obmemex.nowtv.nmaf.core.R;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * Utility class - used for the actions of a Ad
 * 
 * 
 */
public class AdActionUtil
{
	/**
	 * Tag of the Class
	 */
	private static final String		TAG	= "AdActionUtil";

	private static final ExecutorService	exec = Executors.newSingleThreadExecutor();

	/**
	 * Execute the URL
	 * 
	 * @param url
	 *            The URL to be executed
	 */
	public static void executeUrl(
			final String url)
	{
		// Null or empty URLs are skipped silently, so tracking calls can pass optional tags
		// without checking them first.
		if ((url == null) || (url.length() == 0))
		{
			return;
		}

		// The callback is empty, so the response and any asynchronous failure are dropped. Only
		// exceptions thrown while the request is being issued reach the log.
		try
		{
			NMAFNetworking.getSharedInstance().get (null, url, new NMAFNetworking.NetworkCallback () {
			});
		}
		catch (Exception e)
		{
			Logger.e(TAG, e.getMessage());
		}
	}

	/**
	 * Execute the website to download the XML
	 * 
	 * @param clickTagUrl
	 *            The URL of the website
	 */
	public static void performClickTag(
			final String clickTagUrl)
	{
		Logger.d(TAG, "ad perform click tag:" + clickTagUrl);
		executeUrl(clickTagUrl);
	}

	/**
	 * Execute the ad content
	 * 
	 * @param adContent
	 *            The ad content
	 */
	public static void performClickTag(
			final AdContent adContent)
	{
		// The in-app callback below fires only when a click tag is present, so an ad without a
		// click tag reports no click at all.
		if (adContent == null || adContent.getClickTag() == null || adContent.getClickTag().length() == 0)
		{
			return;
		}
		performClickTag(adContent.getClickTag());
        if(adContent.getInAppUrlCallback() != null){
            // The slot code goes to either the splash hook or the banner hook, depending on the
            // ad's splash flag.
            if(adContent.isSplash()){
                adContent.getInAppUrlCallback().adEngineOnSplashAdClick(adContent.getSlotCode());
            }
            else{
                adContent.getInAppUrlCallback().adEngineOnBannerAdClick(adContent.getSlotCode());
            }
        }
	}


	/**
	 * Execute the website to download the XML
	 * 
	 * @param impressionUrl
	 *            The URL of the website
	 */
	public static void performImpressionTag(
			final String impressionUrl)
	{
		Logger.d(TAG, "ad perform impression tag:" + impressionUrl);
		executeUrl(impressionUrl);
	}

	/**
	 * Execute the ad content
	 * 
	 * @param adContent
	 *            The ad content
	 */
	public static void performImpressionTag(
			final AdContent adContent)
	{
		// An ad with no impression tag sends no impression request.
		if (adContent == null || adContent.getImpressionTag() == null || adContent.getImpressionTag().length() == 0)
		{
			return;
		}
		performImpressionTag(adContent.getImpressionTag());
	}
	
	/**
	 * Execute an action defined by a protocol
	 * 
	 * @param context
	 *            The context
	 * @param destination
	 *            The target URL
	 * @return Whether the action is valid
	 */
	public static boolean click(final Context context,
			String destination)
	{
		if (destination == null || destination.length() == 0)
		{
			return false;
		}

		// Matching uses a lowercased copy, but the handlers get the destination in its original
		// case. Prefixes are tried in order, so "tel:" wins over any extension check.
		if (destination.toLowerCase().startsWith("tel:"))
		{
			clickToCall(context, destination);
		}
		else if ((destination.toLowerCase().startsWith("market:")) || (destination.toLowerCase().startsWith("store:")))
		{
			clickToStore(context, destination);
		}
		else if (destination.toLowerCase().startsWith("youtube:") || destination.toLowerCase().startsWith("vnd.youtube:"))
		{
			if (destination.toLowerCase().startsWith("youtube:"))
			{
				clickToYouTube(context, destination);
			}
			else
			{
				clickToYouTube(context, destination);
			}
		}
		else if (destination.toLowerCase().endsWith(".mp4") || destination.toLowerCase().endsWith(".m3u8")
				|| destination.toLowerCase().endsWith(".ts") || destination.toLowerCase().endsWith(".webm")
				|| destination.toLowerCase().endsWith(".3gp") || destination.toLowerCase().endsWith(".3gpp") || destination.toLowerCase().endsWith(".flv"))
		{
			if (destination.toLowerCase().startsWith("external:"))
			{
				clickToVideoPlayer(context, destination.substring(9));				
			}
			else
			{
				clickToVideo(context, destination);
			}
		}
		else if (destination.toLowerCase().startsWith("external:"))
		{
			// A destination that is not a media file but starts with "external:" is opened by
			// whatever app handles the rest of the URL.
			clickToExternal(context, destination.substring(9));
		}
		else
		{
			return false;
		}
		return true;
	}

	/**
	 * Execute an action defined by a protocol
	 * 
	 * @param context
	 *            The context
	 * @param adContent
	 *            AdContent object
	 * @return Whether the action is valid
	 */
	public static boolean click(final Context context,
			final AdContent adContent)
	{
	    if(adContent==null)
	        return false;
        String destination = adContent.getDestination();
        // The ad proceeds only when it has a destination, or when its action is "chat", which
        // needs none. Every other ad returns false without sending tracking.
        if (((adContent.getAction()!=null) && (adContent.getAction().equalsIgnoreCase("chat"))) || ((destination != null) && (destination.length() != 0)))
        {
            // The click tag is sent before dispatch. It is therefore sent even when the action
            // turns out to be unknown and false is returned.
            performClickTag(adContent);

            String action = adContent.getAction();
            // With no action keyword, routing falls back to the destination's prefix and extension
            // rules in click(Context, String).
            if ((action== null) || (action.length() == 0))
            {
                return click(context, destination);
            }
            Logger.d(TAG, "Ad:" + action + "," +destination);        
            // The keyword is lowercased and trimmed, so for example " Tel " matches "tel". The
            // spelled-out forms "video player" and "audio player" keep their inner space.
            action = action.toLowerCase().trim();
            if (action.equalsIgnoreCase("tel"))
            {
                clickToCall(context, destination);
            }
            else if ((action.equalsIgnoreCase("market")) || (action.equalsIgnoreCase("store")))
            {
                clickToStore(context, destination);
            }
            else if (action.equalsIgnoreCase("video") || action.equalsIgnoreCase("vdo"))
            {
                clickToVideo(context, destination);
            }
            else if (action.equalsIgnoreCase("videoplayer") || action.equalsIgnoreCase("video player"))
            {
                clickToVideoPlayer(context, destination);
            }
            else if ((action.equalsIgnoreCase("audio")))
            {
                clickToAudioPlayer(context, destination);
            }
            else if ((action.equalsIgnoreCase("audioplayer") || action.equalsIgnoreCase("audio player")))
            {
                clickToAudioPlayer(context, destination);
            }
            else if ((action.equalsIgnoreCase("youtube")))
            {
                clickToYouTube(context, destination);
            }
            else if (action.equalsIgnoreCase("browser"))
            {
                clickToBrowser(context, destination);
            }
            else if (action.equalsIgnoreCase("ext"))
            {
                clickToExternal(context, destination);
            }
            else if (action.equalsIgnoreCase("page"))
            {
                // The ad's market URL is passed along as a fallback in case no app can open the
                // page.
                clickToAppPage(context, destination, adContent.getMarket());
            }
            else if (action.equalsIgnoreCase("chat"))
            {
                clickToLiveChat(context);
            }
            else
            {
                return false;
            }
            return true;
        }
        return false;
	}

	/**
	 * Asks for confirmation, then calls the number of a "tel:" URL
	 * 
	 * @param context
	 * @param clickTagUrl
	 */
	public static void clickToCall(final Context context, final String clickTagUrl)
	{		
		Logger.d(TAG, "clickToCall:" + clickTagUrl);
		
		// The dialog shows the text after the first four characters, for example "123" from
		// "tel:123". The full URL is what gets dialled.
		String number = clickTagUrl.substring(4);
		new AlertDialog.Builder(context).setTitle(context.getString(R.string.ad_clicktocall_title)).setMessage(number)
				.setPositiveButton(context.getString(R.string.ad_confirm), new DialogInterface.OnClickListener()
				{
					public void onClick(
							final DialogInterface dialog,
							final int which)
					{
						Intent nIntent = new Intent(Intent.ACTION_CALL, Uri.parse(clickTagUrl));
						// NEW_TASK is required when the context is not an Activity, for example an
						// application context.
						nIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(nIntent);
					}
				}).setNegativeButton(context.getString(R.string.ad_cancel), null).show();
	}

	/**
	 * Plays a video URL (e.g. .MP4 and .M3U8)
	 * 
	 * @param context
	 * @param clickTagUrl
	 */
	public static void clickToVideo(final Context context, final String clickTagUrl)
	{
		AdMediaTool.playVideo(context, clickTagUrl);
	}
	
	/**
	 * Opens the URL in an external video player
	 * 
	 * @param context
	 * @param clickTagUrl
	 */
	public static void clickToVideoPlayer(final Context context, final String clickTagUrl)
	{
		try
		{
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(clickTagUrl), "video/*");
			context.startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Opens the URL in an external audio player
	 * 
	 * @param context
	 * @param clickTagUrl
	 */
	public static void clickToAudioPlayer(final Context context, final String clickTagUrl)
	{
		try
		{
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(clickTagUrl), "audio/*");
			context.startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void clickToStore(final Context context, final String clickTagUrl)
	{
		// A missing store app is logged here rather than passed on to the caller.
		try
		{
			Intent nIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickTagUrl));
			context.startActivity(nIntent);
		}
		catch (ActivityNotFoundException anfe)
		{
			Logger.w(TAG, "Activity not found");
		}
	}

	public static void clickToStoreByPackage(final Context context, final String package_external)
	{
		new AlertDialog.Builder(context).setTitle(context.getString(R.string.ad_clicktomarket_title)).setMessage(null)
				.setPositiveButton(context.getString(R.string.ad_confirm), new DialogInterface.OnClickListener()
				{
					public void onClick(
							final DialogInterface dialog,
							final int which)
					{
						Intent nIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_external));
						context.startActivity(nIntent);
					}
				}).setNegativeButton(context.getString(R.string.ad_cancel), null).show();
	}

	public static void clickToYouTube(final Context context, final String clickTagUrl)
	{
		try
		{
			if (clickTagUrl.startsWith("youtube:"))
			{
				String destination = clickTagUrl.substring(8);
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + destination)));
			}
			else
			{
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickTagUrl)));
			}
		}
		catch (ActivityNotFoundException anfe)
		{
			Logger.w(TAG, "Activity not found");
		}
	}

	/**
	 * Opens the URL inside this app's AdWebViewActivity, passed as the "url" extra, instead of
	 * handing it to another app.
	 */
	public static void clickToURL(final Context context, final String clickTagUrl)
	{
		Intent intent = new Intent(context, AdWebViewActivity.class);
		Bundle b = new Bundle();
		b.putString("url", clickTagUrl);
		intent.putExtras(b);
		context.startActivity(intent);
	}

	public static void clickToBrowser(final Context context, final String clickTagUrl)
	{
		/*
		 * Browser links open in the external browser
		 */
		clickToExternal(context, clickTagUrl);
	}

	public static void clickToExternal(final Context context, final String clickTagUrl)
	{
		try
		{
			Intent i = new Intent();
			i.setAction(Intent.ACTION_VIEW);
			i.setData(Uri.parse(clickTagUrl));
			context.startActivity(i);
		}
		catch (android.content.ActivityNotFoundException anfe)
		{
			Logger.w(TAG, "Activity not found");
		}
	}

	/**
	 * Tries to open the page URL in any app that handles it. If none exists, it falls back to the
	 * market URL, and clickToStore logs its own failure.
	 */
	public static void clickToAppPage(final Context context, final String clickTagUrl, final String gamemkt)
	{
		try
		{
			Intent i = new Intent();
			i.setAction(Intent.ACTION_VIEW);
			i.setData(Uri.parse(clickTagUrl));
			context.startActivity(i);
		}
		catch (android.content.ActivityNotFoundException anfe)
		{
			if ((gamemkt != null) && (gamemkt.length() > 0))
			{
				try
				{
					Logger.d(TAG, "No application to open intent, now go to market");
					clickToStore(context, gamemkt);
				}
				catch (android.content.ActivityNotFoundException anfe1)
				{
					Logger.w(TAG, "Activity not found");
				}
			}
			else
			{
				Logger.d(TAG, "No application to open intent");
			}
		}
	}
	
	/**
	 * Starts the activity registered for the live-chat action. Any launch failure, not only a
	 * missing activity, is logged and swallowed.
	 */
	public static void clickToLiveChat(final Context context)
	{
		try
		{
			Intent intent = new Intent ();
			intent.setAction (AppConstants.LIVECHAT_ACTION);
			context.startActivity (intent);
		}
		catch	(Exception e) 
		{
			Logger.w (TAG, "clickToLiveChat: " + e);
		}
	}
}
