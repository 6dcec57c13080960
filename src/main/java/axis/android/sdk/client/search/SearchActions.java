/*
 * Runs content searches. The Retrofit ContentApi is built once from ApiHandler, and each search
 * merges the caller's SearchParams with account data (subscription, segmentation tags) and the
 * session language code into one call. Account and session values are read at call time, so each
 * search reflects the current sign-in state.
 */
package axis.android.sdk.client.search;

import axis.android.sdk.client.account.AccountModel;
import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.base.network.ApiHandler;
import axis.android.sdk.client.base.network.RxUtils;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.service.api.ContentApi;
import axis.android.sdk.service.model.SearchResults;

import javax.inject.Singleton;

import retrofit2.Response;

import rx.Observable;

@Singleton
public class SearchActions {

    private final ApiHandler apiHandler;
    private final ContentApi contentApi;
    private final AccountModel accountModel;
    private final SessionManager sessionManager;

    public SearchActions(ApiHandler apiHandler, SessionManager sessionManager, AccountModel accountModel) {
        this.apiHandler = apiHandler;
        this.sessionManager = sessionManager;
        this.accountModel = accountModel;
        // createService is called once here, so apiHandler must already be configured when this
        // singleton is built.
        this.contentApi = this.apiHandler.createService(ContentApi.class);
    }

    public Observable<Response<SearchResults>> getSearchResults(SearchParams params) {
        // The account subscription comes first in the library list: subscription "S" with
        // libraryIds "L1,L2" sends "S,L1,L2", while null or empty libraryIds sends "S" alone. The
        // raw Response is returned, so callers check status and body themselves.
        return RxUtils.inBackground(contentApi.search(
                params.term,
                params.include,
                params.group,
                params.maxResults,
                params.maxRating,
                params.device,
                StringUtils.isNullOrEmpty(params.libraryIds) ? accountModel.getSubscription() : accountModel.getSubscription() + "," + params.libraryIds,
                accountModel.getSegmentationTags(),
                params.featuredFlags,
                sessionManager.getLanguageCode()));
    }
}
