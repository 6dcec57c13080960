/*
 * Dagger factory that yields a PageModel by calling PageModule.providePageModel, with a null check
 * that throws if the module returns null. It needs nothing but the module, and get simply
 * delegates to the static method.
 */
package axis.android.sdk.client.page.di;

import axis.android.sdk.client.page.PageModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PageModule_ProvidePageModelFactory implements Factory<PageModel> {
    private final PageModule module;

    public PageModule_ProvidePageModelFactory(PageModule module) {
        this.module = module;
    }

    @Override
    public PageModel get() {
        return providePageModel(module);
    }

    public static PageModule_ProvidePageModelFactory create(PageModule module) {
        return new PageModule_ProvidePageModelFactory(module);
    }

    public static PageModel providePageModel(PageModule instance) {
        return Preconditions.checkNotNull(
                instance.providePageModel(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
