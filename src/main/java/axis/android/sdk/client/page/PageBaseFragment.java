/*
 * Base fragment that loads one page for its route and hands the result to overridable hooks.
 * onCreate injects dependencies and takes the page and config actions from the content actions,
 * and initialise reads the route from the arguments. loadPage calls onPrePopulate and requests the
 * page. On success it then calls onPopulate and onPostPopulate(true); on failure or error it calls
 * the matching onPopulateError and then onPostPopulate(false).
 */
package axis.android.sdk.client.page;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import axis.android.sdk.client.base.BaseFragment;
import axis.android.sdk.client.base.network.ApiResponseObserver;
import axis.android.sdk.client.config.ConfigActions;
import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.client.ui.NavigationManager;
import axis.android.sdk.client.util.image.ImageLoader;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.ServiceError;

import javax.inject.Inject;

import retrofit2.Response;

import rx.Observable;

public class PageBaseFragment extends BaseFragment {

    private Observable<Response<Page>> pageStream;
    @Inject
    protected ContentActions contentActions;
    @Inject
    protected NavigationManager navigationManager;
    protected View rootView;
    protected PageActions pageActions;
    protected ConfigActions configActions;
    protected PageRoute pageRoute;
    protected ImageLoader imageLoader;
    private Page page;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instance is retained across configuration changes, so its fields survive recreation.
        // Injection must run before contentActions is read on the next lines.
        setRetainInstance(true);
        axisApp.getConfigComponent().inject(this);
        pageActions = contentActions.getPageActions();
        configActions = contentActions.getConfigActions();
    }

    protected void loadPage() {
        onPrePopulate();

        // The stream is stored before subscribing, and the subscription is added to the inherited
        // subscriptions.
        setPageStream(pageActions.getPage(getPageParams()));

        subscriptions.add(pageStream.subscribe(new ApiResponseObserver<Page>() {
            @Override
            protected void onSuccess(Page page) {
                // Each callback runs the base observer's handling first and then the hooks.
                // onPostPopulate comes last so subclasses can finish up after either populate or
                // error.
                super.onSuccess(page);
                PageBaseFragment.this.onPopulate(page);
                PageBaseFragment.this.onPostPopulate(true);
            }

            @Override
            protected void onFailure(ServiceError serviceError) {
                super.onFailure(serviceError);
                PageBaseFragment.this.onPopulateError(serviceError);
                PageBaseFragment.this.onPostPopulate(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                PageBaseFragment.this.onPopulateError(e);
                PageBaseFragment.this.onPostPopulate(false);
            }
        }));
    }

    @Override
    protected void initialise() {
        super.initialise();
        // The arguments must hold a parcelable under "page_route". getPageParams later reads this
        // route's path.
        pageRoute = getArguments().getParcelable("page_route");
        imageLoader = new ImageLoader(this);
    }

    protected void setupLayout(View view) {
        rootView = view;
    }

    protected void onPopulate(Page page) {
        setPage(page);
    }

    protected void onPostPopulate(boolean success) {
        // override me
    }

    protected void onPrePopulate() {
        // override me
    }

    protected void onPopulateError(ServiceError serviceError) {
        // override me
    }

    protected void onPopulateError(Throwable throwable) {
        // override me
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // References are cleared on destroy so the retained fragment keeps no view, stream, loader
        // or page. getPage returns null from then on.
        rootView = null;
        pageRoute = null;
        pageStream = null;
        imageLoader = null;
        page = null;
    }

    protected Page getPage() {
        return page;
    }

    protected void setPage(Page page) {
        this.page = page;
    }

    protected Observable<Response<Page>> getPageStream() {
        return pageStream;
    }

    protected void setPageStream(Observable<Response<Page>> pageStream) {
        this.pageStream = pageStream;
    }

    /**
     * The default params carry only the route path; subclasses can override this to add more. It
     * relies on pageRoute having been set by initialise.
     */
    protected PageParams getPageParams() {
        return new PageParams(pageRoute.getPath());
    }

    @Override
    public String toString() {
        // Shows the page id once a page is set, and otherwise falls back to the default
        // description.
        return page != null ? page.getId() : super.toString();
    }

    protected boolean isDynamicPage() {
        return false;
    }
}
