/*
 * Displays one tile in a continue-watching or rental rail, adding a gradient, a play icon, a
 * progress bar and a rental-end line to the shared item-summary holder. Each time the base class
 * sets up a row element, this class shows the gradient, calls an optional callback with the item's
 * custom id, and installs a click handler. The owner then passes watch and rental data back
 * through updateItem, which sets the progress, play icon and rental text. Clicks are routed by
 * sign-in and entitlement state.
 */
package axis.androidtv.sdk.app.template.pageentry.account.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.objects.functional.Action2;
import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.Watched;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.nmaf.model.TvodEndDateTime;
import axis.androidtv.sdk.app.segment.AnalyticsUtils;
import axis.androidtv.sdk.app.template.page.PageFragment;
import axis.androidtv.sdk.app.template.pageentry.account.MyRentalItemsHelper;
import axis.androidtv.sdk.app.template.pageentry.standard.viewholder.ListItemSummaryViewHolder;
import axis.androidtv.sdk.app.utils.EntitlementUtils;
import axis.androidtv.sdk.app.utils.OpenPageUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ContinueWatchingItemVH extends ListItemSummaryViewHolder {

    /**
     * Optional hook that receives this holder and the item's custom id on every row setup. While
     * it is null, nothing is requested.
     */
    private Action2<ContinueWatchingItemVH, String> setupRowElementCallBack;

    @BindView(R.id.gradient_view)
    View backgroundGradient;

    @BindView(R.id.play_icon)
    AppCompatImageButton liveSportPlayBtn;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.subtitleView)
    TextView rentalPeriodTxt;

    /**
     * Rail title sent to analytics on click. It stays null until setRowTitle is called.
     */
    private String rowTitle;

    public ContinueWatchingItemVH(Fragment parentFragment, View itemView, ListItemConfigHelper listItemConfigHelper) {
        super(parentFragment, itemView, listItemConfigHelper);
        // Fills the annotated fields through the matching _ViewBinding class. Construction fails
        // if the layout lacks any of the bound ids.
        ButterKnife.bind(this, itemView);
    }

    public ContinueWatchingItemVH(Fragment parentFragment, View itemView, ListItemConfigHelper listItemConfigHelper, String rowId) {
        super(parentFragment, itemView, listItemConfigHelper, rowId);
        ButterKnife.bind(this, itemView);
    }

    public void setRowTitle(String rowTitle) {
        this.rowTitle = rowTitle;
    }

    @Override
    protected void setupRowElement() {
        super.setupRowElement();
        backgroundGradient.setVisibility(View.VISIBLE);
        if (setupRowElementCallBack != null) {
            // The custom id passed here is the same id that a click later passes to playback.
            setupRowElementCallBack.call(this, listItemRowElement.getItemSummary().getCustomId());
        }
        itemView.setOnClickListener(v -> onItemClick(v));
    }

    private void onItemClick(View v) {
        // Analytics is recorded before any branching, so every click is tracked whatever page it
        // leads to. The page path is empty when the host fragment is not a PageFragment.
        AnalyticsUtils.clickItemPosterTrack(v.getContext(), listItemRowElement.getItemSummary(), rowTitle, "Click Product Poster",
                accountActions, pageActions, pageFragment instanceof PageFragment ? ((PageFragment) pageFragment).getPagePath() : "");
        // There are three outcomes: signed-out users go to sign-in, signed-in users without
        // entitlement go to the item's own path, and entitled users start playback directly.
        if (!accountActions.isAuthorized()) {
            openSigninPage(v.getContext());
        } else {
            if (!EntitlementUtils.getInstance().hasEntitlement(listItemRowElement.getItemSummary())) {
                pageActions.changePageWithExternal(v.getContext(), listItemRowElement.getItemSummary().getPath(), false);
            } else {
                // Season and episode numbers are converted from the summary's integers to strings
                // before being passed to playback.
                OpenPageUtils.playback(itemView.getContext(), listItemRowElement.getItemSummary().getCustomId(),
                        StringUtils.convertIntegerToString(listItemRowElement.getItemSummary().getSeasonNumber()),
                        StringUtils.convertIntegerToString(listItemRowElement.getItemSummary().getEpisodeNumber()),
                        false, listItemRowElement.getItemSummary(), false,
                        pageFragment instanceof PageFragment ? ((PageFragment) pageFragment).getPagePath() : "");
            }
        }
    }

    private void openSigninPage(Context context) {
        // Opens sign-in with the website URL from the app config's general section. The
        // authorization flag is read again here; on the path from onItemClick it was just false.
        OpenPageUtils.openSignInPage(context, false,
                configActions.getConfigModel().getAppConfig().getGeneral().getWebsiteUrl(),
                accountActions.isAuthorized());
    }

    public void setSetupRowElementCallBack(Action2<ContinueWatchingItemVH, String> setupRowElementCallBack) {
        this.setupRowElementCallBack = setupRowElementCallBack;
    }

    private void setupRentalPeriodTxtPosition() {
        // Without row properties, the rental text keeps the anchor defined in its layout.
        PageEntryProperties pageEntryProperties = listItemConfigHelper.getRowProperties();
        if (pageEntryProperties == null) {
            return;
        }
        PageEntryProperties.PropertyValue titlePosition = pageEntryProperties.getAssetTitlePosition();
        // For NONE or OVERLAY title positions, the rental line is re-anchored directly under the
        // image container. The old BELOW rule is removed first so only one vertical anchor
        // applies.
        if (titlePosition == PageEntryProperties.PropertyValue.NONE || titlePosition == PageEntryProperties.PropertyValue.OVERLAY) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rentalPeriodTxt.getLayoutParams();
            params.removeRule(RelativeLayout.BELOW);
            params.addRule(RelativeLayout.BELOW, R.id.img_container);
            rentalPeriodTxt.setLayoutParams(params);
        }
    }

    public void updateItem(TvodEndDateTime tvodEndDateTime, Watched watched) {
        // Progress shows only for partially watched items. For example, duration 3600 with
        // position 1800 fills the bar halfway, and a null duration gives a max of 0.
        if (MyRentalItemsHelper.isPartialWatched(watched)) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setMax(listItemRowElement.getItemSummary().getDuration() == null ? 0 : listItemRowElement.getItemSummary().getDuration().intValue());
            progressBar.setProgress(watched.getPosition().intValue());
        } else {
            progressBar.setVisibility(View.GONE);
        }
        // The play icon is shown for entitled items and hidden otherwise, so a recycled holder
        // never keeps it from an earlier item.
        if (EntitlementUtils.getInstance().hasEntitlement(listItemRowElement.getItemSummary())) {
            liveSportPlayBtn.setVisibility(View.VISIBLE);
        } else {
            liveSportPlayBtn.setVisibility(View.GONE);
        }
        // A null tvodEndDateTime hides the rental line. Otherwise the text uses the available end
        // date and picks the partially-watched or not-watched wording.
        if (tvodEndDateTime != null) {
            setupRentalPeriodTxtPosition();
            rentalPeriodTxt.setVisibility(View.VISIBLE);
            rentalPeriodTxt.setText(MyRentalItemsHelper.formatEndDateTime(itemView.getContext(),
                    MyRentalItemsHelper.getAvailableEndDate(tvodEndDateTime),
                    MyRentalItemsHelper.isPartialWatchedByEndDate(tvodEndDateTime) ?
                            R.string.rent_rail_end_date_watched_partially_watched :
                            R.string.rent_rail_end_date_not_watched));

        } else {
            rentalPeriodTxt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setupDefaultAssetTitle() {
        // Puts the asset title under the image container and reuses the start margin as the top
        // and side margins, with no bottom margin. For example, a start margin of 16 gives margins
        // 16, 16, 16, 0.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtAssetTitle.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, R.id.img_container);
        int topMargin = params.getMarginStart();
        int margins = topMargin;
        params.setMargins(margins, topMargin, margins, 0);
    }
}
