/*
 * Reports ExoPlayer playback to the Mux analytics SDK and holds at most one MuxStatsExoPlayer at a
 * time. attachPlayer, or startTracking, builds player, video, view and custom metadata from a
 * PlayBackBean and the stored user. If the content id is unchanged and a tracker exists, it
 * refreshes that tracker; otherwise it releases the old one and creates a new one. The language
 * and subtitle setters keep their values in fields and merge only the slot that changed into the
 * live tracker through pushCustomData. release drops the tracker and resets those fields to their
 * starting values.
 */
package com.teldetor.sdk.analytics.mux;

import android.content.Context;
import android.util.Log;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.teldetor.sdk.HboSdk;
import com.teldetor.sdk.bean.PlayBackBean;
import com.teldetor.sdk.bean.UserInfo;
import com.teldetor.sdk.utils.HboSpUtils;
import com.mux.stats.sdk.core.model.CustomData;
import com.mux.stats.sdk.core.model.CustomerData;
import com.mux.stats.sdk.core.model.CustomerPlayerData;
import com.mux.stats.sdk.core.model.CustomerVideoData;
import com.mux.stats.sdk.core.model.CustomerViewData;
import com.mux.stats.sdk.muxstats.MuxSDKViewPresentation;
import com.mux.stats.sdk.muxstats.MuxStatsExoPlayer;

public class MuxPlaybackTracker {
    /**
     * Null until attachPlayer creates it and again after release; every setter's push is skipped
     * while it is null.
     */
    private MuxStatsExoPlayer muxPlayer;
    /**
     * Content id the current tracker was created for, compared in attachPlayer to choose between
     * refreshing and recreating; release leaves it as is, but a null muxPlayer still forces a new
     * tracker.
     */
    private String contentId = "";
    /**
     * Audio and subtitle language are joined into custom-data slot 3 as "audio-subtitle", so the
     * defaults give "na-na".
     */
    private String audioLanguage = "na";
    private String subtitleLanguage = "na";
    private boolean subtitlesOn = true;
    private String resolution = "0p";

    /**
     * Same as attachPlayer with autoPlay false, which the tracker reports as autoplay off.
     */
    public void startTracking(Context context, PlayBackBean playbackBean, SimpleExoPlayer player) {
        attachPlayer(context, playbackBean, player, false);
    }

    public void setAudioLanguage(String language) {
        // Both "off" and null map to "na"; "off".equals is null-safe, so the order of the two
        // checks does not matter.
        if ("off".equals(language) || language == null) {
            language = "na";
        }
        // An unchanged language returns early, so the tracker gets no repeated update.
        if (audioLanguage != null && audioLanguage.equals(language)) {
            return;
        }
        // The field is stored even when no tracker exists, so a later attachPlayer still builds
        // slot 3 from it.
        audioLanguage = language;
        CustomData customData = new CustomData();
        // Only slot 3 is set here, and pushCustomData keeps the other slots; audio "en" with
        // subtitle "na" sends "en-na".
        customData.setCustomData3(language.concat("-").concat(subtitleLanguage));
        pushCustomData(customData);
    }

    /**
     * The user record comes from stored preferences; if reading it throws, userInfo stays null and
     * the viewer id and channel partner slot are left unset.
     */
    public void attachPlayer(Context context, PlayBackBean playbackBean, SimpleExoPlayer player, boolean autoPlay) {
        UserInfo userInfo = null;
        try {
            userInfo = (UserInfo) HboSpUtils.getObject("user_bean");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String environmentKey = HboSdk.getMuxEnvKey();
        CustomerData customerData = new CustomerData();
        customerData.setCustomerPlayerData(buildPlayerData(userInfo, playbackBean, autoPlay));
        customerData.setCustomerVideoData(buildVideoData(playbackBean));
        customerData.setCustomerViewData(createViewData());
        customerData.setCustomData(buildCustomData(userInfo, playbackBean));
        // Same content: only refresh the metadata of the existing tracker
        if (contentId.equals(playbackBean.getContentId())) {
            // With matching content but no tracker, control falls through and a new tracker is
            // created.
            if (muxPlayer != null) {
                // updateCustomerData replaces all four metadata sections built above, including
                // the autoPlay flag.
                muxPlayer.updateCustomerData(customerData);
                return;
            }
        }
        // Releases any previous tracker before its replacement is created and resets the language,
        // subtitle and resolution fields.
        release();
        muxPlayer = new MuxStatsExoPlayer(context, environmentKey, player, customerData);
        muxPlayer.presentationChange(MuxSDKViewPresentation.FULLSCREEN);
        contentId = playbackBean.getContentId();
    }

    private CustomerViewData createViewData() {
        return new CustomerViewData();
    }

    /**
     * Unlike setAudioLanguage, "off" is kept as given, so subtitle "off" with audio "en" yields
     * slot 3 "en-off".
     */
    public void setSubtitleLanguage(String language) {
        // A null language becomes "na", as in setAudioLanguage, so the concat calls never see null.
        if (language == null) {
            language = "na";
        }
        if (subtitleLanguage != null && subtitleLanguage.equals(language)) {
            return;
        }
        subtitleLanguage = language;
        CustomData customData = new CustomData();
        customData.setCustomData3(audioLanguage.concat("-").concat(language));
        pushCustomData(customData);
    }

    /**
     * Returns early only when the resolution and the subtitle flag are both unchanged; the
     * resolution is stored, but only slot 4 is sent.
     */
    public void setResolution(String resolution, boolean subtitlesOn) {
        if (this.resolution != null && this.resolution.equals(resolution) && this.subtitlesOn == subtitlesOn) {
            return;
        }
        this.resolution = resolution;
        this.subtitlesOn = subtitlesOn;
        CustomData customData = new CustomData();
        customData.setCustomData4(subtitlesOn ? "true" : "false");
        pushCustomData(customData);
    }

    public void release() {
        if (muxPlayer != null) {
            muxPlayer.release();
            muxPlayer = null;
        }
        audioLanguage = "na";
        subtitleLanguage = "na";
        subtitlesOn = true;
        resolution = "0p";
    }

    /**
     * Slot 1 holds the rating, slot 2 the channel partner id when a user is known, slot 3 the
     * language pair and slot 4 the subtitle flag.
     */
    private CustomData buildCustomData(UserInfo userInfo, PlayBackBean playbackBean) {
        CustomData customData = new CustomData();
        customData.setCustomData1(playbackBean.getRating());
        if (userInfo != null) {
            customData.setCustomData2(userInfo.getChannelPartnerID());
        }
        customData.setCustomData3(audioLanguage.concat("-").concat(subtitleLanguage));
        customData.setCustomData4(subtitlesOn ? "true" : "false");

        // Lines tagged "b>" show the values built here; pushCustomData tags the values it merges
        // with "a>".
        Log.d("MuxAnalyze", "CustomData1 ------------b> " + customData.getCustomData1());
        Log.d("MuxAnalyze", "CustomData2 ------------b> " + customData.getCustomData2());
        Log.d("MuxAnalyze", "CustomData3 ------------b> " + customData.getCustomData3());
        Log.d("MuxAnalyze", "CustomData4 ------------b> " + customData.getCustomData4());

        return customData;
    }

    // Merges the non-null fields of delta into the tracker's current custom data
    private void pushCustomData(CustomData delta) {
        if (muxPlayer == null) {
            return;
        }
        // Starts from the tracker's current customer data, so the player, video and view sections
        // stay untouched.
        CustomerData customerData = muxPlayer.getCustomerData();
        CustomData customData = customerData.getCustomData();
        // A tracker without custom data gets a fresh object, so the first merge still has a
        // target.
        if (customData == null) {
            customData = new CustomData();
        }
        if (delta.getCustomData1() != null) {
            customData.setCustomData1(delta.getCustomData1());
            Log.d("MuxAnalyze", "CustomData1 ------------a> " + customData.getCustomData1());
        }
        if (delta.getCustomData2() != null) {
            customData.setCustomData2(delta.getCustomData2());
            Log.d("MuxAnalyze", "CustomData2 ------------a> " + customData.getCustomData2());
        }
        if (delta.getCustomData3() != null) {
            customData.setCustomData3(delta.getCustomData3());
            Log.d("MuxAnalyze", "CustomData3 ------------a> " + customData.getCustomData3());
        }
        if (delta.getCustomData4() != null) {
            customData.setCustomData4(delta.getCustomData4());
            Log.d("MuxAnalyze", "CustomData4 ------------a> " + customData.getCustomData4());
        }
        customerData.setCustomData(customData);
        muxPlayer.updateCustomerData(customerData);
    }


    /**
     * Player name and version are fixed strings, not read from the running player; the viewer id
     * is set only when a user record exists.
     */
    private CustomerPlayerData buildPlayerData(UserInfo userInfo, PlayBackBean playbackBean, boolean autoPlay) {
        CustomerPlayerData customerPlayerData = new CustomerPlayerData();
        customerPlayerData.setAutoPlayOn(autoPlay);
        if (userInfo != null) {
            customerPlayerData.setViewerUserId(userInfo.getSpAccountID());
        }
        customerPlayerData.setPlayerName("Exo Player");
        customerPlayerData.setPlayerVersion("2.12.2");
        return customerPlayerData;
    }

    private CustomerVideoData buildVideoData(PlayBackBean playbackBean) {
        CustomerVideoData videoData = new CustomerVideoData();
        // The subtitle is preferred as the title; content "123" with no subtitle and title "Pilot"
        // becomes "[123] Pilot".
        String title = playbackBean.getSubTitle() != null
                ? playbackBean.getSubTitle()
                : playbackBean.getTitle();
        videoData.setVideoTitle("["+ playbackBean.getContentId() + "] " + title);
        videoData.setVideoId(playbackBean.getContentId());
        // Content type uses "Live" and stream type uses "LIVE", both taken from the same isHboLive
        // flag.
        videoData.setVideoContentType(playbackBean.isHboLive() ? "Live" : "VOD");
        videoData.setVideoLanguageCode("en");
        videoData.setVideoStreamType(playbackBean.isHboLive() ? "LIVE" : "VOD");
        // The series name is set only for type "episode", matched case-insensitively, and it
        // reuses getTitle.
        if ("episode".equalsIgnoreCase(playbackBean.getType())) {
            videoData.setVideoSeries(playbackBean.getTitle());
        }
        videoData.setVideoSourceUrl(playbackBean.getUrl());
        videoData.setVideoIsLive(playbackBean.isHboLive());
        // A URL containing the marker selects the first CDN label; any other URL, null included,
        // selects the second.
        String cdn = playbackBean.getUrl() != null && playbackBean.getUrl().contains("cloudfront")
                ? "AWS"
                : "AKAMAI";
        videoData.setVideoCdn(cdn);
        return videoData;
    }
}
