/*
 * Holds one continue-watching record: ids, the watch status, timestamps and the nested ContentBean
 * for the watched item. The resume time and duration are stored as strings and converted to
 * seconds by parseTime each time they are read.
 */
package com.teldetor.sdk.bean.response;

import android.text.TextUtils;

import com.teldetor.sdk.bean.ToJsonResp;
import com.teldetor.sdk.utils.DeviceUtils;

import java.io.Serializable;

public class ContinueWatchItem extends ToJsonResp implements  Serializable{
    private String _id;
    private String multiProfileId;
    private String tvseriesId;
    private String contentId;
    private String resumeTime;
    private String duration;
    private String watchStatus;
    private String contentType;
    private String createdAt;
    private String updatedAt;
    /**
     * The content item this watch record refers to, with its own metadata, images and download
     * rules.
     */
    private ContentBean media;

    // accepts "h:mm:ss" or a millisecond count, returns seconds
    private long parseTime(String resumeTime) {
        // Empty or null input gives 1. "1:02:03" gives (60*1+2)*60+3 = 3723 seconds. An integer
        // string is divided by 1000 with truncation, so "90500" gives 90. Any other format also
        // gives 1, and a non-numeric part in the three-field form throws NumberFormatException.
        if(!TextUtils.isEmpty(resumeTime)){
            String[] time = resumeTime.split(":");
            if(time != null && time.length == 3){
                long hour = Integer.valueOf(time[0]) ;
                long minute = Integer.valueOf(time[1]);
                long second = Integer.valueOf(time[2]);
                long result = 60 * hour;//minutes
                result += minute;
                result *= 60;//second
                result += second;
                return result;
            }else if(DeviceUtils.strIsInteger(resumeTime)){
                return Long.valueOf(resumeTime)/1000;
            }else{
                return 1;
            }
        }else{
            return 1;
        }
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getMultiProfileId() {
        return multiProfileId;
    }

    public void setMultiProfileId(String multiProfileId) {
        this.multiProfileId = multiProfileId;
    }

    public String getTvseriesId() {
        return tvseriesId;
    }

    public void setTvseriesId(String tvseriesId) {
        this.tvseriesId = tvseriesId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Converted on every call; the stored string itself is never changed.
     */
    public long getResumeTime() {
        return parseTime(resumeTime);
    }


    /**
     * Returns the raw duration string, while getDuration returns the same value parsed into
     * seconds.
     */
    public String getDuration1() {
        return duration;
    }

    public long getDuration() {
        return parseTime(duration);
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setResumeTime(String resumeTime) {
        this.resumeTime = resumeTime;
    }

    public String getWatchStatus() {
        return watchStatus;
    }

    public void setWatchStatus(String watchStatus) {
        this.watchStatus = watchStatus;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public ContentBean getMedia() {
        return media;
    }

    public void setMedia(ContentBean media) {
        this.media = media;
    }
}
