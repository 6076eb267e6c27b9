/*
 * Supplies the app's Hilt singleton component and injects the App subclass from it once per
 * process start. The component manager holds the supplier, and generatedComponent goes through
 * that manager. onCreate calls hiltInternalInject before Application.onCreate. That call casts the
 * component to App_GeneratedInjector and hands it the App instance.
 */
package com.ixlatia.txgj;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of the @HiltAndroidApp App. It owns the singleton component: the first
 * generatedComponent() call builds DaggerApp_HiltComponents_SingletonC with this Application as
 * the ApplicationContextModule, and every later call returns that same component.
 */
public abstract class Hilt_App extends Application implements GeneratedComponentManagerHolder {
  /**
   * Set before injectApp runs, so a second hiltInternalInject call does nothing, even one made
   * while injection is still in progress.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // Hilt_App.this is the Application, not the anonymous supplier, so the context module
      // exposes the real app context.
      return DaggerApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_App.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * Injection runs before Application.onCreate, so App's own onCreate body already sees the
   * component.
   */
  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      // This is a known unsafe cast, but is safe in the only correct use case:
      // App extends Hilt_App
      ((App_GeneratedInjector) generatedComponent()).injectApp(UnsafeCasts.<App>unsafeCast(this));
    }
  }
}
