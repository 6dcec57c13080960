/*
 * Turns the account's profile summaries into ProfileUiModel objects for display. Each model marks
 * whether the profile is the primary one and whether its pin is enabled, and carries initials and
 * a title-cased name derived from the profile name. Profiles are read from AccountViewModel on
 * every call, so the result follows the current account model.
 */
package axis.androidtv.sdk.app.template.page.account.viewmodel;

import android.os.Build;

import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.service.model.ProfileSummary;
import axis.androidtv.sdk.app.template.pageentry.account.model.ProfileUiModel;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * This view model to handle profile data
 */
public class ProfileViewModel {
    private static final String TAG = "ProfileViewModel";

    private final AccountViewModel accountViewModel;

    public ProfileViewModel(AccountViewModel accountViewModel) {
        this.accountViewModel = accountViewModel;
    }

    /**
     * Produces one UI model per profile in the original order. API 24 and up uses a stream and
     * older versions use a loop; both paths build identical models. getProfiles is called once for
     * the capacity and again for the items.
     */
    public List<ProfileUiModel> getProfileUiModels() {
        List<ProfileUiModel> profileUiModels = new ArrayList<>(accountViewModel.getProfiles().size());

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            profileUiModels.addAll(accountViewModel.getProfiles().stream().map(s -> createUiModel(
                    s,
                    isPrimaryProfile(s.getId()),
                    isLocked(s.getPinEnabled()),
                    getInitials(s.getName()),
                    getFullName(s.getName())
            )).collect(Collectors.toList()));
        } else {
            for (ProfileSummary summary : accountViewModel.getProfiles()) {
                profileUiModels.add(createUiModel(
                        summary,
                        isPrimaryProfile(summary.getId()),
                        isLocked(summary.getPinEnabled()),
                        getInitials(summary.getName()),
                        getFullName(summary.getName())
                ));
            }
        }

        return profileUiModels;
    }

    private ProfileUiModel createUiModel(ProfileSummary summary, boolean isPrimaryProfile, boolean isLocked, String initials, String fullName) {
        return new ProfileUiModel(summary, isPrimaryProfile, isLocked, initials, fullName);
    }

    /**
     * Fetches the primary profile id again for each profile and compares it with
     * StringUtils.isEqual.
     */
    private boolean isPrimaryProfile(String profileId) {
        return StringUtils.isEqual(accountViewModel.getPrimaryProfileId(), profileId);
    }

    /**
     * Passes 1 as the word count to StringUtils.getWordCaps.
     */
    public String getInitials(String profileName) {
        return StringUtils.getWordCaps(profileName, 1);
    }

    public String getFullName(String profileName) {
        return StringUtils.toTitleCase(profileName);
    }

    /**
     * Returns the pin flag unchanged, so a profile counts as locked exactly when its pin is
     * enabled.
     */
    private boolean isLocked(boolean isLocked) {
        return isLocked;
    }
}
