/*
 * Builds ready-to-use MineViewModel objects for Dagger. The constructor keeps nine providers. Each
 * get() call first constructs the view model with the VersionCheckManager, then hands the
 * remaining eight dependencies to BaseViewModel_MembersInjector. create() is the static way to
 * build the factory from those providers. newInstance() is the bare constructor call that sets
 * none of the base members. Every get() asks each provider again, so whether two view models share
 * a dependency depends only on how that provider is scoped.
 */
package com.ixlatia.txgj.ui.viewmodel.main;

import com.ixlatia.txgj.common.ContextManager;
import com.ixlatia.txgj.common.VersionCheckManager;
import com.ixlatia.txgj.data.manager.UserManager;
import com.ixlatia.txgj.data.repository.AdRepository;
import com.ixlatia.txgj.data.repository.NetworkRepository;
import com.ixlatia.txgj.navigation.NavigationManager;
import com.ixlatia.txgj.payment.PaymentEventManager;
import com.ixlatia.txgj.payment.PaymentManager;
import com.ixlatia.txgj.ui.viewmodel.base.BaseViewModel_MembersInjector;
import com.ixlatia.txgj.ui.viewmodel.common.GlobalUiStateManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MineViewModel_Factory implements Factory<MineViewModel> {
  /**
   * Only this provider feeds the MineViewModel constructor; the other eight supply members set
   * after construction.
   */
  private final Provider<VersionCheckManager> versionCheckManagerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<ContextManager> contextManagerProvider;

  private final Provider<GlobalUiStateManager> globalUiStateManagerProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  private final Provider<PaymentEventManager> paymentEventManagerProvider;

  /**
   * Stores the provider references without calling any of them, so no dependency is resolved until
   * get() runs; create() passes arguments in this same order.
   */
  public MineViewModel_Factory(Provider<VersionCheckManager> versionCheckManagerProvider,
      Provider<NavigationManager> navigationManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ContextManager> contextManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider,
      Provider<PaymentManager> paymentManagerProvider, Provider<AdRepository> adRepositoryProvider,
      Provider<PaymentEventManager> paymentEventManagerProvider) {
    this.versionCheckManagerProvider = versionCheckManagerProvider;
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
  public MineViewModel get() {
    // Construction must come first because member injection needs an existing object; as a result,
    // the base members are not yet set by this factory while the MineViewModel constructor runs.
    MineViewModel instance = newInstance(versionCheckManagerProvider.get());
    // Each inject call fetches its value from the provider at this moment, so one get() performs
    // nine provider lookups in total, counting the constructor argument.
    BaseViewModel_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    BaseViewModel_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseViewModel_MembersInjector.injectNetworkRepository(instance, networkRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectContextManager(instance, contextManagerProvider.get());
    BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, globalUiStateManagerProvider.get());
    BaseViewModel_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseViewModel_MembersInjector.injectAdRepository(instance, adRepositoryProvider.get());
    // If any provider throws on the way here, the view model is dropped with only the earlier
    // members set, and no instance is returned.
    BaseViewModel_MembersInjector.injectPaymentEventManager(instance, paymentEventManagerProvider.get());
    return instance;
  }

  /**
   * Takes the providers in the same order as the constructor and checks none of them; a null
   * provider only fails with a NullPointerException when get() first calls it.
   */
  public static MineViewModel_Factory create(
      Provider<VersionCheckManager> versionCheckManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ContextManager> contextManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<AdRepository> adRepositoryProvider,
      Provider<PaymentEventManager> paymentEventManagerProvider) {
    return new MineViewModel_Factory(versionCheckManagerProvider, navigationManagerProvider, userManagerProvider, networkRepositoryProvider, contextManagerProvider, globalUiStateManagerProvider, paymentManagerProvider, adRepositoryProvider, paymentEventManagerProvider);
  }

  /**
   * Returns an object whose BaseViewModel members are still unset; a caller using this directly
   * must inject them, for example through MineViewModel_MembersInjector.
   */
  public static MineViewModel newInstance(VersionCheckManager versionCheckManager) {
    return new MineViewModel(versionCheckManager);
  }
}
