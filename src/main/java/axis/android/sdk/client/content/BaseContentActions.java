/*
 * Shared base for content action classes: it keeps the session manager and builds one ContentApi
 * service from the given ApiHandler, exposing both to subclasses.
 */
package axis.android.sdk.client.content;

import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.base.network.ApiHandler;
import axis.android.sdk.service.api.ContentApi;

public abstract class BaseContentActions {

    protected final SessionManager sessionManager;
    protected final ContentApi contentApi;

    public BaseContentActions(ApiHandler apiHandler, SessionManager sessionManager) {
        this.sessionManager = sessionManager;
        contentApi = apiHandler.createService(ContentApi.class);
    }
}
