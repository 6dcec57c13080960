/*
 * Wraps the shared item detail view model with the data a detail header needs: content, series and
 * episode ids, the price text, entitlement, bookmark state and the next playback item. Ids fall
 * back from a movie's own detail, to values set explicitly, to the first loaded episode or season.
 * Profile, watched and bookmark data come as observables from the account's profile actions. NMAF
 * calls use an actions object that must be injected through its setter before they are made.
 * Entitlement is worked out when the object is built and again each time it is asked to refresh.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.viewmodel;

import androidx.annotation.NonNull;

import axis.android.sdk.client.account.profile.ProfileActions;
import axis.android.sdk.client.account.profile.ProfileModel;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.client.util.objects.functional.Action1;
import axis.android.sdk.service.model.Bookmark;
import axis.android.sdk.service.model.ItemDetail;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.NextPlaybackItem;
import axis.android.sdk.service.model.Offer;
import axis.android.sdk.service.model.ProfileDetail;
import axis.android.sdk.service.model.Watched;
import axis.androidtv.sdk.app.nmaf.NmafActions;
import axis.androidtv.sdk.app.nmaf.model.TvodEndDateOutputModel;
import axis.androidtv.sdk.app.utils.EntitlementUtils;

import com.obmemex.nowtv.nmaf.ott.DataModels;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

public class DhViewModel {
    private static final String SEPARATOR = "%";
    private static final String IS_AUTO_OPEN_RENT_PAGE = "is_auto_open_rent_page";
    private static final String PRICE_NEED_TO_HANDLE_END = ".00";
    private static final String PRICE_FORMAT = "#0.00";
    protected ItemDetailViewModel itemDetailViewModel;
    private NextPlaybackItem currentNextPlaybackItem;
    /**
     * Each bookmark action is pushed into this subject before the matching profile request is
     * built.
     */
    private final PublishSubject<ProfileModel.Action> populateProfileAction;


    /**
     * When not empty, customId, seriesId and episodeNembuer override the values derived from the
     * loaded item detail.
     */
    private String customId;
    private String seriesId;
    private String episodeNembuer;
    private boolean hasEntitlement;
    private String libraryId;
    private NmafActions nmafActions;

    public void setNmafActions(NmafActions actions) {
        this.nmafActions = actions;
    }


    public DhViewModel(ItemDetailViewModel itemDetailViewModel) {
        this.itemDetailViewModel = itemDetailViewModel;
        populateProfileAction = PublishSubject.create();
        // The library id is read once, in the constructor, and never refreshed; entitlement
        // instead can be recomputed with updateEntitlement.
        libraryId = EntitlementUtils.getInstance().getLibraryId(itemDetailViewModel.getItem());
        updateEntitlement();
    }

    public ItemDetailViewModel getItemDetailViewModel() {
        return itemDetailViewModel;
    }

    /**
     * Builds a new summary from the current item detail, using the resolved content id (movie id,
     * override, or current episode id) rather than the detail's own custom id.
     */
    public ItemSummary getCustomItemSummary() {
        ItemDetail itemDetail = itemDetailViewModel.getItemDetail();
        ItemSummary itemSummary = new ItemSummary();
        itemSummary.setCustomFields(itemDetail.getCustomFields());
        itemSummary.setTitle(itemDetail.getTitle());
        itemSummary.setType(itemDetail.getType());
        itemSummary.setCustomId(getContentId());
        itemSummary.setGenres(itemDetail.getGenres());
        return itemSummary;
    }

    public boolean isAuthorized() {
        return itemDetailViewModel.getAccountActions().isAuthorized();
    }

    public String getWebSiteUrl() {
        return itemDetailViewModel.getConfigModel().getAppConfig().getGeneral().getWebsiteUrl();
    }

    public String getTitle() {
        String itemDTitle = "";
        if (itemDetailViewModel.getItemDetailByType() != null) {
            itemDTitle = itemDetailViewModel.getItemDetailByType().getTitle();
        }
        return itemDTitle;
    }

    public boolean isCPLogoAvailable() {
        return itemDetailViewModel.getImages() != null && itemDetailViewModel.getImages().containsKey(ImageType.LOGO.toString());
    }

    public NextPlaybackItem getCurrentNextPlaybackItem() {
        return currentNextPlaybackItem;
    }

    public void setCurrentNextPlaybackItem(NextPlaybackItem currentNextPlaybackItem) {
        this.currentNextPlaybackItem = currentNextPlaybackItem;
    }

    public Observable<Watched> getItemWatchedStatus(String itemId) {
        return itemDetailViewModel.getAccountActions().getProfileActions().getItemWatched(itemId);
    }

    public Observable<DataModels.OTTGetSubscriptionMaskOutputModel> getSubscriptionMask() {
        // Throws a NullPointerException unless setNmafActions was called first; the same holds for
        // getTvodEndDate.
        return nmafActions.getSubscriptionMask(NmafActions.SessionUpdateAction.SIGN_OUT);
    }

    public io.reactivex.Observable<TvodEndDateOutputModel> getTvodEndDate(String itemId) {
        List<String> itemIds = new ArrayList<>();
        itemIds.add(itemId);
        return nmafActions.getEndDate(itemIds);
    }

    public Observable<ProfileDetail> getProfile() {
        return itemDetailViewModel.getAccountActions().getProfileActions().getProfile();
    }

    public Observable<Map<String, Watched>> getWatched() {
        return itemDetailViewModel.getAccountActions().getProfileActions().getWatched();
    }

    public Integer getReleaseYear() {
        // A missing release year comes back as 0, not null.
        return itemDetailViewModel.getReleaseYear()==null?0:itemDetailViewModel.getReleaseYear();
    }

    public boolean isLive() {
        return false;
    }

    public boolean isNPVR() {
        return false;
    }

    /**
     * Resolution order: a movie uses its own detail's custom id; otherwise a non-empty customId
     * set from outside; otherwise the current episode's custom id, or null when there is no
     * episode.
     */
    public String getContentId() {
        if (itemDetailViewModel.isMovieDetail()) {
            return itemDetailViewModel.getItemDetail().getCustomId();
        } else if (!StringUtils.isNullOrEmpty(customId)) {
            return customId;
        }
        ItemSummary itemSummary = getCurrentEpisode();
        if (itemSummary == null) {
            return null;
        }
        return itemSummary.getCustomId();
    }

    public ItemSummary getCurrentEpisode() {
        if (itemDetailViewModel.getItemDetailType() == null) {
            return null;
        }
        // For a show or season, the current episode is the first item of the loaded episode list,
        // and is null when that list is missing or empty; an episode detail stands for itself.
        switch (itemDetailViewModel.getItemDetailType()) {
            case showDetail:
            case seasonDetail:
                ItemList episodeList = itemDetailViewModel.getEpisodes();
                if (episodeList != null) {
                    List<ItemSummary> episodes = episodeList.getItems();
                    if (episodes != null && !episodes.isEmpty()) {
                        return episodes.get(0);
                    }
                }
                return null;
            case episodeDetail:
                return itemDetailViewModel.getItemDetail();
            default:
                return null;
        }
    }

    /**
     * A movie never has a series id. Otherwise a seriesId set from outside wins; when none is set,
     * the loaded season's id is used, or null when no season is loaded.
     */
    public String getSeriesId() {
        if (itemDetailViewModel.isMovieDetail()) {
            return null;
        } else if(StringUtils.isNullOrEmpty(seriesId) && itemDetailViewModel.getSeason()==null) {
            return null;
        } else if(StringUtils.isNullOrEmpty(seriesId) && itemDetailViewModel.getSeason()!=null) {
            return itemDetailViewModel.getSeason().getSeasonId();
        }
        return seriesId;
    }

    public String getEpisodeNumber() {
        if (itemDetailViewModel.isMovieDetail()) {
            return null;
        } else if (!StringUtils.isNullOrEmpty(episodeNembuer)) {
            return episodeNembuer;
        }
        ItemSummary itemSummary = getCurrentEpisode();
        if (itemSummary == null) {
            return null;
        }
        // With no override, the number comes from the current episode and is turned into a string.
        return StringUtils.convertIntegerToString(itemSummary.getEpisodeNumber());
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setEpisodeNembuer(String episodeNembuer) {
        this.episodeNembuer = episodeNembuer;
    }

    public boolean isTvod() {
        return itemDetailViewModel.isTVODResource();
    }

    public String getLibraryId() {
        return libraryId;
    }

    public boolean hasEntitlement() {
        return hasEntitlement;
    }

    public void updateEntitlement() {
        // Recomputed from the current item, so call this again after entitlements change to
        // refresh hasEntitlement.
        hasEntitlement = EntitlementUtils.getInstance().hasEntitlement(itemDetailViewModel.getItem());
    }

    public ProfileModel getProfileModel() {
        return getProfileActions().getProfileModel();
    }

    public void getBookmark(Action1<Boolean> isBookmarkedAction) {
        // A non-null bookmark reports true; a null bookmark or any error reports false, so the
        // callback always gets a value.
        getProfileActions().getItemBookmark(getCustomId()).subscribe(
                bookmark -> isBookmarkedAction.call(bookmark != null),
                e -> isBookmarkedAction.call(false)
        );
    }


    public boolean isBookmarked() {
        return getProfileModel().isBookmarked(getCustomId());
    }

    public Observable<Bookmark> handleBookmarkClick() {
        // Toggles: an item already bookmarked in the profile model is removed, otherwise it is
        // added.
        return isBookmarked() ? onBookmarkClick(ProfileModel.Action.BOOKMARK_REMOVE) : onBookmarkClick(ProfileModel.Action.BOOKMARK_ADD);
    }

    public String getCustomId() {
        return itemDetailViewModel.getItemDetailByType().getCustomId();
    }

    private ProfileActions getProfileActions() {
        return itemDetailViewModel.getAccountActions().getProfileActions();
    }

    private Observable<Bookmark> onBookmarkClick(@NonNull ProfileModel.Action action) {
        // The action goes out on the subject before the request is even subscribed to.
        populateProfileAction.onNext(action);
        Observable<Bookmark> actionResult;
        switch (action) {
            case BOOKMARK_ADD: {
                actionResult = getProfileActions().addBookmark(getCustomId());
            }
            break;
            case BOOKMARK_REMOVE: {
                // Removal is mapped to an empty observable, so subscribers see it complete with no
                // Bookmark emitted.
                actionResult = getProfileActions().removeBookmark(getCustomId()).flatMap(value -> Observable.empty());
            }
            break;
            default: {
                // Only add and remove are handled; any other action gives an erroring observable
                // instead of throwing.
                return Observable.error(new IllegalStateException(MessageFormat.format("Unidentified bookmark action : {0}", action)));
            }
        }
        return actionResult;
    }

    public Observable<Watched> getNextPlaybackItem() {
        // Needs a loaded show. The next play item is stored as the current one, then the chain
        // moves on to the watched status of that item's next entry; any error along the way turns
        // into a single null value.
        return itemDetailViewModel.getAccountActions().getProfileActions().getNextPlayItem(itemDetailViewModel.getShow().getId(),"","parent")
                .flatMap(nextPlaybackItem -> {
                    setCurrentNextPlaybackItem(nextPlaybackItem);
                    return getItemWatchedStatus(nextPlaybackItem.getNext().getCustomId());
                }).onErrorReturn(throwable -> null);
    }

    public String getPrice() {
        List<Offer> offerList = itemDetailViewModel.getOffers();
        if (offerList != null && !offerList.isEmpty()) {
            Offer offer = offerList.get(0);
            if (offer.getPrice() != null) {
                float price = offer.getPrice();
                // For example 12.0 formats as "12.00" and the trailing ".00" is cut, giving "12";
                // 12.5 gives "12.50" and is kept as it is.
                String formatedPrice = new DecimalFormat(PRICE_FORMAT).format(price);
                if (formatedPrice.endsWith(PRICE_NEED_TO_HANDLE_END)) {
                    return formatedPrice.substring(0, formatedPrice.length() - PRICE_NEED_TO_HANDLE_END.length());
                } else {
                    return formatedPrice;
                }
            }
        }
        // Null when there are no offers or the first offer has no price; only the first offer is
        // looked at.
        return null;
    }

    public String getAvailableItemId() {
        String result;
        ItemList itemList = itemDetailViewModel.getEpisodes();
        // Prefers the first loaded episode's id, then the season's id, and finally the item's own
        // id.
        if (itemList != null && itemList.getItems() != null && !itemList.getItems().isEmpty()) {
            result = itemList.getItems().get(0).getId();
        } else {
            ItemDetail seasonItemDetail = itemDetailViewModel.getSeason();
            result = seasonItemDetail == null ? itemDetailViewModel.getItem().getId() : seasonItemDetail.getId();
        }
        return result;
    }
}
