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
import com.ixlatia.txgj.ui.viewmodel.features.local.ChangeFileNameViewModel
import kotlinx.serialization.json.Json

/**
 * 改文件名页面
 */
@Composable
fun ChangeFileNameScreen(
    modifier: Modifier = Modifier,
    model: ChangeFileNameViewModel = hiltViewModel()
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
            CommonTopAppBar("改文件名", { model.navigateBack() })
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
                    emptyStateText = "点击选择需要改文件名的图片"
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
                            "原文件名：${featureState?.originalFileName ?: ""}${featureState?.fileExtension ?: ""}  |  ${featureState?.imageDimensions ?: ""}  |  ${featureState?.imageFormat ?: ""}  |  ${featureState?.fileSize ?: ""}",
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.8f),
                            fontSize = 12.sp
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        if (uiState.value.processedBitmap != null) {
                            Text(
                                "新文件名：${featureState?.newFileName ?: ""}${featureState?.fileExtension ?: ""}",
                                color = MaterialTheme.colorScheme.primary,
                                fontWeight = FontWeight.Medium
                            )
                            Spacer(modifier = Modifier.height(20.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            OutlinedButton(
                                onClick = { model.resetProcessingState() },
                                modifier = Modifier.weight(1f),
                                shape = RoundedCornerShape(8.dp)
                            ) {
                                Text("重新修改")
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
                            OutlinedTextField(
                                value = featureState?.newFileName ?: "",
                                onValueChange = { model.setNewFileName(it) },
                                label = { Text("新文件名") },
                                suffix = { Text(featureState?.fileExtension ?: "") },
                                modifier = Modifier.fillMaxWidth(),
                                singleLine = true
                            )
                            Spacer(modifier = Modifier.height(20.dp))
                            Button(
                                onClick = { model.processFileNameChange() },
                                enabled = !uiState.value.isProcessing && !featureState?.newFileName.isNullOrBlank(),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(48.dp),
                                shape = RoundedCornerShape(8.dp)
                            ) {
                                Text("确认修改")
                            }
                        }
                    }
                }
            }
        }
    }
}
