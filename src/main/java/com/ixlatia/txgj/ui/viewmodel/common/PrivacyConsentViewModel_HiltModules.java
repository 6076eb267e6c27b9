/*
 * Registers PrivacyConsentViewModel in Hilt's view model maps under a lazily resolved class key:
 * BindsModule binds the instance as a ViewModel, and KeyModule puts a true entry under the same
 * key alongside it.
 */
package com.ixlatia.txgj.ui.viewmodel.common;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PrivacyConsentViewModel_HiltModules {
  private PrivacyConsentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PrivacyConsentViewModel.class)
    public abstract ViewModel binds(PrivacyConsentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PrivacyConsentViewModel.class)
    public static boolean provide() {
      // Constant true; the map entry's key is what identifies the class, and the value adds
      // nothing further.
      return true;
    }
  }
}
