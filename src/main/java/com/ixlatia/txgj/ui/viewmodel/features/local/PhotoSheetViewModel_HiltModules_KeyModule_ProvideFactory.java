/*
 * Exposes KeyModule.provide() as a Factory<Boolean>; get() and the static provide() both delegate
 * to it. create() returns one shared, stateless instance held in InstanceHolder, which the JVM
 * initializes on first access.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PhotoSheetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PhotoSheetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PhotoSheetViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PhotoSheetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PhotoSheetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
