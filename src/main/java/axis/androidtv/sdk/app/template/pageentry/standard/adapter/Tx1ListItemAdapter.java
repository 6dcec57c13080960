/*
 * A rail adapter with a single cell type: every view type gets a Tx1ListItemSummaryViewHolder. The
 * item list and config helper go to the base adapter unchanged, and the count and view type logic
 * come from it too.
 */
package axis.androidtv.sdk.app.template.pageentry.standard.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;

import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.service.model.ItemList;
import axis.androidtv.sdk.app.template.pageentry.base.adapter.BaseListRowItemAdapter;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BaseListItemSummaryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.standard.viewholder.Tx1ListItemSummaryViewHolder;

public class Tx1ListItemAdapter extends BaseListRowItemAdapter {

    public Tx1ListItemAdapter(Fragment pageFragment, ItemList itemList, ListItemConfigHelper listItemConfigHelper) {
        super(pageFragment, itemList, listItemConfigHelper);
    }

    @Override
    protected BaseListItemSummaryViewHolder createViewHolder(Fragment pageFragment, View view, ListItemConfigHelper listItemConfigHelper, int viewType) {
        // viewType is ignored, so there is no unknown-type failure here, unlike
        // ListEntryItemAdapter.
        return new Tx1ListItemSummaryViewHolder(pageFragment, view, listItemConfigHelper);
    }

}
