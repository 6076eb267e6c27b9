/*
 * Shows a row of circular swatches: six presets, each reporting its key through onSelectColor, and
 * a final custom swatch that opens the picker through onShowColorPicker. Which swatch is marked
 * depends only on selectedColorKey, where "custom" marks the last one. The custom swatch also
 * previews selectedColor, solid or gradient. It splits that string at the seventh character, the
 * same way ColorPickerDialog builds it. ColorOption draws each swatch.
 */
package com.ixlatia.txgj.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ixlatia.txgj.ui.viewmodel.mixin.ColorSelectionMixin

/**
 * 预设颜色（键与 ColorSelectionMixin.selectColor 的键一致）
 */
private val presetColors = listOf(
    Triple("transparent", "透明", Color.Transparent),
    Triple("white", "白色", Color(0xFFFFFFFF)),
    Triple("black", "黑色", Color(0xFF000000)),
    Triple("green", "绿色", Color(0xFF4CAF50)),
    Triple("blue", "蓝色", Color(0xFF1976D2)),
    Triple("red", "红色", Color(0xFFF44336))
)

/**
 * 颜色选择面板：预设颜色 + 自定义颜色入口
 *
 * @param colorSelectionState 颜色选择状态
 * @param onSelectColor 选择预设颜色回调（颜色键）
 * @param onShowColorPicker 打开自定义颜色弹窗回调
 * @param title 面板标题
 */
@Composable
fun ColorSelectionPanel(
    colorSelectionState: ColorSelectionMixin.ColorSelectionState,
    onSelectColor: (String) -> Unit,
    onShowColorPicker: () -> Unit,
    title: String = "选择颜色"
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = title,
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // SpaceBetween spreads the seven swatches, the six presets plus the custom one, across
            // the full width.
            presetColors.forEach { (key, name, color) ->
                ColorOption(
                    name = name,
                    brush = if (key == "transparent") {
                        // A transparent fill would be invisible, so this preset is drawn as a
                        // gray-white-gray gradient.
                        Brush.linearGradient(listOf(Color.LightGray, Color.White, Color.LightGray))
                    } else {
                        // A two-stop gradient of one color lets every preset share the Brush
                        // parameter as a flat fill.
                        Brush.linearGradient(listOf(color, color))
                    },
                    selected = colorSelectionState.selectedColorKey == key,
                    onClick = { onSelectColor(key) }
                )
            }
            // 自定义颜色：显示当前自定义的颜色（渐变色取两端）
            val isCustom = colorSelectionState.selectedColorKey == "custom"
            val custom = colorSelectionState.selectedColor
            val start = parseColorOrNull(custom.take(7))
            // When nothing after the seventh character parses, as for a solid "#RRGGBB", end falls
            // back to start and the swatch shows one flat color.
            val end = parseColorOrNull(custom.drop(7)) ?: start
            // Tapping this swatch calls only onShowColorPicker, never onSelectColor.
            ColorOption(
                name = "自定义",
                brush = if (isCustom && start != null && end != null) {
                    Brush.verticalGradient(listOf(start, end))
                } else {
                    Brush.sweepGradient(listOf(Color.Red, Color.Yellow, Color.Green, Color.Cyan, Color.Blue, Color.Magenta, Color.Red))
                },
                selected = isCustom,
                onClick = onShowColorPicker,
                showAdd = !isCustom
            )
        }
    }
}

/**
 * Draws a 36dp circle with a label under it. selected takes priority over showAdd, so the custom
 * swatch shows a check instead of a plus once chosen.
 */
@Composable
private fun ColorOption(
    name: String,
    brush: Brush,
    selected: Boolean,
    onClick: () -> Unit,
    showAdd: Boolean = false
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Clickable is applied last, so the whole 36dp box, border included, takes taps.
        Box(
            modifier = Modifier
                .size(36.dp)
                .background(brush, CircleShape)
                .border(
                    width = if (selected) 2.dp else 1.dp,
                    color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant,
                    shape = CircleShape
                )
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            if (selected) {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.size(18.dp)
                )
            } else if (showAdd) {
                // The white plus always sits on the rainbow sweep, the only brush the custom
                // swatch uses while showAdd is true.
                Icon(
                    imageVector = Icons.Default.Add,
                    contentDescription = null,
                    tint = Color.White,
                    modifier = Modifier.size(18.dp)
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        Text(text = name, style = MaterialTheme.typography.labelSmall)
    }
}
