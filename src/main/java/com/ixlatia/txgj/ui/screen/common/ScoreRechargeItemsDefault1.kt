package com.ixlatia.txgj.ui.screen.common

import kotlin.jvm.internal.Lambda

// Default item key for the score price list: no explicit key
class ScoreRechargeItemsDefault1 : Lambda<Void?>(1), Function1<Any?, Void?> {
    /**
     * Returns null for every item, so no explicit key is given.
     */
    override fun invoke(item: Any?): Void? = null

    companion object {
        /**
         * It holds no state, so one shared instance serves every call.
         */
        @JvmField
        val INSTANCE = ScoreRechargeItemsDefault1()
    }
}
