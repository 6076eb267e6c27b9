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
import com.ixlatia.txgj.ui.viewmodel.features.local.FormatViewModel
import com.ixlatia.txgj.ui.viewmodel.features.local.ImageFormat
import kotlinx.serialization.json.Json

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
    // A cancelled picker returns null, which keeps the current image.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let {
            model.loadImage(it)
        }
    }
    Scaffold(
        topBar = {
            CommonTopAppBar("格式转换", { model.navigateBack() })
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
                    emptyStateText = "点击选择需要转换格式的图片"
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
                            "原图格式：${featureState?.selectedSourceFormat?.displayName ?: ""}",
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.8f),
                            fontSize = 12.sp
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Text("目标格式", style = MaterialTheme.typography.titleSmall)
                        Spacer(modifier = Modifier.height(8.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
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
                        if (uiState.value.processedBitmap != null) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            OutlinedButton(
                                onClick = { model.resetAll() },
                                modifier = Modifier.weight(1f),
                                shape = RoundedCornerShape(8.dp)
                            ) {
                                Text("重新选择")
                            }
                            Button(
                                onClick = { model.saveConvertedImageToAlbum() },
                                modifier = Modifier.weight(1f),
                                enabled = !uiState.value.isProcessing,
                                shape = RoundedCornerShape(8.dp)
                            ) {
                                Text(if (uiState.value.isProcessing) "保存中..." else "保存到相册")
                            }
                        }
                        } else {
                            Button(
                                onClick = { model.convertFormat() },
                                enabled = !uiState.value.isProcessing,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(48.dp),
                                shape = RoundedCornerShape(8.dp)
                            ) {
                                Text(if (uiState.value.isProcessing) "转换中..." else "开始转换")
                            }
                        }
                    }
                }
            }
        }
    }
}
