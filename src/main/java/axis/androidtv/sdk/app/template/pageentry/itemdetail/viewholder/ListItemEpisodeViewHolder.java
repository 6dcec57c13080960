/*
 * Shows one episode tile in a RecyclerView: a rounded-corner thumbnail, the episode number, the
 * title and a watch-progress bar, with colors taken from the shared helper. The constructor builds
 * the image loader, reads the description flag, wires views and listeners, and then injects
 * ContentActions from the application component. bindLayout stores the episode, subscribes to
 * profile updates so the progress bar refreshes when the current profile changes, loads the image
 * and sets the texts. A click sends the user to sign-in, playback or a subscription screen,
 * depending on authorization and entitlement.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.viewholder;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.account.profile.ProfileModel;
import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.client.rx.AppTransformers;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.AxisImageViewCommonTransformers;
import axis.android.sdk.client.util.image.ImageLoader;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.ProfileDetail;
import axis.android.sdk.service.model.Watched;
import axis.androidtv.sdk.app.MainApplication;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.subscribe.SubscribeActivity;
import axis.androidtv.sdk.app.ui.widget.TVImageContainer;
import axis.androidtv.sdk.app.utils.EntitlementUtils;
import axis.androidtv.sdk.app.utils.OpenPageUtils;

import java.text.MessageFormat;
import java.util.Map;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

public class ListItemEpisodeViewHolder extends RecyclerView.ViewHolder {
    public static final String TAG = ListItemEpisodeViewHolder.class.getSimpleName();

    @Inject
    ContentActions contentActions;

    protected ImageLoader imageLoader;

    protected TextView txtEpisodeNumber;

    protected TextView txtEpisodeTitle;

    protected View gradientView;

    protected TVImageContainer imageContainer;

    protected ProgressBar pbWatchProgress;

    /**
     * Shared across binds of a recycled holder; each bind clears it before adding the new profile
     * subscription.
     */
    protected CompositeSubscription compositeSubscription = new CompositeSubscription();

    protected ListItemEpisodeViewHelper listItemEpisodeViewHelper;

    protected ItemSummary episode;

    /**
     * Only ever set to true, never reset to false.
     */
    protected boolean isEpisodeDescAvailable;

    private int maxLinesDescription = 3;

    public ListItemEpisodeViewHolder(View itemView, ListItemEpisodeViewHelper listItemEpisodeViewHelper) {
        super(itemView);
        this.listItemEpisodeViewHelper = listItemEpisodeViewHelper;
        imageLoader = getImageLoader();

        setupCustomProperties();

        // Injection comes after layout setup; contentActions stays null until then and is read
        // only inside the click handler.
        setupLayout();

        ((MainApplication) itemView.getContext().getApplicationContext())
                .getMainComponent()
                .inject(this);
    }

    private ImageLoader getImageLoader() {
        ImageLoader imageLoader = new ImageLoader(itemView.getContext());

        TypedValue radiusValue = new TypedValue();
        itemView.getContext().getResources().getValue(R.dimen.rounded_corner_radius, radiusValue, true);
        // The corner radius resource is read as a raw float and passed to the rounded-corners
        // transformer for every image this loader shows.
        float radiusValueDimen = radiusValue.getFloat();

        imageLoader.setImageViewHandler(AxisImageViewCommonTransformers.getRoundedCorners(itemView.getContext(),
                radiusValueDimen));

        return imageLoader;
    }

    protected void setupLayout() {
        // These tags act as marker flags, each key stored as its own value, so other code only
        // needs to test whether the tag is present.
        itemView.setTag(R.string.key_no_scroll_tag, R.string.key_no_scroll_tag);
        itemView.setTag(R.string.key_reset_focus, R.string.key_reset_focus);

        imageContainer = itemView.findViewById(R.id.img_container);
        imageContainer.getImageView().setVisibility(View.VISIBLE);
        // The image view is sized for the tile aspect ratio from the helper's item width, the same
        // width later used to choose the image.
        imageContainer.requestAspectSizing(ImageType.TILE, listItemEpisodeViewHelper.getItemWidth());
        txtEpisodeNumber = itemView.findViewById(R.id.txt_episode_number);
        txtEpisodeTitle = itemView.findViewById(R.id.txt_episode_title);
        txtEpisodeTitle.setVisibility(View.VISIBLE);

        pbWatchProgress = itemView.findViewById(R.id.pb_watch_progress);

        gradientView = itemView.findViewById(R.id.gradient_view);

        // On focus, the callback receives the current layout position and the hover color is
        // applied; on focus loss, the default text colors return.
        itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (listItemEpisodeViewHelper.getOnEpisodeFocusListener() != null) {
                    listItemEpisodeViewHelper.getOnEpisodeFocusListener().call(
                            getLayoutPosition()
                    );
                }
                setupHoverColor();
            } else {
                setupTextColor();
            }
        });

        itemView.setOnClickListener(v -> {
            // Reads the episode set by the latest bindLayout; before any bind it is null, which
            // leads to the sign-in page.
            itemClickListener(episode);
        });

        setupTextColor();
    }

    /**
     * An unauthorized user or a null item opens sign-in, passing the configured website URL and
     * the authorization state. Otherwise an entitled item plays using its custom id, season id and
     * episode number as strings, so both ids must be non-null here. Any other item opens the
     * subscription screen.
     */
    public void itemClickListener(ItemSummary itemSummary) {
        if (!contentActions.getAccountActions().isAuthorized() || itemSummary == null) {
            OpenPageUtils.openSignInPage(itemView.getContext(), false,
                    contentActions.getConfigActions().getConfigModel()
                            .getAppConfig()
                            .getGeneral()
                            .getWebsiteUrl(),
                    contentActions.getAccountActions().isAuthorized());
        } else {
            if (EntitlementUtils.getInstance().hasEntitlement(itemSummary)) {
                OpenPageUtils.playback(
                        itemView.getContext(),
                        itemSummary.getCustomId(),
                        itemSummary.getSeasonId().toString(),
                        itemSummary.getEpisodeNumber().toString(),
                        false,
                        itemSummary,
                        false,
                        listItemEpisodeViewHelper.getPagePath());
            } else {
                openSubscribeDialog(itemSummary);
            }
        }
    }

    /**
     * The item context must be an Activity for the cast. The item id is passed twice, and the plan
     * type is "tvod" when the entitlement helper reports TVOD, otherwise "svod".
     */
    private void openSubscribeDialog(ItemSummary itemSummary) {
        String contentType = EntitlementUtils.getInstance().getContentType(itemSummary);
        String contentId = EntitlementUtils.getInstance().getContentId(itemSummary, contentType);
        boolean isSupportDayPass = EntitlementUtils.getInstance().isSupportDayPass(itemSummary, false);

        SubscribeActivity.startActivity((Activity) itemView.getContext(),
                itemSummary.getId(),
                itemSummary.getType().toString(),
                contentType,
                contentId,
                isSupportDayPass,
                itemSummary.getId(),
                EntitlementUtils.getInstance().isTVOD(itemSummary) ? "tvod" : "svod");
    }

    /**
     * A theme color from the helper wins; without one, both texts use the white_three resource
     * color.
     */
    private void setupTextColor() {
        if (listItemEpisodeViewHelper.getTextColor() != null) {
            //set default color
            UiUtils.setTextThemeColor(txtEpisodeNumber, listItemEpisodeViewHelper.getTextColor());
            UiUtils.setTextThemeColor(txtEpisodeTitle, listItemEpisodeViewHelper.getTextColor());
        } else {
            int textColor = itemView.getContext().getResources().getColor(R.color.white_three);
            txtEpisodeNumber.setTextColor(textColor);
            txtEpisodeTitle.setTextColor(textColor);
        }
    }

    /**
     * There is no fallback here, so with a null hover color the texts keep their current color
     * while focused.
     */
    private void setupHoverColor() {
        if (listItemEpisodeViewHelper.getHoverColor() != null) {
            //Set hover color
            UiUtils.setTextThemeColor(txtEpisodeNumber, listItemEpisodeViewHelper.getHoverColor());
            UiUtils.setTextThemeColor(txtEpisodeTitle, listItemEpisodeViewHelper.getHoverColor());
        }
    }

    public void bindLayout(ItemSummary episode, String programName) {
        this.episode = episode;

        // Each bind replaces any earlier subscription in the shared set with a new one.
        listenToProfileActionUpdates();

        populateProgressBar();

        imageLoader.loadImageWithPref(
                imageContainer.getImageView(),
                episode.getImages(),
                ImageType.TILE,
                listItemEpisodeViewHelper.getItemWidth(),
                true,
                null,
                true
        );

        // Joins prefix, number and title with no separators, so prefix P, episode 3 and title T
        // give "P3T". MessageFormat formats the number with locale grouping, so episode 1200
        // becomes "1,200" in an English locale.
        String contentDescription = MessageFormat.format(
                "{0}{1}{2}",
                UiUtils.getStringRes(itemView.getContext(), R.string.txt_episode_prefix),
                episode.getEpisodeNumber(),
                episode.getTitle()
        );

        imageContainer.setContentDescription(contentDescription);

        // String.valueOf turns a null episode number into the text "null" instead of throwing.
        txtEpisodeNumber.setText(String.valueOf(episode.getEpisodeNumber()));

        txtEpisodeTitle.setText(episode.getTitle());

        // Uses the untagged slot, separate from the keyed marker tags set in setupLayout.
        itemView.setTag(episode.getId());
    }

    protected void listenToProfileActionUpdates() {
        // Clearing unsubscribes the previous bind's listener, so a recycled holder reacts to
        // updates for only one episode at a time.
        compositeSubscription.clear();
        compositeSubscription.add(
                listItemEpisodeViewHelper.getProfileModel().getUpdateAction()
                        .compose(AppTransformers.setSchedulers())
                        .subscribe(this::populateProfileAction,
                                throwable -> AxisLogger.instance().e(TAG, throwable != null ? throwable.getMessage() : "Get profile update failed.")));
    }

    private ProfileDetail getCurrentProfileDetail() {
        return listItemEpisodeViewHelper.getProfileModel().getProfile();
    }

    /**
     * The bar is shown when the episode has saved progress and hidden otherwise.
     */
    protected void populateProgressBar() {
        // The bar is shown only when the current profile's watched map has a key equal to the
        // episode's custom id. For example, a duration of 1800 and a saved position of 900.7 give
        // max 1800 and progress 900, a half-filled bar, because intValue truncates.
        if (getCurrentProfileDetail() != null) {
            Map<String, Watched> watched = getCurrentProfileDetail().getWatched();
            if (watched != null) {
                for (String key : watched.keySet()) {
                    if (key.equals(episode.getCustomId())) {
                        pbWatchProgress.setVisibility(View.VISIBLE);
                        pbWatchProgress.setMax(episode.getDuration());
                        pbWatchProgress.setProgress(watched.get(key).getPosition().intValue());
                        return;
                    }
                }
            }
        }
        pbWatchProgress.setVisibility(View.GONE);
    }

    protected void populateProfileAction(ProfileModel.Action action) {
        // Other profile actions leave the bar as it is.
        if (action == ProfileModel.Action.CURRENT_PROFILE_UPDATED) {
            populateProgressBar();
        }
    }

    protected void setupCustomProperties() {
        if (listItemEpisodeViewHelper.isEpisodeDescAvailable()) {
            isEpisodeDescAvailable = true;
        }
    }

    /**
     * Stored with a default of 3.
     */
    public int getMaxLinesDescription() {
        return maxLinesDescription;
    }

    public void setMaxLinesDescription(int maxLinesDescription) {
        this.maxLinesDescription = maxLinesDescription;
    }
}
