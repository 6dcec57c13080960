/*
 * List entry for live sport events that builds a LiveEventItemAdapter and keeps it in step with
 * the base class's timed refresh. The container stays hidden until there are items, and populate
 * builds the adapter from the view model's current list. onRefreshSuccess stops the per-item
 * timers, swaps in the new list and restarts the timers. Leaving the page stops the per-item
 * timers along with the refresh timer.
 */
package axis.androidtv.sdk.app.template.pageentry.sports.viewholder;

import android.view.View;

import axis.android.sdk.client.content.listentry.ListItemSummaryManager;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.service.model.ItemList;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.sports.adapter.LiveEventItemAdapter;
import axis.androidtv.sdk.app.template.pageentry.standard.viewmodel.ListEntryViewModel;
import axis.androidtv.sdk.app.utils.EntitlementUtils;

/**
 * Live event list entry view holder.
 */

public class LiveEventListViewHolder extends BaseSportsListViewHolder {
    private LiveEventItemAdapter mAdapter;
    protected View listEntryContainer;

    public LiveEventListViewHolder(View itemView, ListEntryViewModel listEntryViewModel, int backgroundColour) {
        super(itemView, listEntryViewModel, backgroundColour);
    }

    @Override
    public void registerViewItems() {
        super.registerViewItems();

        // Hidden at first so an empty rail takes no space until items arrive.
        listEntryContainer = itemView.findViewById(R.id.list_entry_container);
        if (listEntryContainer != null) {
            listEntryContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindItemAdapter() {
        // Builds the adapter only once; later calls keep the existing one.
        if (listEntryView.getAdapter() == null) {
            // The config helper is set up before the adapter is built because the adapter receives
            // it in its constructor.
            listEntryViewModel.getListItemConfigHelper().setImageLoader(getImageLoader());
            listEntryViewModel.getListItemConfigHelper().setOnFocusListener(onItemFocusListener);
            listEntryViewModel.getListItemConfigHelper().setTemplate(listEntryViewModel.getTemplate());
            mAdapter = new LiveEventItemAdapter(pageFragment,listEntryViewModel.getItemList(), listEntryViewModel.getListItemConfigHelper(), listEntryViewModel.getCustomLink());
            mAdapter.setHasStableIds(true);
            listEntryView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void onDetachFromWindow() {
        super.onDetachFromWindow();
        if(mAdapter!=null)
            mAdapter.clearDisposable();
    }

    @Override
    protected void onRefreshSuccess(ItemList itemList) {
        // Timers stop before the list changes and restart only after notifyDataSetChanged. An
        // empty result returns with the container hidden and the timers left stopped.
        if(mAdapter!=null)
            mAdapter.clearDisposable();
        listEntryViewModel.updateItemList(itemList);
        if (itemList == null || itemList.getItems() == null || itemList.getItems().isEmpty()) {
            listEntryContainer.setVisibility(View.GONE);
            return;
        }
        if(mAdapter == null)
            initAdapterAfterPopulate();
        listEntryContainer.setVisibility(View.VISIBLE);
        mAdapter.setItemList(itemList);
        // A new summary manager is made for every refreshed list.
        mAdapter.setListItemSummaryManager(new ListItemSummaryManager(itemView.getContext(), subscription, itemList, listEntryViewModel.getListItemConfigHelper(), EntitlementUtils.getInstance().getVodLibraryIds()));
        mAdapter.notifyDataSetChanged();
        mAdapter.addDisposable();
    }

    @Override
    public void populate() {
        super.populate();
        listEntryViewModel.getListConfigHelper().setAdapterUpdatable(true);
        // Needs items to be present, and either the adapter is updatable or none exists yet.
        if (listEntryViewModel.getItemList() != null && listEntryViewModel.getItemList().getItems() != null
                && !listEntryViewModel.getItemList().getItems().isEmpty() && ( listEntryViewModel.isAdapterUpdatable() || mAdapter == null)) {

            listEntryContainer.setVisibility(View.VISIBLE);


            initAdapterAfterPopulate();

        }
    }

    private void initAdapterAfterPopulate() {
        // Colours go onto the config helper before bindItemAdapter so that a newly built adapter
        // receives them.
        listEntryViewModel.getListItemConfigHelper().setLinkColor(listEntryViewModel.getLinkColor());
        listEntryViewModel.getListItemConfigHelper().setHoverColor(listEntryViewModel.getHoverColor());
        bindItemAdapter();
        UiUtils.setTextWithVisibility(txtRowTitle, listEntryViewModel.getRowTitle(), false);
        if (listEntryViewModel.getTextColor() != null) {
            UiUtils.setTextThemeColor(txtRowTitle, listEntryViewModel.getTextColor());
        }
    }

}
