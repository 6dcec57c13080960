/*
 * Dagger factory for SearchViewModel that takes a SearchActions from its provider on every get()
 * and passes it to SearchModule's provider method. The static provideSearchViewModel makes that
 * call and fails on a null result, so other code can use it without building a factory, while
 * create() only wraps the constructor.
 */
package axis.androidtv.sdk.app.template.page.search.di;

import axis.android.sdk.client.search.SearchActions;
import axis.androidtv.sdk.app.template.page.search.SearchViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_ProvideSearchViewModelFactory implements Factory<SearchViewModel> {
  private final SearchModule module;

  private final Provider<SearchActions> searchActionsProvider;

  public SearchModule_ProvideSearchViewModelFactory(SearchModule module,
      Provider<SearchActions> searchActionsProvider) {
    this.module = module;
    this.searchActionsProvider = searchActionsProvider;
  }

  @Override
  public SearchViewModel get() {
    // A new SearchActions is asked of the provider on each call, so whether it is shared depends
    // on that provider.
    return provideSearchViewModel(module, searchActionsProvider.get());
  }

  public static SearchModule_ProvideSearchViewModelFactory create(SearchModule module,
      Provider<SearchActions> searchActionsProvider) {
    return new SearchModule_ProvideSearchViewModelFactory(module, searchActionsProvider);
  }

  public static SearchViewModel provideSearchViewModel(SearchModule instance,
      SearchActions searchActions) {
    return Preconditions.checkNotNull(instance.provideSearchViewModel(searchActions), "Cannot return null from a non-@Nullable @Provides method");
  }
}
