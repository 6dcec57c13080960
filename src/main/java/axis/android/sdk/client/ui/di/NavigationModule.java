/*
 * Supplies one shared NavigationManager to Dagger; it has no FragmentManager until init is called.
 */
package axis.android.sdk.client.ui.di;

import axis.android.sdk.client.ui.NavigationManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class NavigationModule {
    @Provides
    @Singleton
    protected NavigationManager provideNavigationManager() {
        return new NavigationManager();
    }
}
