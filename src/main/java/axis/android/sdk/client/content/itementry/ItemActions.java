/*
 * Fetches item data from ContentApi: item detail in two forms, and the public media files for an
 * item. Every request combines fields from an ItemParams with the subscription and segmentation
 * tags read from AccountModel at call time. Each request is then wrapped by RxUtils.inBackground.
 * The language comes from the session manager unless the caller passes one explicitly.
 */
package axis.android.sdk.client.content.itementry;

import androidx.annotation.NonNull;

import axis.android.sdk.client.account.AccountModel;
import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.base.network.ApiHandler;
import axis.android.sdk.client.base.network.RxUtils;
import axis.android.sdk.client.content.BaseContentActions;
import axis.android.sdk.client.rx.AppTransformers;
import axis.android.sdk.service.model.ItemDetail;
import axis.android.sdk.service.model.MediaFile;

import java.util.List;

import javax.inject.Singleton;

import retrofit2.Response;

import rx.Observable;

@Singleton
public class ItemActions extends BaseContentActions {
    private final AccountModel accountModel;

    public ItemActions(ApiHandler apiHandler,
                       SessionManager sessionManager, AccountModel accountModel) {
        super(apiHandler, sessionManager);

        this.accountModel = accountModel;
    }

    /**
     * Returns the raw Retrofit Response, so the caller can inspect the status and must unwrap the
     * body itself. A null expandType or selectSeason is sent as null. Otherwise the enum's
     * toString supplies the lower-case value, so ExpandType.children becomes "children".
     */
    public Observable<Response<ItemDetail>> getItem(@NonNull ItemParams itemParams) {
        return RxUtils.inBackground(contentApi.getItem(
                itemParams.id,
                itemParams.maxRating,
                itemParams.expandType != null ? itemParams.expandType.toString() : null,
                itemParams.selectSeason != null ? itemParams.selectSeason.toString() : null,
                itemParams.useCustomId,
                itemParams.device,
                accountModel.getSubscription(),
                accountModel.getSegmentationTags(),
                itemParams.featuredFlags,
            sessionManager.getLanguageCode()));
    }

    /**
     * Sends the same request as the method above, but in a language chosen by the caller.
     * AppTransformers.unWrapResponseWithErrorOnStream then turns the response into its ItemDetail
     * body. That transformer decides which responses become errors on the stream.
     */
    public Observable<ItemDetail> getItem(@NonNull ItemParams itemParams, String language) {
        return RxUtils.inBackground(contentApi.getItem(
            itemParams.id,
            itemParams.maxRating,
            itemParams.expandType != null ? itemParams.expandType.toString() : null,
            itemParams.selectSeason != null ? itemParams.selectSeason.toString() : null,
            itemParams.useCustomId,
            itemParams.device,
            accountModel.getSubscription(),
            accountModel.getSegmentationTags(),
            itemParams.featuredFlags,
            language))
            .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }
    
    /**
     * Sends delivery and resolution from the params instead of expand or season fields, and uses
     * the session's language. The response is unwrapped to the list body in the same way as the
     * method above.
     */
    public Observable<List<MediaFile>> getVideos(@NonNull ItemParams itemParams) {
        return RxUtils.inBackground(contentApi.getPublicItemMediaFiles(
                itemParams.id,
                itemParams.delivery,
                itemParams.resolution,
                itemParams.device,
                accountModel.getSubscription(),
                accountModel.getSegmentationTags(),
                itemParams.featuredFlags,
            sessionManager.getLanguageCode()))
                .compose(AppTransformers.unWrapResponseWithErrorOnStream());
    }
}
