/*
 * Declares the hook through which Hilt injects fields into an AppActivity.
 */
package com.ixlatia.txgj.ui;

public interface AppActivity_GeneratedInjector {
  void injectAppActivity(AppActivity appActivity);
}
