/*
 * Shows a paged, filterable grid of list items inside a larger page and drives its loading, focus
 * and scrolling for a TV remote. The constructor sets a vertical GridLayoutManager on the bound
 * list view and registers a broadcast receiver. prePopulate then runs once: it resets the sort and
 * rating state and loads the first page through filterList and loadList. onCall fetches further
 * pages as focus nears the end of what is loaded, and scrolls the enclosing CategoryRecyclerView
 * to keep the focused cell on screen. Choosing All or Entitled in SortRatingFragment comes back
 * through call, which may fetch the subscription mask before reloading from the first page.
 */
package axis.androidtv.sdk.app.template.pageentry.continuous.viewholder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.base.network.ApiResponseObserver;
import axis.android.sdk.client.content.listentry.ListParams;
import axis.android.sdk.client.rx.AppTransformers;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.client.util.objects.functional.Action2;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.ServiceError;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.page.list.SortFilterType;
import axis.androidtv.sdk.app.template.pageentry.continuous.adapter.CsEntryAdapter;
import axis.androidtv.sdk.app.template.pageentry.continuous.fragment.SortRatingFragment;
import axis.androidtv.sdk.app.template.pageentry.continuous.viewmodel.CsViewModel;
import axis.androidtv.sdk.app.template.pageentry.standard.viewholder.ListEntryViewHolder;
import axis.androidtv.sdk.app.ui.widget.CategoryRecyclerView;
import axis.androidtv.sdk.app.ui.widget.ContinuousRecyclerView;
import axis.androidtv.sdk.app.utils.EntitlementUtils;
import axis.androidtv.sdk.app.utils.SharedPreferenceUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.obmemex.nowtv.nmaf.ott.DataModels;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the Action2 callback handed to SortRatingFragment, receiving the chosen option's
 * name and its position in filterList.
 */
public class CsViewHolder extends ListEntryViewHolder implements Action2<String, Integer> {

    private static final String TAG = "CsViewHolder";

    /**
     * Maximum limit to get the RecyclerView height
     */
    private static final int VIEW_HOLDER_MAX_HEIGHT = 1000;

    /**
     * Serve as a padding on the screen top to make it more smooth
     */
    private static final int VIEW_HOLDER_SMOOTH_SCROLL_HEIGHT = 100;
    /**
     * Client page size.
     */
    private static final int LIST_PAGE_SIZE = 50;

    /**
     * Position of "Entitled" in filterList, which registerViewItems fills with All at index 0 and
     * Entitled at index 1; call compares the picked position against it.
     */
    private static final int ENTITLE_CONTENT_POS = 1;
    @BindView(R.id.list_view_horizontal)
    ContinuousRecyclerView listEntryView;
    @BindView(R.id.rating_option)
    TextView filterOption;
    @BindView(R.id.rating_options_layout)
    RelativeLayout filterOptionLayout;
    @BindView(R.id.arrow_down)
    ImageView arrowDown;
    @BindView(R.id.pb_list_load)
    ProgressBar progressBar;
    @BindView(R.id.cs_no_search_result_message)
    TextView noResultMessageView;
    protected CsViewModel csViewModel;
    /**
     * Registered in setupReceiver and unregistered by the receiver itself when a matching
     * category-destroy broadcast arrives.
     */
    private CsReceiver mReciver;
    /**
     * True from getListView until the first prePopulate, so the initial filter setup and first
     * page load happen once per holder.
     */
    private boolean flag;
    private SortFilterType currentSortFilter;
    private List<String> filterList;
    private String filterTitle;
    /**
     * Number of items loaded since the last filterList reset; it is the start offset for
     * notifyItemRangeChanged and the bound onCall checks against the focused position and the full
     * list size.
     */
    private int loadedEntrySize;
    private CsEntryAdapter csEntryAdapter;
    /**
     * Starts at 0 to match the All list that prePopulate loads, so picking All first causes no
     * reload.
     */
    private int previousFilterPosition = 0;

    private List<String> maxRateNameList;
    private String currentMaxRateName;
    private String currentMaxRateFilter;

    public CsViewHolder(@NonNull View itemView, @NonNull CsViewModel csViewModel, @LayoutRes int rowResourceId) {
        super(itemView, csViewModel, rowResourceId);
        this.csViewModel = csViewModel;
        csViewModel.init();
        // Layout manager and receiver are set up only for a valid row entry; getListView needs
        // listEntryView to be bound already.
        if (validateRowEntry()) {
            getListView();
            setupReceiver();
        }
    }

    @OnFocusChange(R.id.rating_options_layout)
    public void onFilterFocusChange(boolean hasFocus) {
        // Focused: red rounded background with white text and a white arrow; unfocused:
        // primary-colored text on the back-to-top background with a blue arrow.
        if (hasFocus) {
            filterOption.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.round_corner_focused_red));
            filterOption.setTextColor(itemView.getResources().getColor(R.color.white));
            arrowDown.setImageResource(R.drawable.ic_arrow_down_white);
        } else {
            filterOption.setTextColor(itemView.getResources().getColor(R.color.primary));
            filterOption.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.back_to_top_rounded_corner));
            arrowDown.setImageResource(R.drawable.ic_arrow_down_blue);
        }
        // Gravity and left padding are reapplied after each background swap, because setBackground
        // can replace the view's padding with the drawable's own.
        filterOption.setGravity(Gravity.CENTER_VERTICAL);
        filterOption.setPadding(itemView.getResources().getDimensionPixelOffset(R.dimen.cs_recycler_margin_top), 0, 0, 0);
    }

    @OnClick(R.id.rating_options_layout)
    public void onFilterClick() {
        // The cast holds because filterList is created as an ArrayList, and it is only filled in
        // registerViewItems when the user is authorized.
        SortRatingFragment fragment = SortRatingFragment.newInstance((ArrayList<String>) filterList, filterTitle);
        // Passing this holder as the callback routes the chosen option back to call.
        fragment.setStringIntegerAction2(this);
        fragment.show(((Activity) itemView.getContext()).getFragmentManager(), "");
    }

    private void setupReceiver() {
        mReciver = new CsReceiver();
        //Register filter
        IntentFilter filter = new IntentFilter();
        filter.addAction("back_to_top");
        filter.addAction("action_category_destroy");
        // Registered on the itemView context; only CsReceiver removes it, on a matching
        // category-destroy broadcast.
        itemView.getContext().registerReceiver(mReciver, filter);
    }

    @Override
    public void registerViewItems() {
        if (validateRowEntry()) {
            //Bind with view layout
            addView(rowResourceId);
            ButterKnife.bind(this, itemView);
            filterOptionLayout.setTag(R.string.key_no_scroll_tag, R.string.key_no_scroll_tag);
            filterOption.setTag(R.string.key_no_scroll_tag, R.string.key_no_scroll_tag);
            // A fresh id keeps this holder's grid distinct from other holders inflated from the
            // same layout.
            listEntryView.setId(View.generateViewId());
            listEntryView.setHasFixedSize(true);
            listEntryView.setNestedScrollingEnabled(false);
            //Disable item flicker when it notifyItemChange.
            listEntryView.setItemAnimator(null);

            //switching between all and entitled content
            if (listEntryViewModel.isAuthorized()) {
                // Order matters: index 0 is All and index 1 is Entitled, matching
                // ENTITLE_CONTENT_POS.
                filterList = new ArrayList<>();
                filterList.add("All");
                filterList.add("Entitled");
                filterOptionLayout.setVisibility(View.VISIBLE);
            }
            filterOptionLayout.setOnKeyListener((view, keyCode, event) -> onFilterOnKeyChange(event));
        }
    }

    private boolean onFilterOnKeyChange(KeyEvent event) {
        // Only key-down events are handled; returning false for key-up leaves it to default
        // handling.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            // DPAD_DOWN moves focus to the first grid cell and consumes the event only when the
            // grid is visible and has a child; otherwise normal focus search proceeds.
            if (listEntryView.getVisibility() == View.VISIBLE && listEntryView.getChildAt(0) != null) {
                listEntryView.getChildAt(0).requestFocus();
                return true;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            // DPAD_UP sends the broadcast but still returns false, so focus leaves the filter by
            // normal search.
            sendBroadcastToShowHeroImage();
        }
        return false;
    }

    private void sendBroadcastToShowHeroImage() {
        Intent intent = new Intent();
        intent.setAction("action_show_hero_image");
        // The page path goes in action_context, the same extra CsReceiver reads to decide whether
        // a broadcast concerns its page.
        intent.putExtra("action_context", csViewModel.getPage().getPath());
        itemView.getContext().sendBroadcast(intent);
    }

    private void getListView() {
        flag = true;
        // Column count comes from the list config; onCall divides by the same count to find the
        // last loaded row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), csViewModel.getListConfigHelper().getGridItems(), GridLayoutManager.VERTICAL, false);
        listEntryView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Prefetch filter type for cs
     */
    @Override
    public void prePopulate() {
        if (flag) {
            loadedEntrySize = csViewModel.getItemList().getItems().size();
            // Must run before filterList: it sets currentSortFilter to DEFAULT, which filterList
            // passes on as a non-null sort type.
            setupSortRateList();
            filterList("All", currentSortFilter);
            flag = false;
        }
    }

    protected void setupSortRateList() {

        if (csViewModel.isDisplayFilters()) {
            filterOption.setVisibility(View.VISIBLE);
            arrowDown.setVisibility(View.VISIBLE);
        } else {
            filterOption.setVisibility(View.GONE);
            arrowDown.setVisibility(View.GONE);
        }
        //keep the max rate name list
        maxRateNameList = csViewModel.getMaxRatingFilterOptions(itemView.getContext(), csViewModel.getMaxRateList());
        // Default title, DEFAULT sort and no max-rating filter form the reset state each time this
        // runs.
        filterTitle = itemView.getResources().getString(R.string.txt_spn_max_rating_default);
        currentSortFilter = SortFilterType.DEFAULT;
        currentMaxRateFilter = null;
    }

    private void onListLoadSuccess(ItemList itemList) {
        // Both view models get the new list so later size checks and adapter building see the same
        // items.
        listEntryViewModel.setItemList(itemList);
        csViewModel.setItemList(itemList);
        updateListContainer();
    }

    private void updateListContainer() {
        bindCSItemAdapter();

        // An empty result shows the no-result message instead of the grid; the progress bar is
        // hidden either way.
        listEntryView.setVisibility(csViewModel.getActualListSize() > 0 ? View.VISIBLE : View.GONE);
        noResultMessageView.setVisibility(csViewModel.getActualListSize() > 0 ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void onListLoadFailed(boolean loadNextPage) {
        // Only a failed first page hides the grid; a failed later page leaves the loaded items
        // visible.
        if (!loadNextPage) {
            listEntryView.setVisibility(View.GONE);
            noResultMessageView.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.GONE);
    }

    private void bindCSItemAdapter() {
        // The config helper is filled before the adapter is built from it, so the new adapter
        // receives the loader, focus listener and colors.
        csViewModel.getListItemConfigHelper().setImageLoader(getImageLoader());
        csViewModel.getListItemConfigHelper().setOnFocusListener(onItemFocusListener);
        csViewModel.getListItemConfigHelper().setScrollableWhenFocus(false);
        csViewModel.getListItemConfigHelper().setLinkColor(listEntryViewModel.getLinkColor());
        csViewModel.getListItemConfigHelper().setHoverColor(listEntryViewModel.getHoverColor());
        // A new adapter is built for each first-page load, replacing the previous one and its
        // items.
        csEntryAdapter = new CsEntryAdapter(pageFragment, csViewModel.getItemList(), csViewModel.getListItemConfigHelper());
        listEntryView.setAdapter(csEntryAdapter);
    }

    @Override
    protected void setupCustomProperties() {
        //do nothing
    }

    @Override
    protected void setupLayout() {
        //do nothing
    }

    @Override
    protected void onCall(@NonNull Integer position) {
        // load the next page once focus reaches the last loaded row
        if (loadedEntrySize < csViewModel.getActualListSize() && (loadedEntrySize - position - 1) / csViewModel.getListConfigHelper().getGridItems() == 0) {
            // With 5 columns and 50 of 120 items loaded, position 47 gives (50-47-1)/5 = 0 and
            // loads the next page, while position 44 gives 5/5 = 1 and does not; integer division
            // makes any of the last five positions trigger it.
            loadList(true);
        }
        // The focused cell's screen position decides whether the outer CategoryRecyclerView, three
        // parents up, has to scroll; nothing scrolls if that parent is another type.
        RecyclerView.ViewHolder v = listEntryView.findViewHolderForAdapterPosition(position);
        int[] location = new int[2];
        v.itemView.getLocationOnScreen(location);
        ViewGroup mParentView = (ViewGroup) listEntryView.getParent().getParent().getParent();
        // A cell whose bottom reaches 1000 px scrolls down by the overflow: top 900 and height 200
        // give 900-1000+200 = 100.
        if ((location[1] + v.itemView.getHeight()) >= VIEW_HOLDER_MAX_HEIGHT) {
            if (mParentView != null && (mParentView instanceof CategoryRecyclerView)) {
                ((CategoryRecyclerView) mParentView).smoothScrollBy(0, location[1] - VIEW_HOLDER_MAX_HEIGHT + v.itemView.getHeight());
            }
        } else if (location[1] <= 0) {
            // A cell whose top is at or above the screen edge scrolls up: top -50 and height 200
            // give -50-100-200 = -350.
            if (mParentView != null && (mParentView instanceof CategoryRecyclerView)) {
                ((CategoryRecyclerView) mParentView).smoothScrollBy(0, location[1] - VIEW_HOLDER_SMOOTH_SCROLL_HEIGHT - v.itemView.getHeight());
            }
        }
    }

    private void filterList(@NonNull String entitleStatus, @NonNull SortFilterType sortFilterType) {
        // Reset to 0 so the count and the next-page check restart from the new first page.
        loadedEntrySize = 0;
        progressBar.setVisibility(View.VISIBLE);
        // Any status other than "All" shows the entitled label; the same string selects the query
        // in getFilterListParams.
        if (entitleStatus.equals("All")) {
            filterOption.setText(UiUtils.getStringRes(itemView.getContext(), R.string.txt_spn_max_rating_default));
        } else {
            filterOption.setText(UiUtils.getStringRes(itemView.getContext(), R.string.entitled_filter));
        }
        // Params are built fresh and stored on the config helper, where loadList reads them for
        // the first page and every later page.
        ListParams listParams = csViewModel.getFilterListParams(entitleStatus, sortFilterType);
        listParams.setParam(csViewModel.getParameter());
        listParams.setPageSize(LIST_PAGE_SIZE);
        listParams.setLibraryIds(EntitlementUtils.getInstance().getVodLibraryIds());
        csViewModel.getListItemConfigHelper().setListParams(listParams);
        loadList(false);
    }

    private void loadList(boolean loadNextPage) {
        // Both first and later pages use the stored params; the request is added to subscription
        // so it is held with this holder's other work.
        subscription.add(csViewModel.getListActions().getList(csViewModel.getListItemConfigHelper().getListParams())
                .compose(AppTransformers.setSchedulers())
                .subscribe(new ApiResponseObserver<ItemList>() {
                    @Override
                    protected void onSuccess(ItemList itemList) {
                        super.onSuccess(itemList);
                        // The first page rebuilds the adapter. Later pages replace the item list
                        // in place and refresh the range of positions holding the new items.
                        if (!loadNextPage) {
                            onListLoadSuccess(itemList);
                        } else {
                            //Add item for pagination
                            listEntryViewModel.setItemList(itemList);
                            csViewModel.setItemList(itemList);
                            csEntryAdapter.setItemList(itemList);
                            csEntryAdapter.notifyItemRangeChanged(loadedEntrySize, itemList.getItems().size());
                        }
                        // Grows by the size of each returned list, e.g. from 0 to 50 after a first
                        // page of 50.
                        loadedEntrySize = loadedEntrySize + itemList.getItems().size();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Both error paths share onListLoadFailed, which behaves differently for a
                        // failed first page and a failed later page.
                        onListLoadFailed(loadNextPage);
                    }

                    @Override
                    protected void onFailure(ServiceError error) {
                        super.onFailure(error);
                        onListLoadFailed(loadNextPage);
                    }
                })
        );
    }

    @Override
    public void call(String filterName, Integer position) {
        // Focus returns to the filter label after each pick, even when the choice does not change.
        filterOption.requestFocus();
        // Picking the current option again is ignored, so no reload happens.
        if (previousFilterPosition == position) {
            return;
        }
        previousFilterPosition = position;
        //Filter: entitled
        if (position == ENTITLE_CONTENT_POS) {
            //check whether the user has mask and show contents
            if (EntitlementUtils.getInstance().getSubscriptionMaskOutputModel() == null) {
                // Tries the stored mask first; if EntitlementUtils still has none afterwards, the
                // mask is requested from the service.
                SharedPreferenceUtil.getSubscriptionMaskOutputModel(itemView.getContext().getApplicationContext());
            }

            if (EntitlementUtils.getInstance().getSubscriptionMaskOutputModel() == null) {
                // On success the mask is saved before filtering; on failure the Entitled load
                // still runs.
                subscription.add(csViewModel
                        .getSubscriptionMask()
                        .compose(AppTransformers
                                .setSchedulers())
                        .subscribe(this::getSubscriptionMaskSuccess, this::getSubscriptionMaskFailed));
            } else {
                // already got the mask - redirect to entitled filter
                filterList("Entitled", currentSortFilter);
            }
        } else {
            //Filter: all
            filterList("All", currentSortFilter);
        }
    }

    private void getSubscriptionMaskSuccess(DataModels.OTTGetSubscriptionMaskOutputModel ottGetSubscriptionMaskOutputModel) {
        // Persists the fetched mask to shared preferences before reloading with the Entitled
        // filter.
        SharedPreferenceUtil.saveSubscriptionMaskOutputModel(itemView.getContext().getApplicationContext(), ottGetSubscriptionMaskOutputModel);
        filterList("Entitled", currentSortFilter);
    }

    private void getSubscriptionMaskFailed(Throwable throwable) {
        AxisLogger.instance().e(TAG, (throwable == null) ? "Get SubscriptionMask failed" : throwable.getMessage());
        // A failed mask fetch is logged and the Entitled load still proceeds.
        filterList("Entitled", currentSortFilter);

    }

    /**
     * Acts only on broadcasts for this holder's page: the action_context extra must equal the
     * itemView's key_category_page_path tag.
     */
    private class CsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pageContext = intent.getStringExtra("action_context");
            Object pageTag = itemView.getTag(R.string.key_category_page_path);
            if (pageTag != null && pageTag.toString().equals(pageContext)) {
                switch (intent.getAction()) {
                    case "action_category_destroy":
                        // On the category-destroy broadcast the receiver unregisters itself,
                        // ending the registration made in setupReceiver.
                        itemView.getContext().unregisterReceiver(mReciver);
                        break;
                }
            }
        }
    }
}
