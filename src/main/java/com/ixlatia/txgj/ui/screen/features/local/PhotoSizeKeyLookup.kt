package com.ixlatia.txgj.ui.screen.features.local

/**
 * Maps a list index to the key of the photo size there. An index outside items throws.
 */
class PhotoSizeKeyLookup(private val key: Function1<Any?, Any?>, private val items: List<*>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return this.key.invoke(this.items.get(index))
    }
}
