/*
 * Report sent to the server for a player session. It adds a ReportPayload, the listening user and
 * an optional send time to the device and app data the base class collects.
 */
package app.report.player;

import app.report.base.AbstractReport;
import app.report.base.ReportPayload;
import app.report.base.UserInfo;

import android.content.Context;

public class PlayerReport extends AbstractReport {

    private ReportPayload payload;
    private UserInfo user;
    private String sendTimeUtc;

    @Override
    protected String getReportName() {
        return "PlayerReport";
    }

    public PlayerReport(Context context) {
        super(context);
    }

    public void setPayload(ReportPayload payload) {
        this.payload = payload;
    }

    /**
     * ReportSdkImpl calls this only with a non-null listener, so otherwise the user stays null.
     */
    public void setListener(UserInfo listener) {
        this.user = listener;
    }

    /**
     * When the played time was recorded, for a report sent later (offline playback).
     */
    public void setSendTimeUtc(String sendTimeUtc) {
        this.sendTimeUtc = sendTimeUtc;
    }
}
