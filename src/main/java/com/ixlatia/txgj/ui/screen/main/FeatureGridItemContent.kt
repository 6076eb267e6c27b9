package com.ixlatia.txgj.ui.screen.main

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import com.ixlatia.txgj.data.config.HomeFeatureBean
import com.ixlatia.txgj.ui.component.DraggableFeatureCard

/**
 * isManageMode is fixed per instance; a new instance is needed for the mode to change.
 */
class FeatureGridItemContent(
    private val items: List<HomeFeatureBean>,
    private val isInMyFeatures: (String) -> Boolean,
    private val isManageMode: Boolean,
    private val onFeatureClick: (HomeFeatureBean) -> Unit,
    private val onLongPress: () -> Unit,
    private val onAddToMyFeatures: (String) -> Unit,
    private val onRemoveFromMyFeatures: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val feature = items[index]
        // Membership is read once per composition, so a change appears only when this item
        // recomposes.
        val isInMyFeatures = this.isInMyFeatures(feature.id)
        // Each callback captures this feature or its id, so the card never handles an index.
        DraggableFeatureCard(
            feature = feature,
            isInMyFeatures = isInMyFeatures,
            isManageMode = isManageMode,
            onFeatureClick = { onFeatureClick(feature) },
            onLongPress = { onLongPress() },
            onAddToMyFeatures = { onAddToMyFeatures(feature.id) },
            onRemoveFromMyFeatures = { onRemoveFromMyFeatures(feature.id) }
        )
    }
}
