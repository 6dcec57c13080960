/*
 * Shows a season's episodes in a single horizontal row. It fills the fragment's title, duration
 * and description views for the episode passed to showEpisodeDetailLayout. Unlike D1 and D2, it
 * adds no paging of its own, and it gives the list a fixed height from a dimension resource.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import axis.android.sdk.client.content.itementry.ItemActions;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.service.model.ItemSummary;
import axis.androidtv.sdk.app.MainApplication;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.PageEntryTemplate;

import javax.inject.Inject;

public class D3ListFragment extends BaseSeasonListFragment {

    @Inject ItemActions itemActions;

    public static D3ListFragment newInstance() {
        return new D3ListFragment();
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

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setInitialPrefetchItemCount(4);
        episodeListView.setLayoutManager(linearLayoutManager);

        return view;
    }

    @Override
    protected PageEntryTemplate getTemplate() {
        return PageEntryTemplate.D3;
    }

    @Override
    public int getRecyclerViewHeight() {
        // The height comes from d3_recycler_view_height and is truncated to an int.
        return (int) UiUtils.getDimensionRes(getContext(), R.dimen.d3_recycler_view_height);
    }

    @Override
    public int getEpisodeItemLayout() {
        return R.layout.d3_list_row_item;
    }

    @Override
    public void showEpisodeDetailLayout(ItemSummary selectedItem) {
        // The title reads as the number, a dot, then the title, as in 3. Pilot.
        episodeTitle.setText(selectedItem.getEpisodeNumber() + ". " + selectedItem.getTitle());
        // Integer division treats duration as seconds and drops the remainder: 2700 shows 45 and
        // 89 shows 1. A null duration throws here.
        String convertedDuration = selectedItem.getDuration().intValue() / 60 + " "
                + getContext().getResources().getString(R.string.txt_duration_minutes);
        episodeDuration.setText(convertedDuration);
        episodeDescription.setText(selectedItem.getShortDescription());

        // Without a theme color, the three views keep the colors set in their layout.
        if(textColor != null){
            UiUtils.setTextThemeColor(episodeTitle, textColor);
            UiUtils.setTextThemeColor(episodeDuration, textColor);
            UiUtils.setTextThemeColor(episodeDescription, textColor);
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.season_item_fragment;
    }

    @Override
    public int getListItemColumnCount() {
        // Returns the integer resource id, not its resolved value.
        return R.integer.d3_column_count;
    }

    @Override
    public ItemActions getItemActions() {
        return itemActions;
    }
}
