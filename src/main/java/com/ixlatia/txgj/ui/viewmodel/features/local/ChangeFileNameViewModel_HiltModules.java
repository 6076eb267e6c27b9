/*
 * Registers ChangeFileNameViewModel in Dagger multibinding maps keyed by its class. BindsModule
 * contributes it as a ViewModel entry, and KeyModule contributes a true flag under the same key.
 * Private constructors stop the holder and both modules from being instantiated.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChangeFileNameViewModel_HiltModules {
  private ChangeFileNameViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChangeFileNameViewModel.class)
    public abstract ViewModel binds(ChangeFileNameViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChangeFileNameViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
