/*
 * Binds episode summaries held by ListEpisodeItemAdapterHelper to episode view holders. The item
 * width is computed once in the constructor from grid resources and the helper's column count, and
 * a new view helper carrying that width plus the helper's properties, colors, listener and profile
 * data is built for each created holder. Row count, binding and the episode list all come from
 * adapterHelper. Subclasses can change the holder type while keeping this setup.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.service.model.ItemSummary;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewholder.ListItemEpisodeViewHelper;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewholder.ListItemEpisodeViewHolder;

import java.util.List;

public class ListEpisodeItemAdapter extends RecyclerView.Adapter<ListItemEpisodeViewHolder> {

    protected ListEpisodeItemAdapterHelper adapterHelper;
    /**
     * Computed once, when the adapter is built, and not updated afterwards.
     */
    protected int itemWidth;

    public ListEpisodeItemAdapter(Context context, ListEpisodeItemAdapterHelper adapterHelper) {
        this.adapterHelper = adapterHelper;
        // getItemWidth is overridable and runs here, during construction, before a subclass's own
        // constructor body.
        this.itemWidth = getItemWidth(context);
        // Stable ids are the row positions themselves, via getItemId, so an id follows a slot and
        // not a specific episode.
        setHasStableIds(true);
    }

    @Override
    public ListItemEpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(this.adapterHelper.getEpisodeListItemLayout(), parent, false);
        return new ListItemEpisodeViewHolder(view, getViewHelper());
    }

    /**
     * Builds a new helper for each holder, reading the helper's current values at creation time.
     */
    protected ListItemEpisodeViewHelper getViewHelper() {
        return new ListItemEpisodeViewHelper(itemWidth,
                adapterHelper.getProperties(),
                adapterHelper.getOnEpisodeFocusListener(), adapterHelper.getPagePath(), adapterHelper.getProfileDetail(),
                adapterHelper.getTextColor(), adapterHelper.getHoverColor(), adapterHelper.getProfileModel());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(ListItemEpisodeViewHolder holder, int position) {
        // Every row receives the same tag from adapterHelper.getPosTag().
        holder.bindLayout(adapterHelper.getEpisodeByPosition(position), adapterHelper.getPosTag());
    }

    @Override
    public int getItemCount() {
        return adapterHelper.getEpisodesSize();
    }

    public List<ItemSummary> getEpisodes() {
        return adapterHelper.getEpisodes();
    }

    public void setEpisodes(List<ItemSummary> episodes) {
        // Only replaces the list in adapterHelper. No change notification is sent from here.
        adapterHelper.setEpisodes(episodes);
    }

    protected int getItemWidth(Context context) {
        // The helper supplies an integer resource id for the column count, which is resolved to
        // its value here before the width is calculated.
        return UiUtils.getCalculatedItemWidth(context, R.dimen.grid_offset_margin_size, R.integer.num_of_grid_columns,
                R.dimen.grid_gutter_size, UiUtils.getIntegerRes(context, adapterHelper.getItemColumnCount()));
    }
}
