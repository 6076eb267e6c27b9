package com.ixlatia.txgj.ui.screen.features.local

/**
 * Maps a list index to that photo size's content type. An out-of-range index throws.
 */
class PhotoSizeContentTypeLookup(private val contentType: Function1<Any?, Any?>, private val items: List<*>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return this.contentType.invoke(this.items.get(index))
    }
}
