/*
 * Declares the method a Dagger component implements to populate a WXEntryActivity.
 */
package com.ixlatia.txgj.wxapi;

public interface WXEntryActivity_GeneratedInjector {
  void injectWXEntryActivity(WXEntryActivity wXEntryActivity);
}
