/*
 * Runs a subscribe or rent checkout screen that moves the user through a series of panels: SVOD
 * info with a QR code, TVOD confirm, a choice of other payments, a Payme QR code, thank-you, and
 * error. onCreate builds the view model and refreshes the NMAFOTTID session, and onViewCreated
 * loads item detail. The item type then decides whether offers are fetched and which panel
 * appears. Each panel lives in a ViewStub that is inflated on first use and cached in a field;
 * asynchronous view model callbacks hide the progress or payment overlay and pick the next panel.
 * A payment result leads to the thank-you or error panel, with the Payme path polling status by
 * retry count. The host forwards back presses to interceptBackPress and can register a finish
 * callback.
 */
package axis.androidtv.sdk.app.subscribe;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import axis.android.sdk.client.account.setting.PccwActions;
import axis.android.sdk.client.base.BaseFragment;
import axis.android.sdk.client.config.ConfigActions;
import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.AxisImageViewCommonTransformers;
import axis.android.sdk.client.util.image.Image;
import axis.android.sdk.client.util.image.ImageLoader;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.client.util.objects.functional.Action;
import axis.android.sdk.service.model.OttOfferSinglePlan;
import axis.android.sdk.service.model.OttPaymePaymentResponse;
import axis.androidtv.sdk.app.MainApplication;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.nmaf.NmafActions;
import axis.androidtv.sdk.app.segment.AnalyticsUtils;
import axis.androidtv.sdk.app.subscribe.viewmodel.SubscribeFragmentViewModel;
import axis.androidtv.sdk.app.template.pageentry.account.MyRentalItemsHelper;
import axis.androidtv.sdk.app.ui.widget.FontStyleableTextView;
import axis.androidtv.sdk.app.utils.OpenPageUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;

import java.util.Map;

import javax.inject.Inject;

/**
 * Implements View.OnClickListener for the error panel's OK button, which is where
 * displayErrorLayout registers this; every other button gets its own lambda listener.
 */
public class SubscribeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Static, so all instances share these pixel sizes; each onCreate recomputes them from dp for
     * the current context. They pad the other-payment sub-panels.
     */
    private static int PX20;
    private static int PX35;
    private static int PX50;

    /**
     * Every stub can be inflated once only, because ViewStub removes itself from its parent on
     * inflate and a second inflate throws; the cached root fields below are what stop a repeat.
     */
    @Nullable
    @BindView(R.id.vs_subscribe_payment_thankyou_layout)
    ViewStub mVsThankyou;

    @Nullable
    @BindView(R.id.vs_subscribe_payment_error_layout)
    ViewStub mVsErrorLayout;

    @Nullable
    @BindView(R.id.vs_subscribe_tvod)
    ViewStub mVsTvod;

    @Nullable
    @BindView(R.id.vs_subscribe_svod)
    ViewStub mVsSvod;

    @Nullable
    @BindView(R.id.vs_subscribe_otherpayment)
    ViewStub mVsOtherPayment;

    /**
     * The left and right stubs sit inside the other-payment layout, so populateOtherPaymentLayout
     * looks them up again from its inflated root. getLayoutResource() == 0 on the left stub is how
     * that method tells "not yet filled".
     */
    @Nullable
    @BindView(R.id.vs_subscribe_otherpayment_left)
    ViewStub mVsOtherPaymentLeft;

    @Nullable
    @BindView(R.id.vs_subscribe_otherpayment_right)
    ViewStub mVsOtherPaymentRight;

    @Nullable
    @BindView(R.id.vs_subscribe_payme)
    ViewStub mVsPayme;

    /**
     * Shown while offers or orders are being fetched, and hidden at the start of getOrderCallBack.
     */
    @Nullable
    @BindView(R.id.tvod_rent_page_progress)
    ProgressBar mProgressBar;

    /**
     * Covers the screen while a payment request runs; isPaymentLoading reports its visibility to
     * the host.
     */
    @Nullable
    @BindView(R.id.tvod_payment_loading_page)
    RelativeLayout paymentLoading;

    @Nullable
    @BindView(R.id.rent_wallpaper_image)
    ImageView tvodWallpaperImageView;

    /**
     * Injected in onCreate, and this must happen before the view model is built, because its
     * constructor takes these actions.
     */
    @Inject
    ConfigActions configActions;
    @Inject
    ContentActions contentActions;
    @Inject
    PageActions pageActions;
    @Inject
    PccwActions pccwActions;
    @Inject
    NmafActions nmafActions;

    View mRootView;

    private SubscribeFragmentViewModel viewModel;
    private Unbinder unbinder;
    private ImageLoader imageLoader;
    /**
     * One QR bitmap shared by the SVOD panel and the other-payment panel;
     * populateOtherPaymentLayout reuses it when set, and onDestroy recycles it.
     */
    private Bitmap qrCodeBitmap;
    /**
     * Upper bound in pixels for logo and poster images, read in onViewCreated before item detail
     * is requested.
     */
    private int imageMaxDistance;
    /**
     * Set by the host; only finish() calls it.
     */
    private Action finishCallback;

    /**
     * Roots of inflated stubs for the current view hierarchy; null means that panel has not been
     * inflated since the last onCreateView.
     */
    private View mVThankyouRoot;
    private View mVErrorRootView;
    private FontStyleableTextView errorTitle;
    private FontStyleableTextView errorSubtitle;
    private FontStyleableTextView errorDesc;
    private FontStyleableTextView errorOkBtn;
    private View mVTvodRoot;
    private View mVSvodRoot;
    private View mVOtherPaymentRootView;
    private View mVOtherPaymentQRCodeRootView;
    private View mVOtherPaymentCCPaymentRootView;
    private View mVOtherPaymentPayMePaymentRootView;
    private View mVPaymeRootView;
    /**
     * Decoded from the Payme response in populatePaymeLayout, and recycled in onDestroy.
     */
    private Bitmap mPaymeQrCodeBitmap;
    /**
     * Identifier of the pending Payme payment, stored before status polling starts because every
     * poll sends it.
     */
    private String mPaidSeq;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pixel constants are computed first so they are ready before any panel is populated.
        PX20 = (int) UiUtils.pixelsFromDp(getContext(), 20.0F);
        PX35 = (int) UiUtils.pixelsFromDp(getContext(), 35.0F);
        PX50 = (int) UiUtils.pixelsFromDp(getContext(), 50.0F);
        ((MainApplication) axisApp).getMainComponent().inject(this);
        // A retained instance keeps the view model, bitmaps and cached fields across configuration
        // changes while the view is rebuilt, which is why onCreateView clears the cached roots.
        setRetainInstance(true);

        imageLoader = new ImageLoader(getActivity());
        // The fragment arguments go to the view model, which owns item, offer and payment state
        // for the whole flow.
        viewModel = new SubscribeFragmentViewModel(pccwActions, contentActions, pageActions, getArguments(), nmafActions);

        updateSession();

    }

    /**
     * Refreshes the NMAFOTTID session before checkout. When the shared instance has no login id
     * but the account still counts as authorized, the user is signed out, a SIGN_OUT action goes
     * on the session update stream and the flow ends through finish(). Any other outcome only
     * writes a log line, adding the error message when an error object is given.
     */
    private void updateSession(){
        NMAFOTTID.getSharedInstance().updateSession((error) -> {
            if(TextUtils.isEmpty(NMAFOTTID.getSharedInstance().getLoginId())
                    && contentActions.getAccountActions().isAuthorized()) {
                contentActions.getAccountActions().signOut(true);
                nmafActions.getSessionUpdateListener().onNext(NmafActions.SessionUpdateAction.SIGN_OUT);
                // finish() clears the view model and then calls the host's finish callback if one
                // is set.
                finish();
            } else {
                AxisLogger.instance().e((error != null) ? "Update OTTID Session failed before checkout, " + error.getMessage()
                        : "Update OTTID Session failed before checkout");
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_subscribe, container, false);
        // The retained instance may still be bound to the previous view, so that binding is
        // released before binding the new one.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Cached roots point into the old hierarchy; without clearing them the populate methods
        // would reuse detached views and never inflate the new stubs.
        clearCachedViews();
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    private void clearCachedViews() {
        mVThankyouRoot = null;
        mVErrorRootView = null;
        errorTitle = null;
        errorSubtitle = null;
        errorDesc = null;
        errorOkBtn = null;
        mVTvodRoot = null;
        mVSvodRoot = null;
        mVOtherPaymentRootView = null;
        mVOtherPaymentQRCodeRootView = null;
        mVOtherPaymentCCPaymentRootView = null;
        mVOtherPaymentPayMePaymentRootView = null;
        mVPaymeRootView = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Read here because populateImageView needs this bound for logo and poster sizing once
        // item detail arrives.
        imageMaxDistance = (int) UiUtils.getDimensionRes(view.getContext(), R.dimen.qrcode_image_width);
        // Starts the flow; all further panels follow from getItemDetailCallback.
        viewModel.getItemDetail((success) -> getItemDetailCallback(success));
    }

    /**
     * Chooses the first step after item detail loads. SVOD with day pass fetches SVOD offers, and
     * SVOD without day pass shows the static SVOD panel straight away. Anything else is treated as
     * TVOD and fetches TVOD offers. A failed load shows the error panel for the generic code
     * ERR_SUB_999.
     */
    private void getItemDetailCallback(boolean success) {

        if (success) {
            if (viewModel.isSvod()) {
                if (viewModel.isSupportDayPass()) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    // Only the offer-fetching paths install rounded corners on the image loader,
                    // before images are requested in getOrderCallBack.
                    setupRoundCorner();
                    viewModel.getSvodOffers(getContext(), (success1, errCode) -> getOrderCallBack(success1, errCode));
                } else {
                    populateSVODLayout();
                }

            } else {
                // get Order :
                mProgressBar.setVisibility(View.VISIBLE);
                setupRoundCorner();
                viewModel.getTvodOffers((success1, errCode) -> getOrderCallBack(success1, errCode));
            }
            // How-to-watch analytics is sent on each successful detail load, whichever branch ran.
            AnalyticsUtils.clickHowToWatchTrack(getContext(), viewModel.getContentId(), viewModel.getWebUrl(), contentActions.getAccountActions());

        } else {
            displayErrorLayout("ERR_SUB_999");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes the host activity.
            case R.id.discount_back_btn:
                if (v.getId() == R.id.tvod_thank_you_close_btn) {
                    AnalyticsUtils.clickRentalThankYouTrack(getContext(), contentActions.getAccountActions(), viewModel.getItemSummary(), viewModel.getOfferAmount(), "Watch Video Later");
                }
                getActivity().finish();
                break;
            // OK on the error panel hides it and retries the order fetch when a payment path
            // exists: one-click for SVOD, or a saved method for TVOD. Otherwise it closes the
            // activity. interceptBackPress handles the error panel the same way.
            case R.id.payment_error_ok_btn:
                mVErrorRootView.setVisibility(View.GONE);
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                if (viewModel.isSvod() && viewModel.isOneClickMethodAvailableSVOD()) {
                    viewModel.refreshSvodOrders(getContext(), (success1, errCode) -> getOrderCallBack(success1, errCode));
                } else if (!viewModel.isSvod() && viewModel.isPaymentMethodAvailable()) {
                    viewModel.refreshTvodOrders((success1, errCode) -> getOrderCallBack(success1, errCode));
                } else {
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The stored callback runs only from finish(), which is reached from the session sign-out path
     * or the SVOD panel's OK button.
     */
    public void setFinishCallback(Action finishCallback) {
        this.finishCallback = finishCallback;
    }

    /**
     * The optional flag is passed as true only by the TVOD Payme back paths. For example,
     * refreshTvodOrders(..., true) gives length 1 and [0] true, so the other-payment panel reopens
     * even when a saved payment method would otherwise lead to the TVOD confirm panel.
     */
    private void getOrderCallBack(Boolean success, String errCode, boolean... isForceOtherPayementPage) {
        // The progress bar is hidden on both outcomes so it never stays over the error panel.
        if(mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }

        if (success) {
            // The wallpaper is reloaded on every successful order fetch, including refreshes after
            // back or error.
            populateImageView(ImageType.WALLPAPER, tvodWallpaperImageView);
            if (viewModel.isSvod()) {
                // For SVOD with no payment method the static QR panel is shown; otherwise the
                // other-payment choices appear.
                if (viewModel.isHasNoPaymentMethodSVOD()) {
                    populateSVODLayout();
                } else {
                    populateOtherPaymentLayout();
                }
            } else {
                if ((isForceOtherPayementPage.length > 0 && isForceOtherPayementPage[0]) || !viewModel.isPaymentMethodAvailable()) {
                    populateOtherPaymentLayout();
                } else {
                    populateTvodLayout();
                }
                // The rental screen label depends on whether a saved payment method exists: the
                // confirmation label if so, the start-renting label if not.
                AnalyticsUtils.loadRentScreen(getContext(), (viewModel.isPaymentMethodAvailable() ? getString(R.string.screen_parameters_rental_confirmation, viewModel.getItemTitle())
                        : getString(R.string.screen_parameters_rental_start_renting, viewModel.getItemTitle())), contentActions.getAccountActions(), viewModel.getItemSummary().getCustomId());
            }
        } else {
            displayErrorLayout(errCode);
        }
    }

    /**
     * Inflates the error panel once, caching its text views and wiring the OK button to onClick.
     * Texts come from PaymentErrorMsgHelper by error code, config custom fields and current
     * language. A key missing from the map leaves that view with whatever text and visibility an
     * earlier error gave it.
     */
    private void displayErrorLayout(String errCode) {
        if (mVErrorRootView == null) {
            mVErrorRootView = mVsErrorLayout.inflate();
            errorTitle = mVErrorRootView.findViewById(R.id.payment_error_title);
            errorSubtitle = mVErrorRootView.findViewById(R.id.payment_error_subtitle);
            errorDesc = mVErrorRootView.findViewById(R.id.payment_error_description);
            errorOkBtn = mVErrorRootView.findViewById(R.id.payment_error_ok_btn);
            errorOkBtn.setOnClickListener(this);

        }

        mVErrorRootView.setVisibility(View.VISIBLE);

        Map<String, String> map = PaymentErrorMsgHelper.getMessageByCode(errCode, configActions.getConfigModel().getAppConfig().getGeneral().getCustomFields(), viewModel.getCurrentLang(), getContext());
        if (mVErrorRootView != null) {
            if (map.containsKey("err_title_res_id")) {
                setupErrorPageContent(errorTitle, map.get("err_title_res_id"));
            }
            if (map.containsKey("err_subtitle_res_id")) {
                setupErrorPageContent(errorSubtitle, map.get("err_subtitle_res_id"));

            }
            if (map.containsKey("err_description_res_id")) {
                setupErrorPageContent(errorDesc, map.get("err_description_res_id"));
            }
            // Focus moves to OK so the D-pad can dismiss the panel at once.
            errorOkBtn.requestFocus();
        }
    }

    /**
     * A null or empty string hides the view; any other string is parsed as HTML before being
     * shown.
     */
    private void setupErrorPageContent(TextView errorView, String errStr) {
        if (!TextUtils.isEmpty(errStr)) {
            errorView.setText(Html.fromHtml(errStr));
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Result handler for both TVOD and SVOD one-click payments. It always hides the loader and the
     * TVOD panel, then shows the thank-you panel or the error panel. The error code falls back to
     * ERR_SUB_PAYMENT_FAIL when the one given is null or empty.
     */
    private void paymentCallBack(boolean success, boolean needExtendStartDate, String errCode) {
        if (paymentLoading != null) {
            paymentLoading.setVisibility(View.GONE);
        }

        if(mVTvodRoot != null){
            mVTvodRoot.setVisibility(View.GONE);
        }

        if (success) {
            populateThankyouLayout(needExtendStartDate);
        } else {
            displayErrorLayout(TextUtils.isEmpty(errCode) ? "ERR_SUB_PAYMENT_FAIL" : errCode);
            AnalyticsUtils.paymentStatusTrack(getContext(), contentActions.getAccountActions(), viewModel.getItemSummary(), "Payment Error");

        }
    }

    /**
     * Passed to the view model as a second callback, separate from paymentCallBack; it records the
     * payment-success analytics event.
     */
    private void segmentCallback() {
        AnalyticsUtils.paymentStatusTrack(getContext(), contentActions.getAccountActions(), viewModel.getItemSummary(), "Payment Success");
    }

    /**
     * A resource id of 0 or less leaves the view untouched. Otherwise the text is the formatted
     * rent message followed by a plural period string, and only when both periods are positive; if
     * not, an empty string is passed. Example: period 48 and format period 2 give getString(resId,
     * 2) plus the quantity string picked and formatted for 48.
     */
    private void setRentMessage(TextView rentMsgTV) {
        int resId= viewModel.getRentMessageResourceId();
        if (resId > 0) {
            StringBuffer msg = new StringBuffer();

            int playPeriod = viewModel.getRentalPeriod();
            int formatPlayPeriod = viewModel.getFormatPlayPeriod();
            if (playPeriod > 0 && formatPlayPeriod > 0) {
                String playPeriodStr = getResources().getQuantityString(R.plurals.dh_rental_period_information, playPeriod, playPeriod);
                msg = msg.append(getString(resId, formatPlayPeriod)).append(playPeriodStr);
            }

            UiUtils.setTextWithVisibility(rentMsgTV, msg.toString());
        }
    }

    /**
     * Reads a float dimension, resolving references, and installs a rounded-corner handler on the
     * shared imageLoader, so later loads through it are affected.
     */
    private void setupRoundCorner() {
        TypedValue typedFloatValue = new TypedValue();
        getResources().getValue(R.dimen.rounded_corner_radius, typedFloatValue, true);
        float cornerRadius = typedFloatValue.getFloat();
        imageLoader.setImageViewHandler(AxisImageViewCommonTransformers.getRoundedCorners(getActivity(), cornerRadius));
    }

    /**
     * Hides the target when the view model has no image of that type. A wallpaper is requested at
     * full screen width and height. Other types get a size from the view model bounded by
     * imageMaxDistance, and the view's layout params are set to that size before loading so the
     * view matches the image.
     */
    private void populateImageView(ImageType type, ImageView target) {
        if (viewModel.containsImage(type.toString())) {
            if (type == ImageType.WALLPAPER) {
                Image image = imageLoader.getImage(viewModel.getImages(), type);
                image.setWidth(UiUtils.getScreenWidth(getContext()));
                image.setHeight(UiUtils.getScreenHeight(getContext()));
                imageLoader.requestImageBuilder(image, null).into(target);
                target.setVisibility(View.VISIBLE);
            } else {
                int sizeArray[] = viewModel.getImageWidthHeight(type, imageMaxDistance);
                target.getLayoutParams().width = sizeArray[0];
                target.getLayoutParams().height = sizeArray[1];
                target.setVisibility(View.VISIBLE);
                imageLoader.loadImage(target, viewModel.getImages(), type, sizeArray[0], sizeArray[1], null);
            }
        } else {
            target.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the URL straight through the request manager and makes the view visible whatever the
     * URL is.
     */
    private void populatePackImageView(ImageView target, String url) {
        target.setVisibility(View.VISIBLE);
        imageLoader.getRequestManager().load(url).into(target);
    }

    /**
     * Because the instance is retained, this runs only on real destruction, not on rotation; both
     * QR bitmaps are recycled here.
     */
    @Override
    public void onDestroy() {
        unbinder.unbind();
        if (qrCodeBitmap != null && !qrCodeBitmap.isRecycled()) {
            qrCodeBitmap.recycle();
            qrCodeBitmap = null;
        }
        if (mPaymeQrCodeBitmap != null && !mPaymeQrCodeBitmap.isRecycled()) {
            mPaymeQrCodeBitmap.recycle();
            mPaymeQrCodeBitmap = null;
        }
        super.onDestroy();
    }

    /**
     * False both when the overlay was never bound and after unbinding, since the field is then
     * null.
     */
    public boolean isPaymentLoading() {
        return (paymentLoading != null && paymentLoading.getVisibility() == View.VISIBLE);
    }

    private void finish() {
        clear();
        if (finishCallback != null) {
            finishCallback.call();
        }
    }

    /**
     * Public so the host can reset view model state without running the finish callback.
     */
    public void clear() {
        viewModel.clear();
    }

    /**
     * Inflates the SVOD panel once, then on each call fills in the web URL as text, the logo, and
     * a QR code of the same URL at the voucher QR size. The OK button ends the flow through
     * finish().
     */
    private void populateSVODLayout() {
        if (null == mVSvodRoot) {
            mVSvodRoot = mVsSvod.inflate();
        }

        String webUrl = viewModel.getWebUrl();
        TextView howToWatchURL = mVSvodRoot.findViewById(R.id.how_to_watch_url);
        howToWatchURL.setText(webUrl);

        ImageView producerImageView = mVSvodRoot.findViewById(R.id.iv_subscribe_svod_producer);
        populateImageView(ImageType.LOGO, producerImageView);

        int qrCodeSize = (int) UiUtils.getDimensionRes(getContext(), R.dimen.tvod_discount_voucher_qrcode_size);
        // Stored in the shared field so the other-payment panel can reuse it and onDestroy
        // recycles it.
        qrCodeBitmap = viewModel.getQRCodeBitmap(qrCodeSize, webUrl);
        ImageView qrcodeImageView = mVSvodRoot.findViewById(R.id.iv_subscrive_svod_qrcode);
        qrcodeImageView.setImageBitmap(qrCodeBitmap);

        FontStyleableTextView okBtn = mVSvodRoot.findViewById(R.id.fstv_subscribe_svod_ok_btn);
        okBtn.requestFocus();
        okBtn.setOnClickListener((View view) -> finish());
    }

    /**
     * On the first call the TVOD confirm panel is inflated; later calls, such as a refresh after
     * the error panel, only show it again. Listeners and texts are set anew each time.
     */
    private void populateTvodLayout() {
        if (null == mVTvodRoot) {
            mVTvodRoot = mVsTvod.inflate();
        } else {
            mVTvodRoot.setVisibility(View.VISIBLE);
        }

        FontStyleableTextView payBtn = mVTvodRoot.findViewById(R.id.fstv_subscribe_tvod_ok_btn);
        UiUtils.setTextWithVisibility(payBtn, getString(viewModel.getButtonResourceId()));
        payBtn.setOnClickListener(v -> {
            // Stops repeat taps while the payment runs. A later populateTvodLayout sets a new
            // listener, and View.setOnClickListener makes the view clickable again.
            v.setClickable(false);
            AnalyticsUtils.clickConfirmPaymentTrack(getContext(), contentActions.getAccountActions(), viewModel.getItemSummary(), viewModel.getOfferAmount());

            mVTvodRoot.setVisibility(View.GONE);
            if (paymentLoading != null) {
                paymentLoading.setVisibility(View.VISIBLE);
            }
            // The first callback gets success, the needExtendStartDate flag and an error code; the
            // second is the success analytics hook.
            viewModel.startPayment((a, b, c) -> paymentCallBack(a, b, c), () -> segmentCallback());
        });

        TextView itemTitle = mVTvodRoot.findViewById(R.id.rent_item_title);
        UiUtils.setTextWithVisibility(itemTitle, viewModel.getItemTitle());

        TextView howToWatchMsgTV = mVTvodRoot.findViewById(R.id.how_to_watch_msg);
        setRentMessage(howToWatchMsgTV);

        TextView itemAmount = mVTvodRoot.findViewById(R.id.rent_item_amount);
        UiUtils.setTextWithVisibility(itemAmount, viewModel.getItemAmount());

        ImageView producerImageView = mVTvodRoot.findViewById(R.id.iv_subscribe_tvod_producer);
        populateImageView(ImageType.POSTER, producerImageView);

        TextView paymentWording = mVTvodRoot.findViewById(R.id.rent_credit_card_confirm_message);
        UiUtils.setTextWithVisibility(paymentWording, viewModel.getPaymentWording());

        RelativeLayout savedCardBG = mVTvodRoot.findViewById(R.id.tvod_credit_card_saved_layout);
        // The saved-card block is forced visible, since this panel is reached only when a payment
        // method is available or after a TVOD refresh.
        savedCardBG.setVisibility(View.VISIBLE);

        TextView rentVoucherLink = mVTvodRoot.findViewById(R.id.rent_credit_card_voucher_link);
        // The voucher link leads to the other-payment panel, which hides this TVOD panel itself.
        rentVoucherLink.setOnClickListener((View v) -> {
            AnalyticsUtils.clickDiscountVoucherTrack(getContext(), contentActions.getAccountActions(), viewModel.getItemSummary(), viewModel.getOfferAmount());
            populateOtherPaymentLayout();
        });

        payBtn.requestFocus();
    }

    /**
     * Hides the TVOD and SVOD panels, inflates the other-payment container once and fills its left
     * and right stubs. SVOD one-click with Payme and discount gives one-click and Payme SVOD. SVOD
     * one-click without that pair gives QR and one-click. SVOD without one-click but with Payme
     * gives QR and Payme SVOD. SVOD with neither fills no stub. TVOD gives QR and Payme TVOD.
     * Stubs inflate once, so the first choice stays for this view.
     */
    private void populateOtherPaymentLayout() {
        if (null != mVTvodRoot) {
            mVTvodRoot.setVisibility(View.GONE);
        }

        if (null != mVSvodRoot) {
            mVSvodRoot.setVisibility(View.GONE);
        }
        if (null == mVOtherPaymentRootView) {
            mVOtherPaymentRootView = mVsOtherPayment.inflate();
            mVsOtherPaymentLeft = mVOtherPaymentRootView.findViewById(R.id.vs_subscribe_otherpayment_left);
            mVsOtherPaymentRight = mVOtherPaymentRootView.findViewById(R.id.vs_subscribe_otherpayment_right);
        }
        mVOtherPaymentRootView.setVisibility(View.VISIBLE);
        // Reuses the SVOD panel's QR bitmap when one exists; otherwise it encodes the web URL at
        // the voucher QR size.
        if (qrCodeBitmap == null) {
            int qrCodeSize = (int) UiUtils.getDimensionRes(getContext(), R.dimen.tvod_discount_voucher_qrcode_size);
            qrCodeBitmap = viewModel.getQRCodeBitmap(qrCodeSize, viewModel.getWebUrl());
        }
        TextView titleView = mVOtherPaymentRootView.findViewById(R.id.fstv_subscribe_otherpayment_title);
        UiUtils.setTextWithVisibility(titleView, getString(viewModel.getMainTitleResourceId()));

        if (viewModel.isSvod()) {
            ((LinearLayout.LayoutParams) mVOtherPaymentRootView.findViewById(R.id.ll_subscribe_otherpayment_container).getLayoutParams()).topMargin = (int) UiUtils.pixelsFromDp(getContext(), 20.0F);
            if (viewModel.isOneClickMethodAvailableSVOD()) {
                if (viewModel.isPaymeAvailableSVOD() && viewModel.hasPaymentDiscount()) {
                    if (viewModel.isPaymeAvailableSVOD() && viewModel.hasPaymentDiscount() && 0 == mVsOtherPaymentLeft.getLayoutResource()) {
                        mVsOtherPaymentLeft.setLayoutResource(R.layout.layout_subscribe_otherpayment_oneclick);
                        mVOtherPaymentCCPaymentRootView = mVsOtherPaymentLeft.inflate();

                        mVsOtherPaymentRight.setLayoutResource(R.layout.layout_subscribe_otherpayment_payme_svod);
                        mVOtherPaymentPayMePaymentRootView = mVsOtherPaymentRight.inflate();
                    }
                } else {
                    if (0 == mVsOtherPaymentLeft.getLayoutResource()) {
                        mVsOtherPaymentLeft.setLayoutResource(R.layout.layout_subscribe_otherpayment_nowe_qrcode);
                        mVOtherPaymentQRCodeRootView = mVsOtherPaymentLeft.inflate();

                        mVsOtherPaymentRight.setLayoutResource(R.layout.layout_subscribe_otherpayment_oneclick);
                        mVOtherPaymentCCPaymentRootView = mVsOtherPaymentRight.inflate();
                    }
                }
            } else {
                if (viewModel.isPaymeAvailableSVOD() && 0 == mVsOtherPaymentLeft.getLayoutResource()) {
                    mVsOtherPaymentLeft.setLayoutResource(R.layout.layout_subscribe_otherpayment_nowe_qrcode);
                    mVOtherPaymentQRCodeRootView = mVsOtherPaymentLeft.inflate();

                    mVsOtherPaymentRight.setLayoutResource(R.layout.layout_subscribe_otherpayment_payme_svod);
                    mVOtherPaymentPayMePaymentRootView = mVsOtherPaymentRight.inflate();
                }
            }
        } else {
            if (0 == mVsOtherPaymentLeft.getLayoutResource()) {
                mVsOtherPaymentLeft.setLayoutResource(R.layout.layout_subscribe_otherpayment_nowe_qrcode);
                mVOtherPaymentQRCodeRootView = mVsOtherPaymentLeft.inflate();

                mVsOtherPaymentRight.setLayoutResource(R.layout.layout_subscribe_otherpayment_payme_tvod);
                mVOtherPaymentPayMePaymentRootView = mVsOtherPaymentRight.inflate();
            }
        }

        // The selected plan is read only in SVOD branches below, for logo, pack titles and
        // discount text.
        OttOfferSinglePlan selectedPlan = viewModel.getSelectedPlan();
        if (mVOtherPaymentQRCodeRootView != null) {
            // QR sub-panel padding is 50px-equivalent on the sides and 20 on top and bottom.
            mVOtherPaymentQRCodeRootView.setPadding(PX50, PX20, PX50, PX20);
            ImageView qrCodeView = mVOtherPaymentQRCodeRootView.findViewById(R.id.iv_subscribe_otherpayment_noweqrcode);
            qrCodeView.setImageBitmap(qrCodeBitmap);

            FontStyleableTextView descView = mVOtherPaymentQRCodeRootView.findViewById(R.id.fstv_subscribe_otherpayment_rentdesc);
            UiUtils.setTextWithVisibility(descView, getString(viewModel.getRentDescResourceId()));

            FontStyleableTextView headingView = mVOtherPaymentQRCodeRootView.findViewById(R.id.fstv_subscribe_otherpayment_rentatnowe);
            UiUtils.setTextWithVisibility(headingView, getString(viewModel.getHeadingResourceId()));

        }

        // The one-click sub-panel is inflated only in SVOD cases, and the isSvod check keeps these
        // SVOD-only calls out of the TVOD path.
        if (viewModel.isSvod() && mVOtherPaymentCCPaymentRootView != null) {
            FontStyleableTextView payBtnView = mVOtherPaymentCCPaymentRootView.findViewById(R.id.fstv_subscribe_otherpayment_credit_card_oneclick);
            payBtnView.requestFocus();
            populatePackImageView(mVOtherPaymentCCPaymentRootView.findViewById(R.id.iv_subscribe_otherpayment_paymelogo_oneclick), selectedPlan.getLogo());
            FontStyleableTextView packTitle = mVOtherPaymentCCPaymentRootView.findViewById(R.id.fstv_subscribe_otherpayment_daypass_pack_title_oneclick);
            // The plan description is appended to the view's current text, so the text from the
            // layout serves as a prefix.
            UiUtils.setTextWithVisibility(packTitle, packTitle.getText() + selectedPlan.getDescription());
            UiUtils.setTextWithVisibility((FontStyleableTextView) mVOtherPaymentCCPaymentRootView.findViewById(R.id.fstv_subscribe_otherpayment_item_amount_oneclick), viewModel.getPriceDisplayStr(true));
            // With Payme and discount side by side, right moves focus to the Payme button and up
            // and down stay on this button, keeping D-pad focus in the row; the panel then gets
            // wider side padding than in the other case.
            if(viewModel.isPaymeAvailableSVOD() && viewModel.hasPaymentDiscount()){
                if(viewModel.isPaymeAvailableSVOD() && viewModel.hasPaymentDiscount()){
                    mVOtherPaymentCCPaymentRootView.setPadding(PX50, PX20, PX50, PX20);
                    payBtnView.setNextFocusRightId(R.id.fstv_subscribe_otherpayment_paywithpayme);
                    payBtnView.setNextFocusUpId(payBtnView.getId());
                    payBtnView.setNextFocusDownId(payBtnView.getId());

                }
            } else {
                mVOtherPaymentCCPaymentRootView.setPadding(PX35, PX20, PX35, PX20);
            }
            FontStyleableTextView termAndCondition = mVOtherPaymentRootView.findViewById(R.id.fstv_subscribe_otherpayment_rent_credit_card_terms_conditions);
            termAndCondition.setVisibility(View.VISIBLE);
            TextView paymentWording = mVOtherPaymentRootView.findViewById(R.id.fstv_subscribe_otherpayment_credit_card_confirm_message_oneclick);
            UiUtils.setTextWithVisibility(paymentWording, viewModel.getPaymentWordingSVOD());

            // Set listener for one-click pay button
            payBtnView.setOnClickListener(v -> {
                v.setClickable(false);
                AnalyticsUtils.clickConfirmPaymentTrack(getContext(), contentActions.getAccountActions(), viewModel.getItemSummary(), viewModel.getOfferAmount());
                mVOtherPaymentRootView.setVisibility(View.GONE);
                if (paymentLoading != null) {
                    paymentLoading.setVisibility(View.VISIBLE);
                }
                viewModel.startPaymentSVOD((a, b, c) -> paymentCallBack(a, b, c), () -> segmentCallback());
            });
        }

        // Wires the Payme sub-panel: tapping its button hides the container, shows the loader and
        // requests Payme payment info, whose result goes to getPaymeInfoCallback.
        if (mVOtherPaymentPayMePaymentRootView != null) {
            mVOtherPaymentPayMePaymentRootView.setPadding(PX35, PX20, PX35, PX20);
            FontStyleableTextView payMePayView = mVOtherPaymentPayMePaymentRootView.findViewById(R.id.fstv_subscribe_otherpayment_paywithpayme);
            // This runs after the one-click button's requestFocus, so the Payme button takes focus
            // whenever both sub-panels exist. In the side-by-side discount case clearFocus is
            // called on it just below.
            payMePayView.requestFocus();
            UiUtils.setTextWithVisibility(payMePayView, getString(R.string.tvod_payment_pay_with_payme_btn));
            payMePayView.setOnClickListener(v -> {
                mVOtherPaymentRootView.setVisibility(View.GONE);
                if (paymentLoading != null) {
                    paymentLoading.setVisibility(View.VISIBLE);
                }
                viewModel.getPaymeInfo(getContext(), (a, b, c) -> getPaymeInfoCallback(a, b, c));
            });

            // SVOD has three outcomes. With one-click, Payme and discount it adds the discount
            // text, a see-all-plans link and the terms. With Payme alone it shows the price, the
            // discount when there is one, and the app hint. Otherwise only the pack title is set.
            if (viewModel.isSvod()) {
                FontStyleableTextView packTitle = mVOtherPaymentPayMePaymentRootView.findViewById(R.id.fstv_subscribe_otherpayment_daypass_pack_title);
                UiUtils.setTextWithVisibility(packTitle, packTitle.getText() + selectedPlan.getDescription());
                FontStyleableTextView amountTV = mVOtherPaymentPayMePaymentRootView.findViewById(R.id.fstv_subscribe_otherpayment_item_amount);
                if(viewModel.isOneClickMethodAvailableSVOD() && viewModel.isPaymeAvailableSVOD() && viewModel.hasPaymentDiscount()){

                    payMePayView.setNextFocusUpId(payMePayView.getId());
                    payMePayView.setNextFocusLeftId(R.id.fstv_subscribe_otherpayment_credit_card_oneclick);

                    payMePayView.clearFocus();

                    UiUtils.setTextWithVisibility(amountTV, viewModel.getPriceDisplayStr(false));
                    FontStyleableTextView amountDiscountTV = mVOtherPaymentPayMePaymentRootView.findViewById(R.id.fstv_subscribe_otherpayment_item_amount_discount);
                    // The discount description is wrapped in parentheses after a space; for
                    // example a description of "10% off" shows as " (10% off)".
                    UiUtils.setTextWithVisibility(amountDiscountTV, " (" + selectedPlan.getPayMeDiscountDesc() + ")");
                    FontStyleableTextView seeAllTV = mVOtherPaymentPayMePaymentRootView.findViewById(R.id.fstv_subscribe_otherpayment_see_all_plans);
                    seeAllTV.setVisibility(View.VISIBLE);
                    // See-all hides the other-payment container and then runs the static SVOD
                    // panel setup.
                    seeAllTV.setOnClickListener(v -> {
                        if (mVOtherPaymentRootView != null) {
                            mVOtherPaymentRootView.setVisibility(View.GONE);
                        }
                        populateSVODLayout();

                    });

                    FontStyleableTextView termAndCondition = mVOtherPaymentRootView.findViewById(R.id.fstv_subscribe_otherpayment_rent_credit_card_terms_conditions);
                    termAndCondition.setVisibility(View.VISIBLE);
                    mVOtherPaymentRootView.setNextFocusDownId(mVOtherPaymentRootView.getId());
                }else if ((viewModel.isPaymeAvailableSVOD())){

                    UiUtils.setTextWithVisibility(amountTV, viewModel.getPriceDisplayStr(false));
                    if(viewModel.hasPaymentDiscount()){
                        FontStyleableTextView amountDiscountTV = mVOtherPaymentPayMePaymentRootView.findViewById(R.id.fstv_subscribe_otherpayment_item_amount_discount);
                        UiUtils.setTextWithVisibility(amountDiscountTV, " (" + selectedPlan.getPayMeDiscountDesc() + ")");
                    }

                    FontStyleableTextView paymeAppTV = mVOtherPaymentPayMePaymentRootView.findViewById(R.id.fstv_subscribe_otherpayment_paymeapp);
                    paymeAppTV.setVisibility(View.VISIBLE);
                }
            } else {
                // For TVOD the app hint keeps its layout width unless the language is Chinese.
                FontStyleableTextView paymeAppTV = mVOtherPaymentPayMePaymentRootView.findViewById(R.id.fstv_subscribe_otherpayment_paymeapp);
                if (viewModel.isChinese()) { // widen the PayMe app hint for Chinese language
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) paymeAppTV.getLayoutParams();
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    paymeAppTV.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Hides the loader and TVOD panel. It shows the Payme QR panel only when the call succeeded
     * and returned a response; otherwise the error panel appears, falling back to
     * ERR_PAYME_SUB_PAYMENT_FAIL when the error code is null or empty.
     */
    private void getPaymeInfoCallback(boolean success, OttPaymePaymentResponse OttPaymePaymentResponse, String errCode) {
        if (paymentLoading != null) {
            paymentLoading.setVisibility(View.GONE);
        }

        if (null != mVTvodRoot) {
            mVTvodRoot.setVisibility(View.GONE);
        }

        if (success && OttPaymePaymentResponse != null) {
            populatePaymeLayout(OttPaymePaymentResponse);
        } else {
            displayErrorLayout(TextUtils.isEmpty(errCode) ? "ERR_PAYME_SUB_PAYMENT_FAIL" : errCode);
        }
    }

    private void populatePaymeLayout(OttPaymePaymentResponse OttPaymePaymentResponse) {
        // The paid sequence is stored first because getPaymentStatus at the end of this method
        // sends it.
        mPaidSeq = OttPaymePaymentResponse.getPaidSeq();

        if (mVPaymeRootView == null) {
            mVPaymeRootView = mVsPayme.inflate();
        }
        mVPaymeRootView.setVisibility(View.VISIBLE);

        // The view model turns the response's currency display text into the prefix used for both
        // amounts.
        String currency = viewModel.getOrderPriceDesc(OttPaymePaymentResponse.getCurrencyInfo().getDisplayDesc());

        StringBuilder priceStrbuilder = new StringBuilder();
        FontStyleableTextView amountDiscount = mVPaymeRootView.findViewById(R.id.fstv_subscribe_payme_amount_discount);
        // Empty amounts become "0", and values are trimmed before use.
        String netChrgAmt = (TextUtils.isEmpty(OttPaymePaymentResponse.getNetChrgAmt())) ? "0" : OttPaymePaymentResponse.getNetChrgAmt().trim();
        UiUtils.setTextWithVisibility(amountDiscount, priceStrbuilder.append(currency).append(netChrgAmt).toString());

        String origin = (TextUtils.isEmpty(OttPaymePaymentResponse.getOrdOrgAmt())) ? "0" : OttPaymePaymentResponse.getOrdOrgAmt().trim();
        // A plain string comparison: net "80" and original "100" show "<currency>80" plus
        // "(<label><currency>100)", while "80" and "80.00" also count as different and show both.
        if (!netChrgAmt.equals(origin)) {
            FontStyleableTextView amountOrigin = mVPaymeRootView.findViewById(R.id.fstv_subscribe_payme_amount_origin);
            StringBuilder originPriceStaBuilder = new StringBuilder();
            UiUtils.setTextWithVisibility(amountOrigin, originPriceStaBuilder.append("(").append(getString(R.string.tvod_payment_payme_origin_price)).append(currency).append(origin).append(")").toString());
        }

        // The QR image arrives as base64 data in the response and is decoded into a bitmap.
        mPaymeQrCodeBitmap = UiUtils.base64ToBitmap(OttPaymePaymentResponse.getPayMethodInfo().getPayCode().getData());
        ImageView qrcodeImageView = mVPaymeRootView.findViewById(R.id.iv_subscribe_payme_qrcode);
        qrcodeImageView.setImageBitmap(mPaymeQrCodeBitmap);

        TextView howToWatchMsgTV = mVPaymeRootView.findViewById(R.id.fstv_subscribe_payme_rent_msg);
        setRentMessage(howToWatchMsgTV);

        FontStyleableTextView okBtn = mVPaymeRootView.findViewById(R.id.fstv_subscribe_payme_back_btn);
        okBtn.requestFocus();
        // Back stops status polling and refetches orders. TVOD passes true so the other-payment
        // panel reopens rather than the saved-card confirm panel, the same as the Payme branch of
        // interceptBackPress.
        okBtn.setOnClickListener((View view) -> {
            viewModel.stopPayMeStatusCheck();
            mVPaymeRootView.setVisibility(View.GONE);
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            if (viewModel.isSvod()) {
                viewModel.refreshSvodOrders(getContext(), (success1, errCode) -> getOrderCallBack(success1, errCode));
            } else {
                viewModel.refreshTvodOrders((success1, errCode) -> getOrderCallBack(success1, errCode, true));
            }
        });

        // Polling starts with retry count 0; getPaymentStatusCallBack continues it.
        getPaymentStatus(0);
    }

    /**
     * The thank-you layout is picked by SVOD or TVOD and set up only on the first inflate, so a
     * later call only sends the rental screen analytics. The TVOD-only views are null-checked in
     * case a layout lacks them.
     */
    private void populateThankyouLayout(boolean needExtendStartDate) {
        if (null == mVThankyouRoot) {
            if (!viewModel.isSvod()) {
                mVsThankyou.setLayoutResource(R.layout.tvod_payment_thank_you_layout);
            } else {
                mVsThankyou.setLayoutResource(R.layout.svod_payment_thank_you_layout);
            }
            mVThankyouRoot = mVsThankyou.inflate();

            if (!viewModel.isSvod()) {
                FontStyleableTextView descripTV = mVThankyouRoot.findViewById(R.id.thank_you_layout_description);
                if (descripTV != null) {
                    String title = viewModel.getItemTitle();
                    SpannableString spannableTitle = new SpannableString(getString(R.string.tvod_payment_thank_you_page_description, title));
                    // The style span covers characters 0 to the title's length, the start of the
                    // formatted description.
                    spannableTitle.setSpan(new StyleSpan(9), 0, title.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    descripTV.setText(spannableTitle);

                    FontStyleableTextView rentalPeriodTV = mVThankyouRoot.findViewById(R.id.thank_you_layout_rental_period);
                    // The rental end date line is filled only when the payment result asked for an
                    // extended start date.
                    if (rentalPeriodTV != null && needExtendStartDate) {
                        String rentalPeriod = MyRentalItemsHelper.formatEndDateTime(getContext(), MyRentalItemsHelper.getAvailableEndDate(viewModel.getTvodEndDateTime()), R.string.dh_end_date_not_watched);
                        UiUtils.setTextWithVisibility(rentalPeriodTV, rentalPeriod);
                    }
                }
            }

            FontStyleableTextView watchNowBtn = mVThankyouRoot.findViewById(R.id.tvod_thank_you_watch_now_btn);
            if (watchNowBtn != null) {
                watchNowBtn.setOnClickListener((View v) -> {
                    AnalyticsUtils.clickRentalThankYouTrack(getContext(), contentActions.getAccountActions(), viewModel.getItemSummary(), viewModel.getOfferAmount(), "Watch Video");
                    // Content type picks the player: SPORT opens NPVR playback, CHANNEL opens live
                    // playback, and anything else opens regular playback with season and episode
                    // numbers converted to strings.
                    if ("SPORT".equals(viewModel.getContentType())) {
                        OpenPageUtils.playNPVR(getContext(), viewModel.getContentId(), viewModel.getCustomItemSummary(), "Rental Thank You Page");
                    } else if ("CHANNEL".equals(viewModel.getContentType())) {
                        OpenPageUtils.livePlayback(getContext(), viewModel.getItemSummary().getCustomId(), viewModel.getItemSummary(), "Rental Thank You Page");
                    } else {
                        OpenPageUtils.playback(getActivity(),
                                viewModel.getItemSummary().getCustomId(),
                                StringUtils.convertIntegerToString(viewModel.getItemSummary().getSeasonNumber()),
                                StringUtils.convertIntegerToString(viewModel.getItemSummary().getEpisodeNumber()),
                                false,
                                viewModel.getCustomItemSummary(),
                                false,
                                "Rental Thank You Page");
                    }

                });
                watchNowBtn.requestFocus();
            }

            FontStyleableTextView closeBtn = mVThankyouRoot.findViewById(R.id.tvod_thank_you_close_btn);
            if (closeBtn != null) {
                closeBtn.setOnClickListener((View v) -> {
                    // Close sends the "Watch Video Later" event and closes the host activity.
                    AnalyticsUtils.clickRentalThankYouTrack(getContext(), contentActions.getAccountActions(), viewModel.getItemSummary(), viewModel.getOfferAmount(), "Watch Video Later");
                    getActivity().finish();
                });
            }
        }
        AnalyticsUtils.loadRentScreen(getContext(), getString(R.string.screen_parameters_rental_thankyou_page, viewModel.getItemTitle()), contentActions.getAccountActions(), viewModel.getItemSummary().getCustomId());

    }

    /**
     * Asks the view model for the Payme payment status of mPaidSeq; the callback gets the next
     * retry count as well as the result.
     */
    private void getPaymentStatus(int retryTime) {
        viewModel.getPaymentStatus(getContext(), mPaidSeq, retryTime, (nextRetryTime, success, needExtendStartDate, errCode) -> getPaymentStatusCallBack(nextRetryTime, success, needExtendStartDate, errCode));
    }

    /**
     * A positive retry count means "still pending, ask again": for example, a returned 2 leads to
     * getPaymentStatus(2). A count of 0 or less is final, so the Payme panel is hidden and the
     * thank-you or error panel is shown, with ERR_PAYME_SUB_PAYMENT_FAIL as the fallback code.
     */
    private void getPaymentStatusCallBack(int retryTime, boolean success, boolean needExtendStartDate, String errCode) {
        if (retryTime > 0) {
            getPaymentStatus(retryTime);
        } else {
            if (mVPaymeRootView != null) {
                mVPaymeRootView.setVisibility(View.GONE);
            }
            if (success) {
                populateThankyouLayout(needExtendStartDate);
            } else {
                displayErrorLayout(TextUtils.isEmpty(errCode) ? "ERR_PAYME_SUB_PAYMENT_FAIL" : errCode);
                AnalyticsUtils.paymentStatusTrack(getContext(), contentActions.getAccountActions(), viewModel.getItemSummary(), "Payment Error");
            }

        }
    }

    /**
     * Returns true when the back press was handled here and false to let the host act. Checks run
     * in a fixed order: visible Payme panel, then visible TVOD other-payment with a saved method,
     * then the error panel, then the SVOD panel. The first match wins.
     */
    public boolean interceptBackPress() {
        if (mVPaymeRootView != null && mVPaymeRootView.getVisibility() == View.VISIBLE) {
            viewModel.stopPayMeStatusCheck();
            mVPaymeRootView.setVisibility(View.GONE);
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            if (viewModel.isSvod()) {
                viewModel.refreshSvodOrders(getContext(), (success1, errCode) -> getOrderCallBack(success1, errCode));
            } else {
                viewModel.refreshTvodOrders((success1, errCode) -> getOrderCallBack(success1, errCode, true));
            }
            return true;
        } else if (mVOtherPaymentRootView != null && mVOtherPaymentRootView.getVisibility() == View.VISIBLE && !viewModel.isSvod() && viewModel.isPaymentMethodAvailable()) {
            mVOtherPaymentRootView.setVisibility(View.GONE);
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            viewModel.refreshTvodOrders((success1, errCode) -> getOrderCallBack(success1, errCode));
            return true;
        } else if (mVErrorRootView != null && mVErrorRootView.getVisibility() == View.VISIBLE) {
            mVErrorRootView.setVisibility(View.GONE);
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            if (viewModel.isSvod() && viewModel.isOneClickMethodAvailableSVOD()) {
                viewModel.refreshSvodOrders(getContext(), (success1, errCode) -> getOrderCallBack(success1, errCode));
            } else if (!viewModel.isSvod() && viewModel.isPaymentMethodAvailable()) {
                viewModel.refreshTvodOrders((success1, errCode) -> getOrderCallBack(success1, errCode));
            } else {
                // With no payment path to retry, the host handles back, just as the OK button
                // closes the activity in that case.
                return false;
            }
            return true;
        } else if (mVSvodRoot != null && mVSvodRoot.getVisibility() == View.VISIBLE && viewModel.getOrderResponseSVOD() != null) {
            mVSvodRoot.setVisibility(View.GONE);
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            viewModel.refreshSvodOrders(getContext(), (success1, errCode) -> getOrderCallBack(success1, errCode));
            return true;
        } else {
            return false;
        }
    }
}
