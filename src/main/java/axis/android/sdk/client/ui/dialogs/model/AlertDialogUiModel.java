/*
 * Parcelable model of a one-button alert; the three-argument constructor sets the style to 0 and
 * the listener to null. writeToParcel writes the title, message, button text and style in that
 * order, and the Parcel constructor must read them back in the same order. An instance rebuilt
 * through CREATOR has no listener, so getListener can return null.
 */
package axis.android.sdk.client.ui.dialogs.model;

import android.os.Parcel;
import android.os.Parcelable;

import axis.android.sdk.client.util.objects.functional.Action1;

/**
 * What an alert dialog shows: title, message, the positive button's text, an optional dialog
 * style (0 for the default) and an optional listener for the button. The listener is not
 * parcelled, so it is lost when the dialog is recreated.
 */
public class AlertDialogUiModel implements Parcelable {
    private final String title;
    private final String message;
    private final String buttonText;
    private final int alertDialogStyle;
    /**
     * transient affects only Java serialisation and is ignored by Parcelable; the listener is
     * dropped because writeToParcel never writes it.
     */
    private transient Action1<Integer> listener;

    public AlertDialogUiModel(String title, String message, String buttonText) {
        this(title, message, buttonText, 0, null);
    }

    public AlertDialogUiModel(String title, String message, String buttonText, int alertDialogStyle,
                              Action1<Integer> listener) {
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.alertDialogStyle = alertDialogStyle;
        this.listener = listener;
    }

    protected AlertDialogUiModel(Parcel in) {
        // The read order must match writeToParcel exactly, so a new field has to be added at the
        // same position in both.
        title = in.readString();
        message = in.readString();
        buttonText = in.readString();
        alertDialogStyle = in.readInt();
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getAlertDialogStyle() {
        return alertDialogStyle;
    }

    public Action1<Integer> getListener() {
        return listener;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(buttonText);
        dest.writeInt(alertDialogStyle);
    }

    public static final Creator<AlertDialogUiModel> CREATOR = new Creator<AlertDialogUiModel>() {
        @Override
        public AlertDialogUiModel createFromParcel(Parcel in) {
            return new AlertDialogUiModel(in);
        }

        @Override
        public AlertDialogUiModel[] newArray(int size) {
            // Every element of the returned array is null.
            return new AlertDialogUiModel[size];
        }
    };
}
