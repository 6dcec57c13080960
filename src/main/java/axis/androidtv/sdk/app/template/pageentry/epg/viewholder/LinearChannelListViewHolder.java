/*
 * Drives a row of linear channels. prePopulate fetches the first page of the channel list and
 * stores it. It then requests schedules for those channels, from the current UTC hour for two
 * hours, stores them and calls populate, which builds the adapter and styles the row title. Each
 * request is added to the inherited subscription container, and a failure at either step is only
 * logged.
 */
package axis.androidtv.sdk.app.template.pageentry.epg.viewholder;

import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

import axis.android.sdk.client.content.listentry.ListParams;
import axis.android.sdk.client.rx.AppTransformers;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.CollectionFormats;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.ItemSummary;
import axis.androidtv.sdk.app.template.pageentry.epg.adapter.LinearChannelListAdapter;
import axis.androidtv.sdk.app.template.pageentry.standard.viewholder.ListEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.standard.viewmodel.ListEntryViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class LinearChannelListViewHolder extends ListEntryViewHolder {

    private static final String TAG = "LinearChannelListViewHolder";
    /**
     * The channel fetch always asks for page one; only the page size comes from the current
     * paging.
     */
    private static final int EPG_PAGE_NUMBER = 1;

    private LinearChannelListAdapter adapter;

    public LinearChannelListViewHolder(View itemView, ListEntryViewModel listEntryViewModel, int paddingTop) {
        super(itemView, listEntryViewModel, paddingTop);
    }

    @Override
    protected void bindItemAdapter() {
        // The adapter is created once per list view, so later populate calls reuse it. Config
        // helper values set here and in populate are read through the shared helper.
        if (listEntryView.getAdapter() == null) {
            listEntryViewModel.getListItemConfigHelper().setImageLoader(getImageLoader());
            listEntryViewModel.getListItemConfigHelper().setOnFocusListener(onItemFocusListener);
            listEntryViewModel.getListItemConfigHelper().setTemplate(listEntryViewModel.getTemplate());
            adapter = new LinearChannelListAdapter(pageFragment, listEntryViewModel.getItemList(), listEntryViewModel.getListItemConfigHelper(), listEntryViewModel.getCustomLink(),
                    listEntryViewModel.getItemScheduleLists());
            // RecyclerView permits setHasStableIds only before observers are registered, so it
            // must come before setAdapter.
            adapter.setHasStableIds(true);
            listEntryView.setAdapter(adapter);
        }
    }

    @Override
    protected void prePopulate() {
        // Nothing is fetched when the row entry fails validation.
        if (validateRowEntry()) {

            ListParams epgListParams = listEntryViewModel.getDefaultListParams(EPG_PAGE_NUMBER, listEntryViewModel.getPaging().getSize());
            loadEpgList(epgListParams);
        }
    }

    private void loadEpgList(@NonNull ListParams listParams) {
        // On error the throwable is logged under TAG, and both the item list and the schedules
        // stay unchanged.
        subscription.add(listEntryViewModel.getListActions()
                .getList(listParams)
                .compose(AppTransformers.unWrapResponseWithErrorOnStream())
                .subscribe(it -> {
                    // The item list is stored before the schedule request, so the populate that
                    // follows it sees the new channels.
                    listEntryViewModel.updateItemList(it);
                    updateScheduleList(it);
                }, throwable -> AxisLogger.instance().e(TAG, throwable))
        );
    }

    private void updateScheduleList(ItemList itemList) {
        // Live channel ids with schedule info
        List<String> channelIds = new ArrayList<>();
        //add item ids to channels in the csv params

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Both paths build the same list of channel ids in item order; the stream path is used
            // only on API 24 and above.
            channelIds.addAll(itemList.getItems().stream().map(ItemSummary::getId).collect(Collectors.toList()));
        } else {
            for (ItemSummary item : itemList.getItems()) {
                channelIds.add(item.getId());
            }
        }

        // These parameters use the paging's current page, unlike the first-page channel fetch. If
        // none are available, fresh parameters keyed by the list id are used.
        ListParams listParams = listEntryViewModel.getDefaultListParams(listEntryViewModel.getPaging().getPage(), listEntryViewModel.getPaging().getSize());

        if (listParams == null) {
            listParams = new ListParams(itemList.getId());
        }

        listParams.setChannels(new CollectionFormats.CSVParams(new ArrayList<>(channelIds)));

        // Date and hour are both taken in UTC. At 13:40 UTC, for example, the request asks for
        // hour 13 with a duration of 2.
        listParams.setDate(LocalDate.now(DateTimeZone.UTC));
        listParams.setHour(LocalDateTime.now(DateTimeZone.UTC).getHourOfDay());
        // default value to read next 2 hours
        listParams.setDuration(2);
        listParams.setIntersect(true);

        subscription.add(listEntryViewModel.getListActions()
                .getSchedules(listParams)
                .compose(AppTransformers.setSchedulers())
                .subscribe(itemScheduleLists -> {
                    listEntryViewModel.setItemScheduleLists(itemScheduleLists);
                    // populate runs only after the schedules are stored, so an adapter it creates
                    // receives them.
                    populate();
                }, throwable -> AxisLogger.instance().e(TAG, throwable))
        );
    }

    @Override
    public void populate() {
        super.populate();

        // If there are no items, only the base populate runs.
        if (listEntryViewModel.getItemList() == null || listEntryViewModel.getItemList().getItems() == null || listEntryViewModel.getItemList().getItems().size() == 0)
            return;

        listEntryViewModel.getListConfigHelper().setAdapterUpdatable(true);

        // The first call always proceeds because the adapter is still null. Later calls stop here
        // only when the view model reports the adapter as not updatable.
        if (!listEntryViewModel.isAdapterUpdatable() && adapter != null) return;

        // Colors are set on the shared helper before bindItemAdapter, so holders of a newly
        // created adapter pick them up.
        listEntryViewModel.getListItemConfigHelper().setLinkColor(listEntryViewModel.getLinkColor());
        listEntryViewModel.getListItemConfigHelper().setHoverColor(listEntryViewModel.getHoverColor());
        bindItemAdapter();

        UiUtils.setTextWithVisibility(txtRowTitle, listEntryViewModel.getRowTitle(), false);
        // The row title keeps its default color when no text color is configured.
        if (listEntryViewModel.getTextColor() != null) {
            UiUtils.setTextThemeColor(txtRowTitle, listEntryViewModel.getTextColor());
        }
    }
}
