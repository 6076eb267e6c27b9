/*
 * Screen that resizes an image to exact pixel dimensions. The user picks an image, types a width
 * and a height, and is sent to the shared cropper with a fixed aspect ratio and those target
 * pixels. The width and height text live in remembered local state. It is filled from the feature
 * state's original size and cleared on a new pick or a reset, so the filling effect can run again.
 * Once a processed bitmap exists, the inputs give way to reset and save actions. The view model is
 * asked to record the target size before navigation starts.
 */
package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixlatia.txgj.ui.screen.common.CropConfig
import com.ixlatia.txgj.ui.viewmodel.features.local.ModifyPixelViewModel
import kotlinx.serialization.json.Json

/**
 * 改像素页面
 */
@Composable
fun ModifyPixelScreen(
    modifier: Modifier = Modifier,
    model: ModifyPixelViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. The
    // resulting State is handed to the scaffold, which reads its value itself.
    val uiState = model.uiState.collectAsStateWithLifecycle()
    val featureState = uiState.value.featureSpecificState
    // Text of the width and height fields, filled with the original size once it is known
    val widthText = remember { mutableStateOf("") }
    val heightText = remember { mutableStateOf("") }
    // The effect reruns when the original width or height changes, and fills only empty fields, so
    // text the user has typed is kept. Example: an image of 1080 × 1920 loads with both fields
    // empty, and they become "1080" and "1920".
    LaunchedEffect(featureState?.originalWidth, featureState?.originalHeight) {
        if ((featureState?.originalWidth ?: 0) > 0 && widthText.value.isEmpty()) {
            widthText.value = featureState?.originalWidth.toString()
        }
        if ((featureState?.originalHeight ?: 0) > 0 && heightText.value.isEmpty()) {
            heightText.value = featureState?.originalHeight.toString()
        }
    }
    // A new pick clears both fields before loadImage, so when the new size arrives the effect
    // finds them empty and fills them.
    LocalFeatureScaffold(
        "改像素", "点击选择需要修改像素的图片", uiState,
        onBack = { model.navigateBack() },
        onImagePicked = {
            widthText.value = ""
            heightText.value = ""
            model.loadImage(it)
        },
        modifier = modifier
    ) {
        LocalFeatureCard {
            Column(modifier = Modifier.padding(20.dp)) {
                // With no feature state the line reads 0 × 0 with an empty format.
                LocalFeatureInfoText("原图尺寸：${featureState?.originalWidth ?: 0} × ${featureState?.originalHeight ?: 0} px  |  ${featureState?.originalFormat ?: ""}格式")
                if (uiState.value.processedBitmap != null) {
                    // Reset clears the text fields as well as the model's image, so the next
                    // image's size can fill them again. Save is disabled while isProcessing is
                    // true.
                    ResetSaveRow("重新选择", { model.resetSelectedImage(); widthText.value = ""; heightText.value = "" }, { model.saveImageToAlbum() }, !uiState.value.isProcessing) {
                        Text(if (uiState.value.isProcessing) "保存中..." else "保存到相册")
                    }
                } else {
                    SizeInputRow(
                        widthText.value, { widthText.value = it }, "宽度(px)",
                        heightText.value, { heightText.value = it }, "高度(px)",
                        KeyboardType.Number, spacing = 12.dp
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    // The button is enabled only when an input Uri exists and nothing is
                    // processing. Invalid sizes are not checked here but inside the click.
                    LocalFeatureActionButton("开始裁剪", !uiState.value.isProcessing && uiState.value.inputImageUri != null) {
                        val uri = uiState.value.inputImageUri
                        // Empty or non-numeric text becomes 0 and the click does nothing. For
                        // example, "abc" with "600" fails the positive check and no navigation
                        // happens.
                        val targetWidth = widthText.value.toIntOrNull() ?: 0
                        val targetHeight = heightText.value.toIntOrNull() ?: 0
                        if (uri != null && targetWidth > 0 && targetHeight > 0) {
                            // The target size is stored on the model before navigation. The aspect
                            // ratio is derived from it: a target of 600 × 800 gives 600f / 800 =
                            // 0.75, which the cropper keeps fixed.
                            model.setTargetDimensions(targetWidth, targetHeight)
                            // The cropper outputs exactly the target pixels (requiredSize).
                            val cropConfig = CropConfig(
                                imageUri = uri.toString(),
                                aspectRatioValue = targetWidth.toFloat() / targetHeight,
                                isFixedAspectRatio = true,
                                targetWidth = targetWidth,
                                targetHeight = targetHeight,
                                title = "改像素 - 裁剪图片"
                            )
                            // The crop settings travel as a JSON string made with the CropConfig
                            // serializer.
                            model.navigateToUniversalCropper(Json.encodeToString(CropConfig.serializer(), cropConfig))
                        }
                    }
                }
            }
        }
    }
}
