/*
 * Builds RecordViewModel instances for Dagger. The record repository is passed to the constructor,
 * and eight services declared on the base view model are then set on the new object through
 * BaseViewModel_MembersInjector. Each dependency is held as a Provider, so every provider is
 * called again each time get runs. Whether that returns a shared object or a new one depends on
 * how each binding is scoped. The static create wraps providers into a factory, and newInstance
 * performs only the constructor step, leaving the base fields unset.
 */
package com.ixlatia.txgj.ui.viewmodel.main;

import com.ixlatia.txgj.common.ContextManager;
import com.ixlatia.txgj.data.manager.UserManager;
import com.ixlatia.txgj.data.repository.AdRepository;
import com.ixlatia.txgj.data.repository.NetworkRepository;
import com.ixlatia.txgj.data.repository.RecordRepository;
import com.ixlatia.txgj.navigation.NavigationManager;
import com.ixlatia.txgj.payment.PaymentEventManager;
import com.ixlatia.txgj.payment.PaymentManager;
import com.ixlatia.txgj.ui.viewmodel.base.BaseViewModel_MembersInjector;
import com.ixlatia.txgj.ui.viewmodel.common.GlobalUiStateManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordViewModel_Factory implements Factory<RecordViewModel> {
  /**
   * This is the only provider whose value goes into the constructor; the other eight feed setters
   * after the object exists.
   */
  private final Provider<RecordRepository> recordRepositoryProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<ContextManager> contextManagerProvider;

  private final Provider<GlobalUiStateManager> globalUiStateManagerProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  private final Provider<PaymentEventManager> paymentEventManagerProvider;

  /**
   * Only stores the providers without calling any of them, so no dependency is resolved until get
   * runs.
   */
  public RecordViewModel_Factory(Provider<RecordRepository> recordRepositoryProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ContextManager> contextManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider,
      Provider<PaymentManager> paymentManagerProvider, Provider<AdRepository> adRepositoryProvider,
      Provider<PaymentEventManager> paymentEventManagerProvider) {
    this.recordRepositoryProvider = recordRepositoryProvider;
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
  public RecordViewModel get() {
    // Construction must come first because the setters below need an existing instance; the
    // repository is fetched here as the constructor argument.
    RecordViewModel instance = newInstance(recordRepositoryProvider.get());
    // The eight injections run in a fixed order, with one provider call each. If a provider
    // throws, the partly filled instance is dropped instead of returned.
    BaseViewModel_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    BaseViewModel_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseViewModel_MembersInjector.injectNetworkRepository(instance, networkRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectContextManager(instance, contextManagerProvider.get());
    BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, globalUiStateManagerProvider.get());
    BaseViewModel_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseViewModel_MembersInjector.injectAdRepository(instance, adRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectPaymentEventManager(instance, paymentEventManagerProvider.get());
    // The returned object has all eight base fields set, unlike one obtained from newInstance
    // alone.
    return instance;
  }

  /**
   * Static entry for wiring this factory; it passes its arguments positionally in the same order
   * the constructor declares them.
   */
  public static RecordViewModel_Factory create(Provider<RecordRepository> recordRepositoryProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ContextManager> contextManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider,
      Provider<PaymentManager> paymentManagerProvider, Provider<AdRepository> adRepositoryProvider,
      Provider<PaymentEventManager> paymentEventManagerProvider) {
    return new RecordViewModel_Factory(recordRepositoryProvider, navigationManagerProvider, userManagerProvider, networkRepositoryProvider, contextManagerProvider, globalUiStateManagerProvider, paymentManagerProvider, adRepositoryProvider, paymentEventManagerProvider);
  }

  /**
   * Builds only the bare object from the repository; base fields stay unset unless a members
   * injector runs on it afterwards.
   */
  public static RecordViewModel newInstance(RecordRepository recordRepository) {
    return new RecordViewModel(recordRepository);
  }
}
