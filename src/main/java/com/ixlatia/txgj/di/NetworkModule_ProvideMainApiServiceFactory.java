/*
 * Lets the injector obtain MainApiService from NetworkModule.provideMainApiService, given a
 * Retrofit. create stores the Retrofit provider. get reads a Retrofit on every call and passes it
 * to the module, so the service is built against whichever Retrofit that provider is wired to.
 */
package com.ixlatia.txgj.di;

import com.ixlatia.txgj.http.MainApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Factory for NetworkModule.provideMainApiService. The component calls the static
 * provideMainApiService directly; get() reads the providers on every call, so scoping is left to
 * the DoubleCheck around it.
 */
public final class NetworkModule_ProvideMainApiServiceFactory implements Factory<MainApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideMainApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MainApiService get() {
    // A new service object results from each call unless scoping outside this class caches it. The
    // Retrofit is also re-read every time.
    return provideMainApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideMainApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideMainApiServiceFactory(retrofitProvider);
  }

  /**
   * Receives the Retrofit only; all client and converter setup has already happened in the
   * Retrofit factory.
   */
  public static MainApiService provideMainApiService(Retrofit retrofit) {
    // A null from the module fails here, at the binding, rather than later at a use site.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMainApiService(retrofit));
  }
}
