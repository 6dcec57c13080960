/*
 * Adapts the My List row for edit mode. It swaps in MyListItemSummaryManager so later pages come
 * from the account view model, and it gives every view holder a callback that reads per-item
 * rental end dates and watch state. While editing, it reports a caller-supplied item count instead
 * of the base count. The config helper passed in must be a MyListRowItemConfigHelper, because
 * setEdit casts it back to that type to share the edit flag.
 */
package axis.androidtv.sdk.app.template.pageentry.account.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;

import axis.android.sdk.client.base.BaseFragment;
import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.Watched;
import axis.androidtv.sdk.app.nmaf.model.TvodEndDateTime;
import axis.androidtv.sdk.app.template.pageentry.account.MyListItemSummaryManager;
import axis.androidtv.sdk.app.template.pageentry.account.MyListRowItemConfigHelper;
import axis.androidtv.sdk.app.template.pageentry.account.viewholder.MyListRowItemSummaryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BaseListItemSummaryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.standard.adapter.ListEntryItemAdapter;
import axis.androidtv.sdk.app.utils.EntitlementUtils;

import java.util.Map;

public class MyListRowItemAdapter extends ListEntryItemAdapter {

    private Map<String, TvodEndDateTime> endDateTimeMap;
    private Map<String, Watched> watchedMap;
    private int editCount;
    private boolean isEdit;

    public MyListRowItemAdapter(Fragment fragment, ItemList rowItems, ListItemConfigHelper rowItemConfigHelper) {
        super(fragment, rowItems, rowItemConfigHelper);
        // Replaces the manager that the superclass set up. The fragment must be a BaseFragment, or
        // the cast fails.
        listItemSummaryManager = new MyListItemSummaryManager(fragment.getContext(), ((BaseFragment) fragment).getSubscriptions(),
                rowItems,
                rowItemConfigHelper,
                EntitlementUtils.getInstance().getVodLibraryIds());
    }

    @Override
    public BaseListItemSummaryViewHolder createViewHolder(final Fragment fragment, View itemView, ListItemConfigHelper itemConfigHelper, int viewType) {
        MyListRowItemSummaryViewHolder viewHolder = new MyListRowItemSummaryViewHolder(fragment, itemView, itemConfigHelper);
        viewHolder.setSetupRowElementCallBack(this::onViewHolderSetupRowElement);
        return viewHolder;
    }

    private void onViewHolderSetupRowElement(MyListRowItemSummaryViewHolder viewHolder, String id) {
        // Both maps are optional; when either is unset or lacks the id, the holder gets null for
        // that value.
        TvodEndDateTime tvodEndDateTime = endDateTimeMap == null ? null : endDateTimeMap.get(id);
        Watched watched = watchedMap == null ? null : watchedMap.get(id);
        viewHolder.updateSubtitle(tvodEndDateTime, watched);
    }

    private MyListRowItemConfigHelper getListItemConfigHelper() {
        return (MyListRowItemConfigHelper) ((MyListItemSummaryManager) listItemSummaryManager).getListItemConfigHelper();
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        getListItemConfigHelper().setEdit(isEdit);
    }

    /*
    When edit, itemCount is the number of keep items.
    */
    @Override
    public int getItemCount() {
        // Call resetItemCountWhenEdit before setEdit(true): editCount starts at 0, so otherwise
        // edit mode shows no items.
        return isEdit ? editCount : super.getItemCount();
    }

    @Override
    protected int getRailCount() {
        // The rail count comes from the item list's own size field.
        return itemList.getSize();
    }

    public void resetItemCountWhenEdit(int editCount) {
        this.editCount = editCount;
    }

    public int getEditCount() {
        return editCount;
    }

    public void setEndDateTimeMap(Map<String, TvodEndDateTime> endDateTimeMap) {
        this.endDateTimeMap = endDateTimeMap;
    }

    public void setWatchedMap(Map<String, Watched> watchedMap) {
        this.watchedMap = watchedMap;
    }
}
