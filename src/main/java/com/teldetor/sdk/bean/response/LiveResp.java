/*
 * Holds a listing of live entries: a total count plus result records. Each record carries a title,
 * synopsis, channel name and ids, genres, image and thumbnail names and addresses, and both a url
 * and a backup_url. Records extend NormalResponse, so whatever that base class holds travels with
 * each one. The outer response and the records are both Serializable, and the channelId and genres
 * lists use ArrayList, a serializable concrete type.
 */
package com.teldetor.sdk.bean.response;

import com.teldetor.sdk.bean.NormalResponse;
import com.teldetor.sdk.bean.ToJsonResp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveResp extends ToJsonResp implements Serializable {

    /**
     * Nothing here checks total against results.size(), and an unset total reads as 0.
     */
    private int total;
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Stores the list reference passed in without copying it; null is accepted and returned as it
     * is.
     */
    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested, so a record can be created and passed around without an outer LiveResp
     * instance.
     */
    public static class ResultsBean extends NormalResponse implements Serializable{
        private String territory;
        private String thumbnailName;
        private String tenantName;
        private String title;
        private String channelName;
        private String imageName;
        private String synopsis;
        private String createdAt;
        private String image;
        /**
         * url and backup_url are separate fields, and no method here chooses between them.
         */
        private String backup_url;
        /**
         * The get_id and set_id pair keeps the bean property name as _id, matching the field.
         */
        private String _id;
        private String type;
        private String url;
        private String thumbnail;
        /**
         * Typed as ArrayList rather than List, so setChannelId and setGenres accept only that
         * class or its subclasses; a list from List.of or Arrays.asList must be copied into an
         * ArrayList first.
         */
        private ArrayList<String> channelId;
        private ArrayList<String> genres;
        public String getBackup_url() {
            return backup_url;
        }

        /**
         * Returns the stored list itself, so edits made through it change this record.
         */
        public ArrayList<String> getChannelId() {
            return channelId;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public ArrayList<String> getGenres() {
            return genres;
        }

        public String getImage() {
            return image;
        }

        public String getImageName() {
            return imageName;
        }

        public String getSynopsis() {
            return synopsis;
        }

        public String getTenantName() {
            return tenantName;
        }

        public String getTerritory() {
            return territory;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getThumbnailName() {
            return thumbnailName;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String get_id() {
            return _id;
        }

        public void setBackup_url(String backup_url) {
            this.backup_url = backup_url;
        }

        public void setChannelId(ArrayList<String> channelId) {
            this.channelId = channelId;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setGenres(ArrayList<String> genres) {
            this.genres = genres;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setImageName(String imageName) {
            this.imageName = imageName;
        }

        public void setSynopsis(String synopsis) {
            this.synopsis = synopsis;
        }

        public void setTenantName(String tenantName) {
            this.tenantName = tenantName;
        }

        public void setTerritory(String territory) {
            this.territory = territory;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setThumbnailName(String thumbnailName) {
            this.thumbnailName = thumbnailName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }
}
