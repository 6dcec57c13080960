package com.telvanex.vodownloader;

/**
 * TODO
 */
public class VODownloaderSessionReport {
    public Object rawReport;
    public Object getValue(String p0) { return null; }
}
