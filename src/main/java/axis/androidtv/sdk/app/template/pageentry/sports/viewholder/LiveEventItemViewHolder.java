/*
 * View holder for a live sport event that shows the live schedule's time range and a progress bar
 * of elapsed airtime. setupRowElement hands the row to LiveEventItemViewModel, then bindRowData
 * picks the live schedule, fills the subtitle and sets the play button. The adapter's minute timer
 * calls setupSportLiveItemProgress to redraw the bar from the stored schedule.
 */
package axis.androidtv.sdk.app.template.pageentry.sports.viewholder;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;

import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.service.model.ScheduleSummary;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.sports.viewmodel.LiveEventItemViewModel;
import axis.androidtv.sdk.app.utils.EntitlementUtils;

import java.text.SimpleDateFormat;

import org.joda.time.DateTime;

/**
 * Sports live event item view holder
 * 
 */
public class LiveEventItemViewHolder extends SportItemSummaryVHWithSubtitle {

    protected ProgressBar progressBar;
    protected AppCompatImageButton liveSportPlayBtn;
    /**
     * Set only while the event is live, and read by each timer tick.
     */
    private ScheduleSummary liveScheduleSummary;

    /**
     * Initialized after the superclass constructor returns, so it sees pageActions as the
     * superclass left it.
     */
    private LiveEventItemViewModel liveEventItemViewModel = new LiveEventItemViewModel(pageActions);

    public LiveEventItemViewHolder(Fragment fragment, View itemView, ListItemConfigHelper config) {
        super(fragment,itemView, config);
    }

    public LiveEventItemViewHolder(Fragment fragment,View itemView, ListItemConfigHelper config,String detaillink) {
        super(fragment,itemView, config,detaillink);
    }

    @Override
    protected void registerViewItems() {
        // bindRowData uses both views, so the item layout must provide them.
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        liveSportPlayBtn= (AppCompatImageButton) itemView.findViewById(R.id.play_icon);

        super.registerViewItems();
    }

    @Override
    protected void setupRowElement() {
        super.setupRowElement();
        // Must come before bindRowData, which asks the view model whether the event is live.
        liveEventItemViewModel.setListItemRowElement(listItemRowElement);
        bindRowData();
    }

    /**
     * The schedule is picked only when the event is live. A non-live rebind clears the schedule
     * from an earlier bind.
     */
    public void bindRowData() {
        if (liveSportPlayBtn != null && liveEventItemViewModel.isEventLive()) {
            liveScheduleSummary = liveEventItemViewModel.getLiveScheduleSummary();
            showLiveProgressBar(liveScheduleSummary);
        } else {
            liveScheduleSummary = null;
            progressBar.setVisibility(View.GONE);
        }


        // When there is no live schedule, the subtitle keeps whatever the superclass set.
        if (liveScheduleSummary != null) {
            populateLiveDate(liveScheduleSummary.getStartDate(), liveScheduleSummary.getEndDate());
        }

        // The button stays INVISIBLE rather than GONE, keeping its space in the layout, unless the
        // user is authorized and holds the NPVR entitlement for this item.
        if(accountActions!=null && accountActions.isAuthorized() && EntitlementUtils.getInstance().hasNPVREntitlement(liveEventItemViewModel.getNPVRId()))
            liveSportPlayBtn.setVisibility(View.VISIBLE);
        else
            liveSportPlayBtn.setVisibility(View.INVISIBLE);


    }

    private void populateLiveDate(DateTime dateStart,DateTime dateEnd) {
        if (dateStart == null || dateEnd == null)
            return;


        // Both ends use the same pattern and fill the live_sports_time string as start, then end.
        SimpleDateFormat dateFormat = liveEventItemViewModel.getSimpleDateFormat(itemView.getContext(), R.string.sports_date_format3);

        String holderTime=dateFormat.format(dateStart.toDate());
        String endTime=dateFormat.format(dateEnd.toDate());
        txtAssetSubtitle.setText(itemView.getResources().getString(R.string.live_sports_time,holderTime,endTime));
    }

    /**
     * Reuses the schedule from the last bind. With none, the bar is left as it was.
     */
    public void setupSportLiveItemProgress() {
       showLiveProgressBar(liveScheduleSummary);
    }
    private void showLiveProgressBar(ScheduleSummary liveSchedule) {


        if (liveSchedule != null && liveSchedule.getStartDate() != null && liveSchedule.getEndDate() != null) {

            // Example: a 10:00 to 12:00 schedule gives 7,200,000 ms in total, and at 10:30
            // 1,800,000 ms have passed, so the bar shows a quarter. After the end, min caps
            // progress at the full bar. Before the start the value is negative and ProgressBar
            // clamps it to zero. The int casts keep durations of up to about 24.8 days exact.
            long totalDuration = liveSchedule.getEndDate().getMillis() - liveSchedule.getStartDate().getMillis();
            long durationPast = Math.min(System.currentTimeMillis() - liveSchedule.getStartDate().getMillis(), totalDuration);

            progressBar.setVisibility(View.VISIBLE);
            progressBar.setMax((int) totalDuration);
            progressBar.setProgress((int) durationPast);
        }
    }
}
