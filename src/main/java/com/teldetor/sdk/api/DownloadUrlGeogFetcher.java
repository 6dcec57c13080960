/*
 * Second stage of the download-URL chain. For each territory emitted, it requests the download URL
 * using the fields held by its DownloadUrlFetcher.
 */
package com.teldetor.sdk.api;

import com.teldetor.sdk.bean.response.DownloadUrlRsp;
import com.teldetor.sdk.api2.RetrofitClient;
import com.teldetor.sdk.utils.DeviceUtils;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class DownloadUrlGeogFetcher implements Function<String, ObservableSource<DownloadUrlRsp>> {
    final DownloadUrlFetcher fetcher;

    DownloadUrlGeogFetcher(DownloadUrlFetcher downloadUrlFetcher) {
        this.fetcher = downloadUrlFetcher;
    }

    @Override
    public ObservableSource<DownloadUrlRsp> apply(String s) throws Exception {
        // The territory is passed after the operator id, followed by the device's unique id.
        return RetrofitClient.getApi().getDownloadUrl(fetcher.contentBean.getContentId(), fetcher.sessionToken, fetcher.channelPartnerId, fetcher.operatorId, s, DeviceUtils.getUniqueId());
    }
}
