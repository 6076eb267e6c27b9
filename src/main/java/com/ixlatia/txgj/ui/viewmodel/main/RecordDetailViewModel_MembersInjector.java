/*
 * Sets the eight BaseViewModel members on a RecordDetailViewModel that was constructed elsewhere.
 * One provider is stored per member, and injectMembers() reads each provider once and passes the
 * value to BaseViewModel_MembersInjector. It supplies none of the three constructor dependencies:
 * the record repository, the image cache manager and the SavedStateHandle. So the object must
 * already have been built, for example by RecordDetailViewModel_Factory.newInstance(), before it
 * is passed in.
 */
package com.ixlatia.txgj.ui.viewmodel.main;

import com.ixlatia.txgj.common.ContextManager;
import com.ixlatia.txgj.data.manager.UserManager;
import com.ixlatia.txgj.data.repository.AdRepository;
import com.ixlatia.txgj.data.repository.NetworkRepository;
import com.ixlatia.txgj.navigation.NavigationManager;
import com.ixlatia.txgj.payment.PaymentEventManager;
import com.ixlatia.txgj.payment.PaymentManager;
import com.ixlatia.txgj.ui.viewmodel.base.BaseViewModel_MembersInjector;
import com.ixlatia.txgj.ui.viewmodel.common.GlobalUiStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordDetailViewModel_MembersInjector implements MembersInjector<RecordDetailViewModel> {
  /**
   * Each provider matches one base member and is not called until injectMembers() runs.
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
   * Stores references only, so creating the injector resolves nothing and cannot fail because of a
   * provider.
   */
  public RecordDetailViewModel_MembersInjector(Provider<NavigationManager> navigationManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ContextManager> contextManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<AdRepository> adRepositoryProvider,
      Provider<PaymentEventManager> paymentEventManagerProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.contextManagerProvider = contextManagerProvider;
    this.globalUiStateManagerProvider = globalUiStateManagerProvider;
    this.paymentManagerProvider = paymentManagerProvider;
    this.adRepositoryProvider = adRepositoryProvider;
    this.paymentEventManagerProvider = paymentEventManagerProvider;
  }

  /**
   * Exposed as the MembersInjector interface, so callers see only injectMembers(); arguments keep
   * the constructor's order.
   */
  public static MembersInjector<RecordDetailViewModel> create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ContextManager> contextManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<AdRepository> adRepositoryProvider,
      Provider<PaymentEventManager> paymentEventManagerProvider) {
    return new RecordDetailViewModel_MembersInjector(navigationManagerProvider, userManagerProvider, networkRepositoryProvider, contextManagerProvider, globalUiStateManagerProvider, paymentManagerProvider, adRepositoryProvider, paymentEventManagerProvider);
  }

  /**
   * Running this again on the same instance replaces every member with the providers' current
   * results.
   */
  @Override
  public void injectMembers(RecordDetailViewModel instance) {
    // Members are assigned one by one; if a later provider throws, the instance keeps the values
    // already set and the rest remain unchanged.
    BaseViewModel_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    BaseViewModel_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseViewModel_MembersInjector.injectNetworkRepository(instance, networkRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectContextManager(instance, contextManagerProvider.get());
    BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, globalUiStateManagerProvider.get());
    BaseViewModel_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseViewModel_MembersInjector.injectAdRepository(instance, adRepositoryProvider.get());
    // Reached only after the seven earlier providers have all returned, so the payment event
    // manager is always the last member set.
    BaseViewModel_MembersInjector.injectPaymentEventManager(instance, paymentEventManagerProvider.get());
  }
}
