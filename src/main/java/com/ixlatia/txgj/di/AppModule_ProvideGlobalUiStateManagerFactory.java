/*
 * Lets the injector build a GlobalUiStateManager through AppModule.provideGlobalUiStateManager,
 * either statically or via the Factory interface. create stores a UserManager provider. get takes
 * a UserManager from it and passes it to the module. A new manager is built on each get call, so
 * one shared instance depends on the scoping applied outside this class.
 */
package com.ixlatia.txgj.di;

import com.ixlatia.txgj.data.manager.UserManager;
import com.ixlatia.txgj.ui.viewmodel.common.GlobalUiStateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for AppModule.provideGlobalUiStateManager. The component calls the static
 * provideGlobalUiStateManager directly; get() reads the providers on every call, so scoping is
 * left to the DoubleCheck around it.
 */
public final class AppModule_ProvideGlobalUiStateManagerFactory implements Factory<GlobalUiStateManager> {
  private final Provider<UserManager> userManagerProvider;

  public AppModule_ProvideGlobalUiStateManagerFactory(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public GlobalUiStateManager get() {
    // The UserManager provider is still called on every get, so UserManager must be resolvable,
    // even though the result does not affect the manager that is built.
    return provideGlobalUiStateManager(userManagerProvider.get());
  }

  public static AppModule_ProvideGlobalUiStateManagerFactory create(Provider<UserManager> userManagerProvider) {
    return new AppModule_ProvideGlobalUiStateManagerFactory(userManagerProvider);
  }

  /**
   * Accepts the UserManager only to match the module method's signature; it is handed straight
   * through.
   */
  public static GlobalUiStateManager provideGlobalUiStateManager(UserManager userManager) {
    // A null from the module fails here, at the binding, rather than later at a use site.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGlobalUiStateManager(userManager));
  }
}
