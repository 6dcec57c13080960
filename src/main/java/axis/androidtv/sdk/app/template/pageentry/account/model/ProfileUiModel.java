/*
 * Carries one account profile for display: its service-side summary, whether it is primary or
 * locked, and the initials and full name to show. Instances cross Android component boundaries as
 * a Parcelable. writeToParcel flattens the fields, and CREATOR rebuilds them through the private
 * Parcel constructor, so both must keep the same field order.
 */
package axis.androidtv.sdk.app.template.pageentry.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import axis.android.sdk.service.model.ProfileSummary;

public class ProfileUiModel implements Parcelable {

    private ProfileSummary profileSummary;
    private boolean isPrimary;
    private boolean isLocked;
    private String initials;
    private String fullName;

    public ProfileUiModel(ProfileSummary profileSummary, boolean isPrimary, boolean isLocked, String initials, String fullName) {
        this.profileSummary = profileSummary;
        this.isPrimary = isPrimary;
        this.isLocked = isLocked;
        this.initials = initials;
        this.fullName = fullName;
    }

    /**
     * The summary, both flags, initials and fullName all survive a parcel round trip.
     */
    private ProfileUiModel(Parcel in) {
        profileSummary = in.readParcelable(ProfileSummary.class.getClassLoader());
        // Booleans travel as single bytes, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        isPrimary = in.readByte() != 0;
        isLocked = in.readByte() != 0;
        initials = in.readString();
        fullName = in.readString();
    }

    /**
     * Required by the Parcelable contract; newArray lets the platform allocate typed arrays when
     * unparcelling lists of these models.
     */
    public static final Creator<ProfileUiModel> CREATOR = new Creator<ProfileUiModel>() {
        @Override
        public ProfileUiModel createFromParcel(Parcel in) {
            return new ProfileUiModel(in);
        }

        @Override
        public ProfileUiModel[] newArray(int size) {
            return new ProfileUiModel[size];
        }
    };

    public ProfileSummary getProfileSummary() {
        return profileSummary;
    }

    public boolean isPrimary() {
        return isPrimary;
    }

    public String getInitials() {
        return initials;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * Colour is not stored here but read from the summary, so this needs a non-null
     * profileSummary.
     */
    public String getColor() {
        return profileSummary.getColor();
    }

    public boolean isLocked() {
        return isLocked;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor: summary first, then the
     * primary and locked bytes, then initials and full name.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(profileSummary, i);
        parcel.writeByte((byte) (isPrimary ? 1 : 0));
        parcel.writeByte((byte) (isLocked ? 1 : 0));
        parcel.writeString(initials);
        parcel.writeString(fullName);
    }
}
