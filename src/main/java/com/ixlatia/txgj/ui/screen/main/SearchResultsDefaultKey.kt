package com.ixlatia.txgj.ui.screen.main

internal object SearchResultsDefaultKey : (Any?) -> Any? {
    /**
     * Returning null for every item sets no key, so Compose identifies items by position.
     */
    override fun invoke(item: Any?): Any? = null
}
