/*
 * Lets the injector obtain the unqualified Context from AppModule.provideContext, either through
 * the static method or through the Factory interface. create wraps a provider of the application
 * Context. get pulls a Context from that provider on each call and returns it unchanged.
 */
package com.ixlatia.txgj.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for AppModule.provideContext. The component calls the static provideContext directly;
 * get() reads the providers on every call, so scoping is left to the DoubleCheck around it.
 */
public final class AppModule_ProvideContextFactory implements Factory<Context> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    // The input comes from the provider each time, so this returns whatever Context that provider
    // currently yields.
    return provideContext(contextProvider.get());
  }

  public static AppModule_ProvideContextFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideContextFactory(contextProvider);
  }

  /**
   * AppModule is a Kotlin object, so its provider is an instance method reached through INSTANCE
   * rather than a static call.
   */
  public static Context provideContext(Context context) {
    // A null from the module fails here, at the binding, rather than later at a use site.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideContext(context));
  }
}
