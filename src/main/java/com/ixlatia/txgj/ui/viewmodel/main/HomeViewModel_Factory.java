/*
 * Builds HomeViewModel instances in two phases. get() first calls the two-argument constructor
 * with a HomePreferencesRepository and a WeChatManager. It then pulls the eight remaining
 * collaborators from their providers and passes each to a BaseViewModel_MembersInjector inject
 * method. Ten providers are stored when the factory is built, directly or via create(), and all
 * ten are read on every get(). Only the two constructor arguments exist while HomeViewModel's
 * constructor runs; the other eight arrive afterwards.
 */
package com.ixlatia.txgj.ui.viewmodel.main;

import com.ixlatia.txgj.common.ContextManager;
import com.ixlatia.txgj.common.WeChatManager;
import com.ixlatia.txgj.data.manager.UserManager;
import com.ixlatia.txgj.data.repository.AdRepository;
import com.ixlatia.txgj.data.repository.HomePreferencesRepository;
import com.ixlatia.txgj.data.repository.NetworkRepository;
import com.ixlatia.txgj.navigation.NavigationManager;
import com.ixlatia.txgj.payment.PaymentEventManager;
import com.ixlatia.txgj.payment.PaymentManager;
import com.ixlatia.txgj.ui.viewmodel.base.BaseViewModel_MembersInjector;
import com.ixlatia.txgj.ui.viewmodel.common.GlobalUiStateManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  // The first two providers feed the constructor and the eight below feed the inject calls, which
  // is why HomeViewModel_MembersInjector holds only those eight.
  private final Provider<HomePreferencesRepository> homePreferencesRepositoryProvider;

  private final Provider<WeChatManager> weChatManagerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<ContextManager> contextManagerProvider;

  private final Provider<GlobalUiStateManager> globalUiStateManagerProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  private final Provider<PaymentEventManager> paymentEventManagerProvider;

  // Stores all ten providers without resolving them, so building the factory never builds any
  // dependency.
  public HomeViewModel_Factory(
      Provider<HomePreferencesRepository> homePreferencesRepositoryProvider,
      Provider<WeChatManager> weChatManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ContextManager> contextManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider,
      Provider<PaymentManager> paymentManagerProvider, Provider<AdRepository> adRepositoryProvider,
      Provider<PaymentEventManager> paymentEventManagerProvider) {
    this.homePreferencesRepositoryProvider = homePreferencesRepositoryProvider;
    this.weChatManagerProvider = weChatManagerProvider;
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
  public HomeViewModel get() {
    // Both constructor values are fetched left to right before the view model exists, so if either
    // provider throws, no HomeViewModel is created.
    HomeViewModel instance = newInstance(homePreferencesRepositoryProvider.get(), weChatManagerProvider.get());
    BaseViewModel_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    BaseViewModel_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseViewModel_MembersInjector.injectNetworkRepository(instance, networkRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectContextManager(instance, contextManagerProvider.get());
    BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, globalUiStateManagerProvider.get());
    BaseViewModel_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseViewModel_MembersInjector.injectAdRepository(instance, adRepositoryProvider.get());
    // Unlike PhotoSheetViewModel_Factory there is no record repository step; the chain ends after
    // the eighth inject call.
    BaseViewModel_MembersInjector.injectPaymentEventManager(instance, paymentEventManagerProvider.get());
    return instance;
  }

  // Static counterpart of the constructor, with identical parameter order.
  public static HomeViewModel_Factory create(
      Provider<HomePreferencesRepository> homePreferencesRepositoryProvider,
      Provider<WeChatManager> weChatManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ContextManager> contextManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider,
      Provider<PaymentManager> paymentManagerProvider, Provider<AdRepository> adRepositoryProvider,
      Provider<PaymentEventManager> paymentEventManagerProvider) {
    return new HomeViewModel_Factory(homePreferencesRepositoryProvider, weChatManagerProvider, navigationManagerProvider, userManagerProvider, networkRepositoryProvider, contextManagerProvider, globalUiStateManagerProvider, paymentManagerProvider, adRepositoryProvider, paymentEventManagerProvider);
  }

  // Constructs without any injection, so the result has had none of the eight inject calls applied
  // and must still be completed, for example through HomeViewModel_MembersInjector.
  public static HomeViewModel newInstance(HomePreferencesRepository homePreferencesRepository,
      WeChatManager weChatManager) {
    return new HomeViewModel(homePreferencesRepository, weChatManager);
  }
}
