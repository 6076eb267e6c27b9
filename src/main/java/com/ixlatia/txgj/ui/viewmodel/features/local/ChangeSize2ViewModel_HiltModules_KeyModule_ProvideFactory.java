/*
 * Exposes KeyModule.provide() as a stateless Dagger Factory shared through one lazily created
 * instance, boxing the constant true into a Boolean on each get().
 */
package com.ixlatia.txgj.ui.viewmodel.features.local;

import dagger.internal.Factory;

public final class ChangeSize2ViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChangeSize2ViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChangeSize2ViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built when create() first touches InstanceHolder, and JVM class
   * initialization runs that only once, even across threads.
   */
  private static final class InstanceHolder {
    private static final ChangeSize2ViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChangeSize2ViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
