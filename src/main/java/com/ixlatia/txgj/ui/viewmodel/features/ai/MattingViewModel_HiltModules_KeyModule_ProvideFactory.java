/*
 * Supplies the constant true from KeyModule.provide() as a Factory<Boolean>. It holds no state, so
 * create() always hands out the one shared instance, which the InstanceHolder class builds lazily
 * on first access.
 */
package com.ixlatia.txgj.ui.viewmodel.features.ai;

import dagger.internal.Factory;

public final class MattingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MattingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MattingViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MattingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MattingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
