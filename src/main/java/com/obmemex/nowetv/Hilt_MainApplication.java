/*
 * Base of MainApplication that owns the application's dependency component and injects the
 * application with it when onCreate runs. The component is built through the supplier when the
 * manager first needs it, and generatedComponent always asks the same manager for it.
 */
package com.obmemex.nowetv;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/** What hilt-android-compiler 2.28.3-alpha writes for @HiltAndroidApp MainApplication. */
public abstract class Hilt_MainApplication extends Application
    implements GeneratedComponentManager<Object> {
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          // The application itself is passed as the component's application context.
          return DaggerMainApplication_HiltComponents_ApplicationC.builder()
              .applicationContextModule(new ApplicationContextModule(Hilt_MainApplication.this))
              .build();
        }
      });

  protected final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    ((MainApplication_GeneratedInjector) generatedComponent())
        .injectMainApplication(UnsafeCasts.<MainApplication>unsafeCast(this));
    // Fields are injected before Application.onCreate runs, so code after super.onCreate() in
    // MainApplication already sees them. The CallSuper mark makes every override call this method.
    super.onCreate();
  }
}
