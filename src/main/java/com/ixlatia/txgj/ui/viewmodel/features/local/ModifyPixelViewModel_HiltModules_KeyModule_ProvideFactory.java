/*
 * Exposes KeyModule.provide as a Factory<Boolean> backed by one shared instance. Each get returns
 * true, because provide always returns that constant.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local;

import dagger.internal.Factory;

public final class ModifyPixelViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * Autoboxes the primitive from provide into the Boolean that Factory requires.
   */
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Hands out the shared instance instead of making a new one, since the factory has no state to
   * separate.
   */
  public static ModifyPixelViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static pass-through, so callers can get the value without a factory object.
   */
  public static boolean provide() {
    return ModifyPixelViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on its first access in create, and JVM class initialization
   * guarantees INSTANCE is created exactly once.
   */
  private static final class InstanceHolder {
    private static final ModifyPixelViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ModifyPixelViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
