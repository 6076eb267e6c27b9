/*
 * Adds UniversalCropperViewModel to two Dagger map multibindings keyed lazily by its class: a
 * constant true flag, and the view model itself bound as a ViewModel.
 */
package com.ixlatia.txgj.ui.viewmodel.common;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UniversalCropperViewModel_HiltModules {
  /**
   * The outer class and both modules have private constructors, so they serve only as holders for
   * the static and abstract declarations.
   */
  private UniversalCropperViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UniversalCropperViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UniversalCropperViewModel.class)
    public abstract ViewModel binds(UniversalCropperViewModel vm);
  }
}
