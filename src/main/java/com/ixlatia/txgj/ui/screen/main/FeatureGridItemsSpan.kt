package com.ixlatia.txgj.ui.screen.main

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import com.ixlatia.txgj.data.config.HomeFeatureBean

class FeatureGridItemsSpan(
    private val span: (LazyGridItemSpanScope, HomeFeatureBean) -> GridItemSpan,
    private val items: List<HomeFeatureBean>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * Resolves the index to its item before calling span; the scope passes through unchanged, and
     * an index outside items throws.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, items[index])
    }

}
