/*
 * Supplies the data behind a sports match detail view. It reads everything through the wrapped
 * ItemDetailViewModel on each call: team names, league and scores come from the item's custom
 * metadata, and event status, fixture id and NPVR id come from its custom fields. Entitlement
 * depends on the match status: catch-up matches check SVOD entitlement on the item, and all others
 * check NPVR entitlement by NpvrId. getItemWatched adds to the stored CompositeSubscription, so
 * setSubscription must be called first. Dates are formatted in Traditional Chinese or English
 * depending on the current language. Live progress text is built from a match status code and a
 * minute.
 */
package axis.androidtv.sdk.app.template.pageentry.sports.viewmodel;

import android.app.Activity;
import android.content.Context;

import axis.android.sdk.client.page.PageRoute;
import axis.android.sdk.client.rx.AppTransformers;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.client.util.objects.functional.Action1;
import axis.android.sdk.service.model.ItemCustomMetadata;
import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.ScheduleSummary;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.subscribe.SubscribeActivity;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewmodel.DhViewModel;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewmodel.ItemDetailViewModel;
import axis.androidtv.sdk.app.template.pageentry.sports.MatchStatus;
import axis.androidtv.sdk.app.template.pageentry.sports.SportEventStatus;
import axis.androidtv.sdk.app.utils.CustomFieldsUtils;
import axis.androidtv.sdk.app.utils.EntitlementUtils;
import axis.androidtv.sdk.app.utils.OpenPageUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

import rx.subscriptions.CompositeSubscription;

public class MatchDhViewModel extends DhViewModel {
    /**
     * Lowercase keys are looked up in custom metadata. SPORT_EVENT_STATUS is read from custom
     * fields instead, and it is public because SportItemViewModel reads the same key.
     */
    private static final String LEAGUE_NAME = "leaguename";
    private static final String HOME_TEAM = "hometeam";
    private static final String AWAY_TEAM = "awayteam";
    public static final String SPORT_EVENT_STATUS = "SportEventStatus";
    private static final String HOME_TEAM_FT_SCORE = "hometeamfulltimescore";
    private static final String HOME_TEAM_EXTRA_SCORE = "hometeamextraperiodscore";
    /**
     * The shoot-out goals have a metadata entry of their own (HomeTeamPenaltyScore), apart from
     * the extra-period goals.
     */
    private static final String HOME_TEAM_PENALTY_SCORE = "hometeampenaltyscore";
    private static final String AWAY_TEAM_FT_SCORE = "awayteamfulltimescore";
    private static final String AWAY_TEAM_EXTRA_SCORE = "awayteamextraperiodscore";
    /**
     * Likewise AwayTeamPenaltyScore, apart from the away extra-period goals.
     */
    private static final String AWAY_TEAM_PENALTY_SCORE = "awayteampenaltyscore";
    /**
     * Key used to look up the account page route in openSettingPage.
     */
    private static final String SETTING_PAGE_KEY = "Account";
    /**
     * Only the success callback of getItemWatched writes this, so it stays false until a watched
     * status arrives.
     */
    private boolean isPartialWatched;
    private CompositeSubscription subscription;

    public MatchDhViewModel(ItemDetailViewModel itemDetailViewModel) {
        super(itemDetailViewModel);
    }

    public CompositeSubscription getSubscription() {
        return subscription;
    }

    public void setSubscription(CompositeSubscription subscription) {
        this.subscription = subscription;
    }

    public String getHomeTeamName() {
        return CustomFieldsUtils.getValueByKeyFromCustomMetadata(getCustomMetadata(), HOME_TEAM);
    }

    public String getAwayTeamName() {
        return CustomFieldsUtils.getValueByKeyFromCustomMetadata(getCustomMetadata(), AWAY_TEAM);
    }

    public String getLeagueName() {
        return CustomFieldsUtils.getValueByKeyFromCustomMetadata(getCustomMetadata(), LEAGUE_NAME);
    }

    /**
     * A missing or empty status becomes NONE rather than reaching fromString. Any other value is
     * lowercased first.
     */
    public SportEventStatus getMatchStatus() {
        String sportEventStatus = CustomFieldsUtils.getStringValueFromCustomFields(getCustomFields(), SPORT_EVENT_STATUS);
        return StringUtils.isNullOrEmpty(sportEventStatus)
                ? SportEventStatus.NONE : SportEventStatus.fromString(sportEventStatus.toLowerCase());
    }

    /**
     * Returns LIVE_RERUN only while now lies inside the actual schedule window. It returns
     * UPCOMING_RERUN otherwise, including when there is no schedule.
     */
    public SportEventStatus getRerunType() {
        if (getLiveRerunTime() != null) {
            return SportEventStatus.LIVE_RERUN;
        }
        return SportEventStatus.UPCOMING_RERUN;
    }

    @Override
    public boolean hasEntitlement() {
        // Catch-up matches are checked against SVOD entitlement on the item. Every other status is
        // checked against NPVR entitlement keyed by getNPVRId.
        if (getMatchStatus() == SportEventStatus.CATCH_UP) {
            return EntitlementUtils.getInstance().hasSVODEntitlement(this.itemDetailViewModel.getItem());
        }
        return EntitlementUtils.getInstance().hasNPVREntitlement(getNPVRId());
    }

    public void getItemWatched(Action1<Integer> onUpdateSubscribeUi) {
        // The watched status is fetched by the detail's custom id and run on the schedulers set by
        // AppTransformers. On error the failure is logged and the callback falls back to the watch
        // label, leaving isPartialWatched unchanged.
        subscription.add(getItemWatchedStatus(itemDetailViewModel.getItemDetail().getCustomId())
                .compose(AppTransformers.setSchedulers())
                .subscribe(watched -> {
                            // Any saved position above zero counts as partly watched. For example,
                            // position 0 gives the watch label and 120 gives the resume label.
                            isPartialWatched = watched.getPosition().intValue() > 0;
                            onUpdateSubscribeUi.call(isPartialWatched ? R.string.btn_txt_main_action_resume : R.string.btn_txt_main_action_watch);
                        }
                        , e -> {
                            AxisLogger.instance().e(e.getMessage());
                            onUpdateSubscribeUi.call(R.string.btn_txt_main_action_watch);
                        }));
    }

    private DateTime getEventDate() {
        return itemDetailViewModel.getItemDetailByType() == null ? null : itemDetailViewModel.getItemDetailByType().getEventDate();
    }

    public void openSigninPage(Context context) {
        OpenPageUtils.openSignInPage(context,
                false,
                itemDetailViewModel.getConfigActions().getConfigModel().getAppConfig().getGeneral().getWebsiteUrl(),
                false,
                itemDetailViewModel.getPage().getPath());
    }

    public void openSettingPage(Context context) {
        // Signed-out users are sent to sign-in instead; openSigninPage passes the current page
        // path as the last argument.
        if (!isAuthorized()) {
            openSigninPage(context);
            return;
        }
        PageRoute settingRoute = itemDetailViewModel.getContentActions().getPageActions().lookupPageRouteWithKey(SETTING_PAGE_KEY);
        // If no route is registered under the Account key, the call does nothing.
        if (settingRoute != null) {
            itemDetailViewModel.getContentActions().getPageActions().changePageWithExternal(context, settingRoute.getPath(), false);
        }
    }

    public String getReplayTime(Context context) {
        // Without an event date, the finished message is shown in place of a date.
        if (getEventDate() == null) {
            return UiUtils.getStringRes(context, R.string.match_detail_finished_msg);
        }
        return getFormatEventDate(context, R.string.sports_date_format1);
    }

    private DateTime getLiveRerunTime() {
        // Now must be strictly after the start and strictly before the end. A window that has not
        // started or has already ended yields null.
        if (getActualSchedule() != null && getActualSchedule().getStartDate().isBeforeNow() && getActualSchedule().getEndDate().isAfterNow()) {
            return getActualSchedule().getStartDate();
        }
        return null;
    }

    public String getFormatEventDate(Context context, int dateFormat) {
        if (getEventDate() != null) {
            // The pattern comes from the given string resource. If there is no event date, the
            // method returns an empty string.
            return new SimpleDateFormat(UiUtils.getStringRes(context, dateFormat), getFormatLanguage()).format(getEventDate().toDate());
        }
        return "";
    }

    private Locale getFormatLanguage() {
        // Any current language code containing "zh" selects Traditional Chinese; all others fall
        // back to English.
        return itemDetailViewModel.getAccountActions().getCurrentLanguage().contains("zh") ? Locale.TRADITIONAL_CHINESE : Locale.ENGLISH;
    }

    public String getFixtureId() {
        return CustomFieldsUtils.getDoubleValueFromCustomFields(getCustomFields(), "FixtureId");
    }

    public String getNPVRId() {
        return CustomFieldsUtils.getDoubleValueFromCustomFields(getCustomFields(), "NpvrId");
    }

    public void showSubscribeDialog(Context context, ItemSummary item) {
        // The context is cast to Activity, so it must be one. The item id is passed twice, and the
        // last argument is "tvod" or "svod" depending on EntitlementUtils.isTVOD.
        String svodType = EntitlementUtils.getInstance().getContentType(item);
        SubscribeActivity.startActivity(
                (Activity) context,
                item.getId(),
                item.getType().toString(),
                svodType,
                EntitlementUtils.getInstance().getContentId(item, svodType),
                EntitlementUtils.getInstance().isSupportDayPass(item, false),
                item.getId(),
                EntitlementUtils.getInstance().isTVOD(item) ? "tvod" : "svod");
    }

    public String getPlayingMatchProgress(Context context, String status, String minute) {
        String statusText = "";

        // Timed periods parse minute with Integer.valueOf, so minute must be numeric for those
        // cases. Statuses that match no case return an empty string.
        switch (MatchStatus.fromString(status)) {
            case PreMatch:
            case TWPreMatch1:
            case TWPreMatch2:
                statusText = UiUtils.getStringRes(context, R.string.match_status_pre_match);
                break;
            case ExtraHalfTime:
                statusText = UiUtils.getStringRes(context, R.string.match_status_extra_half_time);
                break;
            case HalfTime:
            case TWHalfTime:
                statusText = UiUtils.getStringRes(context, R.string.match_status_half_time);
                break;
            case FirstHalf:
            case TWFirstHalf:
                // The first half uses base 45. For example, minute 47 yields the extra-playing
                // text with "45" and "2", while minute 30 yields plain playing "30".
                statusText = getProgressWithExtraTime(context, Integer.valueOf(minute), 45);
                break;
            case SecondHalf:
            case TWSecondHalf:
                // The second half uses base 90, so minute 93 shows as 90 plus 3.
                statusText = getProgressWithExtraTime(context, Integer.valueOf(minute), 90);
                break;
            case ExtraFirstHalf:
            case TWExtraFirstHalf:
                // The first extra period uses base 105.
                statusText = getProgressWithExtraTime(context, Integer.valueOf(minute), 105);
                break;
            case ExtraSecondHalf:
            case TWExtraSecondHalf:
                // The second extra period uses base 120.
                statusText = getProgressWithExtraTime(context, Integer.valueOf(minute), 120);
                break;
            case ShootOut:
            case TWShootOut:
                statusText = UiUtils.getStringRes(context, R.string.match_status_shootout);
                break;
            case TWSuspended:
                statusText = UiUtils.getStringRes(context, R.string.match_status_suspended);
                break;
            case TWExtraFinish1:
            case TWExtraFinish2:
                // These statuses show the minute as-is, with no base or added-time split.
                statusText = context.getResources().getString(R.string.match_status_playing, "" + Integer.valueOf(minute));
                break;
            case FullTime:
            case TWFullTime1:
            case TWFullTime2:
            case NormalResult:
            case TWNormalResult:
            case Aggregate:
            case PenaltyShootout:
            case TWPenaltyShootout:
            case AfterExtraTime:
            case TWAfterExtraTime:
            case GoldenGoal:
            case AwayGoalsWithExtraTime:
            case AwayGoals:
                statusText = UiUtils.getStringRes(context, R.string.match_status_full_time);
                break;
            case Abandoned:
            case TWAbandoned1:
            case TWAbandoned2:
                statusText = UiUtils.getStringRes(context, R.string.match_status_abandoned);
                break;
            case Postponed:
            case TWPostponed1:
            case TWPostponed2:
                statusText = UiUtils.getStringRes(context, R.string.match_status_postponed);
                break;
            default:
                break;
        }
        return statusText;
    }

    private String getProgressWithExtraTime(Context context, int progress, int startProgress) {
        // Minutes past the period's base are split into base plus excess. For example, 93 with
        // base 90 gives "90" and "3"; exactly 90 stays plain playing "90".
        if (progress > startProgress) {
            return context.getResources().getString(
                    R.string.match_status_extra_playing, "" + startProgress, "" + (progress - startProgress));
        }
        return context.getResources().getString(R.string.match_status_playing, "" + progress);
    }

    /**
     * Custom fields stay an untyped Object here; CustomFieldsUtils reads the keys from it.
     */
    private Object getCustomFields() {
        return itemDetailViewModel.getItemDetailByType() == null ? null : itemDetailViewModel.getItemDetailByType().getCustomFields();
    }

    private List<ItemCustomMetadata> getCustomMetadata() {
        return itemDetailViewModel.getItemDetailByType() == null ? null : itemDetailViewModel.getItemDetailByType().getCustomMetadata();
    }

    public ScheduleSummary getActualSchedule() {
        return itemDetailViewModel.getItemDetailByType() == null ? null : itemDetailViewModel.getItemDetailByType().getActualSchedule();
    }

    public String getHomeTeamScore() {
        return getScore(getHomeTeamFTScore(), getHomeTeamExtraScore(), getHomeTeamPenaltyScore());
    }

    public String getAwayTeamScore() {
        return getScore(getAwayTeamFTScore(), getAwayTeamExtraScore(), getAwayTeamPenaltyScore());
    }

    private String getHomeTeamFTScore() {
        return CustomFieldsUtils.getValueByKeyFromCustomMetadata(getCustomMetadata(), HOME_TEAM_FT_SCORE);
    }

    private String getHomeTeamExtraScore() {
        return CustomFieldsUtils.getValueByKeyFromCustomMetadata(getCustomMetadata(), HOME_TEAM_EXTRA_SCORE);
    }

    private String getHomeTeamPenaltyScore() {
        return CustomFieldsUtils.getValueByKeyFromCustomMetadata(getCustomMetadata(), HOME_TEAM_PENALTY_SCORE);
    }

    private String getAwayTeamFTScore() {
        return CustomFieldsUtils.getValueByKeyFromCustomMetadata(getCustomMetadata(), AWAY_TEAM_FT_SCORE);
    }

    private String getAwayTeamExtraScore() {
        return CustomFieldsUtils.getValueByKeyFromCustomMetadata(getCustomMetadata(), AWAY_TEAM_EXTRA_SCORE);
    }

    private String getAwayTeamPenaltyScore() {
        return CustomFieldsUtils.getValueByKeyFromCustomMetadata(getCustomMetadata(), AWAY_TEAM_PENALTY_SCORE);
    }

    /**
     * An empty full-time score returns "" whatever the other parts hold. Present values must parse
     * as integers, or Integer.valueOf throws NumberFormatException. The extra-period score is
     * added to the full-time score, and penalties are appended in brackets only when above zero.
     * For example, full "1", extra "1", penalty "4" gives "2(4)"; with penalty "0" it gives "2".
     */
    public String getScore(String fullScore, String extraScore, String penaltyScore) {
        if (StringUtils.isNullOrEmpty(fullScore)) {
            return "";
        }

        String total = fullScore;
        if (!StringUtils.isNullOrEmpty(extraScore)) {
            total = String.valueOf(Integer.valueOf(fullScore) + Integer.valueOf(extraScore));
        }

        if (!StringUtils.isNullOrEmpty(penaltyScore) && Integer.valueOf(penaltyScore) > 0) {
            total = total + "(" + penaltyScore + ")";
        }
        return total;
    }

    public boolean isPartialWatched() {
        return isPartialWatched;
    }
}
