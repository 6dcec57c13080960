/*
 * Drives the category screen for a CategoryFragment by loading one of four item lists, picked by
 * mCurrentMode: a content rail, watch history, the play list or rented titles. Each load switches
 * the view through loading, main, empty or error states and then hands it the items. For watch
 * history and the play list it also runs an edit session over three lists: clicks remove items
 * locally, and the removals reach the server only in onFinish. Sports live and coming up rails are
 * fetched again and again by a timer loop that runs from resume until pause. Callers set the mode,
 * and for content rails the saved router bean, before calling getProductData.
 */
package com.obmemex.nowetv.mvp.presenter.category;

import android.content.Context;
import android.text.TextUtils;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BasePresenter;
import com.obmemex.nowetv.constants.FragmentDataTypes;
import com.obmemex.nowetv.mvp.model.network.response.CategoryListResponse;
import com.obmemex.nowetv.mvp.model.network.response.ContentWisePageRailsResponse;
import com.obmemex.nowetv.mvp.model.network.response.ItemData;
import com.obmemex.nowetv.mvp.model.network.response.VODBookmarkResponse;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.mvp.ui.category.CategoryFragment;
import com.obmemex.nowetv.nmaf.model.TvodEndDateTime;
import com.obmemex.nowetv.utils.CollectionUtils;
import com.obmemex.nowetv.utils.IntentUtils;
import com.obmemex.nowetv.utils.LogUtils;
import com.obmemex.nowetv.utils.MyRentalUtils;
import com.obmemex.nowetv.utils.reactive.entity.RouterBean;
import com.obmemex.nowetv.utils.reactive.entity.UserRailBeanFactory;
import com.obmemex.nowetv.utils.reactive.rxbus.NmafRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.UserRailRxBus;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class CategoryFragmentPresenter extends BasePresenter<CategoryFragment> {
    /**
     * -1 means no mode has been set, so getProductData loads nothing and getTipsString returns -1.
     */
    private int mCurrentMode = -1;
    public static final int MODE_COMMON = 0; //from content wise rails
    public static final int MODE_KEEP_WATCHING = 1; //from watch history
    public static final int MODE_MY_LIST = 2; //from playlist
    public static final int MODE_MY_RENTED = 3; //from rented
    /**
     * While true, clicks in watch history and play list mode remove items instead of opening them;
     * other modes still navigate.
     */
    private boolean mInEditMode = false;

    /**
     * mTotalProductList is the list as last fetched or saved and mShowProductList is what the user
     * sees during editing. mDeleteList holds items removed since the last fetch or save, which
     * onUndo drops by copying the total list back.
     */
    private List<ItemData> mTotalProductList = new ArrayList<>();
    private List<ItemData> mShowProductList = new ArrayList<>();
    private List<ItemData> mDeleteList = new ArrayList<>();

    @Inject
    UserRailRxBus mUserRailRxBus;
    @Inject
    RouterRxBus mRouterRxBus;
    @Inject
    PrefsHelper mPrefsHelper;
    private RouterBean mSavedRouterBean;

    private List<Disposable> mSportsRailDisposables = new ArrayList<>();
    /**
     * Empty until a sports live or coming up rail is loaded. Until then the onResume refresh
     * is skipped.
     */
    private String mSportsRailId = "";
    private Disposable mUserRailDisposable = null;
    private Disposable mRouterDisposable = null;

    /**
     * Delay in seconds before the next sports rail fetch. It is 0 for the first fetch after a load
     * or a resume, so that fetch runs at once, and it is set from PrefsHelper after each reply or
     * failure.
     */
    private int mSportsRefreshInterval = 0;

    @Inject
    public CategoryFragmentPresenter() {
    }

    @Override
    protected void presenterOnResume() {
        super.presenterOnResume();
        // Resetting to 0 makes the first refresh after a resume fire at once instead of waiting a
        // full interval.
        mSportsRefreshInterval = 0;
        if (!TextUtils.isEmpty(mSportsRailId)) {
            refreshSportsRail(mSportsRailId);
        }
    }

    @Override
    protected void presenterOnPause() {
        super.presenterOnPause();
        // Stops polling while paused; mSportsRailId is kept, so presenterOnResume can start the
        // loop again.
        stopRefreshingSportsRail();
    }

    public void getNmafSub() {
        mView.stateLoading();
        // On success the view only gets a callback; the reply value itself is not used here.
        addDisposable(mDataManager.getNmafSub(false, NmafRxBus.StateCode.LOG_OUT)
                .subscribe(
                        it -> {
                            mView.stateMain();
                            mView.getNmafSubCallback();
                        },
                        error -> {
                            mView.stateError();
                            LogUtils.e("getSubscriptionMask Failed:" + error.getMessage());
                        }));
    }

    //获取 rail, 然后展示在 categoryFragment 上
    public void getContentWiseRails(String railId) {
        mView.stateLoading();
        // Sends a one-element id list and reads only the first rail of the reply.
        addDisposable(mDataManager.landingGetContentWiseRails(Arrays.asList(railId))
                .map(ContentWisePageRailsResponse::getData)
                .subscribe(it -> {
                    //if railType is sports live or sports coming up, start refreshing product list
                    if (FragmentDataTypes.SPORTSLIVE.getType().equals(it.get(0).getType())
                            || FragmentDataTypes.SPORTSCOMINGUP.getType().equals(it.get(0).getType())) {
                        // Any loop for an earlier rail is cancelled before the new id is stored.
                        // The loop's first fetch waits mSportsRefreshInterval, which is 0 before
                        // any loop has replied, so it can run right after this load.
                        stopRefreshingSportsRail();
                        mSportsRailId = railId;
                        refreshSportsRail(railId);
                    }
                    List<ItemData> dataList = it.get(0).getDataList();
                    if (dataList != null && dataList.size() > 0) {
                        for (ItemData item : dataList) {
                            // Each item is stamped with the rail type so that onFinish can tell
                            // sports coming up items apart.
                            item.setRailType(it.get(0).getType());
                        }
                        mView.stateMain();
                        mView.updateProductList(dataList);
                    } else {
                        // A null or empty list shows the empty state, but a sports loop started
                        // above keeps running.
                        mView.stateEmpty();
                    }
                },
                error -> mView.stateError()));
    }


    /**
     * One round of the sports loop: wait mSportsRefreshInterval seconds, fetch the rail, push its
     * items to the view, then call itself again. It reschedules after success and after failure
     * alike, so only stopRefreshingSportsRail ends the loop.
     */
    public void refreshSportsRail(String railId) {
        // Stopping first keeps at most one pending chain in mSportsRailDisposables, because every
        // round clears the list before adding its own.
        stopRefreshingSportsRail();
        List<String> railIds = Arrays.asList(railId);
        Disposable disposable = Observable
                .timer(mSportsRefreshInterval, TimeUnit.SECONDS)
                .flatMap(interval -> mDataManager.landingGetContentWiseRails(railIds))
                        .map(ContentWisePageRailsResponse::getData)
                        .subscribe(data -> {
                            LogUtils.e("Category -> refreshSportsRail");
                            // After the first reply the delay comes from PrefsHelper. For example,
                            // rounds run at 0 s, then every N seconds, where N is the stored
                            // refresh interval.
                            mSportsRefreshInterval = mPrefsHelper.getRefreshInterval();
                            List<ItemData> dataList = data.get(0).getDataList();
                            if (dataList != null) {
                                for (ItemData item : dataList) {
                                    item.setRailType(data.get(0).getType());
                                }
                                mView.updateProductList(dataList);
                            } else {
                                // A null list clears the view instead of leaving old items shown;
                                // no state change is made during refreshes.
                                mView.updateProductList(new ArrayList<>());
                            }
                            refreshSportsRail(railId);
                        }, e -> {
                            // A failed request also reschedules with the stored interval, so one
                            // error does not end polling.
                            mSportsRefreshInterval = mPrefsHelper.getRefreshInterval();
                            refreshSportsRail(railId);
                        });
        // The timer is tracked both by the base presenter and by mSportsRailDisposables, so
        // stopRefreshingSportsRail can cancel it alone. The network request is part of the same
        // chain, so a request already in flight is cancelled along with the timer.
        addDisposable(disposable);
        mSportsRailDisposables.add(disposable);
    }

    public void stopRefreshingSportsRail() {
        // The list can only be empty or hold one disposable, given how refreshSportsRail adds to
        // it.
        if (!CollectionUtils.isEmptyArray(mSportsRailDisposables)) {
            for (Disposable disposable : mSportsRailDisposables) {
                disposable.dispose();
            }
            mSportsRailDisposables.clear();
        }
    }

    /**
     * Loads a category node: sub-categories win over products when both are present, and the empty
     * state shows only when neither has entries.
     */
    public void getCategoryList(String parentNodeId) {
        mView.stateLoading();
        addDisposable(mDataManager.getCategoryList(parentNodeId)
                .subscribe(data -> {
                    List<CategoryListResponse.CategoryList> categoryList = data.getCategoryList();
                    List<ItemData> productList = data.getProductList();
                    if (categoryList != null && categoryList.size() > 0) {
                        mView.stateMain();
                        mView.updateCategoryList(categoryList);
                    } else if (productList != null && productList.size() > 0) {
                        mView.stateMain();
                        mView.updateProductList(productList);
                    } else {
                        mView.stateEmpty();
                    }

                    // The title is set whichever branch ran above, as long as the node has a
                    // non-empty display name.
                    if (data.getNodeInfo() != null && !TextUtils.isEmpty(data.getNodeInfo().getDisplayName())) {
                        mView.setTitle(data.getNodeInfo().getDisplayName());
                    }
                }, error -> mView.stateError()));
    }

    //getWatchHistory
    public void getWatchHistory() {
        mView.stateLoading();
        addDisposable(mDataManager.getWatchHistory()
                .subscribe(itemDataList -> {
                    // The three edit lists are reset first, so the check below reads the freshly
                    // loaded items.
                    refreshData(itemDataList);
                    if (mShowProductList != null && mShowProductList.size() > 0) {
                        mView.stateMain();
                        // When logged in, the list is shown by getVODBookmark after positions are
                        // merged in; otherwise it is shown at once without them.
                        if (mDataManager.isLogin()) {
                            getVODBookmark(mShowProductList);
                        } else {
                            mView.updateProductList(mShowProductList);
                        }
                    } else {
                        mView.stateEmpty();
                    }
                }, error -> mView.stateError()));
    }

    /**
     * Fetches bookmark times for the given items by id and writes them into the same ItemData
     * objects before showing them. Called with mShowProductList, whose elements are the same
     * objects held in mTotalProductList, so both lists see the positions.
     */
    public void getVODBookmark(List<ItemData> itemDataList) {
        List<String> ids = itemDataList.stream().map(item -> item.getId()).collect(Collectors.toList());
        addDisposable(mDataManager.getVODBookmark(ids)
                .subscribe(bookmarkResponse -> {
                    mView.stateMain();
                    // Matches each bookmark's pid against every item id, for example bookmark pid
                    // "b" with time 120 sets position 120 on the item whose id is "b"; items with
                    // no match keep their old position.
                    for (VODBookmarkResponse.BookMark bookmark : bookmarkResponse.getData()) {
                        for (ItemData item : itemDataList) {
                            if (item.getId().equals(bookmark.getPid())) {
                                item.setBookmarkPosition(bookmark.getTime());
                            }
                        }
                    }
                    mView.updateProductList(itemDataList);
                }, error -> {
                    mView.stateMain();
                    mView.updateProductList(itemDataList);
                }));
    }

    //getPlayList
    public void getPlayList() {
        mView.stateLoading();
        addDisposable(mDataManager.getPlayList()
                .subscribe(itemDataList -> {
                    refreshData(itemDataList);
                    if (mShowProductList != null && mShowProductList.size() > 0) {
                        mView.stateMain();
                        mView.updateProductList(mShowProductList);
                    } else {
                        mView.stateEmpty();
                    }
                }, error -> mView.stateError()));
    }

    //rented list
    public void getRentedList() {
        mView.stateLoading();
        addDisposable(mDataManager.getRentedList()
                .subscribe(itemDataList -> {
                    // A non-null list, even an empty one, goes on to getEndDate, which shows it in
                    // the main state.
                    if (itemDataList != null) {
                        getEndDate(itemDataList);
                    } else {
                        mView.stateEmpty();
                    }
                }, error -> mView.stateError()));
    }

    /**
     * get End Date Time for item data list.
     *
     * @param itemDataList item data list to get End Date Time
     */
    private void getEndDate(List<ItemData> itemDataList) {
        // Asks for end dates for all ids at once, then looks each item up by its id in the reply's
        // subscription map.
        List<String> ids = itemDataList.stream().map(item -> item.getId()).collect(Collectors.toList());

        addDisposable(mDataManager.getEndDate(ids)
                .subscribe(tvodEndDateTimeOutput -> {

                    for (ItemData itemData : itemDataList) {

                        TvodEndDateTime tvodEndDateTime = tvodEndDateTimeOutput.getSubscription().get(itemData.getId());

                        long endDateTime = MyRentalUtils.getAvailableEndDate(tvodEndDateTime);
                        // MyRentalUtils picks one of the two wordings for this entry, and the
                        // chosen wording and end time are formatted with the view's context into
                        // the label shown on the item.
                        int wording = MyRentalUtils.getWording(tvodEndDateTime, R.string.my_rental_end_date_before_watch,
                                R.string.my_rental_end_date_after_watch);
                        String endDateFormat = MyRentalUtils.formatEndDateTime(mView.getContext(),
                                endDateTime, wording);

                        itemData.setExpiryDateString(endDateFormat);
                    }
                    mView.stateMain();
                    mView.updateProductList(itemDataList);
                    // Rentals have no removal path in onFinish, and the edit button is hidden for
                    // them here.
                    mView.showEditBtn(false);
                }, error -> mView.stateError()));
    }

    /**
     * Resets the edit session: both the saved and the shown list get the same loaded items, and
     * pending deletions are dropped; a null list leaves all three empty.
     */
    private void refreshData(List<ItemData> itemDataList) {
        mTotalProductList.clear();
        mDeleteList.clear();
        mShowProductList.clear();

        if (itemDataList != null) {
            mTotalProductList.addAll(itemDataList);
            mShowProductList.addAll(itemDataList);
        }
    }

    //get product list for the current mode
    public void getProductData() {
        // Dispatches to the loader for the current mode; each loader sets its own view states.
        switch (mCurrentMode) {
            case MODE_COMMON:
                // In common mode mSavedRouterBean must already be set, because its item id is the
                // rail id to load.
                getContentWiseRails(mSavedRouterBean.getItemId());
                break;
            case MODE_KEEP_WATCHING:
                getWatchHistory();
                break;
            case MODE_MY_LIST:
                getPlayList();
                break;
            case MODE_MY_RENTED:
                getRentedList();
                break;
            // No mode set (-1) or an unknown value loads nothing.
            default:

                break;
        }
    }

    /**
     * In edit mode for watch history or play list, a click removes the item at position from the
     * shown list and queues the clicked object for deletion; o must be the ItemData at that
     * position. Outside edit mode, keep watching items use their own handler and every other mode
     * opens the item normally.
     */
    public void onListItemClick(Context context, Object o, int position) {
        if (mInEditMode) {
            switch (mCurrentMode) {
                case MODE_KEEP_WATCHING:
                case MODE_MY_LIST:
                    // For example, shown [A, B, C] and a click on position 1 give shown [A, C],
                    // deletions [B], and the view removes row 1.
                    mShowProductList.remove(position);
                    mDeleteList.add((ItemData) o);
                    mView.deleteItem(position);
                    break;
                case MODE_COMMON:
                case MODE_MY_RENTED:
                    IntentUtils.handleItemClick(context, o, position);
                    break;
            }
        } else {
            if (mCurrentMode == MODE_KEEP_WATCHING) {
                IntentUtils.handleKeepWatchingItemClick(context, o, position);
            } else {
                IntentUtils.handleItemClick(context, o, position);
            }
        }
    }

    /**
     * Discards pending deletions by copying the saved list back into the shown list and
     * redisplaying it.
     */
    public void onUndo() {
        mDeleteList.clear();
        mShowProductList.clear();
        mShowProductList.addAll(mTotalProductList);
        mView.updateProductList(mShowProductList);
    }

    /**
     * Sends queued deletions for play list or watch history mode in one request; other modes and
     * an empty queue do nothing. On success the shown list becomes the saved list, the queue is
     * cleared, and the user rail bus is told. On a false reply or an error only the error state is
     * shown, and the lists stay as they were, so onUndo can still restore them.
     */
    public void onFinish() {
        if (mDeleteList != null && mDeleteList.size() > 0) {
            mView.stateApiCalling();
            List<String> ids = mDeleteList.stream().map(item -> {
                // Sports coming up items are identified by fixture id rather than item id in the
                // removal request.
                if (FragmentDataTypes.SPORTSCOMINGUP.getType().equals(item.getRailType())) {
                    return item.getFixtureId();
                }
                return item.getId();
            }).collect(Collectors.toList());
            if (mCurrentMode == MODE_MY_LIST) {
                addDisposable(mDataManager.removePlaylist(ids)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                // If every item was removed, the tips state replaces the main
                                // list.
                                if (mShowProductList.isEmpty()) {
                                    mView.stateTips();
                                } else {
                                    mView.stateMain();
                                }
                                // The removal succeeded, so the shown list becomes the saved list
                                // and no deletions stay pending.
                                mTotalProductList.clear();
                                mTotalProductList.addAll(mShowProductList);
                                mDeleteList.clear();
                                mView.showEditBtn(!mShowProductList.isEmpty());
                                // The user rail bus gets a removal event so that other listeners
                                // can react to the change.
                                mUserRailRxBus.sendData(UserRailBeanFactory.getRemovePlayListBean());
                            } else {
                                mView.stateError();
                            }
                        }, error -> mView.stateError()));
            } else if (mCurrentMode == MODE_KEEP_WATCHING) {
                addDisposable(mDataManager.removeWatchHistory(ids)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                if (mShowProductList.isEmpty()) {
                                    mView.stateTips();
                                } else {
                                    mView.stateMain();
                                }
                                mTotalProductList.clear();
                                mTotalProductList.addAll(mShowProductList);
                                mDeleteList.clear();
                                mView.showEditBtn(!mShowProductList.isEmpty());
                                mUserRailRxBus.sendData(UserRailBeanFactory.getRemoveWatchHistoryBean());
                            } else {
                                mView.stateError();
                            }
                        }, error -> mView.stateError()));
            }
        }
    }

    /**
     * Queues every shown item and empties the shown list. Earlier single deletions stay queued:
     * shown [A, C] with deletions [B] gives deletions [B, A, C] and shown [].
     */
    public void onDeleteAll() {
        mDeleteList.addAll(mShowProductList);
        mShowProductList.clear();
        mView.updateProductList(mShowProductList);
    }

    public int getCurrentMode() {
        return mCurrentMode;
    }

    public void setCurrentMode(int mCurrentMode) {
        this.mCurrentMode = mCurrentMode;
    }

    public boolean isInEditMode() {
        return mInEditMode;
    }

    public void setInEditMode(boolean mInEditMode) {
        this.mInEditMode = mInEditMode;
    }

    public RouterBean getSavedRouterBean() {
        return mSavedRouterBean;
    }

    public void setSavedRouterBean(RouterBean mSavedRouterBean) {
        this.mSavedRouterBean = mSavedRouterBean;
    }

    /**
     * Returns the empty-list tip string resource for play list or watch history mode, and -1 for
     * other modes, which callers must check before use.
     */
    public int getTipsString() {
        if (mCurrentMode == MODE_MY_LIST) {
            return R.string.view_all_page_empty_my_list_tips;
        } else if (mCurrentMode == MODE_KEEP_WATCHING) {
            return R.string.view_all_page_empty_keep_watching_tips;
        } else {
            return -1;
        }
    }


}
