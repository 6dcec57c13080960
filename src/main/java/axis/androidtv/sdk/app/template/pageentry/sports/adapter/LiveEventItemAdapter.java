/*
 * Adapter for live sport events that keeps one view holder per position and refreshes each
 * holder's progress every minute. createViewHolder caches holders by view type and starts a timer
 * for each one. clearDisposable stops all timers and addDisposable restarts them for every cached
 * holder, so the two are meant to be called as a pair around a data refresh.
 */
package axis.androidtv.sdk.app.template.pageentry.sports.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;

import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.client.rx2.AppTransformersRx2;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.service.model.ItemList;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BaseListItemSummaryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.sports.viewholder.LiveEventItemViewHolder;
import axis.androidtv.sdk.app.template.pageentry.standard.adapter.ListEntryItemAdapter;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * Live event item adapter
 *
 */
public class LiveEventItemAdapter extends ListEntryItemAdapter {
    /**
     * Keyed by view type, which equals the adapter position.
     */
    private SparseArray<LiveEventItemViewHolder> viewHolders = new SparseArray<>();

    public LiveEventItemAdapter(Fragment fragment, ItemList itemList, ListItemConfigHelper listItemConfigHelper, String detailLink) {
        super(fragment, itemList, listItemConfigHelper, detailLink);
    }

    /**
     * Giving every position its own view type keeps RecyclerView from handing one position's
     * holder to another position, which the position-keyed cache relies on.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public BaseListItemSummaryViewHolder createViewHolder(Fragment fragment, View itemView, ListItemConfigHelper config, int viewType) {
        LiveEventItemViewHolder liveEventItemViewHolder = viewHolders.get(viewType);
        if (liveEventItemViewHolder == null) {
            // Only the last position gets the custom link, and only when a link is set.
            if (viewType == getItemCount() - 1 && !StringUtils.isNull(customLink)) {
                liveEventItemViewHolder = new LiveEventItemViewHolder(fragment, itemView, config, customLink);
            } else {
                liveEventItemViewHolder = new LiveEventItemViewHolder(fragment, itemView, config);
            }
            viewHolders.put(viewType, liveEventItemViewHolder);
        }
        // Runs on every call, including when a cached holder is returned, so each call adds
        // another timer.
        populateSportLiveItemProgress(liveEventItemViewHolder);
        return liveEventItemViewHolder;
    }

    private void populateSportLiveItemProgress(LiveEventItemViewHolder viewHolder) {
        // The first tick comes one minute after subscribing, not immediately. retry resubscribes
        // after any error so the timer keeps going.
        compositeDisposable.add(Observable.interval(1, TimeUnit.MINUTES)
                    .compose(AppTransformersRx2.setSchedulers())
                    .retry()
                    .subscribe(aLong -> {
                        viewHolder.setupSportLiveItemProgress();
                    }));

    }

    /**
     * clear disposes the timers but leaves the container usable, so addDisposable can add to it
     * again.
     */
    public void clearDisposable() {
        compositeDisposable.clear();
    }

    /**
     * Call after clearDisposable, otherwise each holder ends up with two timers.
     */
    public void addDisposable() {
        for (int i = 0; i < viewHolders.size(); i++) {
            int key = viewHolders.keyAt(i);
                if (viewHolders.get(key) != null) {
                    populateSportLiveItemProgress(viewHolders.get(key));
                }
            }
    }

}
