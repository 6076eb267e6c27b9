/*
 * Builds a ready MattingViewModel for the dependency graph. The constructor only stores nine
 * providers. Each get() call creates a new view model with its no-argument constructor, then
 * pushes one value from every provider into it. Eight values go through the base view model's
 * injector and the record repository goes through the feature base injector, in the same order as
 * MattingViewModel_MembersInjector.injectMembers. No provider is asked for a value until get()
 * runs.
 */
package com.ixlatia.txgj.ui.viewmodel.features.ai;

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
 * Holds providers rather than values, so each get() asks them afresh; whether that yields shared
 * or new dependencies depends on how each provider is bound.
 */
public final class MattingViewModel_Factory implements Factory<MattingViewModel> {
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<ContextManager> contextManagerProvider;

  private final Provider<GlobalUiStateManager> globalUiStateManagerProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  private final Provider<PaymentEventManager> paymentEventManagerProvider;

  private final Provider<RecordRepository> recordRepositoryProvider;

  /**
   * Stores the nine providers without checking them; a null one fails with a NullPointerException
   * only when get() calls it.
   */
  public MattingViewModel_Factory(Provider<NavigationManager> navigationManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ContextManager> contextManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider,
      Provider<PaymentManager> paymentManagerProvider, Provider<AdRepository> adRepositoryProvider,
      Provider<PaymentEventManager> paymentEventManagerProvider,
      Provider<RecordRepository> recordRepositoryProvider) {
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

  @Override
  public MattingViewModel get() {
    // Construction comes first and injection second, so the view model's constructor runs before
    // any of these fields are set and cannot use them; the object is complete only once the last
    // inject call returns.
    MattingViewModel instance = newInstance();
    BaseViewModel_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    BaseViewModel_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseViewModel_MembersInjector.injectNetworkRepository(instance, networkRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectContextManager(instance, contextManagerProvider.get());
    BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, globalUiStateManagerProvider.get());
    BaseViewModel_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseViewModel_MembersInjector.injectAdRepository(instance, adRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectPaymentEventManager(instance, paymentEventManagerProvider.get());
    // The record repository is set last, after all eight base fields, through the feature base
    // injector rather than the base one.
    FeatureBaseViewModel_MembersInjector.injectRecordRepository(instance, recordRepositoryProvider.get());
    return instance;
  }

  /**
   * Static equivalent of the constructor with the same parameter order; it returns a new factory
   * on every call.
   */
  public static MattingViewModel_Factory create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ContextManager> contextManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider,
      Provider<PaymentManager> paymentManagerProvider, Provider<AdRepository> adRepositoryProvider,
      Provider<PaymentEventManager> paymentEventManagerProvider,
      Provider<RecordRepository> recordRepositoryProvider) {
    return new MattingViewModel_Factory(navigationManagerProvider, userManagerProvider, networkRepositoryProvider, contextManagerProvider, globalUiStateManagerProvider, paymentManagerProvider, adRepositoryProvider, paymentEventManagerProvider, recordRepositoryProvider);
  }

  /**
   * Plain construction that performs no injection; get() adds the nine values afterwards.
   */
  public static MattingViewModel newInstance() {
    return new MattingViewModel();
  }
}
