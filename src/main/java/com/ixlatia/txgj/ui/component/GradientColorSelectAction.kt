package com.ixlatia.txgj.ui.component

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState

/**
 * 渐变颜色项
 */
private fun LazyListScope.GradientColorItem(
    items: List<Triple<String, String, String>>,
    currentColor: String,
    onColorSelected: (String) -> Unit,
    startColorState: MutableState<String>,
    endColorState: MutableState<String>
) {
    // Keys are start plus end, so two items with the same pair make the lazy list throw.
    items(
        items = items,
        key = { it.first + it.second }
    ) { (startColor, endColor, colorName) ->
        GradientColorOption(
            startColor,
            endColor,
            colorName,
            currentColor == (startColor + endColor),
            {
                // Both states are set before the callback, which gets the same start plus end
                // string that currentColor is compared against.
                startColorState.value = startColor
                endColorState.value = endColor
                onColorSelected(startColor + endColor)
            }
        )
    }
}
