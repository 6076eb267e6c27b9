/*
 * Supplies NavigationManager objects to Dagger by pulling a UserManager and an Application from
 * the two stored providers and passing them to the constructor.
 */
package com.ixlatia.txgj.navigation;

import android.app.Application;

import com.ixlatia.txgj.data.manager.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigationManager_Factory implements Factory<NavigationManager> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<Application> applicationProvider;

  public NavigationManager_Factory(Provider<UserManager> userManagerProvider,
      Provider<Application> applicationProvider) {
    this.userManagerProvider = userManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NavigationManager get() {
    // Both providers are asked on every get(), UserManager first. Whether the same objects come
    // back each time depends on how those bindings are scoped, not on this class.
    return newInstance(userManagerProvider.get(), applicationProvider.get());
  }

  public static NavigationManager_Factory create(Provider<UserManager> userManagerProvider,
      Provider<Application> applicationProvider) {
    return new NavigationManager_Factory(userManagerProvider, applicationProvider);
  }

  /**
   * Static path that bypasses the providers, for callers that already hold both objects.
   */
  public static NavigationManager newInstance(UserManager userManager, Application application) {
    return new NavigationManager(userManager, application);
  }
}
