/*
 * Base for sports rails that re-fetch their list on a timer while their page is showing.
 * bindPageEntry reads the refresh period, listens for page changes and starts the timer. A page
 * change to another path stops the timer and a return to this page restarts it. Each fetched list
 * is handed to onRefreshSuccess, which subclasses override.
 */
package axis.androidtv.sdk.app.template.pageentry.sports.viewholder;

import android.view.View;

import androidx.fragment.app.Fragment;

import axis.android.sdk.client.rx.AppTransformers;
import axis.android.sdk.client.rx2.AppTransformersRx2;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.model.ItemList;
import axis.androidtv.sdk.app.home.PageChangeAction;
import axis.androidtv.sdk.app.home.PageChangeUtils;
import axis.androidtv.sdk.app.template.pageentry.standard.viewholder.ListEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.standard.viewmodel.ListEntryViewModel;
import axis.androidtv.sdk.app.utils.SharedPreferenceUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class BaseSportsListViewHolder extends ListEntryViewHolder {

    private static final String TAG = BaseSportsListViewHolder.class.getSimpleName();
    private int refreshTime;
    private Disposable intervalDisposable;
    protected int i = 0;

    public BaseSportsListViewHolder(View itemView, ListEntryViewModel listEntryViewModel, int backgroundColour) {
        super(itemView, listEntryViewModel, backgroundColour);
    }

    @Override
    public void bindPageEntry(Fragment fragment) {
        super.bindPageEntry(fragment);
        // The stored value is used as seconds by Observable.interval below. A missing or
        // non-positive value turns refreshing off.
        refreshTime = SharedPreferenceUtil.getIntValueByKey(itemView.getContext(), "railRefreshIntervalSeconds");
        // Kept in subscription rather than disposable. onDetachFromWindow clears disposable, so
        // page-change listening stays in place and a later return to the page can restart the
        // timer. The debounce lets through only the last of several changes within 500 ms.
        subscription.add(PageChangeUtils.getInstance().getPageChangeAction()
                .debounce(500L, TimeUnit.MILLISECONDS)
                .compose(AppTransformers.setSchedulers())
                .subscribe(this::onPageChange, e -> AxisLogger.instance().e(TAG, e)));

        startIntervalTask();
    }

    protected void onPageChange(PageChangeAction pageChangeAction) {
            // Any path other than this entry's page counts as leaving it.
            if (!listEntryViewModel.getPage().getPath().equals(pageChangeAction.getPath())) {
                onDetachFromWindow();
            } else {
                onAttachWindow();
            }
    }

    protected void onAttachWindow() {
        startIntervalTask();
    }

    protected void onDetachFromWindow() {
        // The interval task is only started when refreshing is enabled
        if (intervalDisposable != null)
            intervalDisposable.dispose();
        // Also disposes anything else added to disposable, not just the timer.
        disposable.clear();
    }

    @Override
    public void populate() {
        if(!listEntryViewModel.isRefreshable()){
        }
    }

    /**
     * Disposing the previous timer first keeps one timer per holder when attach runs more than
     * once.
     */
    private void startIntervalTask() {
        if (refreshTime > 0 && listEntryViewModel.isRefreshable()) {
            if(intervalDisposable != null)
                intervalDisposable.dispose();

            // startWith fetches at once, then every refreshTime seconds: with 30, at 0, 30, 60
            // seconds and so on. Each fetch asks for page 1 at the current page size. A failed
            // fetch is logged and turned into an empty result so the timer survives. flatMap can
            // run fetches concurrently if one takes longer than the period.
            intervalDisposable = Observable.interval(refreshTime, TimeUnit.SECONDS)
                    .startWith(0L)
                    .flatMap(aLong -> listEntryViewModel.getListActions().getListRx2(listEntryViewModel.getDefaultListParams(1, listEntryViewModel.getPaging().getSize()))
                            .doOnError(this::onThrowable)
                            .onErrorResumeNext(Observable.empty()))
                    .compose(AppTransformersRx2.setSchedulers())
                    .subscribe(this::getListSuccess, this::onThrowable);
            disposable.add(intervalDisposable);
        }
    }

    protected void onThrowable(Throwable throwable) {
        AxisLogger.instance().e(TAG, throwable);
    }

    private void getListSuccess(ItemList itemList) {
        if (itemList != null) {
            onRefreshSuccess(itemList);
        }
    }

    /**
     * No-op hook, called with each non-null refreshed list.
     */
    protected void onRefreshSuccess(ItemList itemList) {
    }
}
