/*
 * Keeps a channel rail showing what is on air now. On bind it sets up the adapter and channel ids
 * and starts a schedule loop: a timer fires after mGetScheduleInterval minutes (0 first, then 30)
 * and requests EPG data for all ids. Each success starts a display loop that picks each channel's
 * current program once a minute and gives the list to the adapter. Each loop removes its previous
 * timer from the composite mDisposable before scheduling the next, and router bus events stop or
 * restart the schedule loop.
 */
package com.obmemex.nowetv.mvp.ui.landing.viewholder;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.obmemex.nowetv.MainApplication;
import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.model.network.response.ContentWisePageResponse;
import com.obmemex.nowetv.mvp.model.network.response.EpgDetailResponse;
import com.obmemex.nowetv.mvp.model.network.response.ItemData;
import com.obmemex.nowetv.mvp.ui.landing.adapter.LandingChannelRailsListAdapter;
import com.obmemex.nowetv.utils.LogUtils;
import com.obmemex.nowetv.utils.ThemeUtils;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;

import dagger.hilt.android.EntryPointAccessors;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Channel Landing Rails item ViewHolder
 */
public class LandingRailsChannelViewHolder extends LandingRailsViewHolder {

    private List<EpgDetailResponse.EpgDetail.Programs> mCurrentProgramList = new ArrayList<>();
    private int mDataSize;
    /**
     * Minutes before the next schedule fetch: 0 for an immediate fetch after bind or
     * START_DATA_REFRESH, set to 30 once a timer fires.
     */
    private int mGetScheduleInterval = 0;
    /**
     * Minutes before the next display tick: reset to 0 after each fetch so new data shows at once,
     * then 1.
     */
    private int mDisplayInterval = 0;
    private Disposable mRouterDisposable = null;
    private Disposable mTimerDisposable = null;
    private Disposable mRefreshDisposable = null;
    private Disposable mDisplayTimerDisposable = null;

    private DataManager mDataManager;
    private RouterRxBus mRouterRxBus;

    /**
     * Ids of the bound rail's items in list order; the schedule loop and START_DATA_REFRESH fetch
     * for these.
     */
    private List<String> mChannelIdList;

    public LandingRailsChannelViewHolder(View itemView, String template) {
        super(itemView, template);

        mDataManager = EntryPointAccessors
                .fromApplication(MainApplication.getContext(), DataManagerEntryPoint.class)
                .provideDataManager();
        mRouterRxBus = EntryPointAccessors
                .fromApplication(MainApplication.getContext(), RouterRxBusEntryPoint.class)
                .provideRouterRxBus();
    }

    interface DataManagerEntryPoint {
        DataManager provideDataManager();
    }

    interface RouterRxBusEntryPoint {
        RouterRxBus provideRouterRxBus();
    }

    private void initRouterRxBus() {
        // Subscribes to the router bus only once per holder; later binds pass the same
        // subscription to addDisposable again.
        if(mRouterDisposable == null) {
            mRouterDisposable = mRouterRxBus.observe(routerBean -> {
                switch (routerBean.getRouteAction()) {
                    case STOP_DATA_REFRESH: {
                        // stop get channel schedule
                        if (mTimerDisposable != null) {
                            // Only the schedule timer is stopped; a running display loop keeps
                            // ticking on the last fetched data.
                            mTimerDisposable.dispose();
                        }
                        break;
                    }
                    case START_DATA_REFRESH: {
                        // resume get channel schedule
                        mGetScheduleInterval = 0;
                        // With the interval reset to 0, the new timer fires at once, so data is
                        // fetched again immediately and then every 30 minutes.
                        getEpgDetailDelay(mChannelIdList);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            });
        }
        addDisposable(mRouterDisposable);
    }

    @Override
    public void onBindHolder(ContentWisePageResponse.Data data, int position) {
        // A fresh composite on every bind; the previous bind's timers and request are disposed
        // here, while the shared router subscription is kept.
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
        }
        if (mDisplayTimerDisposable != null) {
            mDisplayTimerDisposable.dispose();
        }
        if (mRefreshDisposable != null) {
            mRefreshDisposable.dispose();
        }
        mDisposable = new CompositeDisposable();
        mTvTitle.setText(data.getTitle());
        List<ItemData> list = data.getDataList();

        // mDataSize is assigned inside the condition; with a null or empty list no new adapter,
        // ids or fetch are set up and the title color is not changed.
        if (list != null && (mDataSize = list.size()) > 0) {
            mListAdapter = new LandingChannelRailsListAdapter(list, false, false, data.getTemplate());
            mRecyclerView.setAdapter(mListAdapter);
            mChannelIdList = new ArrayList<>();
            for(int i = 0; i < mDataSize; i++) {
                mChannelIdList.add(list.get(i).getId());
            }
            clearDisposable();
            mGetScheduleInterval = 0;
            getEpgDetailDelay(mChannelIdList);

            ThemeUtils.Theme theme = ThemeUtils.Theme.convertStringToEnum(list.get(0).getTheme());
            mTvTitle.setTextColor(ThemeUtils.getTextColorByTheme(theme));
        }
        initRouterRxBus();
    }

    private void getEpgDetailDelay(List<String> cIdList) {
        if(mTimerDisposable != null) {
            // CompositeDisposable.remove also disposes the timer if the composite holds it, so a
            // pending fetch timer is cancelled before the new one is added.
            mDisposable.remove(mTimerDisposable);
        }
        addDisposable(getTimerDisposable(cIdList));
    }

    private Disposable getTimerDisposable(List<String> cIdList) {
        // Observable.timer emits on RxJava's computation scheduler, so this callback runs off the
        // main thread.
        mTimerDisposable = Observable.timer(mGetScheduleInterval, TimeUnit.MINUTES)
                .subscribe(aLong -> {
                    // get channel schedule every 30 min
                    mGetScheduleInterval = 30;
                    if (mRefreshDisposable != null) {
                        mDisposable.remove(mRefreshDisposable);
                    }
                    mRefreshDisposable = getEpgDetailDisposable(cIdList);
                });
        return mTimerDisposable;
    }

    private Disposable getEpgDetailDisposable(List<String> cIdList) {
        // Success and failure both call getEpgDetailDelay with the interval already at 30, so a
        // fetch at minute 0 is followed by the next one at minute 30 whether or not it succeeded.
        return mDataManager.getEpgDetail(cIdList, 0, 1)
                .subscribe(epgDetailResponse -> {
                    mDisplayInterval = 0;
                    startRefreshDisplay(epgDetailResponse);
                    getEpgDetailDelay(cIdList);
                }, throwable -> {
                    LogUtils.e("getEpgDetail failed:"
                            + (throwable != null ? throwable.getMessage() : ""));
                    getEpgDetailDelay(cIdList);
                });
    }

    private void startRefreshDisplay(EpgDetailResponse epgDetailResponse) {
        if(mDisplayTimerDisposable != null) {
            mDisposable.remove(mDisplayTimerDisposable);
        }
        addDisposable(getDisplayTimerDisposable(epgDetailResponse));
    }

    private Disposable getDisplayTimerDisposable(EpgDetailResponse epgDetailResponse) {
        mDisplayTimerDisposable = Observable.timer(mDisplayInterval, TimeUnit.MINUTES)
                .subscribe(aLong -> {
                    // refresh the displayed programs every 1 min
                    mDisplayInterval = 1;
                    // refreshDisplay updates the adapter, so it is posted to the main looper
                    // instead of running on the timer's computation thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> refreshDisplay(epgDetailResponse));
                });
        return mDisplayTimerDisposable;
    }

    private void refreshDisplay(EpgDetailResponse epgDetailResponse) {
        long currentMs = System.currentTimeMillis();
        mCurrentProgramList.clear();
        for (EpgDetailResponse.EpgDetail epgDetail : epgDetailResponse.getEpgDetail()) {
            for (EpgDetailResponse.EpgDetail.Programs programs : epgDetail.getPrograms()) {
                // Start and end are compared with System.currentTimeMillis(), so they must be
                // epoch milliseconds; both bounds are exclusive, e.g. start 1000 and end 2000
                // match at 1500 but not at 1000 or 2000, and only the first match per channel is
                // taken.
                if (currentMs > programs.getStart() && currentMs < programs.getEnd()) {
                    programs.setChannelId(epgDetail.getChannelId());
                    mCurrentProgramList.add(programs);
                    break;
                }
            }
        }
        // With no program on air the adapter keeps its previous list.
        if (mCurrentProgramList.size() > 0) {
            ((LandingChannelRailsListAdapter) mListAdapter)
                    .setCurrentProgramList(mCurrentProgramList);
        }
        // Scheduling the next tick here keeps the display loop running once a minute until its
        // timer is removed or cleared.
        startRefreshDisplay(epgDetailResponse);
    }

    public void stopRefresh() {
        if(mDisposable != null) {
            // clear disposes everything held in the composite but leaves it usable for later
            // additions.
            mDisposable.clear();
        }
    }
}
