package com.ixlatia.txgj.ui.screen.features.local

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixlatia.txgj.ui.component.CommonTopAppBar
import com.ixlatia.txgj.ui.component.ImagePreviewCard
import com.ixlatia.txgj.ui.component.ImagePreviewConfig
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
    val uiState = model.uiState.collectAsStateWithLifecycle()
    val featureState = uiState.value.featureSpecificState
    // Text of the width and height fields, filled with the original size once it is known
    val widthText = remember { mutableStateOf("") }
    val heightText = remember { mutableStateOf("") }
    LaunchedEffect(featureState?.originalWidth, featureState?.originalHeight) {
        if ((featureState?.originalWidth ?: 0) > 0 && widthText.value.isEmpty()) {
            widthText.value = featureState?.originalWidth.toString()
        }
        if ((featureState?.originalHeight ?: 0) > 0 && heightText.value.isEmpty()) {
            heightText.value = featureState?.originalHeight.toString()
        }
    }
    // A cancelled picker returns null, which keeps the current image.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let {
            widthText.value = ""
            heightText.value = ""
            model.loadImage(it)
        }
    }
    Scaffold(
        topBar = {
            CommonTopAppBar("改像素", { model.navigateBack() })
        }
    ) { paddingValues ->
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
        ) {
            ImagePreviewCard(
                config = ImagePreviewConfig(
                    primaryBitmap = uiState.value.processedBitmap,
                    fallbackBitmap = uiState.value.originalBitmap,
                    isLoading = uiState.value.isProcessing,
                    emptyStateText = "点击选择需要修改像素的图片"
                ),
                onImageClick = {
                    if (!uiState.value.isProcessing) {
                        launcher.launch("image/*")
                    }
                }
            )
            if (uiState.value.originalBitmap != null) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surfaceContainer
                    )
                ) {
                    Column(modifier = Modifier.padding(20.dp)) {
                        Text(
                            "原图尺寸：${featureState?.originalWidth ?: 0} × ${featureState?.originalHeight ?: 0} px  |  ${featureState?.originalFormat ?: ""}格式",
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.8f),
                            fontSize = 12.sp
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        if (uiState.value.processedBitmap != null) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            OutlinedButton(
                                onClick = { model.resetSelectedImage(); widthText.value = ""; heightText.value = "" },
                                modifier = Modifier.weight(1f),
                                shape = RoundedCornerShape(8.dp)
                            ) {
                                Text("重新选择")
                            }
                            Button(
                                onClick = { model.saveImageToAlbum() },
                                modifier = Modifier.weight(1f),
                                enabled = !uiState.value.isProcessing,
                                shape = RoundedCornerShape(8.dp)
                            ) {
                                Text(if (uiState.value.isProcessing) "保存中..." else "保存到相册")
                            }
                        }
                        } else {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(12.dp)
                            ) {
                                OutlinedTextField(
                                    value = widthText.value,
                                    onValueChange = { widthText.value = it },
                                    label = { Text("宽度(px)") },
                                    modifier = Modifier.weight(1f),
                                    singleLine = true,
                                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                                )
                                OutlinedTextField(
                                    value = heightText.value,
                                    onValueChange = { heightText.value = it },
                                    label = { Text("高度(px)") },
                                    modifier = Modifier.weight(1f),
                                    singleLine = true,
                                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                                )
                            }
                            Spacer(modifier = Modifier.height(20.dp))
                            Button(
                                onClick = {
                                    val uri = uiState.value.inputImageUri
                                    val targetWidth = widthText.value.toIntOrNull() ?: 0
                                    val targetHeight = heightText.value.toIntOrNull() ?: 0
                                    if (uri != null && targetWidth > 0 && targetHeight > 0) {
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
                                        model.navigateToUniversalCropper(Json.encodeToString(CropConfig.serializer(), cropConfig))
                                    }
                                },
                                enabled = !uiState.value.isProcessing && uiState.value.inputImageUri != null,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(48.dp),
                                shape = RoundedCornerShape(8.dp)
                            ) {
                                Text("开始裁剪")
                            }
                        }
                    }
                }
            }
        }
    }
}
