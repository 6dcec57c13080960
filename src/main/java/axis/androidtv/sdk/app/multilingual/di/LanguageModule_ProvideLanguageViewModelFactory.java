/*
 * Dagger factory supplying LanguageViewModel. get() obtains ConfigActions and then SessionManager
 * from their providers and passes both to LanguageModule.provideLanguageViewModel. The static
 * create and provide helpers let callers either build the factory or call the module directly. In
 * both paths the result is checked for null before it is returned.
 */
package axis.androidtv.sdk.app.multilingual.di;

import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.config.ConfigActions;
import axis.androidtv.sdk.app.multilingual.viewmodel.LanguageViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LanguageModule_ProvideLanguageViewModelFactory
    implements Factory<LanguageViewModel> {
  private final LanguageModule module;

  private final Provider<ConfigActions> configActionsProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public LanguageModule_ProvideLanguageViewModelFactory(LanguageModule module, Provider<ConfigActions> configActionsProvider, Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.configActionsProvider = configActionsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public LanguageViewModel get() {
    // No instance is cached, so each call re-reads both providers and builds a new view model.
    return provideLanguageViewModel(module, configActionsProvider.get(), sessionManagerProvider.get());
  }

  public static LanguageModule_ProvideLanguageViewModelFactory create(LanguageModule module, Provider<ConfigActions> configActionsProvider, Provider<SessionManager> sessionManagerProvider) {
    return new LanguageModule_ProvideLanguageViewModelFactory(module, configActionsProvider, sessionManagerProvider);
  }

  public static LanguageViewModel provideLanguageViewModel(LanguageModule instance, ConfigActions configActions, SessionManager sessionManager) {
    // Throws a NullPointerException with this message if the module returns null, since the
    // provider method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideLanguageViewModel(configActions, sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
