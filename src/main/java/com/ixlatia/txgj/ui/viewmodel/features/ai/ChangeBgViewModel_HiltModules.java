/*
 * Registers ChangeBgViewModel in two Dagger map multibindings under one lazy class key:
 * BindsModule maps the key to the object as a ViewModel, and KeyModule maps the same key to true.
 */
package com.ixlatia.txgj.ui.viewmodel.features.ai;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChangeBgViewModel_HiltModules {
  private ChangeBgViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChangeBgViewModel.class)
    public abstract ViewModel binds(ChangeBgViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChangeBgViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
