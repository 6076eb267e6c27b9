/*
 * An empty final class with no fields or methods, holding no state.
 */
package com.ixlatia.txgj;

public final class App_ComponentTreeDeps {}
