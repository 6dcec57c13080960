/*
 * First stage of the download-URL chain. It receives the audio language list, ignores it, and
 * resolves the territory, handing itself to DownloadUrlGeogFetcher, which reads the stored
 * content, session, partner and operator values from it.
 */
package com.teldetor.sdk.api;

import com.teldetor.sdk.bean.response.ContentBean;
import com.teldetor.sdk.bean.response.DownloadUrlRsp;
import com.teldetor.sdk.bean.response.LanguageMapBean;
import com.teldetor.sdk.utils.GeogModel;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

class DownloadUrlFetcher implements Function<List<LanguageMapBean>, ObservableSource<DownloadUrlRsp>> {
    final ContentBean contentBean;
    final String sessionToken;
    final String channelPartnerId;
    final String operatorId;

    /**
     * The ContentApi argument is accepted but not stored.
     */
    DownloadUrlFetcher(ContentApi contentApi, ContentBean bean, String sessionToken, String channelPartnerID, String operatorId) {
        this.contentBean = bean;
        this.sessionToken = sessionToken;
        this.channelPartnerId = channelPartnerID;
        this.operatorId = operatorId;
    }

    @Override
    public ObservableSource<DownloadUrlRsp> apply(List<LanguageMapBean> languageMapBeans) throws Exception {
        // A new territory lookup starts for each language list emitted.
        return GeogModel.getInstance().getGeog().flatMap(new DownloadUrlGeogFetcher(this));
    }
}
