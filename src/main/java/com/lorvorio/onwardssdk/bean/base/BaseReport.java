/*
 * Base for report payloads. At construction it captures the report type each subclass names and
 * the sending app's package name.
 */
package com.lorvorio.onwardssdk.bean.base;

import android.content.Context;

/**
 * Common part of the reports sent to the report server: which report it is (the server tells
 * player and crash reports apart by it alone) and the app that sends it.
 */
public abstract class BaseReport {

    private final String reportType;
    private final String packageName;

    protected BaseReport(Context context) {
        // reportType() is called from the base constructor, before the subclass constructor body
        // runs, so it must return its value without relying on subclass fields.
        reportType = reportType();
        packageName = context.getPackageName();
    }

    protected abstract String reportType();
}
