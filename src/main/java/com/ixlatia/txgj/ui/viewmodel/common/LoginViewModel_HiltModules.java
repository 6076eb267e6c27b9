/*
 * Registers LoginViewModel in Hilt's view model maps under a lazily resolved class key:
 * BindsModule exposes the instance as a ViewModel, and KeyModule adds a true entry under the same
 * key.
 */
package com.ixlatia.txgj.ui.viewmodel.common;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LoginViewModel.class)
    public abstract ViewModel binds(LoginViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LoginViewModel.class)
    public static boolean provide() {
      // Constant true, so the entry carries no information beyond the presence of its key.
      return true;
    }
  }
}
