/*
 * Registers FormatViewModel with Hilt's view-model lookup. BindsModule puts the instance into a
 * map of ViewModel keyed by its class, and KeyModule puts true under the same class key, marking
 * the class as injectable.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FormatViewModel_HiltModules {
  private FormatViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FormatViewModel.class)
    public abstract ViewModel binds(FormatViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FormatViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
