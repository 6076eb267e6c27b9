/*
 * Lets the injector build the OkHttpClient through NetworkModule.provideOkHttpClient from an
 * AuthInterceptor. create stores the interceptor provider. get reads an interceptor on each call
 * and hands it to the module. The resulting client is what both Retrofit factories receive as
 * their first input.
 */
package com.ixlatia.txgj.di;

import com.ixlatia.txgj.http.AuthInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Factory for NetworkModule.provideOkHttpClient. The component calls the static
 * provideOkHttpClient directly; get() reads the providers on every call, so scoping is left to the
 * DoubleCheck around it.
 */
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<AuthInterceptor> authInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(Provider<AuthInterceptor> authInterceptorProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Every call fetches the interceptor again before building the client, so an unscoped
    // interceptor binding yields a new one per client.
    return provideOkHttpClient(authInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(Provider<AuthInterceptor> authInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(authInterceptorProvider);
  }

  /**
   * The interceptor is passed through untouched; how it is added to the client is decided in
   * NetworkModule.
   */
  public static OkHttpClient provideOkHttpClient(AuthInterceptor authInterceptor) {
    // A null from the module fails here, at the binding, rather than later at a use site.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(authInterceptor));
  }
}
