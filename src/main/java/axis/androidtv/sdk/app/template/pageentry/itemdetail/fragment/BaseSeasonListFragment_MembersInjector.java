/*
 * Fills BaseSeasonListFragment's profileActions field from a Provider. injectMembers asks the
 * provider for an instance on every call and assigns it through injectProfileActions, which can
 * also be called directly with a ready ProfileActions. create is a static factory equivalent to
 * the constructor.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.fragment;

import axis.android.sdk.client.account.profile.ProfileActions;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BaseSeasonListFragment_MembersInjector implements MembersInjector<BaseSeasonListFragment> {
  private final Provider<ProfileActions> profileActionsProvider;

  public BaseSeasonListFragment_MembersInjector(Provider<ProfileActions> profileActionsProvider) {
    this.profileActionsProvider = profileActionsProvider;
  }

  public static MembersInjector<BaseSeasonListFragment> create(
      Provider<ProfileActions> profileActionsProvider) {
    return new BaseSeasonListFragment_MembersInjector(profileActionsProvider);
  }

  @Override
  public void injectMembers(BaseSeasonListFragment instance) {
    // get is called once per injection, so whether fragments share one ProfileActions depends on
    // how the provider is bound.
    injectProfileActions(instance, profileActionsProvider.get());
  }

  @InjectedFieldSignature("axis.androidtv.sdk.app.template.pageentry.itemdetail.fragment.BaseSeasonListFragment.profileActions")
  public static void injectProfileActions(BaseSeasonListFragment instance,
      ProfileActions profileActions) {
    instance.profileActions = profileActions;
  }
}
