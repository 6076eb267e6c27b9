/*
 * Registers RecordViewModel with Dagger through two modules, each keyed lazily by its class. One
 * maps it to a ViewModel binding, and the other maps it to a boolean marker.
 */
package com.ixlatia.txgj.ui.viewmodel.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RecordViewModel_HiltModules {
  private RecordViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RecordViewModel.class)
    public abstract ViewModel binds(RecordViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RecordViewModel.class)
    public static boolean provide() {
      // The value is always true, so this entry carries nothing beyond its class key.
      return true;
    }
  }
}
