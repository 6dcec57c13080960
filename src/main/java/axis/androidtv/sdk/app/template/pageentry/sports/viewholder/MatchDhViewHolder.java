/*
 * Drives a sports match hero row on a TV detail page: it inflates a layout into the holder's item
 * view and fills in team names, league, logo, time and scores. It picks which action buttons to
 * show from the match status. bindPageEntry resolves that status, lays out the buttons, then
 * subscribes to profile, setting and page-change events that rebuild parts of the row later. LIVE
 * and COMING_UP matches poll once a minute: live polls fetch scores and match progress, and
 * coming-up polls switch the status to LIVE once the start time has passed. Page-change events
 * stop polling while another page path is active and restart it when this page returns. Focus and
 * D-pad-down events send broadcasts so the hero image expands or contracts.
 */
package axis.androidtv.sdk.app.template.pageentry.sports.viewholder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import axis.android.sdk.client.account.profile.ProfileModel;
import axis.android.sdk.client.account.setting.PccwActions;
import axis.android.sdk.client.account.setting.PccwModel;
import axis.android.sdk.client.rx.AppTransformers;
import axis.android.sdk.client.rx.CommonSubscribers;
import axis.android.sdk.client.rx2.AppTransformersRx2;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.Image;
import axis.android.sdk.client.util.image.ImageLoader;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.PCCWConfigShowScores;
import axis.android.sdk.service.model.PCCWSoccerStatus;
import axis.androidtv.sdk.app.MainApplication;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.home.PageChangeAction;
import axis.androidtv.sdk.app.home.PageChangeUtils;
import axis.androidtv.sdk.app.segment.AnalyticsUtils;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.PageEntrySetup;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewmodel.ItemDetailViewModel;
import axis.androidtv.sdk.app.template.pageentry.sports.SportEventStatus;
import axis.androidtv.sdk.app.template.pageentry.sports.viewmodel.MatchDhViewModel;
import axis.androidtv.sdk.app.ui.widget.CustomTableRow;
import axis.androidtv.sdk.app.utils.EntitlementUtils;
import axis.androidtv.sdk.app.utils.OpenPageUtils;
import axis.androidtv.sdk.app.utils.SharedPreferenceUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.obmemex.nowtv.nmaf.ott.DataModels;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscription;

public class MatchDhViewHolder extends BasePageEntryViewHolder implements PageEntrySetup<ItemDetailViewModel> {

    private static final String TAG = "MatchDhViewHolder";
    /**
     * 60 * 1000 = 60000 ms, one minute between polls, paired with TimeUnit.MILLISECONDS below.
     */
    private static final int REFRESH_INTERVAL = 60 * 1000;

    private MatchDhViewModel dhViewModel;
    private RelativeLayout heroLayout;
    /**
     * Handles for the two polling streams, kept so each can be disposed before a new one starts;
     * this keeps at most one of each running.
     */
    private Disposable comingUpDisposable, getSoccerLiveDisposable;
    /**
     * Resolved status: bindPageEntry maps null to NONE and RERUN to getRerunType(), and
     * checkOutComingUpBecomeLive may change it to LIVE. It drives button layout, polling and which
     * playback path startWatch takes.
     */
    private SportEventStatus matchStatus;
    private Subscription pageChangeSubscription;
    /**
     * Read from the item view's tag, which can still be unset at construction; the focus, click
     * and D-pad handlers re-read it while it is null.
     */
    private String pagePath;
    /**
     * Cleared on a profile update so that rebuilding the catch-up buttons does not take focus away
     * from the user.
     */
    private boolean watchBtnNeedFocused = true;

    @Inject
    PccwActions pccwActions;
    @LayoutRes
    private int rowResourceId;
    @BindView(R.id.match_detail_status)
    TextView comingUpText;
    @BindView(R.id.match_detail_time)
    TextView timeTxt;
    @BindView(R.id.match_detail_league)
    TextView league;
    @BindView(R.id.match_detail_title_home_team_name)
    TextView homeTeamName;
    @BindView(R.id.match_detail_title_away_team_name)
    TextView awayTeamName;
    @BindView(R.id.match_detail_title_home_team_score)
    TextView homeTeamScore;
    @BindView(R.id.match_detail_title_away_team_score)
    TextView awayTeamScore;
    @BindView(R.id.match_detail_watch_btn)
    TextView watchBtn;
    @BindView(R.id.match_detail_logo)
    ImageView logoImage;
    @BindView(R.id.match_detail_show_hide_score_btn)
    TextView showHideScoreBtn;
    @BindView(R.id.match_detail_bookmark_btn)
    ImageButton addToMyListBtn;
    @BindView(R.id.match_detail_main_action)
    CustomTableRow mainActionLayout;

    /**
     * Injection runs first so pccwActions is set before registerViewItems and any later bind use
     * it.
     */
    public MatchDhViewHolder(View itemView, MatchDhViewModel dhViewModel, @LayoutRes int resId) {
        super(itemView);
        ((MainApplication) itemView.getContext().getApplicationContext()).getMainComponent().inject(this);
        this.dhViewModel = dhViewModel;
        this.rowResourceId = resId;
        registerViewItems();
    }

    @Override
    public void registerViewItems() {
        // Inflated with no parent, then added to itemView by hand. ButterKnife binds against
        // heroLayout, so every @BindView field resolves from this layout and must exist before
        // setupMatchComponent and setupThemeColor touch those fields.
        heroLayout = (RelativeLayout) LayoutInflater.from(itemView.getContext()).inflate(this.rowResourceId, null);
        ButterKnife.bind(this, heroLayout);
        ((ViewGroup) itemView).addView(heroLayout);
        // May leave pagePath null if the tag is set after construction; the handlers retry later.
        getPagePath();
        setupMatchComponent();
        setupThemeColor();
    }

    private void getPagePath() {
        Object tag = itemView.getTag(R.string.key_category_page_path);
        pagePath = tag == null ? null : tag.toString();
    }

    private void setupThemeColor() {
        // Only applied when a text colour exists. The separator line and the "vs" label are looked
        // up on itemView because they are not bound fields.
        if (dhViewModel.getItemDetailViewModel().getTextColor() != null) {
            UiUtils.setTextThemeColor(homeTeamName, dhViewModel.getItemDetailViewModel().getTextColor());
            UiUtils.setTextThemeColor(awayTeamName, dhViewModel.getItemDetailViewModel().getTextColor());
            UiUtils.setTextThemeColor(league, dhViewModel.getItemDetailViewModel().getTextColor());
            UiUtils.setTextThemeColor(timeTxt, dhViewModel.getItemDetailViewModel().getTextColor());
            UiUtils.setTextThemeColor(comingUpText, dhViewModel.getItemDetailViewModel().getTextColor());
            UiUtils.setBackgroundThemeColor(itemView.findViewById(R.id.match_detail_line), dhViewModel.getItemDetailViewModel().getTextColor());
            UiUtils.setTextThemeColor(itemView.findViewById(R.id.match_detail_title_vs), dhViewModel.getItemDetailViewModel().getTextColor());
        }
    }

    @Override
    public void bindPageEntry(Fragment fragment) {
        // The nmafActions, subscription and disposable fields used in this class come from the
        // base class; they are passed to the view model right after the super call.
        super.bindPageEntry(fragment);
        this.dhViewModel.setNmafActions(nmafActions);
        this.dhViewModel.setSubscription(subscription);
        matchStatus = this.dhViewModel.getMatchStatus();
        if (matchStatus == null) {
            matchStatus = SportEventStatus.NONE;
        }
        // RERUN has no case in getShowedButton and would fall to the default layout, so it is
        // swapped for the concrete type from getRerunType.
        if (matchStatus == SportEventStatus.RERUN) {
            matchStatus = this.dhViewModel.getRerunType();
        }
        // For signed-in users the entitlement mask is refreshed. Its success and failure callbacks
        // both call getShowedButton, so the buttons are laid out once below with the current data
        // and again when the mask arrives.
        if (dhViewModel.isAuthorized()) {
            refreshEntitlementList();
            populateBookmark(dhViewModel.isBookmarked());
        }
        // Buttons are laid out before the listeners start, and text and scores are filled last.
        getShowedButton();
        listenToProfileActionUpdates();
        listenToSettingUpdate();
        listenToPageChange();
        populate();
        populateScore();
    }

    private void listenToPageChange() {
        // Skips resubscribing if a live page-change subscription already exists, so binding the
        // holder again does not stack handlers.
        if (pageChangeSubscription != null && !pageChangeSubscription.isUnsubscribed()) {
            return;
        }
        // debounce(500 ms) lets only the last page change in a half-second burst reach
        // onPageChange.
        pageChangeSubscription = PageChangeUtils.getInstance().getPageChangeAction()
                .debounce(500, TimeUnit.MILLISECONDS)
                .compose(AppTransformers.setSchedulers())
                .subscribe(this::onPageChange, e -> AxisLogger.instance().e(TAG, e));

        // Joins the base subscription composite so it is released together with the other
        // subscriptions.
        subscription.add(pageChangeSubscription);
    }

    protected void onPageChange(PageChangeAction pageChangeAction) {
        // Any other page path stops both polls. A matching path restarts only the poll that fits
        // the current status.
        if (!dhViewModel.getItemDetailViewModel().getPage().getPath().equals(pageChangeAction.getPath())) {
            onDetachFromWindow();
        } else {
            onAttachToWindow();
        }
    }

    private void onAttachToWindow() {
        // Only LIVE and COMING_UP poll. Each setUp call disposes its previous stream first, so
        // repeated attaches do not duplicate timers.
        if (this.matchStatus == SportEventStatus.LIVE) {
            setUpSoccerLiveRefreshListener();
        }
        if (this.matchStatus == SportEventStatus.COMING_UP) {
            setUpComingUpRefreshListener();
        }
    }

    /**
     * Stops both polls whatever the status; disposing an already-disposed or null handle is
     * skipped.
     */
    private void onDetachFromWindow() {
        stopIntervalCallGetSoccerLive();
        stopIntervalCheckComingUpStatus();
    }

    private void stopIntervalCallGetSoccerLive() {
        if (getSoccerLiveDisposable != null && !getSoccerLiveDisposable.isDisposed()) {
            getSoccerLiveDisposable.dispose();
        }
    }

    private void stopIntervalCheckComingUpStatus() {
        if (comingUpDisposable != null && !comingUpDisposable.isDisposed()) {
            comingUpDisposable.dispose();
        }
    }

    @Override
    public void populate() {
        populateMatchComponent();
    }

    private void setupMatchComponent() {
        mainActionLayout.setOnDpadDownListener(this::onTableRowDropDownOperate);
        mainActionLayout.setTag(R.string.key_reset_child_focus, R.string.key_reset_child_focus);
    }

    /**
     * Focus on any of the three buttons records it as the row's last focused view, used when focus
     * returns to the row, and asks the hero image to expand.
     */
    @OnFocusChange({R.id.match_detail_watch_btn, R.id.match_detail_show_hide_score_btn, R.id.match_detail_bookmark_btn})
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (pagePath == null) {
                getPagePath();
            }
            mainActionLayout.setLastFocusView(view);
            // The page path goes as the "action_context" extra; sendBroadcast leaves the extra out
            // when the path is null.
            sendBroadcast("expand_hero_img", "action_context", pagePath);
        }
    }

    @OnClick({R.id.match_detail_watch_btn, R.id.match_detail_show_hide_score_btn, R.id.match_detail_bookmark_btn})
    public void onClickListener(View view) {
        if (pagePath == null) {
            getPagePath();
        }
        switch (view.getId()) {
            case R.id.match_detail_watch_btn:
                startWatch();
                break;
            case R.id.match_detail_show_hide_score_btn:
                dhViewModel.openSettingPage(itemView.getContext());
                break;
            case R.id.match_detail_bookmark_btn:
                // Bookmark state is read before the click is handled. The add event is tracked
                // when signed out or not yet bookmarked, and the remove event is tracked inside
                // addToMyList.
                boolean isBookmarked = dhViewModel.isBookmarked();
                // clicking non-bookmarked is always for adding to my list
                if (!dhViewModel.isAuthorized() || !isBookmarked) {
                    AnalyticsUtils.clickAddMyListTrack(itemView.getContext(), dhViewModel.getItemDetailViewModel().getItemDetail(), dhViewModel.getItemDetailViewModel().getAccountActions());
                }
                addToMyList(isBookmarked);
                break;
            default:
                break;
        }
    }

    /**
     * A coming-up match has no score to show. Signed-out users always see scores, while signed-in
     * users follow their show-scores setting fetched from pccwActions. This also runs again on
     * SHOW_SCORES_UPDATED.
     */
    private void populateScore() {
        if (matchStatus == SportEventStatus.COMING_UP) {
            return;
        }

        if (!dhViewModel.isAuthorized()) {
            homeTeamScore.setVisibility(View.VISIBLE);
            awayTeamScore.setVisibility(View.VISIBLE);
        } else {
            subscription.add(pccwActions.getShowScores()
                    .compose(AppTransformers.setSchedulers())
                    .subscribe(this::getShowScoresSuccess, this::getShowScoresFailed));
        }
    }

    private void getShowScoresSuccess(PCCWConfigShowScores showScore) {
        // A null setting leaves the current score visibility unchanged.
        if (showScore != null) {
            showHideScore(showScore);
        }
    }

    private void getShowScoresFailed(Throwable e) {
        AxisLogger.instance().e(TAG, e == null ? "Get show score setting failed" : e.getMessage());
    }

    private void showHideScore(PCCWConfigShowScores showModel) {
        // INVISIBLE rather than GONE keeps the score space reserved, so the team names do not
        // shift when scores are hidden.
        homeTeamScore.setVisibility(showModel.getEnabled() ? View.VISIBLE : View.INVISIBLE);
        awayTeamScore.setVisibility(!showModel.getEnabled() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * D-pad down out of the action row sends "contract_hero_img", the counterpart of the expand
     * broadcast sent on focus.
     */
    private void onTableRowDropDownOperate() {
        if (pagePath == null) {
            getPagePath();
        }
        sendBroadcast("contract_hero_img", "action_context", pagePath);
    }

    /**
     * Signed-out users go to sign-in. Signed-in users without entitlement get the subscribe dialog
     * and return early. CATCH_UP plays by custom id and LIVE or LIVE_RERUN plays by NPVR id; any
     * other status starts no playback, but the watch analytics event is still sent.
     */
    private void startWatch() {
        if (dhViewModel.isAuthorized()) {
            ItemDetailViewModel model = dhViewModel.getItemDetailViewModel();
            ItemSummary item = model.getItem();
            String path = model.getPage().getPath();
            if (!dhViewModel.hasEntitlement()) {
                dhViewModel.showSubscribeDialog(itemView.getContext(), item);
                return;
            }
            if (this.matchStatus == SportEventStatus.CATCH_UP) {
                OpenPageUtils.playback(itemView.getContext(), dhViewModel.getCustomId(), item, path);
            } else if (this.matchStatus == SportEventStatus.LIVE || this.matchStatus == SportEventStatus.LIVE_RERUN) {
                OpenPageUtils.playNPVR(itemView.getContext(), dhViewModel.getNPVRId(), item, path);
            }
            AnalyticsUtils.clickWatchResumeBtn(itemView.getContext(), dhViewModel.getItemDetailViewModel().getAccountActions(), model.getItemDetail(), dhViewModel.isPartialWatched());
        } else {
            dhViewModel.openSigninPage(itemView.getContext());
        }
    }

    private void sendBroadcast(String action, String key, String value) {
        Intent intent = new Intent();
        intent.setAction(action);
        // The action is always set, but the extra is added only when both key and value pass
        // StringUtils.isNull.
        if (!(StringUtils.isNull(key) || StringUtils.isNull(value))) {
            intent.putExtra(key, value);
        }
        itemView.getContext().sendBroadcast(intent);
    }

    private void populateMatchComponent() {
        populateCPLogo();
        populateTitle();
    }

    private void populateTitle() {
        homeTeamName.setText(dhViewModel.getHomeTeamName());
        awayTeamName.setText(dhViewModel.getAwayTeamName());
        league.setText(dhViewModel.getLeagueName());
    }

    private void populateCPLogo() {
        // Width is fixed by a dimension resource and height comes from Image.calculateHeight for
        // that width. The layout params are set to the same size passed to the loader, so the view
        // is sized before the image arrives.
        if (dhViewModel.isCPLogoAvailable()) {
            ImageLoader loader = new ImageLoader(itemView.getContext());

            logoImage.setVisibility(View.VISIBLE);
            Image logoImgDetails = new Image(ImageType.LOGO, dhViewModel.getItemDetailViewModel().getImages().get(ImageType.LOGO.toString()));
            int width = (int) UiUtils.getDimensionRes(itemView.getContext(), R.dimen.lh_img_badge_max_width);
            int height = logoImgDetails.calculateHeight(width);
            logoImage.getLayoutParams().height = height;
            logoImage.getLayoutParams().width = width;

            loader.loadImage(logoImage, dhViewModel.getItemDetailViewModel().getImages(), ImageType.LOGO, width, height, null);
        }
    }

    /**
     * Called again from the subscription-mask callbacks, ENTITLEMENT_LIST_CHANGE and the
     * coming-up-to-live switch, so each case must be safe to repeat. The LIVE and COMING_UP paths
     * restart their polling, disposing the old stream first. The default case covers NONE and any
     * status without a case and shows only the show/hide-score button.
     */
    private void getShowedButton() {
        if (matchStatus == null) {
            matchStatus = SportEventStatus.NONE;
        }
        switch (matchStatus) {
            case COMING_UP:
                populateButtonForComingUp();
                break;
            case CATCH_UP:
                populateButtonForCatchup();
                displayScoreForPastEvent();
                break;
            case LIVE_RERUN:
                populateButtonForLive();
                displayScoreForPastEvent();
                break;
            case LIVE:
                populateButtonForLive();
                setUpSoccerLiveRefreshListener();
                break;
            case WAITING_FOR_CATCHUP:
                populateDetailWithScore(UiUtils.getStringRes(itemView.getContext(), R.string.match_detail_finished_msg));
                displayScoreForPastEvent();
                break;
            case UPCOMING_RERUN:
                populateDetailWithScore(dhViewModel.getReplayTime(itemView.getContext()));
                displayScoreForPastEvent();
                break;
            default:
                populateDefaultButton();
        }
    }

    private void displayScoreForPastEvent() {
        String homeScore = dhViewModel.getHomeTeamScore();
        String awayScore = dhViewModel.getAwayTeamScore();
        // Both scores are required; if either is null or empty neither is written, so a
        // half-filled score line never appears.
        if (StringUtils.isNullOrEmpty(homeScore) || StringUtils.isNullOrEmpty(awayScore)) {
            return;
        }
        homeTeamScore.setText(homeScore);
        awayTeamScore.setText(awayScore);
    }

    private void populateButtonForComingUp() {
        // Coming-up matches show the formatted start date and begin polling for the switch to
        // live.
        populateTime(dhViewModel.getFormatEventDate(itemView.getContext(), R.string.sports_date_format4));
        setUpComingUpRefreshListener();
        watchBtn.setVisibility(View.VISIBLE);
        // Focus goes to the watch button first. In the entitled branch, showPromptWithText then
        // hides that button and focus moves to the bookmark button.
        watchBtn.requestFocus();
        if (!dhViewModel.isAuthorized()) {
            watchBtn.setText(UiUtils.getStringRes(itemView.getContext(), R.string.btn_txt_main_action_sign_in));
        } else if (!dhViewModel.hasEntitlement()) {
            watchBtn.setText(getCTAButtonTextForDayPass());
        } else {
            showPromptWithText(UiUtils.getStringRes(itemView.getContext(), R.string.match_detail_coming_up));
            addToMyListBtn.requestFocus();
        }
        // No score toggle for a match that has not started.
        showHideScoreBtn.setVisibility(View.GONE);
    }

    private void populateDefaultButton() {
        watchBtn.setVisibility(View.GONE);
        comingUpText.setVisibility(View.INVISIBLE);
        showHideScoreBtn.setVisibility(View.VISIBLE);
        showHideScoreBtn.requestFocus();
    }

    private void populateDetailWithScore(String text) {
        showPromptWithText(text);
        showHideScoreBtn.requestFocus();
    }

    private void populateButtonForCatchup() {
        // For entitled users the label arrives asynchronously as a string resource id through
        // getItemWatched. Otherwise the sign-in or subscribe label is set at once.
        if (dhViewModel.isAuthorized() && dhViewModel.hasEntitlement()) {
            dhViewModel.getItemWatched(this::getItemWatchedCallBack);
        } else {
            populateButtonForEntitleEvent();
        }
        populateTime(dhViewModel.getFormatEventDate(itemView.getContext(), R.string.sports_date_format4));
    }

    private void getItemWatchedCallBack(int resId) {
        watchBtn.setText(UiUtils.getStringRes(itemView.getContext(), resId));
        comingUpText.setVisibility(View.INVISIBLE);
        watchBtn.setVisibility(View.VISIBLE);
        showHideScoreBtn.setVisibility(View.VISIBLE);
        // The free-content label replaces the watched-state label on free-zone items unless the
        // item is partly watched.
        if (!dhViewModel.isPartialWatched() && dhViewModel.getItemDetailViewModel().isFreeZone()) {
            watchBtn.setText(UiUtils.getStringRes(itemView.getContext(), R.string.btn_txt_free_content_watch));
        }
        if (watchBtnNeedFocused) watchBtn.requestFocus();
    }

    /**
     * Used for catch-up without entitlement and for both live statuses. When the user is signed in
     * and entitled, the button text is left as it already is.
     */
    private void populateButtonForEntitleEvent() {
        comingUpText.setVisibility(View.INVISIBLE);
        watchBtn.setVisibility(View.VISIBLE);
        showHideScoreBtn.setVisibility(View.VISIBLE);
        watchBtn.requestFocus();
        if (!dhViewModel.isAuthorized()) {
            watchBtn.setText(UiUtils.getStringRes(itemView.getContext(), R.string.btn_txt_main_action_sign_in));
        } else if (!dhViewModel.hasEntitlement()) {
            watchBtn.setText(getCTAButtonTextForDayPass());
        }
    }

    private void populateButtonForLive() {
        // Live statuses also show the live badge; the rest matches the entitlement-based layout.
        itemView.findViewById(R.id.match_detail_live_badge).setVisibility(View.VISIBLE);
        populateButtonForEntitleEvent();
    }

    private void checkOutComingUpBecomeLive() {
        // The match counts as started once its actual start date is not after now. Without an
        // actual schedule the check does nothing, and polling continues.
        if (dhViewModel.getActualSchedule() != null && !dhViewModel.getActualSchedule().getStartDate().isAfterNow()) {
            matchStatus = SportEventStatus.LIVE;
            // Rebuilding with LIVE starts live polling before the coming-up poll is disposed on
            // the next line.
            getShowedButton();
            comingUpDisposable.dispose();
        }
    }

    private void setUpComingUpRefreshListener() {
        stopIntervalCheckComingUpStatus();
        // startWith(0L) makes the first check immediate, then interval adds one every 60000 ms, so
        // ticks run at 0, 60 s, 120 s and so on. The stream is also added to the base disposable
        // composite.
        comingUpDisposable = Observable.interval(REFRESH_INTERVAL, TimeUnit.MILLISECONDS)
                .startWith(0L)
                .compose(AppTransformersRx2.setSchedulers())
                .subscribe(tickTime -> checkOutComingUpBecomeLive(),
                        throwable -> onThrowable(throwable));
        disposable.add(comingUpDisposable);
    }

    private void setUpSoccerLiveRefreshListener() {
        stopIntervalCallGetSoccerLive();
        // Same timing as the coming-up poll: one fetch at once, then one per minute until
        // disposed.
        getSoccerLiveDisposable = Observable.interval(REFRESH_INTERVAL, TimeUnit.MILLISECONDS)
                .startWith(0L)
                .compose(AppTransformersRx2.setSchedulers())
                .subscribe(tickTime -> getSoccerLive(),
                        throwable -> onThrowable(throwable));
        disposable.add(getSoccerLiveDisposable);
    }

    private void getSoccerLive() {
        // Each tick sends a new request, and each request's disposable is added to the base
        // composite.
        disposable.add(pccwActions.getLiveSoccerStatus(dhViewModel.getFixtureId())
                .compose(AppTransformersRx2.setSchedulers())
                .subscribe(this::getSoccerLiveSuccess, this::getSoccerLiveFailed));
    }

    private void onThrowable(Throwable throwable) {
        AxisLogger.instance().e(TAG, throwable);
    }

    private void getSoccerLiveSuccess(PCCWSoccerStatus status) {
        if (status != null) {
            // getScore combines full-time, extra-period and penalty scores for each side.
            awayTeamScore.setText(dhViewModel.getScore(status.getAwayTeamFullTimeScore(), status.getAwayTeamExtraPeriodScore(), status.getAwayTeamPenaltyScore()));
            homeTeamScore.setText(dhViewModel.getScore(status.getHomeTeamFullTimeScore(), status.getHomeTeamExtraPeriodScore(), status.getHomeTeamPenaltyScore()));

            // Match progress text replaces the time row only for live statuses.
            if (matchStatus == SportEventStatus.LIVE || matchStatus == SportEventStatus.LIVE_RERUN) {
                String displayMatchTime = dhViewModel.getPlayingMatchProgress(itemView.getContext(), status.getMatchStatusExtId(), status.getMatchTime());
                populateTime(displayMatchTime);
            }

        } else {
            // With no status returned, the scheduled event date is shown instead.
            populateTime(dhViewModel.getFormatEventDate(itemView.getContext(), R.string.sports_date_format4));
        }
    }

    private void getSoccerLiveFailed(Throwable e) {
        AxisLogger.instance().e(TAG, e == null ? "Get soccer live failed" : e.getMessage());
        // On failure the scheduled date is shown so the time row is not left empty.
        populateTime(dhViewModel.getFormatEventDate(itemView.getContext(), R.string.sports_date_format4));
    }

    private void populateTime(String date) {
        // A null or empty value leaves the previous text and visibility in place rather than
        // hiding the row.
        if (!StringUtils.isNullOrEmpty(date)) {
            timeTxt.setText(date);
            timeTxt.setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.match_detail_line).setVisibility(View.VISIBLE);
        }
    }

    private void showPromptWithText(String text) {
        // The prompt takes the watch button's place, and the score toggle stays available.
        comingUpText.setVisibility(View.VISIBLE);
        comingUpText.setText(text);
        watchBtn.setVisibility(View.GONE);
        showHideScoreBtn.setVisibility(View.VISIBLE);
    }

    // region - def bookmark configuration
    private void populateBookmark(boolean isBookmarked) {

        // Filled icon when bookmarked, outline icon otherwise.
        addToMyListBtn.setImageResource(isBookmarked ? R.drawable.bookmarked_resource : R.drawable.bookmark_resource);
    }

    private void addToMyList(boolean isBookmarked) {

        // Signed-out users go to sign-in and the bookmark is not toggled.
        if (!dhViewModel.isAuthorized()) {
            dhViewModel.openSigninPage(itemView.getContext());
            return;
        }
        if (isBookmarked) {
            AnalyticsUtils.clickRemoveMyListTrack(itemView.getContext(), dhViewModel.getItemDetailViewModel().getItemDetail(), dhViewModel.getItemDetailViewModel().getAccountActions());
        }
        // Errors are ignored. The icon is not changed here; it updates when the profile emits
        // BOOKMARK_ADD or BOOKMARK_REMOVE.
        subscription.add(dhViewModel.handleBookmarkClick()
                .compose(AppTransformers.setSchedulers())
                .subscribe(CommonSubscribers.doNothingOnError()));
    }
    // endregion - def bookmark configuration

    private void listenToProfileActionUpdates() {
        subscription.add(dhViewModel.getProfileModel().getUpdateAction()
                .compose(AppTransformers.setSchedulers())
                .subscribe(this::populateProfileAction, e -> AxisLogger.instance().e(TAG, e != null ? e.getMessage() : "Get profile update failed.")));
    }

    /**
     * Profile actions without a case are ignored. For a catch-up match a profile switch fetches
     * the watched state again without moving focus; the flag stays false for the rest of this
     * holder's life.
     */
    private void populateProfileAction(ProfileModel.Action profileAction) {
        switch (profileAction) {
            case BOOKMARK_ADD:
            case BOOKMARK_REMOVE:
                populateBookmark(dhViewModel.isBookmarked());
                break;
            case CURRENT_PROFILE_UPDATED:
                if (matchStatus == SportEventStatus.CATCH_UP) {
                    watchBtnNeedFocused = false;
                    populateButtonForCatchup();
                }
                break;
            case ENTITLEMENT_LIST_CHANGE:
                // A change in entitlements can change the labels, so the whole button layout is
                // rebuilt.
                getShowedButton();
                break;
        }
    }

    private void listenToSettingUpdate() {
        subscription.add(pccwActions.getPccwModel().getUpdateAction()
                .compose(AppTransformers.setSchedulers())
                .subscribe(this::onSettingChange, e -> AxisLogger.instance().e(TAG, e != null ? e.getMessage() : "Get setting update failed.")));
    }

    private void onSettingChange(PccwModel.Action pccwAction) {
        // Only the show-scores setting is handled; other setting actions are ignored.
        switch (pccwAction) {
            case SHOW_SCORES_UPDATED:
                populateScore();
                break;
        }
    }

    private void refreshEntitlementList() {
        subscription.add(dhViewModel.getSubscriptionMask()
                .compose(AppTransformers.setSchedulers())
                .subscribe(this::getSubscriptionMaskSuccess, this::getSubscriptionMaskFailed));
    }

    private void getSubscriptionMaskSuccess(DataModels.OTTGetSubscriptionMaskOutputModel subscriptionMask) {
        // The mask is saved to shared preferences before the buttons are laid out again.
        SharedPreferenceUtil.saveSubscriptionMaskOutputModel(itemView.getContext().getApplicationContext(), subscriptionMask);
        getShowedButton();
    }

    private void getSubscriptionMaskFailed(Throwable e) {
        AxisLogger.instance().e(TAG, e == null ? "Get subscription mask failed" : e.getMessage());
        // Buttons are still rebuilt on failure, using whatever entitlement data is already
        // available.
        getShowedButton();
    }

    private String getCTAButtonTextForDayPass() {
        // The get-start label is used only when the item detail exists and supports a day pass. In
        // every other case, including any null link in the chain, the subscribe label is used.
        if (null != dhViewModel &&
                null != dhViewModel.getItemDetailViewModel() &&
                null != dhViewModel.getItemDetailViewModel().getItemDetail()) {
            if (EntitlementUtils.getInstance().isSupportDayPass(dhViewModel.getItemDetailViewModel().getItemDetail(), false)) {
                return UiUtils.getStringRes(itemView.getContext(), R.string.btn_txt_main_action_getstart);
            }
        }
        return UiUtils.getStringRes(itemView.getContext(), R.string.btn_txt_main_action_subscribe);
    }

    /**
     * Does nothing; this holder reads its model through the MatchDhViewModel given to the
     * constructor.
     */
    @Override
    public void initialise(ItemDetailViewModel viewModel) {
    }

    /**
     * Does nothing; polling is stopped only by onDetachFromWindow or by disposing the base
     * composites it was added to.
     */
    @Override
    public void unbind() {

    }
}
