/*
 * Injects the nine dependencies into a ModifyResolutionViewModel that already exists, mirroring
 * the factory's get but without constructing anything. Dagger can call it for objects it did not
 * build itself. Only the providers are stored, so the same injector can serve many instances, each
 * receiving values fetched at call time.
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

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * MembersInjector<ModifyResolutionViewModel> whose only state is the provider set given at
 * construction.
 */
public final class ModifyResolutionViewModel_MembersInjector implements MembersInjector<ModifyResolutionViewModel> {
  /**
   * Kept as providers so every injectMembers call fetches fresh values instead of reusing earlier
   * ones.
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
   * Supplies the one dependency set through FeatureBaseViewModel_MembersInjector rather than the
   * base injector.
   */
  private final Provider<RecordRepository> recordRepositoryProvider;

  /**
   * Copies the providers without checks; a null one only surfaces when injectMembers runs.
   */
  public ModifyResolutionViewModel_MembersInjector(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ContextManager> contextManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<AdRepository> adRepositoryProvider,
      Provider<PaymentEventManager> paymentEventManagerProvider,
      Provider<RecordRepository> recordRepositoryProvider) {
    // Independent assignments, so their order carries no meaning.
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
   * Returns the injector under its MembersInjector interface, so callers reach only injectMembers.
   */
  public static MembersInjector<ModifyResolutionViewModel> create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ContextManager> contextManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<AdRepository> adRepositoryProvider,
      Provider<PaymentEventManager> paymentEventManagerProvider,
      Provider<RecordRepository> recordRepositoryProvider) {
    // Direct delegation to the constructor, with no caching.
    return new ModifyResolutionViewModel_MembersInjector(navigationManagerProvider, userManagerProvider, networkRepositoryProvider, contextManagerProvider, globalUiStateManagerProvider, paymentManagerProvider, adRepositoryProvider, paymentEventManagerProvider, recordRepositoryProvider);
  }

  /**
   * Mutates the instance passed in. Repeated calls overwrite each dependency with newly fetched
   * values.
   */
  @Override
  public void injectMembers(ModifyResolutionViewModel instance) {
    // Injection follows this fixed order. If a provider throws, the dependencies set before it
    // remain on the caller's instance and the rest stay untouched.
    BaseViewModel_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    BaseViewModel_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseViewModel_MembersInjector.injectNetworkRepository(instance, networkRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectContextManager(instance, contextManagerProvider.get());
    BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, globalUiStateManagerProvider.get());
    BaseViewModel_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseViewModel_MembersInjector.injectAdRepository(instance, adRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectPaymentEventManager(instance, paymentEventManagerProvider.get());
    // Set through the FeatureBaseViewModel injector, so the instance must also satisfy that
    // injector's parameter type.
    FeatureBaseViewModel_MembersInjector.injectRecordRepository(instance, recordRepositoryProvider.get());
  }
}
