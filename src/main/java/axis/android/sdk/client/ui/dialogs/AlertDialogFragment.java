/*
 * Shows a one-button alert built from an AlertDialogUiModel held in the fragment arguments.
 * newInstance packs the model into the argument bundle. onCreateDialog reads it back, picks the
 * theme, connects the positive button to the model's listener and builds the dialog.
 */
package axis.android.sdk.client.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import axis.android.sdk.client.ui.dialogs.model.AlertDialogUiModel;
import axis.android.sdk.client.util.FragmentUtils;

@Deprecated
public class AlertDialogFragment extends DialogFragment {

    private static final String KEY_DLG_MODEL = "alert_dialog_model";

    protected AlertDialogUiModel alertDialogUiModel;

    public static AlertDialogFragment newInstance(AlertDialogUiModel alertDialogUiModel) {
        Bundle args = new Bundle();
        // The model is kept in the arguments rather than in a field, so the framework restores it
        // when it recreates the fragment.
        args.putParcelable(KEY_DLG_MODEL, alertDialogUiModel);
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        alertDialogUiModel = (AlertDialogUiModel) FragmentUtils.getParcelableArg(this, KEY_DLG_MODEL);

        // Without a model there is nothing to show, so the fragment dismisses itself. It still
        // returns the base dialog, because this method must return a non-null Dialog.
        if (alertDialogUiModel == null) {
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }

        AlertDialog.Builder builder;
        // A style of 0 means no override, so the activity's default alert theme is used.
        if (alertDialogUiModel.getAlertDialogStyle() == 0) {
            builder = new AlertDialog.Builder(getActivity());
        } else {
            builder = new AlertDialog.Builder(getActivity(), alertDialogUiModel.getAlertDialogStyle());
        }

        builder.setTitle(alertDialogUiModel.getTitle())
                .setMessage(alertDialogUiModel.getMessage())
                .setPositiveButton(alertDialogUiModel.getButtonText(),
                        (dialog, id) -> {
                            // The listener is optional; the dialog is dismissed after the button
                            // press whether or not a listener is set.
                            if (alertDialogUiModel.getListener() != null) {
                                alertDialogUiModel.getListener().call(-1);
                            }
                            dismiss();
                        });

        return builder.create();
    }
}
