/*
 * Shows a season's episodes in a list laid out by a CustomLayoutManager and loads them in pages of
 * 25 as focus moves. getContainerLayout reads posTag and pagePath from the parent container's
 * tags, and getAdapterHelper passes them to the adapter helper. onItemFocusChangeListener scrolls
 * the focused item into view. When focus reaches the second-to-last loaded item while more
 * episodes remain, it gives the adapter the next cumulative page.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import axis.android.sdk.client.content.itementry.ItemActions;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.service.model.ItemSummary;
import axis.androidtv.sdk.app.MainApplication;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.PageEntryTemplate;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.adapter.D2ListItemAdapter;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.adapter.ListEpisodeItemAdapterHelper;
import axis.androidtv.sdk.app.ui.widget.CategoryRecyclerView;
import axis.androidtv.sdk.app.ui.widget.CustomLayoutManager;

import java.util.List;

import javax.inject.Inject;

/**
 * D2 Episode list row item layout with lazy loading and pagination
 */

public class D2ListFragment extends BaseSeasonListFragment {

    private D2ListItemAdapter listEpisodeItemAdapter;

    @Inject ItemActions itemActions;
    public static D2ListFragment newInstance() {
        return new D2ListFragment();
    }

    @Override
    protected void initialise() {
        super.initialise();
        ((MainApplication) axisApp).getMainComponent().inject(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getContainerLayout(inflater, container);
    }

    @Override
    protected View getContainerLayout(LayoutInflater inflater, ViewGroup container) {
        View view = super.getContainerLayout(inflater, container);
        // Precondition: container is non-null and its parent carries both tags; a missing tag
        // makes toString throw.
        ViewGroup currentContainer = (ViewGroup) container.getParent();
        posTag = currentContainer.getTag(R.string.key_list_item_for_category_recyclerview).toString();
        pagePath = currentContainer.getTag(R.string.key_category_page_path).toString();
        CustomLayoutManager customLayoutManager = new CustomLayoutManager(getContext());
        customLayoutManager.setInitialPrefetchItemCount(4);
        episodeListView.setLayoutManager(customLayoutManager);
        return view;
    }

    @Override
    protected void onItemFocusChangeListener(Integer index) {
        View view = episodeListView.findViewHolderForAdapterPosition(index).itemView;
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int screenHeight = UiUtils.getScreenHeight(getContext());
        // When the item's top is in the lower half of the screen, scroll the outer detail list to
        // bring the item to mid-screen. For example, a top at 800 on a 1080 screen scrolls by 800
        // - 540 = 260.
        if(location[1] >= screenHeight/2) {
            View detailsRecyclerView = ((Activity)getContext()).findViewById(R.id.rv_detail_list);
            if (detailsRecyclerView != null && detailsRecyclerView instanceof CategoryRecyclerView) {
                ((CategoryRecyclerView) detailsRecyclerView).smoothScrollBy(0, location[1] - screenHeight/2);
            }
        }else if(location[1] <= 0) {
            // When the item's top is at or above the screen's top edge, nudge the list by half an
            // item height.
            episodeListView.smoothScrollBy(0, view.getHeight()/2);
        }
        if (isEpisodeDescAvailable) {
            showEpisodeDetailLayout(episodes.get(index));
        }
        // Fires on the second-to-last item of the loaded pages: index 23 when pageIndex is 0 and
        // index 48 when it is 1. It only fires while the adapter holds fewer episodes than the
        // full list.
        if( index == (pageIndex+1)*(25)-2 && episodes.size()> listEpisodeItemAdapter.getItemCount() ) {
            pageIndex++;
            // This local list shadows the field, which keeps the full episode list.
            List<ItemSummary> episodes = getNextPageList(pageIndex);
            listEpisodeItemAdapter.setEpisodes(episodes);
            listEpisodeItemAdapter.notifyItemRangeChanged(pageIndex * 25, episodes.size());
        }
    }

    /**
     * returns the next page of episodes to display in the list view
     *
     * @param pageNo page number
     * @return list of episode summary
     */
    private List<ItemSummary> getNextPageList(int pageNo){
        // Cumulative from index 0 and clamped to the list size, as in D1: page 1 of a 30-episode
        // list returns all 30.
        int lastIndex = (pageNo + 1)*(25);
        lastIndex = lastIndex >= episodes.size() ? episodes.size() : lastIndex;
        return episodes.subList(0, lastIndex);
    }

    @Override
    protected void populateRecycler() {
        // No row count is kept here because the paging trigger is index-based.
        listEpisodeItemAdapter = new D2ListItemAdapter(getContext(),getAdapterHelper(getNextPageList(pageIndex)));
        episodeListView.setAdapter(listEpisodeItemAdapter);
    }

    protected ListEpisodeItemAdapterHelper getAdapterHelper(final List<ItemSummary> episodes) {
        return new ListEpisodeItemAdapterHelper(episodes,getListItemColumnCount(), getEpisodeItemLayout(),properties,this, getProfileDetail(),posTag,pagePath, textColor, hoverColor, profileActions.getProfileModel());
    }

    @Override
    public void showEpisodeDetailLayout(ItemSummary selectedItem) {
    }

    @Override
    protected PageEntryTemplate getTemplate() {
        return PageEntryTemplate.D2;
    }

    @Override
    public int getRecyclerViewHeight() {
        return 0;
    }

    @Override
    public int getEpisodeItemLayout() {
        // The thumbnail layout is used only when properties exist and the flag is non-null and
        // true, so a null Boolean is never unboxed.
        if(properties != null && properties.isEpisodeThumbnailAvailable() != null && properties.isEpisodeThumbnailAvailable()){
            return R.layout.d2_thumbnail_list_row_item;
        }
        return R.layout.d2_list_row_item;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.season_item_fragment;
    }

    @Override
    public int getListItemColumnCount() {
        // Returns the integer resource id, not its resolved value.
        return R.integer.d2_column_count;
    }

    @Override
    public ItemActions getItemActions() {
        return itemActions;
    }

}
