/*
 * Sets MainActivity's two injected fields. injectMembers takes one value from each provider and
 * writes them through the static setters. MainActivity calls the component from initialise, not
 * onCreate, so both fields are null before that.
 */
package axis.androidtv.sdk.app;

import axis.androidtv.sdk.app.multilingual.viewmodel.LanguageViewModel;
import axis.androidtv.sdk.app.nmaf.NmafActions;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Dagger members injector: fills the @Inject fields of MainActivity, each from its provider on every
 * injection.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<LanguageViewModel> languageViewModelProvider;

  private final Provider<NmafActions> nmafActionsProvider;

  public MainActivity_MembersInjector(Provider<LanguageViewModel> languageViewModelProvider, Provider<NmafActions> nmafActionsProvider) {
    this.languageViewModelProvider = languageViewModelProvider;
    this.nmafActionsProvider = nmafActionsProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<LanguageViewModel> languageViewModelProvider, Provider<NmafActions> nmafActionsProvider) {
    return new MainActivity_MembersInjector(languageViewModelProvider, nmafActionsProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The language view model is set first, then the NMAF actions. Each get() may build a new
    // instance, depending on the component's scope for that type.
    injectLanguageViewModel(instance, languageViewModelProvider.get());
    injectNmafActions(instance, nmafActionsProvider.get());
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.MainActivity.languageViewModel")
  public static void injectLanguageViewModel(MainActivity instance, LanguageViewModel languageViewModel) {
    // This write needs the field to stay package-private and not final.
    instance.languageViewModel = languageViewModel;
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.MainActivity.nmafActions")
  public static void injectNmafActions(MainActivity instance, NmafActions nmafActions) {
    // Same rule as above: the field must stay package-private and not final for this direct write
    // to work.
    instance.nmafActions = nmafActions;
  }
}
