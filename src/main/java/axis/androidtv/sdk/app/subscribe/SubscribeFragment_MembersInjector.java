/*
 * Holds one provider per injected field of SubscribeFragment. injectMembers resolves each provider
 * and hands the value to a static writer that assigns the fragment's field directly. The generated
 * component can also call those static writers itself with values it already has.
 */
package axis.androidtv.sdk.app.subscribe;

import axis.android.sdk.client.account.setting.PccwActions;
import axis.android.sdk.client.config.ConfigActions;
import axis.android.sdk.client.content.ContentActions;
import axis.android.sdk.client.page.PageActions;
import axis.androidtv.sdk.app.nmaf.NmafActions;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Dagger members injector: fills the @Inject fields of SubscribeFragment, each from its provider on every
 * injection.
 */
public final class SubscribeFragment_MembersInjector implements MembersInjector<SubscribeFragment> {
  /**
   * Providers are kept unresolved; get() is called at every injectMembers, so a scoped binding
   * yields its shared instance and an unscoped one yields a new object each time.
   */
  private final Provider<PccwActions> pccwActionsProvider;

  private final Provider<PageActions> pageActionsProvider;

  private final Provider<ConfigActions> configActionsProvider;

  private final Provider<ContentActions> contentActionsProvider;

  private final Provider<NmafActions> nmafActionsProvider;

  public SubscribeFragment_MembersInjector(Provider<PccwActions> pccwActionsProvider, Provider<PageActions> pageActionsProvider, Provider<ConfigActions> configActionsProvider, Provider<ContentActions> contentActionsProvider, Provider<NmafActions> nmafActionsProvider) {
    this.pccwActionsProvider = pccwActionsProvider;
    this.pageActionsProvider = pageActionsProvider;
    this.configActionsProvider = configActionsProvider;
    this.contentActionsProvider = contentActionsProvider;
    this.nmafActionsProvider = nmafActionsProvider;
  }

  /**
   * Factory method used by the generated component; it only forwards to the constructor.
   */
  public static MembersInjector<SubscribeFragment> create(Provider<PccwActions> pccwActionsProvider, Provider<PageActions> pageActionsProvider, Provider<ConfigActions> configActionsProvider, Provider<ContentActions> contentActionsProvider, Provider<NmafActions> nmafActionsProvider) {
    return new SubscribeFragment_MembersInjector(pccwActionsProvider, pageActionsProvider, configActionsProvider, contentActionsProvider, nmafActionsProvider);
  }

  @Override
  public void injectMembers(SubscribeFragment instance) {
    // Each get() runs just before its own write, in this fixed order. A provider that throws
    // leaves the earlier fields set and the later ones untouched.
    injectPccwActions(instance, pccwActionsProvider.get());
    injectPageActions(instance, pageActionsProvider.get());
    injectConfigActions(instance, configActionsProvider.get());
    injectContentActions(instance, contentActionsProvider.get());
    injectNmafActions(instance, nmafActionsProvider.get());
  }

  /**
   * The annotation names the exact field written. The assignment is direct, so that field must
   * stay non-private and keep this name for the code to compile.
   */
  @InjectedFieldSignature("axis.androidtv.sdk.app.subscribe.SubscribeFragment.pccwActions")
  public static void injectPccwActions(SubscribeFragment instance, PccwActions pccwActions) {
    instance.pccwActions = pccwActions;
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.subscribe.SubscribeFragment.pageActions")
  public static void injectPageActions(SubscribeFragment instance, PageActions pageActions) {
    instance.pageActions = pageActions;
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.subscribe.SubscribeFragment.configActions")
  public static void injectConfigActions(SubscribeFragment instance, ConfigActions configActions) {
    instance.configActions = configActions;
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.subscribe.SubscribeFragment.contentActions")
  public static void injectContentActions(SubscribeFragment instance, ContentActions contentActions) {
    instance.contentActions = contentActions;
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.subscribe.SubscribeFragment.nmafActions")
  public static void injectNmafActions(SubscribeFragment instance, NmafActions nmafActions) {
    instance.nmafActions = nmafActions;
  }
}
