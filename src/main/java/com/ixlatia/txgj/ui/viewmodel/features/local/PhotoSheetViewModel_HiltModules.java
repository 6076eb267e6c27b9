/*
 * Registers PhotoSheetViewModel in two class-keyed map bindings. BindsModule contributes the view
 * model itself as a ViewModel entry, and KeyModule contributes a constant true under the same key.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PhotoSheetViewModel_HiltModules {
  /**
   * Private constructor, because this holder only groups the two nested modules.
   */
  private PhotoSheetViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PhotoSheetViewModel.class)
    public abstract ViewModel binds(PhotoSheetViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PhotoSheetViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
