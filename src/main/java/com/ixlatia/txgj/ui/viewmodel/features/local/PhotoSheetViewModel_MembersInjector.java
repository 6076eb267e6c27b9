/*
 * Fills the nine injected collaborators of a PhotoSheetViewModel that was constructed elsewhere.
 * injectMembers reads one value from each stored provider and passes it to the static inject
 * methods of BaseViewModel_MembersInjector (eight values) and FeatureBaseViewModel_MembersInjector
 * (the record repository). Unlike PhotoSheetViewModel_Factory, it never constructs the view model.
 * Its providers and call order match the factory's injection phase, so both routes apply the same
 * calls in the same sequence.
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

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PhotoSheetViewModel_MembersInjector implements MembersInjector<PhotoSheetViewModel> {
  // Providers are held instead of their values, so every injectMembers call asks each one afresh.
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<ContextManager> contextManagerProvider;

  private final Provider<GlobalUiStateManager> globalUiStateManagerProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  private final Provider<PaymentEventManager> paymentEventManagerProvider;

  private final Provider<RecordRepository> recordRepositoryProvider;

  // Only stores the providers and calls none of them, so a null provider shows up as a
  // NullPointerException when injectMembers runs.
  public PhotoSheetViewModel_MembersInjector(
      Provider<NavigationManager> navigationManagerProvider,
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

  // Returns the injector typed as MembersInjector<PhotoSheetViewModel>, so callers depend only on
  // the interface.
  public static MembersInjector<PhotoSheetViewModel> create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ContextManager> contextManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider,
      Provider<PaymentManager> paymentManagerProvider, Provider<AdRepository> adRepositoryProvider,
      Provider<PaymentEventManager> paymentEventManagerProvider,
      Provider<RecordRepository> recordRepositoryProvider) {
    return new PhotoSheetViewModel_MembersInjector(navigationManagerProvider, userManagerProvider, networkRepositoryProvider, contextManagerProvider, globalUiStateManagerProvider, paymentManagerProvider, adRepositoryProvider, paymentEventManagerProvider, recordRepositoryProvider);
  }

  // Calling this twice on one instance runs all nine inject calls again with freshly fetched
  // values. If a provider throws, the calls before it have already taken effect and the rest are
  // skipped, which leaves the instance partly injected.
  @Override
  public void injectMembers(PhotoSheetViewModel instance) {
    BaseViewModel_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    BaseViewModel_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseViewModel_MembersInjector.injectNetworkRepository(instance, networkRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectContextManager(instance, contextManagerProvider.get());
    BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, globalUiStateManagerProvider.get());
    BaseViewModel_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseViewModel_MembersInjector.injectAdRepository(instance, adRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectPaymentEventManager(instance, paymentEventManagerProvider.get());
    // Last step; the record repository is the only value not passed through
    // BaseViewModel_MembersInjector.
    FeatureBaseViewModel_MembersInjector.injectRecordRepository(instance, recordRepositoryProvider.get());
  }
}
