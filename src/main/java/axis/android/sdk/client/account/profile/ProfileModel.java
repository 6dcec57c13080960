/*
 * Holds the current profile detail in memory and publishes an Action on a PublishSubject when the
 * profile or its bookmarked, watched or rated maps change. The profile reference is swapped
 * through synchronized accessors, while each map helper copies the reference into a local once so
 * its null check and read see the same object. Mutators edit the maps returned by the profile's
 * getters and emit at most one action per call, logging an error instead when no profile is set.
 */
package axis.android.sdk.client.account.profile;

import androidx.annotation.NonNull;

import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.model.Bookmark;
import axis.android.sdk.service.model.ProfileDetail;
import axis.android.sdk.service.model.UserRating;
import axis.android.sdk.service.model.Watched;

import java.util.List;
import java.util.Map;

import javax.inject.Singleton;

import org.joda.time.DateTime;

import rx.subjects.PublishSubject;

@Singleton
public class ProfileModel {

    public enum Action {
        BOOKMARK_ADD, BOOKMARK_REMOVE, BOOKMARK_LIST_REMOVE, WATCHED_LIST_DELETE,
        RATED, CURRENT_PROFILE_UPDATED, WATCH_STATUS_CHANGE, ENTITLEMENT_LIST_CHANGE
    }

    /**
     * A PublishSubject replays nothing, so a subscriber sees only actions emitted after it
     * subscribed, delivered on the thread that called the mutator.
     */
    private final PublishSubject<Action> updateAction = PublishSubject.create();
    /**
     * Null until a profile is set and again after ProfileActions.clear; every reader below must
     * handle that.
     */
    private ProfileDetail currentProfile;


    public synchronized ProfileDetail getProfile() {
        return currentProfile;
    }

    /**
     * Has no null check, so calling it with no profile set throws NullPointerException.
     */
    public String getProfileName() {
        return currentProfile.getName();
    }

    /**
     * Emits nothing; callers that need listeners told use updateProfile.
     */
    public synchronized void setProfile(ProfileDetail profile) {
        this.currentProfile = profile;
    }

    public void updateProfile(@NonNull ProfileDetail profileDetail) {
        setProfile(profileDetail);
        updateAction.onNext(Action.CURRENT_PROFILE_UPDATED);
    }

    public void addBookmark(@NonNull Bookmark bookmark) {
        // Checked despite the annotation, so a null bookmark is ignored silently.
        if (bookmark == null) {
            return;
        }
        Map<String, DateTime> bookmarked = getBookmarked();
        if (bookmarked != null) {
            // Duplicates are detected by custom id: adding "x" when "x" is already a key returns
            // without changing its date or emitting BOOKMARK_ADD.
            if (bookmarked.containsKey(bookmark.getCustomId())) {
                return;
            }
            bookmarked.put(bookmark.getCustomId(), bookmark.getCreationDate());
            updateAction.onNext(Action.BOOKMARK_ADD);
        } else {
            AxisLogger.instance().e("Could not add bookmark");
        }
    }

    public void removeBookmark(@NonNull String bookmarkId) {
        if (getBookmarked() != null) {
            // BOOKMARK_REMOVE is emitted even when the id was not present in the map.
            getBookmarked().remove(bookmarkId);
            updateAction.onNext(Action.BOOKMARK_REMOVE);
        } else {
            AxisLogger.instance().e("Could not remove bookmark");
        }
    }

    public void removeBookmarks(@NonNull List<String> bookmarkIds) {
        if (getBookmarked() != null) {
            for (String id : bookmarkIds) {
                getBookmarked().remove(id);
            }
            // One event covers the whole list, and it is still emitted for an empty list.
            updateAction.onNext(Action.BOOKMARK_LIST_REMOVE);
        } else {
            AxisLogger.instance().e("Could not remove bookmark");
        }
    }

    public void deleteWatched(@NonNull List<String> itemIds) {
        if (getWatched() != null) {
            for (String id : itemIds) {
                // Entries are keyed by item id, so ids missing from the watched map are simply
                // skipped.
                getWatched().remove(id);
            }
            updateAction.onNext(Action.WATCHED_LIST_DELETE);
        } else {
            AxisLogger.instance().e("Could not remove bookmark");
        }
    }

    public PublishSubject<Action> getUpdateAction() {
        return updateAction;
    }

    public void rate(@NonNull UserRating rating) {
        if (getRated() != null) {
            getRated().put(rating.getItemId(), rating.getRating());
            updateAction.onNext(Action.RATED);
        } else {
            AxisLogger.instance().e("Could not update rating");
        }
    }

    public boolean isBookmarked(@NonNull String bookmarkId) {
        if (getBookmarked() == null) {
            return false;
        }
        return getBookmarked().containsKey(bookmarkId);
    }

    /**
     * Missing data reads as 0: with rated {"a": 4}, getRating("a") is 4 and getRating("b") is 0,
     * as is any call with no profile set.
     */
    public Integer getRating(@NonNull String itemId) {
        return getRated() != null && getRated().containsKey(itemId) ? getRated().get(itemId) : 0;
    }

    public Map<String, Watched> getWatched() {
        ProfileDetail profile = currentProfile;
        return profile != null ? profile.getWatched() : null;
    }

    private Map<String, Integer> getRated() {
        ProfileDetail profile = currentProfile;
        return profile != null ? profile.getRated() : null;
    }

    public Map<String, DateTime> getBookmarked() {
        ProfileDetail profile = currentProfile;
        return profile != null ? profile.getBookmarked() : null;
    }

    public List<String> getSegments() {
        ProfileDetail profile = currentProfile;
        return profile != null ? profile.getSegments() : null;
    }

    /**
     * False when no profile is set; the id comparison goes through StringUtils.isEqual.
     */
    public boolean isCurrentLoggedInProfile(@NonNull String profileId) {
        ProfileDetail profile = currentProfile;
        return profile != null && StringUtils.isEqual(profile.getId(), profileId);
    }
}
