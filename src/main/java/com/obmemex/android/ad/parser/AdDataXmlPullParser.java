package com.obmemex.android.ad.parser;

import android.util.Xml;

import com.obmemex.android.ad.model.AdData;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Turns an ad server XML stream into a list of AdData, one for each AD element. An AD start tag
 * opens a new AdData, child tags fill its fields with trimmed text, and the matching AD end tag
 * adds it to the list. A null stream gives null; a document without AD elements gives an empty
 * list.
 */
public class AdDataXmlPullParser {

	
	
	//XML NODE: AD
	private static final String TAG_ads_ad = "AD";
	private static final String TAG_ads_ad_slotcode = "slot_code";
	private static final String TAG_ads_ad_seq = "seq";
	private static final String TAG_ads_ad_resultid = "result_id";
	private static final String TAG_ads_ad_resultformat = "result_format";
	private static final String TAG_ads_ad_resultbody = "result_body";
	private static final String TAG_ads_ad_remark = "remark";
	
	public static ArrayList<AdData> parseXML(InputStream inStream) throws Exception {
		if (inStream == null) {
			return null;
		}
		
		ArrayList<AdData> adDataList = null;
		AdData adData = null;
		
		XmlPullParser xmlPullParser = Xml.newPullParser();
		xmlPullParser.setInput(inStream, "UTF-8");
		
		int eventType = xmlPullParser.getEventType() ;
		
		while(eventType !=XmlPullParser.END_DOCUMENT) {
		    String node_name=xmlPullParser.getName();
		    switch (eventType) {
		        case XmlPullParser.START_DOCUMENT:
		        	// getEventType first reports START_DOCUMENT, so the list exists before any
		        	// END_TAG can add to it.
		        	adDataList = new ArrayList<AdData>();
		            break;
		        case XmlPullParser.START_TAG:  
	        		if (node_name.equalsIgnoreCase(TAG_ads_ad)) {
	        			adData = new AdData();
		        	} else if (adData != null) {
			        	if (node_name.equalsIgnoreCase(TAG_ads_ad_slotcode)) {
			        		adData.setSlotCode(xmlPullParser.nextText().trim());
			        	} else if (node_name.equalsIgnoreCase(TAG_ads_ad_seq)) {
			        		adData.setSeq(xmlPullParser.nextText().trim());
			        	} else if (node_name.equalsIgnoreCase(TAG_ads_ad_resultid)) {
			        		adData.setResultId(xmlPullParser.nextText().trim());
			        	} else if (node_name.equalsIgnoreCase(TAG_ads_ad_resultformat)) {
			        		adData.setResultFormat(xmlPullParser.nextText().trim());
			        	} else if (node_name.equalsIgnoreCase(TAG_ads_ad_resultbody)) {
			        		adData.setResultBody(xmlPullParser.nextText().trim());
			        	} else if (node_name.equalsIgnoreCase(TAG_ads_ad_remark)) {
			        		adData.setRemark(xmlPullParser.nextText().trim());
			        	} 
		        	}
	        		break;
		        case XmlPullParser.END_TAG: 
		        	// adData is cleared after it is added, so a stray AD end tag adds nothing and
		        	// later field tags can't change a listed item; for example
		        	// "<AD><seq>1</seq></AD><seq>2</seq>" gives one item with seq "1".
		        	if (node_name.equalsIgnoreCase(TAG_ads_ad) && adData != null) {
	        			adDataList.add(adData);
	        			adData = null;
		        	}
		            break;
		    }
		    eventType = xmlPullParser.next();
		}
		
		// Reached only after a full parse; when the parser throws, the stream is not closed here.
		inStream.close();
		
		return adDataList;
	}
}
