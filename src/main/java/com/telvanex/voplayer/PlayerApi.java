/*
 * Declares the operations a VOPlayer backend must supply: lifecycle and playback control, volume
 * and mute, HTTP streaming bitrate and network limits, audio and subtitle track selection, ads and
 * secondary content, and TIF surface output. Parameter and return types such as VOVolumeType,
 * NetworkConstraint and PlayerState are nested in VOPlayer. Many setters declare
 * UnsupportedOperationException; since that is an unchecked exception, the clause only documents
 * that an implementation may reject the call, and callers are not forced by the compiler to catch
 * it.
 */
package com.telvanex.voplayer;

import android.graphics.Rect;
import android.view.Surface;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Interface definition for the VOPlayer APIs
 */
interface PlayerApi {
    /**
     * Declares no checked exception, unlike prepare below.
     */
    void prepareAsync();

    /**
     * IOException is checked, so every caller of this variant must catch or rethrow it.
     */
    void prepare() throws IOException;

    void pause();

    void start();

    float getVolume(VOPlayer.VOVolumeType type);

    void setVolume(float value, VOPlayer.VOVolumeType type);

    int getVideoWidth();

    int getVideoHeight();

    boolean isPlaying();

    int getCodecsType();

    String getCodecName(VOPlayer.VOMediaType type);

    void setPlaybackSpeed(double speed);

    int getCurrentBufferLevel();

    int getHttpStreamingCurrentBitrate();

    int getHttpStreamingAlternateBitrate();

    int getHttpStreamingEdgePosition();

    int[] getHttpStreamingSeekableRange();

    /**
     * The setter and getter for the network constraint both declare UnsupportedOperationException,
     * so a caller should handle rejection on either side.
     */
    void setHttpStreamingNetworkConstraint(VOPlayer.NetworkConstraint constraint) throws UnsupportedOperationException;

    VOPlayer.NetworkConstraint getHttpStreamingNetworkConstraint() throws UnsupportedOperationException;

    int getCurrentLiveLatency();

    void setHttpStreamingMinimumBitrate(int minBitrate) throws UnsupportedOperationException;

    void setHttpStreamingTypicalBitrate(int typBitrate) throws UnsupportedOperationException;

    void setHttpStreamingMaximumBitrate(int maxBitrate) throws UnsupportedOperationException;

    void setHttpStreamingPreferredVideoCodecType(VOPlayer.PreferredVideoCodecType videoCodecType) throws UnsupportedOperationException;

    void setHttpStreamingPreferredAudioCodecType(VOPlayer.PreferredAudioCodecType audioCodecType) throws UnsupportedOperationException;

    boolean isHttpStreamingAlternateAudioOnly();

    VOAlternateInfo[] getAlternatesInfo();

    int setAlternateByIndex(int index) throws UnsupportedOperationException;

    void setPlatformAudioDecodingEnabled(boolean enabled) throws UnsupportedOperationException;

    void setTIFVideoSurface(Surface surface);

    void setTIFVideoOverlayView(VOTIFVideoOverlayView view) ;

    void skipMedia();

    void startAt(double ut, int variantbps);

    /**
     * Declares the checked IOException plus IllegalArgumentException, the only method here that
     * lists both.
     */
    void adSetRequest(String inputTag, VOPlayer.AdRequestType type) throws IOException, IllegalArgumentException;

    /**
     * Besides UnsupportedOperationException this declares IllegalStateException, so a caller must
     * also allow for a call that is rejected because of the current state.
     */
    void setAudioPresenter(VOPlayer.AudioPresenter audioPresenter) throws UnsupportedOperationException, IllegalStateException;

    void setAudioBoosterMode(int mode) throws UnsupportedOperationException;

    int setAudioTrack(String language) throws UnsupportedOperationException;

    VOAudioTrack[] getAudioTracks();

    int getCurrentUTCTime();

    int setAudioLatency(int audioDelay);

    /**
     * UnsupportedEncodingException is checked, so callers must handle it even when they only read
     * the subtitle at an index.
     */
    VOSubtitle getSubtitle(int index) throws UnsupportedEncodingException;

    VOSubtitleFile[] getSubtitleFiles();

    void setSubtitleVisibility(boolean visibility);

    void closeSubtitleFile() throws UnsupportedOperationException;

    int decodeFrame(int time);

    /**
     * Declares the checked IOException, so opening a subtitle file must sit in a try block or a
     * method that rethrows.
     */
    VOSubtitleFile openSubtitleFile(String subFileuri) throws IOException, UnsupportedOperationException;

    /**
     * Takes the language plus an int offset and returns an int rather than void.
     */
    int setSubtitleTrack(String lang, int frontSubtitleOffset)
            throws UnsupportedOperationException;

    VOSubtitleTrack[] getSubtitleTracks() throws UnsupportedOperationException;

    VOAdMarker[] getAdMarkers();

    void changeDisplayMode(int mode);

    void signalFullScreen(boolean fullScreen);

    VODownloadedFragment getDownloadedFragment(int index);

    long getCurrentPTS();

    String vastClickThrough();

    int getCurrentPositionAbsolute();

    //
    // Secondary Content functions
    //
    VOAdSwitchPoint[] getAdSwitchPoints();

    boolean isPrimaryContentPlaying();

    void addSecondaryContent(VOSecondaryContent secondaryStream);

    void cancelSecondaryContent();
    // end secondary content

    int setMuted(boolean muted);

    void setVideoExperienceConfig(int videoExperienceConfig, int surroundMode) throws UnsupportedOperationException;

    /**
     * Returns a Rect computed from the given width and height.
     */
    Rect getTIFLayoutSurface(int width, int height);

    int setVideoSuspended(boolean suspend) throws UnsupportedOperationException;

    VOPlayer.PlayerState getState();

    void setAdSeekToAllowed(boolean adSeekToAllowed);

    void release();

    void reset();

    void stop();

    void prepareChromeCast();

    int getCurrentPosition();

    int getDuration();

    /**
     * Overloaded below with an extra int flag argument.
     */
    void seekTo(int time);

    void seekTo(int time, int flag);
}
