/*
 * Runs a VOD search for a single actor name and moves the fragment through its loading, main and
 * error states around the DataManager call.
 */
package com.obmemex.nowetv.mvp.presenter.searchbyactor;

import com.obmemex.nowetv.base.BasePresenter;
import com.obmemex.nowetv.mvp.ui.serchbyactor.SearchByActorFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SearchByActorPresenter extends BasePresenter<SearchByActorFragment> {

    @Inject
    public SearchByActorPresenter() {
    }

    public void getSearchByActor(String actorName) {
        mView.stateLoading();
        List<String> actorList = new ArrayList<>();
        // The DataManager call takes a list of actors, so the one name is wrapped in a one-element
        // list.
        actorList.add(actorName);
        // On failure the view shows its error state.
        addDisposable(mDataManager.getVODByActorSearch(actorList).subscribe(response -> {
            // The view switches to its main state before the response is passed on, so it has
            // already left loading when it receives the result.
            mView.stateMain();
            mView.getSearchByActorCallback(response);
        }, throwable -> mView.stateError()));
    }
}
