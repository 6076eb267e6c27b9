/*
 * Lets the user build a color either as a solid RGB value from three sliders or from a gradient
 * preset, and returns it as a string. A solid color is "#RRGGBB"; a gradient is start and end
 * joined as "#RRGGBB#RRGGBB". ColorPickerDialog seeds its local state from selectedColor and keeps
 * the solid and gradient choices apart. On confirm it sends whichever belongs to the open tab.
 * GradientColorItem feeds the presets into the LazyColumn and GradientColorOption draws each row.
 * parseColorOrNull is the shared parser, also used by ColorSelectionPanel.
 */
package com.ixlatia.txgj.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * 渐变色预设（起始色、结束色、名称），与旧版取色页的预设一致
 */
private val gradientColors = listOf(
    Triple("#438EDB", "#FFFFFF", "蓝白渐变"),
    Triple("#FFFFFF", "#438EDB", "白蓝渐变"),
    Triple("#D9001B", "#FFFFFF", "红白渐变"),
    Triple("#FFFFFF", "#D9001B", "白红渐变"),
    Triple("#9B9B9B", "#FFFFFF", "灰白渐变"),
    Triple("#FFFFFF", "#9B9B9B", "白灰渐变"),
    Triple("#00FF00", "#FFFFFF", "绿白渐变"),
    Triple("#FFFFFF", "#00FF00", "白绿渐变")
)

/**
 * 颜色选择弹窗：自定义纯色（RGB）或渐变色
 *
 * @param showDialog 是否显示
 * @param selectedColor 当前颜色（"#RRGGBB" 或渐变 "#RRGGBB#RRGGBB"）
 * @param onConfirm 确认回调，返回所选颜色字符串
 * @param onDismiss 关闭回调
 */
@Composable
fun ColorPickerDialog(
    showDialog: Boolean,
    selectedColor: String,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // Returning before any remember drops the dialog's state while it is hidden. Each reopening
    // therefore seeds the tab, sliders and gradient choice afresh from selectedColor.
    if (!showDialog) return
    // The gradient tab opens first only for a value that isGradient accepts.
    val selectedTabIndexState = remember { mutableStateOf(if (isGradient(selectedColor)) 1 else 0) }
    val currentColor = remember { mutableStateOf(selectedColor) }
    // For "#438EDB#FFFFFF" the start is "#438EDB" and the end "#FFFFFF". For a solid "#FF0000" the
    // start is the whole value and the end is empty.
    val startColorState = remember { mutableStateOf(selectedColor.take(7)) }
    val endColorState = remember { mutableStateOf(selectedColor.drop(7)) }
    // The sliders start from the first seven characters. A gradient therefore opens the solid tab
    // at its start color, and an unparsable value opens it at black.
    val initial = parseColorOrNull(selectedColor.take(7)) ?: Color.Black
    // Color channels are floats from 0 to 1, so scaling by 255 gives back the byte; white sets
    // every slider to 255.
    val red = remember { mutableStateOf((initial.red * 255).toInt()) }
    val green = remember { mutableStateOf((initial.green * 255).toInt()) }
    val blue = remember { mutableStateOf((initial.blue * 255).toInt()) }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(text = "选择颜色", fontWeight = FontWeight.Bold) },
        text = {
            Column {
                // Tab here is the material3 composable from the explicit import, which takes
                // precedence over the Tab enum that BottomNavBar uses in this package.
                TabRow(selectedTabIndex = selectedTabIndexState.value) {
                    listOf("纯色", "渐变色").forEachIndexed { index, title ->
                        Tab(
                            selected = selectedTabIndexState.value == index,
                            onClick = { selectedTabIndexState.value = index },
                            text = { ColorPickerTabTitle(title, index, selectedTabIndexState) }
                        )
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
                if (selectedTabIndexState.value == 0) {
                    // Rebuilt on every recomposition from the three slider states. %02X pads each
                    // channel to two uppercase hex digits, so 255, 0 and 27 give "#FF001B".
                    val hex = String.format("#%02X%02X%02X", red.value, green.value, blue.value)
                    // The preview falls back to black if the formatted value fails to parse.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                            .background(parseColorOrNull(hex) ?: Color.Black, RoundedCornerShape(8.dp))
                            .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(8.dp))
                    )
                    Text(
                        text = hex,
                        modifier = Modifier.padding(vertical = 4.dp),
                        style = MaterialTheme.typography.bodySmall
                    )
                    ColorChannelSlider("R", red)
                    ColorChannelSlider("G", green)
                    ColorChannelSlider("B", blue)
                } else {
                    // The height cap keeps the eight presets from stretching the dialog; past
                    // 320dp the list scrolls.
                    LazyColumn(
                        modifier = Modifier.heightIn(max = 320.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // currentColor is passed as a plain value, but the start and end states go
                        // in as MutableState so a row click can write them directly.
                        GradientColorItem(
                            gradientColors,
                            currentColor.value,
                            { currentColor.value = it },
                            startColorState,
                            endColorState
                        )
                    }
                }
            }
        },
        confirmButton = {
            Button(
                onClick = {
                    // The solid tab sends the RGB value, the gradient tab the chosen start plus end.
                    val color = if (selectedTabIndexState.value == 0) {
                        // Same expression as the preview, so the confirmed value always matches
                        // the hex text shown above the sliders.
                        String.format("#%02X%02X%02X", red.value, green.value, blue.value)
                    } else {
                        // If the dialog opened on a solid color and no preset was tapped, this is
                        // still that solid value, because currentColor was seeded from
                        // selectedColor.
                        currentColor.value
                    }
                    onConfirm(color)
                },
                shape = RoundedCornerShape(8.dp)
            ) {
                Text(text = "确定")
            }
        },
        dismissButton = {
            OutlinedButton(onClick = onDismiss, shape = RoundedCornerShape(8.dp)) {
                Text(text = "取消")
            }
        },
        shape = RoundedCornerShape(16.dp)
    )
}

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

/**
 * 渐变色选项：渐变预览条 + 名称，选中时加主色边框
 */
@Composable
private fun GradientColorOption(
    startColor: String,
    endColor: String,
    colorName: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Clickable comes before padding, so the 8dp padding is part of the touch area. Selection
    // shows only through the border: 2dp primary versus 1dp outlineVariant.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = if (selected) 2.dp else 1.dp,
                color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant,
                shape = RoundedCornerShape(8.dp)
            )
            .clickable(onClick = onClick)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Start is drawn at the top and end at the bottom. Either end that fails to parse is
        // painted white.
        Box(
            modifier = Modifier
                .size(width = 64.dp, height = 32.dp)
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            parseColorOrNull(startColor) ?: Color.White,
                            parseColorOrNull(endColor) ?: Color.White
                        )
                    ),
                    shape = RoundedCornerShape(6.dp)
                )
                .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(6.dp))
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(text = colorName, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * Edits one channel in place through the MutableState the dialog owns, so each move recomposes the
 * preview and the hex text.
 */
@Composable
private fun ColorChannelSlider(label: String, value: MutableState<Int>) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(text = label, modifier = Modifier.width(20.dp), style = MaterialTheme.typography.bodySmall)
        // The slider reports floats. toInt truncates, so 127.8 becomes 127, and coerceIn keeps the
        // channel within one byte.
        Slider(
            value = value.value.toFloat(),
            onValueChange = { value.value = it.toInt().coerceIn(0, 255) },
            valueRange = 0f..255f,
            modifier = Modifier.weight(1f)
        )
        // A fixed 32dp width keeps values of one to three digits from shifting the slider.
        Text(text = value.value.toString(), modifier = Modifier.width(32.dp), style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * "#438EDB#FFFFFF" is 14 characters with its last '#' at index 7, so it passes. A solid "#438EDB"
 * is 7 characters and fails.
 */
private fun isGradient(color: String): Boolean = color.length == 14 && color.lastIndexOf('#') == 7

/**
 * "#RRGGBB" 转 Color，无法解析时返回 null
 */
internal fun parseColorOrNull(hex: String): Color? =
    runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrNull()
