/*
 * Serves KeyModule's constant true as a Factory<Boolean>. Because the factory holds no state,
 * create() always returns one shared instance.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FormatViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FormatViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FormatViewModel_HiltModules.KeyModule.provide();
  }

  // The holder is initialized once, on the first create() call, and the JVM's class-initialization
  // rules make that thread-safe without locking.
  private static final class InstanceHolder {
    private static final FormatViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FormatViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
