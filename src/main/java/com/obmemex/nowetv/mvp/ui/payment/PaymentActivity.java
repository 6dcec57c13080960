/*
 * Runs a payment screen that picks, from intent extras and preference flags, which of several
 * ViewStub layouts to show: a how-to-watch page, a rental confirm page, a pass redemption page, a
 * combined other-payment page, a Payme QR page, error and thank-you pages, or static pages when
 * payment is off. Network work is handed to the injected PaymentActivityPresenter, which reports
 * back through the public callback methods (getOrderCallBack, refreshOrderCallback,
 * paymentCallback, getPaymeInfoCallBack, getPaymePaymentStatusCallback, redeemPassCallback and
 * others). Each stub is inflated at most once, and its root is cached in a field; after that,
 * layouts are switched by changing their visibility. Two loading indicators are used: mPbLoading
 * while orders or offers load, and mClLoading while a payment or redemption is running; while
 * mClLoading is visible, the back key is ignored.
 */
package com.obmemex.nowetv.mvp.ui.payment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obmemex.nowetv.R;
import com.obmemex.nowetv.constants.FragmentDataTypes;
import com.obmemex.nowetv.constants.ImageSize;
import com.obmemex.nowetv.mvp.model.network.request.PaymentOfferSinglePlan;
import com.obmemex.nowetv.mvp.model.network.response.ItemDetail;
import com.obmemex.nowetv.mvp.model.network.response.PaymentPaymePaymentResponse;
import com.obmemex.nowetv.mvp.model.prefs.PrefsHelper;
import com.obmemex.nowetv.mvp.presenter.payment.PaymentActivityPresenter;
import com.obmemex.nowetv.utils.DisplayUtils;
import com.obmemex.nowetv.utils.FirebaseAnalyticsUtils;
import com.obmemex.nowetv.utils.GlideUtils;
import com.obmemex.nowetv.utils.LogUtils;
import com.obmemex.nowetv.utils.NMAFUtils;
import com.obmemex.nowetv.utils.PaymentUtils;
import com.obmemex.nowetv.utils.reactive.entity.RouterBeanFactory;
import com.obmemex.nowetv.utils.reactive.entity.UserRailBeanFactory;
import com.obmemex.nowetv.utils.reactive.rxbus.RouterRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.UserRailRxBus;
import com.obmemex.nowetv.widget.CustomImageCardView;
import com.obmemex.nowetv.widget.CustomTextView;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class PaymentActivity extends Hilt_PaymentActivity implements View.OnClickListener {

    /**
     * Used only when the session refresh finds an empty OTT login id while the app still counts
     * the user as logged in; a logout route bean is sent through it.
     */
    @Inject
    RouterRxBus mRouterRxBus;
    /**
     * Its size is set and the item's landscape image loaded only in getOrderCallBack and
     * showGetPassLayout.
     */
    @BindView(R.id.payment_wallpaper)
    CustomImageCardView mIvWallPaper;
    /**
     * ViewStub.inflate() replaces the stub in its parent, and a second call throws
     * IllegalStateException; every show method therefore inflates only while the matching root
     * field is still null.
     */
    @BindView(R.id.vs_payment_error)
    ViewStub mVsError;
    @BindView(R.id.vs_payment_how_to_watch)
    ViewStub mVsHowToWatch;
    @BindView(R.id.vs_payment_tvod)
    ViewStub mVsTvod;
    @BindView(R.id.vs_payment_otherpayment)
    ViewStub mVsOtherPayment;
    /**
     * Rebound in showOtherPaymentLayout to the stubs found inside the inflated other-payment
     * container. Their getLayoutResource() value of 0 is used as the marker that the left and
     * right panes are not yet filled.
     */
    @BindView(R.id.vs_payment_otherpayment_left)
    ViewStub mVsOtherPaymentLeft;
    @BindView(R.id.vs_payment_otherpayment_right)
    ViewStub mVsOtherPaymentRight;
    @BindView(R.id.vs_payment_payme)
    ViewStub mVsPayme;
    @BindView(R.id.vs_payment_redeem)
    ViewStub mVsPaymentRedeem;
    /**
     * Its layout resource is picked from mIsTVOD just before its single inflate, so the choice
     * must be made before the stub is consumed.
     */
    @BindView(R.id.vs_payment_thankyou)
    ViewStub mVsThankyou;
    @BindView(R.id.vs_payment_get_pass)
    ViewStub mVsPaymentGetPass;
    @BindView(R.id.vs_off_payment)
    ViewStub mVsOffPayment;
    @BindView(R.id.vs_off_payment_csl_user)
    ViewStub mVsOffPaymentCSLUser;
    @BindView(R.id.vs_off_payment_eye_user)
    ViewStub mVsOffPaymentEyeUser;
    /**
     * Full loading overlay shown while startPayment, startPaymentSVOD, getPaymeInfo or redeemPass
     * is running. onBackPressed does nothing unless this view is GONE.
     */
    @BindView(R.id.cl_payment_loading)
    ConstraintLayout mClLoading;
    @Inject
    PrefsHelper mPrefsHelper;
    /**
     * Each root stays null until its stub is inflated; a non-null value means the stub is used up
     * and only visibility may be changed.
     */
    private View mVHowToWatchRoot = null;
    private View mVTvodRoot = null;
    private View mVOtherPaymentRootView = null;
    /**
     * The three pane roots below are filled from the left and right stubs inside the other-payment
     * container, and the pane type depends on which show method ran first.
     */
    private View mVOtherPaymentCCPaymentRootView = null;
    private View mVOtherPaymentQRCodeRootView = null;
    private View mVOtherPaymentPayMePaymentRootView = null;
    private View mVPaymeRootView = null;
    private View mVThankyouRoot = null;
    private View mPaymentGetPassRootView = null;
    /**
     * Static pages for when payment is off. None is ever hidden again after it is inflated.
     */
    private View mVOffPayment = null;
    private View mVOffPaymentEyeUser =null;
    private View mVOffPaymentCSLUser =null;

    @Inject
    UserRailRxBus mUserRailRxBus;
    /**
     * Progress indicator used while orders or offers are fetched; hideLoadingLayout hides only
     * this view, not mClLoading.
     */
    @BindView(R.id.pb_payment)
    ProgressBar mPbLoading;
    /**
     * Holds the order, plan, coupon and payment state; this activity only reads from it and asks
     * it to start work.
     */
    @Inject
    PaymentActivityPresenter mPresenter;
    /**
     * Read from the intent in initEventAndData; it decides between the rental (true) and
     * subscription (false) branches in almost every method.
     */
    private boolean mIsTVOD = false;
    private boolean mIsChannel;
    /**
     * Derived once from mIsTVOD and mItemDetail by PaymentUtils.isSupportDayPass; in the SVOD
     * branch it decides between fetching offers and showing how-to-watch straight away.
     */
    private boolean mIsSupportDayPass = false;
    /**
     * Parcelable read from the intent and passed to the presenter; its title, images and ids are
     * read directly by the layout and analytics code.
     */
    private ItemDetail mItemDetail;
    private CustomTextView mTvErrorTitle;
    private CustomTextView mTvErrorSubTitle;
    private CustomTextView mTvErrorDesc;
    /**
     * Button on the error page; its click calls backFromErrorLayout through onClick.
     */
    private CustomTextView mTvErrorBtn;
    private View mVErrorRoot;
    /**
     * Trimmed net charge amount from the latest Payme response ("0" when missing), reported to
     * analytics when the payment succeeds.
     */
    private String mPayMeChrgAmt;
    private View mPaymentRedeemRootView;
    /**
     * Payment sequence from showPaymeLayout; it is passed to the presenter on every status poll.
     */
    private String mPaidSeq;
    private String CHOOSE_PLAN_PAGE_URL;
    /**
     * QR code decoded from the Payme response; kept so that onDestroy can recycle it.
     */
    private Bitmap mPaymeQrCodeBitmap = null;
    /**
     * Defaults to 0. In the TVOD branch, refreshOrderCallback and getOrderCallBack show the
     * confirm layout for 0 and the redeem layout for 1; any other value shows neither.
     */
    private int mOperation;
    /**
     * Pixel paddings used by the other-payment panes; they are assigned at the end of
     * initEventAndData, so any padding applied before that assignment would be 0.
     */
    private int DP20;
    private int DP35;
    private int DP50;

    /**
     * Fallback key used by getPaymePaymentStatusCallback when a failed poll gives no error code;
     * it selects the generic title with the Payme-specific subtitle.
     */
    public static final String ERR_PAYME_SUB_PAYMENT_FAIL = "ERR_PAYME_SUB_PAYMENT_FAIL";

    /**
     * Fallback key used by paymentCallback when a failed payment gives no error code; it selects
     * the generic title and subtitle.
     */
    public static final String ERR_SUB_PAYMENT_FAIL = "ERR_SUB_PAYMENT_FAIL";

    /**
     * The ERR_SUB_ keys whose numbers match a PAYMENT_ERROR_CODE_ key share that key's message in
     * showErrorMsg; ERR_SUB_045 has its own message.
     */
    public static final String ERR_SUB_001 = "ERR_SUB_001";

    public static final String ERR_SUB_002 = "ERR_SUB_002";

    public static final String ERR_SUB_029 = "ERR_SUB_029";

    public static final String ERR_SUB_998 = "ERR_SUB_998";

    public static final String ERR_SUB_999 = "ERR_SUB_999";

    public static final String ERR_SUB_045 = "ERR_SUB_045";

    /**
     * Keys passed to showErrorLayout; showErrorMsg maps each to a string resource, and any key not
     * listed here falls back to the 999 message.
     */
    public static final String PAYMENT_ERROR_CODE_001 = "PAYMENT_ERROR_CODE_001";

    public static final String PAYMENT_ERROR_CODE_030 = "PAYMENT_ERROR_CODE_030";

    public static final String PAYMENT_ERROR_CODE_033 = "PAYMENT_ERROR_CODE_033";

    public static final String PAYMENT_ERROR_CODE_025 = "PAYMENT_ERROR_CODE_025";

    public static final String PAYMENT_ERROR_CODE_024 = "PAYMENT_ERROR_CODE_024";

    public static final String PAYMENT_ERROR_CODE_035 = "PAYMENT_ERROR_CODE_035";
    public static final String PAYMENT_ERROR_CODE_034 = "PAYMENT_ERROR_CODE_034";

    public static final String PAYMENT_ERROR_CODE_038 = "PAYMENT_ERROR_CODE_038";

    public static final String PAYMENT_ERROR_CODE_002 = "PAYMENT_ERROR_CODE_002";

    public static final String PAYMENT_ERROR_CODE_029 = "PAYMENT_ERROR_CODE_029";

    public static final String PAYMENT_ERROR_CODE_031 = "PAYMENT_ERROR_CODE_031";

    public static final String PAYMENT_ERROR_CODE_026 = "PAYMENT_ERROR_CODE_026";

    public static final String PAYMENT_ERROR_CODE_021 = "PAYMENT_ERROR_CODE_021";

    public static final String PAYMENT_ERROR_CODE_999 = "PAYMENT_ERROR_CODE_999";

    public static final String PAYMENT_ERROR_CODE_998 = "PAYMENT_ERROR_CODE_998";

    @Override
    protected int getLayoutId() {
        return R.layout.payment_activity;
    }

    @Override
    protected void initViews() {

    }

    /**
     * The presenter is registered as a lifecycle observer and given this activity as its view,
     * which is how its results come back through the public callback methods.
     */
    @Override
    protected void addLifeCycleObserver() {
        getLifecycle().addObserver(mPresenter);
        mPresenter.attachView(this);
    }

    /**
     * Reads the intent extras, starts a session refresh, then picks the first screen. Example: a
     * normal user with payment enabled, mIsTVOD true and operation 0 gets the progress bar and
     * getTVODOffers, and the result arrives in getOrderCallBack.
     */
    @Override
    protected void initEventAndData() {
        mIsTVOD = getIntent().getBooleanExtra("INTENT_ARGS_PAYMENT_IS_TVOD", false);
        mIsChannel = getIntent().getBooleanExtra("INTENT_ARGS_PAYMENT_IS_CHANNEL", false);
        mItemDetail = getIntent().getParcelableExtra("INTENT_ARGS_PAYMENT_ITEM_DETAIL");
        // init runs before any other presenter call here, including getHowToWatchUrl a few steps
        // later.
        mPresenter.init(mIsTVOD, mIsChannel, mItemDetail);
        mIsSupportDayPass = PaymentUtils.isSupportDayPass(mIsTVOD, mItemDetail);
        mOperation = getIntent().getIntExtra("INTENT_ARGS_PAYMENT_OPERATION", 0);
        CHOOSE_PLAN_PAGE_URL = mPresenter.getHowToWatchUrl();

        FirebaseCrashlytics.getInstance().log("PaymentActivity updateSession");
        try {
            // The callback only acts when the OTT login id is empty while mDataManager reports a
            // login: it routes to logout and closes the screen. In every other case it only logs,
            // and the message reads as success when error is null.
            NMAFUtils.updateSession(error -> {
                if(TextUtils.isEmpty(NMAFOTTID.getSharedInstance().getLoginId()) && mDataManager.isLogin()){
                    mRouterRxBus.sendData(RouterBeanFactory.getLogoutRouterBean());
                    PaymentActivity.this.finish();
                }else{
                    LogUtils.e(error != null ? "Update Session failed: " + error.getMessage() : "Update OTTID Session success");
                }
            });
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Eye users always get the static page, whatever the payment flag says. Otherwise, with
        // payment enabled, SVOD goes to offers or how-to-watch, and TVOD branches on mOperation.
        if(PaymentUtils.isEyeUser()){
            showEyeUserStaticPageLayout();
        }else if(mPrefsHelper.isEnablePayment()){
            if (!mIsTVOD) {
                if(mIsSupportDayPass){
                    mPbLoading.setVisibility(View.VISIBLE);
                    mPresenter.getSVODOffers();
                }else {
                    showHowToWatchLayout();
                }
            } else {
                mPbLoading.setVisibility(View.VISIBLE);
                // operation: 1 = redeem a pass, 2 = get a pass, otherwise rent
                switch (mOperation) {
                    case 1:
                        mPresenter.getCoupon();
                        break;
                    case 2:
                        showGetPassLayout();
                        break;
                    default:
                        mPresenter.getTVODOffers();
                        break;
                }
            }
        }else{
            // With payment disabled, only operation 1 still fetches coupons (so existing passes
            // can be redeemed); every other case shows the payment-off page.
            if(mOperation == 1){
                mPbLoading.setVisibility(View.VISIBLE);
                mPresenter.getCoupon();
            }else{
                showPaymentOffHowToWatchLayout();
            }

        }

        // Computed after the layout choice above.
        DP20 = DisplayUtils.dp2px(20);
        DP35 = DisplayUtils.dp2px(35);
        DP50 = DisplayUtils.dp2px(50);
    }

    /**
     * Recycling frees the decoded Payme QR pixels; the isRecycled check skips a bitmap that has
     * already been released.
     */
    @Override
    protected void onDestroy() {
        if (mPaymeQrCodeBitmap != null && !mPaymeQrCodeBitmap.isRecycled()) {
            mPaymeQrCodeBitmap.recycle();
        }

        super.onDestroy();
    }

    /**
     * The first call inflates the page and sets the logo, QR code, text and button listener; later
     * calls only make it visible again, so that content is set once. Reached from
     * initEventAndData, getOrderCallBack and the "see all plans" button.
     */
    public void showHowToWatchLayout() {
        if (mVHowToWatchRoot == null) {
            mVHowToWatchRoot = mVsHowToWatch.inflate();
            // The library logo is loaded and shown only when the item has one; otherwise the view
            // keeps the visibility set in the layout.
            String libraryLogo = mItemDetail.getLibraryLogo();
            if(!TextUtils.isEmpty(libraryLogo)){
                ImageView ivLibraryLogo = mVHowToWatchRoot.findViewById(R.id.iv_payment_how_to_watch_library_logo);
                GlideUtils.load(this, GlideUtils.getStaticImageUrl(libraryLogo),ivLibraryLogo);
                ivLibraryLogo.setVisibility(View.VISIBLE);
            }
            ImageView mIvQrcode = mVHowToWatchRoot.findViewById(R.id.iv_payment_how_to_watch_qrcode);
            mIvQrcode.setImageBitmap(mPresenter.getHowToWatchUrlBitmap());

            CustomTextView mTvDesc = mVHowToWatchRoot.findViewById(R.id.tv_payment_how_to_watch_desc);
            SpannableStringBuilder spannableStringBuilderDesc = new SpannableStringBuilder();
            spannableStringBuilderDesc.append(getResources().getString(R.string.payment_how_to_watch_desc));
            spannableStringBuilderDesc.append("\n");
            // Marks where the URL begins so that only the URL is bold. Example: a description of
            // length 10 plus "\n" gives startPos 11, and the span covers from 11 to the end of the
            // appended URL.
            int startPos = spannableStringBuilderDesc.length();
            spannableStringBuilderDesc.append(mPresenter.getHowToWatchUrl());
            spannableStringBuilderDesc.setSpan(new StyleSpan(Typeface.BOLD), startPos, spannableStringBuilderDesc.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mTvDesc.setText(spannableStringBuilderDesc);

            CustomTextView mTvBtn = mVHowToWatchRoot.findViewById(R.id.tv_payment_how_to_watch_btn);
            // The button takes focus as soon as the page appears; its clicks go to onClick.
            mTvBtn.requestFocus();
            mTvBtn.setOnClickListener(this);

        } else {

            mVHowToWatchRoot.setVisibility(View.VISIBLE);

        }
    }

    /**
     * All three static pages use the same back button id, tv_off_payment_back_btn, which onClick
     * maps to finish(); because they are never hidden, no else branch is needed.
     */
    private void showPaymentOffHowToWatchLayout(){
        LogUtils.e("showPaymentOffHowToWatchLayout");
        if(mVOffPayment == null){
            mVOffPayment = mVsOffPayment.inflate();
            CustomTextView mTvBtn = mVOffPayment.findViewById(R.id.tv_off_payment_back_btn);
            mTvBtn.requestFocus();
            mTvBtn.setOnClickListener(this);
        }
    }

    private void showEyeUserStaticPageLayout(){
        LogUtils.e("showPaymentOffHowToWatchLayoutEyeUser");
        if(mVOffPaymentEyeUser == null){
            mVOffPaymentEyeUser = mVsOffPaymentEyeUser.inflate();
            CustomTextView mTvBtn = mVOffPaymentEyeUser.findViewById(R.id.tv_off_payment_back_btn);
            mTvBtn.requestFocus();
            mTvBtn.setOnClickListener(this);
        }
    }

    private void showCSLUserStaticPageLayout(){
        LogUtils.e("showPaymentOffHowToWatchLayoutCSLUser");
        if(mVOffPaymentCSLUser == null){
            mVOffPaymentCSLUser = mVsOffPaymentCSLUser.inflate();
            CustomTextView mTvBtn = mVOffPaymentCSLUser.findViewById(R.id.tv_off_payment_back_btn);
            mTvBtn.requestFocus();
            mTvBtn.setOnClickListener(this);
        }
    }

    /**
     * Handles only the views registered with this activity as their listener: the how-to-watch
     * button, the error button and the shared back button of the static pages.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_payment_how_to_watch_btn) {
            // For SVOD with a card method or Payme available, the page is hidden and orders are
            // refreshed, and the result comes back through refreshOrderCallback. TVOD, or SVOD
            // without either method, just closes the screen.
            if (!mIsTVOD && (mPresenter.isPaymentMethodAvailable() || mPresenter.isPaymeAvaliableSVOD())) {
                mVHowToWatchRoot.setVisibility(View.GONE);
                if(mPbLoading!=null) {
                    mPbLoading.setVisibility(View.VISIBLE);
                }
                mPresenter.refreshSvodOrders();
            } else {
                finish();
            }
        } else if (viewId == R.id.tv_payment_error_btn) {
            backFromErrorLayout();
        } else if (viewId == R.id.tv_off_payment_back_btn) {
            finish();
        }
    }

    /**
     * Only reached after showErrorLayout has inflated mVErrorRoot, either from the error button or
     * from the back key once its null check passes. The screen retries by refreshing orders when a
     * payment path exists, and closes otherwise.
     */
    private void backFromErrorLayout() {
        mVErrorRoot.setVisibility(View.GONE);
        if(mPbLoading!=null) {
            mPbLoading.setVisibility(View.VISIBLE);
        }
        if (mIsTVOD && mPresenter.isPaymentMethodAvailable()) {
            mPresenter.refreshTvodOrders();
        } else if (!mIsTVOD && mPresenter.isOneClickPayAvaliableSVOD()) {
            mPresenter.refreshSvodOrders();
        } else {
            finish();
        }
    }

    /**
     * The back key is ignored while mClLoading is showing (VISIBLE or INVISIBLE). Otherwise it is
     * handled in priority order: Payme page, then error page, then the SVOD how-to-watch page when
     * a Payme discount exists; anything else uses the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (mClLoading.getVisibility() == View.GONE) {

            // The presenter's Payme status check is stopped before orders are refreshed, the same
            // way the Payme back button does it.
            if (mVPaymeRootView != null && mVPaymeRootView.getVisibility() == View.VISIBLE) {
                mPresenter.stopPaymeStatusCheck();
                mVPaymeRootView.setVisibility(View.GONE);
                if (mPbLoading != null) {
                    mPbLoading.setVisibility(View.VISIBLE);
                }
                if (mIsTVOD) {
                    mPresenter.refreshTvodOrders();
                } else {
                    mPresenter.refreshSvodOrders();
                }
            } else if (mVErrorRoot != null && mVErrorRoot.getVisibility() == View.VISIBLE) {
                backFromErrorLayout();
            } else if (mVHowToWatchRoot != null && mVHowToWatchRoot.getVisibility() == View.VISIBLE && (!mIsTVOD) && mPresenter.hasPaymeDiscount()) {
                mVHowToWatchRoot.setVisibility(View.GONE);
                if(mPbLoading!=null) {
                    mPbLoading.setVisibility(View.VISIBLE);
                }
                mPresenter.refreshSvodOrders();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Result of refreshTvodOrders or refreshSvodOrders. When the query fails, this method changes
     * nothing; when it succeeds, TVOD with a payment method goes back to confirm or redeem
     * according to mOperation, and every other case shows the other-payment layout.
     */
    public void refreshOrderCallback(boolean isQuerySuccess) {
        if (isQuerySuccess) {
            if (mIsTVOD && mPresenter.isPaymentMethodAvailable()) {

                if (mOperation == 0) {
                    showTvodLayout();
                } else if (mOperation == 1) {
                    showRedeemLayout();

                }
            } else {
                showOtherPaymentLayout();
            }
        }
    }

    /**
     * The first call inflates the page and caches its four views. Later calls first hide the
     * title, subtitle and description, so that text left from an earlier error is not shown unless
     * showErrorMsg sets it again.
     */
    public void showErrorLayout(String errorKey) {
        if(mVErrorRoot == null) {
            mVErrorRoot = mVsError.inflate();
            mTvErrorTitle = mVErrorRoot.findViewById(R.id.tv_payment_error_title);
            mTvErrorSubTitle = mVErrorRoot.findViewById(R.id.tv_payment_error_sub_title);
            mTvErrorDesc = mVErrorRoot.findViewById(R.id.tv_payment_error_desc);
            mTvErrorBtn = mVErrorRoot.findViewById(R.id.tv_payment_error_btn);
            mTvErrorBtn.setOnClickListener(this);
        }else{
            mTvErrorTitle.setVisibility(View.GONE);
            mTvErrorSubTitle.setVisibility(View.GONE);
            mTvErrorDesc.setVisibility(View.GONE);

        }

        mVErrorRoot.setVisibility(View.VISIBLE);
        showErrorMsg(errorKey);
        mTvErrorBtn.requestFocus();
    }

    /**
     * The empty check must come first, because a switch on a null String throws
     * NullPointerException; null and "" both get the 999 message. Example: "ERR_SUB_002" and
     * "PAYMENT_ERROR_CODE_002" both set the subtitle to payment_error_code_002.
     */
    private void showErrorMsg(String errorKey) {
        if (TextUtils.isEmpty(errorKey)) {
            DisplayUtils.setTextWithHtml(mTvErrorSubTitle,
                                         getResources().getString(R.string.payment_error_code_999));
            return;
        }
        switch (errorKey) {
            case ERR_SUB_999:
            case PAYMENT_ERROR_CODE_999:{
                DisplayUtils.setTextWithHtml(mTvErrorSubTitle,
                                             getResources().getString(R.string.payment_error_code_999));
            }
            break;
            case ERR_SUB_045: {
                DisplayUtils.setTextWithHtml(mTvErrorSubTitle,
                                             getResources().getString(R.string.payment_error_code_045));
            }
            break;
            case ERR_SUB_998:
            case PAYMENT_ERROR_CODE_998:{
                DisplayUtils.setTextWithHtml(mTvErrorSubTitle,
                        getResources().getString(R.string.payment_error_code_998));
            }
            break;
            case ERR_SUB_001:
            case PAYMENT_ERROR_CODE_001:{
                DisplayUtils.setTextWithHtml(mTvErrorSubTitle,
                                             getResources().getString(R.string.payment_error_code_001));

            }
            break;
            case PAYMENT_ERROR_CODE_030: {
                DisplayUtils.setTextWithHtml(mTvErrorSubTitle,
                                             getResources().getString(R.string.payment_error_code_030));
            }
            break;
            case ERR_SUB_002:
            case PAYMENT_ERROR_CODE_002: {
                DisplayUtils.setTextWithHtml(mTvErrorSubTitle,
                                             getResources().getString(R.string.payment_error_code_002));
            }
            break;
            case ERR_SUB_029:
            case PAYMENT_ERROR_CODE_029: {
                DisplayUtils.setTextWithHtml(mTvErrorSubTitle,
                                             getResources().getString(R.string.payment_error_code_029));
            }
            break;
            case PAYMENT_ERROR_CODE_033: {
                DisplayUtils.setTextWithHtml(mTvErrorSubTitle,
                                             getResources().getString(R.string.payment_error_code_033));
            }
            break;
            case PAYMENT_ERROR_CODE_024: {
                DisplayUtils.setTextWithHtml(mTvErrorSubTitle,
                                             getResources().getString(R.string.payment_error_code_024));
            }
            break;
            case PAYMENT_ERROR_CODE_025: {
                DisplayUtils.setTextWithHtml(mTvErrorSubTitle,
                                             getResources().getString(R.string.payment_error_code_025));
            }
            break;
            case PAYMENT_ERROR_CODE_031: {
                DisplayUtils.setTextWithHtml(mTvErrorSubTitle,
                                             getResources().getString(R.string.payment_error_code_031));
            }
            break;
            case PAYMENT_ERROR_CODE_035: {
                DisplayUtils.setTextWithHtml(mTvErrorSubTitle,
                                             getResources().getString(R.string.payment_error_code_035));
            }
            break;
            case PAYMENT_ERROR_CODE_034: {
                DisplayUtils.setTextWithHtml(mTvErrorSubTitle,
                                             getResources().getString(R.string.payment_error_code_034));
            }
            break;
            case PAYMENT_ERROR_CODE_026: {
                DisplayUtils.setTextWithHtml(mTvErrorSubTitle,
                                             getResources().getString(R.string.payment_error_code_026));
            }
            break;
            case PAYMENT_ERROR_CODE_021: {
                DisplayUtils.setTextWithHtml(mTvErrorSubTitle,
                                             getResources().getString(R.string.payment_error_code_021));
            }
            break;
            // The only key that fills all three text views with its own title, subtitle and
            // description.
            case PAYMENT_ERROR_CODE_038: {
                DisplayUtils.setTextWithHtml(mTvErrorTitle,
                                             getResources().getString(R.string.payment_error_code_038_title));
                DisplayUtils.setTextWithHtml(mTvErrorSubTitle,
                                             getResources().getString(R.string.payment_error_code_038_sub_title));
                DisplayUtils.setTextWithHtml(mTvErrorDesc,
                                             getResources().getString(R.string.payment_error_code_038_desc));

            }
            break;

            // The two payment-fail keys also set the title, to the shared payment_error_msg_title;
            // only their subtitles differ.
            case ERR_PAYME_SUB_PAYMENT_FAIL: {
                DisplayUtils.setTextWithHtml(mTvErrorTitle,
                                             getResources().getString(R.string.payment_error_msg_title));
                DisplayUtils.setTextWithHtml(mTvErrorSubTitle,
                                             getResources().getString(R.string.payment_payme_error_msg_sub_title));

            }
            break;

            case ERR_SUB_PAYMENT_FAIL: {
                DisplayUtils.setTextWithHtml(mTvErrorTitle,
                                             getResources().getString(R.string.payment_error_msg_title));
                DisplayUtils.setTextWithHtml(mTvErrorSubTitle,
                                             getResources().getString(R.string.payment_error_msg_sub_title));

            }
            break;

            // Unknown keys fall back to the same 999 message as an empty key.
            default: {
                DisplayUtils.setTextWithHtml(mTvErrorSubTitle,
                                             getResources().getString(R.string.payment_error_code_999));

            }

        }
    }


    /**
     * Shows the message parsed as HTML when it is non-empty; otherwise the view is hidden.
     */
    private void displayErrorMsg(CustomTextView textView, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(Html.fromHtml(msg));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the offers or orders have loaded. The varargs flag is optional, so it is read
     * only when one was passed. On success, the wallpaper is loaded and the layout chosen; on
     * failure, errorMsg is used as the error key.
     */
    public void getOrderCallBack(Boolean isSuccess, String errorMsg, boolean... areYouAnEYEUser) {
        mPbLoading.setVisibility(View.GONE);

        if (isSuccess) {

            mIvWallPaper.setImageSize(ImageSize.ITEM_DETAIL_BACKGROUND_WIDTH_PX,ImageSize.ITEM_DETAIL_BACKGROUND_HEIGHT_PX);
            if (!TextUtils.isEmpty(mItemDetail.getLandscapeImage())) {
                GlideUtils.loadWithDyanmic(this,
                        GlideUtils.getStaticImageUrl(mItemDetail.getLandscapeImage()),
                        mIvWallPaper,
                        null);
            }

            if (!mIsTVOD) {
                if (mPresenter.isHasNoPaymentMethodSVOD()) {
                    showHowToWatchLayout();
                } else {
                    showOtherPaymentLayout();
                }
                // With no selected plan, the checkout event gets an empty package name instead of
                // failing.
                PaymentOfferSinglePlan svodPlanBean = mPresenter.getSelectedPlan();
                String packageName = svodPlanBean != null ? svodPlanBean.getPackName() : "";
                FirebaseAnalyticsUtils.beginCheckout(PaymentActivity.this, packageName, "SVOD", PaymentUtils.getContentId(mIsTVOD, mItemDetail));
            } else {
                if (mOperation == 0) {
                    // Example: getOrderCallBack(true, null) passes no flag, so the length check
                    // fails and only isPaymentMethodAvailable decides; if it returns false, the
                    // other-payment layout is shown.
                    if ((areYouAnEYEUser.length > 0 && areYouAnEYEUser[0]) || !mPresenter.isPaymentMethodAvailable()) {
                        showOtherPaymentLayout();
                    } else {
                        showTvodLayout();
                    }
                } else if (mOperation == 1) {
                    showRedeemLayout();
                }
                // The screen name is rental_confirmation when a payment method exists and
                // rental_start_renting otherwise, formatted with the item title.
                FirebaseAnalyticsUtils.trackPaymentScreen(this,
                        mDataManager,
                        getString(mPresenter.isPaymentMethodAvailable()
                                  ? R.string.screen_parameters_rental_confirmation
                                  : R.string.screen_parameters_rental_start_renting, mItemDetail.getTitle()),
                        mItemDetail.getEpisodeId());
                FirebaseAnalyticsUtils.beginCheckout(PaymentActivity.this, "", "TVOD", PaymentUtils.getContentId(mIsTVOD, mItemDetail));
            }
        } else {
            showErrorLayout(errorMsg);
        }
    }

    /**
     * Hides only the full overlay before showing the error; mPbLoading is left as it is.
     */
    public void getCouponErrorCallBack(String errorMsg) {
        if(mClLoading!=null) {
            mClLoading.setVisibility(View.GONE);
        }

        showErrorLayout(errorMsg);
    }

    /**
     * Result of getPaymeInfo. The Payme page is shown only when the call succeeded and a response
     * body exists; a success with a null body is treated as an error with errorMsg as the key.
     */
    public void getPaymeInfoCallBack(boolean isSuccess,
                                     PaymentPaymePaymentResponse paymeResponse,
                                     String errorMsg) {
        if(mClLoading!=null) {
            mClLoading.setVisibility(View.GONE);
        }
        LogUtils.e("getPaymeInfoCallBack: " + isSuccess);
        if (isSuccess && paymeResponse != null) {
            showPaymeLayout(paymeResponse);
        } else {
            showErrorLayout(errorMsg);
        }
    }

    /**
     * Result of the addToMyList call made in showThankyouLayout; only on success are the user
     * rails told to add the item to the play list.
     */
    public void addToMyListCallback(boolean isSuccess) {
        if(isSuccess){
            mUserRailRxBus.sendData(UserRailBeanFactory.getAddPlayListBean());
        }
    }

    /**
     * Runs on every successful payment: it asks for a refresh of the rented list, adds the item to
     * My List using the episode id for PRODUCT items and the series id otherwise, and logs the
     * thank-you screen. The page itself is inflated and wired only once.
     */
    private void showThankyouLayout(boolean isEYE) {

        mUserRailRxBus.sendData(UserRailBeanFactory.getRefreshRentedListBean());
        if(FragmentDataTypes.PRODUCT.getType().equals(mItemDetail.getType())){
            mPresenter.addToMyList(mItemDetail.getEpisodeId(),mItemDetail.getTrackId(),mItemDetail.getSessionId(),mItemDetail.getUxReference());
        }else{
            mPresenter.addToMyList(mItemDetail.getSeriesId(),mItemDetail.getTrackId(),mItemDetail.getSessionId(),mItemDetail.getUxReference());
        }
        if (mVThankyouRoot == null) {
            if (mIsTVOD) {
                mVsThankyou.setLayoutResource(R.layout.payment_tvod_thank_you_layout);
            } else {
                mVsThankyou.setLayoutResource(R.layout.payment_svod_thank_you_layout);
            }

            mVThankyouRoot = mVsThankyou.inflate();
            if (mIsTVOD) {
                CustomTextView mTvTvodThankyouDesc = mVThankyouRoot.findViewById(R.id.tv_payment_tvod_thank_you_desc);
                if (mTvTvodThankyouDesc != null) {
                    String itemTitle = mItemDetail.getTitle();
                    mTvTvodThankyouDesc.setText(String.format(getString(R.string.payment_tvod_thank_you_desc), itemTitle));
                    CustomTextView mTvRentalPeriod = mVThankyouRoot.findViewById(R.id.tv_payment_tvod_thank_you_rental_period);
                    // The presenter's period getters are compared with null, so they return boxed
                    // values; the rental-period line is set only when both are present and the
                    // view exists in the TVOD layout.
                    if (mTvRentalPeriod != null && mPresenter.getRentalPeriod() != null && mPresenter.getFormatPlayPeriod() != null) {
                        DisplayUtils.setText(mTvRentalPeriod,
                                             getString(R.string.payment_thank_you_page_rental_period, mPresenter.getRentalPeriod(), mPresenter.getFormatPlayPeriod()));

                    }
                }
            }
            CustomTextView mTvThankyouWatch = mVThankyouRoot.findViewById(R.id.tv_payment_thank_you_watch);
            if (mTvThankyouWatch != null) {
                // The watch button hands playback to the presenter; the close button only finishes
                // the screen.
                mTvThankyouWatch.setOnClickListener(v -> {
                    mPresenter.goToPlay();

                });
                mTvThankyouWatch.requestFocus();
            }


            CustomTextView mTvThankyouClose = mVThankyouRoot.findViewById(R.id.tv_payment_thank_you_close);
            if (mTvThankyouClose != null) {
                mTvThankyouClose.setOnClickListener(v -> finish());
            }
        }
        FirebaseAnalyticsUtils.trackPaymentScreen(PaymentActivity.this,
                                                  mDataManager,
                                                  getString(R.string.screen_parameters_rental_thankyou_page, mItemDetail.getTitle()),
                                                  mItemDetail.getEpisodeId());

    }

    /**
     * Every exit through finish(), including the default back behaviour, the close buttons and the
     * logout route, reports RESULT_OK, so the result code alone does not tell the caller whether a
     * payment happened.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * Texts and listeners are set again on every call; setOnClickListener replaces the earlier
     * listener and makes the button clickable again, which undoes the setClickable(false) from an
     * earlier confirm.
     */
    private void showTvodLayout() {
        hideLoadingLayout();
        if (mVTvodRoot == null) {
            mVTvodRoot = mVsTvod.inflate();
        } else {
            mVTvodRoot.setVisibility(View.VISIBLE);
        }

        CustomTextView mTvBtnConfirm = mVTvodRoot.findViewById(R.id.tv_payment_tvod_confirm);
        DisplayUtils.setText(mTvBtnConfirm,
                             getString(mPresenter.isPaymentMethodAvailable()
                                       ? R.string.payment_tvod_confirm_txt
                                       : R.string.payment_tvod_back_txt));
        // Disabling the click before startPayment stops a second press from starting a second
        // payment while the overlay appears; the outcome returns through paymentCallback.
        mTvBtnConfirm.setOnClickListener(v -> {
            v.setClickable(false);
            mVTvodRoot.setVisibility(View.GONE);
            mClLoading.setVisibility(View.VISIBLE);
            mPresenter.startPayment();
            FirebaseAnalyticsUtils.inCheckoutProgress(PaymentActivity.this, "", "TVOD",
                    PaymentUtils.getContentId(mIsTVOD, mItemDetail));
        });

        CustomTextView mTvRentTitle = mVTvodRoot.findViewById(R.id.tv_payment_tvod_rental_title);
        DisplayUtils.setText(mTvRentTitle, mItemDetail.getTitle());
        TextView mTvRentMsg = mVTvodRoot.findViewById(R.id.tv_payment_tvod_how_to_watch);
        setRentMessage(mTvRentMsg);
        CustomTextView mTvRentAmount = mVTvodRoot.findViewById(R.id.tv_payment_tvod_rental_amount);
        DisplayUtils.setText(mTvRentAmount,
                             mPresenter.getItemAmount());
        ImageView ivPoster = mVTvodRoot.findViewById(R.id.iv_payment_tvod_poster);
        if (!TextUtils.isEmpty(mItemDetail.getPortraitImage())) {
            GlideUtils.loadWithRadius(this,
                    GlideUtils.getStaticImageUrl(mItemDetail.getPortraitImage()),
                    ivPoster,
                    20);
        }
        CustomTextView tvDesc = mVTvodRoot.findViewById(R.id.payment_tvod_confirm_message);
        DisplayUtils.setText(tvDesc, mPresenter.getPaymentWording());
        RelativeLayout llPaymentWithCard = mVTvodRoot.findViewById(R.id.payment_tvod_paymentmethod);
        llPaymentWithCard.setVisibility(View.VISIBLE);
        CustomTextView mTvPaymentWithCard = mVTvodRoot.findViewById(R.id.payment_tvod_other_payment_method);
        // Adds underline to the existing paint flags with bitwise OR, so the flags already set are
        // kept.
        mTvPaymentWithCard.setPaintFlags(mTvPaymentWithCard.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Opens the combined other-payment layout, which also hides this confirm page.
        mTvPaymentWithCard.setOnClickListener(v -> {
            showOtherPaymentLayout();
            FirebaseAnalyticsUtils.inCheckoutProgress(PaymentActivity.this, "", "TVOD", PaymentUtils.getContentId(mIsTVOD, mItemDetail));
        });
        mTvBtnConfirm.requestFocus();

    }

    /**
     * Final result of startPayment or startPaymentSVOD. Both loaders and every payment page that
     * may be showing are hidden first. A failure without a code becomes ERR_SUB_PAYMENT_FAIL, so
     * the error page always has a title.
     */
    public void paymentCallback(boolean isSuccess, boolean isEyeUser, String errorCode) {
        hideLoadingLayout();
        if (mClLoading != null) {
            mClLoading.setVisibility(View.GONE);
        }
        if (mVTvodRoot != null) {
            mVTvodRoot.setVisibility(View.GONE);
        }
        if (mVHowToWatchRoot != null) {
            mVHowToWatchRoot.setVisibility(View.GONE);
        }
        if (mVOtherPaymentRootView != null) {
            mVOtherPaymentRootView.setVisibility(View.GONE);
        }
        if (isSuccess) {
            showThankyouLayout(isEyeUser);
        } else {
            if (TextUtils.isEmpty(errorCode)) {
                errorCode = ERR_SUB_PAYMENT_FAIL;
            }
            showErrorLayout(errorCode);
        }
        LogUtils.e("paymentCallBack " + "PaySuccess " + isSuccess);
    }

    /**
     * Nothing is written when the presenter returns no positive resource id. With an id but a
     * period or play period of 0 or less, the text becomes empty. Example: play period 48 and
     * period 2 give getString(resId, 48) followed by the plural string for quantity 2.
     */
    private void setRentMessage(TextView tvView) {
        int msgResId = mPresenter.getRentMessageResourceId();
        if (msgResId > 0) {
            int period = mPresenter.getRentalPeriod();
            int playPeriod = mPresenter.getFormatPlayPeriod();
            String formatString = "";
            if (period > 0 && playPeriod > 0) {
                String periodStr = getResources().getQuantityString(R.plurals.payment_tvod_rental_info, period, period);
                formatString = getString(msgResId, playPeriod) + periodStr;
            }
            DisplayUtils.setText(tvView, formatString);

        }
    }

    /**
     * Hides the confirm and how-to-watch pages and inflates the container once, pointing the left
     * and right stub fields at the stubs inside it. The panes then depend on the type and the
     * payment options; SVOD with neither one-click nor Payme gets only the title.
     */
    private void showOtherPaymentLayout() {
        if (mVTvodRoot != null)
            mVTvodRoot.setVisibility(View.GONE);
        if (mVHowToWatchRoot != null)
            mVHowToWatchRoot.setVisibility(View.GONE);
        hideLoadingLayout();
        if (mVOtherPaymentRootView == null) {
            mVOtherPaymentRootView = mVsOtherPayment.inflate();
            mVsOtherPaymentLeft = mVOtherPaymentRootView.findViewById(R.id.vs_payment_otherpayment_left);
            mVsOtherPaymentRight = mVOtherPaymentRootView.findViewById(R.id.vs_payment_otherpayment_right);
        }
        mVOtherPaymentRootView.setVisibility(View.VISIBLE);
        CustomTextView mTvOtherPaymentTitle = mVOtherPaymentRootView.findViewById(R.id.tv_payment_otherpayment_title);
        DisplayUtils.setText(mTvOtherPaymentTitle, getString(mPresenter.getMainTitleResourceId()));
        // TVOD always uses QR plus Payme. SVOD uses one-click plus Payme when a discount exists,
        // QR plus one-click when one-click exists without a discount, and QR plus Payme, with or
        // without discount text, when only Payme exists.
        if (mIsTVOD) {
            showTVODPaymeLayout();
        } else if (mPresenter.isOneClickPayAvaliableSVOD()) {
            if (mPresenter.isPaymeAvaliableSVOD() && mPresenter.hasPaymeDiscount()) {
                if (mPresenter.isPaymeAvaliableSVOD() && mPresenter.hasPaymeDiscount()) {
                    showSVODOneClickPayWithPaymeLayout();
                }
            } else {
                showSVODOneClickPayNoPaymeLayout();
            }
        } else if (mPresenter.isPaymeAvaliableSVOD()) {
            if (mPresenter.hasPaymeDiscount()) {
                showSVODNoOneClickPayWithPaymeLayout();
            } else {
                showSVODNoOneClickPayNoPaymeLayout();
            }
        }

    }

    /**
     * The layout-resource check means only the first call fills the panes. That matters for the
     * pack title, which is appended to its current text, so each repeat would add the description
     * again.
     */
    private void showSVODNoOneClickPayWithPaymeLayout() {
        PaymentOfferSinglePlan selectedPlan = mPresenter.getSelectedPlan();
        if (mVsOtherPaymentLeft.getLayoutResource() == 0) {
            mVsOtherPaymentLeft.setLayoutResource(R.layout.payment_otherpayment_nowe_qrcode_layout);
            mVOtherPaymentQRCodeRootView = mVsOtherPaymentLeft.inflate();
            mVsOtherPaymentRight.setLayoutResource(R.layout.payment_otherpayment_payme_svod_layout);
            mVOtherPaymentPayMePaymentRootView = mVsOtherPaymentRight.inflate();
            setUpNowEQRCodeLayout();
            if (mVOtherPaymentPayMePaymentRootView != null) {
                setUpPaymeLayoutCommonPart();
                CustomTextView mTvPackTitle = mVOtherPaymentPayMePaymentRootView.findViewById(R.id.tv_payment_otherpayment_daypass_pack_title);
                DisplayUtils.setText(mTvPackTitle,
                                     mTvPackTitle.getText() + selectedPlan.getDescription());
                CustomTextView mTvItemAmount = mVOtherPaymentPayMePaymentRootView.findViewById(R.id.tv_payment_otherpayment_payme_svod_item_amount);
                DisplayUtils.setText(mTvItemAmount,
                                     mPresenter.getPriceDisplayStr(false));

                CustomTextView mTvItemAmountDiscount = mVOtherPaymentPayMePaymentRootView.findViewById(R.id.tv_payment_otherpayment_payme_svod_item_amount_discount);
                DisplayUtils.setText(mTvItemAmountDiscount,
                                     "(" + selectedPlan.getPayMeDiscountDesc() + ")");

                // The Payme description is hidden in the layout until this call shows it.
                mVOtherPaymentPayMePaymentRootView.findViewById(R.id.tv_payment_otherpayment_paymedesc).setVisibility(View.VISIBLE);
            }
        }
    }

    private void showSVODNoOneClickPayNoPaymeLayout() {
        if (mVsOtherPaymentLeft.getLayoutResource() == 0) {
            mVsOtherPaymentLeft.setLayoutResource(R.layout.payment_otherpayment_nowe_qrcode_layout);
            mVOtherPaymentQRCodeRootView = mVsOtherPaymentLeft.inflate();
            mVsOtherPaymentRight.setLayoutResource(R.layout.payment_otherpayment_payme_svod_layout);
            mVOtherPaymentPayMePaymentRootView = mVsOtherPaymentRight.inflate();
            setUpNowEQRCodeLayout();
            if (mVOtherPaymentPayMePaymentRootView != null) {
                setUpPaymeLayoutCommonPart();
                CustomTextView mTvItemAmount = mVOtherPaymentPayMePaymentRootView.findViewById(R.id.tv_payment_otherpayment_payme_svod_item_amount);
                DisplayUtils.setText(mTvItemAmount,
                                     mPresenter.getPriceDisplayStr(false));

                mVOtherPaymentPayMePaymentRootView.findViewById(R.id.tv_payment_otherpayment_paymedesc).setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Left pane is one-click card, right pane is Payme. Focus is linked across the panes: up from
     * the Payme button stays on it, and left moves to the card button.
     */
    private void showSVODOneClickPayWithPaymeLayout() {
        PaymentOfferSinglePlan selectedPlan = mPresenter.getSelectedPlan();
        if (mVsOtherPaymentLeft.getLayoutResource() == 0) {
            mVsOtherPaymentLeft.setLayoutResource(R.layout.payment_otherpayment_oneclick_layout);
            mVOtherPaymentCCPaymentRootView = mVsOtherPaymentLeft.inflate();
            mVsOtherPaymentRight.setLayoutResource(R.layout.payment_otherpayment_payme_svod_layout);
            mVOtherPaymentPayMePaymentRootView = mVsOtherPaymentRight.inflate();
            setUpSVODOneClickPayLayout();
            if (mVOtherPaymentPayMePaymentRootView != null) {
                setUpPaymeLayoutCommonPart();
                CustomTextView mTvPayWithPayme = mVOtherPaymentPayMePaymentRootView.findViewById(R.id.tv_payment_otherpayment_paywithpayme);
                CustomTextView mTvPackTitle = mVOtherPaymentPayMePaymentRootView.findViewById(R.id.tv_payment_otherpayment_daypass_pack_title);
                DisplayUtils.setText(mTvPackTitle,
                                     mTvPackTitle.getText() + selectedPlan.getDescription());
                CustomTextView mTvItemAmount = mVOtherPaymentPayMePaymentRootView.findViewById(R.id.tv_payment_otherpayment_payme_svod_item_amount);
                if (mPresenter.isOneClickPayAvaliableSVOD() && mPresenter.isPaymeAvaliableSVOD() && mPresenter.hasPaymeDiscount()) {
                    mTvPayWithPayme.setNextFocusUpId(mTvPayWithPayme.getId());
                    mTvPayWithPayme.setNextFocusLeftId(R.id.tv_payment_otherpayment_oneclick_credit_card);
                    mTvPayWithPayme.clearFocus();
                    DisplayUtils.setText(mTvItemAmount,
                                         mPresenter.getPriceDisplayStr(false));
                    CustomTextView mTvItemAmountDiscount = mVOtherPaymentPayMePaymentRootView.findViewById(R.id.tv_payment_otherpayment_payme_svod_item_amount_discount);
                    DisplayUtils.setText(mTvItemAmountDiscount,
                                         "(" + selectedPlan.getPayMeDiscountDesc() + ")");
                    CustomTextView mTvSeeAllPackages = mVOtherPaymentPayMePaymentRootView.findViewById(R.id.tv_payment_otherpayment_payme_svod_see_all_plans);
                    mTvSeeAllPackages.setVisibility(View.VISIBLE);
                    // "See all plans" hides the whole container and shows the how-to-watch page,
                    // where the QR code leads to the plan list.
                    mTvSeeAllPackages.setOnClickListener(v -> {
                        if (mVOtherPaymentRootView != null) {
                            mVOtherPaymentRootView.setVisibility(View.GONE);
                        }
                        showHowToWatchLayout();
                        FirebaseAnalyticsUtils.inCheckoutProgress(PaymentActivity.this,
                                                                  mPresenter.getSelectedPlan().getPackName(),
                                                                  "SVOD",
                                                                  PaymentUtils.getContentId(mIsTVOD, mItemDetail));
                    });
                    mVOtherPaymentRootView.findViewById(R.id.tv_payment_otherpayment_tnc).setVisibility(View.VISIBLE);
                    // Pointing next-focus-down at the container itself keeps downward focus inside
                    // the payment panes.
                    mVOtherPaymentRootView.setNextFocusDownId(mVOtherPaymentRootView.getId());
                }
            }
        }
    }

    /**
     * Only the inflation is guarded; both setup methods run on every call, so their listeners,
     * texts and focus links are applied again each time this layout is shown.
     */
    private void showSVODOneClickPayNoPaymeLayout() {
        if (mVsOtherPaymentLeft.getLayoutResource() == 0) {
            mVsOtherPaymentLeft.setLayoutResource(R.layout.payment_otherpayment_nowe_qrcode_layout);
            mVOtherPaymentQRCodeRootView = mVsOtherPaymentLeft.inflate();
            mVsOtherPaymentRight.setLayoutResource(R.layout.payment_otherpayment_oneclick_layout);
            mVOtherPaymentCCPaymentRootView = mVsOtherPaymentRight.inflate();
        }
        setUpNowEQRCodeLayout();
        setUpSVODOneClickPayLayout();
    }

    /**
     * Fills the one-click pane when it exists. Its pay button shows the overlay and hides the
     * container before startPaymentSVOD; the result comes back in paymentCallback.
     */
    private void setUpSVODOneClickPayLayout() {
        PaymentOfferSinglePlan selectedPlan = mPresenter.getSelectedPlan();
        if (mVOtherPaymentCCPaymentRootView != null) {
            CustomTextView mTvPayNow = mVOtherPaymentCCPaymentRootView.findViewById(R.id.tv_payment_otherpayment_oneclick_credit_card);
            mTvPayNow.requestFocus();
            mTvPayNow.setOnClickListener(v -> {
                mClLoading.setVisibility(View.VISIBLE);
                // After inflation, ViewStub.setVisibility is passed on to the inflated view, so
                // this hides the other-payment container.
                mVsOtherPayment.setVisibility(View.GONE);
                mPresenter.startPaymentSVOD();
                FirebaseAnalyticsUtils.inCheckoutProgress(PaymentActivity.this, mPresenter.getSelectedPlan().getPackName(),
                        "SVOD", PaymentUtils.getContentId(mIsTVOD, mItemDetail));
            });
            ImageView mIvPackLogo = mVOtherPaymentCCPaymentRootView.findViewById(R.id.iv_payment_otherpayment_oneclick_pack_logo);
            GlideUtils.load(this, selectedPlan.getLogo(), mIvPackLogo);
            CustomTextView mTvPackTitle = mVOtherPaymentCCPaymentRootView.findViewById(R.id.tv_payment_otherpayment_daypass_pack_title);
            DisplayUtils.setText(mTvPackTitle,
                                 mTvPackTitle.getText() + selectedPlan.getDescription());
            CustomTextView mTvItemAmount = mVOtherPaymentCCPaymentRootView.findViewById(R.id.tv_payment_otherpayment_oneclick_item_amount);
            DisplayUtils.setText(mTvItemAmount,
                                 mPresenter.getPriceDisplayStr(true));
            // Right, up and down focus links are set only when a Payme pane with a discount sits
            // beside this one; otherwise default focus search applies.
            if (mPresenter.isPaymeAvaliableSVOD() && mPresenter.hasPaymeDiscount()) {
                mTvPayNow.setNextFocusRightId(R.id.tv_payment_otherpayment_paywithpayme);
                mTvPayNow.setNextFocusUpId(mTvPayNow.getId());
                mTvPayNow.setNextFocusDownId(mTvPayNow.getId());

            }
            // Relies on mVOtherPaymentRootView being inflated, which holds because this method is
            // only reached through showOtherPaymentLayout.
            CustomTextView mTvConfirmMsg = mVOtherPaymentRootView.findViewById(R.id.tv_payment_otherpayment_oneclick_credit_card_confirm_msg);
            DisplayUtils.setText(mTvConfirmMsg,
                                 mPresenter.getPaymentWordingSVOD());
            mTvConfirmMsg.setVisibility(View.VISIBLE);
            mVOtherPaymentRootView.findViewById(R.id.tv_payment_otherpayment_tnc).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Setup runs on every call, even though the panes are inflated once, so the QR and Payme panes
     * are refreshed each time TVOD reaches the other-payment layout.
     */
    private void showTVODPaymeLayout() {
        if (mVsOtherPaymentLeft.getLayoutResource() == 0) {
            mVsOtherPaymentLeft.setLayoutResource(R.layout.payment_otherpayment_nowe_qrcode_layout);
            mVOtherPaymentQRCodeRootView = mVsOtherPaymentLeft.inflate();
            mVsOtherPaymentRight.setLayoutResource(R.layout.payment_otherpayment_payme_tvod_layout);
            mVOtherPaymentPayMePaymentRootView = mVsOtherPaymentRight.inflate();
        }
        setUpNowEQRCodeLayout();
        if (mVOtherPaymentPayMePaymentRootView != null) {
            setUpPaymeLayoutCommonPart();
            CustomTextView mTvPaymeDesc = mVOtherPaymentPayMePaymentRootView.findViewById(R.id.tv_payment_otherpayment_paymedesc);
            // The width change is applied only when the presenter reports Chinese; in other
            // languages the layout's own width is kept.
            if (mPresenter.isChinese()) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTvPaymeDesc.getLayoutParams();
                // In Chinese the Payme description takes the full width of its parent.
                layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                mTvPaymeDesc.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Shared by every layout with a Payme pane: it sets padding, focus and the button label. A
     * click hides the container, shows the overlay and requests Payme info, which returns in
     * getPaymeInfoCallBack, and logs a checkout step with a plan name for SVOD only.
     */
    private void setUpPaymeLayoutCommonPart() {
        mVOtherPaymentPayMePaymentRootView.setPadding(DP35, DP20, DP35, DP20);
        CustomTextView mTvPayWithPayme = mVOtherPaymentPayMePaymentRootView.findViewById(R.id.tv_payment_otherpayment_paywithpayme);
        mTvPayWithPayme.requestFocus();
        DisplayUtils.setText(mTvPayWithPayme, getString(R.string.payment_tvod_pay_with_payme_btn));
        mTvPayWithPayme.setOnClickListener(v -> {
            mVOtherPaymentRootView.setVisibility(View.GONE);
            if(mClLoading!=null) {
                mClLoading.setVisibility(View.VISIBLE);
            }
            mPresenter.getPaymeInfo();
            if (mIsTVOD) {
                FirebaseAnalyticsUtils.inCheckoutProgress(PaymentActivity.this, "", "TVOD",
                        PaymentUtils.getContentId(mIsTVOD, mItemDetail));

            } else {
                FirebaseAnalyticsUtils.inCheckoutProgress(PaymentActivity.this, mPresenter.getSelectedPlan().getPackName(), "SVOD",
                        PaymentUtils.getContentId(mIsTVOD, mItemDetail));
            }
        });
    }

    /**
     * Uses the same how-to-watch URL bitmap as the how-to-watch page, with text resources chosen
     * by the presenter.
     */
    private void setUpNowEQRCodeLayout() {
        if (mVOtherPaymentQRCodeRootView != null) {
            mVOtherPaymentQRCodeRootView.setPadding(DP50, DP20, DP50, DP20);
            ImageView ivQrcodeNowe = mVOtherPaymentQRCodeRootView.findViewById(R.id.iv_payment_otherpayment_qrcode);
            ivQrcodeNowe.setImageBitmap(mPresenter.getHowToWatchUrlBitmap());
            CustomTextView mTvRentDesc = mVOtherPaymentQRCodeRootView.findViewById(R.id.tv_payment_otherpayment_rentdesc);
            DisplayUtils.setText(mTvRentDesc, getString(mPresenter.getRentDescResourceId()));
            CustomTextView mTvRentTitle = mVOtherPaymentQRCodeRootView.findViewById(R.id.tv_payment_otherpayment_rentatnowe);
            DisplayUtils.setText(mTvRentTitle, getString(mPresenter.getHeadingResourceId()));
        }
    }

    /**
     * Shows the Payme QR page and starts status polling with a count of 0. Example: net amount "
     * 80 " and original "100" show currency + "80" and, because the two differ, "(" + origin label
     * + currency + "100" + ")".
     */
    private void showPaymeLayout(PaymentPaymePaymentResponse response) {
        mPaidSeq = response.getPaidSeq();
        if (mVPaymeRootView == null) {
            mVPaymeRootView = mVsPayme.inflate();
        }

        mVPaymeRootView.setVisibility(View.VISIBLE);

        String currencyWording = mPresenter.getPaymeOrderPriceDesc(response.getCurrencyInfo().getDisplayDesc());
        CustomTextView tvAmountDiscount = mVPaymeRootView.findViewById(R.id.tv_payment_payme_amount_discount);

        // missing amounts are shown as "0"
        String displayNetChargeAmt = TextUtils.isEmpty(response.getNetChrgAmt()) ? "0" : response.getNetChrgAmt().trim();
        DisplayUtils.setText(tvAmountDiscount,
                             currencyWording + displayNetChargeAmt);
        // The trimmed amount shown on screen is the value later sent to subscriptionCompletion.
        mPayMeChrgAmt = displayNetChargeAmt;

        String displayOrdOrgAmt = TextUtils.isEmpty(response.getOrdOrgAmt()) ? "0" : response.getOrdOrgAmt().trim();
        if (!displayNetChargeAmt.equals(displayOrdOrgAmt)) {
            CustomTextView tvAmountOrigin = mVPaymeRootView.findViewById(R.id.tv_payment_payme_amount_origin);
            DisplayUtils.setText(tvAmountOrigin,
                                 "(" + getString(R.string.payment_tvod_payme_origin_price) + currencyWording + displayOrdOrgAmt + ")");
        }

        // The pay code data is Base64 text decoded into the QR bitmap that onDestroy later
        // recycles.
        String qrcodeBase64 = response.getPayMethodInfo().getPayCode().getData();
        mPaymeQrCodeBitmap = DisplayUtils.base64ToBitmap(qrcodeBase64);

        ImageView mIvRentQrCode = mVPaymeRootView.findViewById(R.id.iv_payment_payme_qrcode);
        mIvRentQrCode.setImageBitmap(mPaymeQrCodeBitmap);

        TextView mTvRentalMsg = mVPaymeRootView.findViewById(R.id.tv_payment_payme_rent_msg);
        setRentMessage(mTvRentalMsg);

        CustomTextView mTvBack = mVPaymeRootView.findViewById(R.id.tv_payment_payme_back);
        mTvBack.requestFocus();
        // Same steps as the back key on this page: the status check is stopped, then orders are
        // refreshed.
        mTvBack.setOnClickListener(v -> {
            mPresenter.stopPaymeStatusCheck();
            mVPaymeRootView.setVisibility(View.GONE);
            if (mPbLoading != null) {
                mPbLoading.setVisibility(View.VISIBLE);
            }
            if (mIsTVOD) {
                mPresenter.refreshTvodOrders();
            } else {
                mPresenter.refreshSvodOrders();
            }
        });
        getPaymePaymentStatus(0);

    }


    /**
     * Sends the stored paid sequence with the poll count; the answer comes back in
     * getPaymePaymentStatusCallback.
     */
    private void getPaymePaymentStatus(int pollTimes) {
        mPresenter.getPaymePaymentStatus(mPaidSeq, pollTimes);
        LogUtils.e("getPaymeStatus-> PaidSeq: " + mPaidSeq + " Timeout: " + pollTimes);
    }

    /**
     * A positive timeout means the presenter wants another poll, and the value is passed straight
     * back. Example: 3 leads to getPaymePaymentStatus(3), and polling ends only when the presenter
     * returns 0 or less, at which point the page is hidden and the result handled.
     */
    public void getPaymePaymentStatusCallback(int timeout, boolean paySuccess, boolean isEYE, String errorCode) {

        LogUtils.e("getPaymeStatusCallBack-> Poll Timeout: " + timeout);
        if (timeout > 0) {
            getPaymePaymentStatus(timeout);
            return;
        }
        if (mVPaymeRootView != null) {
            mVPaymeRootView.setVisibility(View.GONE);
        }
        if (paySuccess) {
            showThankyouLayout(isEYE);
            if (mIsTVOD) {
                FirebaseAnalyticsUtils.subscriptionCompletion(PaymentActivity.this, "",
                        "TVOD", PaymentUtils.getContentId(mIsTVOD, mItemDetail), mPayMeChrgAmt);

            } else {
                FirebaseAnalyticsUtils.subscriptionCompletion(PaymentActivity.this, mPresenter.getSelectedPlan().getPackName(),
                        "SVOD", PaymentUtils.getContentId(mIsTVOD, mItemDetail), mPayMeChrgAmt);
            }
        } else {
            // A failure without a code falls back to ERR_PAYME_SUB_PAYMENT_FAIL, giving the
            // Payme-specific subtitle.
            if (TextUtils.isEmpty(errorCode)) {
                errorCode = ERR_PAYME_SUB_PAYMENT_FAIL;
            }
            showErrorLayout(errorCode);
        }

    }

    /**
     * Shown for operation 1 once coupons or orders have loaded. Confirm disables itself, hides the
     * page and shows the overlay before redeemPass, and the result returns in redeemPassCallback;
     * cancel closes the screen.
     */
    private void showRedeemLayout() {
        hideLoadingLayout();
        if (mPaymentRedeemRootView == null) {
            mPaymentRedeemRootView = mVsPaymentRedeem.inflate();
        }
        mPaymentRedeemRootView.setVisibility(View.VISIBLE);
        CustomTextView mTvRedeemConfirm = mPaymentRedeemRootView.findViewById(R.id.tv_payment_redeem_confirm);
        mTvRedeemConfirm.setOnClickListener(v -> {
            mTvRedeemConfirm.setClickable(false);
            mPaymentRedeemRootView.setVisibility(View.GONE);
            mClLoading.setVisibility(View.VISIBLE);
            mPresenter.redeemPass();
        });
        mTvRedeemConfirm.requestFocus();

        CustomTextView mTvRedeemCancel = mPaymentRedeemRootView.findViewById(R.id.tv_payment_redeem_cancel);
        mTvRedeemCancel.setOnClickListener(v -> finish());
        CustomTextView mTvRedeemCouponCount = mPaymentRedeemRootView.findViewById(R.id.tv_payment_redeem_coupon_count);
        // The pass count comes from the presenter and is formatted into
        // payment_tvod_redeem_pass_count.
        mTvRedeemCouponCount.setText(getString(R.string.payment_tvod_redeem_pass_count, mPresenter.getAvailableCouponCount()));

    }


    /**
     * Hides both loaders; only a failure changes the screen here, by showing the error page for
     * errorKey.
     */
    public void redeemPassCallback(boolean redeemSuccess, String errorKey) {
        hideLoadingLayout();
        if (mClLoading != null) {
            mClLoading.setVisibility(View.GONE);
        }
        if (!redeemSuccess) {
            showErrorLayout(errorKey);
        }
    }

    /**
     * Hides only the progress bar; callers that also use the full overlay hide mClLoading
     * themselves.
     */
    private void hideLoadingLayout() {
        if (mPbLoading != null) {
            mPbLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Reached straight from initEventAndData for TVOD operation 2, without getOrderCallBack, so
     * the wallpaper is loaded here. The QR bitmap comes from the presenter's get-pass URL.
     */
    private void showGetPassLayout() {
        hideLoadingLayout();
        mIvWallPaper.setImageSize(ImageSize.ITEM_DETAIL_BACKGROUND_WIDTH_PX, ImageSize.ITEM_DETAIL_BACKGROUND_HEIGHT_PX);
        if (!TextUtils.isEmpty(mItemDetail.getLandscapeImage())) {
            GlideUtils.loadWithDyanmic(this,
                    GlideUtils.getStaticImageUrl(mItemDetail.getLandscapeImage()),
                    mIvWallPaper,
                    null);
        }

        if (mPaymentGetPassRootView == null) {
            mPaymentGetPassRootView = mVsPaymentGetPass.inflate();
        }
        mPaymentGetPassRootView.setVisibility(View.VISIBLE);
        ImageView ivQrcode = mPaymentGetPassRootView.findViewById(R.id.iv_payment_get_pass_qr_code);
        ivQrcode.setImageBitmap(mPresenter.getGetPassUrlBitmap());

    }

}
