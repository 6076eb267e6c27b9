/*
 * Wraps KeyModule's constant true as a Dagger Factory. get() and provide() both delegate to
 * KeyModule.provide(), and create() returns a single shared instance held lazily in
 * InstanceHolder.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local;

import dagger.internal.Factory;

public final class ExifInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ExifInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ExifInfoViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * JVM class initialisation runs this holder on the first create() call, so the instance is built
   * exactly once.
   */
  private static final class InstanceHolder {
    private static final ExifInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExifInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
