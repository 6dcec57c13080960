/*
 * Supplies the cells for one horizontal list rail, with an optional header cell at position 0 and
 * an optional custom-link cell in the last slot. getItemCount takes the rail count, which is the
 * base adapter's item count capped at 24, and adds one slot for each extra cell. getItemViewType
 * picks a cell kind from the position, and createViewHolder turns that kind into a holder class.
 * updateRowItem swaps in a new list and rebuilds the summary manager that goes with it.
 */
package axis.androidtv.sdk.app.template.pageentry.standard.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;

import axis.android.sdk.client.base.BaseFragment;
import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.ItemScheduleList;
import axis.androidtv.sdk.app.template.pageentry.account.MyListItemSummaryManager;
import axis.androidtv.sdk.app.template.pageentry.base.adapter.BaseListRowItemAdapter;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BaseListItemSummaryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.standard.viewholder.ListItemSummaryHeaderViewHolder;
import axis.androidtv.sdk.app.template.pageentry.standard.viewholder.ListItemSummaryViewHolder;
import axis.androidtv.sdk.app.utils.EntitlementUtils;

import java.util.List;

public class ListEntryItemAdapter extends BaseListRowItemAdapter {
    public static final String TAG = "ListEntryItemAdapter";
    public static final int VIEW_ITEM_TYPE_LIST_STANDARD = 0;
    public static final int VIEW_ITEM_TYPE_LIST_STANDARD_WITH_HEADER = 1;
    public static final int VIEW_ITEM_CUSTOM_LINK = 2;
    /**
     * When StringUtils.isNull reports this as null, there is no link cell. Otherwise it adds one
     * slot to the count and is handed to the last cell's holder.
     */
    protected String customLink;

    public ListEntryItemAdapter(Fragment pageFragment, ItemList itemList, ListItemConfigHelper listItemConfigHelper) {
        super(pageFragment, itemList, listItemConfigHelper);
    }

    public ListEntryItemAdapter(Fragment pageFragment, ItemList itemList, ListItemConfigHelper listItemConfigHelper, String customLink) {
        super(pageFragment, itemList, listItemConfigHelper);
        this.customLink = customLink;
    }

    public ListEntryItemAdapter(Fragment pageFragment, ItemList itemList, ListItemConfigHelper listItemConfigHelper, String customLink, List<ItemScheduleList> itemScheduleLists) {
        super(pageFragment, itemList, listItemConfigHelper, itemScheduleLists);
        this.customLink = customLink;
    }

    @Override
    public BaseListItemSummaryViewHolder createViewHolder(Fragment pageFragment, View view, ListItemConfigHelper listItemConfigHelper, int viewType) {
        // Each view type returned by getItemViewType maps to a holder here; any other value throws
        // below.
        if (viewType == VIEW_ITEM_TYPE_LIST_STANDARD) {
            return new ListItemSummaryViewHolder(pageFragment, view, listItemConfigHelper);
        } else if (viewType == VIEW_ITEM_TYPE_LIST_STANDARD_WITH_HEADER) {
            return new ListItemSummaryHeaderViewHolder(pageFragment, view, listItemConfigHelper);
        } else if (viewType == VIEW_ITEM_CUSTOM_LINK) {
            return new ListItemSummaryViewHolder(pageFragment, view, listItemConfigHelper, customLink);
        }
        throw new IllegalStateException("Unrecognized view item type : " + viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // The header check runs first, so it wins when position 0 is also the last slot. With a
        // header, a link and a rail count of 0, the count is 2: position 0 is the header and
        // position 1 is the link. Without a header, the same list gives a count of 1, and position
        // 0 becomes the link cell.
        if (position == 0 && listItemConfigHelper.isHeaderItemAvailable()) {
            return VIEW_ITEM_TYPE_LIST_STANDARD_WITH_HEADER;
        }
        // getItemCount() - 1 is the last slot, which already includes the extra header and link
        // slots.
        if (position == getItemCount() - 1 && !StringUtils.isNull(customLink)) {
            return VIEW_ITEM_CUSTOM_LINK;
        }
        return VIEW_ITEM_TYPE_LIST_STANDARD;
    }

    @Override
    public int getItemCount() {
        // Example: with 30 list items, a header and a link, the count is 24 + 2 = 26.
        if (listItemConfigHelper.isHeaderItemAvailable()) {
            if (StringUtils.isNull(customLink)) {
                return getRailCount() + 1;
            } else {
                return getRailCount() + 2;
            }
        } else {
            if (StringUtils.isNull(customLink)) {
                return getRailCount();
            } else {
                return getRailCount() + 1;
            }
        }
    }

    /**
     * Number of list items shown in the rail, capped at 24.
     */
    protected int getRailCount() {
        // This calls super.getItemCount, the base adapter's raw count; calling this class's
        // getItemCount would recurse, because that method calls back into getRailCount.
        if (super.getItemCount() <= 24)
            return super.getItemCount();
        else
            return 24;
    }

    /**
     * pageFragment must be a BaseFragment, or the cast below throws ClassCastException. The new
     * manager takes the fragment's subscriptions and the current VOD library ids.
     */
    public void updateRowItem(ItemList itemList) {
        setItemList(itemList);
        listItemSummaryManager = new MyListItemSummaryManager(pageFragment.getContext(), ((BaseFragment) pageFragment).getSubscriptions(), itemList,
                listItemConfigHelper, EntitlementUtils.getInstance().getVodLibraryIds());
    }
}
