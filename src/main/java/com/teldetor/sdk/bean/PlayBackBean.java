/*
 * Carries the data needed to play one title: stream and backup URLs, a license link, descriptive
 * metadata, the position within a series, and a resume point with its duration. It extends
 * NormalResponse and is Serializable, so it can be filled from a response and passed between
 * components. The resume position and the duration are set together through
 * setPositionAndDuration, since there is no separate duration setter.
 */
package com.teldetor.sdk.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding
 * or removing fields makes previously serialized instances fail to load.
 */
public class PlayBackBean extends NormalResponse implements Serializable {
    private String advisoryImage;
    private int advisoryTheme;
    private String backupUrl;
    private String contentId;
    private int episodeNumber;
    /**
     * Boolean fields keep the is prefix while their accessors drop it (isFree(), setFree). When
     * this class is read with a default Gson, JSON keys map to field names, so the key is isFree,
     * not free.
     */
    private boolean isFree;
    private String genre;
    private boolean isHboLive;
    /**
     * Starts as true, so an instance whose value is never set reports online. This includes one
     * that Gson builds through the no-argument constructor when the key is absent.
     */
    private boolean isOnline = true;
    private String rating;
    /**
     * Paired with duration, and both are written together by setPositionAndDuration: (1200, 3600)
     * stores 1200 here and 3600 in duration.
     */
    private long lastContinueWatchTime;
    /**
     * int fields such as season and episodeNumber read 0 when they are never set.
     */
    private int season;
    private String secondaryGenre;
    private String seriesId;
    private String subTitle;
    private String thumbnail;
    private String title;
    private boolean isTrailer;
    private String type;
    private String url;
    private String licenseLink;
    private long duration;


    public String getAdvisoryImage() {
        return advisoryImage;
    }

    public int getAdvisoryTheme() {
        return advisoryTheme;
    }

    public String getBackupUrl() {
        return backupUrl;
    }

    public String getContentId() {
        return contentId;
    }


    public long getDuration() {
        return duration;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public String getGenre() {
        return genre;
    }

    public long getLastContinueWatchTime() {
        return lastContinueWatchTime;
    }

    public String getLicenseLink() {
        return licenseLink;
    }

    public String getRating() {
        return rating;
    }

    public int getSeason() {
        return season;
    }

    public String getSecondaryGenre() {
        return secondaryGenre;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getThumbnail() {
        return thumbnail;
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

    public boolean isFree() {
        return isFree;
    }

    public boolean isHboLive() {
        return isHboLive;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isTrailer() {
        return isTrailer;
    }

    public void setAdvisoryImage(String advisoryImage) {
        if (advisoryImage != null) {
            advisoryImage.contains("480p");
        }
        this.advisoryImage = advisoryImage;
    }

    public void setAdvisoryTheme(int advisoryTheme) {
        this.advisoryTheme = advisoryTheme;
    }

    public void setBackupUrl(String backupUrl) {
        this.backupUrl = backupUrl;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setHboLive(boolean hboLive) {
        isHboLive = hboLive;
    }

    public void setLastContinueWatchTime(long lastContinueWatchTime) {
        this.lastContinueWatchTime = lastContinueWatchTime;
    }

    public void setLicenseLink(String licenseLink) {
        this.licenseLink = licenseLink;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    /**
     * Stores both values as given, with no check that the position stays within the duration.
     */
    public void setPositionAndDuration(long position, long duration) {
        this.lastContinueWatchTime = position;
        this.duration = duration;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public void setSecondaryGenre(String secondaryGenre) {
        this.secondaryGenre = secondaryGenre;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrailer(boolean trailer) {
        isTrailer = trailer;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
