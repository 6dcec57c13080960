/*
 * Item adapter for continuous page entries that uses the item list's size as its rail count and
 * enables stable ids. Each view holder it creates is tagged with a reset-focus marker, and each
 * bind records the adapter position on the item view under a position key.
 */
package axis.androidtv.sdk.app.template.pageentry.continuous.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;

import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.service.model.ItemList;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BaseListItemSummaryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.standard.adapter.ListEntryItemAdapter;

public class CsEntryAdapter extends ListEntryItemAdapter {

    public CsEntryAdapter(Fragment fragment, ItemList itemList, ListItemConfigHelper configHelper) {
        super(fragment, itemList, configHelper);
        this.setHasStableIds(true);
    }

    @Override
    protected int getRailCount() {
        // Rail count is the size reported by the item list.
        return itemList.getSize();
    }

    @Override
    public BaseListItemSummaryViewHolder createViewHolder(Fragment fragment, View itemView, ListItemConfigHelper listItemConfigHelper, int rowType) {
        BaseListItemSummaryViewHolder viewHolder = super.createViewHolder(fragment, itemView, listItemConfigHelper, rowType);
        // The key's own resource id serves as the value, so the tag acts only as a presence
        // marker.
        viewHolder.itemView.setTag(R.string.key_reset_focus, R.string.key_reset_focus);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseListItemSummaryViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Written on every bind, because a recycled view can move to a new position.
        holder.itemView.setTag(R.string.key_cs_list_item_position, position);
    }
}
