/*
 * Builds PaymentManager objects for Dagger from a Context provider and a PaymentEventManager
 * provider, resolving both on each get() and passing them to the constructor through newInstance.
 */
package com.ixlatia.txgj.payment;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentManager_Factory implements Factory<PaymentManager> {
  private final Provider<Context> contextProvider;

  private final Provider<PaymentEventManager> paymentEventManagerProvider;

  public PaymentManager_Factory(Provider<Context> contextProvider,
      Provider<PaymentEventManager> paymentEventManagerProvider) {
    this.contextProvider = contextProvider;
    this.paymentEventManagerProvider = paymentEventManagerProvider;
  }

  @Override
  public PaymentManager get() {
    // The Context is fetched before the PaymentEventManager. If either provider throws, no
    // PaymentManager is made and the exception reaches the caller.
    return newInstance(contextProvider.get(), paymentEventManagerProvider.get());
  }

  public static PaymentManager_Factory create(Provider<Context> contextProvider,
      Provider<PaymentEventManager> paymentEventManagerProvider) {
    return new PaymentManager_Factory(contextProvider, paymentEventManagerProvider);
  }

  public static PaymentManager newInstance(Context context, PaymentEventManager paymentEventManager) {
    return new PaymentManager(context, paymentEventManager);
  }
}
