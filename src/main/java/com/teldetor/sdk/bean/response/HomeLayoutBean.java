/*
 * Describes a home-screen layout block: ids, batch, territory and timestamps, an availableFrom
 * value, a mainDisplay flag, localized names and a list of ItemsBean rows, each of which lists its
 * own items as strings. Unlike HomeCollectionResp and ItemsBean, this class does not implement
 * Serializable, so Java serialization of anything that holds it fails with
 * NotSerializableException.
 */
package com.teldetor.sdk.bean.response;

import java.util.List;

public class HomeLayoutBean {

	private String _id;
	private String updatedAt;
	private String availableFrom;
	private String batchId;
	private String type;
	private CollectionsBean collections;
	private String createdAt;
	private String _comment;
	private int __v;
	private String territory;
	/**
	 * A primitive boolean, so it is false until set and never null; the isMainDisplay getter
	 * follows the JavaBeans naming for boolean properties.
	 */
	private boolean mainDisplay;
	private String content_id;
	private String batchName;
	private List<LocalizationsBean> localizations;
	/**
	 * The element type is ItemsBean, so each entry is one more layout-like record rather than a
	 * content object.
	 */
	private List<ItemsBean> items;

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

	public List<ItemsBean> getItems() {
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

	/**
	 * With get_comment and set_comment, the bean property is named _comment, the same as the
	 * field.
	 */
	public String get_comment() {
		return _comment;
	}

	public String get_id() {
		return _id;
	}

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

	public void setItems(List<ItemsBean> items) {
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

	public void set_comment(String _comment) {
		this._comment = _comment;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

}
