/*
 * Gives Dagger KeyModule's constant true as a Factory. get() and provide() both delegate to
 * KeyModule.provide(), and create() returns one shared instance that is created lazily in
 * InstanceHolder.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local;

import dagger.internal.Factory;

public final class CompressionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CompressionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CompressionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this holder on the first create() call, so the single instance is built
   * once and only when it is first needed.
   */
  private static final class InstanceHolder {
    private static final CompressionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CompressionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
