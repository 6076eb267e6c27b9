/*
 * Creates GlobalUiStateManager objects through its no-argument constructor; the factory itself is
 * one shared instance, while every get() call returns a new manager.
 */
package com.ixlatia.txgj.ui.viewmodel.common;

import dagger.internal.Factory;

public final class GlobalUiStateManager_Factory implements Factory<GlobalUiStateManager> {
  @Override
  public GlobalUiStateManager get() {
    return newInstance();
  }

  public static GlobalUiStateManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GlobalUiStateManager newInstance() {
    return new GlobalUiStateManager();
  }

  private static final class InstanceHolder {
    private static final GlobalUiStateManager_Factory INSTANCE = new GlobalUiStateManager_Factory();
  }
}
