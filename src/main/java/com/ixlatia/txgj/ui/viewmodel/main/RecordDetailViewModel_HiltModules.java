/*
 * Registers RecordDetailViewModel in Hilt's multibound view-model maps under a lazily resolved
 * class key. BindsModule maps the key to the instance as a ViewModel, and KeyModule maps the same
 * key to true.
 */
package com.ixlatia.txgj.ui.viewmodel.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RecordDetailViewModel_HiltModules {
  private RecordDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RecordDetailViewModel.class)
    public abstract ViewModel binds(RecordDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RecordDetailViewModel.class)
    public static boolean provide() {
      // Constant value; the map entry is told apart by its class key, not by this result.
      return true;
    }
  }
}
