package com.ixlatia.txgj.ui.screen.common

/**
 * Maps any input to null, whatever its type.
 */
internal object SizesListNullLambda : (Any?) -> Nothing? {
  override fun invoke(p1: Any?): Nothing? = null
}
