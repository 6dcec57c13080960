/*
 * Wraps the profile service calls as RxJava Observables for the signed-in profile and keeps the
 * shared ProfileModel in step with several of their results. Each request reads the session
 * language code from SessionManager, goes through RxUtils.inBackground and then the
 * AppTransformers unwrapping transformer. The profile fetch and the bookmark and rating calls push
 * their outcome into ProfileModel, whose subject then emits an Action; watched-status writes leave
 * the model as it is. List requests combine paging, order and filter values from ListParams with
 * the account's subscription and segmentation tags from AccountModel.
 */
package axis.android.sdk.client.account.profile;

import androidx.annotation.NonNull;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.account.AccountModel;
import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.account.auth.AuthActions;
import axis.android.sdk.client.base.network.ApiConstants;
import axis.android.sdk.client.base.network.ApiHandler;
import axis.android.sdk.client.base.network.RxUtils;
import axis.android.sdk.client.content.listentry.ListParams;
import axis.android.sdk.client.rx.AppTransformers;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.service.CollectionFormats;
import axis.android.sdk.service.api.ProfileApi;
import axis.android.sdk.service.model.Bookmark;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.NextPlaybackItem;
import axis.android.sdk.service.model.ProfileDetail;
import axis.android.sdk.service.model.ProfileSummary;
import axis.android.sdk.service.model.UserRating;
import axis.android.sdk.service.model.Watched;

import java.util.List;
import java.util.Map;

import javax.inject.Singleton;

import org.joda.time.DateTime;

import rx.Observable;

@Singleton
public class ProfileActions {
    private static final String TAG = AccountActions.class.getSimpleName();
    private static final String SHOW_ITEM_TYPE_EPISODE = "episode";

    private final SessionManager sessionManager;
    private final ProfileApi profileApi;
    private final ProfileModel profileModel;
    private final AccountModel accountModel;
    private final AuthActions authActions;

    public ProfileActions(ApiHandler apiHandler, SessionManager sessionManager, ProfileModel profileModel,
                          AccountModel accountModel, AuthActions authActions) {
        this.sessionManager = sessionManager;
        // The service proxy is built once here and shared by every request method, so changes to
        // how ApiHandler builds services reach all calls.
        this.profileApi = apiHandler.createService(ProfileApi.class);
        this.profileModel = profileModel;
        this.accountModel = accountModel;
        this.authActions = authActions;
    }

    /**
     * The model update sits after the unwrapping transformer, so ProfileModel receives the
     * unwrapped ProfileDetail, which replaces the current profile and emits
     * CURRENT_PROFILE_UPDATED.
     */
    public Observable<ProfileDetail> getProfile() {
        return RxUtils.inBackground(profileApi.getProfile(sessionManager.getLanguageCode()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream())
                .doOnNext(profileModel::updateProfile);
    }

    /**
     * The subscription and library ids travel as one comma-joined value: subscription "S1" with
     * library ids "L2,L3" sends "S1,L2,L3", while null or empty library ids send "S1" alone. Order
     * and item type are sent as strings, or null when unset.
     */
    public Observable<ItemList> getBookmarksList(@NonNull ListParams listParams) {
        return RxUtils.inBackground(profileApi.getBookmarkList(
                listParams.getPage(),
                listParams.getPageSize(),
                listParams.getOrder() != null ? listParams.getOrder().toString() : null,
                listParams.getItemType() != null ? listParams.getItemType().toString() : null,
                listParams.device,
                !StringUtils.isNullOrEmpty(listParams.getLibraryIds()) ?
                        accountModel.getSubscription() + "," + listParams.getLibraryIds() : accountModel.getSubscription(),
                accountModel.getSegmentationTags(),
                listParams.featuredFlags, sessionManager.getLanguageCode()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    /**
     * Returns bookmark times keyed by item id straight to the caller; unlike getProfile, nothing
     * here writes into ProfileModel.
     */
    public Observable<Map<String, DateTime>> getBookmarksId() {
        return RxUtils.inBackground(profileApi.getBookmarks(sessionManager.getLanguageCode()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    /**
     * The position is passed through unchanged, and the returned Watched is not stored, so
     * ProfileModel.getWatched keeps its old entry for this item until the profile is fetched
     * again.
     */
    public Observable<Watched> putItemWatched(String itemId, Integer position) {
        return RxUtils.inBackground(profileApi.setItemWatchedStatus(itemId, position, sessionManager.getLanguageCode()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    public Observable<Watched> getItemWatched(String itemId) {
        return RxUtils.inBackground(profileApi.getItemWatchedStatus(itemId, sessionManager.getLanguageCode()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    public Observable<Map<String, Watched>> getWatched() {
        return RxUtils.inBackground(profileApi.getWatched(sessionManager.getLanguageCode()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    /**
     * Same subscription and library id merge as getBookmarksList, plus the availableOnly flag and
     * orderBy; each enum value is sent as a string or null.
     */
    public Observable<ItemList> getWatchedList(@NonNull ListParams listParams, Boolean availableOnly) {
        return RxUtils.inBackground(profileApi.getWatchedList(
                listParams.getPage(),
                listParams.getPageSize(),
                availableOnly,
                listParams.getOrder() != null ? listParams.getOrder().toString() : null,
                listParams.getOrderBy() != null ? listParams.getOrderBy().toString() : null,
                listParams.getItemType() != null ? listParams.getItemType().toString() : null,
                listParams.device,
                !StringUtils.isNullOrEmpty(listParams.getLibraryIds()) ?
                        accountModel.getSubscription() + "," + listParams.getLibraryIds() : accountModel.getSubscription(),
                accountModel.getSegmentationTags(),
                listParams.featuredFlags, sessionManager.getLanguageCode()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    /**
     * The item type argument is fixed to the episode constant and the next argument to null, so
     * order, orderBy and item type from ListParams are ignored here; the max rating is taken from
     * ListParams instead.
     */
    public Observable<ItemList> getContinueWatchingList(@NonNull ListParams listParams) {
        return RxUtils.inBackground(profileApi.getContinueWatchingList(
                SHOW_ITEM_TYPE_EPISODE,
                null,
                listParams.getPage(),
                listParams.getPageSize(),
                listParams.getMaxRating(),
                listParams.device,
                !StringUtils.isNullOrEmpty(listParams.getLibraryIds()) ?
                        accountModel.getSubscription() + "," + listParams.getLibraryIds() : accountModel.getSubscription(), accountModel.getSegmentationTags(),
                listParams.featuredFlags, sessionManager.getLanguageCode()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    /**
     * Only the account subscription is sent; library ids from ListParams are not merged in, unlike
     * the bookmark and watched lists.
     */
    public Observable<ItemList> getRatingsList(@NonNull ListParams listParams) {
        return RxUtils.inBackground(profileApi.getRatingsList(
                listParams.getPage(),
                listParams.getPageSize(),
                listParams.getOrder() != null ? listParams.getOrder().toString() : null,
                listParams.getOrderBy() != null ? listParams.getOrderBy().toString() : null,
                listParams.getItemType() != null ? listParams.getItemType().toString() : null,
                listParams.device,
                accountModel.getSubscription(),
                accountModel.getSegmentationTags(),
                listParams.featuredFlags, sessionManager.getLanguageCode()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    /**
     * The unwrapped Bookmark is added to ProfileModel; if the model already holds that custom id
     * it is left alone and no BOOKMARK_ADD is emitted.
     */
    public Observable<Bookmark> addBookmark(@NonNull String itemId) {
        return RxUtils.inBackground(profileApi.bookmarkItem(itemId, sessionManager.getLanguageCode()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream())
                .doOnNext(profileModel::addBookmark);
    }

    /**
     * The model removal is placed ahead of the unwrapping transformer, so it runs on the raw
     * response emission rather than on the unwrapped value; moving it below compose changes what
     * it reacts to.
     */
    public Observable<Void> removeBookmark(@NonNull String itemId) {
        return RxUtils.inBackground(profileApi.deleteItemBookmark(itemId, sessionManager.getLanguageCode()))
                .doOnNext(response -> profileModel.removeBookmark(itemId))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    public Observable<Void> removeBookmarks(@NonNull List<String> itemIds) {
        // The ids are packed into one CSV parameter, so all of them are deleted in a single
        // request, and the model then emits a single BOOKMARK_LIST_REMOVE.
        CollectionFormats.CSVParams csvParams = new CollectionFormats.CSVParams();
        csvParams.setParams(itemIds);
        return RxUtils.inBackground(profileApi.deleteBookmarks(csvParams, sessionManager.getLanguageCode()))
                .doOnNext(response -> profileModel.removeBookmarks(itemIds))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    /**
     * Removal from continue watching is mirrored locally by deleting the ids from the watched map,
     * the same model step used by deleteWatched, so both emit WATCHED_LIST_DELETE.
     */
    public Observable<Void> deleteContinueWatching(@NonNull List<String> itemIds) {
        CollectionFormats.CSVParams csvParams = new CollectionFormats.CSVParams();
        csvParams.setParams(itemIds);
        return RxUtils.inBackground(profileApi.deleteFromContinueWatching(csvParams, sessionManager.getLanguageCode()))
                .doOnNext(response -> profileModel.deleteWatched(itemIds))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    public Observable<Void> deleteWatched(@NonNull List<String> itemIds) {
        CollectionFormats.CSVParams csvParams = new CollectionFormats.CSVParams();
        csvParams.setParams(itemIds);
        return RxUtils.inBackground(profileApi.deleteWatched(csvParams, sessionManager.getLanguageCode()))
                .doOnNext(response -> profileModel.deleteWatched(itemIds))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    /**
     * The returned rating is written into the model under its item id, replacing any earlier
     * rating, and RATED is emitted.
     */
    public Observable<UserRating> rateItem(@NonNull String itemId, @NonNull Integer rating) {
        return RxUtils.inBackground(profileApi.rateItem(itemId, rating, sessionManager.getLanguageCode()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream())
                .doOnNext(profileModel::rate);
    }

    /**
     * Same request as addBookmark but ProfileModel is not touched, so isBookmarked stays stale
     * until the profile is reloaded.
     */
    public Observable<Bookmark> bookmarkItem(String itemId) {
        return RxUtils.inBackground(profileApi.bookmarkItem(itemId, sessionManager.getLanguageCode()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    /**
     * Same request as removeBookmark without the model update, so no BOOKMARK_REMOVE is emitted.
     */
    public Observable<Void> deleteBookmark(String itemId) {
        return RxUtils.inBackground(profileApi.deleteItemBookmark(itemId, sessionManager.getLanguageCode()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    /**
     * A fetched bookmark is also recorded in the model, so reading one item's bookmark can emit
     * BOOKMARK_ADD when the model did not have it yet.
     */
    public Observable<Bookmark> getItemBookmark(String itemId) {
        return RxUtils.inBackground(profileApi.getItemBookmark(itemId, sessionManager.getLanguageCode()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream())
                .doOnNext(profileModel::addBookmark);

    }

    /**
     * The rating is returned only to the caller; the model's rated map is not updated.
     */
    public Observable<UserRating> getItemRating(String itemId) {
        return RxUtils.inBackground(profileApi.getItemRating(itemId, sessionManager.getLanguageCode()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());

    }

    /**
     * Drops the cached profile without emitting an Action; afterwards ProfileModel lookups return
     * null, false or 0 until a profile is set again.
     */
    public void clear() {
        profileModel.setProfile(null);
    }

    public ProfileModel getProfileModel() {
        return profileModel;
    }

    /**
     * Copies eleven identity and setting fields; the watched, bookmarked and rated maps are not
     * carried over. A null argument throws NullPointerException on the first getter.
     */
    public static ProfileSummary convertToProfileSummery(ProfileDetail profileDetail) {
        ProfileSummary profileSummary = new ProfileSummary();
        profileSummary.setId(profileDetail.getId());
        profileSummary.setName(profileDetail.getName());
        profileSummary.setPinEnabled(profileDetail.getPinEnabled());
        profileSummary.setPurchaseEnabled(profileDetail.getPurchaseEnabled());
        profileSummary.setColor(profileDetail.getColor());
        profileSummary.setSegments(profileDetail.getSegments());
        profileSummary.setIsActive(profileDetail.getIsActive());
        profileSummary.setMarketingEnabled(profileDetail.getMarketingEnabled());
        profileSummary.setMaxRatingContentFilter(profileDetail.getMaxRatingContentFilter());
        profileSummary.setMinRatingPlaybackGuard(profileDetail.getMinRatingPlaybackGuard());
        profileSummary.setLanguageCode(profileDetail.getLanguageCode());

        return profileSummary;
    }

    /**
     * Unlike the list calls, the device value is the fixed string "tv_android" and the featured
     * flags come from ApiConstants rather than ListParams; library ids are not merged into the
     * subscription.
     */
    public Observable<NextPlaybackItem> getNextPlayItem(String itemId, String previousItemId, String collectionId) {
        return RxUtils.inBackground(profileApi.getNextPlaybackItem(itemId, previousItemId, collectionId, "tv_android", accountModel.getSubscription(), accountModel.getSegmentationTags(), ApiConstants.featuredFlags, sessionManager.getLanguageCode()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }
}
