/*
 * Declares Retrofit endpoints for the account library, rails, live soccer status, subscription
 * offers and orders, per-profile playback settings, and gift code redemption. Calls differ in
 * their auth tags: some carry none, some accountAuth and some profileAuth, all with the Catalog
 * scope. The order calls work in sequence: createOrder emits an OTTSubscriptionsOrder, and
 * updateOrder, getPaymentGatewayInfo and redeemGiftCode each address an existing order through the
 * ordRefID path segment. Most calls return RxJava 1 Observables of the raw Response, so HTTP
 * errors arrive as values.
 */
package axis.android.sdk.service.api;

import axis.android.sdk.service.CollectionFormats;
import axis.android.sdk.service.model.InlineResponse200;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.OTTRedeemGiftCodeOutcome;
import axis.android.sdk.service.model.OTTSubscriptions;
import axis.android.sdk.service.model.OTTSubscriptionsOrder;
import axis.android.sdk.service.model.PCCWConfigAutoPlayNext;
import axis.android.sdk.service.model.PCCWConfigShowScores;
import axis.android.sdk.service.model.PCCWSoccerStatus;

import java.math.BigDecimal;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface PccwApi {
    /**
     * Lists the account library with paging, item type, device, segments, field filters and lang;
     * it takes no sub or max_rating values.
     */
    @GET("account/library/list")
    @Headers({"type: accountAuth", "scope: Catalog"})
    Observable<Response<ItemList>> getLibraryList(@Query("page") Integer page,
                                                  @Query("page_size") Integer pageSize,
                                                  @Query("item_type") String itemType,
                                                  @Query("device") String device,
                                                  @Query("segments") CollectionFormats.CSVParams segments,
                                                  @Query("ff") CollectionFormats.CSVParams fieldFilters,
                                                  @Query("lang") String lang);

    /**
     * resourceName is a path segment, so it is percent-encoded and must not be null. days is sent
     * as the BigDecimal's toString text, for example BigDecimal.valueOf(7) gives days=7.
     */
    @GET("pccw/rails/{resourceName}/list")
    Observable<Response<ItemList>> getRailList(@Path("resourceName") String resourceName,
                                               @Query("leagueId") String leagueId,
                                               @Query("seasonId") String seasonId,
                                               @Query("days") BigDecimal days,
                                               @Query("page") Integer page,
                                               @Query("page_size") Integer pageSize,
                                               @Query("max_rating") String maxRating,
                                               @Query("item_type") String itemType,
                                               @Query("device") String device,
                                               @Query("sub") String subscriptionProductIdsStr,
                                               @Query("segments") CollectionFormats.CSVParams segments,
                                               @Query("ff") CollectionFormats.CSVParams fieldFilters,
                                               @Query("lang") String lang,
                                               @Query("filterByEntitlements") Boolean filterByEntitlements);

    /**
     * Same request as getLiveSoccerStatus but emitted through RxJava 2. It takes no lang and
     * carries no auth headers.
     */
    @GET("pccw/soccer/{fixtureId}/status")
    io.reactivex.Observable<Response<PCCWSoccerStatus>> getLiveSoccerStatusRx2(@Path("fixtureId") String fixtureId);

    @GET("pccw/soccer/{fixtureId}/status")
    Observable<Response<PCCWSoccerStatus>> getLiveSoccerStatus(@Path("fixtureId") String fixtureId);

    /**
     * The anonymous variant: same content_type and content_id values as getOffersForUser but with
     * no auth headers, under the offers/anon path.
     */
    @GET("pccw/subscriptions/offers/anon")
    Observable<Response<OTTSubscriptions>> getOffers(@Query("content_type") String contentType,
                                                     @Query("content_id") String contentId);

    @GET("pccw/subscriptions/offers")
    @Headers({"type: accountAuth", "scope: Catalog"})
    Observable<Response<OTTSubscriptions>> getOffersForUser(@Query("content_type") String contentType,
                                                            @Query("content_id") String contentId);

    /**
     * The body is typed as Object, so any value the registered converter can serialize is accepted
     * without a compile-time check of its shape.
     */
    @POST("pccw/subscriptions/orders")
    @Headers({"type: accountAuth", "scope: Catalog"})
    Observable<Response<OTTSubscriptionsOrder>> createOrder(@Body Object request);

    @PUT("pccw/subscriptions/orders/{ordRefID}")
    @Headers({"type: accountAuth", "scope: Catalog"})
    Observable<Response<OTTSubscriptionsOrder>> updateOrder(@Path("ordRefID") String ordRefID,
                                                            @Body Object request);

    /**
     * Despite the get prefix this is a POST with a body, addressed to an existing order by
     * ordRefID, and it emits an InlineResponse200.
     */
    @POST("pccw/subscriptions/orders/{ordRefID}/payment")
    @Headers({"type: accountAuth", "scope: Catalog"})
    Observable<Response<InlineResponse200>> getPaymentGatewayInfo(@Path("ordRefID") String ordRefID,
                                                                  @Body Object request);

    /**
     * The show-scores and auto-play-next calls are tagged profileAuth rather than accountAuth.
     */
    @GET("pccw/profile/config/show-scores")
    @Headers({"type: profileAuth", "scope: Catalog"})
    Observable<Response<PCCWConfigShowScores>> getShowScores();

    /**
     * Sends back the same PCCWConfigShowScores type that getShowScores emits, so a fetched value
     * can be changed and submitted as is.
     */
    @PUT("pccw/profile/config/show-scores")
    @Headers({"type: profileAuth", "scope: Catalog"})
    Observable<Response<Void>> setShowScores(@Body PCCWConfigShowScores request);

    @GET("pccw/profile/config/auto-play-next")
    @Headers({"type: profileAuth", "scope: Catalog"})
    Observable<Response<PCCWConfigAutoPlayNext>> getAutoPlayNext();

    /**
     * Takes the same PCCWConfigAutoPlayNext type that getAutoPlayNext emits. The Void response
     * means only the status code reports the outcome.
     */
    @PUT("pccw/profile/config/auto-play-next")
    @Headers({"type: profileAuth", "scope: Catalog"})
    Observable<Response<Void>> setAutoPlayNext(@Body PCCWConfigAutoPlayNext request);

    /**
     * Posts an arbitrary body to the redeem path of the order named by ordRefID, and emits an
     * OTTRedeemGiftCodeOutcome.
     */
    @POST("pccw/subscriptions/orders/{ordRefID}/redeem")
    @Headers({"type: accountAuth", "scope: Catalog"})
    Observable<Response<OTTRedeemGiftCodeOutcome>> redeemGiftCode(@Path("ordRefID") String ordRefID,
                                                                  @Body Object request);
}
