/*
 * Supplies the true flag from ChangeFileNameViewModel_HiltModules.KeyModule.provide(), and get()
 * returns it boxed as a Boolean. create() always hands back the one shared instance in
 * InstanceHolder, which the JVM initializes the first time it is accessed.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local;

import dagger.internal.Factory;

public final class ChangeFileNameViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChangeFileNameViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChangeFileNameViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ChangeFileNameViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChangeFileNameViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
