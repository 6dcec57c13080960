/*
 * Wraps the NMAF SDK's callback calls in Observables. Checkout URLs for VOD, live and live-match
 * assets and the subscription mask use RxJava 1, and TVOD end dates use RxJava 2. Each source
 * emits at most one item or an error and signals no completion here. Subscription-mask results are
 * cached in the EntitlementUtils singleton and compared with the previous cached value to raise an
 * entitlement-change action on the profile. A NOT_LOGIN failure while authorized signs the user
 * out, pushes a SessionUpdateAction to sessionUpdateListener and records in
 * isSignInWithInvalidSession whether sign-in should follow.
 */
package axis.androidtv.sdk.app.nmaf;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.account.profile.ProfileActions;
import axis.android.sdk.client.account.profile.ProfileModel;
import axis.android.sdk.client.util.StringUtils;
import axis.androidtv.sdk.app.nmaf.model.TvodEndDateInputModel;
import axis.androidtv.sdk.app.nmaf.model.TvodEndDateOutputModel;
import axis.androidtv.sdk.app.utils.EntitlementUtils;

import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.checkout.NMAFBasicCheckout;
import com.obmemex.nowtv.nmaf.networking.NMAFNetworking;
import com.obmemex.nowtv.nmaf.ott.DataModels;
import com.obmemex.nowtv.nmaf.ott.NMAFOTT;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTCheckout;

import java.util.Arrays;
import java.util.List;

import javax.inject.Singleton;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;

@Singleton
public class NmafActions {

    AccountActions accountActions;
    private ProfileActions profileActions;

    /**
     * Passed through NMAFNetworking.translatePattern to get the address the end-date request is
     * posted to.
     */
    private final static String REQUEST_END_DATE_URL = "[ottapi]/getTvodEndDate";
    private final static String REQUEST_END_DATE_SUCCESS_CODE = "SUCCESS";

    private final static String REQUEST_CODE_NOT_LOGIN = "NOT_LOGIN";

    /**
     * Tells session listeners what the UI should do after a forced sign-out.
     */
    public enum SessionUpdateAction {
        SIGN_OUT, OPEN_SIGN_IN_PAGE
    }

    /**
     * Set by the NOT_LOGIN branch of getSubscriptionMask: true for OPEN_SIGN_IN_PAGE and false for
     * SIGN_OUT.
     */
    private boolean isSignInWithInvalidSession;

    public boolean isSignInWithInvalidSession() {
        return isSignInWithInvalidSession;
    }

    public void setSignInWithInvalidSession(boolean signInWithInvalidSession) {
        isSignInWithInvalidSession = signInWithInvalidSession;
    }

    public NmafActions(AccountActions accountActions) {
        this.accountActions = accountActions;
        // Fetched once here; if it is null, the entitlement-change notification is simply skipped.
        profileActions = accountActions.getProfileActions();
    }

    /**
     * A PublishSubject delivers only to observers subscribed at the moment of the forced sign-out;
     * earlier actions are not replayed.
     */
    final PublishSubject<SessionUpdateAction> sessionUpdateListener = PublishSubject.create();

    public PublishSubject<SessionUpdateAction> getSessionUpdateListener() {
        return sessionUpdateListener;
    }

    public Observable<NMAFBasicCheckout.NMAFCheckoutData> getVodUrl(String assetId, String productId) {
        // Unlike the live variants, the SDK call also gets the asset type string "Vod" and the
        // product id.
        return Observable.create(subscriber -> NMAFOTTCheckout.getSharedInstance().getVodUrl(assetId, "Vod", productId,
                getCheckoutCallback(subscriber)));
    }

    public Observable<NMAFBasicCheckout.NMAFCheckoutData> getLiveUrl(String assetId) {
        return Observable.create(subscriber -> NMAFOTTCheckout.getSharedInstance().
                getLiveUrl(assetId, getCheckoutCallback(subscriber)));
    }

    public Observable<NMAFBasicCheckout.NMAFCheckoutData> getLiveMatchUrl(String assetId) {
        return Observable.create(subscriber -> NMAFOTTCheckout.getSharedInstance().
                getLiveMatchUrl(assetId, getCheckoutCallback(subscriber)));
    }

    public io.reactivex.Observable<TvodEndDateOutputModel> getEndDate(List<String> assetIdList) {

        TvodEndDateInputModel model = new TvodEndDateInputModel();
        model.setTvodList(assetIdList);
        // The request starts when a subscriber subscribes, not when this method is called.
        return io.reactivex.Observable.create(emitter -> NMAFNetworking.getSharedInstance()
                .postRest(null,
                        NMAFNetworking.getSharedInstance()
                                .translatePattern(REQUEST_END_DATE_URL, null),
                        model, TvodEndDateOutputModel.class, new NMAFNetworking.NetworkCallback<TvodEndDateOutputModel>() {
                            @Override
                            public void operationFailed(Throwable throwable) {
                                emitter.onError(throwable);
                            }

                            @Override
                            public void restOperationCompleted(TvodEndDateOutputModel result) {
                                // Only the exact code SUCCESS emits the result; any other code
                                // becomes an error whose message is that code.
                                if (REQUEST_END_DATE_SUCCESS_CODE.equals(result.responseCode)) {
                                    emitter.onNext(result);
                                } else {
                                    emitter.onError(new Throwable(result.responseCode));
                                }
                            }
                        }));
    }

    public Observable<DataModels.OTTGetSubscriptionMaskOutputModel> getSubscriptionMask(SessionUpdateAction sessionUpdateAction) {
        // Defaults to not raising the entitlement-change action.
        return getSubscriptionMask(false, sessionUpdateAction);
    }

    public Observable<DataModels.OTTGetSubscriptionMaskOutputModel> getSubscriptionMask(boolean needNotifyChange, SessionUpdateAction sessionUpdateAction) {
        return Observable.create(subscriber -> NMAFOTTCheckout.getSharedInstance().getSubscriptionMask(
                new NMAFOTT.OTTAPICallback<DataModels.OTTGetSubscriptionMaskOutputModel>() {
                    @Override
                    public void onRequestSuccessful(DataModels.OTTGetSubscriptionMaskOutputModel output) {
                        onGetSubscriptionMaskSuccess(output, subscriber, needNotifyChange);
                    }

                    @Override
                    public void onRequestFailed(int i, DataModels.OTTGetSubscriptionMaskOutputModel output) {
                        // This sign-out branch gives the subscriber neither an item nor an error;
                        // callers learn of it only through sessionUpdateListener.
                        if (output != null && REQUEST_CODE_NOT_LOGIN.equals(output.responseCode) && accountActions.isAuthorized()) {
                            accountActions.signOut(true);
                            sessionUpdateListener.onNext(sessionUpdateAction);
                            // Runs after the listener is notified, so observers that react
                            // synchronously still see the flag's previous value.
                            setSignInWithInvalidSession(sessionUpdateAction == SessionUpdateAction.OPEN_SIGN_IN_PAGE);
                        } else {
                            // With no output, the numeric failure code i becomes the message, so
                            // 404 gives "404".
                            subscriber.onError(new Throwable(output != null ? output.responseCode : StringUtils.convertIntegerToString(i)));
                        }

                    }
                }));
    }

    /**
     * Shared by the three URL methods, so success and failure are mapped the same way for VOD,
     * live and live-match requests.
     */
    private NMAFOTT.OTTAPICallback<NMAFBasicCheckout.NMAFCheckoutData> getCheckoutCallback(Subscriber subscriber) {
        return new NMAFOTT.OTTAPICallback<NMAFBasicCheckout.NMAFCheckoutData>() {
            @Override
            public void onRequestSuccessful(NMAFBasicCheckout.NMAFCheckoutData nmafCheckoutData) {
                onCheckoutRequestSuccess(nmafCheckoutData, subscriber);

            }

            @Override
            public void onRequestFailed(int i, NMAFBasicCheckout.NMAFCheckoutData nmafCheckoutData) {
                onCheckoutRequestFailed(nmafCheckoutData, subscriber);
            }
        };
    }

    final void onGetSubscriptionMaskSuccess(DataModels.OTTGetSubscriptionMaskOutputModel output,
                                            Subscriber subscriber, boolean needNotifyChange) {
        if (output != null) {
            if (profileActions != null &&
                    needNotifyChange && isEntitlementListChange(output)) {
                profileActions.getProfileModel().getUpdateAction().onNext(ProfileModel.Action.ENTITLEMENT_LIST_CHANGE);
            }
            // Caching comes after the change check because that check reads the previous cached
            // mask; swapping the order would compare the new mask with itself.
            EntitlementUtils.getInstance().setSubscriptionMaskOutputModel(output);
            subscriber.onNext(output);
        } else {
            subscriber.onError(new Throwable());
        }
    }

    private boolean isEntitlementListChange(DataModels.OTTGetSubscriptionMaskOutputModel output) {
        DataModels.OTTGetSubscriptionMaskOutputModel oldOutputModel = EntitlementUtils.getInstance().getSubscriptionMaskOutputModel();
        // With no earlier mask, as on the first fetch, any result counts as a change.
        if (oldOutputModel == null) {
            return true;
        }
        // Lists are compared in the order PPV, VODLibrary, Npvr, and the first difference returns
        // true without checking the rest.
        if (isListChanged(oldOutputModel.subscription.PPV, output.subscription.PPV)) {
            return true;
        }
        if (isListChanged(oldOutputModel.subscription.VODLibrary, output.subscription.VODLibrary)) {
            return true;
        }
        if (isListChanged(oldOutputModel.subscription.Npvr, output.subscription.Npvr)) {
            return true;
        }
        return false;
    }

    private boolean isListChanged(String[] oldList, String[] newList) {
        if (oldList == null && newList == null) {
            return false;
        }
        if (oldList == null || newList == null) {
            return true;
        }
        // Sorting makes the check ignore order, so {"b","a"} and {"a","b"} count as unchanged; the
        // sort works in place on the arrays held by both models, including the cached one.
        Arrays.sort(oldList);
        Arrays.sort(newList);
        return !Arrays.equals(oldList, newList);
    }

    private void onCheckoutRequestSuccess(NMAFBasicCheckout.NMAFCheckoutData nmafCheckoutData, Subscriber subscriber) {
        if (nmafCheckoutData != null) {
            subscriber.onNext(nmafCheckoutData);
        } else {
            // A null result on the success path becomes an error whose message is the code 10007
            // as a string.
            subscriber.onError(new Throwable(StringUtils.convertIntegerToString(10007)));
        }
    }

    private void onCheckoutRequestFailed(NMAFBasicCheckout.NMAFCheckoutData nmafCheckoutData, Subscriber subscriber) {
        if (nmafCheckoutData != null) {
            // Assumes the SDK passes its NMAFCheckoutDataImpl type; any other implementation would
            // make this cast throw ClassCastException.
            BasicCheckoutModels.NMAFCheckoutDataImpl dataImpl = (BasicCheckoutModels.NMAFCheckoutDataImpl) nmafCheckoutData;
            subscriber.onError(new Throwable(dataImpl.checkoutResponse.responseCode));
        } else {
            subscriber.onError(new Throwable());
        }
    }
}
