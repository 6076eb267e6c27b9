package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import com.ixlatia.txgj.ui.viewmodel.features.local.PhotoSheetViewModel

// region 辅助 Composable 函数
// --- 自定义尺寸输入对话框内容 ---
@Composable
private fun ColumnScope.CustomPhotoSizeDialogContent(
    uiState: LocalFeatureViewModel.LocalFeatureUiState<PhotoSheetViewModel.PhotoSheetFeatureState>,
    viewModel: PhotoSheetViewModel,
    selectedInputMode: MutableState<PhotoSheetViewModel.PhotoSizeInputMode>,
    onDismiss: () -> Unit
) {
    Column(modifier = Modifier.padding(20.dp)) {
        Text("自定义证件照尺寸", fontSize = 18.sp, fontWeight = FontWeight.Medium, color = MaterialTheme.colorScheme.onSurface)
        Spacer(modifier = Modifier.height(16.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each chip writes the mode to the local state and to the view model in the same
            // click, so the shown fields and the view model's mode never differ after a tap.
            FilterChip(
                selected = selectedInputMode.value == PhotoSheetViewModel.PhotoSizeInputMode.CM_INPUT,
                onClick = {
                    selectedInputMode.value = PhotoSheetViewModel.PhotoSizeInputMode.CM_INPUT
                    viewModel.setPhotoSizeInputMode(PhotoSheetViewModel.PhotoSizeInputMode.CM_INPUT)
                },
                label = { Text("按厘米输入") },
                modifier = Modifier.weight(1f)
            )
            FilterChip(
                selected = selectedInputMode.value == PhotoSheetViewModel.PhotoSizeInputMode.PIXEL_INPUT,
                onClick = {
                    selectedInputMode.value = PhotoSheetViewModel.PhotoSizeInputMode.PIXEL_INPUT
                    viewModel.setPhotoSizeInputMode(PhotoSheetViewModel.PhotoSizeInputMode.PIXEL_INPUT)
                },
                label = { Text("按像素输入") },
                modifier = Modifier.weight(1f)
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Which fields are shown follows the local selectedInputMode, not the view model, so both
        // chips update both to keep them in step.
        when (selectedInputMode.value) {
            PhotoSheetViewModel.PhotoSizeInputMode.CM_INPUT -> {
                Text("输入尺寸（厘米）", style = MaterialTheme.typography.titleSmall)
                Spacer(modifier = Modifier.height(8.dp))
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each field sends both dimensions on every keystroke, taking the other one
                    // from the current state, so the view model always gets a full width and
                    // height pair. A missing feature state sends an empty string.
                    OutlinedTextField(
                        value = uiState.featureSpecificState?.customPhotoSizeCmWidth ?: "",
                        onValueChange = { width -> viewModel.setCustomPhotoSizeCm(width, uiState.featureSpecificState?.customPhotoSizeCmHeight ?: "") },
                        label = { Text("宽度(cm)") },
                        modifier = Modifier.weight(1f),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
                    )
                    OutlinedTextField(
                        value = uiState.featureSpecificState?.customPhotoSizeCmHeight ?: "",
                        onValueChange = { height -> viewModel.setCustomPhotoSizeCm(uiState.featureSpecificState?.customPhotoSizeCmWidth ?: "", height) },
                        label = { Text("高度(cm)") },
                        modifier = Modifier.weight(1f),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
                    )
                }
                // The pixel preview appears only while the selected size is custom, so a preset
                // size shows no result line here.
                uiState.featureSpecificState?.selectedPhotoSize?.let { currentPs ->
                    if (currentPs.isCustom()) {
                        // The dpi falls back to 72 only when the feature state is absent.
                        val pixelWidth = currentPs.getPixelWidth(uiState.featureSpecificState?.dpi ?: 72)
                        val pixelHeight = currentPs.getPixelHeight(uiState.featureSpecificState?.dpi ?: 72)
                        Spacer(modifier = Modifier.height(8.dp))
                        Text("计算结果: $pixelWidth × $pixelHeight 像素", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.primary)
                    }
                }
            }
            PhotoSheetViewModel.PhotoSizeInputMode.PIXEL_INPUT -> {
                Text("输入尺寸（像素）", style = MaterialTheme.typography.titleSmall)
                Spacer(modifier = Modifier.height(8.dp))
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // KeyboardType only chooses the on-screen keyboard: Number here and Decimal
                    // for centimetres. It does not filter the typed text.
                    OutlinedTextField(
                        value = uiState.featureSpecificState?.customPhotoSizePixelWidth ?: "",
                        onValueChange = { width -> viewModel.setCustomPhotoSizePixel(width, uiState.featureSpecificState?.customPhotoSizePixelHeight ?: "") },
                        label = { Text("宽度(px)") },
                        modifier = Modifier.weight(1f),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                    )
                    OutlinedTextField(
                        value = uiState.featureSpecificState?.customPhotoSizePixelHeight ?: "",
                        onValueChange = { height -> viewModel.setCustomPhotoSizePixel(uiState.featureSpecificState?.customPhotoSizePixelWidth ?: "", height) },
                        label = { Text("高度(px)") },
                        modifier = Modifier.weight(1f),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                    )
                }
                // The centimetre result is hidden until the custom size has a positive cmWidth.
                // cmHeight is not checked.
                uiState.featureSpecificState?.selectedPhotoSize?.let { currentPsPixel ->
                    if (currentPsPixel.isCustom() && currentPsPixel.cmWidth > 0) {
                        Spacer(modifier = Modifier.height(8.dp))
                        Text("计算结果: ${currentPsPixel.cmWidth} × ${currentPsPixel.cmHeight} 厘米", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.primary)
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Cancel only closes the dialog. The values typed so far were already sent to the view
            // model as they were typed.
            OutlinedButton(onClick = onDismiss, modifier = Modifier.weight(1f)) { Text("取消") }
            // Confirm stays disabled until a size is selected. It switches the mode to CUSTOM
            // before it closes the dialog.
            Button(
                onClick = { viewModel.setPhotoSizeMode(PhotoSheetViewModel.PhotoSizeMode.CUSTOM); onDismiss() },
                modifier = Modifier.weight(1f),
                enabled = uiState.featureSpecificState?.selectedPhotoSize != null
            ) { Text("确定") }
        }
    }
}
// endregion
