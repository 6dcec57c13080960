/*
 * Declares the Dagger component tree for the app and wires each child component into its parent.
 * The singleton root ApplicationC holds the app-wide modules and installs the builder modules for
 * ActivityRetainedC and ServiceC. ActivityRetainedC installs the ActivityC builder. ActivityC
 * installs the builders for FragmentC and ViewC, and FragmentC installs the builder for
 * ViewWithFragmentC. A child can only be built through a Builder that its parent graph provides,
 * so the chain runs root, then retained, then activity, then fragment or view. Each component also
 * implements the injector interfaces of the classes it injects and the entry-point interfaces that
 * let code without injection pull bindings from it.
 */
package com.obmemex.nowetv;

import com.obmemex.nowetv.base.HiltWrapper_BaseActivity_BaseActivityEntryPoint;
import com.obmemex.nowetv.module.AppModule;
import com.obmemex.nowetv.module.HttpModule;
import com.obmemex.nowetv.mvp.ui.category.CategoryFragment_GeneratedInjector;
import com.obmemex.nowetv.mvp.ui.itemdetail.ItemDetailFragment_GeneratedInjector;
import com.obmemex.nowetv.mvp.ui.landing.LandingActivity_GeneratedInjector;
import com.obmemex.nowetv.mvp.ui.landing.LandingFragment_GeneratedInjector;
import com.obmemex.nowetv.mvp.ui.landing.adapter.HiltWrapper_LandingRailsListAdapter_UserRailRxBusEntryPoint;
import com.obmemex.nowetv.mvp.ui.landing.viewholder.HiltWrapper_LandingRailsChannelViewHolder_DataManagerEntryPoint;
import com.obmemex.nowetv.mvp.ui.landing.viewholder.HiltWrapper_LandingRailsChannelViewHolder_RouterRxBusEntryPoint;
import com.obmemex.nowetv.mvp.ui.login.LoginActivity_GeneratedInjector;
import com.obmemex.nowetv.mvp.ui.menu.viewholder.HiltWrapper_BaseMenuViewHolder_MenuRxBusEntryPoint;
import com.obmemex.nowetv.mvp.ui.menu.viewholder.HiltWrapper_ChangeLanguageMenuViewHolder_LanguageMenuRxBusEntryPoint;
import com.obmemex.nowetv.mvp.ui.menu.viewholder.HiltWrapper_MenuViewHolder_MenuRxBusEntryPoint;
import com.obmemex.nowetv.mvp.ui.parentallock.ParentalLockFragment_GeneratedInjector;
import com.obmemex.nowetv.mvp.ui.payment.PaymentActivity_GeneratedInjector;
import com.obmemex.nowetv.mvp.ui.player.HiltWrapper_PlayerActivity_PlayerActivityEntryPoint;
import com.obmemex.nowetv.mvp.ui.player.PlayerActivity_GeneratedInjector;
import com.obmemex.nowetv.mvp.ui.search.SearchFragment_GeneratedInjector;
import com.obmemex.nowetv.mvp.ui.serchbyactor.SearchByActorFragment_GeneratedInjector;
import com.obmemex.nowetv.mvp.ui.setting.SettingFragment_GeneratedInjector;
import com.obmemex.nowetv.provider.HiltWrapper_VODSearchContentProvider_VODSearchContentProviderEntryPoint;
import com.obmemex.nowetv.utils.HiltWrapper_IntentUtils_DataManagerEntryPoint;
import com.obmemex.nowetv.utils.HiltWrapper_IntentUtils_PrefsHelperEntryPoint;
import com.obmemex.nowetv.utils.HiltWrapper_IntentUtils_RouterRxBusEntryPoint;
import com.obmemex.nowetv.utils.HiltWrapper_NMAFUtils_NmafRxBusEntryPoint;
import com.obmemex.nowetv.utils.HiltWrapper_PaymentUtils_NmafRxBusEntryPoint;
import com.obmemex.nowetv.utils.HiltWrapper_PaymentUtils_ProfileRxBusEntryPoint;
import com.obmemex.nowetv.widget.dialogs.LandingMenuFragment_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ApplicationComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Hilt's component hierarchy for {@link MainApplication}.
 */
public final class MainApplication_HiltComponents {
  /**
   * The outer class only groups the nested component and module declarations, so it is never
   * instantiated.
   */
  private MainApplication_HiltComponents() {}

  /**
   * A generated subcomponent of the root component.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * A Dagger Subcomponent Builder for ActivityRetainedC.
     */
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * A generated subcomponent of the root component.
   */
  @Subcomponent(
      modules = {
          ViewCBuilderModule.class,
          FragmentCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          DefaultViewModelFactories.ActivityModule.class
      }
  )
  public abstract static class ActivityC implements LandingActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      PaymentActivity_GeneratedInjector,
      PlayerActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * A Dagger Subcomponent Builder for ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * A generated subcomponent of the root component.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class,
          DefaultViewModelFactories.FragmentModule.class
      }
  )
  public abstract static class FragmentC implements CategoryFragment_GeneratedInjector,
      ItemDetailFragment_GeneratedInjector,
      LandingFragment_GeneratedInjector,
      ParentalLockFragment_GeneratedInjector,
      SearchFragment_GeneratedInjector,
      SearchByActorFragment_GeneratedInjector,
      SettingFragment_GeneratedInjector,
      LandingMenuFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * A Dagger Subcomponent Builder for FragmentC.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A generated subcomponent of the root component.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * A Dagger Subcomponent Builder for ViewWithFragmentC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * A generated subcomponent of the root component.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * A Dagger Subcomponent Builder for ViewC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * A generated subcomponent of the root component.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * A Dagger Subcomponent Builder for ServiceC.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * The root component of the application.
   */
  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          AppModule.class,
          HttpModule.class
      }
  )
  @Singleton
  public abstract static class ApplicationC implements MainApplication_GeneratedInjector,
      HiltWrapper_BaseActivity_BaseActivityEntryPoint,
      HiltWrapper_LandingRailsListAdapter_UserRailRxBusEntryPoint,
      HiltWrapper_LandingRailsChannelViewHolder_DataManagerEntryPoint,
      HiltWrapper_LandingRailsChannelViewHolder_RouterRxBusEntryPoint,
      HiltWrapper_BaseMenuViewHolder_MenuRxBusEntryPoint,
      HiltWrapper_ChangeLanguageMenuViewHolder_LanguageMenuRxBusEntryPoint,
      HiltWrapper_MenuViewHolder_MenuRxBusEntryPoint,
      HiltWrapper_PlayerActivity_PlayerActivityEntryPoint,
      HiltWrapper_VODSearchContentProvider_VODSearchContentProviderEntryPoint,
      HiltWrapper_IntentUtils_DataManagerEntryPoint,
      HiltWrapper_IntentUtils_PrefsHelperEntryPoint,
      HiltWrapper_IntentUtils_RouterRxBusEntryPoint,
      HiltWrapper_NMAFUtils_NmafRxBusEntryPoint,
      HiltWrapper_PaymentUtils_NmafRxBusEntryPoint,
      HiltWrapper_PaymentUtils_ProfileRxBusEntryPoint,
      ApplicationComponent,
      HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      GeneratedComponent {
  }

  /**
   * Listing ActivityRetainedC under subcomponents makes it a child of whatever component installs
   * this module, here the root ApplicationC. It also makes the child's Builder available for
   * injection in the root graph.
   */
  @Module(subcomponents = MainApplication_HiltComponents.ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    /**
     * Exposes the generated ActivityRetainedC.Builder under Hilt's generic
     * ActivityRetainedComponentBuilder type. Hilt's lifecycle manager reaches the builder through
     * that type via the entry point that ApplicationC implements.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed only by ActivityRetainedC, so each ActivityC is created inside a retained component
   * and can see its bindings and those of the root.
   */
  @Module(subcomponents = MainApplication_HiltComponents.ActivityC.class)
  interface ActivityCBuilderModule {
    /**
     * Binds the ActivityC builder to ActivityComponentBuilder, which ActivityComponentManager
     * obtains through the ActivityComponentBuilderEntryPoint that ActivityRetainedC implements.
     * Without this binding, activities could not get a component to inject them.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed by ActivityC, so each fragment's FragmentC is a child of its host activity's
   * component and can use activity-level bindings.
   */
  @Module(subcomponents = MainApplication_HiltComponents.FragmentC.class)
  interface FragmentCBuilderModule {
    /**
     * Binds the FragmentC builder to FragmentComponentBuilder, which FragmentComponentManager
     * fetches through the FragmentComponentBuilderEntryPoint declared on ActivityC.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed by ActivityC, so a ViewC sits directly under the activity component and reaches no
   * fragment bindings.
   */
  @Module(subcomponents = MainApplication_HiltComponents.ViewC.class)
  interface ViewCBuilderModule {
    /**
     * Binds the ViewC builder to ViewComponentBuilder, which ViewComponentManager obtains through
     * the ViewComponentBuilderEntryPoint on ActivityC.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed by FragmentC, so a ViewWithFragmentC is a child of a fragment component and sees
   * fragment, activity and root bindings.
   */
  @Module(subcomponents = MainApplication_HiltComponents.ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    /**
     * Binds the ViewWithFragmentC builder to ViewWithFragmentComponentBuilder, which
     * ViewComponentManager reaches via the ViewWithFragmentComponentBuilderEntryPoint on
     * FragmentC.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed by the root ApplicationC, so service components hang directly off the application
   * with no activity level between them.
   */
  @Module(subcomponents = MainApplication_HiltComponents.ServiceC.class)
  interface ServiceCBuilderModule {
    /**
     * Binds the ServiceC builder to ServiceComponentBuilder, which ServiceComponentManager obtains
     * through the ServiceComponentBuilderEntryPoint on ApplicationC.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
