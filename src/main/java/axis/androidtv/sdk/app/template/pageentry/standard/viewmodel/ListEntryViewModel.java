/*
 * Backs one list rail or grid on a page. It takes the page, its entry and the action groups pulled
 * out of ContentActions, and exposes layout flags and sizes read from the list config helpers.
 * setupListConfiguration points the item config helper's click listener at onItemClick. That
 * method routes by list type and item type to sign-in, subscription, playback or page navigation,
 * and sends analytics events on most paths. Theme colors come from the item config helper first
 * and from the page themes otherwise, and list paging requests carry the entitled VOD library ids.
 */
package axis.androidtv.sdk.app.template.pageentry.standard.viewmodel;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.config.ConfigActions;
import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.client.content.itementry.ItemDetailType;
import axis.android.sdk.client.content.listentry.ListActions;
import axis.android.sdk.client.content.listentry.ListConfigHelper;
import axis.android.sdk.client.content.listentry.ListItemType;
import axis.android.sdk.client.content.listentry.ListParams;
import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.page.PageRoute;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.ThemeUtils;
import axis.android.sdk.client.util.ToastUtils;
import axis.android.sdk.client.util.image.ImageLoader;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.service.model.ItemScheduleList;
import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.android.sdk.service.model.Theme;
import axis.android.sdk.service.model.ThemeColor;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.nmaf.NmafActions;
import axis.androidtv.sdk.app.segment.AnalyticsUtils;
import axis.androidtv.sdk.app.subscribe.SubscribeActivity;
import axis.androidtv.sdk.app.template.page.PageTemplate;
import axis.androidtv.sdk.app.template.pageentry.base.viewmodels.BaseItemListViewModel;
import axis.androidtv.sdk.app.utils.EntitlementUtils;
import axis.androidtv.sdk.app.utils.OpenPageUtils;

import java.util.ArrayList;
import java.util.List;

public class ListEntryViewModel extends BaseItemListViewModel {

    /**
     * Set from outside through setNmafActions; neither constructor fills it, so it stays null
     * until that call.
     */
    protected NmafActions nmafActions;
    private final PageActions pageActions;
    private final ListActions listActions;
    private final AccountActions accountActions;
    private final ConfigActions configActions;
    /**
     * Chooses the analytics event in the default click case: more-like-this poster tracking when
     * true, ordinary poster tracking when false; defaults to false.
     */
    private boolean isMoreLikeThisRail;
    /**
     * Starts as an empty list so callers get a non-null value before setItemScheduleLists runs;
     * the setter stores the caller's list reference itself, so a null argument replaces this empty
     * default.
     */
    private List<ItemScheduleList> itemScheduleLists = new ArrayList<ItemScheduleList>();

    /**
     * Pulls the page, list, account and config action groups out of ContentActions once; this
     * constructor does not call setupListConfiguration, so item clicks stay unwired until that is
     * called.
     */
    public ListEntryViewModel(@NonNull Page page, @NonNull PageEntry pageEntry,
                              @NonNull ContentActions contentActions) {
        super(page, pageEntry);
        this.pageActions = contentActions.getPageActions();
        this.listActions = contentActions.getListActions();
        this.accountActions = contentActions.getAccountActions();
        this.configActions = contentActions.getConfigActions();
    }

    public void setNmafActions(NmafActions nmafActions) {
        this.nmafActions = nmafActions;
    }

    public NmafActions getNmafActions() {
        return nmafActions;
    }

    /**
     * Sets the list config helper first and then runs setupListConfiguration, so a view model
     * built this way has its item clicks wired on return.
     */
    public ListEntryViewModel(Page page, PageEntry pageEntry, ListConfigHelper listConfigHelper,
                              ContentActions contentActions) {
        this(page, pageEntry, contentActions);
        setListConfigHelper(listConfigHelper);
        setupListConfiguration();
    }

    public void setMoreLikeThisRail(boolean isMoreLikeThisRail) {
        this.isMoreLikeThisRail = isMoreLikeThisRail;
    }

    public void setItemScheduleLists(List<ItemScheduleList> itemScheduleLists) {
        this.itemScheduleLists = itemScheduleLists;
    }

    public List<ItemScheduleList> getItemScheduleLists() {
        return this.itemScheduleLists;
    }

    @Override
    public void init() {
    }

    public boolean isAuthorized() {
        return accountActions.isAuthorized();
    }

    public boolean isPreLoadList() {
        // True only for a pre-paginated list that has no items loaded yet, e.g. pre-paginated with
        // a current size of 0 gives true, with 12 gives false.
        return isPrePaginated() && getCurrentListSize() <= 0;

    }

    public void setupListConfiguration() {
        // The method reference binds clicks to onItemClick on this instance, so every item tap in
        // the list goes through the routing below.
        getListItemConfigHelper().setItemClickListener(this::onItemClick);
        addPropertiesToItemConfig();
    }

    public boolean isHeaderItemAvailable() {
        return getListItemConfigHelper().isHeaderItemAvailable();
    }

    public boolean isFeaturedDouble() {
        return getListItemConfigHelper().isFeaturedDouble();
    }

    public int getGridItems() {
        return getListConfigHelper().getGridItems();
    }

    public boolean isAdapterUpdatable() {
        return getListConfigHelper().isAdapterUpdatable();
    }

    public boolean isSnapped() {
        return getListConfigHelper().isSnapped();
    }

    public boolean isHorizontal() {
        return getListConfigHelper().isHorizontal();
    }

    public boolean isPrePaginated() {
        return getListConfigHelper().isPrePaginated();
    }

    public ImageLoader getImageLoader() {
        return getListItemConfigHelper().getImageLoader();
    }

    public ImageType getListItemImageType() {
        return getListItemConfigHelper().getImageType();
    }

    public void setListItemImageType(ImageType imageType) {
        getListItemConfigHelper().setImageType(imageType);
    }

    public int getListItemWidth() {
        return getListItemConfigHelper().getCalculatedItemWidth();
    }

    public void setListItemWidth(int calculatedItemWidth) {
        getListItemConfigHelper().setCalculatedItemWidth(calculatedItemWidth);
    }

    public int getAutoScrollTime() {
        // Scales the entry's auto cycle timer by 1000 and truncates to int, e.g. a timer of 2.5
        // gives 2500 and 0.0004 gives 0.
        return (int) (getPageEntryProperties().getAutoCycleTimer() * 1000);
    }

    private void openSigninPage(Context context) {
        // Opens sign-in with the website URL from the app config's general settings and the
        // current authorization state.
        OpenPageUtils.openSignInPage(context, false,
                configActions.getConfigModel().getAppConfig().getGeneral().getWebsiteUrl(),
                accountActions.isAuthorized());
    }

    private boolean isShowJumpToButton() {
        PageTemplate template = PageTemplate.fromString(getPage().getTemplate());
        String key = getPage().getKey().toLowerCase();
        return ((template == PageTemplate.SUBCATEGORY) && (key.contains("genres") || key.contains("az")));
    }

    public void onItemClick(@NonNull ItemSummary item, Context context) {
        // The watched list plays items directly: links navigate, signed-out users go to sign-in,
        // items without entitlement open their page instead, and only entitled items start
        // playback with season and episode numbers converted to strings.
        if (getListType() == ListItemType.WATCHED) {
            if (item.getType() == ItemSummary.TypeEnum.LINK) {
                openPageWithLink(context, item);
            } else {
                if (!accountActions.isAuthorized()) {
                    openSigninPage(context);
                    return;
                }

                if (!EntitlementUtils.getInstance().hasEntitlement(item)) {
                    pageActions.changePageWithExternal(context, item.getPath(), false);
                    return;
                }

                OpenPageUtils.playback(context, item.getCustomId(),
                        StringUtils.convertIntegerToString(item.getSeasonNumber()),
                        StringUtils.convertIntegerToString(item.getEpisodeNumber()),
                        false, item, false, getPage().getPath());
            }
        } else {
            // Other lists route by item type: channels go through sign-in and entitlement checks,
            // links navigate by route, trailers play at once, and every other type opens the
            // item's page.
            switch (item.getType()) {
                case CHANNEL:
                    AnalyticsUtils.clickItemPosterTrack(context, item, getRowTitle(), "Click Product Poster",
                            accountActions, pageActions, getPage().getPath());
                    onChannelItemClick(context, item);
                    break;

                case LINK:
                    openPageWithLink(context, item);
                    break;

                case TRAILER:
                    AnalyticsUtils.clickItemPosterTrack(context, item, getRowTitle(), "Click Product Poster",
                            accountActions, pageActions, getPage().getPath());
                    OpenPageUtils.playback(context, item.getCustomId(), item, getPage().getPath());
                    break;

                default:
                    // Navigation runs before the analytics call, and isMoreLikeThisRail picks
                    // which poster event is sent.
                    pageActions.changePageWithExternal(context, item.getPath(), false);
                    if (isMoreLikeThisRail) {
                        AnalyticsUtils.clickMoreLikeThisProductPosterTrack(context, item, accountActions);
                    } else {
                        AnalyticsUtils.clickItemPosterTrack(context, item, getRowTitle(), "Click Product Poster",
                                accountActions, pageActions, getPage().getPath());
                    }
                    break;
            }
        }
    }

    /**
     * Signed-out users are sent to sign-in first; signed-in users with channel entitlement for the
     * custom id get live playback, and all others get the subscribe screen.
     */
    private void onChannelItemClick(Context context, ItemSummary item) {
        if (!accountActions.isAuthorized()) {
            openSigninPage(context);
            return;
        }

        if (EntitlementUtils.getInstance().hasChannelEntitlement(item.getCustomId())) {
            OpenPageUtils.livePlayback(context, item.getCustomId(), item, getPage().getPath());
        } else {
            // The item's channel id is set from its custom id before the item is handed to the
            // entitlement helpers and the subscribe screen.
            item.setChannelId(item.getCustomId());
            String contentType = EntitlementUtils.getInstance().getContentType(item);
            // The cast needs an Activity context and throws ClassCastException otherwise; the last
            // argument is "tvod" when the item is TVOD and "svod" otherwise.
            SubscribeActivity.startActivity((Activity) context, item.getId(), item.getType().toString(),
                    contentType, EntitlementUtils.getInstance().getContentId(item, contentType),
                    EntitlementUtils.getInstance().isSupportDayPass(item,
                            true), item.getId(), EntitlementUtils.getInstance().isTVOD(item) ? "tvod" : "svod");
        }
    }

    private void openPageWithLink(Context context, ItemSummary item) {
        // Links only navigate when the item path maps to a known page route; otherwise a toast is
        // shown and no page change happens.
        PageRoute pageRoute = pageActions.lookupPageRouteWithPath(item.getPath());
        if (pageRoute != null) {
            pageActions.changePageWithExternal(context, pageRoute.getPath(), false);
            // A View All tile is recognised when the item id equals the decimal string of the
            // view_all resource id, and only that tile sends the view-all analytics event.
            if (String.valueOf(R.string.view_all).equals(item.getId())) {
                AnalyticsUtils.clickItemPosterTrack(context, item, getRowTitle(), "Click View All",
                        accountActions, pageActions, getPage().getPath());
            }
        } else {
            ToastUtils.showToast(context, "Page template not yet implemented");
        }
    }

    public ListItemType getListType() {
        return ListItemType.fromString(getListId());
    }

    /**
     * Uses the entry's more-link URL as an external destination when one is set, and otherwise
     * changes to the list's own path.
     */
    public void openPage(Context context) {
        if (StringUtils.isNull(getCustomLink())) {
            pageActions.changePage(getListPath(), false);
        } else {
            pageActions.changePageWithExternal(context, getCustomLink(), false);
        }
    }

    /**
     * page and pageSize are passed through unchanged; the library ids limit the request to the VOD
     * libraries known to EntitlementUtils.
     */
    public ListParams getDefaultListParams(int page, int pageSize) {
        ListParams listParams = new ListParams(getListId());
        listParams.setPage(page);
        listParams.setPageSize(pageSize);
        listParams.setLibraryIds(EntitlementUtils.getInstance().getVodLibraryIds());
        return listParams;
    }

    /**
     * True when the page key equals the string form of the episode, season or show detail type.
     */
    public boolean isEpisodeSeasonShowKey() {
        return ItemDetailType.episodeDetail.toString().equals(getPage().getKey()) ||
                ItemDetailType.seasonDetail.toString().equals(getPage().getKey()) ||
                ItemDetailType.showDetail.toString().equals(getPage().getKey());
    }

    /**
     * Returns the item config helper's color when set; on episode, season or show detail pages the
     * helper's value is returned even when null, so only other pages fall back to the primary text
     * color of the page themes.
     */
    public ThemeColor getTextColor() {
        if (getListItemConfigHelper().getTextColor() != null) {
            return getListItemConfigHelper().getTextColor();
        } else if (isEpisodeSeasonShowKey()) {
            return getListItemConfigHelper().getTextColor();
        } else {
            return ThemeUtils.getPrimaryColor(getPage().getThemes(), Theme.TypeEnum.TEXT);
        }
    }

    /**
     * Same order as getTextColor, with the fallback looked up by the name "Link" among the page's
     * custom theme colors.
     */
    public ThemeColor getLinkColor() {
        if (getListItemConfigHelper().getLinkColor() != null) {
            return getListItemConfigHelper().getLinkColor();
        } else if (isEpisodeSeasonShowKey()) {
            return getListItemConfigHelper().getLinkColor();
        } else {
            return ThemeUtils.getThemeColor(ThemeUtils.getCustomThemeColors(getPage().getThemes()), "Link");
        }
    }

    /**
     * Same order as getTextColor, with the fallback looked up by the name "Hover" among the page's
     * custom theme colors.
     */
    public ThemeColor getHoverColor() {
        if (getListItemConfigHelper().getHoverColor() != null) {
            return getListItemConfigHelper().getHoverColor();
        } else if (isEpisodeSeasonShowKey()) {
            return getListItemConfigHelper().getHoverColor();
        } else {
            return ThemeUtils.getThemeColor(ThemeUtils.getCustomThemeColors(getPage().getThemes()), "Hover");
        }
    }

    public PageActions getPageActions() {
        return pageActions;
    }

    public String getCustomLink() {
        // Null when the entry has no properties, so openPage then takes the list path branch only
        // if StringUtils.isNull treats null as absent.
        return getPageEntryProperties() != null ? getPageEntryProperties().getMoreLinkUrl() : null;
    }

    @Override
    public boolean isRowEntryValid() {
        // A row counts as valid only when the item list reports a size that is neither null nor 0;
        // the null check comes first so the comparison with 0 never unboxes a null.
        return getItemList().getSize() != null && getItemList().getSize() != 0;
    }

    public ListActions getListActions() {
        return listActions;
    }

    public AccountActions getAccountActions() {
        return accountActions;
    }

    public boolean isRefreshable() {
        return getPageEntry().getRefreshable();
    }
}
