/*
 * Value object carried on the page-change stream: a target path plus flags asking for immediate
 * refresh and for a header switch.
 */
package axis.androidtv.sdk.app.home;

public class PageChangeAction {
    private String path;
    private boolean immediateRefresh;
    private boolean isSwitchHeader;

    /**
     * This form leaves isSwitchHeader at false, the boolean default.
     */
    public PageChangeAction(String path, boolean immediateRefresh) {
        this.path = path;
        this.immediateRefresh = immediateRefresh;
    }

    public PageChangeAction(String path, boolean immediateRefresh, boolean isSwitchHeader) {
        this.path = path;
        this.immediateRefresh = immediateRefresh;
        this.isSwitchHeader = isSwitchHeader;
    }

    public String getPath() {
        return path;
    }

    /**
     * Only the path can change after construction; both flags stay fixed.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public boolean isImmediateRefresh() {
        return immediateRefresh;
    }

    public boolean isSwitchHeader() {
        return isSwitchHeader;
    }
}
