/*
 * Sends the entered text as a VOD search through the DataManager and passes the response to the
 * search fragment, while the base presenter's disposable tracking holds the subscription.
 */
package com.obmemex.nowetv.mvp.presenter.search;

import com.obmemex.nowetv.base.BasePresenter;
import com.obmemex.nowetv.mvp.model.network.request.VODSearchRequest;
import com.obmemex.nowetv.mvp.ui.search.SearchFragment;

import javax.inject.Inject;

public class SearchPresenter extends BasePresenter<SearchFragment> {

    @Inject
    public SearchPresenter() {
    }

    public void getVODSearch(String searchText) {

        VODSearchRequest vodSearchRequest = new VODSearchRequest();
        // The search text becomes the item key as given; nothing here trims it or rejects empty
        // text.
        vodSearchRequest.setItemKey(searchText);

        // A failed search reaches the view as a null response, which shows no result.
        addDisposable(mDataManager.getVODSearch(vodSearchRequest)
                .subscribe(response -> mView.getVODSearchCallback(response),
                        throwable -> mView.getVODSearchCallback(null)));

    }
}
