/*
 * Builds request objects for the account-action calls and passes them through: email and password
 * sign-in, device-code registration, token by code, and device authorization. It also tracks the
 * sign-in outcome. Email sign-in errors are classified into a SignInState, stored, and published
 * on the error subject. The success and failure subjects are fed only through the protected
 * onSuccess and onFailure hooks. Callers subscribe to the returned Observables themselves, because
 * this class only shapes requests and reports outcomes.
 */
package axis.androidtv.sdk.app.template.page.signin;

import androidx.annotation.NonNull;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.base.network.ApiHandler;
import axis.android.sdk.client.base.network.AxisServiceError;
import axis.android.sdk.client.base.network.HttpResponseCode;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.service.model.AccessToken;
import axis.android.sdk.service.model.AccountTokenByCodeRequest;
import axis.android.sdk.service.model.AccountTokenRequest;
import axis.android.sdk.service.model.Device;
import axis.android.sdk.service.model.DeviceAuthorizationCode;
import axis.android.sdk.service.model.DeviceRegistrationRequest;
import axis.android.sdk.service.model.ProfileDetail;
import axis.android.sdk.service.model.ProfileSummary;
import axis.android.sdk.service.model.ServiceError;

import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class SignInViewModel {

    /**
     * Scopes attached to each email and password token request. The list holds only CATALOG unless
     * it is replaced through setScopes.
     */
    private List<AccountTokenRequest.ScopesEnum> scopes = new ArrayList<>();

    @NonNull
    protected AccountActions accountActions;
    /**
     * PublishSubjects deliver only to observers subscribed at the moment of emission, so earlier
     * outcomes are not replayed to late subscribers.
     */
    private PublishSubject<SignInState> error;
    private PublishSubject<Boolean> success;
    private PublishSubject<ServiceError> failure;
    private SignInState signInState = SignInState.DEFAULT;

    public SignInViewModel(@NonNull AccountActions accountActions) {
        this.accountActions = accountActions;
        scopes.add(AccountTokenRequest.ScopesEnum.CATALOG);
        error = PublishSubject.create();
        success = PublishSubject.create();
        failure = PublishSubject.create();
    }

    public Observable<ProfileDetail> signIn(@NonNull String email, @NonNull String password) {
        // doOnError classifies and publishes the failure as a side effect. The same error still
        // reaches the caller's own error handler.
        return accountActions.signIn(getTokenRequest(email, password))
                .doOnError(this::onError);
    }

    public Observable<ProfileDetail> autoSignIn() {
        return accountActions.autoSignIn();
    }

    public Observable<DeviceAuthorizationCode> getDeviceAuthorizationCode(@NonNull String device, @NonNull String deviceName, @NonNull String androidTV) {
        return accountActions.getDeviceAuthorizationCode(getDeviceRegistrationRequest(device, deviceName, androidTV));
    }

    public Observable<List<AccessToken>> getAccountTokenByCode(@NonNull String device, @NonNull String code) {
        return accountActions.getAccountTokenByCode(getAccountTokenByCodeRequest(device, code));
    }

    public Observable<Device> authorizeDevice(@NonNull String code) {
        return accountActions.authorizeDevice(getDeviceAuthorizationCode(code));
    }

    /**
     * The service error is parsed from the throwable's message. BAD_REQUEST or
     * INVALID_ACCESS_TOKEN maps to BAD_CREDENTIALS. Any other response code, or a message that
     * yields no service error, maps to UNKNOWN. The state is stored before it is emitted, so
     * getSignInState always matches the latest emission.
     */
    protected void onError(Throwable throwable) {
        final AxisServiceError error = ApiHandler.getAxisServiceError(throwable.getMessage());

        if (error != null && ((error.getResponseCode() == HttpResponseCode.BAD_REQUEST.getValue())
                || (error.getResponseCode() == HttpResponseCode.INVALID_ACCESS_TOKEN.getValue()))) {
            signInState = SignInState.BAD_CREDENTIALS;
        } else {
            signInState = SignInState.UNKNOWN;
        }
        this.error.onNext(signInState);
    }

    /**
     * onSuccess and onFailure are protected hooks for reporting outcomes onto the subjects. Of the
     * two, only onSuccess also changes signInState.
     */
    protected void onSuccess() {
        signInState = SignInState.SUCCESS;
        success.onNext(true);
    }

    protected void onFailure(ServiceError serviceError) {
        failure.onNext(serviceError);
    }

    protected AccountTokenRequest getTokenRequest(String email, String password) {
        final AccountTokenRequest request = new AccountTokenRequest();
        request.setEmail(email);
        request.setPassword(password);
        request.setScopes(scopes);
        return request;
    }

    /**
     * This request and the token-by-code request both carry the networking library's device UUID
     * and default user agent alongside the caller's device id.
     */
    protected DeviceRegistrationRequest getDeviceRegistrationRequest(String device, String deviceName, String androidTV) {
        DeviceRegistrationRequest request = new DeviceRegistrationRequest();
        request.setId(device);
        request.setName(deviceName);
        request.setType(androidTV);
        request.setPccwDeviceId(NMAFUUID.getDeviceUUID());
        request.setUserAgent(NMAFNetworking.getDefaultUserAgent());
        return request;
    }

    protected AccountTokenByCodeRequest getAccountTokenByCodeRequest(String device, String code) {
        AccountTokenByCodeRequest request = new AccountTokenByCodeRequest();
        request.setId(device);
        request.setCode(code);
        request.setPccwDeviceId(NMAFUUID.getDeviceUUID());
        request.setUserAgent(NMAFNetworking.getDefaultUserAgent());
        return request;
    }

    /**
     * Overload used by authorizeDevice that wraps an existing code in a model object. The public
     * overload with three strings instead asks the service for a new code.
     */
    protected DeviceAuthorizationCode getDeviceAuthorizationCode(String code) {
        DeviceAuthorizationCode authorizationCode = new DeviceAuthorizationCode();
        authorizationCode.setCode(code);
        return authorizationCode;
    }

    /**
     * Text is trimmed first, so whitespace-only input counts as invalid.
     */
    public boolean isFieldValid(String fieldText) {
        return !StringUtils.isNullOrEmpty(fieldText.trim());
    }

    @NonNull
    public AccountActions getAccountActions() {
        return accountActions;
    }

    public List<AccountTokenRequest.ScopesEnum> getScopes() {
        return scopes;
    }

    public void setScopes(List<AccountTokenRequest.ScopesEnum> scopes) {
        this.scopes = scopes;
    }

    public PublishSubject<SignInState> getError() {
        return error;
    }

    public PublishSubject<Boolean> getSuccess() {
        return success;
    }

    public PublishSubject<ServiceError> getFailure() {
        return failure;
    }

    public SignInState getSignInState() {
        return signInState;
    }

    /**
     * Passes the flag unchanged to account actions; the fragment passes false.
     */
    public void signOut(boolean signOut) {
        accountActions.signOut(signOut);
    }

    /**
     * Notifies account-model listeners with the "sign_in" event. The fragment calls this when the
     * user chooses to start watching after a successful code sign-in.
     */
    public void signInSuccess() {
        accountActions.getAccountModel().notifyModelUpdates("sign_in");
    }

    public List<ProfileSummary> getAccountProfiles() {
        return accountActions.getAccountModel().getProfiles();
    }
}
