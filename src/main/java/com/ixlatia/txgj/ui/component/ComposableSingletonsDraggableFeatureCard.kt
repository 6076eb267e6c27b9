package com.ixlatia.txgj.ui.component

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object `ComposableSingletons$DraggableFeatureCardKt` {
    /**
     * The remove icon uses the error color to mark a destructive action. It shares the 14dp size
     * with the add icon, so swapping them keeps the layout steady.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "从我的收藏移除",
            modifier = Modifier.size(14.dp),
            tint = MaterialTheme.colorScheme.error
        )
    }

    /**
     * The add variant uses primary. The distinct descriptions tell screen readers which action
     * applies.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = "添加到我的收藏",
            modifier = Modifier.size(14.dp),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
