/*
 * Builds ChangeDpiViewModel objects for Dagger by calling the no-argument constructor and then
 * filling in nine dependencies through field injection. The nine providers are fixed when the
 * factory is made, and each get() call pulls from them again, so each returned view model gets
 * whatever each provider yields at that moment. Eight dependencies go through
 * BaseViewModel_MembersInjector and the record repository goes last through
 * FeatureBaseViewModel_MembersInjector. This is the same sequence that
 * ChangeDpiViewModel_MembersInjector.injectMembers uses.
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

public final class ChangeDpiViewModel_Factory implements Factory<ChangeDpiViewModel> {
  /**
   * Each provider field is stored once and read only inside get(). None is null-checked, so a null
   * provider fails with a NullPointerException when get() reaches it, not when the factory is
   * built.
   */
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
   * The parameters come in the same order that create() passes them and that get() uses them.
   * Every parameter has its own distinct type, so swapping two arguments fails to compile.
   */
  public ChangeDpiViewModel_Factory(Provider<NavigationManager> navigationManagerProvider,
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

  /**
   * Returns a new object on every call because newInstance() always runs the constructor, and
   * nothing is cached. If any provider throws, the partly injected object is dropped and the
   * exception reaches the caller.
   */
  @Override
  public ChangeDpiViewModel get() {
    ChangeDpiViewModel instance = newInstance();
    // Injection happens only after construction has finished, so ChangeDpiViewModel's constructor
    // body cannot see any of the values injected here.
    BaseViewModel_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    BaseViewModel_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseViewModel_MembersInjector.injectNetworkRepository(instance, networkRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectContextManager(instance, contextManagerProvider.get());
    BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, globalUiStateManagerProvider.get());
    BaseViewModel_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseViewModel_MembersInjector.injectAdRepository(instance, adRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectPaymentEventManager(instance, paymentEventManagerProvider.get());
    FeatureBaseViewModel_MembersInjector.injectRecordRepository(instance, recordRepositoryProvider.get());
    // The object is returned only once all nine inject calls have completed.
    return instance;
  }

  /**
   * Static equivalent of the constructor; each call wraps the given providers in a separate
   * factory.
   */
  public static ChangeDpiViewModel_Factory create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ContextManager> contextManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider,
      Provider<PaymentManager> paymentManagerProvider, Provider<AdRepository> adRepositoryProvider,
      Provider<PaymentEventManager> paymentEventManagerProvider,
      Provider<RecordRepository> recordRepositoryProvider) {
    return new ChangeDpiViewModel_Factory(navigationManagerProvider, userManagerProvider, networkRepositoryProvider, contextManagerProvider, globalUiStateManagerProvider, paymentManagerProvider, adRepositoryProvider, paymentEventManagerProvider, recordRepositoryProvider);
  }

  /**
   * Builds the bare view model. Callers other than get() receive it without any of the nine
   * dependencies injected.
   */
  public static ChangeDpiViewModel newInstance() {
    return new ChangeDpiViewModel();
  }
}
