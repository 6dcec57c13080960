/*
 * Collects a four-character parental PIN in a dialog fragment. Typed characters go into one
 * EditText, and its text watcher mirrors the current length onto four TextView boxes as asterisks,
 * moving the activated highlight to the next empty box. When the fourth character arrives, the
 * keyboard is hidden and the injected presenter is asked to verify the PIN. The answer comes back
 * through verifyParentalLockPinCallback, which either hands the PIN to the registered listener or
 * shows the wrong-PIN tip. setCurrentContext must be called before show, because showing the
 * dialog and both keyboard helpers use that activity.
 */
package com.obmemex.nowetv.mvp.ui.parentallock;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.mvp.presenter.parentallock.ParentalLockFragmentPresenter;
import com.obmemex.nowetv.utils.LogUtils;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@AndroidEntryPoint
public class ParentalLockFragment extends Hilt_ParentalLockFragment implements DialogInterface.OnShowListener {

    @BindView(R.id.et_parental_input_1)
    TextView mEtInput1;
    @BindView(R.id.et_parental_input_2)
    TextView mEtInput2;
    @BindView(R.id.et_parental_input_3)
    TextView mEtInput3;
    @BindView(R.id.et_parental_input_4)
    TextView mEtInput4;
    @BindView(R.id.et_real_input)
    EditText mRealInput;
    @BindView(R.id.parental_lock_wrong_pin_tips)
    TextView mWrongPinTips;

    /**
     * Boxes in display order, rebuilt in initEventAndData; the box at index i shows an asterisk
     * once at least i+1 characters are entered.
     */
    private List<TextView> mTextViewList = new ArrayList<>();

    /**
     * Activity that supplies the fragment manager in show and the input method service in the
     * keyboard helpers; set only through setCurrentContext.
     */
    private Activity mCurrentContext;

    @Inject
    ParentalLockFragmentPresenter mPresenter;

    /**
     * Receives the entered PIN once the presenter reports it correct.
     */
    public interface OnVerifySuccessListener {
        void onVerifySuccess(String userInputPin);
    }

    private OnVerifySuccessListener mListener;

    @Override
    protected int getLayoutId() {
        return R.layout.parental_lock_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment with the presenter as its view as soon as the fragment is
        // created.
        mPresenter.attachView(this);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();

        // The listener fires onShow once the dialog is visible, which is when focus and the soft
        // keyboard are requested.
        getDialog().setOnShowListener(this);

        // Cleared first so that a repeated call does not append the boxes twice; the first box
        // starts highlighted as the next one to fill.
        mTextViewList.clear();
        mTextViewList.add(mEtInput1);
        mTextViewList.add(mEtInput2);
        mTextViewList.add(mEtInput3);
        mTextViewList.add(mEtInput4);
        mTextViewList.get(0).setActivated(true);

        mRealInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.e("Parental Lock Input length: " + s.length());
                setInputStatus(s.toString());
            }
        });
    }

    public void setCurrentContext(Activity activity) {
        mCurrentContext = activity;
    }

    /**
     * Shows the dialog through the stored activity's support fragment manager, tagged with this
     * class's simple name.
     */
    public void show() {
        AppCompatActivity activity = null;
        if (mCurrentContext != null)
            activity = (AppCompatActivity) mCurrentContext;
        show(activity.getSupportFragmentManager(), this.getClass().getSimpleName());
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // Only key-down of the D-pad centre key is handled here: it reopens the keyboard and,
        // after a wrong PIN, clears the text so the watcher resets the boxes; returning true
        // consumes the key, and every other key goes to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                //show keyboard
                showKeyboard();
                if (mWrongPinTips.getVisibility() == View.VISIBLE) { //clear old tips content
                    mRealInput.setText("");
                    mWrongPinTips.setVisibility(View.GONE);
                }

                return true;
            }
        }
        return super.onKey(dialog, keyCode, event);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Focus goes to the real input first because showSoftInput targets that view.
        mRealInput.requestFocus();
        showKeyboard();
    }

    private void setInputStatus(String realInput) {
        //1、get input
        //2、change pin status (activated True or False)
        //3、if enter pin finish, judge the pin correct or not
        int length = realInput.length();
        LogUtils.e("setInputStatus: " + length);
        // Worked example: text "12" blanks all four boxes, puts asterisks in boxes 0 and 1, then
        // activates box 2; text "1234" fills all four boxes, activates none and triggers
        // verification.
        for (TextView textView : mTextViewList) {
            textView.setActivated(false);
            textView.setText("");
        }
        if (length <= mTextViewList.size()) {
            for (int i = 0; i < length; i++) {
                mTextViewList.get(i).setText("*");
            }
        }
        if (length < mTextViewList.size()) {
            mTextViewList.get(length).setActivated(true);
        }

        // Verification is requested only when the length is exactly four, so each time the text
        // reaches a fourth character one request is sent.
        if (length == 4) {
            hideKeyboard();
            mPresenter.verifyParentalLockPin(realInput);
        }
    }

    public void verifyParentalLockPinCallback(boolean isSuccess) {
        if (isSuccess) {
            if (mListener != null) {
                // The PIN is read from the input again, so the listener gets the text as it stands
                // when the callback runs.
                mListener.onVerifySuccess(mRealInput.getText().toString());
            }
        } else {
            // The tip stays visible until the D-pad centre key clears it in onKey.
            mWrongPinTips.setVisibility(View.VISIBLE);
        }
    }

    private void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) mCurrentContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mRealInput, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) mCurrentContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the input's window token, so it relies on the view being attached to a
        // window.
        inputMethodManager.hideSoftInputFromWindow(mRealInput.getWindowToken(), 0);
    }

    public void setVerifySuccessListener(OnVerifySuccessListener listener) {
        mListener = listener;
    }
}
