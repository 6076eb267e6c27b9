/*
 * Renders the resolution-change screen as two alternating layouts chosen by whether a processed
 * bitmap exists in the UI state. Before processing, the user types a target width, height and DPI,
 * and the apply button sends them to the view model and opens the universal cropper with a
 * fixed-aspect configuration encoded as JSON. After processing, the screen previews the result and
 * offers reset and save-to-album actions. The three input strings live in MutableState owned by
 * the caller, so the input fields write them, the apply action reads them, and the reset action
 * clears them.
 */
package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixlatia.txgj.ui.screen.common.CropConfig
import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel.LocalFeatureUiState
import com.ixlatia.txgj.ui.viewmodel.features.local.ModifyResolutionViewModel
import com.ixlatia.txgj.ui.viewmodel.features.local.ModifyResolutionViewModel.ModifyResolutionFeatureState
import kotlinx.serialization.json.Json

/**
 * Shows the original-image summary, then either the preview with reset/save buttons or the input
 * card with the apply button, depending on whether uiState holds a processedBitmap.
 */
@Composable
internal fun ColumnScope.ModifyResolutionColumnContent(
    uiState: State<LocalFeatureUiState<ModifyResolutionFeatureState>>,
    model: ModifyResolutionViewModel,
    widthText: MutableState<String>,
    heightText: MutableState<String>,
    dpiText: MutableState<String>
) {
    Column(modifier = Modifier.padding(20.dp)) {
        // 原图信息
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // When featureSpecificState is null, the fallbacks below make the summary read "0 × 0
            // px | 格式 | 96 DPI", using the same defaults as the placeholders and applyResolution.
            val featureState = uiState.value.featureSpecificState
            val origWidth = featureState?.originalWidth ?: 0
            val origHeight = featureState?.originalHeight ?: 0
            val origFormat = featureState?.originalFormat ?: ""
            val origDpi = featureState?.originalDpi ?: 96

            val originalInfo = buildString {
                append("原图分辨率：")
                append("${origWidth} × ${origHeight} px")
                append("  |  ")
                append("${origFormat}格式")
                append("  |  ")
                append("${origDpi} DPI")
            }

            Text(
                originalInfo,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.8f),
                fontSize = 12.sp
            )
        }

        // 显示处理后的图片
        if (uiState.value.processedBitmap != null) {
            // Switching on processedBitmap means a successful crop replaces the input layout; the
            // input layout only comes back once the model clears the bitmap.
            Spacer(modifier = Modifier.height(16.dp))

            // 预览内容
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.primaryContainer
                )
            ) {
                ModifyResolutionPreviewContent(uiState)
            }

            // The reset button below also empties the three text fields, so the next input layout
            // shows the original-value placeholders instead of the old targets.
            Spacer(modifier = Modifier.height(20.dp))

            // 保存和重置
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // 重置按钮
                OutlinedButton(
                    onClick = {
                        model.resetSelectedImage()
                        widthText.value = ""
                        heightText.value = ""
                        dpiText.value = ""
                    },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(8.dp)
                ) {
                    ResetButtonLabel()
                }

                // 保存图片按钮
                Button(
                    onClick = { model.saveImageToAlbum() },
                    enabled = !uiState.value.isProcessing,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(8.dp)
                ) {
                    // The button is disabled while isProcessing is true, so a second save cannot
                    // start during one in progress; the content swaps to a spinner at the same
                    // time.
                    SaveButtonContent(uiState)
                }
            }
        } else {
            // 显示输入布局
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                "设置目标分辨率",
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp,
                color = MaterialTheme.colorScheme.primary
            )

            Spacer(modifier = Modifier.height(16.dp))

            // 输入卡片内容
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
                ),
                shape = RoundedCornerShape(12.dp)
            ) {
                // The input card writes straight into the caller's MutableState, so the values
                // typed here are what applyResolution reads when the button is pressed.
                ModifyResolutionInputContent(widthText, uiState, heightText, dpiText)
            }

            Spacer(modifier = Modifier.height(20.dp))

            // Enabled only once an input URI exists; applyResolution checks the URI again before
            // doing anything.
            Button(
                onClick = {
                    applyResolution(model, widthText, uiState, heightText, dpiText)
                },
                enabled = uiState.value.inputImageUri != null,
                modifier = Modifier.fillMaxWidth().height(48.dp),
                shape = RoundedCornerShape(8.dp)
            ) {
                ApplyButtonLabel()
            }
        }
    }
}

/**
 * An empty or non-numeric field falls back to the original value, so a blank field means "keep the
 * original". For example, with a 1200 × 900 original, width "800" and empty height give 800 × 900.
 * Nothing happens when the resolved width or height is not positive, such as for input "-5" or
 * when there is no original size.
 */
private fun applyResolution(
    model: ModifyResolutionViewModel,
    widthText: MutableState<String>,
    uiState: State<LocalFeatureUiState<ModifyResolutionFeatureState>>,
    heightText: MutableState<String>,
    dpiText: MutableState<String>
) {
    // 获取目标值，如果无法解析则使用原图值
    val featureState = uiState.value.featureSpecificState
    val targetWidth = widthText.value.toIntOrNull() ?: featureState?.originalWidth ?: 0
    val targetHeight = heightText.value.toIntOrNull() ?: featureState?.originalHeight ?: 0
    val targetDpi = dpiText.value.toIntOrNull() ?: featureState?.originalDpi ?: 96

    val uri = uiState.value.inputImageUri
    if (uri != null && targetWidth > 0 && targetHeight > 0) {
        // 先更新目标分辨率，然后跳转到裁剪页面
        model.setTargetDimensions(targetWidth, targetHeight, targetDpi)

        // Converting to Float before dividing keeps the fraction: 1920 × 1080 gives about 1.778,
        // whereas integer division would give 1. With isFixedAspectRatio, the crop box keeps the
        // target shape.
        val cropConfig = CropConfig(
            imageUri = uri.toString(),
            aspectRatioValue = targetWidth.toFloat() / targetHeight,
            isFixedAspectRatio = true,
            outlineType = "Rect",
            targetWidth = targetWidth,
            targetHeight = targetHeight,
            title = "改分辨率 - 裁剪图片",
            cropButtonText = "开始裁剪",
            saveButtonText = "保存图片"
        )
        // The cropper receives its settings as a JSON string produced by CropConfig's serializer,
        // not as an object.
        model.navigateToUniversalCropper(Json.encodeToString(CropConfig.serializer(), cropConfig))
    }
}

/**
 * 原始DPI文本片段
 */
@Composable
private fun OriginalDpiText(
    uiState: State<LocalFeatureViewModel.LocalFeatureUiState<ModifyResolutionViewModel.ModifyResolutionFeatureState>>
) {
    // Used as the DPI field's placeholder; the 96 fallback matches the one applyResolution uses
    // for an empty DPI field.
    val originalDpi = uiState.value.featureSpecificState?.originalDpi ?: 96

    Text(
        text = "$originalDpi",
        color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
        fontSize = 14.sp
    )
}

/**
 * 处理结果预览：显示处理后的图片和目标分辨率
 */
@Composable
private fun ModifyResolutionPreviewContent(
    uiState: State<LocalFeatureUiState<ModifyResolutionFeatureState>>
) {
    // The text reports the bitmap's actual pixel size, not the requested target, while the DPI
    // comes from targetDpi with the usual 96 fallback.
    val featureState = uiState.value.featureSpecificState
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Draws nothing if processedBitmap becomes null between the caller's check and this
        // composition.
        uiState.value.processedBitmap?.let { bitmap ->
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 240.dp),
                contentScale = ContentScale.Fit
            )
            // The image above is capped at 240 dp tall, and ContentScale.Fit scales it down
            // without cropping, so tall results stay within the card.
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                "处理后分辨率：${bitmap.width} × ${bitmap.height} px  |  ${featureState?.targetDpi ?: 96} DPI",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontSize = 12.sp
            )
        }
    }
}

@Composable
private fun ResetButtonLabel() {
    Text("重新选择")
}

/**
 * 保存按钮内容：处理中显示进度，否则显示保存文字
 */
@Composable
internal fun <T> SaveButtonContent(
    uiState: State<LocalFeatureUiState<T>>
) {
    if (uiState.value.isProcessing) {
        // Emitted inside the Button's row content, so the spinner, spacer and text line up
        // horizontally.
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            strokeWidth = 2.dp
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text("保存中...")
    } else {
        Text("保存到相册")
    }
}

/**
 * 目标宽度、高度和DPI输入
 */
@Composable
private fun ModifyResolutionInputContent(
    widthText: MutableState<String>,
    uiState: State<LocalFeatureUiState<ModifyResolutionFeatureState>>,
    heightText: MutableState<String>,
    dpiText: MutableState<String>
) {
    // Each placeholder shows the original value that applyResolution falls back to when that field
    // is left empty, so the empty state shows what will be used.
    val featureState = uiState.value.featureSpecificState
    Column(modifier = Modifier.padding(16.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // KeyboardType.Number only hints at the keyboard type, so any text can still arrive
            // here; applyResolution's toIntOrNull treats non-numeric input as empty.
            OutlinedTextField(
                value = widthText.value,
                onValueChange = { widthText.value = it },
                label = { Text("宽度(px)") },
                placeholder = { Text("${featureState?.originalWidth ?: 0}") },
                modifier = Modifier.weight(1f),
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
            OutlinedTextField(
                value = heightText.value,
                onValueChange = { heightText.value = it },
                label = { Text("高度(px)") },
                placeholder = { Text("${featureState?.originalHeight ?: 0}") },
                modifier = Modifier.weight(1f),
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        // This placeholder is a composable rather than a plain string so it can read the original
        // DPI from uiState.
        OutlinedTextField(
            value = dpiText.value,
            onValueChange = { dpiText.value = it },
            label = { Text("DPI") },
            placeholder = { OriginalDpiText(uiState) },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )
    }
}

@Composable
private fun ApplyButtonLabel() {
    Text("应用并裁剪")
}
