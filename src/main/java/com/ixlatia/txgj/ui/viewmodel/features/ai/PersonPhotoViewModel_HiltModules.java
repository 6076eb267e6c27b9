/*
 * Adds PersonPhotoViewModel to the dependency graph under one lazily resolved class key in two
 * maps: BindsModule contributes the instance to a map of ViewModel, and KeyModule contributes the
 * constant true to a map of Boolean.
 */
package com.ixlatia.txgj.ui.viewmodel.features.ai;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PersonPhotoViewModel_HiltModules {
  private PersonPhotoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PersonPhotoViewModel.class)
    public abstract ViewModel binds(PersonPhotoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PersonPhotoViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
