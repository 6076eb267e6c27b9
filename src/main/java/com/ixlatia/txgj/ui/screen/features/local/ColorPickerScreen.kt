/*
 * Lets the user build a colour with red, green, blue and alpha sliders or pick one of a fixed
 * preset list, then confirm or cancel. ColorPickerViewModel holds the four channel values and a
 * selectedColor hex string as separate fields. The large swatch is drawn from the channels, while
 * the name row and the preset highlight follow selectedColor. The screen itself never reconciles
 * the two, so they agree only as far as the view model's setters keep them in step.
 */
package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixlatia.txgj.ui.component.CommonTopAppBar
import com.ixlatia.txgj.ui.viewmodel.common.ColorPickerViewModel

/**
 * 预设颜色（颜色值, 名称）
 */
private val presetColors = listOf(
    "#FFFFFF" to "白色",
    "#000000" to "黑色",
    "#F44336" to "红色",
    "#4CAF50" to "绿色",
    "#1976D2" to "蓝色",
    "#438EDB" to "证件蓝",
    "#D9001B" to "证件红",
    "#9B9B9B" to "灰色"
)

/**
 * 颜色选择页面：RGB 调节、透明度和预设颜色
 */
@Composable
fun ColorPickerScreen(
    modifier: Modifier = Modifier,
    model: ColorPickerViewModel = hiltViewModel()
) {
    // Delegated with by, so uiState is the current value and each field read below recomposes the
    // screen when the view model emits.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    Scaffold(
        topBar = {
            CommonTopAppBar("颜色选择", { model.onBackClicked() })
        }
    ) { paddingValues ->
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            // 当前颜色
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surfaceContainer
                )
            ) {
                // Padding comes before background, so the colour fills a rounded area inset 12 dp
                // inside the card, and the border drawn after it outlines that same area. The
                // Color constructor used here takes each channel as an Int from 0 to 255.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp)
                        .padding(12.dp)
                        .background(
                            Color(uiState.red, uiState.green, uiState.blue, uiState.alpha),
                            RoundedCornerShape(8.dp)
                        )
                        .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(8.dp))
                )
                // Called inside the Card content, which is a ColumnScope, as the function's
                // ColumnScope receiver requires. It names selectedColor, not the slider values.
                PredefinedColorPreview(uiState.selectedColor, presetColors)
            }
            Spacer(Modifier.height(16.dp))
            // Each slider reports a truncated Int straight to its setter, so the swatch above
            // follows the thumb as it moves.
            ColorChannelSlider("R", uiState.red) { model.setRed(it) }
            ColorChannelSlider("G", uiState.green) { model.setGreen(it) }
            ColorChannelSlider("B", uiState.blue) { model.setBlue(it) }
            ColorChannelSlider("A", uiState.alpha) { model.setAlpha(it) }
            Spacer(Modifier.height(16.dp))
            Text(
                text = "预设颜色",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleSmall
            )
            Spacer(Modifier.height(8.dp))
            LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                items(presetColors) { (hex, name) ->
                    val shape = RoundedCornerShape(8.dp)
                    // The whole column is the click target, so tapping the name selects the colour
                    // as well as the swatch. setPresetColor receives the hex string exactly as
                    // written in the list.
                    Column(
                        modifier = Modifier.clickable { model.setPresetColor(hex) },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // parseColor has no fallback here, so every entry in presetColors must
                        // stay a string it accepts. The thicker primary border marks the preset
                        // whose hex equals selectedColor exactly.
                        Box(
                            modifier = Modifier
                                .size(40.dp)
                                .background(Color(android.graphics.Color.parseColor(hex)), shape)
                                .border(
                                    if (uiState.selectedColor == hex) 2.dp else 1.dp,
                                    if (uiState.selectedColor == hex) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline,
                                    shape
                                )
                        )
                        Spacer(Modifier.height(4.dp))
                        Text(text = name, style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
            Spacer(Modifier.height(24.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Cancel takes the same path as the top-bar back arrow, and only the confirm
                // button calls confirmColorSelection.
                OutlinedButton(
                    onClick = { model.onBackClicked() },
                    modifier = Modifier.weight(1f)
                ) {
                    Text("取消")
                }
                Button(
                    onClick = { model.confirmColorSelection() },
                    modifier = Modifier.weight(1f)
                ) {
                    Text("确定")
                }
            }
        }
    }
}

/**
 * Draws one labelled channel slider over 0 to 255 with no steps. The float thumb position is
 * truncated with toInt, so 127.9 reports 127 and the top end 255f reports 255.
 */
@Composable
private fun ColorChannelSlider(label: String, value: Int, onValueChange: (Int) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(text = label, modifier = Modifier.width(20.dp), style = MaterialTheme.typography.bodySmall)
        Slider(
            value = value.toFloat(),
            onValueChange = { onValueChange(it.toInt()) },
            valueRange = 0f..255f,
            modifier = Modifier.weight(1f)
        )
        // Fixed widths on the label and the value text keep every slider's track the same length,
        // and 36 dp leaves room for three digits.
        Text(text = "$value", modifier = Modifier.width(36.dp), style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * 预定义颜色预览组件
 */
@Composable
private fun ColumnScope.PredefinedColorPreview(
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
    
    // The 12 dp padding matches the inset of the preview box above, so this swatch lines up with
    // it.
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
