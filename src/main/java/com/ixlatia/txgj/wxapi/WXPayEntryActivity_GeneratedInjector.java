/*
 * Declares the method a Dagger component implements to populate a WXPayEntryActivity.
 */
package com.ixlatia.txgj.wxapi;

public interface WXPayEntryActivity_GeneratedInjector {
  void injectWXPayEntryActivity(WXPayEntryActivity wXPayEntryActivity);
}
