/*
 * Lets the injector build a NavigationManager through AppModule.provideNavigationManager from a
 * UserManager and a Context. create stores the two providers. get reads both on every call and
 * passes them on in the module's parameter order. The module then casts the Context to
 * Application, so the Context provider must yield the Application itself.
 */
package com.ixlatia.txgj.di;

import android.content.Context;

import com.ixlatia.txgj.data.manager.UserManager;
import com.ixlatia.txgj.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for AppModule.provideNavigationManager. The component calls the static
 * provideNavigationManager directly; get() reads the providers on every call, so scoping is left
 * to the DoubleCheck around it.
 */
public final class AppModule_ProvideNavigationManagerFactory implements Factory<NavigationManager> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideNavigationManagerFactory(Provider<UserManager> userManagerProvider,
      Provider<Context> contextProvider) {
    this.userManagerProvider = userManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public NavigationManager get() {
    // The UserManager is read before the Context, matching the module's parameter order. If the
    // Context is not the Application, the module's cast throws ClassCastException.
    return provideNavigationManager(userManagerProvider.get(), contextProvider.get());
  }

  public static AppModule_ProvideNavigationManagerFactory create(Provider<UserManager> userManagerProvider,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideNavigationManagerFactory(userManagerProvider, contextProvider);
  }

  /**
   * The context parameter arrives unqualified here. The application-context requirement is met by
   * whichever provider the component wires in.
   */
  public static NavigationManager provideNavigationManager(UserManager userManager, Context context) {
    // A null from the module fails here, at the binding, rather than later at a use site.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNavigationManager(userManager, context));
  }
}
