/*
 * Renders one episode card in an item-detail episode list, in one of two looks chosen by the
 * helper: a text card with a play button, or an image card with a tile thumbnail.
 * setupCustomProperties sets the thumbnail flag. setupLayout looks up the views and wires focus
 * styling for that look. For each episode, bindLayout fills the title, description, remaining
 * minutes, watch progress and image, then sets focus and click behaviour. Text colour and item
 * width come from the shared ListItemEpisodeViewHelper.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.service.model.ItemSummary;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.ui.widget.TVImageContainer;

public class D2ItemViewHolder extends ListItemEpisodeViewHolder {
    private TextView txtEpisodeDescription;
    private TextView txtDurationLeft;
    private ImageButton btnEpisodePlay;
    private String pagePath;
    private RelativeLayout imgContainerLayout;
    /**
     * flag to indicate that the item has image
     */
    protected boolean isImgThumbnailAvailable;

    public D2ItemViewHolder(View itemView,
                            ListItemEpisodeViewHelper listItemEpisodeViewHelper) {
        super(itemView, listItemEpisodeViewHelper);
    }

    @Override
    protected void setupLayout() {
        btnEpisodePlay = itemView.findViewById(R.id.ib_episode_play);
        txtEpisodeTitle = itemView.findViewById(R.id.txt_episode_title);
        txtEpisodeTitle.setVisibility(View.VISIBLE);
        txtEpisodeDescription = itemView.findViewById(R.id.txt_episode_description);
        pbWatchProgress = itemView.findViewById(R.id.pb_watch_progress);
        gradientView = itemView.findViewById(R.id.gradient_view);

        //check if the episode item has image
        if (isImgThumbnailAvailable) {
            // With a thumbnail the image container replaces the play button; imgContainerLayout
            // and imageContainer are only looked up in this branch, so they stay unset for text
            // cards.
            btnEpisodePlay.setVisibility(View.GONE);
            imgContainerLayout = itemView.findViewById(R.id.img_container_layout);
            imageContainer = itemView.findViewById(R.id.img_container);
            imageContainer.getImageView().setVisibility(View.VISIBLE);
            // Sizes the container to the tile aspect ratio for the helper's item width before any
            // image is bound to it.
            imageContainer.requestAspectSizing(ImageType.TILE, listItemEpisodeViewHelper.getItemWidth());
        } else {
            btnEpisodePlay.setVisibility(View.VISIBLE);
        }

        txtDurationLeft = itemView.findViewById(R.id.txt_duration_left);

        // These two tags store the key itself as the value, so they act as presence markers rather
        // than carrying data.
        itemView.setTag(R.string.key_no_scroll_tag, R.string.key_no_scroll_tag);
        itemView.setTag(R.string.key_category_page_path, pagePath);
        itemView.setTag(R.string.key_reset_focus, R.string.key_reset_focus);

        // Focus swaps the card's highlight: the image layout switches between a selected frame and
        // a transparent background, and the play button switches between filled and outline icons.
        // Gaining focus also reports getLayoutPosition to the helper's episode focus listener when
        // one is set.
        itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (isImgThumbnailAvailable) {
                    imgContainerLayout.setBackground(UiUtils.getDrawableRes(itemView.getContext(), R.drawable.image_card_view_selected));
                } else {
                    btnEpisodePlay.setBackground(UiUtils.getDrawableRes(itemView.getContext(), R.drawable.ic_play_circle_filled_white));
                }
                if (listItemEpisodeViewHelper.getOnEpisodeFocusListener() != null) {
                    listItemEpisodeViewHelper.getOnEpisodeFocusListener().call(getLayoutPosition());
                }
            } else {
                if (isImgThumbnailAvailable) {
                    imgContainerLayout.setBackground(UiUtils.getDrawableRes(itemView.getContext(), R.color.transparent));
                } else {
                    btnEpisodePlay.setBackground(UiUtils.getDrawableRes(itemView.getContext(), R.drawable.ic_play_circle_outline_white));
                }
            }
        });
        // Runs last so all three text views have been looked up before they are coloured.
        setupTextColor();
    }

    private void setupTextColor() {
        // Without a helper text colour the layout's own text colours remain.
        if (listItemEpisodeViewHelper.getTextColor() != null) {
            UiUtils.setTextThemeColor(txtEpisodeTitle, listItemEpisodeViewHelper.getTextColor());
            UiUtils.setTextThemeColor(txtEpisodeDescription, listItemEpisodeViewHelper.getTextColor());
            UiUtils.setTextThemeColor(txtDurationLeft, listItemEpisodeViewHelper.getTextColor());
        }
    }

    @Override
    protected void setupCustomProperties() {
        super.setupCustomProperties();

        //check whether the episode thumbnail is available
        if (listItemEpisodeViewHelper.isEpisodeThumbnailAvailable()) {
            isImgThumbnailAvailable = true;
        }
    }

    @Override
    public void bindLayout(ItemSummary episode, String itemPosition) {
        this.episode = episode;

        // first check the contextual title to display
        txtEpisodeTitle.setText(!StringUtils.isNullOrEmpty(episode.getContextualTitle()) ? episode.getContextualTitle() : episode.getTitle());
        txtEpisodeDescription.setText(episode.getShortDescription());
        // Duration is divided by 60 with integer division, so 150 gives 2 minutes and 59 gives 0.
        // A null duration also yields 0, and any result of 0 hides the label.
        int minutesLeft = episode.getDuration() != null ? (episode.getDuration() / 60) : 0;
        if (minutesLeft > 0) {
            txtDurationLeft.setText(StringUtils.formatWithInt(itemView.getContext(), minutesLeft, R.string.txt_duration_minutes));
            txtDurationLeft.setVisibility(View.VISIBLE);
        } else {
            txtDurationLeft.setVisibility(View.GONE);
        }

        // bind watching progress listener
        listenToProfileActionUpdates();

        populateProgressBar();

        //items are displayed without image thumbnail
        if (!isImgThumbnailAvailable) {
            //hide the gradient depending on the description line count
            UiUtils.checkTextViewLineCount(txtEpisodeDescription, getMaxLinesDescription(),
                    isMaxLines -> {
                        // When the line-count check reports true the gradient is hidden; otherwise
                        // its visibility is left unchanged.
                        if (isMaxLines && gradientView != null) {
                            gradientView.setVisibility(View.GONE);
                        }
                    });
        } else {
            //check if the episode item image is available and load image, else show the default image
            if (!episode.getImages().isEmpty() && episode.getImages().containsKey(ImageType.TILE.toString())) {
                // Loads at the helper's item width, the same width used to size the container in
                // setupLayout.
                imageLoader.loadImageWithPref(imageContainer.getImageView(),
                        episode.getImages(), ImageType.TILE,
                        listItemEpisodeViewHelper.getItemWidth(), true, null, true);
            } else {
                //default bitmap for episodes
                imageContainer.getImageView().setColorFilter(itemView.getContext().getResources().getColor(R.color.black_four));
                imageContainer.getImageView().setImageResource(R.drawable.ic_image_black_24dp);
            }
        }

        //if the season description layout is not visible, make selected season button focusable in up control
        View seasonDescLayout = ((Activity) itemView.getContext()).findViewById(R.id.txt_season_description_layout);
        // The cast above requires the view's context to be an Activity. If the season description
        // view is absent or gone, pressing up from this card moves focus to the season selector
        // button.
        if (seasonDescLayout == null || seasonDescLayout.getVisibility() == View.GONE) {
            itemView.setNextFocusUpId(R.id.season_selector_btn);
        }

        // The untagged slot holds the episode id and the position string goes under its own key; a
        // click passes this bound episode to itemClickListener.
        itemView.setTag(episode.getId());
        itemView.setTag(R.string.key_d2_item_position, itemPosition);
        itemView.setOnClickListener(view -> itemClickListener(episode));
    }
}
