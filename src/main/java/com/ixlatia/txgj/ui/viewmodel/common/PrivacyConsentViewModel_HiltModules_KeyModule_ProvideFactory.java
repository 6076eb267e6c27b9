/*
 * Wraps KeyModule.provide as a Factory<Boolean>, and one shared instance is created lazily through
 * a nested holder class the first time create is called.
 */
package com.ixlatia.txgj.ui.viewmodel.common;

import dagger.internal.Factory;

public final class PrivacyConsentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The boolean from provide is autoboxed to Boolean here to satisfy the Factory interface.
    return provide();
  }

  public static PrivacyConsentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PrivacyConsentViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this class only on first access, which gives a thread-safe lazy singleton
   * without any locking code.
   */
  private static final class InstanceHolder {
    private static final PrivacyConsentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrivacyConsentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
