/*
 * Episode list adapter for the D2 layout that reuses the base adapter's layout and view-helper
 * setup. It swaps in D2ItemViewHolder and tags each row with its own position instead of the
 * helper's shared tag.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewholder.D2ItemViewHolder;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewholder.ListItemEpisodeViewHolder;

public class D2ListItemAdapter extends ListEpisodeItemAdapter {

    public D2ListItemAdapter(Context context, ListEpisodeItemAdapterHelper adapterHelper) {
        super(context, adapterHelper);
    }

    @Override
    public ListItemEpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(this.adapterHelper.getEpisodeListItemLayout(), parent, false);
        // Uses the base class's view helper, so it shares the item width computed in the base
        // constructor.
        return new D2ItemViewHolder(view, getViewHelper());
    }

    @Override
    public void onBindViewHolder(ListItemEpisodeViewHolder holder, int position) {
        // The tag passed is the row's position as a string, such as "3", where the base adapter
        // passes adapterHelper.getPosTag().
        holder.bindLayout(adapterHelper.getEpisodeByPosition(position), "" + position);
    }
}
