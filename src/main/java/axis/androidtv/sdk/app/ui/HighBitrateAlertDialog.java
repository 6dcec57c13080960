/*
 * Shows the high-bitrate warning layout as a full-screen dialog with no title. Its only wired
 * control is the close text view, which takes focus when the view is built and dismisses the
 * dialog when clicked.
 */
package axis.androidtv.sdk.app.ui;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.ui.widget.FontStyleableTextView;

/**
 * A dialog class to show a warning related to excessive data usage.
 */
public class HighBitrateAlertDialog extends DialogFragment implements View.OnClickListener {

    public static HighBitrateAlertDialog newInstance() {
        return new HighBitrateAlertDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_high_bitrate, container, false);
        initViews(view);

        return view;
    }

    /**
     * Initializes the view.
     *
     * @param view {@link View}
     */
    private void initViews(View view) {
        // initViews only receives the freshly inflated view; the check keeps a null view from
        // reaching findViewById.
        if (view != null) {
            FontStyleableTextView close = view.findViewById(R.id.fstv_dialog_high_bitrate_close);
            // Focusing close at once means the first select press on a remote dismisses the
            // warning.
            close.requestFocus();
            close.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing only a showing dialog means a click after it is gone does nothing.
        if (getDialog() != null && getDialog().isShowing()) {
            getDialog().dismiss();
        }
    }
}
