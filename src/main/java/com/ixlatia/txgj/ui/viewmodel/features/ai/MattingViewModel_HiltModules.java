/*
 * Registers MattingViewModel with the dependency graph under the same lazily resolved class key in
 * two maps: BindsModule puts the instance into a map of ViewModel, and KeyModule puts the constant
 * true into a map of Boolean.
 */
package com.ixlatia.txgj.ui.viewmodel.features.ai;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MattingViewModel_HiltModules {
  private MattingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MattingViewModel.class)
    public abstract ViewModel binds(MattingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MattingViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
