package com.obmemex.android.ad.model;

/**
 * Holds one AD element from an ad server response as plain strings: slot code, sequence, result
 * id, format, body and remark. AdDataXmlPullParser creates one for each AD element and fills it
 * through setters. A field stays null until it is set, and nothing here parses or checks the
 * values.
 */
public class AdData {
	
	private String slotCode;
	private String seq;
	private String resultId;
	private String resultFormat;
	private String resultBody;
	private String remark;
	
	public AdData() {
		
	}
	
	/**
	 * Arguments are stored in the order given; all six are Strings, so two swapped arguments still
	 * compile but land in the wrong fields.
	 */
	public AdData(String slotCode, String seq, String resultId, String resultFormat, String resultBody, String remark) {
		this.slotCode = slotCode;
		this.seq = seq;
		this.resultId = resultId;
		this.resultFormat = resultFormat;
		this.resultBody = resultBody;
		this.remark = remark;
	}
	
	public String getSlotCode() {
		return slotCode;
	}

	public void setSlotCode(String slotCode) {
		this.slotCode = slotCode;
	}
	
	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}
	
	public String getResultId() {
		return resultId;
	}

	public void setResultId(String resultId) {
		this.resultId = resultId;
	}
	
	public String getResultFormat() {
		return resultFormat;
	}
	
	public void setResultFormat(String resultFormat) {
		this.resultFormat = resultFormat;
	}

	public String getResultBody() {
		return resultBody;
	}

	public void setResultBody(String resultBody) {
		this.resultBody = resultBody;
	}
	
	public String getRemark() {
		return remark;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}

}
