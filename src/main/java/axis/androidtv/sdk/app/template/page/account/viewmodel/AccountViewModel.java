/*
 * Wraps an AccountActions instance and the profile and auth action objects taken from it at
 * construction. Together they give screens one entry point for account, profile and list data.
 * List requests go through getUserRelatedItemList or resolveItemList, which pick the matching
 * profile or account loader and return its Observable unchanged. Unknown list ids or types come
 * back as error Observables rather than thrown exceptions. switchProfile chains three calls, so
 * the account and profile are fetched again only after a profile token has been issued.
 */
package axis.androidtv.sdk.app.template.page.account.viewmodel;

import androidx.annotation.NonNull;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.account.AccountModel;
import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.account.auth.AuthActions;
import axis.android.sdk.client.account.profile.ProfileActions;
import axis.android.sdk.client.account.profile.ProfileModel;
import axis.android.sdk.client.content.listentry.ListItemType;
import axis.android.sdk.client.content.listentry.ListParams;
import axis.android.sdk.service.model.AccessToken;
import axis.android.sdk.service.model.Account;
import axis.android.sdk.service.model.AccountTokenRequest;
import axis.android.sdk.service.model.ChangePinRequest;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.ProfileDetail;
import axis.android.sdk.service.model.ProfileSummary;
import axis.android.sdk.service.model.ProfileTokenRequest;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * This view model to handle account data
 */
public class AccountViewModel {
    private static final String TAG = "AccountViewModel";
    private final AccountActions accountActions;
    private final ProfileActions profileActions;
    private final AuthActions authActions;

    /**
     * profileActions and authActions are read once here, so later calls keep using the objects
     * accountActions returned at construction time.
     */
    public AccountViewModel(AccountActions accountActions) {
        this.accountActions = accountActions;
        this.profileActions = accountActions.getProfileActions();
        this.authActions = accountActions.getAuthActions();
    }

    public boolean isAuthorized() {
        return accountActions.isAuthorized();
    }

    /**
     * Turns a raw list id into a ListItemType. When fromString gives null, the caller gets an
     * Observable that emits an IllegalStateException naming the id, so the failure arrives through
     * onError instead of being thrown.
     */
    public Observable<ItemList> getUserRelatedItemList(@NonNull String listId, @NonNull ListParams listParams) {
        ListItemType listItemType = ListItemType.fromString(listId);
        if (listItemType != null) {
            return resolveItemList(listItemType, listParams);
        }
        return Observable.error(new IllegalStateException(String.format("User entry related list Id is not valid : %s", listId)));
    }

    /**
     * Reads from the AccountModel held by accountActions, so the value reflects whatever that
     * model currently holds.
     */
    public String getPrimaryProfileId() {
        return getAccountModel().getPrimaryProfileId();
    }

    public List<ProfileSummary> getProfiles() {
        return getAccountModel().getProfiles();
    }

    private AccountModel getAccountModel() {
        return accountActions.getAccountModel();
    }

    public Observable<ProfileDetail> getUserProfile() {
        return profileActions.getProfile();
    }

    public ProfileDetail getCurrentProfile() {
        return profileActions.getProfileModel().getProfile();
    }

    /**
     * WATCHED passes a null sort flag, so the watched request carries no sort preference. LIBRARY
     * goes to accountActions rather than profileActions. Any other enum value, such as RATED when
     * reached through a caller that does not handle it, still has its own case here; only values
     * without a case yield an error Observable.
     */
    public Observable<ItemList> resolveItemList(ListItemType listItemType, ListParams listParams) {
        switch (listItemType) {
            case BOOKMARKS:
                return loadBookmarksList(listParams);
            case WATCHED:
                return loadWatchedList(listParams, null);
            case CONTINUEWATCHING:
                return loadContinueWatchingList(listParams);
            case RATED:
                return loadRatingsList(listParams);
            case LIBRARY:
                return loadLibraryList(listParams);
            default:
                return Observable.error(new IllegalStateException("List item type is invalid"));
        }
    }

    public String getProfileUserName() {
        return profileActions.getProfileModel().getProfileName();
    }

    public Observable<ItemList> loadBookmarksList(ListParams listParams) {
        return profileActions.getBookmarksList(listParams);
    }

    public Observable<ItemList> loadWatchedList(ListParams listParams, Boolean sort) {
        return profileActions.getWatchedList(listParams, sort);
    }

    public Observable<ItemList> loadContinueWatchingList(ListParams listParams) {
        return profileActions.getContinueWatchingList(listParams);
    }

    public Observable<ItemList> loadRatingsList(ListParams listParams) {
        return profileActions.getRatingsList(listParams);
    }

    public Observable<ItemList> loadLibraryList(ListParams listParams) {
        return accountActions.getLibraryList(listParams);

    }

    /**
     * The steps run in order: the profile token is requested first, then the account is reloaded,
     * then the profile detail. Each flatMap starts only after the previous step emits, so an error
     * at any step ends the chain before the later calls. The token and account values are
     * discarded, and only the profile detail reaches subscribers.
     */
    public Observable<ProfileDetail> switchProfile(String profileId, String pin) {
        return authActions.authorizeProfile(createProfileTokenRequest(profileId, pin))
                .flatMap(tokens -> accountActions.getAccount())
                .flatMap(account -> profileActions.getProfile());
    }

    /**
     * Builds a request limited to the CATALOG scope with a SESSION cookie type; profileId and pin
     * are copied in as given.
     */
    private ProfileTokenRequest createProfileTokenRequest(String profileId, String pin) {
        List<ProfileTokenRequest.ScopesEnum> scopesEnums = new ArrayList<>();
        scopesEnums.add(ProfileTokenRequest.ScopesEnum.CATALOG);

        ProfileTokenRequest tokenRequest = new ProfileTokenRequest();
        tokenRequest.profileId(profileId);
        tokenRequest.pin(pin);
        tokenRequest.setScopes(scopesEnums);
        tokenRequest.setCookieType(ProfileTokenRequest.CookieTypeEnum.SESSION);
        return tokenRequest;
    }

    public Observable<Account> getAccount() {
        return accountActions.getAccount();
    }

    public Observable<List<AccessToken>> getAccountToken(AccountTokenRequest tokenRequest) {
        return accountActions.getAccountToken(tokenRequest);
    }

    public Observable<Void> createPin(ChangePinRequest changePinRequest) {
        return accountActions.createPin(changePinRequest);
    }

    public SessionManager getSessionManager() {
        return accountActions.getSessionManager();
    }

    public ProfileModel getProfileModel() {
        return profileActions.getProfileModel();
    }

    /**
     * The returned subject is a PublishSubject, so subscribers only see profile actions published
     * after they subscribe.
     */
    public PublishSubject<ProfileModel.Action> getProfileUpdates() {
        return getProfileModel().getUpdateAction();
    }
}
