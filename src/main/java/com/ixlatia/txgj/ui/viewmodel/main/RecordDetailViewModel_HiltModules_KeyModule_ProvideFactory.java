/*
 * Hands Dagger the constant from KeyModule.provide() as a Boolean, through a single factory object
 * that a lazily initialized holder class supplies.
 */
package com.ixlatia.txgj.ui.viewmodel.main;

import dagger.internal.Factory;

public final class RecordDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result is autoboxed, which yields Boolean.TRUE.
    return provide();
  }

  public static RecordDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RecordDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built on the holder's first use, during the first create() call, and JVM class
   * initialization guarantees that this happens once.
   */
  private static final class InstanceHolder {
    private static final RecordDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecordDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
