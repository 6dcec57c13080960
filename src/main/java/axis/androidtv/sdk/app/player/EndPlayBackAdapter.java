/*
 * Backs a RecyclerView of suggested items on the end-of-playback screen, one image card per
 * ItemSummary. Each card shows its play button only while it has focus. Clicking a card looks up a
 * page route for the item's path: when a route is found, it broadcasts an intent carrying that
 * path and finishes the hosting activity, otherwise it shows a toast. The shared
 * ListItemConfigHelper supplies the image type, width and loader for every card.
 */
package axis.androidtv.sdk.app.player;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.page.PageRoute;
import axis.android.sdk.client.ui.widget.ImageContainer;
import axis.android.sdk.service.model.ItemSummary;
import axis.androidtv.sdk.app.R;

import java.util.List;

public class EndPlayBackAdapter extends RecyclerView.Adapter<EndPlayBackAdapter.EndPlayBackViewHolder> {

    public ListItemConfigHelper listItemConfigHelper;
    /**
     * Stored as passed in. Its size is the item count, and positions index straight into it.
     */
    private List<ItemSummary> seasons;

    PageActions pageActions;

    public EndPlayBackAdapter(ListItemConfigHelper listItemConfigHelper, List<ItemSummary> seasons, PageActions pageActions) {
        this.listItemConfigHelper = listItemConfigHelper;
        this.seasons = seasons;
        this.pageActions = pageActions;
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(EndPlayBackViewHolder holder, final int position) {
        ItemSummary itemSummary = seasons.get(position);
        holder.bindData(itemSummary);
    }

    @Override
    public EndPlayBackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView attaches the view itself while the parent's
        // layout params still apply.
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exo_end_playback_suggest_item, parent, false);
        return new EndPlayBackViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return seasons.size();
    }


    /**
     * An inner class, so it reads the adapter's listItemConfigHelper and pageActions directly.
     */
    public class EndPlayBackViewHolder extends RecyclerView.ViewHolder {
        private ImageContainer imageContainer;
        private AppCompatImageButton playerBtn;

        public EndPlayBackViewHolder(View itemView) {
            super(itemView);
            imageContainer = itemView.findViewById(R.id.img_container);
            // Made focusable so that D-pad focus can land on the card; focus drives the play
            // button's visibility below.
            imageContainer.setFocusable(true);
            playerBtn = itemView.findViewById(R.id.ib_episode_play);
            // Every card uses the same image type and width, so the size is requested once, when
            // the holder is created.
            imageContainer.requestAspectSizing(listItemConfigHelper.getImageType(),
                    listItemConfigHelper.getCalculatedItemWidth());

            imageContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        imageContainer.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.image_card_view_selected));
                        playerBtn.setVisibility(View.VISIBLE);
                    } else {
                        imageContainer.setBackground(itemView.getContext().getResources().getDrawable(R.color.transparent));
                        playerBtn.setVisibility(View.GONE);
                    }
                }
            });
        }

        public void bindData(ItemSummary itemSummary) {

            imageContainer.getImageView().setVisibility(View.VISIBLE);
            listItemConfigHelper.getImageLoader().loadImageWithPref(imageContainer.getImageView(),
                    itemSummary.getImages(), listItemConfigHelper.getImageType(),
                    listItemConfigHelper.getCalculatedItemWidth(), true, null);
            // The listener is set again on each bind, so a recycled holder's lambda refers to the
            // item it currently shows.
            imageContainer.setOnClickListener(v -> {
                PageRoute pageRoute = pageActions.lookupPageRouteWithPath(itemSummary.getPath());
                if (pageRoute != null) {
                    // Any receiver must use this same action string and extra key to read the
                    // path.
                    Intent i = new Intent();
                    i.setAction("open_detail_page_action");
                    i.putExtra("detail_page_path", pageRoute.getPath());
                    itemView.getContext().sendBroadcast(i);
                    ((Activity) itemView.getContext()).finish();
                } else {
                    Toast.makeText(itemView.getContext(), "Page template not yet implemented", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
