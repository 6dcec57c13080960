/*
 * Describes one home-screen collection: identifiers, batch and territory tags, timestamps, an
 * image, localized names and a list of content items. Besides the plain accessors, getTitle
 * derives a display title from the first localization.
 */
package com.teldetor.sdk.bean.response;

import java.io.Serializable;
import java.util.List;

public class HomeCollectionResp implements Serializable {

	private String _id;
	private String updatedAt;
	private String batchId;
	private String type;
	private CollectionsBean collections;
	private String createdAt;
	/**
	 * Kept as an int, so an absent value reads as 0.
	 */
	private int __v;
	private String territory;
	private String image;
	private String content_id;
	private String batchName;
	private List<LocalizationsBean> localizations;
	/**
	 * Holds full content objects, unlike ItemsBean, whose items are plain strings.
	 */
	private List<ContentBean> items;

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

	public String getImage() {
		return image;
	}

	public List<ContentBean> getItems() {
		return items;
	}

	public List<LocalizationsBean> getLocalizations() {
		return localizations;
	}

	public String getTerritory() {
		return territory;
	}

	/**
	 * Precondition: localizations must be set, since size() is called without a null check. An
	 * empty list yields "", and otherwise the first entry's name is used with no language
	 * matching. For entries [A, B] the title is A's name.
	 */
	public String getTitle() {
		List<LocalizationsBean> list = getLocalizations();
		if (list.size() == 0) return "";
		return list.get(0).getName();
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

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * Stores the caller's list reference directly, so later changes to that list are visible
	 * through getItems, and for localizations through getTitle as well.
	 */
	public void setItems(List<ContentBean> items) {
		this.items = items;
	}

	public void setLocalizations(List<LocalizationsBean> localizations) {
		this.localizations = localizations;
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
