/*
 * Shows a season's episodes in a vertical grid of three columns and loads them in pages of 25 as
 * focus moves down. populateRecycler gives the adapter the first (pageIndex + 1) * 25 episodes.
 * onItemFocusChangeListener scrolls the focused item into view. When focus reaches the
 * second-to-last row and more episodes remain, it grows the adapter's list by one page.
 * totalRowCount links the two steps: it holds the row count of the loaded items and must be
 * recomputed after every change to the adapter's list.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import axis.android.sdk.client.content.itementry.ItemActions;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.service.model.ItemSummary;
import axis.androidtv.sdk.app.MainApplication;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.PageEntryTemplate;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.adapter.ListEpisodeItemAdapter;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.adapter.ListEpisodeItemAdapterHelper;
import axis.androidtv.sdk.app.ui.widget.CategoryRecyclerView;

import java.util.List;

import javax.inject.Inject;

/**
 * D1 Episode list row item layout with lazy loading and pagination
 */

public class D1ListFragment extends BaseSeasonListFragment {

    private ListEpisodeItemAdapter listEpisodeItemAdapter;
    private static final int COUNT_GRID_SPAN_MOBILE = 1;
    private static final int COUNT_GRID_SPAN_COUNT_TABLET = 3;
    private static final int SCROLL_MAX_HEIGHT = 1000;

    /**
     * Rows in the grid for the items now in the adapter, compared against the focused item's row
     * to decide when to load the next page.
     */
    private int totalRowCount;

    /**
     * Filled by the injection in initialise and handed out by getItemActions.
     */
    @Inject ItemActions itemActions;

    public static D1ListFragment newInstance() {
        return new D1ListFragment();
    }

    @Override
    protected void initialise() {
        // After the base setup, injection fills itemActions and the inherited profileActions,
        // which getAdapterHelper reads through getProfileModel.
        super.initialise();
        ((MainApplication) axisApp).getMainComponent().inject(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getContainerLayout(inflater, container);
    }

    @Override
    protected void populateRecycler() {
        listEpisodeItemAdapter = new ListEpisodeItemAdapter(getContext(), getAdapterHelper(getNextPageList(pageIndex)));
        episodeListView.setFocusable(true);
        episodeListView.setAdapter(listEpisodeItemAdapter);
        // Must follow setAdapter so it counts the adapter's items: 25 items give 9 rows, which
        // makes row 8 the trigger row.
        totalRowCount = getRowCount(listEpisodeItemAdapter.getItemCount());
    }

    /**
     * returns the next page of episodes to display in the list view
     *
     * @param pageNo page number
     * @return list of episode summary
     */
    private List<ItemSummary> getNextPageList(int pageNo){
        // The list always starts at 0, so each page holds every episode up to that page's end:
        // page 0 gives up to 25 and page 1 up to 50, clamped to the list size. The result is a
        // subList view of episodes.
        int lastIndex = (pageNo + 1)*(25);
        lastIndex = lastIndex >= episodes.size() ? episodes.size() : lastIndex;
        return episodes.subList(0, lastIndex);
    }

    @Override
    protected View getContainerLayout(LayoutInflater inflater, ViewGroup container) {
        View view = super.getContainerLayout(inflater, container);
        // A span count of 1 is only the constructor value.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), COUNT_GRID_SPAN_MOBILE, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setInitialPrefetchItemCount(4);
        // getRowCount hard-codes this same span of three, so the two values must change together.
        gridLayoutManager.setSpanCount(COUNT_GRID_SPAN_COUNT_TABLET);
        episodeListView.setLayoutManager(gridLayoutManager);
        return view;
    }

    @Override
    public void showEpisodeDetailLayout(ItemSummary selectedItem) {
    }

    @Override
    protected PageEntryTemplate getTemplate() {
        return PageEntryTemplate.D1;
    }

    @Override
    public int getRecyclerViewHeight() {
        return 0;
    }

    @Override
    public int getEpisodeItemLayout() {
        return R.layout.d1_list_row_item;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.season_item_fragment;
    }

    @Override
    public int getListItemColumnCount() {
        // Returns the integer resource id, not its resolved value; the adapter helper receives the
        // id.
        return R.integer.d1_column_count;
    }

    @Override
    public ItemActions getItemActions() {
        return itemActions;
    }

    protected ListEpisodeItemAdapterHelper getAdapterHelper(final List<ItemSummary> episodes) {
       // Bundles the page of episodes with the layout ids and inherited display state for the
       // adapter; posTag and pagePath are passed as they stand in the base class.
       return new ListEpisodeItemAdapterHelper(episodes,getListItemColumnCount(), getEpisodeItemLayout(),properties,this, getProfileDetail(),posTag,pagePath, textColor, hoverColor, profileActions.getProfileModel());
    }

    @Override
    protected void onItemFocusChangeListener(Integer index) {
        View view = episodeListView.findViewHolderForAdapterPosition(index).itemView;
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int[] parentListLocation = new int[2];
        episodeListView.getLocationOnScreen(parentListLocation);
        int screenHeight = UiUtils.getScreenHeight(getContext());

        // When the item's top is in the lower half of the screen, scroll the outer detail list so
        // the item lands about a quarter of the way down. For example, a top at 700 on a 1080
        // screen scrolls by 700 - 270 = 430.
        if(location[1] >= screenHeight/2) {

            View detailsRecyclerView = ((Activity)getContext()).findViewById(R.id.rv_detail_list);
            if (detailsRecyclerView != null && detailsRecyclerView instanceof CategoryRecyclerView) {
                ((CategoryRecyclerView) detailsRecyclerView).smoothScrollBy(0, location[1] - screenHeight/4);
            }

        }else if(location[1] <= 0){

            // When the item's top is at or above the screen's top edge, nudge the episode list by
            // half an item height.
            episodeListView.smoothScrollBy(0, view.getHeight()/2);
        }
        if(isEpisodeDescAvailable) {
            showEpisodeDetailLayout(episodes.get(index));
        }

        // Loads the next page only while more episodes exist than the adapter shows and the
        // focused item sits on the second-to-last row. With 25 loaded, indexes 21 to 23 map to row
        // 8 of 9.
        if( episodes.size()> listEpisodeItemAdapter.getItemCount() && getRowCount(index+1) == totalRowCount - 1 ) {
            pageIndex++;
            // This local list shadows the field, which keeps the full episode list.
            List<ItemSummary> episodes = getNextPageList(pageIndex);
            listEpisodeItemAdapter.setEpisodes(episodes);
            // The start is pageIndex * 25 and the count is the size of the new page only.
            listEpisodeItemAdapter.notifyItemRangeInserted(pageIndex * 25, episodes.size() - pageIndex * 25);
            episodeListView.requestLayout();
            // Recomputed so the next trigger row matches the enlarged list; for example, 50 items
            // give 17 rows.
            totalRowCount = getRowCount(listEpisodeItemAdapter.getItemCount());
        }

    }

    /**
     * Rows needed for count items at three per row, rounding up, with a floor of one row: 0 gives
     * 1, 6 gives 2 and 7 gives 3.
     */
    private int getRowCount(int count){
        if(count % COUNT_GRID_SPAN_COUNT_TABLET == 0){
            return count >= COUNT_GRID_SPAN_COUNT_TABLET ? count/COUNT_GRID_SPAN_COUNT_TABLET : 1;
        }else {
            return count >= COUNT_GRID_SPAN_COUNT_TABLET ? 1+ count/COUNT_GRID_SPAN_COUNT_TABLET : 1;
        }
    }

}
