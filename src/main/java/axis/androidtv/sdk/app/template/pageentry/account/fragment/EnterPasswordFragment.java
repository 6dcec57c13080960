/*
 * Shows a full-screen password dialog and passes the typed text to a callback when confirm is
 * clicked. onCreateView looks up the field, two buttons and an error label, focuses the field and
 * wires the listeners. Focusing the field hides the error and opens the keyboard; clicking the
 * field closes the keyboard and moves focus to confirm; cancel dismisses the dialog and returns
 * focus to A5ViewHolder's toggleLayout. The error label is public and static, so other classes can
 * reach it after a password is rejected.
 */
package axis.androidtv.sdk.app.template.pageentry.account.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import axis.android.sdk.client.util.objects.functional.Action1;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.account.viewholder.A5ViewHolder;

public class EnterPasswordFragment extends DialogFragment {

    private TextView confirmBtn, cancelBtn;
    private EditText enterPasswordText;
    public static TextView errorMsg;

    /**
     * Receives the raw field text on confirm, including an empty string. The dialog stays open, so
     * whether and when to dismiss is left to the callback.
     */
    private Action1<String> action1;

    public static EnterPasswordFragment newInstance() {
        return new EnterPasswordFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenBlackDialog);
    }

    public void setAction1(Action1<String> action1) {
        this.action1 = action1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.enter_password_layout, container, false);
        enterPasswordText = view.findViewById(R.id.enter_password_text);
        confirmBtn = view.findViewById(R.id.enter_password_confirm_btn);
        cancelBtn = view.findViewById(R.id.enter_password_cancel_btn);
        errorMsg = view.findViewById(R.id.enter_password_error_message);
        // The focus listener is attached only below, so this first focus neither hides the error
        // nor opens the keyboard; the next line hides the error instead.
        enterPasswordText.requestFocus();
        errorMsg.setVisibility(View.GONE);
        enterPasswordText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    errorMsg.setVisibility(View.GONE);
                    openSoftInput(v.getContext(), v);
                }
            }
        });
        enterPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftInput(v.getContext(), v);
                confirmBtn.requestFocus();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action1.call(enterPasswordText.getText().toString());
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dialog's own views are going away, so focus is handed back to the static
                // toggleLayout held by A5ViewHolder.
                A5ViewHolder.toggleLayout.requestFocus();
            }
        });
        return view;
    }

    private void closeSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void openSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }
}
