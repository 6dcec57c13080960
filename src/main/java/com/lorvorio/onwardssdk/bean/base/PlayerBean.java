/*
 * Holds one playback snapshot that OnwardsSdkImp fills on each report tick and attaches to a
 * PlayerReport; the I_STATE_ codes are the player states a PlayerUpdater supplies, and the
 * S_STATE_ strings are the labels written into playerStatus.
 */
package com.lorvorio.onwardssdk.bean.base;

public class PlayerBean {

    private String contentType;
    private String contentID;
    private String playerStatus;
    /**
     * OnwardsSdkImp fills this with the summed wait and paused buffering milliseconds divided by
     * 1000, so 4500 ms becomes 4.
     */
    private long bufferTimeInSec;
    private long playtimeInSec;
    /**
     * Despite the name, OnwardsSdkImp sets this to the session's elapsed play plus pause wall time
     * divided by 1000, not to the media length.
     */
    private long contentDurationInSec;
    private String videoURL;
    private boolean isOnline;
    private boolean isFree;

    /**
     * The numeric order matters: OnwardsSdkImp treats any state above I_STATE_BUFFERING, such as
     * READY or ENDED, as ready, and maps unknown codes to S_STATE_IDLE.
     */
    public final static int I_STATE_IDLE = 1;
    public final static int I_STATE_BUFFERING = 2;
    public final static int I_STATE_READY = 3;
    public final static int I_STATE_ENDED = 4;

    public final static String S_STATE_IDLE = "Idle";
    /**
     * I_STATE_READY is reported as "Playing" whether or not the updater says playback is
     * requested.
     */
    public final static String S_STATE_READY = "Playing";
    public final static String S_STATE_BUFFERING = "Buffering";
    public final static String S_STATE_ENDED = "Ended";

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public String getPlayerStatus() {
        return playerStatus;
    }

    public void setPlayerStatus(String playerStatus) {
        this.playerStatus = playerStatus;
    }

    public long getBufferTimeInSec() {
        return bufferTimeInSec;
    }

    public void setBufferTimeInSec(long bufferTimeInSec) {
        this.bufferTimeInSec = bufferTimeInSec;
    }

    public long getPlaytimeInSec() {
        return playtimeInSec;
    }

    public void setPlaytimeInSec(long playtimeInSec) {
        this.playtimeInSec = playtimeInSec;
    }

    public long getContentDurationInSec() {
        return contentDurationInSec;
    }

    public void setContentDurationInSec(long contentDurationInSec) {
        this.contentDurationInSec = contentDurationInSec;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }
}
