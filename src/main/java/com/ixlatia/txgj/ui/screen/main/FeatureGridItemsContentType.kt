package com.ixlatia.txgj.ui.screen.main

import com.ixlatia.txgj.data.config.HomeFeatureBean

class FeatureGridItemsContentType(
    private val contentType: (item: HomeFeatureBean) -> Any?,
    private val items: List<HomeFeatureBean>,
) : (Int) -> Any? {
    /**
     * Maps a grid index to its item's content type, which may be null.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
