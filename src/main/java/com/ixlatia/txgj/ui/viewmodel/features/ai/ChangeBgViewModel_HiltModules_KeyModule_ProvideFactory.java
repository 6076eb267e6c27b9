/*
 * Supplies the constant true for the KeyModule map entry; because the value never changes, one
 * shared instance built lazily through the holder class serves every create().
 */
package com.ixlatia.txgj.ui.viewmodel.features.ai;

import dagger.internal.Factory;

public final class ChangeBgViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChangeBgViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChangeBgViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ChangeBgViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChangeBgViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
