/*
 * Drives the landing screen. It loads the page's rails from the data manager, then fills the
 * optional user rails: playlist, watch history with bookmark positions, and rented list. Each
 * result goes to the view along with loading, main or error states. The three rail flags decide
 * which user fetches run, both after the page loads and when the user rail bus or a bookmark event
 * asks for a refresh. Sports rails are polled by one self-rescheduling timer chain per rail;
 * polling starts on resume and stops on pause. Every subscription is handed to addDisposable, and
 * the EventBus registration is undone on destroy.
 */
package com.obmemex.nowetv.mvp.presenter.landing;

import com.obmemex.nowetv.base.BasePresenter;
import com.obmemex.nowetv.mvp.model.network.response.ContentWisePageRailsResponse;
import com.obmemex.nowetv.mvp.model.network.response.ContentWisePageResponse;
import com.obmemex.nowetv.mvp.model.network.response.ItemData;
import com.obmemex.nowetv.mvp.model.network.response.VODBookmarkResponse;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.mvp.ui.landing.LandingFragment;
import com.obmemex.nowetv.utils.CollectionUtils;
import com.obmemex.nowetv.utils.LogUtils;
import com.obmemex.nowetv.utils.reactive.rxbus.NmafRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.UserRailRxBus;
import com.obmemex.nowtv.nmaf.ui.event.UpdateBookmarkEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Landing page presenter
 */

public class LandingFragmentPresenter extends BasePresenter<LandingFragment> {
    @Inject
    UserRailRxBus mUserRailRxBus;
    @Inject
    RouterRxBus mRouterRxBus;
    @Inject
    PrefsHelper mPrefsHelper;

    /**
     * Number of rails requested when the landing page is loaded.
     */
    private static final int NUM_OF_RAILS = 30;
    /**
     * These flags are read by loadExtraData, the user rail bus handler and updateBookmarkEvent to
     * decide which user rail fetches run.
     */
    private boolean mHasMyListRail = false;
    private boolean mHasKeepWatchingRail = false;
    private boolean mHasMyRentedRail = false;
    /**
     * Holds one disposable per scheduled sports fetch. Every reschedule adds another, and
     * stopRefreshingSportsRail disposes and clears them all.
     */
    private List<Disposable> mSportsRailDisposable = new ArrayList<>();
    /**
     * Rail ids from the last refreshSportsRail(List) call, kept so that resuming can restart
     * polling for the same rails.
     */
    private List<String> mSportsRailIds = new ArrayList<>();
    private Disposable mUserRailDisposable = null;
    private Disposable mRouterDisposable = null;
    /**
     * Delay in seconds before each sports fetch. It is 0 until refreshSportsRail(List) finishes
     * after a resume, then it holds the interval from prefs.
     */
    private int mSportsRefreshInterval = 0;


    @Inject
    public LandingFragmentPresenter() {
    }

    @Override
    protected void presenterOnResume() {
        super.presenterOnResume();
        // Resetting to 0 makes the restarted chains fetch at once instead of waiting a full
        // interval after returning to the screen.
        mSportsRefreshInterval = 0;
        refreshSportsRail(mSportsRailIds);
    }

    @Override
    protected void presenterOnPause() {
        super.presenterOnPause();
        // Stops the timer chain while paused, including any fetch already in flight.
        stopRefreshingSportsRail();
    }


    public void initUserRailRxBus() {
        // Subscribes only if some user rail is shown at call time; the null check keeps repeated
        // calls from adding a second subscription.
        if (mHasMyListRail || mHasKeepWatchingRail || mHasMyRentedRail) {
            if (mUserRailDisposable == null) {
                mUserRailDisposable = mUserRailRxBus.observe(userRailBean ->
                {
                    LogUtils.e("LandingFragmentPresenter: " + userRailBean.getUserRailAction().toString());
                    switch (userRailBean.getUserRailAction()) {
                        case ADD_PLAY_LIST:
                        case REMOVE_PLAY_LIST:
                        case REFRESH_PLAY_LIST:
                            // Flags are checked again on each event, so a flag changed after
                            // subscribing still takes effect.
                            if (mHasMyListRail) {
                                getPlaylist();
                            }
                            break;
                        case ADD_WATCH_HISTORY:
                        case REMOVE_WATCH_HISTORY:
                        case REFRESH_WATCH_HISTORY:
                            if (mHasKeepWatchingRail) {
                                getWatchHistory();
                            }
                            break;
                        case REFRESH_RENTED_LIST:
                            if (mHasMyRentedRail) {
                                getRentedList();
                            }
                            break;
                    }
                });
                addDisposable(mUserRailDisposable);
            }
        }
    }

    public void initEventBus() {
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Event receiver
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBookmarkEvent(final UpdateBookmarkEvent event) {
        // Refetches the watch history, which carries bookmark positions, only while the keep
        // watching rail is shown.
        if (mHasKeepWatchingRail) {
            LogUtils.e("LandingFragmentPresenter -> updateBookmarkEvent");
            getWatchHistory();
        }
    }

    @Override
    protected void presenterOnDestroy() {
        super.presenterOnDestroy();
        // Pairs with initEventBus so the bus holds no reference to a destroyed presenter.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void getNmafSub(){
        mView.stateLoading();
        addDisposable(mDataManager.getNmafSub(false, NmafRxBus.StateCode.LOG_OUT)
                .subscribe(sub -> {
                    mView.stateMain();
                    mView.getNmafSubCallback(sub);
                }, throwable -> {
                    mView.stateError();
                    LogUtils.e("getSubscriptionMask Failed:" + throwable.getMessage());
                    // On failure the callback still fires, with null in place of the subscription.
                    mView.getNmafSubCallback(null);
                }));
    }

    public void landingGetContentWise(String tabId) {
        mView.stateLoading();
        addDisposable(mDataManager.landingGetContentWise(tabId, NUM_OF_RAILS)
                .map(ContentWisePageResponse::getData)
                .subscribe(data -> {
                    mView.stateMain();
                    mView.updateLandingData(data);
                    // User rails are fetched only after the page data reaches the view, so the
                    // flags are read after updateLandingData returns.
                    loadExtraData();
                }, throwable -> {
                    mView.stateError();
                }));
    }

    public void landingGetContentWiseRail(List<String> railIds) {
        // Loads further rails by id. On failure the footer is removed instead of showing an error
        // state.
        addDisposable(mDataManager.landingGetContentWiseRails(railIds)
                .map(ContentWisePageRailsResponse::getData)
                .subscribe(data -> {
                            mView.updateLandingDataLoadMore(data);
                        }, throwable -> {
                            mView.removeFooter();
                        }
                ));
    }

    public void refreshSportsRail(List<String> railIds) {
        // Disposes any running chains first, so each rail has a single new chain after a restart.
        stopRefreshingSportsRail();
        for (String railId : railIds) {
            refreshSportsRail(railId);
        }
        // The list is copied because onResume passes this same list back in. Ids and interval are
        // set after the loop, so the new chains use the current interval (0 right after resume)
        // and every reschedule uses the prefs interval. Example: with rails a and b and a prefs
        // interval of 60, both fetch at once after resume. After that, each rail refetches 60
        // seconds after its previous fetch ends.
        mSportsRailIds = new ArrayList<>(railIds);
        mSportsRefreshInterval = mPrefsHelper.getRefreshInterval();
    }

    public void refreshSportsRail(String railId) {
        List<String> railIds = Arrays.asList(railId);
        // The delay is read when the chain is built, so a later change to mSportsRefreshInterval
        // affects only the following reschedules.
        Disposable sportsDisposable = Observable.timer(mSportsRefreshInterval, TimeUnit.SECONDS)
                .flatMap(timer -> mDataManager.landingGetContentWiseRails(railIds))
                    .map(ContentWisePageRailsResponse::getData)
                    .subscribe(data -> {
                                mView.refreshSportsRailCallback(data);
                                // Success and failure both schedule the next fetch, so polling
                                // continues until the chains are disposed.
                                refreshSportsRail(railId);
                            }, throwable -> {
                                refreshSportsRail(railId);
                            }
                    );
        addDisposable(sportsDisposable);
        mSportsRailDisposable.add(sportsDisposable);
    }

    public void stopRefreshingSportsRail() {
        if (!CollectionUtils.isEmptyArray(mSportsRailDisposable)) {
            for (Disposable disposable : mSportsRailDisposable) {
                disposable.dispose();
            }
            // Cleared so that disposables already disposed are not kept or disposed again on the
            // next stop.
            mSportsRailDisposable.clear();
        }
    }

    private void loadExtraData() {
        if (mHasMyListRail) {
            getPlaylist();
        }
        if (mHasKeepWatchingRail) {
            getWatchHistory();
        }
        if (mHasMyRentedRail) {
            getRentedList();
        }
    }

    public void getPlaylist() {
        mView.stateLoading();
        addDisposable(mDataManager.getPlayList().subscribe(playListDatas -> {
                    mView.stateMain();
                    mView.getPlaylistCallback(playListDatas);
                }, throwable -> {
                    // Errors still end the loading state and pass null to the view.
                    mView.stateMain();
                    mView.getPlaylistCallback(null);
                }
        ));
    }

    /**
     * Same fetch as getPlaylist, but it leaves the loading state alone.
     */
    public void refreshPlaylist() {
        addDisposable(mDataManager.getPlayList().subscribe(playListDatas -> {
                    mView.getPlaylistCallback(playListDatas);
                }, throwable -> {
                    mView.getPlaylistCallback(null);
                }
        ));
    }

    public void getWatchHistory() {
        mView.stateLoading();
        addDisposable(mDataManager.getWatchHistory()
                .subscribe(data -> {
                            mView.stateMain();
                            // For logged-in users, bookmark positions are merged in before the
                            // view is called. Otherwise the history goes straight to the view.
                            if (mDataManager.isLogin()) {
                                getVODBookmark(data);
                            } else {
                                mView.getWatchHistoryCallback(data);
                            }
                        }, throwable -> {
                            mView.stateMain();
                            mView.getWatchHistoryCallback(null);
                        }
                ));
    }

    /**
     * Collects the items' ids and fetches their bookmarks. It then writes each bookmark's time
     * into every item whose id equals the bookmark's pid, changing the passed items in place.
     */
    public void getVODBookmark(List<ItemData> itemDatas) {
        List<String> id = itemDatas.stream().map(data -> data.getId()).collect(Collectors.toList());
        addDisposable(mDataManager.getVODBookmark(id).subscribe(result -> {
                    mView.stateMain();
                    // Nested scan: if two bookmarks share a pid, the later one's time wins. Items
                    // with no matching bookmark keep their existing position.
                    for (VODBookmarkResponse.BookMark bookMark : result.getData()) {
                        for (ItemData item : itemDatas) {
                            if(item.getId().equals(bookMark.getPid())){
                                item.setBookmarkPosition(bookMark.getTime());
                            }
                        }
                    }
                    mView.getWatchHistoryCallback(itemDatas);
                }, throwable -> {
                    mView.stateMain();
                    // On failure the history is still shown, without updated bookmark positions.
                    mView.getWatchHistoryCallback(itemDatas);
                }));
    }

    public void getRentedList() {
        mView.stateLoading();
        addDisposable(mDataManager.getRentedList().subscribe(rentedListDatas -> {
                            mView.stateMain();
                            mView.getRentedListCallback(rentedListDatas);
                        }, throwable -> {
                            mView.stateMain();
                            // As with the other user rails, a failed fetch ends loading and hands
                            // the view null.
                            mView.getRentedListCallback(null);
                        }
                ));
    }

    /**
     * The rail flags are read when page data arrives and on each user rail event, so a change
     * takes effect at the next such read.
     */
    public void setHasMyListRail(boolean hasMyListRail) {
        mHasMyListRail = hasMyListRail;
    }

    public void setHasKeepWatchingRail(boolean hasKeepWatchingRail) {
        mHasKeepWatchingRail = hasKeepWatchingRail;
    }

    public void setHasMyRentedRail(boolean hasMyRentedRail) {
        mHasMyRentedRail = hasMyRentedRail;
    }

    public boolean isHasMyListRail() {
        return mHasMyListRail;
    }

    public boolean isHasKeepWatchingRail() {
        return mHasKeepWatchingRail;
    }

    public boolean isHasMyRentedRail() {
        return mHasMyRentedRail;
    }

}
