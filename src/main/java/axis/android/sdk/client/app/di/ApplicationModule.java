/*
 * Dagger module that exposes the single Application it was given as both Application and Context.
 * SessionManager is @Singleton, so in a component holding this module it is built once from the
 * application and shared.
 */
package axis.android.sdk.client.app.di;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import axis.android.sdk.client.account.SessionManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the application, its context and the session kept in the application's preferences.
 */
@Module
public class ApplicationModule {

    private final Application application;

    public ApplicationModule(@NonNull Application application) {
        this.application = application;
    }

    @Provides
    @NonNull
    Application provideApplication() {
        return application;
    }

    @Provides
    @NonNull
    Context providesContext() {
        // The same instance is returned, so the injected Context is always the application, never
        // an activity.
        return application;
    }

    @Provides
    @Singleton
    @NonNull
    SessionManager providesSessionManager() {
        return new SessionManager(application);
    }
}
