/*
 * Cut-out screen that follows the same pick, preview and action layout as AiPhotoProcessScreen,
 * but adds a background choice. It collects two flows from MattingViewModel. uiState carries the
 * input image and processing flag, and mattingState carries the selected background type. A chosen
 * image goes to inputImage, chips call selectBackgroundType, and the start button calls
 * startProcessImage. While processing, the picker, the chips and both buttons are all disabled.
 */
package com.ixlatia.txgj.ui.screen.features.ai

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixlatia.txgj.ui.component.FeatureTopAppBar
import com.ixlatia.txgj.ui.component.ImagePreviewCardWithUri
import com.ixlatia.txgj.ui.component.ImagePreviewWithUriConfig
import com.ixlatia.txgj.ui.viewmodel.features.ai.MattingViewModel

/**
 * 抠图功能页面
 */
@Composable
fun MattingScreen(
    model: MattingViewModel = hiltViewModel()
) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // The background choice comes from its own flow, so chip selection recomposes from
    // mattingState, while the image and processing flag come from uiState.
    val mattingState by model.mattingState.collectAsStateWithLifecycle()

    // 图片选择器
    val imagePicker = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let { model.inputImage(it) }
    }

    Scaffold(
        topBar = {
            FeatureTopAppBar(
                title = "抠图",
                onBackClick = { model.navigateBack() }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // 预览区域
            ImagePreviewCardWithUri(
                modifier = Modifier.weight(1f),
                config = ImagePreviewWithUriConfig(
                    imageUri = uiState.inputImageUrl,
                    isLoading = uiState.isProcessing,
                    emptyStateText = "点击选择需要抠图的图片"
                ),
                onImageClick = {
                    if (!uiState.isProcessing) {
                        // Launching is skipped while processing, so a new pick can't replace the
                        // input mid-run; a cancelled pick yields null and is ignored.
                        imagePicker.launch("image/*")
                    }
                }
            )

            // 操作面板
            if (uiState.inputImageUrl != null) {
                // The background chips and buttons exist only after an image has been picked, so a
                // background can't be chosen without an input.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surfaceContainer
                    )
                ) {
                    // Inner padding of 20dp sits inside the card's 16dp outer margin.
                    Column(modifier = Modifier.padding(20.dp)) {
                        // 背景选择
                        Text(
                            text = "选择背景",
                            style = MaterialTheme.typography.titleSmall
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Chips are built from BackgroundType.entries in declaration order, so
                            // a new entry gets a chip here automatically. A chip shows as selected
                            // only when it equals mattingState.backgroundType, so a tap appears
                            // only after selectBackgroundType makes the flow emit the new type.
                            MattingViewModel.BackgroundType.entries.forEach { type ->
                                FilterChip(
                                    selected = mattingState.backgroundType == type,
                                    onClick = { model.selectBackgroundType(type) },
                                    label = { Text(type.displayName) },
                                    enabled = !uiState.isProcessing
                                )
                            }
                        }
                        // The 24dp gap separates the background chips from the action buttons.
                        Spacer(modifier = Modifier.height(24.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            // 重新选择按钮
                            OutlinedButton(
                                onClick = { model.resetSelectedImage() },
                                modifier = Modifier.weight(1f),
                                enabled = !uiState.isProcessing
                            ) {
                                Text(
                                    text = "重新选择"
                                )
                            }

                            // 开始处理按钮
                            Button(
                                onClick = { model.startProcessImage() },
                                modifier = Modifier.weight(1f),
                                enabled = !uiState.isProcessing
                            ) {
                                // The spinner only shows while processing, when the button is
                                // already disabled.
                                if (uiState.isProcessing) {
                                    CircularProgressIndicator(
                                        modifier = Modifier.padding(end = 8.dp),
                                        strokeWidth = 2.dp
                                    )
                                }
                                // The label is "处理中..." while processing and "开始抠图" otherwise.
                                Text(
                                    text = if (uiState.isProcessing) "处理中..." else "开始抠图",
                                    fontWeight = FontWeight.Medium
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
