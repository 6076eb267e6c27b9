/*
 * Holds two Dagger modules that register ChangeSizeViewModel in class-keyed maps. BindsModule maps
 * the class to the instance as a ViewModel, and KeyModule maps the same class key to true. Private
 * constructors keep all three classes from being instantiated.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChangeSizeViewModel_HiltModules {
  private ChangeSizeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChangeSizeViewModel.class)
    public abstract ViewModel binds(ChangeSizeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChangeSizeViewModel.class)
    public static boolean provide() {
      // Always true, so only the presence of the ChangeSizeViewModel key distinguishes this entry.
      return true;
    }
  }
}
