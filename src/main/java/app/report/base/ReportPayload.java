package app.report.base;

/**
 * Holds the per-tick playback fields; time fields are filled in whole seconds by the caller.
 */
public class ReportPayload {

    public void setContentId(String contentId) {
    }

    public void setUserId(String userId) {
    }

    public void setDownloaded(boolean downloaded) {
    }

    public void setLive(boolean live) {
    }

    public void setContentTitle(String title) {
    }

    public void setState(String state) {
    }

    public void setActiveTime(long activeTime) {
    }

    public void setTotalTime(long totalTime) {
    }

    public void setPosition(long position) {
    }
}
