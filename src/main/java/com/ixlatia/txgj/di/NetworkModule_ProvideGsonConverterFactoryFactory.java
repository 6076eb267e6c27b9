/*
 * Lets the injector obtain the Retrofit Gson converter from
 * NetworkModule.provideGsonConverterFactory. With no inputs and no state, create always hands out
 * one shared instance. Each get call asks the module again for the converter factory that the
 * Retrofit factories consume.
 */
package com.ixlatia.txgj.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Factory for NetworkModule.provideGsonConverterFactory. It has no inputs, so one stateless
 * instance serves every caller.
 */
public final class NetworkModule_ProvideGsonConverterFactoryFactory implements Factory<GsonConverterFactory> {
  @Override
  public GsonConverterFactory get() {
    return provideGsonConverterFactory();
  }

  public static NetworkModule_ProvideGsonConverterFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GsonConverterFactory provideGsonConverterFactory() {
    // A null from the module fails here, at the binding, rather than later at a use site.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideGsonConverterFactory());
  }

  /**
   * The holder class creates the single instance the first time create is called, with one-time
   * initialization guaranteed by the JVM.
   */
  private static final class InstanceHolder {
    private static final NetworkModule_ProvideGsonConverterFactoryFactory INSTANCE = new NetworkModule_ProvideGsonConverterFactoryFactory();
  }
}
