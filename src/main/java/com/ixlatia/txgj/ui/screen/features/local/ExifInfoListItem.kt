package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixlatia.txgj.data.model.common.ExifInfoModel

/**
 * Wraps ExifInfoCard as a LazyItemScope lambda so a lazy list can host it.
 */
internal fun ExifInfoListItem(
    exifInfo: ExifInfoModel
): @Composable LazyItemScope.() -> Unit = {
    ExifInfoCard(
        exifInfo = exifInfo
    )
}
