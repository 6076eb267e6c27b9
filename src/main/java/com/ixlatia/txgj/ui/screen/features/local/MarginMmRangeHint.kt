package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import com.ixlatia.txgj.ui.viewmodel.features.local.PhotoSheetViewModel

/**
 * 边框厚度输入提示
 */
@Composable
internal fun MarginMmRangeHint(
    uiState: LocalFeatureViewModel.LocalFeatureUiState<PhotoSheetViewModel.PhotoSheetFeatureState>
) {
    // Empty or non-numeric text parses to null and shows the neutral range hint, not the error.
    val marginMm = uiState.featureSpecificState?.marginMmText?.toDoubleOrNull()
    // Both bounds are inclusive: 0.1 and 50.0 pass, while 0.09 or 50.1 show the error.
    if (marginMm != null && (marginMm < 0.1 || marginMm > 50.0)) {
        Text(
            text = "请输入0.1-50.0毫米的数值",
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall
        )
    } else {
        Text(
            text = "范围: 0.1-50.0毫米",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
