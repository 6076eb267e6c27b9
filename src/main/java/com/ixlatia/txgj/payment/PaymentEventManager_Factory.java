/*
 * Factory for PaymentEventManager, which takes no dependencies, so one shared factory object
 * serves every caller while each get() still builds a new manager.
 */
package com.ixlatia.txgj.payment;

import dagger.internal.Factory;

public final class PaymentEventManager_Factory implements Factory<PaymentEventManager> {
  @Override
  public PaymentEventManager get() {
    return newInstance();
  }

  public static PaymentEventManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PaymentEventManager newInstance() {
    return new PaymentEventManager();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE on first access through create(), once and
   * thread-safely.
   */
  private static final class InstanceHolder {
    private static final PaymentEventManager_Factory INSTANCE = new PaymentEventManager_Factory();
  }
}
