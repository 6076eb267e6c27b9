/*
 * Drives the compression screen. After an image is loaded, the user sets a quality percentage, a
 * scale ratio or an explicit target size, and an info card compares the compressed file's size,
 * dimensions and ratio with the original. CompressionViewModel owns the settings and results; only
 * the target width and height text are kept locally, so typing reaches the view model only when
 * 应用尺寸 is tapped. A LaunchedEffect copies the view model's target size back into those fields
 * whenever it changes, and saving unlocks only once a processed file path exists.
 */
package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import com.ixlatia.txgj.ui.viewmodel.features.local.CompressionViewModel

/**
 * 图片压缩页面
 */
@Composable
fun CompressionScreen(
    modifier: Modifier = Modifier,
    model: CompressionViewModel = hiltViewModel()
) {
    val uiState = model.uiState.collectAsStateWithLifecycle()
    val featureState = uiState.value.featureSpecificState
    // 目标尺寸输入
    val widthText = remember { mutableStateOf("") }
    // Both fields are plain remembered text that start empty. They last across recomposition only,
    // and the effect below seeds them on the first composition.
    val heightText = remember { mutableStateOf("") }
    // Keyed on the model's target width and height, so whenever either changes, both fields are
    // overwritten and any unapplied typing is lost. With no state yet, both fields show "0" rather
    // than staying empty.
    LaunchedEffect(featureState?.targetWidth, featureState?.targetHeight) {
        widthText.value = (featureState?.targetWidth ?: 0).toString()
        heightText.value = (featureState?.targetHeight ?: 0).toString()
    }
    // Unlike the resize screens, loadImage takes only the picked value and no Context.
    LocalFeatureScaffold(
        "图片压缩", "点击选择需要压缩的图片", uiState,
        onBack = { model.navigateBack() },
        onImagePicked = { model.loadImage(it) },
        modifier = modifier
    ) {
        // 文件信息
        LocalFeatureCard(PaddingValues(horizontal = 16.dp, vertical = 8.dp)) {
            CompressionInfoCardContent(uiState)
        }
        // 压缩设置
        LocalFeatureCard(PaddingValues(horizontal = 16.dp, vertical = 8.dp)) {
            Column(modifier = Modifier.padding(20.dp)) {
                // Quality falls back to 80 while state is missing, and the slider spans 10 to 100
                // and truncates, so a thumb at 55.8 sets 55. The slider is disabled only when
                // supportQualityCompression is explicitly false or a job is running, so a null
                // state leaves it enabled.
                val quality = featureState?.compressionQuality ?: 80
                Text("压缩质量：$quality%", style = MaterialTheme.typography.titleSmall)
                Slider(
                    value = quality.toFloat(),
                    onValueChange = { model.setCompressionQuality(it.toInt()) },
                    valueRange = 10f..100f,
                    enabled = featureState?.supportQualityCompression != false && !uiState.value.isProcessing
                )
                Spacer(modifier = Modifier.height(12.dp))
                val ratio = featureState?.sizeCompressionRatio ?: 1.0f
                // The label truncates the percentage, so a ratio of 0.555 shows 55%, while the
                // ratio itself goes to the view model unrounded.
                Text("尺寸比例：${(ratio * 100).toInt()}%", style = MaterialTheme.typography.titleSmall)
                Slider(
                    value = ratio,
                    onValueChange = { model.setSizeCompressionRatio(it) },
                    valueRange = 0.1f..1.0f,
                    enabled = !uiState.value.isProcessing
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text("目标尺寸", style = MaterialTheme.typography.titleSmall)
                Spacer(modifier = Modifier.height(8.dp))
                // Edits change only the local text. The height field is disabled while
                // maintainAspectRatio is true, yet its text is still read when the size is
                // applied.
                SizeInputRow(
                    widthText.value, { widthText.value = it }, "宽度(px)",
                    heightText.value, { heightText.value = it }, "高度(px)",
                    KeyboardType.Number, heightEnabled = featureState?.maintainAspectRatio != true
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text("保持宽高比", modifier = Modifier.weight(1f), fontSize = 14.sp)
                    Switch(
                        checked = featureState?.maintainAspectRatio == true,
                        onCheckedChange = { model.setMaintainAspectRatio(it) }
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // Empty or non-numeric text parses to 0, and the size is applied only when both
                // values are positive, so "abc" × "600" is ignored without any message.
                OutlinedButton(
                    onClick = {
                        val width = widthText.value.toIntOrNull() ?: 0
                        val height = heightText.value.toIntOrNull() ?: 0
                        if (width > 0 && height > 0) {
                            model.setTargetSize(width, height)
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !uiState.value.isProcessing
                ) {
                    Text("应用尺寸")
                }
                Spacer(modifier = Modifier.height(16.dp))
                // Save needs both no job in progress and a processedImagePath, so it stays
                // disabled before the first compression. The label reads 压缩中... while isProcessing
                // is true.
                ResetSaveRow(
                    "重新选择", { model.resetAll() }, { model.saveCompressedImageToAlbum() },
                    !uiState.value.isProcessing && uiState.value.processedImagePath != null
                ) {
                    Text(if (uiState.value.isProcessing) "压缩中..." else "保存到相册")
                }
            }
        }
    }
}

/**
 * 【压缩信息卡片内容组件】
 * 
 * 功能说明:
 * - 显示图片的详细信息
 * - 展示原文件与压缩后的对比
 * - 压缩率统计
 * 
 * @param uiState UI状态，包含压缩相关信息
 */
@Composable
private fun CompressionInfoCardContent(uiState: State<LocalFeatureViewModel.LocalFeatureUiState<CompressionViewModel.CompressionFeatureState>>) {
    Column(modifier = Modifier.padding(20.dp)) {
        Text(
            text = "文件信息",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.primary
        )
        // isNullOrBlank on the safe-call result treats a missing feature state, a null size and an
        // empty or whitespace size alike. The compressed block therefore stays hidden until a
        // non-blank size string exists.
        Spacer(modifier = Modifier.height(16.dp))

        // 仅在已有压缩结果时显示压缩后的信息
        if (!uiState.value.featureSpecificState?.compressedFileSize.isNullOrBlank()) {
            // Each of the three items has weight 1f, so each takes an equal third of the row's
            // width.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Top) {
                // The compressed size is tinted primary and the other two compressed values
                // secondary. This sets them apart from the original row, which uses InfoItem's
                // onSurface default.
                InfoItem("压缩后大小", uiState.value.featureSpecificState?.compressedFileSize ?: "", modifier = Modifier.weight(1f), MaterialTheme.colorScheme.primary)
                // A missing actual width or height is shown as 0, giving "0 x 0" when both are
                // absent.
                InfoItem("压缩后尺寸", "${uiState.value.featureSpecificState?.actualWidth ?: 0} x ${uiState.value.featureSpecificState?.actualHeight ?: 0}", modifier = Modifier.weight(1f), MaterialTheme.colorScheme.secondary)
                // compressionRatio is shown exactly as the view model formats it; the screen does
                // no arithmetic on it.
                InfoItem("压缩率", uiState.value.featureSpecificState?.compressionRatio ?: "", modifier = Modifier.weight(1f), MaterialTheme.colorScheme.secondary)
            }
            // Shows the note when either actual dimension differs from its target. When
            // featureSpecificState is null, both sides are null and compare equal, so no note
            // appears.
            if (uiState.value.featureSpecificState?.actualWidth != uiState.value.featureSpecificState?.targetWidth || uiState.value.featureSpecificState?.actualHeight != uiState.value.featureSpecificState?.targetHeight) {
                Spacer(modifier = Modifier.height(8.dp))
                // The note is dimmed to 60% alpha, the same as the labels in InfoItem.
                Text(
                    text = "ℹ️ 实际尺寸可能因质量压缩而与目标尺寸略有偏差",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // The spacer and divider separate the compressed results from the original-file row.
            // They appear only when that block is shown.
            Spacer(modifier = Modifier.height(16.dp))
            // The divider uses the outline colour at 30% alpha so it stays faint against the card.
            HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f))
            Spacer(modifier = Modifier.height(16.dp))
        }

        // The original-file row is always shown, even before compressing. Missing values appear as
        // empty text.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Top) {
            // These items pass no colour, so they use InfoItem's onSurface default; the trailing
            // commas in the argument lists change nothing.
            InfoItem("原大小", uiState.value.featureSpecificState?.originalFileSize ?: "", Modifier.weight(1f), )
            InfoItem("尺寸", uiState.value.featureSpecificState?.imageDimensions ?: "", Modifier.weight(1f), )
            InfoItem("格式", uiState.value.featureSpecificState?.imageFormat ?: "", Modifier.weight(1f), )
        }
    }
}

/**
 * 信息项：上方数值，下方标签
 */
@Composable
private fun InfoItem(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onSurface
) {
    // The caller's modifier goes on this Column, which is how each row's weight(1f) reaches the
    // item. The default colour is read from MaterialTheme at composition when the caller leaves it
    // out.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = value,
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.Bold,
            color = color,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The label is the smaller line at 60% alpha under the bold value. Both are centred, so
        // wrapped text stays centred within its third of the row.
        Text(
            text = label,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
            textAlign = TextAlign.Center
        )
    }
}
