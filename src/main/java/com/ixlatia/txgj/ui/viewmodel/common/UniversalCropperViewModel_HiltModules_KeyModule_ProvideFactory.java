/*
 * Supplies the boolean for UniversalCropperViewModel's key map entry: get() boxes provide(), which
 * forwards to KeyModule.provide() and so always returns true.
 */
package com.ixlatia.txgj.ui.viewmodel.common;

import dagger.internal.Factory;

public final class UniversalCropperViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns one shared factory, since it holds no state; InstanceHolder defers creating it until
   * the first call.
   */
  public static UniversalCropperViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UniversalCropperViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final UniversalCropperViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UniversalCropperViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
