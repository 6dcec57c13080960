/*
 * Starts the ad video screen for a given video URL, passing the URL in the intent extras.
 */
package com.obmemex.android.ad.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obmemex.android.ad.view.AdVideoActivity;

/**
 * Plays an ad's video URL (e.g. .MP4 and .M3U8) in the ad video screen.
 */
public class AdMediaTool
{
	public static void playVideo(final Context context, final String videoUrl)
	{
		// AdVideoActivity reads the URL from the "url" extra.
		Intent intent = new Intent(context, AdVideoActivity.class);
		Bundle b = new Bundle();
		b.putString("url", videoUrl);
		intent.putExtras(b);
		// Starting an activity from a context that is not an Activity, such as the application
		// context, needs FLAG_ACTIVITY_NEW_TASK; otherwise Android throws.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
