/*
 * Injects LoginActivity's fields at the start of onCreate, using an activity component built on
 * first request by a manager made once, and supplies view models from that component's factory
 * when it has one.
 */
package com.obmemex.nowetv.mvp.ui.login;

import android.os.Bundle;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import com.obmemex.nowetv.base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/** What hilt-android-compiler 2.28.3-alpha writes for @AndroidEntryPoint LoginActivity (BaseActivity base). */
public abstract class Hilt_LoginActivity extends BaseActivity
    implements GeneratedComponentManager<Object> {
  /**
   * Volatile, so a thread that sees it non-null also sees the fully built manager; the
   * synchronized block on componentManagerLock makes sure only one manager is created.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  Hilt_LoginActivity() {
    super();
  }

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate so the injected fields are already set when the base class's
    // onCreate runs and when the fragments restored there start up.
    inject();
    super.onCreate(savedInstanceState);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * The casts assume the component implements LoginActivity_GeneratedInjector and that this object
   * is a LoginActivity.
   */
  protected void inject() {
    ((LoginActivity_GeneratedInjector) generatedComponent())
        .injectLoginActivity(UnsafeCasts.<LoginActivity>unsafeCast(this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this);
    if (factory != null) {
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }
}
