package axis.android.sdk.client.account;

import androidx.annotation.NonNull;

import axis.android.sdk.client.account.profile.ProfileModel;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.CollectionFormats;
import axis.android.sdk.service.model.Account;
import axis.android.sdk.service.model.Entitlement;
import axis.android.sdk.service.model.ProfileDetail;
import axis.android.sdk.service.model.ProfileSummary;
import axis.android.sdk.service.model.Subscription;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Set;

import javax.inject.Singleton;

import rx.subjects.PublishSubject;

/**
 * Carries two separate notification channels. String constants go to java.util.Observable
 * observers, and Action values go to the Rx PublishSubject. A listener on one never sees events
 * from the other.
 */
@Singleton
public class AccountModel extends Observable {

    public final static String SIGN_IN = "sign_in";
    public final static String REQUEST_SIGN_IN = "request_sign_in";
    public final static String SIGN_OUT = "sign_out";
    public final static String ACCOUNT_TOKEN_REFRESH = "account_token_refresh";
    public final static String PROFILE_TOKEN_REFRESH = "profile_token_refresh";
    public final static String TOKEN_REFRESH_FAIL = "token_refresh_fail";

    private static final String TAG = "AccountModel";

    private final ProfileModel profileModel;

    /**
     * PublishSubject replays nothing, so subscribers only receive actions emitted after they
     * subscribe.
     */
    private final PublishSubject<Action> updateAction = PublishSubject.create();

    //setting manually from normal account call.
    private Account account;

    public enum Action {
        PROFILE_ADDED,
        PROFILE_MODIFIED,
        PROFILE_DELETED,
        SIGN_IN,
        REQUEST_SIGN_IN,
        CHANGE_PIN,
        AUTO_SIGN_IN,
        REFRESH_APP
    }

    public AccountModel(ProfileModel profileModel) {
        this.profileModel = profileModel;
    }

    public ProfileModel getProfileModel() {
        return profileModel;
    }

    /**
     * Account data get
     */
    public synchronized Account getAccount() {
        return account;
    }

    /**
     * Set account data while account is being fetched
     */
    public synchronized void setAccount(Account account) {
        this.account = account;
    }

    /**
     * Allow Model changes to be sent to subscribers
     */
    public void notifyModelUpdates(Action action) {
        updateAction.onNext(action);
    }

    /**
     * Allow Model changes to be sent to observers
     */
    public void notifyModelUpdates(String action) {
        // setChanged is required, otherwise notifyObservers does nothing.
        setChanged();
        notifyObservers(action);
    }

    public void autoSignIn(ProfileDetail profileDetail) {
        // A null profile detail emits nothing.
        if (profileDetail != null) {
            updateAction.onNext(Action.AUTO_SIGN_IN);
        }
    }

    /**
     * Retrieve the primary profile id for the current subscription.
     *
     * @return primaryProfileId
     */
    public String getPrimaryProfileId() {
        // The field reads in these getters are not synchronized, unlike getAccount and setAccount.
        return account != null ? account.getPrimaryProfileId() : null;
    }

    /**
     * Retrieve the account email for the current subscription
     *
     * @return account email address
     * null if no account is set
     */
    public String getAccountEmail() {
        return account != null ? account.getEmail() : null;
    }

    /**
     * Retrieve the local subscription code for the current subscription
     *
     * @return local subscription code
     * null if no account is set
     */
    public String getSubscription() {
        return account != null ? account.getSubscriptionCode() : null;
    }

    /**
     * Retrieve the list of subscriptions set to the account
     *
     * @return list of subscriptions
     */
    public List<Subscription> getSubscriptions() {
        return account != null ? account.getSubscriptions() : null;
    }

    /**
     * Retrieve a list of profile summaries for the current subscription
     *
     * @return a list of profile summaries
     * null if no account is set
     */
    public List<ProfileSummary> getProfiles() {
        return account != null ? account.getProfiles() : null;
    }

    /**
     * Retreive the profile summary by profile id
     *
     * @param profileId profile id
     * @return profile summary for the profileId
     */
    public ProfileSummary getProfileById(@NonNull String profileId) {
        List<ProfileSummary> profiles = getProfiles();
        if (profiles != null) {
            for (ProfileSummary summary : profiles) {
                if (StringUtils.isEqual(profileId, summary.getId())) {
                    return summary;
                }
            }
        }
        return null;
    }

    public boolean isPrimaryProfile(@NonNull String profileId) {
        // A null primary id never matches, even if the profile id passed in is also null-like.
        return !StringUtils.isNull(getPrimaryProfileId()) && StringUtils.isEqual(profileId, getPrimaryProfileId());
    }

    public List<Entitlement> getEntitlements() {
        return account != null ? account.getEntitlements() : null;
    }

    /**
     * The result is the union of account and profile segments with duplicates removed, in HashSet
     * order. For example, account {a,b} and profile {b,c} give three tags. If both sources are
     * null, the result is an empty list, not null.
     */
    public CollectionFormats.CSVParams getSegmentationTags() {
        Set<String> accountSegments = (getSegments() != null)
                ? new HashSet<>(getSegments())
                : new HashSet<>();

        Set<String> profileSegments = (profileModel.getSegments() != null)
                ? new HashSet<>(profileModel.getSegments())
                : new HashSet<>();

        Set<String> mergedSegments = new HashSet<>();
        mergedSegments.addAll(accountSegments);
        mergedSegments.addAll(profileSegments);
        return new CollectionFormats.CSVParams(new ArrayList<>(mergedSegments));
    }

    /**
     * Retrieve a list of segmentation tags for the current subscription
     *
     * @return a list of segmentation tags
     * null if no account is set
     */
    public List<String> getSegments() {
        return account != null ? account.getSegments() : null;
    }

    /**
     * Check if Pin is enabled for the account
     *
     * @return true if Pin is enabled
     */
    public boolean isPinEnabled() {
        // A missing account counts as pin disabled.
        return account != null && account.getPinEnabled();
    }

    public void addProfile(@NonNull ProfileSummary profileSummary) {
        if (account != null) {
            // Mutates the cached account's profile list in place.
            account.addProfilesItem(profileSummary);
            updateAction.onNext(Action.PROFILE_ADDED);
        } else {
            AxisLogger.instance().e(TAG, "Profile could not be added as Account is not available");
        }
    }

    public PublishSubject<Action> getUpdateAction() {
        return updateAction;
    }
}
