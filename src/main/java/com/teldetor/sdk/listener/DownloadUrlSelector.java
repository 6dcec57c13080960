/*
 * Callback through which the chosen download URL is handed back as one string.
 */
package com.teldetor.sdk.listener;

public interface DownloadUrlSelector {
    //选择下载的url
    void downloadSelect(String selectUrl);
}
