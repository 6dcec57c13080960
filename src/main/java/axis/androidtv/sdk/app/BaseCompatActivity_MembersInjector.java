/*
 * Sets BaseCompatActivity's one injected field. create or the constructor keeps the provider.
 * injectMembers asks the provider for a value and hands it to the static setter, which writes the
 * package-private field directly.
 */
package axis.androidtv.sdk.app;

import axis.androidtv.sdk.app.multilingual.viewmodel.LanguageViewModel;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Dagger members injector: fills the @Inject fields of BaseCompatActivity, each from its provider on every
 * injection.
 */
public final class BaseCompatActivity_MembersInjector implements MembersInjector<BaseCompatActivity> {
  private final Provider<LanguageViewModel> languageViewModelProvider;

  public BaseCompatActivity_MembersInjector(Provider<LanguageViewModel> languageViewModelProvider) {
    this.languageViewModelProvider = languageViewModelProvider;
  }

  public static MembersInjector<BaseCompatActivity> create(Provider<LanguageViewModel> languageViewModelProvider) {
    return new BaseCompatActivity_MembersInjector(languageViewModelProvider);
  }

  @Override
  public void injectMembers(BaseCompatActivity instance) {
    // get() is called on every injection. Whether the same view model comes back each time depends
    // on how the component scopes its provider.
    injectLanguageViewModel(instance, languageViewModelProvider.get());
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.BaseCompatActivity.languageViewModel")
  public static void injectLanguageViewModel(BaseCompatActivity instance, LanguageViewModel languageViewModel) {
    // The direct write works only while the field is package-private and not final, and while this
    // class stays in the activity's package.
    instance.languageViewModel = languageViewModel;
  }
}
