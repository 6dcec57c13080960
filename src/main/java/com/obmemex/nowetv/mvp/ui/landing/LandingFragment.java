/*
 * Shows a page's rails in a vertical list and fills it in stages. Once the subscription mask is
 * stored, page content is passed to updateLandingData. That method moves the hero banner first,
 * keeps every rail in mFullDatas, and splits them into shown rails (mLandingDatas, the adapter's
 * list) and rails with no template (mEmptyDatas), whose ids are requested later. A down key press
 * at the end of the list adds a footer and asks for those rails, and updateLandingDataLoadMore
 * appends them. Callbacks refill the My List, Keep Watching and rented rails, and sports rails are
 * refreshed by data id.
 */
package com.obmemex.nowetv.mvp.ui.landing;

import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.constants.FragmentDataTemplates;
import com.obmemex.nowetv.constants.FragmentDataTypes;
import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.model.network.response.ContentWisePageResponse;
import com.obmemex.nowetv.mvp.model.network.response.ItemData;
import com.obmemex.nowetv.mvp.presenter.landing.LandingFragmentPresenter;
import com.obmemex.nowetv.mvp.ui.landing.adapter.LandingRailsAdapter;
import com.obmemex.nowetv.utils.CollectionUtils;
import com.obmemex.nowetv.utils.FirebaseAnalyticsUtils;
import com.obmemex.nowetv.utils.LogUtils;
import com.obmemex.nowetv.utils.PageUtils;
import com.obmemex.nowetv.utils.PaymentUtils;
import com.obmemex.nowetv.utils.ThemeUtils;
import com.obmemex.nowetv.widget.TopLinearLayoutManager;
import com.obmemex.nowetv.widget.TvLinearRecyclerView;
import com.obmemex.nowtv.nmaf.ott.DataModels;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Landing Page Content Fragment
 */
public class LandingFragment extends Hilt_LandingFragment {

    /**
     * Sends every request made here and gets this view through attachView in addLifeCycleObserver.
     */
    @Inject
    LandingFragmentPresenter mPresenter;
    /**
     * Supplies the login check behind the subscribed and dimmed flags, and is passed to screen
     * tracking.
     */
    @Inject
    DataManager mDataManager;

    @BindView(R.id.cl_root)
    ConstraintLayout mClRoot;
    @BindView(R.id.rv_landing_fragment) TvLinearRecyclerView mRvLandingFragment;

    /**
     * Index of the last rail known to have content, used to decide whether any rails are left to
     * load; -1 until page data arrives. It is an mFullDatas index after updateLandingData and an
     * mLandingDatas index after updateLandingDataLoadMore.
     */
    private int mLoadMorePos = -1;
    /**
     * Every rail of the page, in order after the hero banner move; the saved My List, Keep
     * Watching and rented positions index into this list.
     */
    private List<ContentWisePageResponse.Data> mFullDatas = new ArrayList<>();
    /**
     * Rails not shown yet, waiting for load more or, for My List, for items to come back.
     */
    private List<ContentWisePageResponse.Data> mEmptyDatas = new ArrayList<>();
    /**
     * Rails currently shown and the list given to the adapter, so each change to it is followed by
     * an adapter notify.
     */
    private List<ContentWisePageResponse.Data> mLandingDatas = new ArrayList<>();
    /**
     * Data ids sent to landingGetContentWiseRail when the user reaches the end of the list.
     */
    private List<String> mLoadMoreRailIDs = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set while a load-more request is pending, so repeated down presses don't send it again.
     */
    private boolean mIsUpdating;
    private LandingRailsAdapter mAdapter;
    /**
     * One placeholder rail with the load-more template, created once and reused for each footer.
     */
    private ContentWisePageResponse.Data mLoadingFooter;
    private int mLastVisibilityItemPos = -1;
    private boolean mIsScrollingUp;
    private DataModels.OTTGetSubscriptionMaskOutputModel mSubResults;
    /**
     * Lists owned by the fragment and given to the user rails; the callbacks refill them in place
     * with clear and addAll instead of replacing them.
     */
    private List<ItemData> mPlayList = new ArrayList<>();
    private List<ItemData> mWatchHistoryList = new ArrayList<>();
    private List<ItemData> mRentedList = new ArrayList<>();
    /**
     * Sports rails with their positions, rebuilt on each full load and on each load more, used to
     * choose which rails to refresh.
     */
    private List<SportsRailItem> mSportsRailItems = new ArrayList<>();

    /**
     * Records a sports rail's data id with its position. Refreshed rail data is written back into
     * mLandingDatas where the shown rail with that id sits.
     */
    private class SportsRailItem {
        private String mDataId;
        /**
         * An mFullDatas index after a full load and an mLandingDatas index after a load more;
         * refreshSportsRail compares it with mLoadMorePos.
         */
        private int position;

        public SportsRailItem(String dataId, int pos) {
            mDataId = dataId;
            position = pos;
        }

        public String getDataId() {
            return mDataId;
        }

        public void setDataId(String dataId) {
            mDataId = dataId;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Indices into mFullDatas of the user rails, -1 until updateLandingData finds that template;
     * the list callbacks read the rail at this index.
     */
    private int mMyListPosition = -1;
    private int mKeepWatchingPosition = -1;
    private int mMyRentedPosition = -1;
    /**
     * NORMAL until initEventAndData reads the theme from the route; setExtraData copies it onto
     * each item.
     */
    private ThemeUtils.Theme mTheme = ThemeUtils.Theme.NORMAL;

    @Override
    protected int getLayoutId() {
        return R.layout.landing_fragment;
    }

    @Override
    protected void initViews(View view) {
        // Vertical layout; this manager also answers findLastVisibleItemPosition for the load-more
        // check.
        mLinearLayoutManager = new TopLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mLinearLayoutManager.setRecycleChildrenOnDetach(true); // for the ViewHolder can recycle true
        mRvLandingFragment.setLayoutManager(mLinearLayoutManager);

        mRvLandingFragment.setLandingPage(true);
    }

    @Override
    protected void addLifeCycleObserver() {
        // The view is attached before the presenter starts observing the lifecycle, so any
        // lifecycle event it gets already has a view to call.
        mPresenter.attachView(this);
        getLifecycle().addObserver(mPresenter);
    }

    @Override
    protected void initEventAndData() {
        // Down-key focus moves at the end of the list start the loading of more rails.
        mRvLandingFragment.setVerticalScrollListener((direction, toTop) -> {
            landingRecyclerVerticalListener(direction, toTop);
        });
        // Page content is requested only from getNmafSubCallback, so the subscription mask is
        // stored before any rail data arrives.
        mPresenter.getNmafSub();
        mTheme = ThemeUtils.getThemeForPage(mRouterBean.getValue());
        // Only HBO and VIU change the root background; other themes keep the layout's own color.
        switch (mTheme){
            case HBO:
                mClRoot.setBackgroundColor(getResources().getColor(R.color.hbo_theme_background_color));
                break;
            case VIU:
                mClRoot.setBackgroundColor(getResources().getColor(R.color.viu_theme_background_color));
                break;
        }
    }

    public void getNmafSubCallback(DataModels.OTTGetSubscriptionMaskOutputModel subResults){
        mSubResults = subResults;
        mPresenter.landingGetContentWise(mRouterBean.getValue());
    }

    public void updateLandingData(List<ContentWisePageResponse.Data> datas) {
        //reorder the list to ensure HBN will be displayed on top
        keepHeroBannerOnTop(datas);

        // Copies the list after the reorder, so every later index lookup follows the order with
        // the hero banner first.
        mFullDatas.clear();
        mFullDatas.addAll(datas);

        // Clears the derived lists so a second page load starts empty instead of appending.
        mLandingDatas.clear();
        mLoadMoreRailIDs.clear();
        mEmptyDatas.clear();
        mSportsRailItems.clear();

        // Finds the user rails, tells the presenter which ones exist and gives each its shared
        // list; if a template appears twice, the later index is kept.
        for (int i = 0; i < mFullDatas.size(); i++) {
            ContentWisePageResponse.Data data = mFullDatas.get(i);
            if (FragmentDataTemplates.MY_LIST.getTemplate().equals(data.getTemplate())) {
                mMyListPosition = i;
                mPresenter.setHasMyListRail(true);
                data.setDataList(mPlayList);
            } else if (FragmentDataTemplates.KEEP_WATCHING.getTemplate()
                    .equals(data.getTemplate())) {
                mKeepWatchingPosition = i;
                mPresenter.setHasKeepWatchingRail(true);
                data.setDataList(mWatchHistoryList);
            } else if (FragmentDataTemplates.MY_RENTED.getTemplate()
                    .equals(data.getTemplate())) {
                mMyRentedPosition = i;
                mPresenter.setHasMyRentedRail(true);
                data.setDataList(mRentedList);
            }
        }

        if (mFullDatas.size() > 0) {
            // Rails with no template wait for load more; the others are shown and their items get
            // the rail's title and template. Example: templates [HBN, empty, X] give mLandingDatas
            // [HBN, X], mEmptyDatas holding the empty one, and mLoadMorePos 2.
            for (int i = 0, imax = mFullDatas.size(); i < imax; i++) {
                ContentWisePageResponse.Data data = mFullDatas.get(i);
                if(isSportsRail(data)) {
                    // The recorded position is the mFullDatas index, even for a sports rail that
                    // ends up in mEmptyDatas.
                    mSportsRailItems.add(new SportsRailItem(data.getDataId(), i));
                }
                if (TextUtils.isEmpty(data.getTemplate())) {
                    mEmptyDatas.add(data);
                    mLoadMoreRailIDs.add(data.getDataId());
                } else {
                    mLandingDatas.add(data);
                    mLoadMorePos = i;
                    if (!CollectionUtils.isEmptyArray(data.getDataList())) {
                        for (ItemData item : data.getDataList()) {
                            item.setParentTitle(data.getTitle());
                            item.setParentTemplate(data.getTemplate());
                        }
                    }
                }
            }
        }
        // Runs before the adapter is created, so the first bind already sees the subscription,
        // dimming and theme flags.
        setExtraData();
        mAdapter = new LandingRailsAdapter(mLandingDatas);
        mRvLandingFragment.setAdapter(mAdapter);
        // Scroll direction follows the sign of the vertical delta; a zero delta leaves it
        // unchanged.
        mRvLandingFragment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtils.e("LandingFragment: " + mRvLandingFragment.getFirstVisibleItemPosition());

                    int firstVisibleItemPosition = mRvLandingFragment.getFirstVisibleItemPosition();
                    int lastVisibleItemPosition = mRvLandingFragment.getLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int x, int y) {
                super.onScrolled(recyclerView, x, y);
                if (y < 0) {
                    mIsScrollingUp = true;
                } else if (y > 0) {
                    mIsScrollingUp = false;
                }
            }
        });
        // Starts the presenter's bus subscriptions, then the first sports refresh over rails up to
        // mLoadMorePos.
        mPresenter.initUserRailRxBus();
        mPresenter.initEventBus();
        refreshSportsRail();
    }

    /**
     * True for the three user rails, which stay shown in refreshRails even with no items.
     */
    private boolean isExtraData(ContentWisePageResponse.Data data) {
        if (FragmentDataTemplates.MY_LIST.getTemplate().equals(data.getTemplate())) {
            return true;
        }
        if (FragmentDataTemplates.KEEP_WATCHING.getTemplate().equals(data.getTemplate())) {
            return true;
        }
        if (FragmentDataTemplates.MY_RENTED.getTemplate().equals(data.getTemplate())) {
            return true;
        }
        return false;
    }

    private void setExtraData() {
        for (ContentWisePageResponse.Data data : mLandingDatas) {
            setExtraData(data, data.getDataList());
        }
    }

    /**
     * Logged out, an item is not subscribed and not dimmed. Logged in, subscribed follows
     * PaymentUtils, and the item is dimmed unless it is subscribed or its payment type is PPV (any
     * letter case). Rail type falls back to the rail's type only when the item's own is null or
     * empty; theme, UX reference and session id are overwritten every time.
     */
    private void setExtraData(ContentWisePageResponse.Data data,
            List<ItemData> itemDatas) {
        // Null or empty item lists return without changes.
        if (CollectionUtils.isEmptyArray(itemDatas)) {
            return;
        }

        String railType = data.getType();
        for (ItemData item : itemDatas) {
            boolean subscribed = mDataManager.isLogin() && PaymentUtils.isItemSubscribed(item);
            item.setSubscribed(subscribed);
            item.setNotDimmed(
                    "PPV".equalsIgnoreCase(item.getPaymentType()) || subscribed ||
                            !mDataManager.isLogin()
            );
            if((item.getRailType() == null)||item.getRailType().isEmpty()){
                item.setRailType(railType);
            }
            item.setTheme(mTheme.getTheme());
            item.setUxReference(mRouterBean.getValue());
            item.setSessionId(data.getSessionId());
        }
    }

    /**
     * Moves the first HBN rail to index 0 in the caller's own list. Example: [A, B, HBN, C]
     * becomes [HBN, A, B, C]. When HBN is already first or absent nothing moves, and any later HBN
     * rail stays where it is.
     */
    private void keepHeroBannerOnTop(List<ContentWisePageResponse.Data> datas) {
        int index = -1;
        boolean hasHeroBanner = false;
        for (int i = 0; i < datas.size(); i++) {
            ContentWisePageResponse.Data data = datas.get(i);
            if (FragmentDataTemplates.HBN.getTemplate().equals(data.getTemplate())) {
                index = i;
                if (i != 0) {
                    hasHeroBanner = true;
                }
                break;
            }
        }
        if(hasHeroBanner){
            ContentWisePageResponse.Data tempData = datas.get(index);
            datas.remove(index);
            datas.add(0,tempData);
        }
    }

    private void refreshData() {
        if (mFullDatas.size() > 0) {
            mLandingDatas.clear();
            mLoadMoreRailIDs.clear();
            mEmptyDatas.clear();
            for (int i = 0, imax = mFullDatas.size(); i < imax; i++) {
                ContentWisePageResponse.Data data = mFullDatas.get(i);
                if (CollectionUtils.isEmptyArray(data.getDataList())) {
                    mEmptyDatas.add(data);
                    mLoadMoreRailIDs.add(data.getDataId());
                } else {
                    mLandingDatas.add(data);
                    mLoadMorePos = i;
                }
            }
            mAdapter.setDatas(mLandingDatas);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only returned rails that have items and whose id matches a waiting rail are appended, in the
     * order of mEmptyDatas.
     */
    public void updateLandingDataLoadMore(List<ContentWisePageResponse.Data> datas) {
        List<ContentWisePageResponse.Data> temps = new ArrayList<>();
        // The footer comes off first, so curLandingEndPos is the last real rail and the new rails
        // begin right after it.
        removeFooter();
        int curLandingEndPos = mLandingDatas.size() - 1;
        boolean isUpdated = false;
        for (int i = 0; i < mEmptyDatas.size(); i++) {
            for (ContentWisePageResponse.Data data : datas) {
                if (!CollectionUtils.isEmptyArray(data.getDataList())) {
                    if (mEmptyDatas.get(i).getDataId().equals(data.getDataId())) {
                        mLandingDatas.add(data);
                        isUpdated = true;
                    }
                }
            }
        }

        // When no returned rail matched, removing the footer is the only change.
        if (isUpdated) {
            setExtraData();
            // Sports positions are rebuilt as mLandingDatas indices, which matches mLoadMorePos as
            // set just below.
            mSportsRailItems.clear();
            for (int i = 0; i < mLandingDatas.size(); i++) {
                ContentWisePageResponse.Data data = mLandingDatas.get(i);
                if(isSportsRail(data)) {
                    mSportsRailItems.add(new SportsRailItem(data.getDataId(), i));
                }
            }
            // temps is never filled, so mEmptyDatas ends empty; with mLoadMorePos at the last
            // shown index, the check in landingRecyclerVerticalListener then stops any further
            // load-more request.
            mEmptyDatas.clear();
            mEmptyDatas.addAll(temps);
            mLoadMorePos = mLandingDatas.size() - 1;
            // Example: curLandingEndPos 4 gives curLastPos 5. With 9 items, that notifies 4
            // inserts starting at 5.
            int curLastPos = curLandingEndPos + 1;
            mAdapter.notifyItemRangeInserted(curLastPos, mAdapter.getItemCount() - curLastPos);
            mIsUpdating = false;
            refreshSportsRail();
        }
    }


    /**
     * Appends the footer as the last shown row; the notify and the scroll to it run only once an
     * adapter exists.
     */
    private void addFooter() {
        if (mLoadingFooter == null) {
            mLoadingFooter = new ContentWisePageResponse.Data();
            mLoadingFooter.setTemplate(FragmentDataTemplates.LANDING_LOAD_MORE.getTemplate());
        }
        mLandingDatas.add(mLoadingFooter);
        if(mAdapter != null){
            mAdapter.notifyItemInserted(mLandingDatas.size() - 1);
            mRvLandingFragment.smoothScrollToPosition(mLandingDatas.size() - 1);
        }
    }

    /**
     * Removes the last shown row, which must be the footer added by addFooter; the list must not
     * be empty.
     */
    public void removeFooter() {
        int position = mLandingDatas.size() - 1;

        mLandingDatas.remove(position);
        mAdapter.notifyItemRemoved(position);
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    /**
     * Load more runs only for a downward focus move that is not going to the top, with no request
     * pending and a non-empty adapter. Example: 10 rails in mFullDatas, 6 shown and 4 waiting,
     * with mLoadMorePos 9, gives 9 >= 9, so nothing is requested. Otherwise the request goes out
     * only when the last visible row is the adapter's last row.
     */
    private void landingRecyclerVerticalListener(int direction, boolean toTop) {
        if (!toTop && direction == View.FOCUS_DOWN) {
            mIsScrollingUp = false;

            if (!mIsUpdating
                    && mAdapter != null
                    && mAdapter.getDatas() != null
                    && mAdapter.getItemCount() != 0) {
                if (mLoadMorePos >= (mEmptyDatas.size() + mLandingDatas.size() - 1)) { // 所有load more都加载完了
                    return;
                }
                // 得当前能看到的最后一个item的position
                int lastVisibilityItemPos = mLinearLayoutManager.findLastVisibleItemPosition();
                // 上拉刷新
                if (lastVisibilityItemPos == mAdapter.getItemCount() - 1) {
                    // Set before the request, so key presses while waiting do nothing;
                    // updateLandingDataLoadMore clears it once rails are appended.
                    mIsUpdating = true;
                    addFooter();
                    mPresenter.landingGetContentWiseRail(mLoadMoreRailIDs);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the page path only when the route maps to one, then tracks the screen.
        String currentPage = PageUtils.getPathFromLinkMapping(mRouterBean.getValue());
        if (!TextUtils.isEmpty(currentPage)) {
            PageUtils.setCurrentPage(currentPage);
        }
        FirebaseAnalyticsUtils.trackScreen(getContext(),mDataManager,null);
    }

    /**
     * Refills the shared playlist (null counts as empty), reapplies the item flags and redraws the
     * My List rail only if it is shown.
     */
    public void getPlaylistCallback(List<ItemData> playList) {
        if (playList != null) {
            mPlayList.clear();
            mPlayList.addAll(playList);
        } else {
            mPlayList.clear();
        }
        // The index comes from mFullDatas and the shown position is looked up in mLandingDatas.
        // It throws if no My List rail exists, because the position is still -1.
        ContentWisePageResponse.Data data = mFullDatas.get(mMyListPosition);
        setExtraData(data, mPlayList);
        int shownPos = mLandingDatas.indexOf(data);
        if (shownPos != -1) {
            mAdapter.notifyItemChanged(shownPos);
        }
    }

    /**
     * Hides the My List rail when the playlist is empty and shows it again when items return. It
     * reinserts the rail after the shown rails that precede it in mFullDatas.
     */
    public void refreshPlaylistCallback(List<ItemData> playList) {
        ContentWisePageResponse.Data dataInFull = mFullDatas.get(mMyListPosition);
        int pos = mLandingDatas.indexOf(dataInFull);
        // A null or empty list hides a shown rail and moves it to mEmptyDatas; if the rail is
        // already hidden, the old playlist stays.
        if (playList == null || playList.isEmpty()) {
            if (pos != -1) {
                mPlayList.clear();
                mLandingDatas.remove(dataInFull);
                mEmptyDatas.add(dataInFull);
                mAdapter.notifyItemRemoved(pos);
            }
        } else {
            mPlayList.clear();
            mPlayList.addAll(playList);
            setExtraData();
            if (pos != -1) {
                mAdapter.notifyItemChanged(pos);
            } else {
                // Example: mMyListPosition 3, with rails 0 and 2 shown and rail 1 hidden, gives
                // insertPos 2.
                int insertPos = 0;
                for (int i = 0; i < mMyListPosition; i++) {
                    if (mLandingDatas.contains(mFullDatas.get(i))) {
                        insertPos++;
                    }
                }
                mLandingDatas.add(insertPos, dataInFull);
                mEmptyDatas.remove(dataInFull);
                mAdapter.notifyItemInserted(insertPos);
            }
        }
    }

    /**
     * Same steps as getPlaylistCallback for the Keep Watching rail at mKeepWatchingPosition.
     */
    public void getWatchHistoryCallback(List<ItemData> watchHistoryList) {
        if (watchHistoryList != null) {
            mWatchHistoryList.clear();
            mWatchHistoryList.addAll(watchHistoryList);
        } else {
            mWatchHistoryList.clear();
        }
        ContentWisePageResponse.Data data = mFullDatas.get(mKeepWatchingPosition);
        setExtraData(data, mWatchHistoryList);
        int shownPos = mLandingDatas.indexOf(data);
        if (shownPos != -1) {
            mAdapter.notifyItemChanged(shownPos);
        }
    }

    /**
     * Same steps as getPlaylistCallback for the rented rail at mMyRentedPosition.
     */
    public void getRentedListCallback(List<ItemData> rentedList) {
        if (rentedList != null) {
            mRentedList.clear();
            mRentedList.addAll(rentedList);
        } else {
            mRentedList.clear();
        }
        ContentWisePageResponse.Data data = mFullDatas.get(mMyRentedPosition);
        setExtraData(data, mRentedList);
        int shownPos = mLandingDatas.indexOf(data);
        if (shownPos != -1) {
            mAdapter.notifyItemChanged(shownPos);
        }
    }

    private void refreshRails() {
        stateLoading();
        mEmptyDatas.clear();
        mLandingDatas.clear();
        mLoadMoreRailIDs.clear();
        if (mFullDatas.size() > 0) {
            for (int i = 0, imax = mFullDatas.size(); i < imax; i++) {
                ContentWisePageResponse.Data data = mFullDatas.get(i);
                if (CollectionUtils.isEmptyArray(data.getDataList()) && !isExtraData(data)) {
                    mEmptyDatas.add(data);
                    mLoadMoreRailIDs.add(data.getDataId());
                } else {
                    mLandingDatas.add(data);
                    mLoadMorePos = i;
                    for (ItemData item : data.getDataList()) {
                        item.setParentTitle(data.getTitle());
                        item.setParentTemplate(data.getTemplate());
                    }
                }
            }
        }
        setExtraData();
        mRvLandingFragment.setAdapter(null);
        mRvLandingFragment.setAdapter(mAdapter);
        stateMain();
    }

    /**
     * A sports rail is one whose type is coming-up sports or live sports.
     */
    private boolean isSportsRail(ContentWisePageResponse.Data data){
        if(FragmentDataTypes.SPORTSCOMINGUP.getType().equals(data.getType())
            ||FragmentDataTypes.SPORTSLIVE.getType().equals(data.getType())
        ){
            return true;
        }
        return false;
    }

    /**
     * Only rails at or before mLoadMorePos are refreshed. Any running refresh is stopped first, so
     * with no matching ids refreshing simply ends.
     */
    private void refreshSportsRail(){
        List<String> dataIds = mSportsRailItems.stream().filter(p -> (p.getPosition() <= mLoadMorePos)).map(SportsRailItem::getDataId).collect(
                Collectors.toList());
        mPresenter.stopRefreshingSportsRail();
        if(!CollectionUtils.isEmptyArray(dataIds)){
            mPresenter.refreshSportsRail(dataIds);
        }
    }

    /**
     * Linear search by data id that returns the first shown match or -1; dataId must not be null.
     */
    private int indexOfShownRail(String dataId) {
        for (int i = 0; i < mLandingDatas.size(); i++) {
            if (dataId.equals(mLandingDatas.get(i).getDataId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces each matching shown rail, found by its data id, and then notifies each changed
     * position.
     */
    public void refreshSportsRailCallback(List<ContentWisePageResponse.Data> result) {
        // Result rails with no recorded entry or no shown match are ignored. setExtraData then
        // runs over all shown rails, so the new items get their flags before the redraw.
        List<Integer> positions = new ArrayList<>();
        for(ContentWisePageResponse.Data data : result){
            for(SportsRailItem item: mSportsRailItems){
                if(data.getDataId().equals(item.mDataId)){
                    int shownPos = indexOfShownRail(item.mDataId);
                    if (shownPos != -1) {
                        mLandingDatas.set(shownPos,data);
                        positions.add(shownPos);
                    }
                }
            }
        }
        setExtraData();
        for(Integer position : positions){
            mAdapter.notifyItemChanged(position);
        }
    }
}
