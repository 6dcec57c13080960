/*
 * Collects a four-digit PIN in a full-screen dialog and hands it to a callback as soon as the
 * fourth digit is typed. ButterKnife binds the PIN field and labels in onCreateView, and
 * onViewCreated masks the input, wires the text watcher and key listeners, then focuses the field.
 * When the text reaches length 4, the soft keyboard closes, focus clears and the string goes to
 * the action set by setPinCall. The caller can then call pinValidFailed to clear the field and
 * show an error. A back key press is reported to an optional listener without stopping the dialog
 * from closing.
 */
package axis.androidtv.sdk.app.template.pageentry.account.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.objects.functional.Action;
import axis.android.sdk.client.util.objects.functional.Action1;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.page.account.ui.WordReplacement;
import axis.androidtv.sdk.app.template.page.account.viewmodel.AccountViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import javax.inject.Inject;

public class CreatePinFragment extends DialogFragment {

    public static final String TAG = "CreatePinFragment";

    /**
     * The four bound views are assigned by ButterKnife.bind in onCreateView and set back to null
     * by unbind in onDestroyView, so they can only be used while the view exists.
     */
    @BindView(R.id.txt_pin_entry)
    PinEntryEditText pinEntryEditText;
    @BindView(R.id.pin_result_title)
    TextView resultTitle;
    @BindView(R.id.load_progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.pin_title)
    TextView pinTitle;

    private Unbinder unbinder;
    private Action1<String> pinCall;

    /**
     * Filled in by CreatePinFragment_MembersInjector when injection runs.
     */
    @Inject
    protected AccountViewModel accountViewModel;

    private Action onBackPressListener;

    public static CreatePinFragment newInstance() {
        return new CreatePinFragment();
    }

    public void setPinCall(Action1<String> pinCall) {
        this.pinCall = pinCall;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenBlackDialog);
        // Retaining the instance keeps pinCall and onBackPressListener across configuration
        // changes, so the owner need not set them again after rotation.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.enter_pin_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning false from onKeyListener leaves back-key handling to the dialog, so it still
        // closes after the listener runs. The listener acts only on key up, so it runs once per
        // press.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> onKeyListener(dialog, keyCode, event));
        pinEntryEditText.setTransformationMethod(new WordReplacement());
        setupListeners();
        pinEntryEditText.requestFocus();
    }

    private boolean onKeyListener(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (onBackPressListener != null) {
                onBackPressListener.call();
            }
        }
        return false;
    }

    public void setOnBackPressListener(Action onBackPressListener) {
        this.onBackPressListener = onBackPressListener;
    }

    /**
     * For the owner to call when a submitted PIN is rejected. Clearing the text lets the next four
     * digits trigger pinCall again, and the error title stays visible until the center key is
     * pressed in the field.
     */
    public void pinValidFailed() {
        pinEntryEditText.setText("");
        pinEntryEditText.requestFocus();
        resultTitle.setVisibility(View.VISIBLE);
        resultTitle.setText(UiUtils.getStringRes(getActivity(),R.string.pin_result_title));
    }

    /**
     * The watcher is attached to the EditText passed in, but it clears focus on the bound
     * pinEntryEditText field and reads the PIN from that field, not from the argument.
     */
    public void setUpEditTextListener(EditText pinEntryEditText) {
        pinEntryEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isNull(s.toString())) {
                    // Submission fires on an exact length of 4. For example, typing the last digit
                    // of 1234 submits "1234", while the empty text set by pinValidFailed has
                    // length 0 and does not fire.
                    if (s.toString().length() == 4) {
                        closeSoftInput(pinEntryEditText.getContext(), pinEntryEditText);
                        CreatePinFragment.this.pinEntryEditText.clearFocus();
                        pinCall.call(getPinString());
                    }
                }
            }
        });
    }

    private void setupListeners() {
        setUpEditTextListener(pinEntryEditText);
        pinEntryEditText.setOnKeyListener((v, keyCode, event) -> editTextClickListener(v, keyCode, event));
    }

    /**
     * Runs for every key on the PIN field. It always returns false so the field still handles the
     * key itself, and it ignores key up so a center press acts only once.
     */
    public boolean editTextClickListener(View v, int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        switch (event.getKeyCode()) {
            // A center press reopens the keyboard and hides any earlier error title, so the user
            // can retype after pinValidFailed.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                openSoftInput(v.getContext(), v);
                resultTitle.setVisibility(View.GONE);
                break;
        }
        return false;
    }

    private String getPinString() {
        return pinEntryEditText.getText().toString();
    }

    private void openSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    private void closeSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Releases the bound view references; the binding throws if unbind is called twice, so
        // this must run once per onCreateView.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
