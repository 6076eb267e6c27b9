/*
 * Builds ready-to-use ModifyPixelViewModel objects for Dagger. The view model is created through
 * its no-argument constructor, and then nine dependencies are pushed into it. Eight go through
 * BaseViewModel_MembersInjector and the record repository goes through
 * FeatureBaseViewModel_MembersInjector. The factory holds only Provider handles, so nothing is
 * resolved until get runs, and each get asks every provider once. The static create builds the
 * factory, and newInstance yields a bare object with none of these dependencies set.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local;

import com.ixlatia.txgj.common.ContextManager;
import com.ixlatia.txgj.data.manager.UserManager;
import com.ixlatia.txgj.data.repository.AdRepository;
import com.ixlatia.txgj.data.repository.NetworkRepository;
import com.ixlatia.txgj.data.repository.RecordRepository;
import com.ixlatia.txgj.navigation.NavigationManager;
import com.ixlatia.txgj.payment.PaymentEventManager;
import com.ixlatia.txgj.payment.PaymentManager;
import com.ixlatia.txgj.ui.viewmodel.base.BaseViewModel_MembersInjector;
import com.ixlatia.txgj.ui.viewmodel.base.FeatureBaseViewModel_MembersInjector;
import com.ixlatia.txgj.ui.viewmodel.common.GlobalUiStateManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory<ModifyPixelViewModel> whose state is only the nine providers, fixed at construction and
 * never changed.
 */
public final class ModifyPixelViewModel_Factory implements Factory<ModifyPixelViewModel> {
  /**
   * Providers are kept instead of resolved values, so each dependency is looked up on each get
   * call rather than once when the factory is built.
   */
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<ContextManager> contextManagerProvider;

  private final Provider<GlobalUiStateManager> globalUiStateManagerProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  private final Provider<PaymentEventManager> paymentEventManagerProvider;

  /**
   * Feeds the one dependency set through FeatureBaseViewModel_MembersInjector instead of
   * BaseViewModel_MembersInjector.
   */
  private final Provider<RecordRepository> recordRepositoryProvider;

  /**
   * Stores the providers exactly as given and does no null checks, so a null provider only fails
   * when get calls it.
   */
  public ModifyPixelViewModel_Factory(Provider<NavigationManager> navigationManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ContextManager> contextManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<AdRepository> adRepositoryProvider,
      Provider<PaymentEventManager> paymentEventManagerProvider,
      Provider<RecordRepository> recordRepositoryProvider) {
    // Each assignment is independent, so their order has no effect.
    this.navigationManagerProvider = navigationManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.contextManagerProvider = contextManagerProvider;
    this.globalUiStateManagerProvider = globalUiStateManagerProvider;
    this.paymentManagerProvider = paymentManagerProvider;
    this.adRepositoryProvider = adRepositoryProvider;
    this.paymentEventManagerProvider = paymentEventManagerProvider;
    this.recordRepositoryProvider = recordRepositoryProvider;
  }

  /**
   * Construction comes before injection: the nine dependencies reach the object only after its
   * constructor has returned, so code in that constructor is not handed any of them.
   */
  @Override
  public ModifyPixelViewModel get() {
    // Goes through the static newInstance, so the factory and external callers create the object
    // the same way.
    ModifyPixelViewModel instance = newInstance();
    // Providers are asked in this fixed order. If one throws, the half-injected instance is
    // dropped and the exception propagates to the caller.
    BaseViewModel_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    BaseViewModel_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseViewModel_MembersInjector.injectNetworkRepository(instance, networkRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectContextManager(instance, contextManagerProvider.get());
    BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, globalUiStateManagerProvider.get());
    BaseViewModel_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseViewModel_MembersInjector.injectAdRepository(instance, adRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectPaymentEventManager(instance, paymentEventManagerProvider.get());
    // Passing the same instance to both injectors means ModifyPixelViewModel must be usable as the
    // parameter type each one accepts.
    FeatureBaseViewModel_MembersInjector.injectRecordRepository(instance, recordRepositoryProvider.get());
    // The returned object has all nine dependencies set. Nothing is kept, so two get calls give
    // two separate instances.
    return instance;
  }

  /**
   * Static entry point with the same parameter order as the constructor. Each parameter has a
   * distinct Provider type, so a swapped argument is rejected by the type checker.
   */
  public static ModifyPixelViewModel_Factory create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ContextManager> contextManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<AdRepository> adRepositoryProvider,
      Provider<PaymentEventManager> paymentEventManagerProvider,
      Provider<RecordRepository> recordRepositoryProvider) {
    // Only delegates to the constructor; no caching or validation happens here.
    return new ModifyPixelViewModel_Factory(navigationManagerProvider, userManagerProvider, networkRepositoryProvider, contextManagerProvider, globalUiStateManagerProvider, paymentManagerProvider, adRepositoryProvider, paymentEventManagerProvider, recordRepositoryProvider);
  }

  /**
   * Returns an object with none of the nine dependencies set. Callers using it directly must
   * inject them afterwards, for example through ModifyPixelViewModel_MembersInjector.
   */
  public static ModifyPixelViewModel newInstance() {
    return new ModifyPixelViewModel();
  }
}
