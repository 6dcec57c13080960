/*
 * Holds four optional text criteria (category, type, genre and sub_type), each null until set; no
 * method combines or validates them, so which ones apply is left to the caller.
 */
package com.teldetor.sdk.bean.response;

import java.io.Serializable;

public class FilterBean implements Serializable {
	private String category;
	private String type;
	private String genre;
	private String sub_type;

	public String getCategory() {
		return category;
	}

	public String getGenre() {
		return genre;
	}

	public String getSub_type() {
		return sub_type;
	}

	public String getType() {
		return type;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public void setSub_type(String sub_type) {
		this.sub_type = sub_type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
