/*
 * Abstract activity base. onCreate casts the application to AxisApplication, so the app must
 * declare that class or a subclass as its application, or onCreate throws ClassCastException.
 * initialise runs from onPostCreate, after the subclass's onCreate and onStart have finished.
 * Subscriptions added to the shared composite are cleared in onDestroy, before the framework's own
 * teardown.
 */
package axis.android.sdk.client.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import axis.android.sdk.client.app.AxisApplication;
import axis.android.sdk.service.model.ServiceError;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of the SDK's activities: holds the application and the activity's Rx subscriptions, which
 * end with the activity. initialise() runs once the subclass has built its views in onCreate;
 * the populate callbacks report loading the activity's content.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected AxisApplication axisApp;
    protected final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        axisApp = (AxisApplication) getApplication();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initialise();
    }

    /**
     * Injects and sets up what the activity needs; called after onCreate.
     */
    public abstract void initialise();

    /**
     * Loads what the activity shows.
     */
    public abstract void onPopulate();

    /**
     * Called while the content is being loaded.
     */
    public abstract void onPrePopulate();

    /**
     * Called once the content has been loaded.
     */
    public abstract void onPostPopulate();

    public abstract void onPopulateError(Throwable throwable);

    public abstract void onPopulateError(ServiceError serviceError);

    @Override
    protected void onDestroy() {
        // clear unsubscribes everything but keeps the composite usable; unsubscribe would instead
        // cancel anything added later.
        subscriptions.clear();
        super.onDestroy();
    }
}
