/*
 * Lets the injector build the secondary Retrofit through NetworkModule.provideSecondaryRetrofit
 * from an OkHttpClient and a GsonConverterFactory. create stores both providers. get reads them on
 * each call, client first, and passes them on in that order. It takes exactly the same inputs as
 * the main Retrofit factory, so any difference between the two Retrofits comes from the module
 * method that each one calls.
 */
package com.ixlatia.txgj.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Factory for NetworkModule.provideSecondaryRetrofit. The component calls the static
 * provideSecondaryRetrofit directly; get() reads the providers on every call, so scoping is left
 * to the DoubleCheck around it.
 */
public final class NetworkModule_ProvideSecondaryRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public NetworkModule_ProvideSecondaryRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are read anew on each call. When the client binding is scoped, the main and
    // secondary Retrofits share one OkHttpClient and its interceptor.
    return provideSecondaryRetrofit(okHttpClientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static NetworkModule_ProvideSecondaryRetrofitFactory create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new NetworkModule_ProvideSecondaryRetrofitFactory(okHttpClientProvider, gsonConverterFactoryProvider);
  }

  /**
   * Returns a Retrofit of the same type as the main factory, so the component has to tell the two
   * bindings apart somewhere other than here.
   */
  public static Retrofit provideSecondaryRetrofit(OkHttpClient okHttpClient, GsonConverterFactory gsonConverterFactory) {
    // A null from the module fails here, at the binding, rather than later at a use site.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSecondaryRetrofit(okHttpClient, gsonConverterFactory));
  }
}
