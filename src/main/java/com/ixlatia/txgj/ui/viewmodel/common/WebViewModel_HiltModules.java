/*
 * Contributes WebViewModel to Dagger's ViewModel map and to a parallel boolean map, both under a
 * @LazyClassKey for the WebViewModel class.
 */
package com.ixlatia.txgj.ui.viewmodel.common;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WebViewModel_HiltModules {
  private WebViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WebViewModel.class)
    public static boolean provide() {
      // Constant true: the entry signals that the key is present and carries no other data.
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WebViewModel.class)
    public abstract ViewModel binds(WebViewModel vm);
  }
}
