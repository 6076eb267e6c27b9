package com.ixlatia.txgj.ui.screen.common

import kotlin.jvm.internal.Lambda

// Maps a list index to the key of the item at that index
class ScoreRechargeItemsDefault2(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Boxed entry point. A null or non-numeric index throws here.
     */
    override fun invoke(index: Any?): Any? = invoke((index as Number).toInt())

    /**
     * An index outside the items list throws. Otherwise the key comes from the item at that
     * position.
     */
    public operator fun invoke(index: Int): Any? = key.invoke(items[index])
}
