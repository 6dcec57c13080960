package com.obmemex.android.ad.model;

import com.obmemex.nowtv.nmaf.adEngine.NMAFAdEngine;

/**
 * One parsed ad creative: image, action, destination, market and the two tracking tags, plus a
 * slot code, a splash flag and an in-app URL callback. AdContentXmlPullParser fills the six
 * creative fields through setters. The slot code, splash flag and callback are never set by that
 * parser and stay unset until a caller sets them.
 */
public class AdContent {
	private String image;
	private String action;
	private String destination;
	private String impressionTag;
	private String clickTag;
	private String market;
	private String slotCode;
	
	private NMAFAdEngine.NMAFAdEngineInAppUrlCallback inAppUrlCallback;
	private boolean splash;
	
	
	public AdContent() {
	
	}
	
	/**
	 * Argument order is market before impressionTag and clickTag, which differs from the order of
	 * the fields, so a caller must pass the strings in this order.
	 */
	public AdContent(String image, String action, String destination,
			String market, String impressionTag, String clickTag) {
		this.image = image;
		this.action = action;
		this.destination = destination;
		this.impressionTag = impressionTag;
		this.clickTag = clickTag;
		this.market = market;
	}
	
	/**
	 * Each call appends a fresh millisecond timestamp, so the stored value is never returned as is
	 * and two calls can differ; for example "a.png" becomes "a.png?t=12345".
	 */
	public String getImage() {
		//timestamp query keeps the image from being served from cache
		return image == null ? null : image + "?t=" + System.currentTimeMillis();
	}
	
	public void setImage(String image) {
		this.image = image;
	}
	
	public String getAction() {
		return action;
	}
	
	public void setAction(String action) {
		this.action = action;
	}
	
	public String getDestination() {
		return destination;
	}
	
	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getImpressionTag() {
		return impressionTag;
	}
	
	public void setImpressionTag(String impressionTag) {
		this.impressionTag = impressionTag;
	}
	
	public String getClickTag() {
		return clickTag;
	}
	
	public void setClickTag(String clickTag) {
		this.clickTag = clickTag;
	}
	
	public String getMarket() {
		return market;
	}
	
	public void setMarket(String market) {
		this.market = market;
	}

	public NMAFAdEngine.NMAFAdEngineInAppUrlCallback getInAppUrlCallback() {
		return inAppUrlCallback;
	}
	public void setInAppUrlCallback(NMAFAdEngine.NMAFAdEngineInAppUrlCallback inAppUrlCallback) {
		this.inAppUrlCallback = inAppUrlCallback;
	}
	
	/**
	 * Not set by the parser; it stays false unless a caller marks the content as a splash ad.
	 */
	public void setSplash(boolean splash) {
		this.splash=splash;		
	}
	public boolean isSplash() {
		return splash;		
	}
	
	public void setSlotCode(String slotCode) {
		this.slotCode = slotCode;
	}
	public String getSlotCode() {
		return slotCode;
	}
	
	
}
