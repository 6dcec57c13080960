/*
 * Lays out a page's entries as RecyclerView rows, giving each position its own view type and id,
 * so that one holder per entry can be cached in viewHolders and returned on later creates. A
 * BasePageEntryFactory builds the holder for each entry, and DefaultViewHolder is the fallback
 * when it returns null. Binding calls bindPageEntry with the host fragment, except for carousel
 * holders whose hero adapter is already set, which are left alone. clearViewHolderState drops the
 * cache so that the next creates build new holders.
 */
package axis.androidtv.sdk.app.template.pageentry.base.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.base.BasePageEntryFactory;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BaseListEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BaseViewPagerVh;
import axis.androidtv.sdk.app.template.pageentry.viewholder.DefaultViewHolder;

import java.util.List;

public class BasePageEntryAdapter extends RecyclerView.Adapter<BasePageEntryViewHolder> {
    private final Page page;
    private final Fragment fragment;
    /**
     * Starts as page.getEntries() and is indexed directly by position; setPageEntries can replace
     * it.
     */
    private List<PageEntry> pageEntries;
    /**
     * Keyed by view type, which equals position, so it holds at most one holder per entry index.
     */
    private SparseArray<BasePageEntryViewHolder> viewHolders;
    private final BasePageEntryFactory pageEntryFactory;

    public BasePageEntryAdapter(Page page, Fragment fragment, BasePageEntryFactory pageEntryFactory) {
        this.page = page;
        this.fragment = fragment;
        this.pageEntries = page.getEntries();
        this.pageEntryFactory = pageEntryFactory;
        this.viewHolders = new SparseArray<>();
        // Stable ids are safe to claim only because each position maps to a fixed entry and
        // getItemId returns the position.
        setHasStableIds(true);
    }

    @Override
    public BasePageEntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated before the cache lookup, so this view is used only when a new holder is built.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.axis_page_entry_list, parent, false);
        BasePageEntryViewHolder viewHolder = viewHolders.get(viewType);
        if (viewHolder == null) {
            // viewType is the position, so it also serves as the entry index.
            viewHolder = pageEntryFactory.createViewHolder(view, getPageEntry(viewType), page);
            if (viewHolder == null) {
                viewHolder = new DefaultViewHolder(view);
            }
            //add tag so we can find correct list object when we update this item
            viewHolder.itemView.setTag(R.string.key_list_item_for_category_recyclerview, viewType);
            // Besides the entry index, the page path tag lets the view be traced back to the page
            // it came from.
            viewHolder.itemView.setTag(R.string.key_category_page_path, page.getPath());
            viewHolders.put(viewType, viewHolder);
        } else if (viewHolder instanceof BaseListEntryViewHolder) {
            //restore view holder item scroll states
            ((BaseListEntryViewHolder) viewHolder).retainViewHolderState();
        } else if (viewHolder instanceof BaseViewPagerVh) {
            // Carousel holders are rebuilt rather than reused; the pager's current page is read
            // first and set on the new holder, so the carousel keeps its place.
            int currentItem = ((BaseViewPagerVh) viewHolder).getCurrentItem();
            viewHolder = pageEntryFactory.createViewHolder(view, getPageEntry(viewType), page);
            if (viewHolder == null) {
                viewHolder = new DefaultViewHolder(view);
            } else {
                viewHolder.bindPageEntry(fragment);
                ((BaseViewPagerVh) viewHolder).setCurrentItem(currentItem);
            }
            viewHolder.itemView.setTag(R.string.key_list_item_for_category_recyclerview, viewType);
            viewHolder.itemView.setTag(R.string.key_category_page_path, page.getPath());
            viewHolders.put(viewType, viewHolder);
        }
        // A cached holder of any other kind is returned unchanged.
        return viewHolder;
    }

    @Override
    public void onViewRecycled(BasePageEntryViewHolder holder) {
        super.onViewRecycled(holder);
        // Unbinding does not evict the holder from viewHolders, so onCreateViewHolder can return
        // it for the same position later.
        holder.unbind();
    }

    @Override
    public void onBindViewHolder(BasePageEntryViewHolder viewHolder, int position) {
        onBind(viewHolder, pageEntries.get(position));
    }

    protected void onBind(BasePageEntryViewHolder viewHolder, PageEntry pageEntry) {
        if (viewHolder instanceof BaseViewPagerVh) {
            // A carousel whose hero adapter is already set is not rebound, which keeps its pager
            // as it was; every other holder is bound each time.
            if (((BaseViewPagerVh) viewHolder).baseHeroCarouselAdapter == null) {
                viewHolder.bindPageEntry(fragment);
            }
        } else {
            viewHolder.bindPageEntry(fragment);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With one type per position, RecyclerView never shares a holder between entries, and
        // onCreateViewHolder receives the position as viewType.
        return position;
    }

    @Override
    public int getItemCount() {
        return pageEntries.size();
    }

    public PageEntry getPageEntry(int position) {
        return pageEntries.get(position);
    }

    /**
     * Neither notifies the adapter nor clears the holder cache, so cached holders stay keyed by
     * the old positions.
     */
    public void setPageEntries(List<PageEntry> pageEntries) {
        this.pageEntries = pageEntries;
    }

    public List<PageEntry> getPageEntries() {
        return pageEntries;
    }

    public void clearViewHolderState() {
        viewHolders = new SparseArray<>();
    }

    public SparseArray<BasePageEntryViewHolder> getViewHolders() {
        return viewHolders;
    }
}
