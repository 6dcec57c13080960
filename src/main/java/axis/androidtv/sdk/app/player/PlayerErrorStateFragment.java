/*
 * Shows a playback error message in a full-screen dialog with no title and one button that closes
 * it. The message goes through the argument bundle. newInstance stores it, onCreate reads it into
 * errorMessage, and onCreateView writes it into the inflated layout, so onCreate must run before
 * onCreateView.
 */
package axis.androidtv.sdk.app.player;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import axis.androidtv.sdk.app.R;

public class PlayerErrorStateFragment extends DialogFragment {
    private static final String ERROR_MESSAGE = "errorMessage";
    private String errorMessage;

    /**
     * The message goes into the arguments so that it stays with the fragment when the framework
     * recreates it.
     */
    public static PlayerErrorStateFragment newInstance(String errorMsg) {
        Bundle args = new Bundle();
        args.putString(ERROR_MESSAGE, errorMsg);
        PlayerErrorStateFragment fragment = new PlayerErrorStateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, for the missing title
        // and the full-screen theme to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialog);
        // Precondition: the fragment must be created through newInstance, or there are no
        // arguments and getArguments() returns null here.
        errorMessage = getArguments().getString(ERROR_MESSAGE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.player_error_fragment, container, false);
        TextView errorMessageTextView = view.findViewById(R.id.error_message);
        TextView confirmBtn = view.findViewById(R.id.error_ok_btn);
        errorMessageTextView.setText(errorMessage);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog is the button's only action, and nothing is passed back to
                // the caller.
                dismiss();
            }
        });
        return view;
    }
}
