/*
 * Runs the TV login screen, which shows a sign code as underlined text and as a QR code, or shows
 * a logout confirmation when the launching intent asks for it. Startup asks the injected presenter
 * for a code, and the public methods updateSignCode, getTokenSuccess, getTokenFailed,
 * setCountDownText and showErrorDialog update the screen for each stage. Each stage swaps between
 * ViewStub layouts, inflated on first use, and the progress bar. A 120-second countdown per code
 * enables the new-code button after ten seconds and renews the code at zero. Button clicks publish
 * a routing event on the RxBus and close the activity.
 */
package com.obmemex.nowetv.mvp.ui.login;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.zxing.EncodeHintType;
import com.obmemex.nowetv.R;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.mvp.presenter.login.LoginActivityPresenter;
import com.obmemex.nowetv.mvp.ui.FragmentFactory;
import com.obmemex.nowetv.mvp.ui.itemdetail.ItemDetailFragment;
import com.obmemex.nowetv.utils.IntentUtils;
import com.obmemex.nowetv.utils.reactive.entity.RouterBean;
import com.obmemex.nowetv.utils.reactive.entity.RouterBeanFactory;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;
import com.obmemex.nowetv.widget.CustomTextView;
import com.obmemex.nowetv.widget.dialogs.CommonDialogFragment;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

import net.glxn.qrgen.android.QRCode;

@AndroidEntryPoint
public class LoginActivity extends Hilt_LoginActivity implements View.OnClickListener {

    public static final int LOGIN_ACTIVITY_REQUEST = 1;
    public static final int LOGIN_ACTIVITY_LOGIN_RESULT = 1;

    public static final String ARG_IS_LOG_OUT = "ARG_IS_LOG_OUT";
    public static final String ARG_REDIRECT_WHEN_REFRESH = "ARG_REDIRECT_WHEN_REFRESH";

    private String mSignCode;
    /**
     * Seconds left for the current sign code; reset to COUNT_DOWN_SECONDS whenever a code is shown
     * and decremented once per setCountDownText call.
     */
    private int mCountDown = COUNT_DOWN_SECONDS;
    private boolean mNeedToRedirect;
    private final static int COUNT_DOWN_SECONDS = 120;

    @Inject
    LoginActivityPresenter mPresenter;

    @Inject
    PrefsHelper mPrefsHelper;

    @Inject
    RouterRxBus mRouterRxBus;

    /**
     * Current QR image; it is recycled before being replaced and in onDestroy, so at most one QR
     * bitmap is held.
     */
    Bitmap mBitmapQRCode;


    @BindView(R.id.vs_login)
    ViewStub mVsLogin;

    @BindView(R.id.vs_login_success)
    ViewStub mVsLoginSuccess;

    @BindView(R.id.vs_login_logout)
    ViewStub mVsLoginLogout;

    @BindView(R.id.vs_login_code_expired)
    ViewStub mVsLoginCodeExpired;

    @BindView(R.id.pb_login)
    ProgressBar mPb;

    @BindView(R.id.iv_login_logo)
    ImageView mIvLoginLogo;

    /**
     * These views exist only after the login stub is inflated in updateSignCode and stay null
     * until then.
     */
    private CustomTextView mTvRequestNewCode;
    private TextView mCountDownTv;
    private CustomTextView mTvContinue;

    /**
     * Each layout is inflated from its ViewStub at most once and afterwards only toggled between
     * visible and gone, since a ViewStub cannot be inflated twice.
     */
    private View mLoginLayout;
    private View mLoginSuccessLayout;
    private View mLogoutLayout;
    private View mExpiredLayout;

    @Override
    protected void initEventAndData() {
        super.initEventAndData();

        // The logout flag chooses between the confirmation page and the normal code request.
        boolean mIsLogOut = getIntent().getBooleanExtra(ARG_IS_LOG_OUT, false);
        mNeedToRedirect = getIntent().getBooleanExtra(ARG_REDIRECT_WHEN_REFRESH, false);

        if (mIsLogOut) {
            showLogOutPage();
        } else {
            requestSignCode();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Still null when no code was ever shown, for example on the logout page.
        if (mBitmapQRCode != null) {
            mBitmapQRCode.recycle();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void addLifeCycleObserver() {
        mPresenter.attachView(this);
        getLifecycle().addObserver(mPresenter);
    }

    /**
     * Hides the spinner, inflates or re-shows the login layout, restarts the countdown and starts
     * the token lookup for the given code. An empty or null code only hides the spinner.
     */
    public void updateSignCode(String signCode) {
        mPb.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(signCode)) {
            mIvLoginLogo.setVisibility(View.VISIBLE);
            if (mLoginLayout == null) {
                // On the first call the layout is inflated and wired once; the new-code button
                // starts disabled and setCountDownText enables it later.
                mLoginLayout = mVsLogin.inflate();
                mTvRequestNewCode = mLoginLayout.findViewById(R.id.tv_login_request_new_code);
                mTvRequestNewCode.requestFocus();
                mTvRequestNewCode.setEnabled(false);
                mTvRequestNewCode.setOnClickListener(this);

                mCountDownTv = mLoginLayout.findViewById(R.id.tv_count_down);
                mCountDownTv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                String webSite = mPrefsHelper.getWebsitePath();
                String urlContent = getResources().getString(R.string.login_webside_tips_content, webSite);
                CustomTextView mTvUrl = mLoginLayout.findViewById(R.id.tv_url);
                mTvUrl.setText(urlContent);
                // setCode reads views from mLoginLayout, so it must run after the inflation above.
                setCode(signCode);
            } else {
                setCode(signCode);
                mLoginLayout.setVisibility(View.VISIBLE);
            }
            mPresenter.startCountDown();
            // The reset comes after the presenter countdown starts; the immediate setCountDownText
            // call then shows 120 and leaves 119.
            mCountDown = COUNT_DOWN_SECONDS;
            setCountDownText();
            mPresenter.getTokenByCode(signCode);
        }
    }

    /**
     * Stores the code for later renewal, shows it underlined and builds the QR image from a login
     * URL made from the website path and the code. Requires mLoginLayout to be inflated already.
     */
    public void setCode(String signCode) {
        mSignCode = signCode;

        CustomTextView mTvLoginCode = mLoginLayout.findViewById(R.id.tv_login_code_txt);
        SpannableString spanString = new SpannableString(signCode);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spanString.setSpan(underlineSpan, 0, spanString.length(), 0);
        mTvLoginCode.setText(spanString);

        String loginUrl = getResources().getString(R.string.login_url_content, mPrefsHelper.getWebsitePath(), signCode);
        ImageView ivLoginQRCode = findViewById(R.id.iv_login_qrcode);

        // Each renewal creates a new bitmap, so the old one is freed first.
        if (mBitmapQRCode != null) {
            mBitmapQRCode.recycle();
        }
        // A margin of 0 removes the QR quiet zone, so the code fills the image view.
        mBitmapQRCode = QRCode.from(loginUrl).withHint(EncodeHintType.MARGIN, 0).bitmap();

        ivLoginQRCode.setImageBitmap(mBitmapQRCode);
    }

    /**
     * Assumes the login layout was shown earlier, since mLoginLayout is hidden without a null
     * check.
     */
    public void getTokenSuccess() {
        mLoginLayout.setVisibility(View.GONE);
        if (mLoginSuccessLayout == null) {
            mLoginSuccessLayout = mVsLoginSuccess.inflate();
            // mTvContinue is set only on the first inflation and reused afterwards.
            mTvContinue = mLoginSuccessLayout.findViewById(R.id.tv_login_success_continue_btn);
            mTvContinue.setOnClickListener(this);
        } else {
            mLoginSuccessLayout.setVisibility(View.VISIBLE);
        }
        // The sub text is shown only when the stored language is exactly "en-US"; any other value,
        // including null, hides it.
        if ("en-US".equals(mPrefsHelper.getCurrentLanguage())) {
            mLoginSuccessLayout.findViewById(R.id.login_success_sub_txt).setVisibility(View.VISIBLE);
        } else {
            mLoginSuccessLayout.findViewById(R.id.login_success_sub_txt).setVisibility(View.GONE);
        }

        mTvContinue.requestFocus();
    }

    /**
     * A failed token lookup is handled like expiry: the code is renewed.
     */
    public void getTokenFailed() {
        refreshCode();
    }

    private void requestSignCode() {
        mPb.setVisibility(View.VISIBLE);

        // Without a stored website path, the app config is requested instead of a sign code; the
        // path is needed for the URL tip and the QR content.
        if (!TextUtils.isEmpty(mPrefsHelper.getWebsitePath())) {
            mPresenter.getSignCode();
        } else {
            mPresenter.getAppConfig();
        }
    }

    /**
     * Hides only the spinner and inflates the stub once; no code is requested on this path.
     */
    private void showLogOutPage() {
        mPb.setVisibility(View.GONE);
        mIvLoginLogo.setVisibility(View.VISIBLE);
        if (mLogoutLayout == null) {
            mLogoutLayout = mVsLoginLogout.inflate();
            mLogoutLayout.findViewById(R.id.tv_login_logout_btn).setOnClickListener(this);
            mLogoutLayout.findViewById(R.id.tv_login_logout_cancel_btn).setOnClickListener(this);
        }
    }


    /**
     * Shows mCountDown and then decrements it, even when the login layout is absent. The new-code
     * button is enabled once at most 110 seconds remain: 120 and 111 keep it disabled, 110 enables
     * it. At 0 the code is renewed.
     */
    public void setCountDownText() {
        if (mLoginLayout != null) {
            String countDownTxt = getResources().getString(R.string.login_count_down, mCountDown);
            mCountDownTv.setText(countDownTxt);
            mTvRequestNewCode.setEnabled(mCountDown <= COUNT_DOWN_SECONDS - 10);

            if (mCountDown == 0) {
                refreshCode();
            }
        }
        mCountDown--;
    }


    /**
     * Stops token polling before asking to renew the current code, then hides the code layout and
     * shows the spinner; updateSignCode shows the layout again when given a non-empty code. Relies
     * on mLoginLayout being inflated.
     */
    private void refreshCode() {
        mPresenter.stopPolling();
        mPresenter.getRenewCode(mSignCode);
        mLoginLayout.setVisibility(View.GONE);
        mPb.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (R.id.tv_login_success_continue_btn == id) {
            // When the top fragment is an item detail page, its own RouterBean is sent again with
            // the LOG_IN action; otherwise a generic login bean is sent. Both paths close the
            // activity.
            Fragment curFragment = IntentUtils.getCurrentFragment();
            if (curFragment instanceof ItemDetailFragment) {
                RouterBean routerBean = ((ItemDetailFragment) curFragment).getRouterBean();
                routerBean.setRouteAction(RouterBean.RouteAction.LOG_IN);
                mRouterRxBus.sendData(routerBean);
                finish();
            } else {
                mRouterRxBus.sendData(RouterBeanFactory.getLoginRouterBean());
                finish();
            }
        } else if (R.id.tv_login_request_new_code == id) {
            refreshCode();
        } else if (R.id.tv_login_logout_btn == id) {
            mRouterRxBus.sendData(RouterBeanFactory.getLogoutRouterBean());
            finish();
        } else if (R.id.tv_login_logout_cancel_btn == id) {
            finish();
        }
    }

    /**
     * A back press and any dialog button both lead to onBackPressed.
     */
    public void showErrorDialog() {
        CommonDialogFragment errorDialog;
        errorDialog = FragmentFactory.getDialogFragments(this, FragmentFactory.DialogType.NETWORK_ERROR, null);
        errorDialog.setOnBackPressListener(this::onBackPressed);
        errorDialog.setOnClickListener(button -> onErrorDialogConfirm(button));
        errorDialog.show();
    }

    private void onErrorDialogConfirm(int button) {
        onBackPressed();
    }
}
