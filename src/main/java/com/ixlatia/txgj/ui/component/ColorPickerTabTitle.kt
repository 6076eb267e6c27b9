package com.ixlatia.txgj.ui.component

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight

/**
 * 颜色选择器标签标题
 */
@Composable
private fun ColorPickerTabTitle(
    title: String,
    index: Int,
    selectedTabIndexState: MutableState<Int>
) {
    // Only the tab whose index matches the shared state is Medium weight. Reading the state
    // recomposes on change.
    Text(
        text = title,
        style = MaterialTheme.typography.titleSmall,
        fontWeight = if (selectedTabIndexState.value == index) FontWeight.Medium else FontWeight.Normal
    )
}
