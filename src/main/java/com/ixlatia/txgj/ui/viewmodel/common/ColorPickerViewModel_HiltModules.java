/*
 * Registers ColorPickerViewModel with Hilt's view model lookup: KeyModule puts a true marker into
 * a map keyed by the class, and BindsModule puts the instance, typed as ViewModel, into a map
 * under the same key.
 */
package com.ixlatia.txgj.ui.viewmodel.common;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ColorPickerViewModel_HiltModules {
  private ColorPickerViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ColorPickerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ColorPickerViewModel.class)
    public abstract ViewModel binds(ColorPickerViewModel vm);
  }
}
