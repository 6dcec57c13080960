/*
 * Shows a row of season cards, each an image with a season title, and reports the position of a
 * clicked card to a callback. The constructor fixes the season list, image settings, click
 * callback and the position to focus. Each view holder sizes its image once when it is created,
 * and bindData reloads the image, title and click handler every time RecyclerView reuses the
 * holder. When the bound position equals the focus position, the card takes focus and shows the
 * selected background.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.client.ui.widget.ImageContainer;
import axis.android.sdk.client.util.objects.functional.Action1;
import axis.android.sdk.service.model.ItemSummary;
import axis.androidtv.sdk.app.R;

import java.util.List;

public class SeasonSelectorAdapter extends RecyclerView.Adapter<SeasonSelectorAdapter.SeasonSelectorViewHolder> {
    private List<ItemSummary> seasons;
    private ListItemConfigHelper listItemConfigHelper;
	private Action1<Integer> onSeasonSelectedListener;
	/**
	 * This is fixed at construction, and each time that position is bound again onBindViewHolder
	 * requests focus for it again.
	 */
	private int currentFocusedPosition;

    public SeasonSelectorAdapter(List<ItemSummary> itemSummaries, ListItemConfigHelper listItemConfigHelper,
                                 Action1<Integer> onSeasonSelectedListener, int currentFocusedPosition) {
        this.seasons = itemSummaries;
        this.listItemConfigHelper = listItemConfigHelper;
		this.onSeasonSelectedListener = onSeasonSelectedListener;
		this.currentFocusedPosition = currentFocusedPosition;
		// The ids are the positions themselves (see getItemId), so they stay tied to a season only
		// while the list keeps its order.
		setHasStableIds(true);
    }

    @Override
    public SeasonSelectorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.season_selector_item_view, parent, false);
        return new SeasonSelectorViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SeasonSelectorViewHolder holder, final int position) {
        holder.bindData(seasons.get(position));
        // This check runs on every bind, so a focused card that is scrolled out and back in takes
        // focus again.
        if (position == currentFocusedPosition) {
        	holder.requestFocus();
		}
    }

    @Override
    public int getItemCount() {
        // seasons must be non-null, because its size is read directly with no null fallback.
        return seasons.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class SeasonSelectorViewHolder extends RecyclerView.ViewHolder {
        private ImageContainer imageContainer;
        private TextView seasonTitle;

        public SeasonSelectorViewHolder(View itemView) {
            super(itemView);

            imageContainer = itemView.findViewById(R.id.season_selector_item_image);
            seasonTitle = itemView.findViewById(R.id.season_selector_title);

    		// Sizing depends only on the config helper, so it is done once per holder and not on
    		// each bind.
    		imageContainer.requestAspectSizing(listItemConfigHelper.getImageType(), listItemConfigHelper.getCalculatedItemWidth());
			// Gaining focus gives the card the selected drawable, and losing focus resets the
			// background to transparent.
			imageContainer.setOnFocusChangeListener((v, hasFocus) -> {
				if (hasFocus) {
					imageContainer.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.image_card_view_selected));
				} else {
					imageContainer.setBackground(itemView.getContext().getResources().getDrawable(R.color.transparent));
				}
			});
        }

        public void bindData(ItemSummary itemSummary) {
        	imageContainer.getImageView().setVisibility(View.VISIBLE);
			listItemConfigHelper.getImageLoader().loadImageWithPref(imageContainer.getImageView(), itemSummary.getImages(),
					listItemConfigHelper.getImageType(), listItemConfigHelper.getCalculatedItemWidth(), true, null, true);
            // The season number is turned into a string and placed in the txt_season_prefix
            // format, so a season number of 2 is passed in as "2".
            seasonTitle.setText(itemView.getContext().getResources().getString(R.string.txt_season_prefix, itemSummary.getSeasonNumber() + ""));
			// The position is read when the click happens, from the holder's current layout
			// position, not captured at bind time.
			imageContainer.setOnClickListener(v -> onSeasonSelectedListener.call(getLayoutPosition()));
        }

        public void requestFocus() {
        	imageContainer.requestFocus();
        	// The selected background is set here directly as well as through the focus listener.
        	imageContainer.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.image_card_view_selected));
		}

    }


}
