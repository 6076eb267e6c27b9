/*
 * Builds RecordDetailViewModel objects for Dagger. It holds eleven providers. Each get() call
 * resolves three of them, the record repository, the image cache manager and the SavedStateHandle,
 * as constructor arguments. It then sets the eight BaseViewModel members through
 * BaseViewModel_MembersInjector on the new object. create() builds the factory from the providers
 * in constructor order. newInstance() is the constructor call alone, without member injection.
 */
package com.ixlatia.txgj.ui.viewmodel.main;

import androidx.lifecycle.SavedStateHandle;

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
import com.ixlatia.txgj.utils.NetworkImageCacheManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordDetailViewModel_Factory implements Factory<RecordDetailViewModel> {
  /**
   * The first three provider fields feed the constructor; the other eight supply members set after
   * construction.
   */
  private final Provider<RecordRepository> recordRepositoryProvider;

  private final Provider<NetworkImageCacheManager> networkImageCacheManagerProvider;

  /**
   * The SavedStateHandle from this provider goes straight into the constructor, so the view model
   * can read it during construction, unlike the base members.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<ContextManager> contextManagerProvider;

  private final Provider<GlobalUiStateManager> globalUiStateManagerProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  private final Provider<PaymentEventManager> paymentEventManagerProvider;

  /**
   * Only stores references; no provider is called here, so a missing binding shows up only when
   * get() runs.
   */
  public RecordDetailViewModel_Factory(Provider<RecordRepository> recordRepositoryProvider,
      Provider<NetworkImageCacheManager> networkImageCacheManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ContextManager> contextManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<AdRepository> adRepositoryProvider,
      Provider<PaymentEventManager> paymentEventManagerProvider) {
    this.recordRepositoryProvider = recordRepositoryProvider;
    this.networkImageCacheManagerProvider = networkImageCacheManagerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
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
  public RecordDetailViewModel get() {
    // Java evaluates these arguments left to right: record repository, then cache manager, then
    // saved state. If one of these calls throws, the later ones are never made.
    RecordDetailViewModel instance = newInstance(recordRepositoryProvider.get(), networkImageCacheManagerProvider.get(), savedStateHandleProvider.get());
    // The base members are set only after the constructor returns, so constructor code in
    // RecordDetailViewModel cannot rely on this factory having set them.
    BaseViewModel_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    BaseViewModel_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseViewModel_MembersInjector.injectNetworkRepository(instance, networkRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectContextManager(instance, contextManagerProvider.get());
    BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, globalUiStateManagerProvider.get());
    BaseViewModel_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseViewModel_MembersInjector.injectAdRepository(instance, adRepositoryProvider.get());
    // Eleven provider lookups happen per get() in all; the caller receives the instance only after
    // every one has succeeded.
    BaseViewModel_MembersInjector.injectPaymentEventManager(instance, paymentEventManagerProvider.get());
    return instance;
  }

  /**
   * Static entry that keeps the constructor's parameter order; it performs no null checks, so a
   * null provider surfaces as a NullPointerException on the first get().
   */
  public static RecordDetailViewModel_Factory create(
      Provider<RecordRepository> recordRepositoryProvider,
      Provider<NetworkImageCacheManager> networkImageCacheManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ContextManager> contextManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<AdRepository> adRepositoryProvider,
      Provider<PaymentEventManager> paymentEventManagerProvider) {
    return new RecordDetailViewModel_Factory(recordRepositoryProvider, networkImageCacheManagerProvider, savedStateHandleProvider, navigationManagerProvider, userManagerProvider, networkRepositoryProvider, contextManagerProvider, globalUiStateManagerProvider, paymentManagerProvider, adRepositoryProvider, paymentEventManagerProvider);
  }

  /**
   * Skips all member injection; a caller using this directly must fill the base members itself,
   * for example with RecordDetailViewModel_MembersInjector.
   */
  public static RecordDetailViewModel newInstance(RecordRepository recordRepository,
      NetworkImageCacheManager networkImageCacheManager, SavedStateHandle savedStateHandle) {
    return new RecordDetailViewModel(recordRepository, networkImageCacheManager, savedStateHandle);
  }
}
