/*
 * Coordinates account operations by wrapping AccountApi calls and delegating to the auth, profile
 * and library helpers. Most network methods run the call through RxUtils.inBackground, unwrap it
 * with AppTransformers so failures arrive as stream errors, and tag each request with the language
 * code held by SessionManager. Sign-in chains token authorization, then an account fetch that
 * caches the result in AccountModel, then a profile fetch, so each step starts only after the
 * previous one emits. AccountModel is the shared state: getAccount writes it, signOut clears it,
 * and its subscription code and segmentation tags feed the media and library requests.
 */
package axis.android.sdk.client.account;

import androidx.annotation.NonNull;

import axis.android.sdk.client.account.auth.AuthActions;
import axis.android.sdk.client.account.profile.ProfileActions;
import axis.android.sdk.client.account.setting.PccwActions;
import axis.android.sdk.client.base.network.ApiHandler;
import axis.android.sdk.client.base.network.RxUtils;
import axis.android.sdk.client.content.itementry.ItemParams;
import axis.android.sdk.client.content.listentry.ListParams;
import axis.android.sdk.client.rx.AppTransformers;
import axis.android.sdk.service.api.AccountApi;
import axis.android.sdk.service.model.AccessToken;
import axis.android.sdk.service.model.Account;
import axis.android.sdk.service.model.AccountTokenByCodeRequest;
import axis.android.sdk.service.model.AccountTokenRequest;
import axis.android.sdk.service.model.ChangePasswordRequest;
import axis.android.sdk.service.model.ChangePinRequest;
import axis.android.sdk.service.model.Device;
import axis.android.sdk.service.model.DeviceAuthorizationCode;
import axis.android.sdk.service.model.DeviceRegistrationRequest;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.MediaFile;
import axis.android.sdk.service.model.ProfileCreationRequest;
import axis.android.sdk.service.model.ProfileDetail;
import axis.android.sdk.service.model.SingleSignOnRequest;
import axis.android.sdk.service.model.Watched;

import java.util.List;

import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class AccountActions {

    /**
     * Built once in the constructor from the ApiHandler; every direct endpoint call in this class
     * goes through it.
     */
    private final AccountApi accountApi;
    private final SessionManager sessionManager;
    private final AccountModel accountModel;
    private final ProfileActions profileActions;
    private final AuthActions authActions;
    private final PccwActions pccwActions;

    public AccountActions(ApiHandler networkApi, SessionManager sessionManager, AccountModel accountModel,
                          AuthActions authActions, ProfileActions profileActions, PccwActions pccwActions) {
        this.accountApi = networkApi.createService(AccountApi.class);
        this.sessionManager = sessionManager;
        this.accountModel = accountModel;
        this.authActions = authActions;
        this.profileActions = profileActions;
        this.pccwActions = pccwActions;
        // SessionManager uses this reference to broadcast token refresh success or failure, and
        // skips those notifications while it is unset.
        this.sessionManager.setAccountModel(accountModel);
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    /**
     * Emits the profile only after authorization and the account fetch both succeed; an error at
     * any step ends the stream, and getAccount caches the account before the profile is requested.
     */
    public Observable<ProfileDetail> signIn(AccountTokenRequest accountTokenRequest) {
        return authActions.authorizeAccount(accountTokenRequest)
                .flatMap(accessTokens -> getAccount())
                .flatMap(account -> profileActions.getProfile());
    }

    public Observable<ProfileDetail> signInWithSso(SingleSignOnRequest ssoTokenRequest) {
        return authActions.authorizeAccountWithSso(ssoTokenRequest)
                .flatMap(accessTokens -> getAccount())
                .flatMap(account -> profileActions.getProfile());
    }

    /**
     * The sign-out here is silent, so observers get no SIGN_OUT, but the error still reaches the
     * caller. Because doOnNext follows doOnError, AUTO_SIGN_IN is published only on success, and
     * only for a non-null profile.
     */
    public Observable<ProfileDetail> autoSignIn() {
        //if any previous auth tokens are available, do a test account fetch.
        //when the account fetch fails, then auth provided by token is expired, so logout is performed.
        //otherwise, the existing auth tokens are valid, and profile fetch is performed.
        //which is eventually returned to the caller.
        return getAccount()
                .flatMap(account -> profileActions.getProfile())
                .doOnError(throwable -> signOut(true))
                .doOnNext(accountModel::autoSignIn);
    }

    public Observable<Watched> putItemWatched(String itemId, Integer progress) {
        return profileActions.putItemWatched(itemId, progress);
    }

    /**
     * The account is cached in AccountModel before subscribers see it, so later reads of
     * subscription code and segments use it; an error response never reaches setAccount.
     */
    public Observable<Account> getAccount() {
        return RxUtils.inBackground(accountApi.getAccount(getCurrentLanguage()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream())
                .doOnNext(sessionAccount -> accountModel.setAccount(sessionAccount));
    }

    /**
     * Change Account Password
     */
    public Observable<Void> changePassword(ChangePasswordRequest changePasswordRequest) {
        return RxUtils.inBackground(accountApi.changePassword(changePasswordRequest,
                getCurrentLanguage()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    /**
     * Create Account Pin (first time)
     */
    public Observable<Void> createPin(ChangePinRequest changePinRequest) {
        // Uses the same changePin endpoint as changePin below, but neither refetches the account
        // nor publishes CHANGE_PIN.
        return RxUtils.inBackground(accountApi.changePin(changePinRequest, getCurrentLanguage()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    /**
     * Add New profile for the user
     */
    public Observable<ProfileDetail> addNewProfile(ProfileCreationRequest profileCreationRequest) {
        // The created profile is appended to the cached account as a summary, which publishes
        // PROFILE_ADDED; with no cached account, AccountModel only logs an error.
        return RxUtils.inBackground(accountApi.createProfile(profileCreationRequest, getCurrentLanguage()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream())
                .doOnNext(profileDetails -> accountModel.addProfile(ProfileActions.convertToProfileSummery(profileDetails)));
    }

    /**
     * Change Account Pin (change or reset pin)
     */
    public Observable<Account> changePin(ChangePinRequest changePinRequest) {
        // The account is refetched after the PIN change so cached state such as the PIN flag is
        // current. CHANGE_PIN is published only after that refetch emits.
        return RxUtils.inBackground(accountApi.changePin(changePinRequest, getCurrentLanguage()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream())
                .flatMap(voidResponse -> getAccount())
                .doOnNext(account -> accountModel.notifyModelUpdates(AccountModel.Action.CHANGE_PIN));
    }

    /**
     * Delete a secondary profile
     */
    public Observable<Account> deleteProfile(String profileId) {
        // PROFILE_DELETED goes out only after the refetched account has been cached, so listeners
        // read the refreshed profile list.
        return RxUtils.inBackground(accountApi.deleteProfileWithId(profileId, getCurrentLanguage()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream())
                .flatMap(voidResponse -> getAccount())
                .doOnNext(account -> accountModel.notifyModelUpdates(AccountModel.Action.PROFILE_DELETED));
    }

    /**
     * If the user is not logged in then a user log in request is sent to the accounting model.
     *
     * @return true when a notification was sent to the accounts model
     */
    public boolean requestSignIn() {
        if (!isAuthorized()) {
            // Goes out through the string-based java.util.Observable channel, not the Action
            // subject returned by getUpdateAction.
            accountModel.notifyModelUpdates(AccountModel.REQUEST_SIGN_IN);
            return true;
        }
        return false;
    }

    /**
     * Deletes session and signs user out; observers are notified unless silent
     */
    public void signOut(boolean silent) {
        // Tokens go first, so isAuthorized already reports false before the cached account and
        // profile state are cleared and observers are told.
        sessionManager.removeAllTokens();
        clear();
        profileActions.clear();
        if (!silent) {
            accountModel.notifyModelUpdates(AccountModel.SIGN_OUT);
        }
    }

    /**
     * Clear the current session preference details.
     */
    public void clear() {
        accountModel.setAccount(null);
    }

    /**
     * Check whether user has signed in
     *
     * @return true  if user has previously signed in and has a valid access token
     * false if user is a guest or has previously signed out
     */
    public boolean isAuthorized() {
        // True only when a user-account token with catalog scope is stored; SessionManager reloads
        // tokens from preferences when its in-memory map is empty.
        return sessionManager.isAccountAuthorized();
    }

    public AccountModel getAccountModel() {
        return accountModel;
    }

    public ProfileActions getProfileActions() {
        return profileActions;
    }

    public AuthActions getAuthActions() {
        return authActions;
    }

    public PccwActions getPccwActions() {
        return pccwActions;
    }

    public Observable<Device> authorizeDevice(DeviceAuthorizationCode deviceAuthorizationCode) {
        return RxUtils.inBackground(accountApi.authorizeDevice(deviceAuthorizationCode, getCurrentLanguage()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    public Observable<DeviceAuthorizationCode> getDeviceAuthorizationCode(DeviceRegistrationRequest deviceRegistrationRequest) {
        return authActions.getDeviceAuthorizationCode(deviceRegistrationRequest);
    }

    public Observable<List<AccessToken>> getAccountTokenByCode(AccountTokenByCodeRequest accountTokenByCodeRequest) {
        // Returns the tokens directly and, unlike signIn, fetches neither account nor profile.
        return authActions.getAccountTokenByCode(accountTokenByCodeRequest, getCurrentLanguage());
    }

    public Observable<List<AccessToken>> getAccountToken(AccountTokenRequest accountTokenRequest) {
        // Same authorization as signIn, but it stops at the token list.
        return authActions.authorizeAccount(accountTokenRequest);
    }

    public Observable<List<MediaFile>> getVideos(@NonNull ItemParams itemParams) {
        // The subscription code and segmentation tags come from AccountModel. With no cached
        // account the subscription is null and the tags hold only the profile segments.
        return RxUtils.inBackground(accountApi.getItemMediaFiles(itemParams.id,
                itemParams.delivery,
                itemParams.resolution,
                itemParams.device,
                accountModel.getSubscription(),
                accountModel.getSegmentationTags(),
                itemParams.featuredFlags, getCurrentLanguage()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    public Observable<List<MediaFile>> getVideosByGuarded(@NonNull ItemParams itemParams) {
        // Takes the same parameters as getVideos but calls the guarded media-file endpoint.
        return RxUtils.inBackground(accountApi.getItemMediaFilesGuarded(itemParams.id,
                itemParams.delivery,
                itemParams.resolution,
                itemParams.device,
                accountModel.getSubscription(),
                accountModel.getSegmentationTags(),
                itemParams.featuredFlags,
                getCurrentLanguage()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    /**
     * Gets current language
     *
     * @return language tag
     */
    public String getCurrentLanguage() {
        // Falls back to the Locale.US language tag when no code has been saved.
        return sessionManager.getLanguageCode();
    }

    public Observable<ItemList> getLibraryList(@NonNull ListParams listParams) {
        // Passes the merged account and profile segmentation tags along with the list parameters.
        return pccwActions.getLibraryList(listParams, accountModel.getSegmentationTags());
    }
}
