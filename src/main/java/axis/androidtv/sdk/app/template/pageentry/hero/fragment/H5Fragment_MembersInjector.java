/*
 * Sets H5Fragment's single @Inject field, page actions, from a Dagger provider. injectMembers asks
 * the provider for a value on each call and passes it to the static setter. That setter can also
 * be used alone and writes the package-visible field directly.
 */
package axis.androidtv.sdk.app.template.pageentry.hero.fragment;

import axis.android.sdk.client.page.PageActions;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class H5Fragment_MembersInjector implements MembersInjector<H5Fragment> {
  private final Provider<PageActions> pageActionsProvider;

  public H5Fragment_MembersInjector(Provider<PageActions> pageActionsProvider) {
    this.pageActionsProvider = pageActionsProvider;
  }

  public static MembersInjector<H5Fragment> create(Provider<PageActions> pageActionsProvider) {
    return new H5Fragment_MembersInjector(pageActionsProvider);
  }

  @Override
  public void injectMembers(H5Fragment instance) {
    // One provider call per injection, with the result assigned to the fragment's field.
    injectPageActions(instance, pageActionsProvider.get());
  }

  @InjectedFieldSignature(
      "axis.androidtv.sdk.app.template.pageentry.hero.fragment.H5Fragment.pageActions")
  public static void injectPageActions(H5Fragment instance, PageActions pageActions) {
    instance.pageActions = pageActions;
  }
}
