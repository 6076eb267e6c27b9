/*
 * Registers ExifInfoViewModel with Hilt's view-model map. BindsModule binds the instance as a
 * ViewModel under its class key, and KeyModule puts true under the same lazy class key to mark the
 * class as injectable.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ExifInfoViewModel_HiltModules {
  private ExifInfoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ExifInfoViewModel.class)
    public abstract ViewModel binds(ExifInfoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ExifInfoViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
