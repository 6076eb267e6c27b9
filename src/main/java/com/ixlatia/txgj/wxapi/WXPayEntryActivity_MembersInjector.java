/*
 * Sets the single PaymentManager field of a WXPayEntryActivity. injectMembers asks the provider
 * for an instance on each call and hands it to injectPaymentManager, which assigns the field
 * directly without any null check.
 */
package com.ixlatia.txgj.wxapi;

import com.ixlatia.txgj.payment.PaymentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WXPayEntryActivity_MembersInjector implements MembersInjector<WXPayEntryActivity> {
  private final Provider<PaymentManager> paymentManagerProvider;

  public WXPayEntryActivity_MembersInjector(Provider<PaymentManager> paymentManagerProvider) {
    this.paymentManagerProvider = paymentManagerProvider;
  }

  public static MembersInjector<WXPayEntryActivity> create(
      Provider<PaymentManager> paymentManagerProvider) {
    return new WXPayEntryActivity_MembersInjector(paymentManagerProvider);
  }

  @Override
  public void injectMembers(WXPayEntryActivity instance) {
    injectPaymentManager(instance, paymentManagerProvider.get());
  }

  public static void injectPaymentManager(WXPayEntryActivity instance,
      PaymentManager paymentManager) {
    // The field must be non-private for this direct assignment to compile.
    instance.paymentManager = paymentManager;
  }
}
