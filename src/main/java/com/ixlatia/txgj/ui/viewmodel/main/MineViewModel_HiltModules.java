/*
 * Registers MineViewModel in Hilt's multibound view-model maps under a lazily resolved class key.
 * BindsModule exposes the instance as a ViewModel, and KeyModule adds the same key with the value
 * true.
 */
package com.ixlatia.txgj.ui.viewmodel.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MineViewModel_HiltModules {
  private MineViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MineViewModel.class)
    public abstract ViewModel binds(MineViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MineViewModel.class)
    public static boolean provide() {
      // The value never varies; the entry's key is what distinguishes it.
      return true;
    }
  }
}
