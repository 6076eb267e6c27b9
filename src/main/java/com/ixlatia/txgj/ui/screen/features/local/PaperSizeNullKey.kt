package com.ixlatia.txgj.ui.screen.features.local

/**
 * Yields null for every item. The one shared INSTANCE serves all calls.
 */
class PaperSizeNullKey : Function1<Any?, Void?> {
    override fun invoke(item: Any?): Void? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = PaperSizeNullKey()
    }
}
