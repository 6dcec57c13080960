package axis.android.sdk.client.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.account.AccountModel;
import axis.android.sdk.client.account.profile.ProfileModel;
import axis.android.sdk.client.base.BaseActivity;
import axis.android.sdk.client.base.network.ApiResponseObserver;
import axis.android.sdk.client.config.ConfigActions;
import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.page.PageModel;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.model.AppConfig;
import axis.android.sdk.service.model.ServiceError;

import java.util.Observer;

import javax.inject.Inject;

import retrofit2.Response;

import rx.Observable;

/**
 * Default main activity for the application
 */

public class AxisMainActivity extends BaseActivity implements Observer, NavigationManager.NavigationListener {

    private static final String TAG = AxisMainActivity.class.getSimpleName();

    @Inject
    protected PageModel pageModel;

    @Inject
    protected AccountModel accountModel;

    @Inject
    protected ProfileModel profileModel;

    @Inject
    protected PageActions pageActions;

    @Inject
    protected ConfigActions configActions;

    @Inject
    protected AccountActions accountActions;

    @Inject
    protected NavigationManager navigationManager;

    /**
     * Injects dependencies and registers this activity as the only observer of the page and account models.
     */
    @Override
    public void initialise() {
        // Injection must come first, since the models below are injected fields.
        axisApp.getConfigComponent().inject(this);
        // Clearing old observers before adding this one keeps the models from holding on to an
        // earlier activity.
        pageModel.deleteObservers();
        accountModel.deleteObservers();
        pageModel.addObserver(this);
        accountModel.addObserver(this);
    }

    /**
     * Optional startup hook, does nothing by default
     */
    protected void startUp() {

    }

    /**
     * Retrieves config and refreshes on success, reporting failures through onPopulateError()
     */
    protected void loadAppConfig() {
        // The subscription goes into the activity's subscriptions collection, tied to its
        // lifecycle.
        subscriptions.add(configActions.getAppConfig(null).subscribe(new ApiResponseObserver<AppConfig>() {
            @Override
            protected void onSuccess(AppConfig appConfig) {
                super.onSuccess(appConfig);
                // A config success clears navigation and repopulates the site.
                AxisMainActivity.this.refresh();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                AxisMainActivity.this.onPopulateError(e);
            }

            @Override
            protected void onFailure(ServiceError serviceError) {
                super.onFailure(serviceError);
                AxisMainActivity.this.onPopulateError(serviceError);
            }
        }));
    }

    /**
     * Config is fetched only after auto sign-in emits; an error from sign-in skips the config
     * request.
     */
    protected Observable<Response<AppConfig>> autoSignIn() {
        return accountActions.autoSignIn()
                .flatMap(detail -> configActions.getAppConfig(null));
    }

    /**
     * Clears the page stack and populates again
     */
    protected void refresh() {
        // The page stack is cleared before populating, so the new content starts from a fresh
        // root.
        clearPageStack();
        onPopulate();
    }

    /**
     * Callback to trigger model population, overwrite to load config
     */
    @Override
    public void onPopulate() {
    }

    /**
     * Callback to call while site is being populated, overwrite with ui alterations
     */
    @Override
    public void onPrePopulate() {
    }

    /**
     * Callback to call once site has been populated, overwrite with ui alterations
     */
    @Override
    public void onPostPopulate() {
    }

    /**
     * Callback for errors during population fail on retrieving config
     *
     * @param throwable throws the error object
     */
    @Override
    public void onPopulateError(Throwable throwable) {

    }

    /**
     * Callback for errors during population fail on retrieving config
     *
     * @param serviceError throws the ServiceError object
     */
    @Override
    public void onPopulateError(ServiceError serviceError) {

    }

    /**
     * Observer callback for changes of the page and account models
     *
     * @param observable object being observed
     * @param o          argument passed to ignore
     */
    @Override
    public void update(java.util.Observable observable, Object o) {

    }

    @Override
    public void onBackPressed() {
        // On the last back stack entry the activity closes and the route stack is emptied, keeping
        // both stacks in step.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
            pageModel.clearPageRouteStack();
        } else {
            // The route stack is popped only when fragment navigation succeeded, so the two stacks
            // don't drift apart.
            if (navigationManager.navigateBack(this)) {
                pageModel.popPageRouteStack();
            } else {
                AxisLogger.instance().e(TAG, "Back navigation did not complete, framework error");
            }
        }
    }

    @Override
    public void onBackStackChanged() {

    }

    /**
     * Handle page data models and redirect to appropriate fragment models
     *
     * @param fragment Destination Fragment to be navigated too
     * @param action   Type of fragment transaction to be performed
     */
    protected FragmentTransaction pageNavigator(Fragment fragment, String action) {
        // A null fragment or an unknown action pops the route just pushed, and null is returned
        // since no transaction took place.
        if (fragment != null) {
            switch (action) {
                case "pushed":
                    return navigationManager.push(fragment);
                case "root_pushed":
                    return navigationManager.pushAsRoot(fragment);
                // Here the route is not popped, unlike the default branch.
                case "page_not_found":
                    onPageNotFound();
                    break;
                default:
                    onPageNotFound();
                    pageModel.popPageRouteStack();
            }
        } else {
            pageModel.popPageRouteStack();
        }
        return null;
    }

    /**
     * Clear navigation history
     */
    public void clearPageStack() {
        navigationManager.clearBackStack();
        pageModel.clearPageRouteStack();
    }

    /**
     * Called on page navigation not found
     */
    protected void onPageNotFound() {

    }
}
