/*
 * Fills the eleven dependency fields of an AppActivity from stored Dagger providers. A caller
 * builds the injector once through create or the constructor, then calls injectMembers on each
 * activity, which resolves every provider in a fixed order and assigns each result through its own
 * static setter. The setters write directly into the activity's fields, so those fields must stay
 * visible to this package and must not be final. A setter can also be called alone to set a single
 * field.
 */
package com.ixlatia.txgj.ui;

import com.ixlatia.txgj.auth.AuthEventManager;
import com.ixlatia.txgj.cache.AppPreferences;
import com.ixlatia.txgj.common.ContextManager;
import com.ixlatia.txgj.common.VersionCheckManager;
import com.ixlatia.txgj.data.manager.UserManager;
import com.ixlatia.txgj.data.repository.AdRepository;
import com.ixlatia.txgj.data.repository.AppSettingsRepository;
import com.ixlatia.txgj.data.repository.NetworkRepository;
import com.ixlatia.txgj.data.repository.UserRepository;
import com.ixlatia.txgj.navigation.NavigationManager;
import com.ixlatia.txgj.ui.viewmodel.common.GlobalUiStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppActivity_MembersInjector implements MembersInjector<AppActivity> {
  /**
   * Providers are held rather than their values, so each injectMembers call asks them again, and
   * each binding's scope decides whether two activities share an object.
   */
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<GlobalUiStateManager> globalUiStateManagerProvider;

  private final Provider<AuthEventManager> authEventManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  private final Provider<ContextManager> contextManagerProvider;

  private final Provider<VersionCheckManager> versionCheckManagerProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  /**
   * Parameter order must match create and the Dagger wiring that calls it. Each provider is stored
   * unchanged, with no null check.
   */
  public AppActivity_MembersInjector(Provider<NavigationManager> navigationManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider,
      Provider<AuthEventManager> authEventManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<ContextManager> contextManagerProvider,
      Provider<VersionCheckManager> versionCheckManagerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
    this.globalUiStateManagerProvider = globalUiStateManagerProvider;
    this.authEventManagerProvider = authEventManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
    this.contextManagerProvider = contextManagerProvider;
    this.versionCheckManagerProvider = versionCheckManagerProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.adRepositoryProvider = adRepositoryProvider;
  }

  /**
   * Returns the injector typed as MembersInjector, so callers through this path see only
   * injectMembers and not the static setters.
   */
  public static MembersInjector<AppActivity> create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider,
      Provider<AuthEventManager> authEventManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<ContextManager> contextManagerProvider,
      Provider<VersionCheckManager> versionCheckManagerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider) {
    return new AppActivity_MembersInjector(navigationManagerProvider, globalUiStateManagerProvider, authEventManagerProvider, userManagerProvider, networkRepositoryProvider, appSettingsRepositoryProvider, contextManagerProvider, versionCheckManagerProvider, appPreferencesProvider, userRepositoryProvider, adRepositoryProvider);
  }

  /**
   * Runs once per activity instance. Calling it again replaces all eleven fields with fresh
   * provider results.
   */
  @Override
  public void injectMembers(AppActivity instance) {
    // Each provider is resolved just before its field is set. If one throws partway, the fields
    // set before it stay assigned and the later ones keep whatever value they had.
    injectNavigationManager(instance, navigationManagerProvider.get());
    injectGlobalUiStateManager(instance, globalUiStateManagerProvider.get());
    injectAuthEventManager(instance, authEventManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectNetworkRepository(instance, networkRepositoryProvider.get());
    injectAppSettingsRepository(instance, appSettingsRepositoryProvider.get());
    injectContextManager(instance, contextManagerProvider.get());
    injectVersionCheckManager(instance, versionCheckManagerProvider.get());
    injectAppPreferences(instance, appPreferencesProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectAdRepository(instance, adRepositoryProvider.get());
  }

  /**
   * Plain field write with no null check. A null from the provider leaves the field null, and any
   * earlier value is overwritten.
   */
  public static void injectNavigationManager(AppActivity instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }

  public static void injectGlobalUiStateManager(AppActivity instance,
      GlobalUiStateManager globalUiStateManager) {
    instance.globalUiStateManager = globalUiStateManager;
  }

  /**
   * Setting AuthEventManager only assigns the reference; nothing here subscribes the activity to
   * events.
   */
  public static void injectAuthEventManager(AppActivity instance,
      AuthEventManager authEventManager) {
    instance.authEventManager = authEventManager;
  }

  public static void injectUserManager(AppActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  /**
   * Takes the value already resolved by the caller, so the provider is not touched here.
   */
  public static void injectNetworkRepository(AppActivity instance,
      NetworkRepository networkRepository) {
    instance.networkRepository = networkRepository;
  }

  public static void injectAppSettingsRepository(AppActivity instance,
      AppSettingsRepository appSettingsRepository) {
    instance.appSettingsRepository = appSettingsRepository;
  }

  /**
   * Same write pattern as the other setters. ContextManager is assigned without any Context being
   * read or stored by this class.
   */
  public static void injectContextManager(AppActivity instance, ContextManager contextManager) {
    instance.contextManager = contextManager;
  }

  /**
   * Assigns the VersionCheckManager reference only; no version check is started by injection.
   */
  public static void injectVersionCheckManager(AppActivity instance,
      VersionCheckManager versionCheckManager) {
    instance.versionCheckManager = versionCheckManager;
  }

  /**
   * Stores the AppPreferences object only; no preference is read or written during injection.
   */
  public static void injectAppPreferences(AppActivity instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

  public static void injectUserRepository(AppActivity instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  /**
   * Last setter in injectMembers order. After it returns, every injected field of the activity has
   * been assigned.
   */
  public static void injectAdRepository(AppActivity instance, AdRepository adRepository) {
    instance.adRepository = adRepository;
  }
}
