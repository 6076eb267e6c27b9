/*
 * Lets the injector obtain SecondaryApiService from NetworkModule.provideSecondaryApiService,
 * given a Retrofit. create stores the Retrofit provider. get reads a Retrofit on each call and
 * passes it to the module. This mirrors the main service factory, so which Retrofit this service
 * uses depends entirely on the provider the component supplies here.
 */
package com.ixlatia.txgj.di;

import com.ixlatia.txgj.http.SecondaryApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Factory for NetworkModule.provideSecondaryApiService. The component calls the static
 * provideSecondaryApiService directly; get() reads the providers on every call, so scoping is left
 * to the DoubleCheck around it.
 */
public final class NetworkModule_ProvideSecondaryApiServiceFactory implements Factory<SecondaryApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideSecondaryApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SecondaryApiService get() {
    // The Retrofit is read before the module is called. If the wrong Retrofit binding is wired
    // into this provider, the service is built against it without any error.
    return provideSecondaryApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideSecondaryApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideSecondaryApiServiceFactory(retrofitProvider);
  }

  /**
   * Takes only a Retrofit, so any difference from the main service comes from the Retrofit passed
   * in and the module method.
   */
  public static SecondaryApiService provideSecondaryApiService(Retrofit retrofit) {
    // A null from the module fails here, at the binding, rather than later at a use site.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSecondaryApiService(retrofit));
  }
}
