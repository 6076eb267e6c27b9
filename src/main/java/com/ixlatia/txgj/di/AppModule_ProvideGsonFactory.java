/*
 * Lets the injector obtain a Gson from AppModule.provideGson without any inputs. Because the
 * factory has no state, create always returns one shared instance. Each get call asks the module
 * again, which builds a fresh default Gson.
 */
package com.ixlatia.txgj.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for AppModule.provideGson. It has no inputs, so one stateless instance serves every
 * caller.
 */
public final class AppModule_ProvideGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static AppModule_ProvideGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideGson() {
    // A null from the module fails here, at the binding, rather than later at a use site.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGson());
  }

  /**
   * The nested holder class delays creating the shared factory until create first runs. JVM class
   * initialization makes that setup happen once and safely across threads.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideGsonFactory INSTANCE = new AppModule_ProvideGsonFactory();
  }
}
