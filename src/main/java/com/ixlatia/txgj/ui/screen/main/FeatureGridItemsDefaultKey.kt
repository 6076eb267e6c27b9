package com.ixlatia.txgj.ui.screen.main

/**
 * Null for every item, so the grid falls back to position-based keys.
 */
object FeatureGridItemsDefaultKey : (Any) -> Any? {
    override fun invoke(item: Any): Any? {
        return null
    }
}
