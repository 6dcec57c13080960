/*
 * Dagger module that supplies page factories and NmafActions objects to the activity-level
 * component.
 */
package axis.androidtv.sdk.app.di;

import axis.android.sdk.client.account.AccountActions;
import axis.androidtv.sdk.app.nmaf.NmafActions;
import axis.androidtv.sdk.app.template.page.PageFactory;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {
    @Provides
    PageFactory provideFragmentFactory() {
        return new PageFactory();
    }

    /**
     * Scoped, so one NmafActions wrapping the supplied AccountActions is shared within each
     * ActivityScope component instance.
     */
    @ActivityScope
    @Provides
    NmafActions provideNmafActions(AccountActions accountActions) {
        return new NmafActions(accountActions);
    }
}
