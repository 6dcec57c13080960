/*
 * Fetches an ad with getSync and parses the bytes in two stages. First they are read as an AdData
 * list. If the first entry carries a non-empty result body, that body is HTML-decoded and parsed
 * as the AdContent XML; otherwise the raw bytes are parsed as AdContent directly. The first
 * entry's slot code is copied onto the result for logging. Null is returned when no bytes arrive
 * or any step throws.
 */
package com.obmemex.android.ad.util;

import android.text.Html;

import com.obmemex.android.ad.model.AdContent;
import com.obmemex.android.ad.model.AdData;
import com.obmemex.android.ad.parser.AdContentXmlPullParser;
import com.obmemex.android.ad.parser.AdDataXmlPullParser;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

/**
 * 
 * Manager of advertisement content
 * 
 * 
 */
public class AdContentManager
{
	/**
	 * Tag of the class
	 */
	private static final String	TAG	= "AdContentManager";

	/**
	 * Get the ad content according to the input parameter
	 * 
	 * @param requestUrl
	 *            The request url
	 * @return The ad content
	 */
	public static AdContent getAdContent(
			String requestUrl)
	{
		try
		{
			byte[] adContentByteArray = NMAFNetworking.getSharedInstance().getSync(requestUrl);

			ByteArrayInputStream adDataStream = null;
			if (adContentByteArray != null)
			{
				adDataStream = new ByteArrayInputStream(adContentByteArray);
			}
			else
			{
				Logger.w(TAG, "No ad content");
			}

			if (adDataStream != null)
			{
				ArrayList<AdData> adDataArray = AdDataXmlPullParser.parseXML(adDataStream);
				ByteArrayInputStream inputStream = null;
				if ((adDataArray != null) && (adDataArray.size() > 0) && adDataArray.get(0).getResultBody() != null
						&& adDataArray.get(0).getResultBody().length() > 0)
				{
					try
					{
						String response = null;
				        // Html.fromHtml turns escaped markup back into text, for example
				        // "&lt;ad&gt;" becomes "<ad>", so the embedded XML can be parsed.
				        response = Html.fromHtml(adDataArray.get(0).getResultBody()).toString();

						inputStream = new ByteArrayInputStream(response.getBytes("UTF-8"));
					}
					catch (Exception e)
					{
						// If decoding or encoding fails, the whole raw response is parsed as
						// AdContent instead.
						inputStream = new ByteArrayInputStream(adContentByteArray);
					}
				}
				else
				{
					inputStream = new ByteArrayInputStream(adContentByteArray);
				}
				AdContent ad = AdContentXmlPullParser.parseXML(inputStream);
				/**
				 * Pass the slot code to the content for logging
				 */
				if (ad != null && adDataArray != null && adDataArray.size() > 0)
				{
					// The slot code is taken from the first AdData entry even when the AdContent
					// came from the raw bytes.
					ad.setSlotCode(adDataArray.get(0).getSlotCode());
				}
				return ad;
			}
		}
		catch (Exception e)
		{
			Logger.e(TAG, "Error in parsing ad content: " + e.getMessage());
		}

		return null;
	}
}
