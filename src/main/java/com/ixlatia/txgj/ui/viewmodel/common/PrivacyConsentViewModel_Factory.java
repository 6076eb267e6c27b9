/*
 * Builds PrivacyConsentViewModel objects for Dagger: the view model is constructed with an
 * AppSettingsRepository from its provider, then eight BaseViewModel fields are filled through
 * BaseViewModel_MembersInjector before it is returned. Nine providers are stored when the factory
 * is created and queried on each get call, and each call builds a new view model. The static
 * create method mirrors the constructor, and newInstance runs only the constructor, leaving the
 * base fields for get to fill.
 */
package com.ixlatia.txgj.ui.viewmodel.common;

import com.ixlatia.txgj.common.ContextManager;
import com.ixlatia.txgj.data.manager.UserManager;
import com.ixlatia.txgj.data.repository.AdRepository;
import com.ixlatia.txgj.data.repository.AppSettingsRepository;
import com.ixlatia.txgj.data.repository.NetworkRepository;
import com.ixlatia.txgj.navigation.NavigationManager;
import com.ixlatia.txgj.payment.PaymentEventManager;
import com.ixlatia.txgj.payment.PaymentManager;
import com.ixlatia.txgj.ui.viewmodel.base.BaseViewModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivacyConsentViewModel_Factory implements Factory<PrivacyConsentViewModel> {
  /**
   * The only provider used as a constructor argument; the remaining eight feed field injection
   * once the object exists.
   */
  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<ContextManager> contextManagerProvider;

  private final Provider<GlobalUiStateManager> globalUiStateManagerProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  private final Provider<PaymentEventManager> paymentEventManagerProvider;

  /**
   * Nothing is resolved here, because each provider is called only inside get, so creating the
   * factory has no effect on the dependencies.
   */
  public PrivacyConsentViewModel_Factory(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ContextManager> contextManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<AdRepository> adRepositoryProvider,
      Provider<PaymentEventManager> paymentEventManagerProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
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
  public PrivacyConsentViewModel get() {
    // The constructor runs before any of the field assignments below, so PrivacyConsentViewModel's
    // constructor cannot use the eight base fields, which are still unassigned at that point.
    PrivacyConsentViewModel instance = newInstance(appSettingsRepositoryProvider.get());
    // Each provider is called here in sequence; an exception from any of them ends get without
    // returning the partly injected view model.
    BaseViewModel_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    BaseViewModel_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseViewModel_MembersInjector.injectNetworkRepository(instance, networkRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectContextManager(instance, contextManagerProvider.get());
    BaseViewModel_MembersInjector.injectGlobalUiStateManager(instance, globalUiStateManagerProvider.get());
    BaseViewModel_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseViewModel_MembersInjector.injectAdRepository(instance, adRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectPaymentEventManager(instance, paymentEventManagerProvider.get());
    return instance;
  }

  /**
   * Equivalent to calling the constructor; because every parameter type differs, a change in
   * argument order fails to compile rather than misrouting a provider.
   */
  public static PrivacyConsentViewModel_Factory create(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ContextManager> contextManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<AdRepository> adRepositoryProvider,
      Provider<PaymentEventManager> paymentEventManagerProvider) {
    return new PrivacyConsentViewModel_Factory(appSettingsRepositoryProvider, navigationManagerProvider, userManagerProvider, networkRepositoryProvider, contextManagerProvider, globalUiStateManagerProvider, paymentManagerProvider, adRepositoryProvider, paymentEventManagerProvider);
  }

  /**
   * Constructor call only, so the result lacks the injected base fields until get, or an injector,
   * supplies them.
   */
  public static PrivacyConsentViewModel newInstance(
      AppSettingsRepository appSettingsRepository) {
    return new PrivacyConsentViewModel(appSettingsRepository);
  }
}
