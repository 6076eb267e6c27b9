package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * 预定义颜色预览组件
 */
@Composable
internal fun ColumnScope.PredefinedColorPreview(
    color: String,
    predefinedColors: List<Pair<String, String>>
) {
    // parseColor throws on malformed or unknown strings, so any bad input falls back to a gray
    // swatch instead of crashing the preview.
    val composeColor = try {
        Color(android.graphics.Color.parseColor(color))
    } catch (e: Exception) {
        Color.Gray
    }
    
    val shape = RoundedCornerShape(4.dp)
    // Matching is an exact string compare, so "#ff0000" will not match "#FF0000" and shows the
    // custom label. With duplicate keys, the first entry wins.
    val colorName = predefinedColors.find { it.first == color }?.second ?: "自定义"
    
    Row(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The outline border keeps the swatch visible when its colour is close to the surface
        // colour.
        Box(
            modifier = Modifier
                .size(24.dp)
                .background(composeColor, shape)
                .border(1.dp, MaterialTheme.colorScheme.outline, shape)
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = colorName,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
