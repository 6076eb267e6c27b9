/*
 * Renders the second resize screen, where the user picks an image and enters either a size in
 * centimetres plus a DPI or a pixel size plus target centimetres. ChangeSize2ViewModel owns all of
 * the state. Every input forwards straight to a view-model setter, and the screen only shows the
 * pixel size or DPI that the view model writes back into featureSpecificState. The flow is: pick
 * an image, fill in the parameters, then hand a serialized CropConfig to the universal cropper.
 * Once processedBitmap exists, the form gives way to reset and save actions.
 */
package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixlatia.txgj.ui.screen.common.CropConfig
import com.ixlatia.txgj.ui.viewmodel.features.local.ChangeSize2ViewModel
import kotlinx.serialization.json.Json

/**
 * 改尺寸2页面：按厘米和DPI，或按像素和厘米自由设置尺寸
 */
@Composable
fun ChangeSize2Screen(
    modifier: Modifier = Modifier,
    model: ChangeSize2ViewModel = hiltViewModel()
) {
    val uiState = model.uiState.collectAsStateWithLifecycle()
    val featureState = uiState.value.featureSpecificState
    // LocalContext can only be read during composition, so it is captured here for the
    // onImagePicked lambda, which runs later on an event and passes it to selectImage.
    val context = LocalContext.current
    LocalFeatureScaffold(
        "改尺寸2", "点击选择需要改尺寸的图片", uiState,
        onBack = { model.navigateBack() },
        onImagePicked = { model.selectImage(context, it) },
        modifier = modifier
    ) {
        LocalFeatureCard {
            Column(modifier = Modifier.padding(20.dp)) {
                // A non-null processedBitmap means a cropped result exists, so the parameter form
                // is replaced by reset and save actions. The label below reads 保存中... while
                // isProcessing is true.
                if (uiState.value.processedBitmap != null) {
                    ResetSaveRow("重新选择", { model.resetImage() }, { model.saveImageToAlbum() }, !uiState.value.isProcessing) {
                        Text(if (uiState.value.isProcessing) "保存中..." else "保存到相册")
                    }
                } else {
                    // While featureSpecificState is null this falls back to DPI_FIXED, so the
                    // first chip is selected and the centimetre plus DPI fields show before the
                    // view model has any state.
                    val mode = featureState?.mode ?: ChangeSize2ViewModel.SizeMode.DPI_FIXED
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Chip selection comes from mode rather than local state, so a tap only
                        // calls setMode and the highlight moves once the view model emits the new
                        // mode. Weight 1f gives each chip half the row.
                        FilterChip(
                            selected = mode == ChangeSize2ViewModel.SizeMode.DPI_FIXED,
                            onClick = { model.setMode(ChangeSize2ViewModel.SizeMode.DPI_FIXED) },
                            label = { Text("厘米 + DPI") },
                            modifier = Modifier.weight(1f)
                        )
                        FilterChip(
                            selected = mode == ChangeSize2ViewModel.SizeMode.PIXEL_FIXED,
                            onClick = { model.setMode(ChangeSize2ViewModel.SizeMode.PIXEL_FIXED) },
                            label = { Text("像素 + 厘米") },
                            modifier = Modifier.weight(1f)
                        )
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    if (mode == ChangeSize2ViewModel.SizeMode.DPI_FIXED) {
                        // Centimetre inputs use the decimal keyboard because lengths such as 3.5
                        // cm are fractional, while the pixel and DPI inputs use the integer
                        // keyboard.
                        SizeInputRow(
                            featureState?.cmWidthText ?: "", model::setCmWidthText, "宽度(cm)",
                            featureState?.cmHeightText ?: "", model::setCmHeightText, "高度(cm)",
                            KeyboardType.Decimal
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        // The "300" fallback applies only while featureSpecificState is null. Once
                        // state exists, its dpiText is shown as is, even when empty.
                        OutlinedTextField(
                            value = featureState?.dpiText ?: "300",
                            onValueChange = model::setDpiText,
                            label = { Text("DPI") },
                            modifier = Modifier.fillMaxWidth(),
                            singleLine = true,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        // Shows the pixel size held in featureState, reading 0 × 0 until that
                        // state exists.
                        Text(
                            "计算结果: ${featureState?.calculatedPxWidth ?: 0} × ${featureState?.calculatedPxHeight ?: 0} 像素",
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.primary
                        )
                    } else {
                        SizeInputRow(
                            featureState?.pxWidthText ?: "", model::setPxWidthText, "宽度(px)",
                            featureState?.pxHeightText ?: "", model::setPxHeightText, "高度(px)",
                            KeyboardType.Number
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        SizeInputRow(
                            featureState?.targetCmWidthText ?: "", model::setTargetCmWidthText, "目标宽度(cm)",
                            featureState?.targetCmHeightText ?: "", model::setTargetCmHeightText, "目标高度(cm)",
                            KeyboardType.Decimal
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            "计算结果: ${featureState?.calculatedDpi ?: 0} DPI",
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.primary
                        )
                    }
                    Spacer(modifier = Modifier.height(20.dp))
                    // Enabled only when hasValidParameters is exactly true and nothing is
                    // processing, so a null feature state counts as invalid.
                    LocalFeatureActionButton("开始裁剪", featureState?.hasValidParameters == true && !uiState.value.isProcessing) {
                        val uri = uiState.value.inputImageUri
                        val (targetWidth, targetHeight) = model.getTargetPixelSize()
                        // The click re-checks the URI and both sizes even though the button was
                        // enabled, so a zero size sends nothing and the height used as the divisor
                        // below is always positive.
                        if (uri != null && targetWidth > 0 && targetHeight > 0) {
                            // toFloat is applied before dividing so the ratio is not cut by
                            // integer division. For example, a 600 × 800 target gives 0.75 rather
                            // than 0.
                            val cropConfig = CropConfig(
                                imageUri = uri.toString(),
                                aspectRatioValue = targetWidth.toFloat() / targetHeight,
                                isFixedAspectRatio = true,
                                targetWidth = targetWidth,
                                targetHeight = targetHeight,
                                title = "改尺寸 - 裁剪图片"
                            )
                            // The config is encoded with its generated serializer into a JSON
                            // string, the form that navigateToUniversalCropper takes.
                            model.navigateToUniversalCropper(Json.encodeToString(CropConfig.serializer(), cropConfig))
                        }
                    }
                }
            }
        }
    }
}
