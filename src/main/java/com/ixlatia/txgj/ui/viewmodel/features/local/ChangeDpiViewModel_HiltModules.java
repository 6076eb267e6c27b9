/*
 * Registers ChangeDpiViewModel in Dagger multibinding maps keyed by its class. BindsModule adds it
 * as a ViewModel entry, and KeyModule adds a true flag under the same key. Private constructors
 * keep the holder class and both modules from being instantiated.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChangeDpiViewModel_HiltModules {
  private ChangeDpiViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChangeDpiViewModel.class)
    public abstract ViewModel binds(ChangeDpiViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChangeDpiViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
