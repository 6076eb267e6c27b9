/*
 * Registers ImageCropViewModel with Hilt's view-model lookup. BindsModule contributes the instance
 * to a ViewModel map keyed by its class, while KeyModule contributes true under the same class key
 * to mark the class as injectable.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ImageCropViewModel_HiltModules {
  private ImageCropViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ImageCropViewModel.class)
    public abstract ViewModel binds(ImageCropViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ImageCropViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
