/*
 * Fills the four injectable fields of a WXEntryActivity. injectMembers gets an instance from each
 * provider and writes it through the static inject methods, which assign the activity's fields
 * directly; those static methods can also be called on their own with instances already in hand.
 * Fields are set in a fixed order: WeChat manager, user manager, navigation manager, then global
 * UI state manager. The activity should not read any of them before injectMembers returns.
 */
package com.ixlatia.txgj.wxapi;

import com.ixlatia.txgj.common.WeChatManager;
import com.ixlatia.txgj.data.manager.UserManager;
import com.ixlatia.txgj.navigation.NavigationManager;
import com.ixlatia.txgj.ui.viewmodel.common.GlobalUiStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WXEntryActivity_MembersInjector implements MembersInjector<WXEntryActivity> {
  private final Provider<WeChatManager> weChatManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<GlobalUiStateManager> globalUiStateManagerProvider;

  public WXEntryActivity_MembersInjector(Provider<WeChatManager> weChatManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider) {
    this.weChatManagerProvider = weChatManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.globalUiStateManagerProvider = globalUiStateManagerProvider;
  }

  public static MembersInjector<WXEntryActivity> create(
      Provider<WeChatManager> weChatManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<GlobalUiStateManager> globalUiStateManagerProvider) {
    return new WXEntryActivity_MembersInjector(weChatManagerProvider, userManagerProvider, navigationManagerProvider, globalUiStateManagerProvider);
  }

  @Override
  public void injectMembers(WXEntryActivity instance) {
    // Each provider's get() runs once per injection, so the providers decide whether instances are
    // shared or new.
    injectWeChatManager(instance, weChatManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
    injectGlobalUiStateManager(instance, globalUiStateManagerProvider.get());
  }

  public static void injectWeChatManager(WXEntryActivity instance, WeChatManager weChatManager) {
    // This direct write only compiles because the activity's fields are not private; no null check
    // is made, so a null argument is stored as is.
    instance.weChatManager = weChatManager;
  }

  public static void injectUserManager(WXEntryActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectNavigationManager(WXEntryActivity instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }

  public static void injectGlobalUiStateManager(WXEntryActivity instance,
      GlobalUiStateManager globalUiStateManager) {
    instance.globalUiStateManager = globalUiStateManager;
  }
}
