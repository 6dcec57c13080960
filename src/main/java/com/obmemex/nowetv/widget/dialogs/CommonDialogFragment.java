/*
 * Shows a full-screen choice dialog built from caller-supplied strings. The caller sets the title,
 * subtitle, option list, initially selected position and click callback before the view is
 * created, because initViews reads them only once. initViews inflates one button per string into
 * the right-hand container and tags each with its index. When the window is shown, onShow focuses
 * the selected button, or the first one. A click reports the tagged index and dismisses the dialog
 * unless auto-close is off. show() finds the hosting activity from the stored context object and
 * falls back to a state-loss commit if the normal show throws.
 */
package com.obmemex.nowetv.widget.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.utils.DisplayUtils;
import com.obmemex.nowetv.utils.callback.CallBack1;
import com.obmemex.nowetv.widget.CustomTextView;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import java.util.List;

public class CommonDialogFragment extends BaseDialogFragment implements View.OnClickListener, View.OnFocusChangeListener, DialogInterface.OnShowListener {
    @BindView(R.id.tv_common_dialog_fragment_title)
    CustomTextView mTvTitle;

    @BindView(R.id.tv_common_dialog_fragment_subtitle)
    CustomTextView mTvSubTitle;

    @BindView(R.id.ll_common_dialog_fragment_right_content)
    LinearLayout mLlRightContent;

    /**
     * Receives the clicked button's index in mDataList, read from its tag, not the button text.
     */
    private CallBack1<Integer> mOnClickListener;

    /**
     * Only an Activity, a Fragment or Hilt's fragment context wrapper lets show() find a
     * FragmentManager.
     */
    private Object mCurrentContext;

    private String mTitleStr;
    private String mSubtitleStr;
    private List<String> mDataList;
    /**
     * If this index matches no button, for example 5 with three options, no button is remembered
     * and onShow focuses the first child instead.
     */
    private int mSelectedPos = 0;
    private TextView mFocusedTextView;
    private boolean mIsAutoClose = true;

    @Override
    protected void initViews(View view) {
        if(mDataList != null) {
            int size = mDataList.size();
            if(size > 0) {
                // Each option inflates its own row layout, and the tag set to i is what lets
                // onClick map a click back to the list position.
                for(int i =0 ; i< size; i++) {
                    String str = mDataList.get(i);

                    // Because no parent is passed, the root's XML layout attributes are not
                    // applied; addView below gives it the container's default parameters.
                    ConstraintLayout llRoot = (ConstraintLayout) getLayoutInflater().inflate(R.layout.common_dialog_fragment_btn_layout, null);

                    CustomTextView tvBtn = llRoot.findViewById(R.id.tv_common_dialog_fragment_btn);
                    tvBtn.setTag(i);
                    tvBtn.setText(str);

                    // TextView.setTextAppearance(int resId) is only available from API 23.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        tvBtn.setTextAppearance(getContext(), R.style.CommonDeepLinkText);
                    } else {
                        tvBtn.setTextAppearance(R.style.CommonDeepLinkText);
                    }
                    tvBtn.setCustomTypeFace(getContext(), 3);
                    tvBtn.setOnClickListener(this);
                    tvBtn.setOnFocusChangeListener(this);

                    // Only the matching button is remembered here; focus is requested in onShow,
                    // once the dialog window is actually showing.
                    if(i == mSelectedPos){
                        mFocusedTextView = tvBtn;
                    }

                    mLlRightContent.addView(llRoot);
                }
            }
        }
        DisplayUtils.setText(mTvTitle, mTitleStr);
        DisplayUtils.setText(mTvSubTitle, mSubtitleStr);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        // Registering the show listener here, after initViews has built the buttons, lets onShow
        // find them in mLlRightContent.
        getDialog().setOnShowListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.menu_common_dialog_fragment;
    }

    public void setOnClickListener(CallBack1<Integer> onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        if(null != mOnClickListener) {
            // The tag was set from the loop index in initViews, so the cast always yields an
            // Integer position.
            mOnClickListener.apply((Integer) v.getTag());
        }
        // With auto-close off, the click is only reported and the caller stays responsible for
        // dismissing.
        if(mIsAutoClose) {
            dismiss();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The cast holds because only the option buttons built in initViews register this
        // listener.
        TextView tv = (TextView) v;
        TextPaint textPaint = tv.getPaint();
        // Fake bold marks the focused option without changing the custom typeface set earlier.
        textPaint.setFakeBoldText(hasFocus);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(null != mOnBackPressListener) {
                mOnBackPressListener.apply();
            }
        }
        return false;
    }

    /**
     * Takes effect only if called before the view is created, since initViews reads it once.
     */
    public void setSelectedPos(int mSelectedPos) {
        this.mSelectedPos = mSelectedPos;
    }

    public void setAutoClose(boolean autoClose) {
        mIsAutoClose = autoClose;
    }

    public void setTitle(String str) {
        this.mTitleStr = str;
    }

    public void setSubTitle(String str) {
        this.mSubtitleStr = str;
    }

    public List<String> getDataList() {
        return mDataList;
    }

    public void setDataList(List<String> dataList) {
        // Stores the caller's list itself; initViews reads it once to build the buttons.
        this.mDataList = dataList;
    }

    public void setCurrentContext(Object currentContext) {
        this.mCurrentContext = currentContext;
    }

    public void show() {
        FragmentActivity activity = null;
        // Picks the host activity from whichever supported kind of context was stored.
        if(mCurrentContext instanceof Activity) {
            activity = (AppCompatActivity)mCurrentContext;
        }else if(mCurrentContext instanceof Fragment) {
            activity = ((Fragment)mCurrentContext).getActivity();
        } else if(mCurrentContext instanceof ViewComponentManager.FragmentContextWrapper) {
            // Hilt wraps a fragment's context; the wrapper's fragment field leads to the hosting
            // activity.
            activity = ((ViewComponentManager.FragmentContextWrapper)mCurrentContext).fragment.getActivity();
        }
        try {
            // The simple class name is used as the fragment tag, so every instance of this class
            // gets the same tag.
            this.show(activity.getSupportFragmentManager(), this.getClass().getSimpleName());
        } catch (IllegalStateException e) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.add(this, this.getClass().getSimpleName());
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // mFocusedTextView stays null when mSelectedPos matched no option index.
        if(mFocusedTextView == null){
            // With no data list, there is no child at index 0 and nothing takes focus.
            View firstChild = mLlRightContent.getChildAt(0);
            if(firstChild != null) {
                firstChild.requestFocus();
            }
        }else{
            mFocusedTextView.requestFocus();
        }
    }
}
