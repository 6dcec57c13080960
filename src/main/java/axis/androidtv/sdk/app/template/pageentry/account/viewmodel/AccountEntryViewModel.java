/*
 * Backs the account page entry by wrapping ContentActions and AccountViewModel. It exposes app
 * config values, passes account, token, PIN and profile requests through unchanged, and handles
 * navigation to other pages. getProfileUiModels turns each profile summary into a display model
 * with primary and locked flags, initials and a title-cased name. Every row counts as valid, and
 * init does no work.
 */
package axis.androidtv.sdk.app.template.pageentry.account.viewmodel;

import android.os.Build;

import androidx.annotation.NonNull;

import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.service.model.AccessToken;
import axis.android.sdk.service.model.Account;
import axis.android.sdk.service.model.AccountTokenRequest;
import axis.android.sdk.service.model.ChangePinRequest;
import axis.android.sdk.service.model.Classification;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.android.sdk.service.model.ProfileDetail;
import axis.android.sdk.service.model.ProfileSummary;
import axis.androidtv.sdk.app.template.page.account.viewmodel.AccountViewModel;
import axis.androidtv.sdk.app.template.pageentry.account.model.ProfileUiModel;
import axis.androidtv.sdk.app.template.pageentry.base.viewmodels.BasePageEntryViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import rx.Observable;

public class AccountEntryViewModel extends BasePageEntryViewModel {
    private final ContentActions contentActions;
    private final AccountViewModel accountViewModel;

    public AccountEntryViewModel(@NonNull Page page,
                                 @NonNull PageEntry pageEntry,
                                 ContentActions contentActions,
                                 AccountViewModel accountViewModel) {
        super(page, pageEntry);
        this.contentActions = contentActions;
        this.accountViewModel = accountViewModel;
    }

    @Override
    public void init() {
    }

    @Override
    public boolean isRowEntryValid() {
        // Unlike UserEntryViewModel, this entry is valid whether or not the user is authorized.
        return true;
    }

    public String getWebSiteUrl() {
        // Reads the website URL from the loaded app config through the config actions.
        return contentActions.getConfigActions().getConfigModel().getAppConfig().getGeneral().getWebsiteUrl();
    }

    public Map<String, Classification> getClassificationMap() {
        return contentActions.getConfigActions().getConfigModel().getClassificationMap();
    }

    /**
     * Both branches give one model per profile, in the order getProfiles returns them. Streams are
     * used only on API 24 and above, and older devices use the plain loop.
     */
    public List<ProfileUiModel> getProfileUiModels() {
        List<ProfileUiModel> list = new ArrayList<>(accountViewModel.getProfiles().size());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            list.addAll(accountViewModel.getProfiles().stream().map(profileSummary -> createUiModel(profileSummary,
                    isPrimaryProfile(profileSummary.getId()),
                    isLocked(profileSummary.getPinEnabled()),
                    getInitials(profileSummary.getName()),
                    getFullName(profileSummary.getName()))).collect(Collectors.toList()));
        } else {
            for (ProfileSummary profileSummary : accountViewModel.getProfiles()) {
                list.add(createUiModel(profileSummary,
                        isPrimaryProfile(profileSummary.getId()),
                        isLocked(profileSummary.getPinEnabled()),
                        getInitials(profileSummary.getName()),
                        getFullName(profileSummary.getName())));
            }
        }
        return list;
    }

    private ProfileUiModel createUiModel(ProfileSummary profileSummary, boolean isPrimaryProfile, boolean isLocked, String initialName, String fullName) {
        return new ProfileUiModel(profileSummary, isPrimaryProfile, isLocked, initialName, fullName);
    }

    private boolean isPrimaryProfile(String profileId) {
        // A profile is primary when its id equals the account's primary profile id, as compared by
        // StringUtils.isEqual.
        return StringUtils.isEqual(accountViewModel.getPrimaryProfileId(), profileId);
    }

    /**
     * A profile is shown as locked exactly when its PIN is enabled.
     */
    private boolean isLocked(boolean pinEnabled) {
        return pinEnabled;
    }

    public Observable<Account> getAccount() {
        return accountViewModel.getAccount();
    }

    public Observable<List<AccessToken>> getAccountToken(AccountTokenRequest accountTokenRequest) {
        return accountViewModel.getAccountToken(accountTokenRequest);
    }

    public Observable<Void> createPin(ChangePinRequest changePinRequest) {
        return accountViewModel.createPin(changePinRequest);
    }

    public Observable<ProfileDetail> getUserProfile() {
        return accountViewModel.getUserProfile();
    }

    public void openPage(String path) {
        // Navigates with the second argument of changePage set to false.
        getPageActions().changePage(path, false);
    }

    public String getTitle() {
        return getPageEntry().getTitle();
    }

    public PageActions getPageActions() {
        return contentActions.getPageActions();
    }

    /**
     * Supplies the avatar initials used by getProfileUiModels, built with a word limit of 1.
     */
    public String getInitials(String name) {
        return StringUtils.getWordCaps(name, 1);
    }

    public String getFullName(String name) {
        return StringUtils.toTitleCase(name);
    }

    public SessionManager getSessionManager() {
        return accountViewModel.getSessionManager();
    }
}
