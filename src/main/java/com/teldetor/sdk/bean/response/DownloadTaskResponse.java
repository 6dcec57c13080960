/*
 * Holds a paged list of download records, each pairing account and profile ids with a content id,
 * timestamps, a status string, a nested media object, last-watched data and the downloading
 * device's details. Every class here is a plain mutable holder: setters store whatever they are
 * given without checks or copies, and getters hand the same references back.
 */
package com.teldetor.sdk.bean.response;

import com.teldetor.sdk.bean.ToJsonResp;

import java.util.List;

public class DownloadTaskResponse extends ToJsonResp {
	public static final String ACTIVE = "active";

	/**
	 * Both counters are int, so an unset value reads as 0 and cannot be told apart from a real
	 * zero; nothing here ties either counter to the size of results.
	 */
	private int total;
	private int totalDownload;
	private List<ResultsBean> results;

	public List<ResultsBean> getResults() {
		return results;
	}

	public int getTotal() {
		return total;
	}

	public int getTotalDownload() {
		return totalDownload;
	}

	/**
	 * Keeps the caller's list object itself, so later edits to that list show through getResults;
	 * passing null leaves getResults returning null.
	 */
	public void setResults(List<ResultsBean> results) {
		this.results = results;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setTotalDownload(int totalDownload) {
		this.totalDownload = totalDownload;
	}

	/**
	 * Static nested, so records can be created without an enclosing response instance.
	 */
	public static class ResultsBean {
		private String userAccountId;
		private String multiProfileId;
		private String contentId;
		private String contentType;
		/**
		 * Date and time values, here and in createdAt, stay as raw strings; no parsing or format
		 * check happens in this class.
		 */
		private String downloadDateTime;
		private LastWatched lastWatched;
		private DeviceDetailsBean deviceDetails;
		private String createdAt;
		private ContentBean media;
		private String status;
		private String _id;

		public String getContentId() {
			return contentId;
		}

		public String getContentType() {
			return contentType;
		}

		public String getCreatedAt() {
			return createdAt;
		}

		public DeviceDetailsBean getDeviceDetails() {
			return deviceDetails;
		}

		public String getDownloadDateTime() {
			return downloadDateTime;
		}

		public LastWatched getLastWatched() {
			return lastWatched;
		}

		public ContentBean getMedia() {
			return media;
		}

		public String getMultiProfileId() {
			return multiProfileId;
		}

		public String getStatus() {
			return status;
		}

		public String getUserAccountId() {
			return userAccountId;
		}

		/**
		 * With get_id and set_id, the JavaBeans property name comes out as _id, the same as the
		 * field name.
		 */
		public String get_id() {
			return _id;
		}

		public void setContentId(String contentId) {
			this.contentId = contentId;
		}

		public void setContentType(String contentType) {
			this.contentType = contentType;
		}

		public void setCreatedAt(String createdAt) {
			this.createdAt = createdAt;
		}

		public void setDeviceDetails(DeviceDetailsBean deviceDetails) {
			this.deviceDetails = deviceDetails;
		}

		public void setDownloadDateTime(String downloadDateTime) {
			this.downloadDateTime = downloadDateTime;
		}

		public void setLastWatched(LastWatched lastWatched) {
			this.lastWatched = lastWatched;
		}

		public void setMedia(ContentBean media) {
			this.media = media;
		}

		public void setMultiProfileId(String multiProfileId) {
			this.multiProfileId = multiProfileId;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setUserAccountId(String userAccountId) {
			this.userAccountId = userAccountId;
		}

		public void set_id(String _id) {
			this._id = _id;
		}

		/**
		 * Device fields are free-form strings with no normalization, so callers comparing them see
		 * the values exactly as they were set.
		 */
		public static class DeviceDetailsBean {
			private String deviceName;
			private String deviceType;
			private String modelNo;
			private String serialNo;

			public String getDeviceName() {
				return deviceName;
			}

			public String getDeviceType() {
				return deviceType;
			}

			public String getModelNo() {
				return modelNo;
			}

			public String getSerialNo() {
				return serialNo;
			}

			public void setDeviceName(String deviceName) {
				this.deviceName = deviceName;
			}

			public void setDeviceType(String deviceType) {
				this.deviceType = deviceType;
			}

			public void setModelNo(String modelNo) {
				this.modelNo = modelNo;
			}

			public void setSerialNo(String serialNo) {
				this.serialNo = serialNo;
			}
		}
	}
}
