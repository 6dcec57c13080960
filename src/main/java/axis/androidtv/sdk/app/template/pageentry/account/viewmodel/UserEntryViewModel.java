/*
 * Connects user-specific rails to the account and list-entry view models. It decides row validity
 * from authorization and fetches the user's item lists. It also recognises the rental rail and
 * supplies the rental subscription-mask and end-date requests, plus the current profile's watched
 * map.
 */
package axis.androidtv.sdk.app.template.pageentry.account.viewmodel;

import axis.android.sdk.client.content.listentry.ListItemType;
import axis.android.sdk.client.content.listentry.ListParams;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.ProfileDetail;
import axis.android.sdk.service.model.ProfileSummary;
import axis.android.sdk.service.model.Watched;
import axis.androidtv.sdk.app.nmaf.NmafActions;
import axis.androidtv.sdk.app.nmaf.model.TvodEndDateOutputModel;
import axis.androidtv.sdk.app.template.page.account.viewmodel.AccountViewModel;
import axis.androidtv.sdk.app.template.pageentry.standard.viewmodel.ListEntryViewModel;

import com.obmemex.nowtv.nmaf.ott.DataModels;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class UserEntryViewModel {

    private final AccountViewModel accountViewModel;
    private final ListEntryViewModel listEntryViewModel;

    public UserEntryViewModel(ListEntryViewModel listEntryViewModel, AccountViewModel accountViewModel) {
        this.accountViewModel = accountViewModel;
        this.listEntryViewModel = listEntryViewModel;
    }

    public boolean isAuthorized() {
        return accountViewModel.isAuthorized();
    }

    public String getProfileName() {
        return StringUtils.toTitleCase(accountViewModel.getProfileUserName());
    }

    /**
     * A row is valid only for an authorized user. UserEntryViewHolder uses this to skip view
     * registration and all loading for signed-out users.
     */
    public boolean isRowEntryValid() {
        return isAuthorized();
    }

    public Observable<ItemList> getUserRelatedItemList(String listId, ListParams listParams) {
        return accountViewModel.getUserRelatedItemList(listId, listParams);
    }

    public Observable<ProfileDetail> getUserProfile() {
        return accountViewModel.getUserProfile();
    }

    public String getListId() {
        return listEntryViewModel.getListId();
    }

    public ListEntryViewModel getListEntryViewModel() {
        return listEntryViewModel;
    }

    public void updateItemList(ItemList itemList) {
        listEntryViewModel.updateItemList(itemList);
    }

    public int getActualListSize() {
        return listEntryViewModel.getActualListSize();
    }

    public List<ProfileSummary> getProfiles() {
        return accountViewModel.getProfiles();
    }

    public AccountViewModel getAccountViewModel() {
        return accountViewModel;
    }

    /**
     * The rental rail is recognised by parsing listId with ListItemType.fromString. Only an id
     * that maps to LIBRARY returns true.
     */
    public boolean isMyRentalRail(String listId) {
        return ListItemType.fromString(listId) == ListItemType.LIBRARY;
    }

    public Observable<DataModels.OTTGetSubscriptionMaskOutputModel> getSubscriptionMask() {
        // The request passes OPEN_SIGN_IN_PAGE as its session update action.
        return listEntryViewModel.getNmafActions().getSubscriptionMask(NmafActions.SessionUpdateAction.OPEN_SIGN_IN_PAGE);
    }

    /**
     * Unlike the other methods here, this returns an RxJava 2 observable. It collects each item's
     * custom id in list order, with no filtering, and requests end dates for that whole list.
     */
    public io.reactivex.Observable<TvodEndDateOutputModel> getTvodEndDate(ItemList response) {
        List<String> customIdList = new ArrayList<>();
        for (ItemSummary itemSummary : response.getItems()) {
            customIdList.add(itemSummary.getCustomId());
        }

        return listEntryViewModel.getNmafActions().getEndDate(customIdList);
    }

    public Map<String, Watched> getWatchMap() {
        // With no current profile this returns null, and the adapter's watched map is then set to
        // null.
        if (accountViewModel.getProfileModel().getProfile() != null) {
            return accountViewModel.getProfileModel().getProfile().getWatched();
        }
        return null;
    }

}
