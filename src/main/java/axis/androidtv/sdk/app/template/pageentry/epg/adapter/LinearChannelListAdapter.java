/*
 * Supplies the item adapter for a linear channel row. It makes the final position a custom link
 * item when a custom link is set, and builds a LinearChannelItemViewHolder for every position,
 * handing the per-channel schedule lists to the base adapter unchanged.
 */
package axis.androidtv.sdk.app.template.pageentry.epg.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;

import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.ItemScheduleList;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BaseListItemSummaryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.epg.viewholder.LinearChannelItemViewHolder;
import axis.androidtv.sdk.app.template.pageentry.standard.adapter.ListEntryItemAdapter;

import java.util.List;

public class LinearChannelListAdapter extends ListEntryItemAdapter {

    /**
     * Passes every argument straight to the base adapter; the shared ListItemConfigHelper given
     * here is the same instance each created holder receives.
     */
    public LinearChannelListAdapter(Fragment fragment, ItemList itemList, ListItemConfigHelper listItemConfigHelper,
                                    String customLink, List<ItemScheduleList> itemScheduleLists) {
        super(fragment, itemList, listItemConfigHelper, customLink, itemScheduleLists);
    }

    @Override
    public BaseListItemSummaryViewHolder createViewHolder(Fragment fragment,
                                                          View view, ListItemConfigHelper listItemConfigHelper,
                                                          int viewType) {
        // Only the trailing custom link item (view type 2) receives the custom link
        return new LinearChannelItemViewHolder(fragment, view, listItemConfigHelper,
                viewType == VIEW_ITEM_CUSTOM_LINK ? customLink : "");
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the link type, and only when customLink passes
        // StringUtils.isNull; for example, with five positions and a link set, position 4 is the
        // link item and positions 0 to 3 are standard, while with no link every position is
        // standard.
        return position == getItemCount() - 1 && !StringUtils.isNull(customLink) ? VIEW_ITEM_CUSTOM_LINK : VIEW_ITEM_TYPE_LIST_STANDARD;
    }
}
