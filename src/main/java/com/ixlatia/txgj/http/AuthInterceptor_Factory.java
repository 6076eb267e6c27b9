/*
 * Builds AuthInterceptor instances for Dagger, giving each one a Lazy wrapper around the
 * UserManager provider instead of a UserManager itself, so the manager is only fetched when the
 * interceptor first asks for it.
 */
package com.ixlatia.txgj.http;

import com.ixlatia.txgj.data.manager.UserManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthInterceptor_Factory implements Factory<AuthInterceptor> {
  private final Provider<UserManager> userManagerProvider;

  public AuthInterceptor_Factory(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public AuthInterceptor get() {
    // DoubleCheck.lazy memoizes: the first get() on the Lazy calls the provider, and later calls
    // return that same object. Each interceptor built here gets its own Lazy.
    return newInstance(DoubleCheck.lazy(userManagerProvider));
  }

  public static AuthInterceptor_Factory create(Provider<UserManager> userManagerProvider) {
    return new AuthInterceptor_Factory(userManagerProvider);
  }

  public static AuthInterceptor newInstance(Lazy<UserManager> userManager) {
    return new AuthInterceptor(userManager);
  }
}
