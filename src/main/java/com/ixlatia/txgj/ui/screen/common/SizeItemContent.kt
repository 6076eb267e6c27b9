package com.ixlatia.txgj.ui.screen.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ixlatia.txgj.data.model.common.MoreSizeInfo

/**
 * 尺寸项渲染器
 */
@Composable
fun LazyItemScope.SizeItemContent(
    items: List<MoreSizeInfo>,
    onSizeSelected: (MoreSizeInfo) -> Unit,
    index: Int
) {
    // Index outside items throws.
    val item = items[index]
    // Reuses one click lambda across recompositions; rebuilt only when the callback or item
    // changes.
    val onClick = remember(onSizeSelected, item) {
        { onSizeSelected(item) }
    }
    SizeItem(item, onClick)
}
