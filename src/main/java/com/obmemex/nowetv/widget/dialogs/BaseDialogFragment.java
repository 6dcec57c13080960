package com.obmemex.nowetv.widget.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.utils.callback.CallBack;

/**
 * base dialog fragment
 * 
 * 1. layout id 
 * 2. 全屏
 *
 */
public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {
    /**
     * Butter knife unbinder
     */
    private Unbinder mUnbinder;

    /**
     * Invoked on a Back or Escape key-down; when set, the base onKey consumes the key, otherwise
     * the dialog handles Back itself.
     */
    protected CallBack mOnBackPressListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the no-title full-window style to
        // apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullWindowDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding happens before initViews so subclasses can use their bound fields there.
        mUnbinder = ButterKnife.bind(this, view);
        initViews(view);
        return view;
    }

    /**
     * Sub can override
     * init views handling
     */
    protected void initViews(View view){

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();

        if (dialog != null) {
            // The dialog only exists in dialog mode; when embedded as a plain fragment there is
            // none and keys are not intercepted.
            dialog.setOnKeyListener(this);
        }
        // Runs after the key listener is set, so getDialog() is already available to subclasses
        // here.
        initEventAndData();
    }

    @Override
    public void onStart() {
        super.onStart();
        //Make the dialog window fill the screen
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Done in onStart because the window's layout params are applied once the dialog
                // is shown; setting them earlier is overridden.
                window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Clears ButterKnife references before the view is destroyed; it assumes onCreateView ran
        // and set the unbinder.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @LayoutRes
    /**
     * @return layout id used by this dialog fragment
     */
    protected abstract int getLayoutId();

    /**
     * init data and others event
     */
    protected void initEventAndData() {

    }

    /**
     * set listener for back pressed behaviour
     * @param callBack standard callback, no prop,no return
     */
    public void setOnBackPressListener(CallBack callBack) {
        mOnBackPressListener = callBack;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only key-down is handled, so one press triggers the callback once rather than again on
        // key-up.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(null != mOnBackPressListener) {
                mOnBackPressListener.apply();
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Creates an instance of the given sub class with the given arguments.
     * @param clazz sub class clazz
     * @return the new instance, or null if it can't be created
     */
    public static<T extends BaseDialogFragment> T getInstance(Class<T> clazz, Bundle args) {
        try {
            // Requires a public no-argument constructor, as the fragment manager needs for
            // recreation anyway.
            T instance = clazz.newInstance();
            instance.setArguments(args);
            return instance;
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
            return null;
        }
    }

}
