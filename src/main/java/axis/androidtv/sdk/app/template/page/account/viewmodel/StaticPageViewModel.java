/*
 * Drives a static account list page: bookmarks, watched, continue watching or the rented library,
 * chosen from the page key at construction. preloadData requests page 1 through AccountViewModel
 * and stores the list and its ids. For library and bookmark pages it then fetches TVOD end dates
 * before reporting through the success callback. Items marked for deletion collect in a pending id
 * list, which deleteItems sends to the matching removal call before reloading. Rx 1 subscriptions
 * and Rx 2 disposables are supplied by the caller, and profile update events can trigger the same
 * reload path.
 */
package axis.androidtv.sdk.app.template.page.account.viewmodel;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.IntegerRes;
import androidx.annotation.LayoutRes;

import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.client.content.listentry.ListItemType;
import axis.android.sdk.client.content.listentry.ListParams;
import axis.android.sdk.client.page.PageRoute;
import axis.android.sdk.client.rx.AppTransformers;
import axis.android.sdk.client.rx.CommonSubscribers;
import axis.android.sdk.client.rx2.AppTransformersRx2;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.AxisImageViewCommonTransformers;
import axis.android.sdk.client.util.image.ImageLoader;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.client.util.objects.functional.Action1;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.Watched;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.nmaf.NmafActions;
import axis.androidtv.sdk.app.nmaf.model.TvodEndDateOutputModel;
import axis.androidtv.sdk.app.nmaf.model.TvodEndDateTime;
import axis.androidtv.sdk.app.template.page.StaticPage;
import axis.androidtv.sdk.app.template.pageentry.account.MyListRowItemConfigHelper;
import axis.androidtv.sdk.app.utils.EntitlementUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Action3;
import rx.subscriptions.CompositeSubscription;

public class StaticPageViewModel {
    /**
     * Every reload requests page 1 with a page size of 50, so at most 50 items are asked for at a
     * time.
     */
    private static final int PAGE_INDEX = 1;
    private static final int PAGE_SIZE = 50;
    private final ContentActions contentActions;
    private CompositeSubscription subscriptions;
    private CompositeDisposable disposable;
    private ItemList initialItemList;
    private MyListRowItemConfigHelper listItemConfigHelper;
    /**
     * Ids queued for deletion. Continue-watching pages store item ids and every other page stores
     * custom ids, matching what the removal calls receive.
     */
    private List<String> deleteItemsCustomId = new ArrayList<>();
    private List<String> allItemsCustomId = new ArrayList<>();
    /**
     * Custom ids of the loaded items sent to the end-date lookup; cleared and rebuilt on each
     * lookup.
     */
    private List<String> tvodIdList = new ArrayList<>();
    private TvodEndDateOutputModel tvodEndDateOutputModel;
    /**
     * Set once in the constructor from the page key; null when the key matches none of the four
     * supported static pages.
     */
    private ListItemType itemType;
    private boolean isEdit;
    private boolean onProfileUpdate;
    private final AccountViewModel accountViewModel;
    private PageRoute pageRoute;
    private NmafActions nmafActions;

    /**
     * Creates its own AccountViewModel from the content actions' account actions. It also resolves
     * itemType immediately, so pageRoute must already carry a page summary with a key.
     */
    public StaticPageViewModel(ContentActions contentActions,
                               PageRoute pageRoute,
                               CompositeSubscription subscriptions,
                               CompositeDisposable disposable,
                               NmafActions nmafActions) {
        this.contentActions = contentActions;
        this.subscriptions = subscriptions;
        this.disposable = disposable;
        this.accountViewModel = new AccountViewModel(contentActions.getAccountActions());
        this.pageRoute = pageRoute;
        this.nmafActions = nmafActions;
        initialize();
    }

    public String getPagePath() {
        return pageRoute.getPath();
    }

    private void initialize() {
        this.itemType = getListItemTypeByKey();
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * Only four page keys map to a list type, and no case yields RATED, so this class never loads
     * a ratings list.
     */
    private ListItemType getListItemTypeByKey() {
        StaticPage staticPage = StaticPage.fromString(pageRoute.getPageSummary().getKey());
        switch (staticPage) {
            case ACCOUNT_PROFILE_BOOKMARKS:
                return ListItemType.BOOKMARKS;
            case ACCOUNT_PROFILE_WATCHED:
                return ListItemType.WATCHED;
            case ACCOUNT_PROFILE_CONTINUE_WATCHING:
                return ListItemType.CONTINUEWATCHING;
            case ACCOUNT_LIBRARY:
                return ListItemType.LIBRARY;
            default:
                return null;
        }
    }

    /**
     * WATCHED and CONTINUEWATCHING share the same empty-list prompt. The default case returns
     * null, so callers must handle a missing resource id.
     */
    public Integer getEmptyMessage() {
        switch (itemType) {
            case BOOKMARKS:
                return R.string.no_bookmark_prompt;
            case WATCHED:
                return R.string.no_continue_watching_prompt;
            case CONTINUEWATCHING:
                return R.string.no_continue_watching_prompt;
            case LIBRARY:
                return R.string.no_rented_items;
            default:
                return null;
        }
    }

    /**
     * Check if current page is RentedPage
     */
    public boolean isMyRentedPage() {
        return itemType == ListItemType.LIBRARY;
    }

    /**
     * Check if current page need end date time
     */
    public boolean isNeedEndDateTimePage() {
        // Only these two types trigger loadTvodEndDate after a successful load.
        return itemType == ListItemType.LIBRARY
                || itemType == ListItemType.BOOKMARKS;
    }

    public boolean shouldShowDeleteAllButton() {
        return itemType == ListItemType.WATCHED;
    }

    /**
     * Sends the pending ids to the removal call for this page type and reloads through preloadData
     * on each emitted result; the reload clears the pending list. Errors are swallowed, so success
     * is never called when a removal fails, and LIBRARY pages send nothing. Example: two items
     * marked on a bookmarks page means removeBookmarks receives both custom ids, then page 1 is
     * fetched again.
     */
    public void deleteItems(Action1<Boolean> success, boolean isDeleteAll) {
        // Delete-all fills the pending list with a copy of all loaded ids, so later reloads of
        // the loaded ids leave the pending list alone.
        if (isDeleteAll)
            deleteItemsCustomId = new ArrayList<>(allItemsCustomId);

        switch (itemType) {
            case BOOKMARKS:
                subscriptions.add(contentActions.getAccountActions().getProfileActions().removeBookmarks(deleteItemsCustomId)
                        .doOnNext(aVoid -> preloadData(success))
                        .subscribe(CommonSubscribers.doNothingOnError()));
                break;
            case WATCHED:
                subscriptions.add(contentActions.getAccountActions().getProfileActions().deleteWatched(deleteItemsCustomId)
                        .doOnNext(aVoid -> preloadData(success))
                        .subscribe(CommonSubscribers.doNothingOnError()));
                break;
            case CONTINUEWATCHING:
                subscriptions.add(contentActions.getAccountActions().getProfileActions().deleteContinueWatching(deleteItemsCustomId)
                        .doOnNext(aVoid -> preloadData(success))
                        .subscribe(CommonSubscribers.doNothingOnError()));
                break;
            default:
                break;
        }
    }

    /**
     * On the rented page the subscription mask is refreshed first. The list then loads whether
     * that refresh succeeds or fails, and a failure is only logged. All other pages load directly.
     */
    public void preloadData(Action1<Boolean> success) {
        if (isMyRentedPage()) {
            subscriptions.add(nmafActions.getSubscriptionMask(
                    NmafActions.SessionUpdateAction.OPEN_SIGN_IN_PAGE)
                    .compose(AppTransformers.setSchedulers())
                    .subscribe(subscriptionMaskOutputModel -> loadData(success),
                            throwable -> {
                        AxisLogger.instance().e(throwable.getMessage());
                        loadData(success);
                    }));
        } else
            loadData(success);
    }

    private void loadData(Action1<Boolean> success) {
        // Pending deletions are cleared before the request, so marks made on the previous list
        // never carry over to the new one.
        deleteItemsCustomId.clear();
        ListParams listParams = new ListParams("");
        listParams.setPage(PAGE_INDEX);
        listParams.setPageSize(PAGE_SIZE);
        // Limits the request to the VOD library ids held by EntitlementUtils.
        listParams.setLibraryIds(EntitlementUtils.getInstance().getVodLibraryIds());
        subscriptions.add(accountViewModel.resolveItemList(itemType, listParams)
                .compose(AppTransformers.setSchedulers())
                .subscribe(itemList -> {
                    isEdit = false;
                    itemList.setId(itemType.toString());
                    initialItemList = itemList;
                    setAllItemsId();
                    if (isNeedEndDateTimePage())
                        loadTvodEndDate(success);
                    else
                        success.call(true);

                }, throwable -> success.call(false)));
    }

    /**
     * Collects the custom id of every loaded item and requests their end dates through the Rx 2
     * disposable. Success receives true even when the lookup fails; in that case the end-date
     * model stored earlier, if any, is kept.
     */
    private void loadTvodEndDate(Action1<Boolean> success) {
        tvodIdList.clear();
        for (ItemSummary item : initialItemList.getItems()) {
            tvodIdList.add(item.getCustomId());
        }

        disposable.add(nmafActions.getEndDate(tvodIdList)
                .compose(AppTransformersRx2.setSchedulers())
                .subscribe(tvodEndDateOutputModel -> {
                    this.tvodEndDateOutputModel = tvodEndDateOutputModel;
                    success.call(true);
                }, throwable -> {
                    success.call(true);
                }));
    }

    /**
     * Reloads the list when the current profile, bookmarks or entitlements change, and sets
     * onProfileUpdate so the page can tell the refresh came from an update. Other actions are
     * ignored. An error ends this subscription and turns edit mode off through onThrowable.
     */
    public void addProfileUpdateListener(Action1<Boolean> success) {
        subscriptions.add(contentActions.getAccountActions().getProfileActions().getProfileModel().getUpdateAction()
                .compose(AppTransformers.setSchedulers())
                .subscribe(updateAction -> {
                    switch (updateAction) {
                        case CURRENT_PROFILE_UPDATED:
                        case BOOKMARK_ADD:
                        case BOOKMARK_REMOVE:
                        case ENTITLEMENT_LIST_CHANGE:
                            onProfileUpdate = true;
                            preloadData(success);
                            break;
                        default:
                            break;
                    }
                }, throwable -> onThrowable(throwable)));
    }

    public Map<String, TvodEndDateTime> getEndDateMap() {
        // Null until an end-date lookup has succeeded at least once.
        return tvodEndDateOutputModel == null ? null : tvodEndDateOutputModel.getSubscription();
    }

    public Map<String, Watched> getWatchMap() {
        // Watched data comes from the profile cached in the profile model, and is null while no
        // profile is loaded.
        return accountViewModel.getProfileModel().getProfile() != null ?
                accountViewModel.getProfileModel().getProfile().getWatched() :
                null;
    }

    public boolean isOnProfileUpdate() {
        return onProfileUpdate;
    }

    public void setOnProfileUpdate(boolean onProfileUpdate) {
        this.onProfileUpdate = onProfileUpdate;
    }

    private void onThrowable(Throwable throwable) {
        isEdit = false;
        // Logs a fixed fallback message when the throwable is null.
        AxisLogger.instance().e(throwable != null ? throwable.getMessage() : "Profile Update Failed.");
    }

    public ItemList getItemList() {
        return initialItemList;
    }

    public boolean isEmptyList() {
        // A missing list, a missing item collection and zero items all count as empty.
        return initialItemList == null ||
                initialItemList.getItems() == null ||
                initialItemList.getItems().size() == 0;
    }

    private void setAllItemsId() {
        // Only hold the ids of the currently loaded list
        allItemsCustomId.clear();
        if (initialItemList != null && initialItemList.getItems() != null) {
            for (ItemSummary item : initialItemList.getItems()) {
                // Uses the same id choice as addDeleteItems, so delete-all sends the same kind of
                // id as single deletions.
                allItemsCustomId.add(itemType == ListItemType.CONTINUEWATCHING ? item.getId() : item.getCustomId());
            }
        }
    }

    /**
     * Check if current page has items waiting for delete
     */
    public boolean hasPendingDeleteItems() {
        return deleteItemsCustomId.size() > 0;
    }

    public void clearPendingDeleteItems() {
        deleteItemsCustomId.clear();
    }

    public void addDeleteItems(ItemSummary itemSummary) {
        // Nothing checks for duplicates, so marking the same item twice queues its id twice.
        deleteItemsCustomId.add(itemType == ListItemType.CONTINUEWATCHING ? itemSummary.getId() : itemSummary.getCustomId());
    }

    public boolean shouldStartPlayback() {
        // Bookmark pages return false; the other three list types start playback.
        return (itemType == ListItemType.WATCHED || itemType == ListItemType.CONTINUEWATCHING || itemType == ListItemType.LIBRARY);
    }

    public void initMyListConfigHelper(Context context,
                                       ImageType imageType,
                                       @LayoutRes int mLayoutId,
                                       @IntegerRes int itemColumns,
                                       Action3<ItemSummary, Context, Integer> listener) {
        // Replaces any earlier helper. The column count is read from the given integer resource,
        // and item width is computed from the grid margin, column and gutter resources. The helper
        // starts outside edit mode, with this page's list type and a rounded-corner image loader.
        listItemConfigHelper = new MyListRowItemConfigHelper(mLayoutId, imageType, UiUtils.getIntegerRes(context, itemColumns));
        int itemWidth = UiUtils.getCalculatedItemWidth(context,
                R.dimen.grid_offset_margin_size,
                R.integer.num_of_grid_columns,
                R.dimen.grid_gutter_size,
                listItemConfigHelper.getItemColumns());
        listItemConfigHelper.setCalculatedItemWidth(itemWidth);
        listItemConfigHelper.setEdit(false);
        listItemConfigHelper.setItemType(itemType);
        listItemConfigHelper.setImageLoader(getImageLoader(context));
        listItemConfigHelper.setMyListItemClickListen(listener);
    }

    public MyListRowItemConfigHelper getListItemConfigHelper() {
        return listItemConfigHelper;
    }

    /**
     * The corner radius comes from the rounded_corner_radius resource, resolved into a TypedValue
     * and read with getFloat.
     */
    private ImageLoader getImageLoader(Context context) {
        final ImageLoader imageLoader = new ImageLoader(context);
        TypedValue tv = new TypedValue();
        context.getResources().getValue(R.dimen.rounded_corner_radius, tv, true);
        imageLoader.setImageViewHandler(
                AxisImageViewCommonTransformers.getRoundedCorners(context, tv.getFloat()));
        return imageLoader;
    }
}
