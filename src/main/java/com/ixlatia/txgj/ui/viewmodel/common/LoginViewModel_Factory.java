/*
 * Builds LoginViewModel objects for Dagger in two stages: the constructor receives a WeChatManager
 * and an Application taken from their providers, then eight BaseViewModel fields are filled
 * through BaseViewModel_MembersInjector before the object is handed back. The ten providers are
 * fixed when the factory is built and queried afresh on each get call, so each call constructs a
 * new view model, while whether the injected dependencies are shared depends on the providers
 * themselves. The static create method is the alternative entry point to the constructor, and
 * newInstance produces the bare object with the base fields still unset.
 */
package com.ixlatia.txgj.ui.viewmodel.common;

import android.app.Application;

import com.ixlatia.txgj.common.ContextManager;
import com.ixlatia.txgj.common.WeChatManager;
import com.ixlatia.txgj.data.manager.UserManager;
import com.ixlatia.txgj.data.repository.AdRepository;
import com.ixlatia.txgj.data.repository.NetworkRepository;
import com.ixlatia.txgj.navigation.NavigationManager;
import com.ixlatia.txgj.payment.PaymentEventManager;
import com.ixlatia.txgj.payment.PaymentManager;
import com.ixlatia.txgj.ui.viewmodel.base.BaseViewModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  /**
   * Only this provider and applicationProvider feed the LoginViewModel constructor; the other
   * eight are used solely for field injection after construction.
   */
  private final Provider<WeChatManager> weChatManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<ContextManager> contextManagerProvider;

  private final Provider<GlobalUiStateManager> globalUiStateManagerProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  private final Provider<PaymentEventManager> paymentEventManagerProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get runs;
   * building the factory therefore cannot fail because a dependency is unavailable.
   */
  public LoginViewModel_Factory(Provider<WeChatManager> weChatManagerProvider,
      Provider<Application> applicationProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ContextManager> contextManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<AdRepository> adRepositoryProvider,
      Provider<PaymentEventManager> paymentEventManagerProvider) {
    this.weChatManagerProvider = weChatManagerProvider;
    this.applicationProvider = applicationProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.contextManagerProvider = contextManagerProvider;
    this.globalUiStateManagerProvider = globalUiStateManagerProvider;
    this.paymentManagerProvider = paymentManagerProvider;
    this.adRepositoryProvider = adRepositoryProvider;
    this.paymentEventManagerProvider = paymentEventManagerProvider;
  }

  @Override
  public LoginViewModel get() {
    // The constructor arguments are resolved first, and the base fields are assigned only after
    // the constructor has returned, so LoginViewModel's constructor must not depend on any of the
    // eight fields injected below.
    LoginViewModel instance = newInstance(weChatManagerProvider.get(), applicationProvider.get());
    // Each provider is asked for its value at this point, in this order; if one of these calls
    // throws, no instance is returned and the object built so far is discarded.
    BaseViewModel_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    BaseViewModel_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseViewModel_MembersInjector.injectNetworkRepository(instance, networkRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectContextManager(instance, contextManagerProvider.get());
    BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, globalUiStateManagerProvider.get());
    BaseViewModel_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseViewModel_MembersInjector.injectAdRepository(instance, adRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectPaymentEventManager(instance, paymentEventManagerProvider.get());
    return instance;
  }

  /**
   * Same result as calling the constructor directly; because every parameter has a distinct type,
   * passing the providers in the wrong order fails to compile instead of wiring the wrong
   * dependency.
   */
  public static LoginViewModel_Factory create(Provider<WeChatManager> weChatManagerProvider,
      Provider<Application> applicationProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ContextManager> contextManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<AdRepository> adRepositoryProvider,
      Provider<PaymentEventManager> paymentEventManagerProvider) {
    return new LoginViewModel_Factory(weChatManagerProvider, applicationProvider, navigationManagerProvider, userManagerProvider, networkRepositoryProvider, contextManagerProvider, globalUiStateManagerProvider, paymentManagerProvider, adRepositoryProvider, paymentEventManagerProvider);
  }

  /**
   * Calls only the constructor, so a caller using this directly gets an object whose eight base
   * fields have not been set; get is the path that completes them.
   */
  public static LoginViewModel newInstance(WeChatManager weChatManager, Application application) {
    return new LoginViewModel(weChatManager, application);
  }
}
