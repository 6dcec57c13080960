/*
 * Shows a sports row whose items carry a subtitle, and keeps the row hidden until it has at least
 * one item. populate and a successful refresh both check for a non-empty item list. When one is
 * present they make the container visible and make sure the item adapter exists, setting the row
 * title and colours at that point. A refresh also replaces the adapter's items and summary
 * manager. An empty result hides the row.
 */
package axis.androidtv.sdk.app.template.pageentry.sports.viewholder;

import android.view.View;

import axis.android.sdk.client.content.listentry.ListItemSummaryManager;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.service.model.ItemList;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.sports.adapter.SportItemWithSubtitleAdapter;
import axis.androidtv.sdk.app.template.pageentry.standard.viewmodel.ListEntryViewModel;
import axis.androidtv.sdk.app.utils.EntitlementUtils;

public class SportListWithSubtitleViewHolder extends BaseSportsListViewHolder
{
    protected View listEntryContainer;
    private SportItemWithSubtitleAdapter mAdapter;

    public SportListWithSubtitleViewHolder(View itemView, ListEntryViewModel viewModel, int rowMaxAssetCount)
    {
        super(itemView, viewModel, rowMaxAssetCount);
    }

    @Override
    public void registerViewItems()
    {
        super.registerViewItems();
        this.listEntryContainer = itemView.findViewById(R.id.list_entry_container);
        if (listEntryContainer != null)
        {
            // Hidden at registration so an empty row takes no space until items arrive.
            listEntryContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindItemAdapter()
    {
        // The adapter is created only when the list view has none, so repeated binds keep the
        // existing adapter and its state.
        if (listEntryView.getAdapter() == null)
        {
            listEntryViewModel.getListItemConfigHelper().setImageLoader(getImageLoader());
            listEntryViewModel.getListItemConfigHelper().setOnFocusListener(this.onItemFocusListener);
            listEntryViewModel.getListItemConfigHelper().setTemplate(listEntryViewModel.getTemplate());
            mAdapter = new SportItemWithSubtitleAdapter(pageFragment, listEntryViewModel.getItemList(),
                    listEntryViewModel.getListItemConfigHelper(), listEntryViewModel.getCustomLink());
            // Stable ids let the list view keep item views matched to items across full data set
            // changes.
            mAdapter.setHasStableIds(true);
            listEntryView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void onRefreshSuccess(ItemList itemList)
    {
        // A refresh counts as non-empty only when the list, its items and at least one item all
        // exist; a list with zero items hides the row.
        boolean isItemNotEmpty = itemList != null
                && itemList.getItems() != null
                && !itemList.getItems().isEmpty();
        if (isItemNotEmpty)
        {
            listEntryViewModel.updateItemList(itemList);

            // Before any populate created the adapter, the refresh creates it here so the
            // following calls have one to update.
            if (mAdapter == null)
            {
                initAdapterAfterPopulate();
            }
            listEntryContainer.setVisibility(View.VISIBLE);
            mAdapter.setItemList(itemList);
            // A new summary manager is built on every refresh from the new item list and the
            // current VOD library ids.
            mAdapter.setListItemSummaryManager(new ListItemSummaryManager(this.itemView.getContext(), subscription, itemList,
                    listEntryViewModel.getListItemConfigHelper(), EntitlementUtils.getInstance().getVodLibraryIds()));
            mAdapter.notifyDataSetChanged();
        }

        else
        {
            listEntryContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void populate()
    {
        super.populate();

        listEntryViewModel.getListConfigHelper().setAdapterUpdatable(true);

        boolean isItemNotEmpty = listEntryViewModel.getItemList() != null
                && listEntryViewModel.getItemList().getItems() != null
                && !listEntryViewModel.getItemList().getItems().isEmpty();
        // Adapter setup runs for a non-empty list when the view model allows updates, or when no
        // adapter exists yet.
        if (isItemNotEmpty
                && (listEntryViewModel.isAdapterUpdatable()
                || mAdapter == null))
        {
            listEntryContainer.setVisibility(View.VISIBLE);

            initAdapterAfterPopulate();
        }
    }


    private void initAdapterAfterPopulate()
    {
        // The link and hover colours are copied into the item config helper before binding, so the
        // adapter is constructed with a helper that already has them.
        listEntryViewModel.getListItemConfigHelper().setLinkColor(listEntryViewModel.getLinkColor());
        listEntryViewModel.getListItemConfigHelper().setHoverColor(listEntryViewModel.getHoverColor());
        bindItemAdapter();
        UiUtils.setTextWithVisibility(txtRowTitle, listEntryViewModel
                .getRowTitle(), false);
        // Without a text colour from the view model, the row title keeps its existing colour.
        if (listEntryViewModel.getTextColor() != null)
        {
            UiUtils.setTextThemeColor(txtRowTitle,
                    listEntryViewModel.getTextColor());
        }
    }
}
