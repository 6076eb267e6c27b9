/*
 * Registers ModifyPixelViewModel in two Dagger multibinding maps, both keyed by its class through
 * @LazyClassKey. BindsModule maps the key to the view model itself, typed as ViewModel. KeyModule
 * maps the same key to the constant true.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Only holds the two nested modules; the private constructor blocks creating instances of the
 * holder.
 */
public final class ModifyPixelViewModel_HiltModules {
  private ModifyPixelViewModel_HiltModules() {
  }

  /**
   * Abstract module whose binding has no body; Dagger satisfies it from whatever binding supplies
   * ModifyPixelViewModel.
   */
  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ModifyPixelViewModel.class)
    public abstract ViewModel binds(ModifyPixelViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Uses the same class key as BindsModule, so the two map entries line up for
     * ModifyPixelViewModel.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ModifyPixelViewModel.class)
    public static boolean provide() {
      // The value is constant; the entry's presence for this key is what carries the information.
      return true;
    }
  }
}
