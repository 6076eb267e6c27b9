package com.ixlatia.txgj.ui.screen.common

import com.ixlatia.txgj.data.model.common.MoreSizeInfo

/**
 * Binds one size to the callback so the click handler takes no arguments.
 */
internal class SizeSelectionAction(
  private val onSizeSelected: Function1<MoreSizeInfo, Unit>,
  private val size: MoreSizeInfo
) : Function0<Unit> {
  override fun invoke() {
    onSizeSelected(size)
  }
}
