/*
 * Converts a loaded image to another format. The card shows the detected source format, one chip
 * per ImageFormat entry for the target, and either a convert button or, once a processed bitmap
 * exists, reset and save actions. FormatViewModel holds the selected formats and the result; the
 * screen only reads featureSpecificState and forwards taps.
 */
package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixlatia.txgj.ui.viewmodel.features.local.FormatViewModel
import com.ixlatia.txgj.ui.viewmodel.features.local.ImageFormat

/**
 * 格式转换页面
 */
@Composable
fun FormatScreen(
    modifier: Modifier = Modifier,
    model: FormatViewModel = hiltViewModel()
) {
    val uiState = model.uiState.collectAsStateWithLifecycle()
    val featureState = uiState.value.featureSpecificState
    LocalFeatureScaffold(
        "格式转换", "点击选择需要转换格式的图片", uiState,
        onBack = { model.navigateBack() },
        onImagePicked = { model.loadImage(it) },
        modifier = modifier
    ) {
        LocalFeatureCard {
            Column(modifier = Modifier.padding(20.dp)) {
                // Shows an empty name until the view model has set the source format.
                LocalFeatureInfoText("原图格式：${featureState?.selectedSourceFormat?.displayName ?: ""}")
                Text("目标格式", style = MaterialTheme.typography.titleSmall)
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // One chip is built per enum entry in declaration order, so adding an
                    // ImageFormat constant adds a chip. All chips lock while a job is running.
                    ImageFormat.entries.forEach { format ->
                        FilterChip(
                            selected = featureState?.selectedTargetFormat == format,
                            onClick = { model.setTargetFormat(format) },
                            label = { Text(format.displayName) },
                            enabled = !uiState.value.isProcessing
                        )
                    }
                }
                Spacer(modifier = Modifier.height(20.dp))
                // The target chips stay visible after conversion, but the bottom action switches
                // from converting to saving as soon as processedBitmap is non-null.
                if (uiState.value.processedBitmap != null) {
                    ResetSaveRow("重新选择", { model.resetAll() }, { model.saveConvertedImageToAlbum() }, !uiState.value.isProcessing) {
                        Text(if (uiState.value.isProcessing) "保存中..." else "保存到相册")
                    }
                } else {
                    // The same isProcessing flag both disables the button and swaps its label, so
                    // a second conversion cannot start from here while one is running.
                    LocalFeatureActionButton(if (uiState.value.isProcessing) "转换中..." else "开始转换", !uiState.value.isProcessing) {
                        model.convertFormat()
                    }
                }
            }
        }
    }
}
