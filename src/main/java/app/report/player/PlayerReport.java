package app.report.player;

import app.report.base.AbstractReport;
import app.report.base.ReportPayload;
import app.report.base.UserInfo;

import android.content.Context;

/**
 * Report type posted by ReportService; the payload and listener are attached after construction.
 */
public class PlayerReport extends AbstractReport {

    @Override
    protected String getReportName() {
        return "PlayerReport";
    }

    public PlayerReport(Context context) {
        super(context);
    }

    public void setPayload(ReportPayload payload) {
    }

    public void setListener(UserInfo listener) {
    }
}
