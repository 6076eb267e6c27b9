/*
 * Registers RechargeViewModel in two Dagger multibinding maps under the same lazily resolved class
 * key, one mapping to a boolean flag and one to the view model itself.
 */
package com.ixlatia.txgj.ui.viewmodel.common;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RechargeViewModel_HiltModules {
  private RechargeViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is constant, so the entry marks that the key is present rather than carrying data.
     */
    @Provides
    @IntoMap
    @LazyClassKey(RechargeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RechargeViewModel.class)
    public abstract ViewModel binds(RechargeViewModel vm);
  }
}
