/*
 * Builds user rows such as continue watching and library, reusing the standard list adapter but
 * loading later pages through MyListItemSummaryManager. For continue watching and library types it
 * creates ContinueWatchingItemVH holders; these take the row title and a callback that reads
 * per-item rental end dates and watch state from optional maps. Other types fall back to the base
 * holders. getItemViewType marks the last position as the custom link entry when a link is set,
 * and createViewHolder passes the link only to that holder.
 */
package axis.androidtv.sdk.app.template.pageentry.account.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;

import axis.android.sdk.client.base.BaseFragment;
import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.client.content.listentry.ListItemType;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.Watched;
import axis.androidtv.sdk.app.nmaf.model.TvodEndDateTime;
import axis.androidtv.sdk.app.template.pageentry.account.MyListItemSummaryManager;
import axis.androidtv.sdk.app.template.pageentry.account.viewholder.ContinueWatchingItemVH;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BaseListItemSummaryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.standard.adapter.ListEntryItemAdapter;
import axis.androidtv.sdk.app.utils.EntitlementUtils;

import java.util.Map;

public class UserEntryItemAdapter extends ListEntryItemAdapter {
    private Map<String, TvodEndDateTime> endDateTimeMap;
    private String rowTitle;
    private Map<String, Watched> watchedMap;
    private ListItemType listItemType;

    public UserEntryItemAdapter(Fragment fragment, ItemList rowItems, ListItemConfigHelper rowItemConfigHelper, String customLink, ListItemType itemType) {
        super(fragment, rowItems, rowItemConfigHelper, customLink);
        this.listItemType = itemType;
        // Replaces the superclass manager; the fragment must be a BaseFragment for the cast to
        // succeed.
        this.listItemSummaryManager = new MyListItemSummaryManager(fragment.getContext(), ((BaseFragment) fragment).getSubscriptions(),
                rowItems,
                rowItemConfigHelper,
                EntitlementUtils.getInstance().getVodLibraryIds());
    }

    @Override
    public BaseListItemSummaryViewHolder createViewHolder(final Fragment fragment, View itemView, ListItemConfigHelper itemConfigHelper, int viewType) {
        BaseListItemSummaryViewHolder vh;
        // listItemType must be non-null, because switching on a null enum throws a
        // NullPointerException.
        switch (listItemType) {
            case CONTINUEWATCHING:
            case LIBRARY:
                ContinueWatchingItemVH holder = new ContinueWatchingItemVH(fragment, itemView, itemConfigHelper);
                // view type 2 marks the trailing custom link entry
                if (viewType == VIEW_ITEM_CUSTOM_LINK) {
                    holder = new ContinueWatchingItemVH(fragment, itemView, itemConfigHelper, customLink);
                }
                holder.setSetupRowElementCallBack(this::onViewHolderSetupRowElement);
                // A holder gets only the title stored when it is created, so setRowTitle must be
                // called before holders are built.
                holder.setRowTitle(rowTitle);
                vh = holder;
                break;
            default:
                vh = super.createViewHolder(fragment, itemView, itemConfigHelper, viewType);
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // With a custom link and 10 items, position 9 is the link entry and positions 0 to 8 are
        // standard; without a link, every position is standard.
        if ((position == getItemCount() - 1) && !StringUtils.isNull(customLink)) {
            return VIEW_ITEM_CUSTOM_LINK;
        }
        return VIEW_ITEM_TYPE_LIST_STANDARD;
    }

    public void setEndDateTimeMap(Map<String, TvodEndDateTime> endDateTimeMap) {
        this.endDateTimeMap = endDateTimeMap;
    }

    private void onViewHolderSetupRowElement(ContinueWatchingItemVH viewHolder, String id) {
        // Either map may be unset or may lack the id; the holder then receives null for that
        // value.
        TvodEndDateTime tvodEndDateTime = endDateTimeMap == null ? null : endDateTimeMap.get(id);
        Watched watched = watchedMap == null ? null : watchedMap.get(id);
        viewHolder.updateItem(tvodEndDateTime, watched);
    }

    public void setRowTitle(String rowTitle) {
        this.rowTitle = rowTitle;
    }

    public void setWatchedMap(Map<String, Watched> watchedMap) {
        this.watchedMap = watchedMap;
    }
}
