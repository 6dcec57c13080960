/*
 * Wraps the PccwApi service calls in Rx observables. Every call is subscribed on the IO scheduler
 * through RxUtils. RxJava 1 calls deliver on the main thread, while the Rx2 soccer status call
 * leaves observation to its caller. Calls that return a model are composed with
 * unWrapResponseWithErrorOnStream, so the subscriber receives the model type. The two setters skip
 * that step and emit the raw Response<Void>, so their callers must check its status themselves.
 */
package axis.android.sdk.client.account.setting;

import androidx.annotation.NonNull;

import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.account.auth.AuthActions;
import axis.android.sdk.client.base.network.ApiHandler;
import axis.android.sdk.client.base.network.RxUtils;
import axis.android.sdk.client.content.listentry.ListParams;
import axis.android.sdk.client.rx.AppTransformers;
import axis.android.sdk.client.rx2.AppTransformersRx2;
import axis.android.sdk.service.CollectionFormats;
import axis.android.sdk.service.api.PccwApi;
import axis.android.sdk.service.model.InlineResponse200;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.OTTSubscriptions;
import axis.android.sdk.service.model.OTTSubscriptionsOrder;
import axis.android.sdk.service.model.PCCWConfigAutoPlayNext;
import axis.android.sdk.service.model.PCCWConfigShowScores;
import axis.android.sdk.service.model.PCCWSoccerStatus;

import javax.inject.Singleton;

import retrofit2.Response;

import rx.Observable;

/**
 * The platform's own calls: the account's library, offers and orders of pay-per-view items, the
 * payment gateway, live soccer status and the profile's show-scores setting.
 */
@Singleton
public class PccwActions {

    private final PccwApi pccwApi;
    private final SessionManager sessionManager;
    private final PccwModel pccwModel;
    private final AuthActions authActions;

    public PccwActions(ApiHandler apiHandler, SessionManager sessionManager, PccwModel pccwModel,
                       AuthActions authActions) {
        // The service object is created once here and reused for every call.
        this.pccwApi = apiHandler.createService(PccwApi.class);
        this.sessionManager = sessionManager;
        this.pccwModel = pccwModel;
        this.authActions = authActions;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public PccwModel getPccwModel() {
        return pccwModel;
    }

    public Observable<ItemList> getLibraryList(@NonNull ListParams listParams,
                                               CollectionFormats.CSVParams segments) {
        // An unset item type is passed as null rather than calling toString on it. The language
        // code is read from the session each time the method is called.
        return RxUtils.inBackground(pccwApi.getLibraryList(listParams.getPage(), listParams.getPageSize(),
                listParams.getItemType() != null ? listParams.getItemType().toString() : null,
                listParams.device, segments, listParams.featuredFlags, sessionManager.getLanguageCode()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    /**
     * The offers of an item; a signed-in account gets its own.
     */
    public Observable<OTTSubscriptions> getTvodOffers(String contentType, String contentId) {
        // The endpoint is chosen when this method runs, not on subscription: an account that signs
        // in between the two still gets the anonymous offers.
        return RxUtils.inBackground(sessionManager.isAccountAuthorized()
                ? pccwApi.getOffersForUser(contentType, contentId)
                : pccwApi.getOffers(contentType, contentId))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    public Observable<OTTSubscriptionsOrder> getOrders(Object request) {
        // Passes request to pccwApi.createOrder and emits the resulting order.
        return RxUtils.inBackground(pccwApi.createOrder(request))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    public Observable<InlineResponse200> getPaymentGatewayInfo(String ordRefId, Object request) {
        // ordRefId and request are passed through unchanged.
        return RxUtils.inBackground(pccwApi.getPaymentGatewayInfo(ordRefId, request))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    public Observable<PCCWConfigShowScores> getShowScores() {
        return RxUtils.inBackground(pccwApi.getShowScores())
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    public Observable<Response<Void>> setShowScores(PCCWConfigShowScores request) {
        // There is no unwrap step here: the subscriber gets the Response itself, so an HTTP error
        // status arrives as a normal emission, not as an error.
        return RxUtils.inBackground(pccwApi.setShowScores(request));
    }

    public Observable<PCCWConfigAutoPlayNext> getAutoPlayNext() {
        return RxUtils.inBackground(pccwApi.getAutoPlayNext())
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    public Observable<Response<Void>> setAutoPlayNext(PCCWConfigAutoPlayNext request) {
        // As with setShowScores, the raw Response is emitted, and checking its status is up to the
        // caller.
        return RxUtils.inBackground(pccwApi.setAutoPlayNext(request));
    }

    public io.reactivex.Observable<PCCWSoccerStatus> getLiveSoccerStatus(String fixtureId) {
        // Only subscribeOn is applied, so results arrive on an IO thread unless the caller adds
        // observeOn.
        return RxUtils.inBackgroundRx2(pccwApi.getLiveSoccerStatusRx2(fixtureId))
                .compose(AppTransformersRx2.unWrapResponseWithErrorOnStream());
    }
}
