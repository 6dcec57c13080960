/*
 * Writes a PageActions into SinglePageActivity's pageActions field, taking it from a provider each
 * time injectMembers runs.
 */
package axis.androidtv.sdk.app.ui;

import axis.android.sdk.client.page.PageActions;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Dagger members injector: fills the @Inject fields of SinglePageActivity, each from its provider on every
 * injection.
 */
public final class SinglePageActivity_MembersInjector implements MembersInjector<SinglePageActivity> {
  private final Provider<PageActions> pageActionsProvider;

  public SinglePageActivity_MembersInjector(Provider<PageActions> pageActionsProvider) {
    this.pageActionsProvider = pageActionsProvider;
  }

  public static MembersInjector<SinglePageActivity> create(Provider<PageActions> pageActionsProvider) {
    return new SinglePageActivity_MembersInjector(pageActionsProvider);
  }

  @Override
  public void injectMembers(SinglePageActivity instance) {
    // get() is called on every injection, so the provider's scoping decides whether activities
    // share one instance.
    injectPageActions(instance, pageActionsProvider.get());
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.ui.SinglePageActivity.pageActions")
  public static void injectPageActions(SinglePageActivity instance, PageActions pageActions) {
    // A direct field write, which works because the field is package-private and this class shares
    // its package.
    instance.pageActions = pageActions;
  }
}
