/*
 * Builds PhotoSheetViewModel instances for the dependency graph. get() first calls the no-argument
 * constructor, then pulls one value from each of nine stored providers and hands it to the static
 * inject methods of BaseViewModel_MembersInjector and FeatureBaseViewModel_MembersInjector. The
 * providers are fixed when the factory is built, directly or through create(), and are only read
 * afterwards. Because injection follows construction, none of the nine collaborators is available
 * while PhotoSheetViewModel's constructor runs.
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
 * Warning suppression only; it has no effect at run time.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PhotoSheetViewModel_Factory implements Factory<PhotoSheetViewModel> {
  // Providers are kept rather than their values. Nothing is fetched when the factory is built, and
  // every get() asks each provider again. Whether two view models share a dependency is therefore
  // decided by the provider, not here.
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<ContextManager> contextManagerProvider;

  private final Provider<GlobalUiStateManager> globalUiStateManagerProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  private final Provider<PaymentEventManager> paymentEventManagerProvider;

  private final Provider<RecordRepository> recordRepositoryProvider;

  // Stores the nine providers without calling them or checking them for null, so a null provider
  // fails only later, as a NullPointerException inside get().
  public PhotoSheetViewModel_Factory(Provider<NavigationManager> navigationManagerProvider,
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
  public PhotoSheetViewModel get() {
    // Construction comes first so that there is an object to inject into. If a provider throws
    // partway through the following calls, get() aborts and the half-filled instance is never
    // returned.
    PhotoSheetViewModel instance = newInstance();
    BaseViewModel_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    BaseViewModel_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseViewModel_MembersInjector.injectNetworkRepository(instance, networkRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectContextManager(instance, contextManagerProvider.get());
    BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, globalUiStateManagerProvider.get());
    BaseViewModel_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseViewModel_MembersInjector.injectAdRepository(instance, adRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectPaymentEventManager(instance, paymentEventManagerProvider.get());
    // RecordRepository is the one dependency routed through FeatureBaseViewModel_MembersInjector.
    // The other eight go through BaseViewModel_MembersInjector, in the same order as in
    // PhotoSheetViewModel_MembersInjector.injectMembers.
    FeatureBaseViewModel_MembersInjector.injectRecordRepository(instance, recordRepositoryProvider.get());
    return instance;
  }

  // Static entry point equivalent to the constructor, taking the providers in the same order.
  public static PhotoSheetViewModel_Factory create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ContextManager> contextManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider,
      Provider<PaymentManager> paymentManagerProvider, Provider<AdRepository> adRepositoryProvider,
      Provider<PaymentEventManager> paymentEventManagerProvider,
      Provider<RecordRepository> recordRepositoryProvider) {
    return new PhotoSheetViewModel_Factory(navigationManagerProvider, userManagerProvider, networkRepositoryProvider, contextManagerProvider, globalUiStateManagerProvider, paymentManagerProvider, adRepositoryProvider, paymentEventManagerProvider, recordRepositoryProvider);
  }

  // Plain construction with no injection: a caller using this directly gets a view model on which
  // none of the nine inject calls has run.
  public static PhotoSheetViewModel newInstance() {
    return new PhotoSheetViewModel();
  }
}
