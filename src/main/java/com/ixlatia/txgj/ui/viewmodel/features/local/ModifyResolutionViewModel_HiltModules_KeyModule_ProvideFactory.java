/*
 * Presents KeyModule.provide as a Factory<Boolean> through a single shared instance. get always
 * returns true, because that is the only value provide returns.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local;

import dagger.internal.Factory;

public final class ModifyResolutionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * Boxes the primitive result of provide into the Boolean that Factory requires.
   */
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the shared instance every time, because the factory holds no state.
   */
  public static ModifyResolutionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static pass-through, so the value can be read without a factory instance.
   */
  public static boolean provide() {
    return ModifyResolutionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * JVM class initialization creates INSTANCE exactly once, on the first access to this holder
   * through create.
   */
  private static final class InstanceHolder {
    private static final ModifyResolutionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ModifyResolutionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
