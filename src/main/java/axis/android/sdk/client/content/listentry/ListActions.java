/*
 * Builds content-list requests for the content API by combining a caller's ListParams with account
 * and session state, and returns them as RxJava observables. Each method reads the subscription
 * and segmentation tags from AccountModel and the language code from the inherited sessionManager
 * when it is called; nothing is cached between calls. Every call is passed to
 * RxUtils.inBackground. The schedule and Rx2 list methods then compose an unwrapping transformer
 * so subscribers get the body type, while the other three return the Retrofit Response itself.
 */
package axis.android.sdk.client.content.listentry;

import androidx.annotation.NonNull;

import axis.android.sdk.client.account.AccountModel;
import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.base.network.ApiHandler;
import axis.android.sdk.client.base.network.RxUtils;
import axis.android.sdk.client.content.BaseContentActions;
import axis.android.sdk.client.rx.AppTransformers;
import axis.android.sdk.client.rx2.AppTransformersRx2;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.service.model.ItemList;
import axis.android.sdk.service.model.ItemScheduleList;

import java.util.List;

import javax.inject.Singleton;

import retrofit2.Response;

import rx.Observable;

@Singleton
public class ListActions extends BaseContentActions {

    /**
     * Supplies the subscription and segmentation tags used by all five request methods; contentApi
     * and sessionManager are inherited from BaseContentActions.
     */
    private final AccountModel accountModel;

    public ListActions(ApiHandler apiHandler, SessionManager sessionManager, AccountModel accountModel) {
        super(apiHandler, sessionManager);
        this.accountModel = accountModel;
    }

    /**
     * Composes AppTransformers.unWrapResponseWithErrorOnStream, which turns the stream into the
     * List<ItemScheduleList> body that the return type declares, instead of a Response.
     */
    public Observable<List<ItemScheduleList>> getSchedules(@NonNull ListParams params) {
        return RxUtils.inBackground(contentApi.getSchedules(params.getChannels(), params.getDuration(), params.getDate(), params.getHour(), params.getIntersect(),
                params.device,
                accountModel.getSubscription(),
                accountModel.getSegmentationTags(),
                params.featuredFlags, sessionManager.getLanguageCode()))
        .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }

    /**
     * Same query as getList, but on the RxJava 2 API and composed with AppTransformersRx2 so
     * subscribers get the ItemList body. Order, orderBy and itemType are sent as their toString()
     * values, or as null when unset, so toString is never called on null. Library ids are appended
     * to the subscription: subscription "S" with libraryIds "L1,L2" sends "S,L1,L2", while null or
     * empty libraryIds sends "S" alone.
     */
    public io.reactivex.Observable<ItemList> getListRx2(@NonNull ListParams params) {
        return RxUtils.inBackgroundRx2(contentApi.getListRx2(params.getId(), params.getPage(), params.getPageSize(),
                params.getMaxRating(), params.getOrder() != null ? params.getOrder().toString() : null,
                params.getOrderBy() != null ? params.getOrderBy().toString() : null,
                params.getParam(),
                params.getItemType() != null ? params.getItemType().toString() : null,
                params.device,
                StringUtils.isNullOrEmpty(params.getLibraryIds()) ? accountModel.getSubscription() :
                        accountModel.getSubscription() + "," + params.getLibraryIds(),
                accountModel.getSegmentationTags(),
                params.featuredFlags,
                sessionManager.getLanguageCode(),
                params.getFilterByEntitlements()))
                .compose(AppTransformersRx2.unWrapResponseWithErrorOnStream());
    }

    /**
     * Builds exactly the arguments of getListRx2 on the RxJava 1 API, but returns the Response
     * unwrapped, leaving status and error handling to the caller.
     */
    public Observable<Response<ItemList>> getList(@NonNull ListParams params) {

        return RxUtils.inBackground(contentApi.getList(params.getId(), params.getPage(), params.getPageSize(),
                params.getMaxRating(), params.getOrder() != null ? params.getOrder().toString() : null,
                params.getOrderBy() != null ? params.getOrderBy().toString() : null,
                params.getParam(),
                params.getItemType() != null ? params.getItemType().toString() : null,
                params.device,
                StringUtils.isNullOrEmpty(params.getLibraryIds()) ? accountModel.getSubscription() :
                        accountModel.getSubscription() + "," + params.getLibraryIds(),
                accountModel.getSegmentationTags(),
                params.featuredFlags,
                sessionManager.getLanguageCode(),
                params.getFilterByEntitlements()));
    }

    /**
     * Child-list variant: it sends order but no orderBy, param, itemType or library ids, and
     * passes the subscription unchanged.
     */
    public Observable<Response<ItemList>> getItemChildrenList(@NonNull ListParams params) {
        return RxUtils.inBackground(contentApi.getItemChildrenList(params.getId(), params.getPage(),
                params.getPageSize(), params.getMaxRating(), params.getOrder() != null ? params.getOrder().toString() : null,
                params.device,
                accountModel.getSubscription(),
                accountModel.getSegmentationTags(),
                params.featuredFlags,
                sessionManager.getLanguageCode()));
    }

    /**
     * Related-items variant: it sends no ordering arguments at all and, like getItemChildrenList,
     * returns the raw Response.
     */
    public Observable<Response<ItemList>> getItemRelatedList(@NonNull ListParams params) {
        return RxUtils.inBackground(contentApi.getItemRelatedList(params.getId(), params.getPage(), params.getPageSize(),
                params.getMaxRating(), params.device,
                accountModel.getSubscription(),
                accountModel.getSegmentationTags(),
                params.featuredFlags,
                sessionManager.getLanguageCode()));
    }

}
