/*
 * Mirrors the layout record shape one level down: the same ids, batch, territory, timestamps,
 * mainDisplay flag, localizations and collections fields, but its items are plain strings and it
 * adds an untyped images list. Because it is Serializable, every non-transient field value it
 * holds must also be serializable at write time.
 */
package com.teldetor.sdk.bean.response;

import java.io.Serializable;
import java.util.List;

public class ItemsBean implements Serializable {
	private String _id;
	private String availableFrom;
	private String createdAt;
	private String updatedAt;
	private String territory;
	private String content_id;
	private String type;
	/**
	 * A primitive int, so an absent value reads as 0.
	 */
	private int __v;
	private boolean mainDisplay;
	private String batchName;
	private List<LocalizationsBean> localizations;
	/**
	 * Items are strings here, not ContentBean objects as in HomeCollectionResp, so no content
	 * details are carried at this level.
	 */
	private List<String> items;
	private String batchId;
	private CollectionsBean collections;
	/**
	 * With a wildcard type, getImages lets callers read elements only as Object, and setImages
	 * accepts a list of any element type, so no element check happens on the way in.
	 */
	private List<?> images;

	public String getAvailableFrom() {
		return availableFrom;
	}

	public String getBatchId() {
		return batchId;
	}

	public String getBatchName() {
		return batchName;
	}

	public CollectionsBean getCollections() {
		return collections;
	}

	public String getContent_id() {
		return content_id;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public List<?> getImages() {
		return images;
	}

	public List<String> getItems() {
		return items;
	}

	public List<LocalizationsBean> getLocalizations() {
		return localizations;
	}

	public String getTerritory() {
		return territory;
	}

	public String getType() {
		return type;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public int get__v() {
		return __v;
	}

	public String get_id() {
		return _id;
	}

	/**
	 * False until set, since the field is a primitive boolean.
	 */
	public boolean isMainDisplay() {
		return mainDisplay;
	}

	public void setAvailableFrom(String availableFrom) {
		this.availableFrom = availableFrom;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public void setCollections(CollectionsBean collections) {
		this.collections = collections;
	}

	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public void setImages(List<?> images) {
		this.images = images;
	}

	public void setItems(List<String> items) {
		this.items = items;
	}

	public void setLocalizations(List<LocalizationsBean> localizations) {
		this.localizations = localizations;
	}

	public void setMainDisplay(boolean mainDisplay) {
		this.mainDisplay = mainDisplay;
	}

	public void setTerritory(String territory) {
		this.territory = territory;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public void set__v(int __v) {
		this.__v = __v;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

}
