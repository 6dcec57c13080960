/*
 * Adapts an ItemList to a RecyclerView row: each view is inflated from the layout the config
 * helper names, and the concrete holder comes from the subclass's createViewHolder. Binding is
 * handed to a ListItemSummaryManager, built in the constructor from the page fragment's
 * subscriptions, the list, the config helper and the VOD library ids, plus schedule lists when
 * given. Both constructors cast the page fragment to BaseFragment, so any other fragment type
 * fails there. Each adapter owns a CompositeDisposable that is disposed when the adapter is
 * detached from its RecyclerView.
 */
package axis.androidtv.sdk.app.template.pageentry.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.base.BaseFragment;
import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.client.content.listentry.ListItemSummaryManager;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.ItemScheduleList;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BaseListItemSummaryViewHolder;
import axis.androidtv.sdk.app.utils.EntitlementUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public abstract class BaseListRowItemAdapter extends RecyclerView.Adapter<BaseListItemSummaryViewHolder> {
    public static final String TAG = "BaseListRowItemAdapter";
    protected static final int MAX_ITEM_LIMIT = 24;
    protected final ListItemConfigHelper listItemConfigHelper;
    protected final LayoutInflater layoutInflater;
    protected ItemList itemList;
    protected ListItemSummaryManager listItemSummaryManager;
    protected final Fragment pageFragment;
    protected CompositeDisposable compositeDisposable;

    /**
     * Takes its context from pageFragment.getContext() for both the inflater and the summary
     * manager, so the fragment should be attached when the adapter is built.
     */
    public BaseListRowItemAdapter(Fragment pageFragment, ItemList itemList, ListItemConfigHelper listItemConfigHelper) {
        this.layoutInflater = LayoutInflater.from(pageFragment.getContext());
        this.itemList = itemList;
        this.pageFragment = pageFragment;
        this.listItemConfigHelper = listItemConfigHelper;
        compositeDisposable = new CompositeDisposable();
        this.listItemSummaryManager = new ListItemSummaryManager(pageFragment.getContext(),
                ((BaseFragment) pageFragment).getSubscriptions(),
                itemList,
                listItemConfigHelper,
                EntitlementUtils.getInstance().getVodLibraryIds());
    }

    /**
     * Same as the other constructor, except that the schedule lists are also passed to the summary
     * manager.
     */
    public BaseListRowItemAdapter(Fragment pageFragment, ItemList itemList, ListItemConfigHelper listItemConfigHelper, List<ItemScheduleList> scheduleLists) {
        this.layoutInflater = LayoutInflater.from(pageFragment.getContext());
        this.itemList = itemList;
        this.pageFragment = pageFragment;
        this.listItemConfigHelper = listItemConfigHelper;
        compositeDisposable = new CompositeDisposable();
        this.listItemSummaryManager = new ListItemSummaryManager(pageFragment.getContext(),
                ((BaseFragment) pageFragment).getSubscriptions(), itemList,
                listItemConfigHelper,
                EntitlementUtils.getInstance().getVodLibraryIds(),
                scheduleLists);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they name a slot rather than an item, and stable ids are not
        // switched on here.
        return position;
    }

    @Override
    public BaseListItemSummaryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // All view types inflate the same layout; viewType reaches only createViewHolder, which
        // may pick a different holder.
        View view = layoutInflater.inflate(this.listItemConfigHelper.getItemResourceId(),
                viewGroup,
                false);
        return createViewHolder(pageFragment, view, listItemConfigHelper, viewType);
    }

    protected abstract BaseListItemSummaryViewHolder createViewHolder(Fragment pageFragment,
                                                                      View view,
                                                                      ListItemConfigHelper listItemConfigHelper,
                                                                      int viewType);

    @Override
    public void onBindViewHolder(BaseListItemSummaryViewHolder holder, int position) {
        // The manager fetches and fills the holder for this position, so this method does no UI
        // work itself.
        listItemSummaryManager.requestAt(position, holder);
    }

    @Override
    public int getItemCount() {
        // Reads the count from itemList.getSize(), so itemList must be non-null, including after
        // setItemList.
        return itemList.getSize();
    }

    public ItemList getItemList() {
        return itemList;
    }

    /**
     * Replaces only the list the count comes from; the summary manager keeps the list it was built
     * with until setListItemSummaryManager is called, and no change is notified.
     */
    public void setItemList(ItemList itemList) {
        this.itemList = itemList;
    }

    public ListItemSummaryManager getImageListLoadManager() {
        return listItemSummaryManager;
    }

    public void setListItemSummaryManager(ListItemSummaryManager listItemSummaryManager) {
        this.listItemSummaryManager = listItemSummaryManager;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Disposing ends anything subscribed through compositeDisposable before the base detach
        // runs.
        compositeDisposable.dispose();
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
