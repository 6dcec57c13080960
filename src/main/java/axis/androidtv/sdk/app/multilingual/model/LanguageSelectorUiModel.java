/*
 * Carries the data a language picker needs: the display names, the index to preselect, and a
 * callback that takes the chosen index. Only the names and the index go through the Parcel, so a
 * copy rebuilt by CREATOR has a null callback.
 */
package axis.androidtv.sdk.app.multilingual.model;

import android.os.Parcel;
import android.os.Parcelable;

import axis.android.sdk.client.util.objects.functional.Action1;

import java.util.List;

public class LanguageSelectorUiModel implements Parcelable {

    private List<String> languages;
    /**
     * Index into languages of the entry shown as current; nothing here checks that it is in range.
     */
    private int defaultPosition;
    /**
     * Held only in memory; it is never written to or read from the Parcel.
     */
    private Action1<Integer> selectedAction;

    public LanguageSelectorUiModel(List<String> languages, int defaultPosition,
                                   Action1<Integer> selectedAction) {
        this.languages = languages;
        this.defaultPosition = defaultPosition;
        this.selectedAction = selectedAction;
    }

    /**
     * Fields are read in the same order writeToParcel writes them, the string list first and then
     * the int; changing one side without the other misreads the data.
     */
    protected LanguageSelectorUiModel(Parcel in) {
        languages = in.createStringArrayList();
        defaultPosition = in.readInt();
    }

    public static final Creator<LanguageSelectorUiModel> CREATOR = new Creator<LanguageSelectorUiModel>() {
        @Override
        public LanguageSelectorUiModel createFromParcel(Parcel in) {
            return new LanguageSelectorUiModel(in);
        }

        @Override
        public LanguageSelectorUiModel[] newArray(int size) {
            return new LanguageSelectorUiModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.languages);
        dest.writeInt(defaultPosition);
    }

    public List<String> getLanguages() {
        return languages;
    }

    public void setLanguages(List<String> languages) {
        this.languages = languages;
    }

    public int getDefaultPosition() {
        return defaultPosition;
    }

    public void setDefaultPosition(int defaultPosition) {
        this.defaultPosition = defaultPosition;
    }

    public Action1<Integer> getSelectedAction() {
        return selectedAction;
    }

    public void setSelectedAction(Action1<Integer> selectedAction) {
        this.selectedAction = selectedAction;
    }
}
