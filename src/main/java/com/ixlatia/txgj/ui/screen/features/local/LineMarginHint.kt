package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import com.ixlatia.txgj.ui.viewmodel.features.local.PhotoSheetViewModel

/**
 * 裁剪线边距输入提示
 */
@Composable
internal fun LineMarginHint(
    uiState: LocalFeatureViewModel.LocalFeatureUiState<PhotoSheetViewModel.PhotoSheetFeatureState>
) {
    val lineMarginMm = uiState.featureSpecificState?.lineMarginMmText?.toDoubleOrNull()
    // Without feature state, the comparison uses 2.0 mm as the border size.
    val marginMm = uiState.featureSpecificState?.marginMm ?: 2.0
    // Equality counts as an error. With a 2.0 mm border, 2.0 is rejected and 1.9 passes.
    // Unparsable text shows the neutral hint.
    if (lineMarginMm != null && lineMarginMm >= marginMm) {
        Text(
            text = "裁剪线边距必须小于边框大小（${marginMm}毫米）",
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall
        )
    } else {
        Text(
            text = "裁剪线的边距，不能大于或等于边框大小",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
