/*
 * Playback source polled by ReportSdkImpl. It supplies state codes, play intent and position, and
 * receives the millisecond totals on stop.
 */
package app.report.state;

public interface PlayerState {

    int getPlaybackState();

    boolean getPlayWhenReady();

    long getPlayerPosition();

    void hadDestroy(long playingTime, long pausedTime, long activePauseTime, long activePlayTime);
}
