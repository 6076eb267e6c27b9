package com.ixlatia.txgj.ui.screen.main

internal class SearchResultsKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    /**
     * Maps a position to its item's key. The index must be within items.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
