/*
 * Holds two Dagger modules that register ChangeSize2ViewModel in class-keyed maps. BindsModule
 * maps the class to the instance as a ViewModel, and KeyModule maps the same class key to true.
 * Private constructors keep all three classes from being instantiated.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChangeSize2ViewModel_HiltModules {
  private ChangeSize2ViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChangeSize2ViewModel.class)
    public abstract ViewModel binds(ChangeSize2ViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChangeSize2ViewModel.class)
    public static boolean provide() {
      // Always true, so only the presence of the ChangeSize2ViewModel key distinguishes this
      // entry.
      return true;
    }
  }
}
