/*
 * Puts FixPhotoViewModel into two Dagger map multibindings under one lazy class key: BindsModule
 * maps the key to the object as a ViewModel, and KeyModule maps the same key to the constant true.
 */
package com.ixlatia.txgj.ui.viewmodel.features.ai;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FixPhotoViewModel_HiltModules {
  private FixPhotoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FixPhotoViewModel.class)
    public abstract ViewModel binds(FixPhotoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FixPhotoViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
