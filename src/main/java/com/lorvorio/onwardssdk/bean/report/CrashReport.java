/*
 * Crash payload posted by CrashUpdateManager: the flattened stack trace goes in crashDetail, and
 * the type name "CrashReport" is handed to BaseReport through reportType.
 */
package com.lorvorio.onwardssdk.bean.report;

import android.content.Context;

import com.lorvorio.onwardssdk.bean.base.BaseReport;
import com.lorvorio.onwardssdk.bean.base.UserBean;

public class CrashReport extends BaseReport {

    /**
     * Set only through setUserBean; CrashUpdateManager does not set it when it builds a report, so
     * crash reports go out with it null.
     */
    private UserBean userReport;
    private String crashDetail;

    public CrashReport(Context context) {
        super(context);
    }

    public String getCrashDetail() {
        return crashDetail;
    }

    public void setCrashDetail(String crashDetail) {
        this.crashDetail = crashDetail;
    }

    public UserBean getUserBean() {
        return userReport;
    }

    public void setUserBean(UserBean userReport) {
        this.userReport = userReport;
    }

    @Override
    protected String reportType() {
        return "CrashReport";
    }
}
