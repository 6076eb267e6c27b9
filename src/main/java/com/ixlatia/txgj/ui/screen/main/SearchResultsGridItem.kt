package com.ixlatia.txgj.ui.screen.main

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import com.ixlatia.txgj.data.config.HomeFeatureBean
import com.ixlatia.txgj.ui.component.DraggableFeatureCard

internal class SearchResultsGridItem(
    private val items: List<HomeFeatureBean>,
    private val onFeatureClick: (HomeFeatureBean) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val bean = items[index]
        // Search results are never editable, so manage mode and dragging are always off and a tap
        // only reports the clicked bean.
        DraggableFeatureCard(
            feature = bean,
            isManageMode = false,
            isDragging = false,
            onClick = { onFeatureClick(bean) }
        )
    }
}
