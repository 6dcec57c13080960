/*
 * Fills PageBaseFragment's contentActions and navigationManager fields from providers. create
 * wraps the providers, and injectMembers takes one value from each and assigns it through the
 * static setters. The setters reach the protected fields because they are in the same package.
 */
package axis.android.sdk.client.page;

import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.client.ui.NavigationManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PageBaseFragment_MembersInjector implements MembersInjector<PageBaseFragment> {
  private final Provider<ContentActions> contentActionsProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  public PageBaseFragment_MembersInjector(Provider<ContentActions> contentActionsProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    this.contentActionsProvider = contentActionsProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  public static MembersInjector<PageBaseFragment> create(
      Provider<ContentActions> contentActionsProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    return new PageBaseFragment_MembersInjector(contentActionsProvider, navigationManagerProvider);
  }

  @Override
  public void injectMembers(PageBaseFragment instance) {
    // Content actions are set first, then the navigation manager. Each provider is asked once per
    // call, so a fragment gets whatever instance the provider supplies at that moment.
    injectContentActions(instance, contentActionsProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
  }

  /**
   * The annotation names the field this setter writes. The setter can also be called directly to
   * set a chosen value.
   */
  @InjectedFieldSignature("axis.android.sdk.client.page.PageBaseFragment.contentActions")
  public static void injectContentActions(PageBaseFragment instance,
      ContentActions contentActions) {
    instance.contentActions = contentActions;
  }

  @InjectedFieldSignature("axis.android.sdk.client.page.PageBaseFragment.navigationManager")
  public static void injectNavigationManager(PageBaseFragment instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }
}
