package com.ixlatia.txgj.ui.screen.main

import com.ixlatia.txgj.data.config.HomeFeatureBean

class FeatureGridItemsKeyLookup(
    private val key: (item: HomeFeatureBean) -> Any,
    private val items: List<HomeFeatureBean>,
) : (Int) -> Any? {
    /**
     * Maps a grid index to its item's key; index must lie within items.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
