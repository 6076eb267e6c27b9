/*
 * Renders the resize screen, where the user picks an image, chooses a quick size or a scenario
 * size, checks it in a confirmation dialog with an editable DPI, and starts cropping.
 * ChangeSizeViewModel owns all of the state; the screen reads featureSpecificState and calls the
 * view model for every action. Both dialogs are composed outside the scaffold and appear only
 * while their flags in featureSpecificState are true, so opening and closing them always goes
 * through the view model.
 */
package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixlatia.txgj.ui.screen.common.MoreScenariosDialog
import com.ixlatia.txgj.ui.viewmodel.features.local.ChangeSizeViewModel

/**
 * 改尺寸页面：选择证件照尺寸，确认后裁剪到目标像素
 */
@Composable
fun ChangeSizeScreen(
    modifier: Modifier = Modifier,
    model: ChangeSizeViewModel = hiltViewModel()
) {
    val uiState = model.uiState.collectAsStateWithLifecycle()
    val featureState = uiState.value.featureSpecificState
    // The context is read here during composition because the image-picked callback runs later,
    // outside composition, and selectImage needs it.
    val context = LocalContext.current
    LocalFeatureScaffold(
        "改尺寸", "点击选择需要改尺寸的图片", uiState,
        onBack = { model.navigateBack() },
        onImagePicked = { model.selectImage(context, it) },
        modifier = modifier
    ) {
        LocalFeatureCard {
            Column(modifier = Modifier.padding(20.dp)) {
                // After processing, the card shows a one-line summary of the applied size in place
                // of the selectors. While state is missing, it falls back to an empty name, 0 × 0
                // px and 300 DPI.
                if (uiState.value.processedBitmap != null) {
                    Text(
                        "${featureState?.selectedSize ?: ""}  ${featureState?.pxWidth ?: 0} × ${featureState?.pxHeight ?: 0} px  |  ${featureState?.dpi ?: 300} DPI",
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Medium
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    ResetSaveRow("重新选择", { model.resetImage() }, { model.saveImageToAlbum() }, !uiState.value.isProcessing) {
                        Text(if (uiState.value.isProcessing) "保存中..." else "保存到相册")
                    }
                } else {
                    Text(
                        "选择尺寸",
                        fontWeight = FontWeight.Bold,
                        fontSize = 18.sp,
                        color = MaterialTheme.colorScheme.primary
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // 常用尺寸
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // A chip is highlighted by comparing selectedSize with the size name, so
                        // two quick sizes sharing a name would both appear selected.
                        model.quickSizes.forEach { size ->
                            FilterChip(
                                selected = featureState?.selectedSize == size.name,
                                onClick = { model.selectSize(size) },
                                label = { Text("${size.name} ${size.widthPx}×${size.heightPx}") }
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    // Opens the scenario dialog through a view-model flag rather than local state,
                    // so the dialog below follows showMoreScenariosDialog.
                    OutlinedButton(
                        onClick = { model.showMoreScenariosDialog() },
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(8.dp)
                    ) {
                        Text("更多场景")
                    }
                }
            }
        }
    }

    // 更多场景弹窗
    if (featureState?.showMoreScenariosDialog == true) {
        // Inside the flag check, featureState is smart-cast to non-null, so its fields are read
        // without fallbacks. The dialog sits outside the scaffold content and appears whichever
        // branch the card is showing.
        MoreScenariosDialog(
            searchQuery = featureState.searchQuery,
            onSearchQueryChanged = model::searchMoreSizes,
            categoryNames = model.getMoreSizeCategoryNames(),
            selectedCategory = featureState.selectedCategory,
            onCategorySelected = model::selectMoreSizeCategory,
            onCustomSizeSelected = model::selectCustomSizeAndShow,
            filteredSizes = featureState.filteredMoreSizes,
            onSizeSelected = model::selectMoreSizeAndShow,
            onDismiss = model::hideMoreScenariosDialog
        )
    }

    // 尺寸确认弹窗：可调整DPI，确认后开始裁剪
    if (featureState?.showSizeConfirmation == true) {
        // The DPI field keeps its own text keyed on selectedSize. It is reset from
        // featureState.dpi when another size is selected, and otherwise holds whatever the user
        // typed, including empty or invalid text that the view model never sees.
        val dpiText = remember(featureState.selectedSize) { mutableStateOf(featureState.dpi.toString()) }
        AlertDialog(
            onDismissRequest = { model.hideSizeConfirmation() },
            title = { Text("确认尺寸") },
            text = {
                Column {
                    Text("尺寸：${featureState.selectedSize}")
                    Text("像素：${featureState.pxWidth} × ${featureState.pxHeight} px")
                    // String.format uses the default locale, so the two-decimal centimetre values
                    // may show a comma as the decimal separator.
                    Text("厘米：${"%.2f".format(featureState.cmWidth)} × ${"%.2f".format(featureState.cmHeight)} cm")
                    Spacer(modifier = Modifier.height(12.dp))
                    // Every keystroke updates the local text, but only a positive integer reaches
                    // updateDpi. Typing "0", "" or "3a" leaves the view model on its last valid
                    // DPI, and the confirm button stays disabled until the text parses above zero.
                    OutlinedTextField(
                        value = dpiText.value,
                        onValueChange = { value ->
                            dpiText.value = value
                            value.toIntOrNull()?.takeIf { it > 0 }?.let { model.updateDpi(it) }
                        },
                        label = { Text("DPI") },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                    )
                }
            },
            confirmButton = {
                TextButton(
                    onClick = { model.startCropping() },
                    enabled = (dpiText.value.toIntOrNull() ?: 0) > 0
                ) {
                    // startCropping works from the DPI held by the view model. That matches the
                    // field whenever the button is enabled, because only text that was forwarded
                    // as a positive integer enables it.
                    Text("开始裁剪")
                }
            },
            dismissButton = {
                TextButton(onClick = { model.hideSizeConfirmation() }) {
                    // Cancel and tapping outside both call hideSizeConfirmation, so the two
                    // dismiss paths behave the same.
                    Text("取消")
                }
            }
        )
    }
}
