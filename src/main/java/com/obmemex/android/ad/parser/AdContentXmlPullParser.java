/*
 * Reads an ad XML stream with Android's pull parser into a single AdContent. An ADINS start tag,
 * or the first known field tag seen before any ADINS, creates the object, and the trimmed text of
 * each field tag is set on it. A null stream, or a document with none of these tags, gives null.
 */
package com.obmemex.android.ad.parser;

import android.util.Xml;

import com.obmemex.android.ad.model.AdContent;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Return Type: xml
 * 
 * Parse XML to AdContent Object.
 */
public class AdContentXmlPullParser {
	
	//XML tag name for ADINS
	private static final String TAG_adins_image = "image";
	private static final String TAG_adins_action = "action";
	private static final String TAG_adins_destination = "destination";
	private static final String TAG_adins_market = "market";
	private static final String TAG_adins_impressiontag = "impressionTAG";
	private static final String TAG_adins_clicktag = "clickTAG";
	
	//XML NODE: ADINS
	private static final String TAG_ADINS = "ADINS";
	
	/**
	 * Names are matched ignoring case, like the checks in parseXML, so "IMAGE" and "image" both
	 * count.
	 */
	private static boolean isFieldTag(String name) {
		return name.equalsIgnoreCase(TAG_adins_image) || name.equalsIgnoreCase(TAG_adins_action)
				|| name.equalsIgnoreCase(TAG_adins_destination) || name.equalsIgnoreCase(TAG_adins_market)
				|| name.equalsIgnoreCase(TAG_adins_impressiontag) || name.equalsIgnoreCase(TAG_adins_clicktag);
	}
	
	public static AdContent parseXML(InputStream inStream) throws Exception {
		if (inStream == null) {
			return null;
		}
		AdContent adContent = null;
		
		XmlPullParser xmlPullParser = Xml.newPullParser();
		xmlPullParser.setInput(inStream, "UTF-8");
		
		int eventType = xmlPullParser.getEventType() ;
		// Each ADINS start tag replaces the current object, so with several ADINS elements only
		// the fields after the last one remain in the result.
		while(eventType !=XmlPullParser.END_DOCUMENT) {
		    // getName is null for text and document events, but it is only used in the START_TAG
		    // case, where a name is present.
		    String node_name = xmlPullParser.getName();
		    switch (eventType) {
		        case XmlPullParser.START_DOCUMENT:
		          //Start document
		        	break;
		        case XmlPullParser.START_TAG:
		        	if (node_name.equalsIgnoreCase(TAG_ADINS)) {
		        		adContent = new AdContent();
	        		} else {
	        			// Lets a response without an ADINS wrapper still produce content; an
	        			// unknown tag seen first creates nothing and matches none of the branches
	        			// below.
	        			if(adContent==null && isFieldTag(node_name))
	        				adContent = new AdContent();
	        			
		        		if (node_name.equalsIgnoreCase(TAG_adins_image)) {
		        			// nextText reads the element text and leaves the parser on its end
		        			// tag, so the next() call at the loop end moves past it; an element
		        			// nested in a field makes nextText throw.
		        			adContent.setImage(xmlPullParser.nextText().trim());
		        		} else if (node_name.equalsIgnoreCase(TAG_adins_action)) {
		        			adContent.setAction(xmlPullParser.nextText().trim());
		        		} else if (node_name.equalsIgnoreCase(TAG_adins_destination)) {
		        			adContent.setDestination(xmlPullParser.nextText().trim());
		        		} else if (node_name.equalsIgnoreCase(TAG_adins_impressiontag)) {
		        			adContent.setImpressionTag(xmlPullParser.nextText().trim());
		        		} else if (node_name.equalsIgnoreCase(TAG_adins_clicktag)) {
		        			adContent.setClickTag(xmlPullParser.nextText().trim());
		        		} else if (node_name.equalsIgnoreCase(TAG_adins_market)) {
		        			adContent.setMarket(xmlPullParser.nextText().trim());
		        		}
		        	}
		          break;
		        case XmlPullParser.END_TAG:
		            break;
		    }
		    eventType = xmlPullParser.next();
		}
		
		// Reached only after a full parse; when the parser throws, the exception skips this line
		// and the stream is left open for the caller.
		inStream.close();
		
		return adContent;
	}

}
