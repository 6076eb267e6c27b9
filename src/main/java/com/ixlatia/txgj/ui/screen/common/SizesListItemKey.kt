package com.ixlatia.txgj.ui.screen.common

/**
 * Turns a per-item key function into an index lookup; the index must be within items.
 */
internal class SizesListItemKey<T>(
  private val key: Function1<T, Any?>,
  private val items: List<T>
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = key(items[index])
}
