/*
 * Dagger factory that builds a SiteMapLookup through PageModule.provideSiteMapLookup, using the
 * ConfigModel from its provider. That ConfigModel is fetched only when get runs, not when the
 * factory is created, so the config binding has to be resolvable by then.
 */
package axis.android.sdk.client.page.di;

import axis.android.sdk.client.config.ConfigModel;
import axis.android.sdk.client.page.SiteMapLookup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PageModule_ProvideSiteMapLookupFactory implements Factory<SiteMapLookup> {
    private final PageModule module;

    private final Provider<ConfigModel> configModelProvider;

    public PageModule_ProvideSiteMapLookupFactory(
            PageModule module, Provider<ConfigModel> configModelProvider) {
        this.module = module;
        this.configModelProvider = configModelProvider;
    }

    @Override
    public SiteMapLookup get() {
        return provideSiteMapLookup(module, configModelProvider.get());
    }

    public static PageModule_ProvideSiteMapLookupFactory create(
            PageModule module, Provider<ConfigModel> configModelProvider) {
        return new PageModule_ProvideSiteMapLookupFactory(module, configModelProvider);
    }

    /**
     * Throws with the stated message if the module returns null. A null ConfigModel is passed
     * straight through, and the lookup then logs a warning and returns no routes.
     */
    public static SiteMapLookup provideSiteMapLookup(PageModule instance, ConfigModel configModel) {
        return Preconditions.checkNotNull(
                instance.provideSiteMapLookup(configModel),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
