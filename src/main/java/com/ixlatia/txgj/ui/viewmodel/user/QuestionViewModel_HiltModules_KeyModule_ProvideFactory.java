/*
 * Supplies the KeyModule marker for QuestionViewModel as a Factory by delegating to
 * KeyModule.provide. A single shared instance is handed out through a holder class, which loads on
 * the first call to create.
 */
package com.ixlatia.txgj.ui.viewmodel.user;

import dagger.internal.Factory;

public final class QuestionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static QuestionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return QuestionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final QuestionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QuestionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
