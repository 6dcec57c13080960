/*
 * Adapter for sport items with subtitles that uses two view types: the last position becomes a
 * custom-link item when a custom link is set, and every other position is a standard item.
 * createViewHolder turns that type back into a SportItemSummaryVHWithSubtitle, passing the link
 * only for the custom-link type.
 */
package axis.androidtv.sdk.app.template.pageentry.sports.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;

import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.service.model.ItemList;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BaseListItemSummaryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.sports.viewholder.SportItemSummaryVHWithSubtitle;
import axis.androidtv.sdk.app.template.pageentry.standard.adapter.ListEntryItemAdapter;

/**
 * Sport item adapter
 *
 */
public class SportItemWithSubtitleAdapter extends ListEntryItemAdapter {

    public SportItemWithSubtitleAdapter(Fragment fragment, ItemList itemList, ListItemConfigHelper listItemConfigHelper, String detailLink) {
        super(fragment, itemList, listItemConfigHelper, detailLink);
    }

    @Override
    public int getItemViewType(int position) {
        // With five items and a set link, position 4 gets VIEW_ITEM_CUSTOM_LINK and positions 0 to
        // 3 get the standard type.
        if (position == getItemCount() - 1 && !StringUtils.isNull(customLink)) {
            return VIEW_ITEM_CUSTOM_LINK;
        }
        return VIEW_ITEM_TYPE_LIST_STANDARD;
    }

    @Override
    public BaseListItemSummaryViewHolder createViewHolder(Fragment fragment, View itemView, ListItemConfigHelper config, int viewType) {
            // Standard items get an empty link string rather than null.
            return new SportItemSummaryVHWithSubtitle(fragment, itemView, config,(viewType==VIEW_ITEM_CUSTOM_LINK ? customLink:""));
    }
}
