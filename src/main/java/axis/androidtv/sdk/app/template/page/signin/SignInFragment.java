/*
 * Runs the TV device-code sign-in screen. If the SIGN_IN_AUTHORIZED argument is true, it shows a
 * sign-out confirmation. Otherwise it asks SignInViewModel for a device authorization code and
 * shows that code with the visit text and a QR code. It then polls the token-by-code call on a
 * timer until a token list arrives or the code expires. One-shot requests go into subscriptions,
 * which onPause clears. The polling timer goes into disposables, which is cleared on success or on
 * expiry.
 */
package axis.androidtv.sdk.app.template.page.signin;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import axis.android.sdk.client.base.BaseFragment;
import axis.android.sdk.client.config.ConfigActions;
import axis.android.sdk.client.rx.AppTransformers;
import axis.android.sdk.client.rx2.AppTransformersRx2;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.model.AccessToken;
import axis.android.sdk.service.model.DeviceAuthorizationCode;
import axis.androidtv.sdk.app.MainApplication;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.utils.CustomFieldsUtils;
import axis.androidtv.sdk.app.utils.DeviceUtils;
import axis.androidtv.sdk.app.utils.DialogUtils;
import axis.androidtv.sdk.app.utils.SharedPreferenceUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.glxn.qrgen.android.QRCode;

public class SignInFragment extends BaseFragment {

    public static final String TAG = SignInFragment.class.getSimpleName();

    /**
     * These argument keys are read in onCreate. Because onCreate calls getArguments() directly,
     * newInstance must be given a non-null bundle.
     */
    public static final String SIGN_IN_WEB_URL = "sign_in_web_url";
    public static final String SIGN_IN_AUTHORIZED = "sign_in_authorized";
    /**
     * Default polling period in milliseconds (10 s), used when the remote config has no
     * check-interval field.
     */
    private static final int CHECK_CODE_INTERVAL = 10000;

    @BindView(R.id.sign_in_load)
    ProgressBar progressBar;
    @BindView(R.id.sign_in_code_layout)
    LinearLayout signInCodeLayout;
    @BindView(R.id.sign_in_code_text)
    TextView signInCode;
    @BindView(R.id.web_url_text)
    TextView webUrlText;
    @BindView(R.id.qrcode_image)
    ImageView qrcodeImage;
    @BindView(R.id.sign_out_layout)
    LinearLayout signInOutLayout;
    @BindView(R.id.sign_in_success_layout)
    LinearLayout signInSuccessLayout;
    @BindView(R.id.sign_in_start_watching)
    TextView startWatching;
    @BindView(R.id.sign_out_text)
    TextView signOutText;
    @BindView(R.id.sign_out_cancel_text)
    TextView signOutCancelText;
    @BindView(R.id.sign_in_code_expired_layout)
    LinearLayout codeExpiredLayout;
    @BindView(R.id.sign_in_request_new_code)
    TextView requestNewCode;
    @BindView(R.id.sign_in_logo)
    ImageView logoImageView;

    @Inject
    protected SignInViewModel signInViewModel;
    @Inject
    ConfigActions configActions;

    private String webSiteUrl;
    private boolean isAuthorized;
    private Unbinder unbinder;

    public static SignInFragment newInstance(@Nullable Bundle args) {
        SignInFragment signInFragment = new SignInFragment();
        signInFragment.setArguments(args);
        return signInFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainApplication) axisApp).getMainComponent().inject(this);
        // A retained instance keeps its fields and injected ViewModel across configuration
        // changes. As a result, the arguments are read once per fragment rather than once per
        // recreation.
        setRetainInstance(true);
        webSiteUrl = getArguments().getString(SIGN_IN_WEB_URL);
        isAuthorized = getArguments().getBoolean(SIGN_IN_AUTHORIZED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sign_in, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupListeners();
        // An authorized user gets only the sign-out choice and focus lands on it. Everyone else
        // triggers a code request straight away.
        if (isAuthorized) {
            logoImageView.setVisibility(View.VISIBLE);
            signInOutLayout.setVisibility(View.VISIBLE);
            signOutText.requestFocus();
        } else {
            webUrlText.setText(getContext().getResources().getString(R.string.sign_in_visit_web_url_text, webSiteUrl));
            getDeviceAuthorizationCode();
        }
    }

    private void setupListeners() {
        startWatching.setOnClickListener(view -> startWatch());

        signOutCancelText.setOnClickListener(view -> getActivity().finish());

        signOutText.setOnClickListener(view -> signOut());

        // Restarts the flow after expiry. The spinner returns and a fresh code is requested, and a
        // new polling timer starts only if that request succeeds.
        requestNewCode.setOnClickListener(view -> {
            progressBar.setVisibility(View.VISIBLE);
            codeExpiredLayout.setVisibility(View.GONE);
            getDeviceAuthorizationCode();
        });
    }

    private void startWatch() {
        signInViewModel.signInSuccess();
        getActivity().finish();
    }

    private void signOut() {
        signInViewModel.signOut(false);
        getActivity().finish();
    }

    /**
     * The literal "android_tv" becomes the device type in the registration request that
     * SignInViewModel builds.
     */
    private void getDeviceAuthorizationCode() {
        onPrePopulate();
        subscriptions.add(signInViewModel.getDeviceAuthorizationCode(getDeviceId(), getDeviceName(), "android_tv")
                .compose(AppTransformers.setSchedulers())
                .subscribe(this::getDeviceAuthorizationCodeSuccess, this::getDeviceAuthorizationCodeThrowable));
    }

    /**
     * On failure the spinner hides and the network dialog appears, and no polling timer is
     * started.
     */
    private void getDeviceAuthorizationCodeThrowable(Throwable throwable) {
        onThrowableError(throwable);
        progressBar.setVisibility(View.GONE);
    }

    private void getDeviceAuthorizationCodeSuccess(DeviceAuthorizationCode response) {
        progressBar.setVisibility(View.GONE);

        logoImageView.setVisibility(View.VISIBLE);
        signInCodeLayout.setVisibility(View.VISIBLE);
        signInCode.setText(response.getCode());

        // The QR code encodes the same formatted visit text shown in webUrlText, not the bare URL.
        qrcodeImage.setImageBitmap(QRCode.from(getContext().getResources().getString(R.string.sign_in_visit_web_url_text, webSiteUrl)).withColor(0xFF000000, 0xFFFFFF).bitmap());

        // Polling starts only after the code is displayed, because each poll reads the code back
        // from signInCode.
        setLoginCodeCheckOutListener();
    }

    private void setLoginCodeCheckOutListener() {
        // Observable.interval waits one full period before its first tick, then ticks every
        // period. Each tick sends one token request, and the timer itself lives in disposables so
        // success or expiry can stop it.
        disposables.add(Observable.interval(getAndroidTVCheckCodeIntervalSeconds(), TimeUnit.MILLISECONDS)
                .compose(AppTransformersRx2.setSchedulers())
                .subscribe(next -> getAccountTokenByCode(), this::onThrowable));
    }

    private void onThrowable(Throwable throwable) {
        AxisLogger.instance().e(TAG, throwable);
    }

    /**
     * Returns milliseconds. A custom field value of 5 gives 5 * 1000 = 5000. A missing app config
     * or an empty field falls back to CHECK_CODE_INTERVAL (10000).
     */
    public int getAndroidTVCheckCodeIntervalSeconds() {
        if (configActions.getConfigModel().getAppConfig() != null) {
            String customFieldValue = CustomFieldsUtils.getDoubleValueFromCustomFields(
                    configActions.getConfigModel().getAppConfig().getGeneral().getCustomFields(), "androidTVCheckCodeIntervalSeconds");
            if (!StringUtils.isNullOrEmpty(customFieldValue)) {
                return Integer.valueOf(customFieldValue) * 1000;
            }
        }
        return CHECK_CODE_INTERVAL;
    }

    private void getAccountTokenByCodeSuccess(List<AccessToken> response) {
        // Clearing disposables stops the interval, so no more token requests go out after the
        // first success.
        disposables.clear();
        signInCodeLayout.setVisibility(View.GONE);
        signInSuccessLayout.setVisibility(View.VISIBLE);
        startWatching.requestFocus();
        // Stores the networking library's default user agent in shared preferences once sign-in
        // succeeds.
        SharedPreferenceUtil.saveUserAgent(getContext(), NMAFNetworking.getDefaultUserAgent());
    }

    private void getAccountTokenByCode() {
        // The code sent is whatever text the last successful code request put on screen.
        subscriptions.add(signInViewModel.getAccountTokenByCode(getDeviceId(), signInCode.getText().toString())
                .compose(AppTransformers.setSchedulers())
                .subscribe(this::getAccountTokenByCodeSuccess, this::getAccountTokenByCodeThrowable));
    }

    private void getAccountTokenByCodeThrowable(Throwable throwable) {
        // Only an error whose message contains "expired" stops polling and offers a new code. Any
        // other error is ignored, and the next tick simply tries again.
        if (throwable != null && !StringUtils.isNullOrEmpty(throwable.getMessage()) && throwable.getMessage().contains("expired")) {
            disposables.clear();
            codeExpiredLayout.setVisibility(View.VISIBLE);
            signInCodeLayout.setVisibility(View.GONE);
            requestNewCode.requestFocus();
        }
    }

    private String getDeviceId() {
        return DeviceUtils.getDeviceId(getContext());
    }

    private String getDeviceName() {
        return DeviceUtils.getDeviceName(getContext());
    }

    protected void onPrePopulate() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels code and token requests still in flight in subscriptions when the screen pauses.
        subscriptions.clear();
    }

    /**
     * Reads the live authorization state from account actions, separately from the argument given
     * at creation.
     */
    public boolean hasAuthorized() {
        return signInViewModel.getAccountActions().isAuthorized();
    }

    private void onThrowableError(Throwable throwable) {
        // Any failure to get a code shows the same NET_DOWN_CODE dialog, whose OK and back actions
        // both leave the screen.
        DialogUtils.showDialogWithCode(DialogUtils.NET_DOWN_CODE, this::clickOKListener, this::onBackPressListener);
    }

    /**
     * The OK and back listeners both cast the context to Activity and call onBackPressed, so
     * either choice leaves the screen.
     */
    private void clickOKListener(Integer id) {
        ((Activity) getContext()).onBackPressed();
    }

    private void onBackPressListener() {
        ((Activity) getContext()).onBackPressed();
    }
}
