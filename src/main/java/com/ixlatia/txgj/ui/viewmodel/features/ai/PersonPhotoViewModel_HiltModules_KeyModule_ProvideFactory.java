/*
 * Exposes KeyModule.provide()'s constant true as a Factory<Boolean>. With no state to hold,
 * create() always returns the single shared instance that the InstanceHolder class constructs
 * lazily the first time it is touched.
 */
package com.ixlatia.txgj.ui.viewmodel.features.ai;

import dagger.internal.Factory;

public final class PersonPhotoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PersonPhotoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PersonPhotoViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PersonPhotoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PersonPhotoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
