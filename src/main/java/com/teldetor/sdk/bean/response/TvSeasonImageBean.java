/*
 * A serializable pair of portrait image URLs. Unlike SeriesDetailResp, it has no fallback between
 * the two, so each getter returns its field as stored, possibly null.
 */
package com.teldetor.sdk.bean.response;

import java.io.Serializable;

public class TvSeasonImageBean implements Serializable {

    private String imagePortrait;
    private String imagePortraitSmall;

    public String getImagePortrait() {
        return imagePortrait;
    }

    public String getImagePortraitSmall() {
        return imagePortraitSmall;
    }

    public void setImagePortrait(String imagePortrait) {
        this.imagePortrait = imagePortrait;
    }

    public void setImagePortraitSmall(String imagePortraitSmall) {
        this.imagePortraitSmall = imagePortraitSmall;
    }
}
