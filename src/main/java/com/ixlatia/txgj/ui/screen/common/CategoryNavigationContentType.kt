package com.ixlatia.txgj.ui.screen.common

/**
 * Turns a per-item content-type function into an index lookup; the index must be within items.
 */
internal class CategoryNavigationContentType<T>(
  private val contentType: Function1<T, Any?>,
  private val items: List<T>
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
