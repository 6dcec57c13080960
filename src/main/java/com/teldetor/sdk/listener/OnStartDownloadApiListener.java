/*
 * Callbacks for starting a download. The implementer picks a URL from the response and answers
 * through the given selector, then receives the built task bean with its ad settings, and is told
 * of API failures with an error code.
 */
package com.teldetor.sdk.listener;

import com.teldetor.sdk.bean.response.ContentBean;
import com.teldetor.sdk.bean.response.DownloadUrlRsp;
import com.teldetor.sdk.greendao.DownloadTaskBean;

public interface OnStartDownloadApiListener {

    void onDownloadUrlChoice(ContentBean contentBean, DownloadUrlRsp downloadUrlRsp, DownloadUrlSelector selector);

    //创建DownloadTask对象
    void onDownloadTaskBeanBuild(DownloadTaskBean task, boolean isHaveAd, long adSkipAfterSeconds);

    //调用下载接口的错误处理
    void onCallDownloadApiError(String errCode, Throwable tr);
}
