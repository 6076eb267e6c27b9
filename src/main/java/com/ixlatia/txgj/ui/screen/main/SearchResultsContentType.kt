package com.ixlatia.txgj.ui.screen.main

internal class SearchResultsContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    /**
     * Items that report equal content types can reuse each other's composition.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
