/*
 * Fills the eight dependency fields of a BaseViewModel after it has been constructed. The
 * constructor or create() stores one Provider per dependency, and injectMembers later pulls one
 * value from each provider and hands it to the matching static setter, which writes the field
 * directly. The static setters are public so that injectors and factories for subclasses can apply
 * them to their own instances instead of repeating the assignments.
 */
package com.ixlatia.txgj.ui.viewmodel.base;

import com.ixlatia.txgj.common.ContextManager;
import com.ixlatia.txgj.data.manager.UserManager;
import com.ixlatia.txgj.data.repository.AdRepository;
import com.ixlatia.txgj.data.repository.NetworkRepository;
import com.ixlatia.txgj.navigation.NavigationManager;
import com.ixlatia.txgj.payment.PaymentEventManager;
import com.ixlatia.txgj.payment.PaymentManager;
import com.ixlatia.txgj.ui.viewmodel.common.GlobalUiStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The type parameter T only carries through to BaseViewModel<T>; nothing in this class reads or
 * constrains it.
 */
public final class BaseViewModel_MembersInjector<T> implements MembersInjector<BaseViewModel<T>> {
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<ContextManager> contextManagerProvider;

  private final Provider<GlobalUiStateManager> globalUiStateManagerProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  private final Provider<PaymentEventManager> paymentEventManagerProvider;

  /**
   * Providers are kept rather than resolved, so no dependency is fetched until injectMembers runs;
   * none of them is checked for null here.
   */
  public BaseViewModel_MembersInjector(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ContextManager> contextManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider,
      Provider<PaymentManager> paymentManagerProvider, Provider<AdRepository> adRepositoryProvider,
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
   * Static and generic so that the calling context fixes T; it adds nothing beyond calling the
   * constructor with the same argument order.
   */
  public static <T> MembersInjector<BaseViewModel<T>> create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ContextManager> contextManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider,
      Provider<PaymentManager> paymentManagerProvider, Provider<AdRepository> adRepositoryProvider,
      Provider<PaymentEventManager> paymentEventManagerProvider) {
    return new BaseViewModel_MembersInjector<T>(navigationManagerProvider, userManagerProvider, networkRepositoryProvider, contextManagerProvider, globalUiStateManagerProvider, paymentManagerProvider, adRepositoryProvider, paymentEventManagerProvider);
  }

  /**
   * Each call asks every provider for a value once and assigns it, so injecting the same instance
   * twice repeats all eight get() calls and overwrites the fields. Fields are set in the order
   * listed; if a provider throws, the fields before it stay assigned and those after it keep their
   * previous values.
   */
  @Override
  public void injectMembers(BaseViewModel<T> instance) {
    injectNavigationManager(instance, navigationManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectNetworkRepository(instance, networkRepositoryProvider.get());
    injectContextManager(instance, contextManagerProvider.get());
    injectGlobalUiStateManager(instance, globalUiStateManagerProvider.get());
    injectPaymentManager(instance, paymentManagerProvider.get());
    injectAdRepository(instance, adRepositoryProvider.get());
    injectPaymentEventManager(instance, paymentEventManagerProvider.get());
  }

  /**
   * Each setter stores its argument as given, null included, and returns nothing; subclass
   * injectors reuse these because each field is reached through the BaseViewModel<T> type.
   */
  public static <T> void injectNavigationManager(BaseViewModel<T> instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }

  public static <T> void injectUserManager(BaseViewModel<T> instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static <T> void injectNetworkRepository(BaseViewModel<T> instance,
      NetworkRepository networkRepository) {
    instance.networkRepository = networkRepository;
  }

  public static <T> void injectContextManager(BaseViewModel<T> instance,
      ContextManager contextManager) {
    instance.contextManager = contextManager;
  }

  public static <T> void injectGlobalUiStateManager(BaseViewModel<T> instance,
      GlobalUiStateManager globalUiStateManager) {
    instance.globalUiStateManager = globalUiStateManager;
  }

  public static <T> void injectPaymentManager(BaseViewModel<T> instance,
      PaymentManager paymentManager) {
    instance.paymentManager = paymentManager;
  }

  public static <T> void injectAdRepository(BaseViewModel<T> instance,
      AdRepository adRepository) {
    instance.adRepository = adRepository;
  }

  public static <T> void injectPaymentEventManager(BaseViewModel<T> instance,
      PaymentEventManager paymentEventManager) {
    instance.paymentEventManager = paymentEventManager;
  }
}
