/*
 * Binds one list row on a page: a title, a custom tag line and a horizontal grid of item cells fed
 * by a ListEntryItemAdapter. The constructor can inflate and set up the views at once.
 * bindPageEntry hands the actions to the view model, and then either fetches the next page before
 * populating or populates directly. populate creates the adapter only once, because
 * bindItemAdapter returns early when the grid already has one. Focus on an item flows from the
 * config helper through onItemFocusListener to onCall, which scrolls the row and records the
 * position in FocusUtils under the grid's generated id.
 */
package axis.androidtv.sdk.app.template.pageentry.standard.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.base.network.ApiResponseObserver;
import axis.android.sdk.client.content.listentry.ListParams;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.objects.functional.Action1;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.Watched;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BaseListEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.PageEntrySetup;
import axis.androidtv.sdk.app.template.pageentry.standard.adapter.ListEntryItemAdapter;
import axis.androidtv.sdk.app.template.pageentry.standard.viewmodel.ListEntryViewModel;
import axis.androidtv.sdk.app.ui.widget.CustomRecycleView;
import axis.androidtv.sdk.app.utils.FocusUtils;

import java.util.Map;

public class ListEntryViewHolder extends BaseListEntryViewHolder implements PageEntrySetup<ListEntryViewModel> {

    /**
     * The number of items the grid layout manager prefetches when the row first scrolls into view.
     */
    private static final int INITIAL_PREFETCH_COUNT = 6;

    protected TextView txtRowTitle;
    protected TextView txtCustomTagLine;
    protected Map<String, Watched> watchedMap;
    /**
     * The lambda calls onCall, so a subclass that overrides onCall still receives item focus
     * events.
     */
    protected Action1<Integer> onItemFocusListener = position -> onCall(position);

    protected ListEntryViewModel listEntryViewModel;

    public ListEntryViewHolder(View itemView, ListEntryViewModel listEntryViewModel, @LayoutRes int rowResourceId) {
        super(itemView, rowResourceId);

        this.listEntryViewModel = listEntryViewModel;
        // This overridable call runs during construction, before any subclass field initialisers
        // run. A subclass can return false from isPreRegister to skip it.
        if (isPreRegister()) {
            registerViewItems();
        }
    }

    @Override
    protected void setupRowLayout() {
        txtRowTitle = itemView.findViewById(R.id.txt_list_title);
        txtCustomTagLine = itemView.findViewById(R.id.txt_list_custom_tag_line);
    }

    @Override
    protected void setupListView() {
        listEntryView = itemView.findViewById(R.id.list_view_horizontal);
        // The generated id keeps rows inflated from the same layout from sharing
        // R.id.list_view_horizontal, and onCall uses it as the key for the remembered focus
        // position.
        listEntryView.setId(View.generateViewId());
        listEntryView.setHasFixedSize(true);
        listEntryView.setNestedScrollingEnabled(false);
        listEntryView.setItemAnimator(null);

        // getGridItems sets the span count, which here is the number of rows the horizontal grid
        // stacks.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), listEntryViewModel.getGridItems(),
                GridLayoutManager.HORIZONTAL, false);

        // The header spans every row only when the view model reports both a header item and a
        // featured double layout; otherwise every cell takes one span.
        if (listEntryViewModel.isHeaderItemAvailable() && listEntryViewModel.isFeaturedDouble())
            gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(gridLayoutManager));
        gridLayoutManager.setInitialPrefetchItemCount(INITIAL_PREFETCH_COUNT);
        listEntryView.setLayoutManager(gridLayoutManager);

        setupCustomProperties();

        // This cast requires the grid in the layout to be a CustomRecycleView.
        listEntryView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ((CustomRecycleView) listEntryView).resetChildFocus();
            }
        });
    }

    @Override
    public void bindPageEntry(Fragment pageFragment) {
        super.bindPageEntry(pageFragment);
        // The actions reach the view model before the list is loaded or populated.
        listEntryViewModel.setNmafActions(nmafActions);
        prePopulate();
    }

    protected void prePopulate() {
        if (validateRowEntry()) {
            if (listEntryViewModel.isPreLoadList()) {
                // Example: with paging at page 1 and size 20, this requests page 2 with size 20.
                int nextPage = listEntryViewModel.getPaging().getPage() + 1;
                loadList(listEntryViewModel.getDefaultListParams(nextPage, listEntryViewModel.getPaging().getSize()));
            } else {
                populate();
            }
        }
    }

    protected void loadList(@NonNull ListParams listParams) {
        // The request joins subscription. On success the view model's list is replaced before
        // populate runs, so the adapter is built from the fetched items.
        subscription.add(listEntryViewModel.getListActions()
                .getList(listParams)
                .subscribe(new ApiResponseObserver<ItemList>() {
                    @Override
                    protected void onSuccess(ItemList itemList) {
                        listEntryViewModel.updateItemList(itemList);
                        populate();
                    }
                }));
    }

    @Override
    public void populate() {
        // This runs the first time, when no adapter exists yet, or whenever the view model says
        // the adapter is updatable; otherwise populate does nothing.
        if (listEntryViewModel.isAdapterUpdatable() || listEntryItemAdapter == null) {
            listEntryViewModel.getListItemConfigHelper().setLinkColor(listEntryViewModel.getLinkColor());
            listEntryViewModel.getListItemConfigHelper().setHoverColor(listEntryViewModel.getHoverColor());
            // On repeat calls the colours and title are refreshed, but bindItemAdapter keeps the
            // existing adapter.
            bindItemAdapter();

            UiUtils.setTextWithVisibility(txtRowTitle, listEntryViewModel.getRowTitle(), false);

            if (listEntryViewModel.getTextColor() != null) {
                UiUtils.setTextThemeColor(txtRowTitle, listEntryViewModel.getTextColor());
            }
        }
    }

    @Override
    public void registerViewItems() {
        if (validateRowEntry()) {
            // A row whose entry is invalid inflates nothing.
            addView(rowResourceId);
            setupLayout();
            setupCustomProperties();
        }
    }

    @Override
    public void initialise(ListEntryViewModel viewModel) {
    }

    protected void bindItemAdapter() {
        // The config helper is filled in before the adapter is built, because the adapter and its
        // cells read the image loader, focus listener and template from it.
        if (listEntryView.getAdapter() == null) {
            listEntryViewModel.getListItemConfigHelper().setImageLoader(getImageLoader());
            listEntryViewModel.getListItemConfigHelper().setOnFocusListener(onItemFocusListener);
            listEntryViewModel.getListItemConfigHelper().setTemplate(listEntryViewModel.getTemplate());

            listEntryItemAdapter = new ListEntryItemAdapter(pageFragment, listEntryViewModel.getItemList(), listEntryViewModel.getListItemConfigHelper(), listEntryViewModel.getCustomLink());
            // Stable ids let the RecyclerView match cells across data changes by id instead of by
            // position.
            listEntryItemAdapter.setHasStableIds(true);
            listEntryView.setAdapter(listEntryItemAdapter);
        }
    }

    // Scrolls the row so that the focused item is brought fully on screen, then records the focus position.
    protected void onCall(Integer position) {
        // This is null when the position is not laid out, and then neither the scroll nor the
        // focus record happens.
        RecyclerView.ViewHolder itemRow = listEntryView.findViewHolderForAdapterPosition(position);
        if (itemRow != null) {
            int[] itemPosition = new int[2];
            itemRow.itemView.getLocationOnScreen(itemPosition);
            int screenWidth = UiUtils.getScreenWidth(itemView.getContext());
            int leftMargin = (int) UiUtils.getDimensionRes(itemView.getContext(), R.dimen.list_entry_view_holder_rv_margin_left);

            // Right-edge case example: on a 1920-wide screen, an item at x=1800 with width 300
            // ends at 2100, which is at least 1920. The scroll of 1800 minus leftMargin lands the
            // item at the left margin.
            if ((itemPosition[0] + itemRow.itemView.getWidth()) >= screenWidth) {
                listEntryView.smoothScrollBy(itemPosition[0] - leftMargin, 0);
            } else if (itemPosition[0] <= 0) {
                // Left-edge case example: an item at x=-100 with width 300 and a margin of 50
                // scrolls by -1920+300-100+50 = -1670. The item moves to x=1570, so its right edge
                // sits at 1870, leftMargin short of the screen edge.
                listEntryView.smoothScrollBy(-screenWidth + itemRow.itemView.getWidth() + itemPosition[0] + leftMargin, 0);
            }
            FocusUtils.getInstance().setCurrentFocusItem(listEntryView.getId(), position);
        }
    }

    protected void setupCustomProperties() {
        UiUtils.setTextWithVisibility(txtCustomTagLine, listEntryViewModel.getRowCustomTagLine(), false);

        if (listEntryViewModel.getTextColor() != null) {
            UiUtils.setTextThemeColor(txtCustomTagLine, listEntryViewModel.getTextColor());
        }
    }

    @Override
    public void unbind() {

    }

    /**
     * Sets the title together with its accessibility content description; nothing in this class
     * calls it.
     */
    protected void bindRowLayout() {
        UiUtils.setTextWithVisibility(txtRowTitle, listEntryViewModel.getRowTitle(), false);
        UiUtils.setContentDescription(true, txtRowTitle, R.string.txt_d10_cd_title, listEntryViewModel.getRowTitle());
    }

    @Override
    protected boolean validateRowEntry() {
        return listEntryViewModel.isRowEntryValid();
    }

    /**
     * Subclasses return false to skip building the views in the constructor.
     */
    protected boolean isPreRegister() {
        return true;
    }
}
