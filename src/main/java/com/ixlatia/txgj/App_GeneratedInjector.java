/*
 * One method through which an App instance gets its injected members filled.
 */
package com.ixlatia.txgj;

public interface App_GeneratedInjector {
  void injectApp(App App);
}
