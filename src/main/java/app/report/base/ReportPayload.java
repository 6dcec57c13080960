/*
 * Carries one playback sample: content identity, player state name, live and downloaded flags, and
 * position and time totals. ReportSdkImpl fills position, activeTime and totalTime in whole
 * seconds by dividing its millisecond counters by 1000.
 */
package app.report.base;

public class ReportPayload {

    private String contentId;
    private String userId;
    private String contentTitle;
    private String state;
    /**
     * Booleans stay false and longs stay 0 when their setter is never called.
     */
    private boolean live;
    private boolean downloaded;
    private long position;
    private long activeTime;
    private long totalTime;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setContentTitle(String title) {
        this.contentTitle = title;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setPosition(long position) {
        this.position = position;
    }
}
