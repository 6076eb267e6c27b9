/*
 * Provides true for the KeyModule map entry; since the result is constant, a single instance
 * created lazily by the holder class answers every create() call.
 */
package com.ixlatia.txgj.ui.viewmodel.features.ai;

import dagger.internal.Factory;

public final class FixPhotoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FixPhotoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FixPhotoViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final FixPhotoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FixPhotoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
