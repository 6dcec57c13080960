/*
 * Renders the hero block at the top of an item detail page on a TV screen: the title or a branded
 * title image, the synopsis, a metadata row and a row of main action buttons (watch or resume,
 * subscribe or rent, sign in, bookmark, trailer). bindPageEntry fills the views and then chooses
 * the main button through a chain of async calls. The chain runs subscription mask, then
 * entitlement, then either the TVOD end date or the watched status or next playback item. Each
 * branch ends in showWatchBtn, showSubscribeBtn or showSignInBtn. Focus changes and D-pad down
 * send broadcasts tagged with the page path to expand or contract the hero image. A weakly
 * referenced receiver, registered in the constructor, reacts to back-to-top, resume and destroy
 * broadcasts for the same page path.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.viewholder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import axis.android.sdk.client.account.profile.ProfileModel;
import axis.android.sdk.client.rx.AppTransformers;
import axis.android.sdk.client.rx.CommonSubscribers;
import axis.android.sdk.client.rx2.AppTransformersRx2;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.Image;
import axis.android.sdk.client.util.image.ImageLoader;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.client.util.objects.functional.Action;
import axis.android.sdk.service.model.ClassificationSummary;
import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.NextPlaybackItem;
import axis.android.sdk.service.model.Offer;
import axis.android.sdk.service.model.Watched;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.nmaf.model.TvodEndDateOutputModel;
import axis.androidtv.sdk.app.nmaf.model.TvodEndDateTime;
import axis.androidtv.sdk.app.segment.AnalyticsUtils;
import axis.androidtv.sdk.app.subscribe.SubscribeActivity;
import axis.androidtv.sdk.app.template.pageentry.PageEntryTemplate;
import axis.androidtv.sdk.app.template.pageentry.account.MyRentalItemsHelper;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.PageEntrySetup;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewmodel.DhViewModel;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewmodel.ItemDetailViewModel;
import axis.androidtv.sdk.app.ui.ExpandedDescriptionDialog;
import axis.androidtv.sdk.app.ui.widget.CustomRelativeLayout;
import axis.androidtv.sdk.app.ui.widget.CustomTableRow;
import axis.androidtv.sdk.app.utils.DialogUtils;
import axis.androidtv.sdk.app.utils.EntitlementUtils;
import axis.androidtv.sdk.app.utils.OpenPageUtils;
import axis.androidtv.sdk.app.utils.SharedPreferenceUtil;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.obmemex.nowtv.nmaf.ott.DataModels;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Views are inflated from the row layout given to the constructor and bound with ButterKnife into
 * the inflated layout, not into itemView. Subscriptions are collected in the inherited
 * subscription and disposable containers, and pageFragment comes from the base class once
 * bindPageEntry has run.
 */
public class DhHeroViewHolder extends BasePageEntryViewHolder implements PageEntrySetup<ItemDetailViewModel> {

    /**
     * Broadcast actions sent with an "action_context" extra holding the page path. Only receivers
     * whose page path matches that extra react, so two detail pages on the back stack do not act
     * on each other's broadcasts.
     */
    public static final String ACTION_COTRACT_HERO_IMG = "contract_hero_img";
    public static final String ACTION_EXPAND_HERO_IMG = "expand_hero_img";
    public static final String ACTION_FRAGMENT_DESTROY = "on_fragment_destroy";
    public static final String ACTION_FRAGMENT_RESUME = "on_fragment_resume";

    /**
     * Fallback parsed when the view model has no price. It parses to 0, which selects the rent
     * label without a price.
     */
    public static final String TVOD_DEFAULT_PRICE_STRING = "0";

    private static final String TAG = DhHeroViewHolder.class.getSimpleName();
    /**
     * Titles of this many characters or more switch to the smaller long-title text size; for
     * example a 20-character title shrinks and a 19-character one keeps the layout size.
     */
    private static final int TITLE_RESIZE_CHARACTER_LIMIT = 20;

    @BindView(R.id.img_branded_title)
    ImageView imgBrandedTitle;
    @BindView(R.id.txt_subtitle_line)
    TextView txtSubtitleLine;
    @BindView(R.id.txt_audio_line)
    TextView txtAudioLine;
    @BindView(R.id.txt_duration_line)
    TextView txtDurationLine;
    @BindView(R.id.txt_audio)
    TextView txtAudio;
    @BindView(R.id.txt_subtitle)
    TextView txtSubtitle;
    @BindView(R.id.btn_item_detail_subscribe)
    TextView btnSubscribe;
    @BindView(R.id.btn_item_detail_sign_in)
    TextView btnSignin;
    @BindView(R.id.btn_trailer)
    TextView btnTrailer;
    @BindView(R.id.txt_dh_synopsis)
    TextView txtSynopsis;
    @BindView(R.id.txt_item_detail_header_title)
    TextView txtTitle;
    @BindView(R.id.txt_captions_rating)
    TextView txtCaptionsRating;
    @BindView(R.id.txt_captions_rating_line)
    TextView txtCaptionsRatingLine;
    @BindView(R.id.txt_classification_rating)
    TextView txtClassificationRating;
    @BindView(R.id.txt_duration)
    TextView txtDuration;
    @BindView(R.id.txt_num_of_seasons)
    TextView txtNumOfSeasons;
    @BindView(R.id.txt_released_year)
    TextView txtReleaseYear;
    @BindView(R.id.tvod_rental_information)
    TextView rentalInformationTextView;
    @BindView(R.id.synopsis_more)
    TextView txtSynopsisMore;
    @BindView(R.id.dh_cp_logo)
    ImageView cpLogoImage;
    @BindView(R.id.item_detail_main_actions)
    CustomTableRow mainActionLayout;
    @BindView(R.id.dh_synopsis_layout)
    CustomRelativeLayout synopsisLayout;
    @BindView(R.id.dh_meta_data_layout)
    TableRow metaDataLayout;

    @BindString(R.string.btn_txt_main_action_resume)
    String resumeLabel;
    @BindString(R.string.btn_txt_main_action_watch)
    String watchLabel;

    /**
     * End of the rental window, computed from the TVOD end date response and then formatted into
     * the rental information text.
     */
    private long availableEndDateTime;
    @BindView(R.id.btn_item_detail_watch)
    TextView btnWatch;
    @BindView(R.id.btn_bookmark)
    ImageButton btnBookmark;

    /**
     * Gate for moving focus onto the watch button when it is shown; focusView adds its own
     * one-shot gate on top of this.
     */
    private boolean shouldWatchBtnGetFocus = true;

    private ExpandedDescriptionDialog expandedDescriptionDialog;

    private ClassificationSummary classificationSummary;

    private IntentFilter mainActionIntentFilter;
    private DHMainActionReceiver mainActionReceiver;
    /**
     * One-shot flag for focusView: only the first main button shown after a bind or a profile
     * update takes focus, so later async results do not pull focus away from where the user moved
     * it.
     */
    private boolean firstBindPage = true;
    /**
     * True when the last watched position is above zero; it selects the resume labels and is
     * passed to the watch-click analytics.
     */
    private boolean isResumed;
    /**
     * Read lazily from the itemView tag, because the tag may not be set yet when the holder is
     * built. While it is null, broadcasts go out without a context and the receiver ignores every
     * broadcast.
     */
    private String pagePath;

    @LayoutRes
    private int rowResourceId;

    private RelativeLayout heroLayout;
    private DhViewModel dhViewModel;
    /**
     * Set at the end of bindPageEntry so the resume broadcast only refreshes the bookmark icon
     * once the view model has been wired up.
     */
    private boolean isPageEntryBinded = false;

    /**
     * The order matters: views must be inflated and bound before the receiver exists, because the
     * receiver touches bound views and pagePath.
     */
    public DhHeroViewHolder(View itemView, DhViewModel dhViewModel, @LayoutRes int rowResourceId) {
        super(itemView);
        this.rowResourceId = rowResourceId;
        this.dhViewModel = dhViewModel;
        registerViewItems();
        setupReceiver();
    }

    /**
     * Fires when the synopsis block gains or loses focus. On gain it shows the "more" hint only if
     * the last visible line is ellipsized. It paints the theme hover colour, or the default
     * white_six when no hover colour is set, and broadcasts the expand-hero action. On loss it
     * hides the hint and clears the background.
     */
    @OnFocusChange(R.id.dh_synopsis_layout)
    public void synopsisLayoutFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (isSynopsisEllipsis()) {
                txtSynopsisMore.setVisibility(View.VISIBLE);
            }

            if (dhViewModel.getItemDetailViewModel().getHoverColor() != null) {
                // Color.parseColor expects a "#RRGGBB" or "#AARRGGBB" string or a named colour.
                view.setBackgroundColor(
                    Color.parseColor(dhViewModel.getItemDetailViewModel().getHoverColor().getValue()));
            } else {
                view.setBackgroundColor(
                    view.getContext().getResources().getColor(R.color.white_six));
            }
            expendHeroImage();
        } else {
            txtSynopsisMore.setVisibility(View.GONE);
            view.setBackgroundColor(view.getContext().getResources().getColor(R.color.transparent));
        }
    }

    /**
     * Any main action button gaining focus re-shows the synopsis and metadata hidden by D-pad down
     * and asks the page to expand the hero image again.
     */
    @OnFocusChange({R.id.btn_item_detail_watch, R.id.btn_item_detail_subscribe, R.id.btn_item_detail_sign_in,
        R.id.btn_bookmark, R.id.btn_trailer})
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (pagePath == null) {
                getPagePath();
            }
            synopsisLayout.setVisibility(View.VISIBLE);
            metaDataLayout.setVisibility(View.VISIBLE);
            sendBroadcast(ACTION_EXPAND_HERO_IMG, "action_context", pagePath);
        }
    }

    /**
     * A single click handler for the synopsis block and every main action button, routed by view
     * id. pagePath is refreshed first because several branches lead to broadcasts or page
     * navigation.
     */
    @OnClick({R.id.dh_synopsis_layout, R.id.btn_item_detail_watch, R.id.btn_item_detail_subscribe,
        R.id.btn_item_detail_sign_in, R.id.btn_bookmark, R.id.btn_trailer})
    public void onClickListener(View view) {
        if (pagePath == null) {
            getPagePath();
        }
        switch (view.getId()) {
            case R.id.dh_synopsis_layout:
                showMoreSynopsis();
                break;
            case R.id.btn_item_detail_watch:
                // Analytics is sent before playback starts, with isResumed telling whether this
                // was a resume or a fresh watch.
                AnalyticsUtils.clickWatchResumeBtn(view.getContext(), dhViewModel.getItemDetailViewModel().
                    getAccountActions(), dhViewModel.getItemDetailViewModel().getItemDetail(), isResumed);
                startWatch();
                break;
            case R.id.btn_item_detail_sign_in:
                startSignIn();
                break;
            case R.id.btn_trailer:
                playTrailer();
                AnalyticsUtils.clickTrailerButtonTrack(view.getContext(), dhViewModel.getItemDetailViewModel().
                    getItemDetailByType(), dhViewModel.getItemDetailViewModel().getAccountActions());
                break;
            case R.id.btn_item_detail_subscribe:
                openSubscribeDialog();
                break;
            case R.id.btn_bookmark:
                // Bookmark state is read once before any call, so the analytics choice and the
                // toggle see the same value.
                boolean isBookmarked = dhViewModel.isBookmarked();
                // Trace of the cases. A signed-out user logs an add event and goes to sign-in. A
                // signed-in user without the bookmark logs an add event and toggles. A signed-in
                // user with the bookmark logs a remove event and toggles.
                if (!dhViewModel.isAuthorized() || !isBookmarked) {
                    AnalyticsUtils.clickAddMyListTrack(itemView.getContext(), dhViewModel.getItemDetailViewModel().
                            getItemDetailByType(), dhViewModel.getItemDetailViewModel().getAccountActions());
                }

                if (dhViewModel.isAuthorized()) {
                    if (isBookmarked) {
                        AnalyticsUtils.clickRemoveMyListTrack(itemView.getContext(), dhViewModel.getItemDetailViewModel().
                                getItemDetailByType(), dhViewModel.getItemDetailViewModel().getAccountActions());
                    }
                    bookmark();
                } else {
                    startSignIn();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called from the constructor. The row layout is inflated without a parent, so its own layout
     * params are not applied until it is added to itemView.
     */
    @Override
    public void registerViewItems() {
        heroLayout = (RelativeLayout) LayoutInflater.from(itemView.getContext()).inflate(rowResourceId, null);
        // Binding must come before any view access below; setupHeroComponent and setupThemeColor
        // both dereference bound fields.
        ButterKnife.bind(this, heroLayout);
        ((ViewGroup) itemView).addView(heroLayout);
        getPagePath();
        setupHeroComponent();
        setupThemeColor();
    }

    /**
     * Check whether synopsis text is ellipsised
     *
     * @return true if ellipsis, otherwise false
     */
    private boolean isSynopsisEllipsis() {
        // Only the last laid-out line is checked, because a TextView capped by maxLines ellipsizes
        // only its final line. A null layout, before the first measure, counts as not ellipsized.
        boolean isEllipsis = false;
        Layout layout = txtSynopsis.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0) {
                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                if (ellipsisCount > 0) {
                    isEllipsis = true;
                }
            }
        }
        return isEllipsis;
    }

    /**
     * The trailer button is hidden unless trailers exist. Every focusable in the hero is marked
     * with the no-scroll and reset-focus tags, each stored as its own key. The action row gets a
     * D-pad-down hook that collapses the hero.
     */
    private void setupHeroComponent() {
        btnTrailer.setVisibility(dhViewModel.getItemDetailViewModel().isTrailersAvailable() ? View.VISIBLE : View.GONE);

        synopsisLayout.setTag(R.string.key_dh_view_holder_tag);
        setupCommonTag(synopsisLayout);

        setupCommonTag(btnWatch);
        setupCommonTag(btnBookmark);
        setupCommonTag(btnTrailer);
        setupCommonTag(btnSubscribe);
        setupCommonTag(btnSignin);

        mainActionLayout.setOnDpadDownListener(onTableRowDpadDownListener);

        // The tag key and value are the same resource id; the tag acts as a marker, not as data.
        mainActionLayout.setTag(R.string.key_reset_child_focus, R.string.key_reset_child_focus);
    }

    private void setupCommonTag(View view) {
        view.setTag(R.string.key_no_scroll_tag, R.string.key_no_scroll_tag);
        view.setTag(R.string.key_reset_focus, R.string.key_reset_focus);
    }

    /**
     * Reads the page path stored on itemView under key_category_page_path. It is null until that
     * tag exists.
     */
    private void getPagePath() {
        Object pagePathTag = itemView.getTag(R.string.key_category_page_path);
        pagePath = pagePathTag == null ? null : pagePathTag.toString();
    }

    /**
     * The receiver holds only a weak reference to this holder, so the registration on the context
     * does not keep a recycled holder alive. It is unregistered only by onFragmentDestroy, which
     * runs on a destroy broadcast whose page path matches.
     */
    private void setupReceiver() {
        mainActionReceiver = new DHMainActionReceiver(this);
        mainActionIntentFilter = new IntentFilter();
        mainActionIntentFilter.addAction(ACTION_EXPAND_HERO_IMG);
        mainActionIntentFilter.addAction(ACTION_COTRACT_HERO_IMG);
        mainActionIntentFilter.addAction("back_to_top");
        mainActionIntentFilter.addAction(ACTION_FRAGMENT_DESTROY);
        mainActionIntentFilter.addAction(ACTION_FRAGMENT_RESUME);

        itemView.getContext().registerReceiver(mainActionReceiver, mainActionIntentFilter);
    }

    /**
     * For a TVOD item that the signed-in user is entitled to, it fetches the rental end date. The
     * success and error callbacks then choose the button, so this method returns early. Any other
     * TVOD item gets the static rent and play period text. Every non-returning path falls through
     * to showButtonWithEntitlement.
     */
    private void setupRentalInformation() {
        if (dhViewModel.getItemDetailViewModel().isTVODResource()) {
            if (dhViewModel.isAuthorized() && dhViewModel.hasEntitlement()) {
                disposable.add(dhViewModel.getTvodEndDate(dhViewModel.getCustomId())
                        .compose(AppTransformersRx2.setSchedulers())
                        .subscribe(model-> getEndDateSuccess(model), e->getEndDateError(e)));
                 // The auto-open-rent flag is consumed here because an entitled user has nothing
                 // to rent.
                 if (SharedPreferenceUtil.getBooleanValueByKey(itemView.getContext(), "is_auto_open_rent_page")) {
                     SharedPreferenceUtil.removeValueByKey(itemView.getContext(), "is_auto_open_rent_page");
                 }

                 return;
            }
            setNotRentalInformation();
        }
        showButtonWithEntitlement();
    }

    /**
     * Builds text such as the play period in days or hours followed by the rental period plural.
     * If either the formatted rental period or the formatted play period is null, the text view is
     * left unchanged. getQuantityString picks the plural form from rentPeriod; for example 1 takes
     * the "one" form and 30 the "other" form, with the number inserted.
     */
    private void setNotRentalInformation() {
        ItemDetailViewModel itemDetailViewModel = dhViewModel.getItemDetailViewModel();
        Integer playPeriod = itemDetailViewModel.getPlayPeriod();
        Integer playPeriodInHours = itemDetailViewModel.getFormatPlayPeriod();
        Integer rentPeriod = itemDetailViewModel.getFormatRentalPeriod();
        if (itemDetailViewModel.isTVODResource()) {
            if (rentPeriod == null || playPeriodInHours == null) {
                return;
            }
            String rentalInfo = itemView.getResources().getQuantityString(R.plurals.dh_rental_period_information, rentPeriod, rentPeriod);
            String resultInformation = "";
            // The choice between the days and hours string is made from the raw play period, while
            // the displayed number is always the formatted value from getFormatPlayPeriod.
            if (itemDetailViewModel.isPlayPeriodNeedDisplayDay(playPeriod)) {
                resultInformation += itemView.getResources().getString(R.string.dh_play_period_information_days, playPeriodInHours + "") + rentalInfo;
            } else {
                resultInformation += itemView.getResources().getString(R.string.dh_play_period_information_hours, playPeriodInHours + "") + rentalInfo;
            }
            rentalInformationTextView.setText(resultInformation);
        }
    }

    /**
     * The end date map is keyed by the current custom id. A termination date above zero selects
     * the partially-watched wording; otherwise the not-watched wording is used. It also fetches
     * the watched status, which shows the watch or resume button.
     */
    private void getEndDateSuccess(TvodEndDateOutputModel output) {
        TvodEndDateTime tvodEndDateTime = output.getSubscription().get(dhViewModel.getCustomId());
        availableEndDateTime = MyRentalItemsHelper.getAvailableEndDate(tvodEndDateTime);
        getWatchedStatus();
        displayRentalInfo(tvodEndDateTime.getTerminationDate() > 0 ? true : false);
    }

    /**
     * Without an end date the rental line is hidden and the button is chosen from entitlement
     * alone.
     */
    private void getEndDateError(Throwable e) {
        AxisLogger.instance().e(TAG, e.getMessage());
        rentalInformationTextView.setVisibility(View.GONE);
        showButtonWithEntitlement();
    }

    @Override
    public void initialise(ItemDetailViewModel viewModel) {
    }

    /**
     * super.bindPageEntry must run first: it supplies nmafActions and pageFragment, and populate
     * needs pageFragment for the branded image. firstBindPage is reset after populate, so the
     * first button shown by the branches below takes focus.
     */
    @Override
    public void bindPageEntry(Fragment pageFragment) {
        super.bindPageEntry(pageFragment);
        dhViewModel.setNmafActions(this.nmafActions);
        listenToProfileActionUpdates();
        populate();
        firstBindPage = true;
        if (dhViewModel.getItemDetailViewModel().isTVODResource()) {
            rentalInformationTextView.setVisibility(View.VISIBLE);
        }
        // There are three paths. A signed-in user with no library id gets the plain watch button
        // and static rental text. A signed-in user with a library id starts the async entitlement
        // chain. A signed-out user gets the sign-in button.
        if (dhViewModel.isAuthorized()) {
            if (StringUtils.isNullOrEmpty(dhViewModel.getLibraryId())) {
                showWatchBtn(watchLabel);
                setNotRentalInformation();
                SharedPreferenceUtil.removeValueByKey(itemView.getContext(), "is_auto_open_rent_page");
            } else {
                refreshEntitlementList();
            }
        } else {
            showSignInBtn();
            setNotRentalInformation();
        }
        // A cached bookmarked state is shown at once; otherwise the view model is asked and the
        // icon is updated in its callback.
        if (!dhViewModel.isBookmarked()) {
            dhViewModel.getBookmark(isBookmarked -> populateBookmark(isBookmarked));
        } else {
            populateBookmark(true);
        }
        isPageEntryBinded = true;
    }

    /**
     * Starts the entitlement chain. The mask result is saved before any button logic runs, so the
     * entitlement checks that follow use the fresh mask.
     */
    private void refreshEntitlementList() {
        subscription.add(dhViewModel.getSubscriptionMask()
                .compose(AppTransformers.setSchedulers())
                .subscribe(model -> getSubscriptionMaskSuccess(model), e -> getSubscriptionMaskFailed(e)));
    }

    /**
     * On failure the same branching as on success is used with the previously stored entitlement
     * data: free-zone items go straight to watched or next-episode state, and others go through
     * rental handling.
     */
    private void getSubscriptionMaskFailed(Throwable e) {
        AxisLogger.instance().e(TAG, "Get subscription mask failed, msg = " + (e != null ? e.getMessage() : null));
        if (dhViewModel.getItemDetailViewModel().isFreeZone()) {
            setupFreeContentButtonStatus();
        } else {
            setupRentalInformation();
        }
    }

    /**
     * show buttons
      */
    private void showButtonWithEntitlement() {
        if (dhViewModel.hasEntitlement()) {
            if (dhViewModel.getItemDetailViewModel().isMovieDetail()) {
                getWatchedStatus();
            } else {
                getNextPlayBackItem();
            }
        } else {
            String buttonText = getCTAButtonTextForDayPass();
            if (dhViewModel.getItemDetailViewModel().isTVODResource()) {
                buttonText = getTvodAvailableRentPrice();
                if (SharedPreferenceUtil.getBooleanValueByKey(itemView.getContext(), "is_auto_open_rent_page")) {
                    openSubscribeDialog();
                }
            }
            showSubscribeBtn(buttonText);
        }

        SharedPreferenceUtil.removeValueByKey(itemView.getContext(), "is_auto_open_rent_page");
    }

    /**
     * The price must parse as a float. Tracing it: "4.99" gives 4.99, which is above zero, so the
     * rent label includes "4.99". A null price falls back to "0", which gives the label without a
     * price, and so does "0.00".
     */
    private String getTvodAvailableRentPrice() {
        String returnString;
        String price = dhViewModel.getPrice();
        Float priceFloat = Float.valueOf(price != null ? price : TVOD_DEFAULT_PRICE_STRING);
        if (priceFloat != null && priceFloat.floatValue() > 0) {
            returnString = itemView.getResources().getString(R.string.btn_txt_main_action_rent, price);
        } else {
            returnString = itemView.getResources().getString(R.string.btn_txt_main_action_rent_not_display_price);
        }
        return returnString;
    }

    /**
     * Free-zone items skip the entitlement and rental checks; only the watched or next-episode
     * state decides the label.
     */
    private void setupFreeContentButtonStatus() {
        if (dhViewModel.getItemDetailViewModel().isMovieDetail()) {
            getWatchedStatus();
        } else {
            getNextPlayBackItem();
        }
    }

    /**
     * The mask is stored both in shared preferences and in the EntitlementUtils singleton before
     * the view model recomputes entitlement from it.
     */
    private void getSubscriptionMaskSuccess(DataModels.OTTGetSubscriptionMaskOutputModel subscriptionMask) {
        SharedPreferenceUtil.saveSubscriptionMaskOutputModel(itemView.getContext().getApplicationContext(), subscriptionMask);
        EntitlementUtils.getInstance().setSubscriptionMaskOutputModel(subscriptionMask);

        dhViewModel.updateEntitlement();
        if (dhViewModel.getItemDetailViewModel().isFreeZone()) {
            setupFreeContentButtonStatus();
        } else {
            setupRentalInformation();
        }
    }

    /**
     * For series, asks which episode plays next and its watched position, so the button can say
     * watch or resume for that episode.
     */
    private void getNextPlayBackItem() {
        subscription.add(dhViewModel.getNextPlaybackItem()
                .compose(AppTransformers.setSchedulers())
                .subscribe(watched -> getNextPlayBackItemSuccess(watched), e -> getNextPlayBackItemFailed(e)));
    }

    /**
     * The label and ids come from the view model's current next playback item, not from the
     * emitted Watched value; only the resume flag uses the emitted value. The stored custom id,
     * series id and episode number are what startWatch later passes to playback.
     */
    private void getNextPlayBackItemSuccess(Watched watched) {
        isResumed = watched != null && watched.getPosition() > 0;
        showWatchButtonForEpisode(dhViewModel.getCurrentNextPlaybackItem());
        dhViewModel.setCustomId(dhViewModel.getCurrentNextPlaybackItem().getNext().getCustomId());
        dhViewModel.setSeriesId(dhViewModel.getCurrentNextPlaybackItem().getNext().getSeasonId());
        dhViewModel.setEpisodeNembuer(StringUtils.convertIntegerToString(
            dhViewModel.getCurrentNextPlaybackItem().getNext().getEpisodeNumber()));
    }

    /**
     * Four labels are possible. When resumed, free-zone and normal items share the resume-episode
     * string. When not resumed, free-zone items use the free watch-episode string and others the
     * watch-episode string. Each label is filled with the season and episode numbers as strings.
     */
    private void showWatchButtonForEpisode(final NextPlaybackItem nextPlaybackItem) {
        String watchLabel = dhViewModel.getItemDetailViewModel().isFreeZone() ?
            itemView.getContext().getString(!isResumed ?
            R.string.btn_txt_main_action_watch_episode_free :
            R.string.btn_txt_main_action_resume_episode,
            nextPlaybackItem.getNext().getSeason().getSeasonNumber() + "",
            nextPlaybackItem.getNext().getEpisodeNumber() + "") :
            itemView.getContext().getString(!isResumed ?
                R.string.btn_txt_main_action_watch_episode :
                R.string.btn_txt_main_action_resume_episode,
                nextPlaybackItem.getNext().getSeason().getSeasonNumber() + "",
                nextPlaybackItem.getNext().getEpisodeNumber() + "");
        showWatchBtn(watchLabel);
    }

    /**
     * Falls back to the generic watch label, so the user can still start playback.
     */
    private void getNextPlayBackItemFailed(Throwable e) {
        AxisLogger.instance().e(TAG, "Get next play item failed, msg = " + (e != null ? e.getMessage() : null));
        showWatchBtn(watchLabel);
    }

    /**
     * Pressing D-pad down from the action row hides the synopsis and metadata and broadcasts the
     * contract action, so the page can shrink the hero while the user scrolls into lower rows.
     */
    private final Action onTableRowDpadDownListener = new Action() {
        @Override
        public void call() {
            if (pagePath == null) {
                getPagePath();
            }
            synopsisLayout.setVisibility(View.GONE);
            metaDataLayout.setVisibility(View.GONE);

            sendBroadcast(ACTION_COTRACT_HERO_IMG, "action_context", pagePath);
        }
    };

    /**
     * The sign-in button carries the rent price for TVOD items. The free-content label is applied
     * after it, so a free-zone item shows the free label even if it is also TVOD. Without either,
     * the layout text is kept.
     */
    private void showSignInBtn() {
        synopsisLayout.setNextFocusDownId(btnSignin.getId());
        btnSubscribe.setVisibility(View.GONE);
        btnWatch.setVisibility(View.GONE);

        if (dhViewModel.getItemDetailViewModel().isTVODResource()) {
            btnSignin.setText(getTvodAvailableRentPrice());
        }

        if (dhViewModel.getItemDetailViewModel().isFreeZone()) {
            btnSignin.setText(UiUtils.getStringRes(itemView.getContext(), R.string.btn_txt_free_content_watch));
        }

        btnSignin.setVisibility(View.VISIBLE);
        focusView(btnSignin);
    }

    /**
     * Only one of watch, subscribe and sign-in is visible at a time, and synopsis D-pad down is
     * pointed at whichever is shown.
     */
    private void showSubscribeBtn(String buttonText) {
        synopsisLayout.setNextFocusDownId(btnSubscribe.getId());
        btnSubscribe.setVisibility(View.VISIBLE);
        btnSubscribe.setText(buttonText);
        btnWatch.setVisibility(View.GONE);
        btnSignin.setVisibility(View.GONE);
        focusView(btnSubscribe);
    }

    private void showWatchBtn(String buttonText) {
        synopsisLayout.setNextFocusDownId(btnWatch.getId());
        btnWatch.setVisibility(View.VISIBLE);
        btnSubscribe.setVisibility(View.GONE);
        btnSignin.setVisibility(View.GONE);
        btnWatch.setText(buttonText);
        // A free-zone movie that has not been started shows the free-content label instead of the
        // text passed in.
        if (!isResumed &&
                dhViewModel.getItemDetailViewModel().isFreeZone() &&
                dhViewModel.getItemDetailViewModel().isMovieDetail()) {
            btnWatch.setText(UiUtils.getStringRes(itemView.getContext(), R.string.btn_txt_free_content_watch));
        }

        if (shouldWatchBtnGetFocus) {
            focusView(btnWatch);
        }

    }

    /**
     * The watched status is looked up by the item detail's own custom id, not by the custom id set
     * from the next playback item.
     */
    private void getWatchedStatus() {
        subscription.add(dhViewModel.getItemWatchedStatus(dhViewModel.getItemDetailViewModel().getItemDetail().getCustomId())
                .compose(AppTransformers.setSchedulers())
                .subscribe(watched -> getWatchedStatusSuccess(watched), e -> getWatchedStatusFailed(e)));
    }

    private void getWatchedStatusSuccess(Watched watched) {
        isResumed = watched != null && watched.getPosition() > 0;
        showWatchBtn(isResumed ? resumeLabel : watchLabel);
    }

    /**
     * The end date is formatted into one of two strings, chosen by whether a termination date was
     * present.
     */
    private void displayRentalInfo(boolean isWatched) {
        rentalInformationTextView.setText(MyRentalItemsHelper.formatEndDateTime(itemView.getContext(), availableEndDateTime, isWatched ? R.string.dh_end_date_watched_partially_watched : R.string.dh_end_date_not_watched));
    }

    private void getWatchedStatusFailed(Throwable e) {
        AxisLogger.instance().e(TAG, e.getMessage());
        showWatchBtn(watchLabel);
    }

    /**
     * Unlike sendBroadcast, this always attaches the page path, even when it is null, and adds a
     * boolean back_to_top extra to the expand action.
     */
    private void expendHeroImage() {
        Intent intent = new Intent();
        intent.setAction(ACTION_EXPAND_HERO_IMG);
        intent.putExtra("action_context", pagePath);
        intent.putExtra("back_to_top", true);
        itemView.getContext().sendBroadcast(intent);
    }

    /**
     * With a theme text colour, every metadata label and its separator line take that colour, and
     * the classification badge gets a stroke in it. Without one, the badge stroke uses
     * favorite_off_color. The badge background must be a GradientDrawable for the cast to succeed.
     */
    private void setupThemeColor() {
        if (dhViewModel.getItemDetailViewModel().getTextColor() != null) {
            UiUtils.setTextThemeColor(txtTitle, dhViewModel.getItemDetailViewModel().getTextColor());
            UiUtils.setTextThemeColor(txtSynopsis, dhViewModel.getItemDetailViewModel().getTextColor());

            UiUtils.setTextThemeColor(txtCaptionsRating, dhViewModel.getItemDetailViewModel().getTextColor());
            UiUtils.setBackgroundThemeColor(txtCaptionsRatingLine, dhViewModel.getItemDetailViewModel().getTextColor());

            UiUtils.setTextThemeColor(txtDuration, dhViewModel.getItemDetailViewModel().getTextColor());
            UiUtils.setBackgroundThemeColor(txtDurationLine, dhViewModel.getItemDetailViewModel().getTextColor());

            UiUtils.setTextThemeColor(txtClassificationRating, dhViewModel.getItemDetailViewModel().getTextColor());
            UiUtils.setTextThemeColor(txtNumOfSeasons, dhViewModel.getItemDetailViewModel().getTextColor());
            UiUtils.setTextThemeColor(txtReleaseYear, dhViewModel.getItemDetailViewModel().getTextColor());

            UiUtils.setTextThemeColor(txtAudio, dhViewModel.getItemDetailViewModel().getTextColor());
            UiUtils.setBackgroundThemeColor(txtAudioLine, dhViewModel.getItemDetailViewModel().getTextColor());

            UiUtils.setTextThemeColor(txtSubtitle, dhViewModel.getItemDetailViewModel().getTextColor());
            UiUtils.setBackgroundThemeColor(txtSubtitleLine, dhViewModel.getItemDetailViewModel().getTextColor());

            GradientDrawable drawable = (GradientDrawable) txtClassificationRating.getBackground();
            drawable.setStroke(itemView.getResources().getDimensionPixelOffset(R.dimen.meta_data_interval_line_width),
                Color.parseColor(dhViewModel.getItemDetailViewModel().getTextColor().getValue()));
            txtClassificationRating.setBackground(drawable);
        } else {
            GradientDrawable drawable = (GradientDrawable) txtClassificationRating.getBackground();
            drawable.setStroke(itemView.getResources().getDimensionPixelOffset(R.dimen.meta_data_interval_line_width),
                itemView.getResources().getColor(R.color.favorite_off_color));
            txtClassificationRating.setBackground(drawable);
        }
    }

    /**
     * Uses the ids last stored on the view model. For a series these are set by the next playback
     * result, so a click before that result arrives uses whatever values the view model held
     * before.
     */
    private void startWatch() {
        OpenPageUtils.playback(itemView.getContext(), dhViewModel.getContentId(),
            dhViewModel.getSeriesId(), dhViewModel.getEpisodeNumber(),
            dhViewModel.isLive(), dhViewModel.getCustomItemSummary(),
            dhViewModel.isNPVR(), dhViewModel.getItemDetailViewModel().getPage().getPath());
    }

    /**
     * Only the first trailer is played; an absent or empty list shows the video error dialog
     * instead.
     */
    private void playTrailer() {
        ItemDetailViewModel itemDetailViewModel = dhViewModel.getItemDetailViewModel();
        List<ItemSummary> trailers = itemDetailViewModel.getTrailers();
        if (trailers == null || trailers.isEmpty()) {
            DialogUtils.showDialogWithCode(DialogUtils.VIDEO_ERROR);
            return;
        }

        OpenPageUtils.playback(itemView.getContext(), trailers.get(0).getCustomId(),
            trailers.get(0), itemDetailViewModel.getPage().getPath());
    }

    /**
     * lauch a dialog to show full synopsis
     */
    private void showMoreSynopsis() {
        if (txtSynopsisMore.getVisibility() == View.VISIBLE) {
            if (expandedDescriptionDialog == null) {
                expandedDescriptionDialog =
                    ExpandedDescriptionDialog.newInstance(dhViewModel.getItemDetailViewModel().getDescription(), false);
            }
            expandedDescriptionDialog.show(((Activity) itemView.getContext()).getFragmentManager(), "");
        }
    }

    private void populateBookmark(boolean isBookmarked) {
        btnBookmark.setImageResource(
                isBookmarked ? R.drawable.bookmarked_resource :
                        R.drawable.bookmark_resource);
    }

    /**
     * The toggle result is not used here; the icon refreshes through the profile update stream or
     * the resume broadcast. Errors are ignored.
     */
    private void bookmark() {
        subscription.add(dhViewModel.handleBookmarkClick()
                .compose(AppTransformers.setSchedulers())
                .subscribe(CommonSubscribers.doNothingOnError()));
    }

    /**
     * For a TVOD item it sets the auto-open-rent flag, which showButtonWithEntitlement reads after
     * the user comes back signed in.
     */
    private void startSignIn() {
        trackRentButtonClick();
        OpenPageUtils.openSignInPage(itemView.getContext(), false,
                dhViewModel.getWebSiteUrl(), dhViewModel.isAuthorized());
        if (dhViewModel.isTvod()) {
            SharedPreferenceUtil.saveBooleanValueByKey(itemView.getContext(), "is_auto_open_rent_page", true);
        }
    }

    /**
     * Passes the item id, item type, derived content type and content id, day pass support,
     * available item id and "tvod" or "svod" to the subscribe screen. The context must be an
     * Activity.
     */
    private void openSubscribeDialog() {
        trackRentButtonClick();
        ItemSummary itemSummary = dhViewModel.getCustomItemSummary();
        String contentType = EntitlementUtils.getInstance().getContentType(itemSummary);
        SubscribeActivity.startActivity(
            (Activity) itemView.getContext(),
            dhViewModel.getItemDetailViewModel().getItem().getId(),
            itemSummary.getType().toString(),
            contentType,
            EntitlementUtils.getInstance().getContentId(itemSummary, contentType),
            EntitlementUtils.getInstance().isSupportDayPass(itemSummary, false),
            dhViewModel.getAvailableItemId(),
            dhViewModel.isTvod() ? "tvod" : "svod"
        );
    }

    /**
     * TVOD clicks are logged with the price; all others are logged against the subscribe button
     * and content id.
     */
    private void trackRentButtonClick() {
        ItemDetailViewModel itemDetailViewModel = dhViewModel.getItemDetailViewModel();
        if (dhViewModel.isTvod()) {
            AnalyticsUtils.clickTvodRentButtonTrack(itemView.getContext(), itemDetailViewModel.getItemDetailByType(),
                dhViewModel.getPrice(), itemDetailViewModel.getAccountActions());
        } else {
            AnalyticsUtils.clickRentSubscribeTrack(itemView.getContext(), btnSubscribe,
                dhViewModel.getContentId(), itemDetailViewModel.getAccountActions());
        }
    }

    /**
     * The extra is attached only when both key and value are non-null. A broadcast sent while
     * pagePath is null therefore has no context, and the receiver below ignores it.
     */
    private void sendBroadcast(String actionString, String key, String value) {
        Intent intent = new Intent();
        intent.setAction(actionString);
        if (!StringUtils.isNull(key) && !StringUtils.isNull(value)) {
            intent.putExtra(key, value);
        }
        itemView.getContext().sendBroadcast(intent);
    }

    /**
     * Listener any page entry action emitted by the profile, i.e. bookmark add or remove
     * element
     */
    private void listenToProfileActionUpdates() {
        subscription.add(dhViewModel.getProfileModel()
                .getUpdateAction()
                .compose(AppTransformers.setSchedulers())
                .subscribe(action -> populateProfileAction(action),
                        error -> AxisLogger.instance().e(TAG,
                                (error != null ? error.getMessage() : "Get profile update failed."))));
    }

    /**
     * Bookmark events re-read the cached state. Entitlement or profile changes re-arm focus and
     * recompute the main button: movies go through entitlement and rental handling, series only
     * through the next playback item.
     */
    private void populateProfileAction(ProfileModel.Action action) {
        switch (action) {
            case BOOKMARK_ADD:
                populateBookmark(dhViewModel.isBookmarked());
                break;
            case BOOKMARK_REMOVE:
                populateBookmark(dhViewModel.isBookmarked());
                break;
            case ENTITLEMENT_LIST_CHANGE:
            case CURRENT_PROFILE_UPDATED:
                firstBindPage = true;
                shouldWatchBtnGetFocus = true;
                if (dhViewModel.getItemDetailViewModel().isMovieDetail()) {
                    dhViewModel.updateEntitlement();
                    setupRentalInformation();
                } else {
                    getNextPlayBackItem();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The logo width comes from a dimension resource, and the height is derived from the logo
     * image's proportions for that width. The layout params are set before loading so the view is
     * sized to the requested image.
     */
    private void populateCPLogo() {
        if (dhViewModel.isCPLogoAvailable()) {
            ImageLoader imageLoader = new ImageLoader(itemView.getContext());
            cpLogoImage.setVisibility(View.VISIBLE);
            Image logoImage = new Image(ImageType.LOGO, dhViewModel.getItemDetailViewModel().getImages().get(ImageType.LOGO.toString()));
            int widthTarget = (int) UiUtils.getDimensionRes(itemView.getContext(), R.dimen.lh_img_badge_max_width);
            int heightTarget = logoImage.calculateHeight(widthTarget);
            cpLogoImage.getLayoutParams().height = heightTarget;
            cpLogoImage.getLayoutParams().width = widthTarget;
            imageLoader.loadImage(cpLogoImage, dhViewModel.getItemDetailViewModel().getImages(), ImageType.LOGO,
                    widthTarget, heightTarget, null);
        }
    }

    /**
     * Populate associated hero data including title, synopsis and other display component
     */
    private void populateHeroComponent() {
        populateTitle();
        populateSynopsis();
        populateCPLogo();
        setupDeliveryType();
        setupMetadata();
        if (dhViewModel.getItemDetailViewModel().isTemplateAvailable(PageEntryTemplate.DH2)) {
            centerAlignContent();
        }
    }

    /**
     * A branded title image replaces the text title. Otherwise the title is capitalised, and
     * titles of TITLE_RESIZE_CHARACTER_LIMIT characters or more get the long-title size. An empty
     * title hides the view.
     */
    private void populateTitle() {
        if (dhViewModel.getItemDetailViewModel().isBrandedImageAvailable()) {
            populateBrandedTitleImage(imgBrandedTitle);
            txtTitle.setVisibility(View.GONE);
        } else {
            String title = StringUtils.convertFirstLetterToUpperCase(dhViewModel.getTitle());
            UiUtils.setTextWithVisibility(txtTitle, title);

            if (!StringUtils.isNull(title)) {
                if (title.length() >= TITLE_RESIZE_CHARACTER_LIMIT) {
                    txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            itemView.getResources().getDimension(R.dimen.txt_size_item_detail_long_title));
                }
                txtTitle.setText(title);
                UiUtils.setContentDescription(true, txtTitle,
                        R.string.txt_dh_cd_title_heading, title);
            } else {
                txtTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Populate branded image with a given image vew
     *
     * @param brandedImageView branded image view
     */
    private void populateBrandedTitleImage(ImageView brandedImageView) {
        brandedImageView.setVisibility(View.VISIBLE);
        int widthTarget = UiUtils.getIntegerRes(itemView.getContext(), R.integer.branded_title_width);
        int heightTarget = UiUtils.getIntegerRes(itemView.getContext(), R.integer.branded_title_height);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthTarget, heightTarget);
        brandedImageView.setLayoutParams(params);
        ImageLoader imageLoader = new ImageLoader(pageFragment);
        imageLoader.loadImage(brandedImageView, dhViewModel.getItemDetailViewModel().getImages(), ImageType.BRAND,
                widthTarget, heightTarget, null);
    }

    /**
     * Change synopsis UI style and content.
     */
    private void populateSynopsis() {
        txtSynopsis.setVisibility(View.VISIBLE);

        txtSynopsis.setText(dhViewModel.getItemDetailViewModel().getDescription());
        UiUtils.setContentDescription(false, txtSynopsis, R.string.txt_dh_cd_synopsis,
                dhViewModel.getItemDetailViewModel().getDescription());
    }

    /**
     * Setup metadata data of hero component
     */
    private void setupMetadata() {
        classificationSummary = dhViewModel.getItemDetailViewModel().getClassificationSummery();
        if (dhViewModel.getReleaseYear() > 0 && dhViewModel.getItemDetailViewModel().isMovieDetail()) {
            txtReleaseYear.setText(dhViewModel.getReleaseYear().toString());
            txtReleaseYear.setVisibility(View.VISIBLE);
        }

        if (dhViewModel.getItemDetailViewModel().isMovieDetail()) {
            String durationText = dhViewModel.getItemDetailViewModel().getDuration() + " " + itemView.getResources().getString(R.string.txt_duration_minutes);
            txtDuration.setVisibility(View.VISIBLE);
            txtDuration.setText(durationText);
            UiUtils.setContentDescription(true, txtDuration,
                    R.string.txt_dh_cd_duration, durationText);
            txtDurationLine.setVisibility(txtReleaseYear.getVisibility());
        } else {
            dhViewModel.getItemDetailViewModel().setupSeasonsCount(txtNumOfSeasons);
        }

        if (classificationSummary != null) {
            txtClassificationRating.setVisibility(View.VISIBLE);
            txtClassificationRating.setText(classificationSummary.getName());
            UiUtils.setContentDescription(false, txtClassificationRating,
                    R.string.txt_dh_cd_metadata, classificationSummary.getName());
        }

        // Audio is handled before subtitles on purpose: the subtitle separator checks whether the
        // audio label is visible.
        setSubtitleAudioLanguage(dhViewModel.getItemDetailViewModel().getAudioLanguages(), txtAudio, txtAudioLine);
        setSubtitleAudioLanguage(dhViewModel.getItemDetailViewModel().getSubTitleLanguages(), txtSubtitle, txtSubtitleLine);
    }

    /**
     * Set audio languages or subtitle languages for different label
     * for example, set subtitle language for subtitle label,.
     *
     * @param languagesList subtitle languages or audio languages
     * @param textView      label for audio languages or subtitle languages
     * @param textViewLine  vertical line for label
     */
    private void setSubtitleAudioLanguage(List<String> languagesList, TextView textView, TextView textViewLine) {
        if (languagesList != null && languagesList.size() > 0) {
            if (txtDuration.getVisibility() == View.VISIBLE || txtReleaseYear.getVisibility() == View.VISIBLE
                    || txtNumOfSeasons.getVisibility() == View.VISIBLE || txtAudio.getVisibility() == View.VISIBLE) {
                textViewLine.setVisibility(View.VISIBLE);
            }
            String languages = "";
            for (String language : languagesList) {
                languages += " " + language + ",";
            }
            textView.setVisibility(View.VISIBLE);
            if (textView == txtSubtitle) {
                textView.setText(itemView.getResources().getString(R.string.txt_subtitle_language,
                        languages.substring(0, languages.length() - 1)));
            }

            if (textView == txtAudio) {
                textView.setText(itemView.getResources().getString(R.string.txt_audio_language,
                        languages.substring(0, languages.length() - 1)));
            }
        }
    }

    /**
     * Center align hero title and synopsis.
     */
    private void centerAlignContent() {
        heroLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        txtTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        txtSynopsis.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        UiUtils.setRelativeLayoutRule(RelativeLayout.CENTER_HORIZONTAL, txtSynopsis, false);

        int synopsisPaddingStart = (int) UiUtils.getDimensionRes(itemView.getContext(), R.dimen.synopsis_padding_start);
        int synopsisPaddingEnd = (int) UiUtils.getDimensionRes(itemView.getContext(), R.dimen.synopsis_padding_end);
        int synopsisPaddingTop = (int) UiUtils.getDimensionRes(itemView.getContext(), R.dimen.synopsis_padding_top);
        int synopsisPaddingBottom = (int) UiUtils.getDimensionRes(itemView.getContext(), R.dimen.synopsis_padding_bottom);

        txtSynopsis.setPadding(synopsisPaddingStart, synopsisPaddingTop, synopsisPaddingEnd, synopsisPaddingBottom);
    }

    private void setupDeliveryType() {
        for (Offer offer : dhViewModel.getItemDetailViewModel().getOffers()) {
            Offer.DeliveryTypeEnum type = offer.getDeliveryType();
            if (type != null) {
                switch (type) {
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Populate data to UI
     */
    @Override
    public void populate() {
        populateHeroComponent();
    }

    /**
     * After the first successful call, later calls do nothing until firstBindPage is set true
     * again. The focused view is also recorded as the row's last focus view for back-to-top.
     */
    private void focusView(View view) {
        if (!firstBindPage) {
            return;
        }

        view.requestFocus();
        mainActionLayout.setLastFocusView(view);
        firstBindPage = false;
    }

    /**
     * Back-to-top restores the row's remembered focus view. Without one, it tries watch, subscribe
     * and sign-in in that order, but focusView lets only the first visible one through, and only
     * while firstBindPage is still true.
     */
    private void setupMainActionFocus() {
        if (mainActionLayout.getLastFocusView() != null) {
            mainActionLayout.getLastFocusView().requestFocus();
        } else {
            if (btnWatch.getVisibility() == View.VISIBLE) {
                focusView(btnWatch);
            }
            if (btnSubscribe.getVisibility() == View.VISIBLE) {
                focusView(btnSubscribe);
            }
            if (btnSignin.getVisibility() == View.VISIBLE) {
                focusView(btnSignin);
            }
        }
    }

    @Override
    public void unbind() {
    }

    /**
     * Static so that it holds no strong reference to the holder. Every branch re-reads the weak
     * reference and returns early when the holder has been collected.
     */
    private static class DHMainActionReceiver extends BroadcastReceiver {
        private WeakReference<DhHeroViewHolder> dhHeroViewHolderWR;

        public DHMainActionReceiver(DhHeroViewHolder dhHeroViewHolder) {
            dhHeroViewHolderWR = new WeakReference<>(dhHeroViewHolder);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (dhHeroViewHolderWR.get() == null) {
                return;
            }
            String action = intent.getAction();
            String actionContext = intent.getStringExtra("action_context");

            // Broadcasts for other pages, or any broadcast while this holder has no page path, are
            // ignored. Of the registered actions, only destroy, back_to_top and resume are acted
            // on here.
            if ((dhHeroViewHolderWR.get().pagePath != null) && (dhHeroViewHolderWR.get().pagePath.toString().equals(actionContext))) {

                 if (action.equals(ACTION_FRAGMENT_DESTROY)) {
                    dhHeroViewHolderWR.get().onFragmentDestroy();
                } else if (action.equals("back_to_top")) {
                    dhHeroViewHolderWR.get().synopsisLayout.setVisibility(View.VISIBLE);
                    dhHeroViewHolderWR.get().metaDataLayout.setVisibility(View.VISIBLE);
                    dhHeroViewHolderWR.get().setupMainActionFocus();
                } else if (action.equals(ACTION_FRAGMENT_RESUME)) {
                     if (dhHeroViewHolderWR.get().isPageEntryBinded) {
                       dhHeroViewHolderWR.get().populateBookmark(dhHeroViewHolderWR.get().dhViewModel.isBookmarked());
                     }
                }
            }
        }
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, which is
     * logged. The field is cleared only on success, so a later call does not unregister twice.
     */
    private void onFragmentDestroy() {
        if (mainActionReceiver != null) {
            try {
                itemView.getContext().unregisterReceiver(mainActionReceiver);
                mainActionReceiver = null;
            } catch (IllegalArgumentException e) {
                AxisLogger.instance().e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Each level of the view model is null-checked before asking whether the item supports a day
     * pass. The day-pass case gets the get-started label and every other case the subscribe label.
     */
    private String getCTAButtonTextForDayPass() {
        if (dhViewModel != null && dhViewModel.getItemDetailViewModel() != null && dhViewModel.getItemDetailViewModel().getItemDetail() != null
                && EntitlementUtils.getInstance().isSupportDayPass(dhViewModel.getItemDetailViewModel().getItemDetail(), false)) {
            return UiUtils.getStringRes(itemView.getContext(), R.string.btn_txt_main_action_getstart);
        }
        return UiUtils.getStringRes(itemView.getContext(), R.string.btn_txt_main_action_subscribe);
    }
}
