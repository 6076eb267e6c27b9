package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.sp

import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import com.ixlatia.txgj.ui.viewmodel.features.local.ModifyResolutionViewModel

/**
 * 原始DPI文本片段
 */
@Composable
private fun OriginalDpiText(
    uiState: State<LocalFeatureViewModel.LocalFeatureUiState<ModifyResolutionViewModel.ModifyResolutionFeatureState>>
) {
    val currentUiState = uiState.value
    // When featureSpecificState is null, the text falls back to 96 rather than showing nothing.
    val originalDpi = currentUiState.featureSpecificState?.originalDpi ?: 96

    // The value is shown as plain digits with no unit, in a faded secondary color.
    Text(
        text = "$originalDpi",
        color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
        fontSize = 14.sp
    )
}
