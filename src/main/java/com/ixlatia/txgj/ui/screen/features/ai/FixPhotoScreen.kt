/*
 * Screen for AI image repair, plus the shared layout AiPhotoProcessScreen that both this and the
 * portrait beautify screen use. The caller passes the title, the prompt texts, and the picking and
 * resetting actions as function references, while the layout itself reads uiState and calls
 * navigateBack and startProcessImage on the AiFeatureViewModel. Tapping the preview opens the
 * system content picker, and a chosen Uri goes to inputImage. Once uiState.inputImageUrl is set,
 * the action card appears. While isProcessing is true, picking, resetting and starting are all
 * blocked until the state clears.
 */
package com.ixlatia.txgj.ui.screen.features.ai

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixlatia.txgj.ui.component.FeatureTopAppBar
import com.ixlatia.txgj.ui.component.ImagePreviewCardWithUri
import com.ixlatia.txgj.ui.component.ImagePreviewWithUriConfig
import com.ixlatia.txgj.ui.viewmodel.base.AiFeatureViewModel
import com.ixlatia.txgj.ui.viewmodel.features.ai.FixPhotoViewModel

/**
 * 画质修复功能页面
 */
@Composable
fun FixPhotoScreen(
    model: FixPhotoViewModel = hiltViewModel()
) {
    // The shared layout takes picking and resetting as parameters, so they are bound here to this
    // view model's inputImage and resetSelectedImage.
    AiPhotoProcessScreen(
        model, title = "画质修复", emptyStateText = "点击选择需要修复的图片", startText = "开始修复",
        inputImage = model::inputImage, resetSelectedImage = model::resetSelectedImage
    )
}

/**
 * 选图后一键处理的AI功能页面（画质修复、人像美颜）
 */
@Composable
internal fun AiPhotoProcessScreen(
    model: AiFeatureViewModel,
    title: String,
    emptyStateText: String,
    startText: String,
    inputImage: (Uri) -> Unit,
    resetSelectedImage: () -> Unit
) {
    // Every enabled flag and label below reads isProcessing and inputImageUrl from this one state,
    // so they all switch together when it changes.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // 图片选择器
    val imagePicker = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let { inputImage(it) }
    }

    Scaffold(
        topBar = {
            FeatureTopAppBar(
                title = title,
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
                    emptyStateText = emptyStateText
                ),
                onImageClick = {
                    if (!uiState.isProcessing) {
                        imagePicker.launch("image/*")
                    }
                }
            )

            // 操作面板
            if (uiState.inputImageUrl != null) {
                // While inputImageUrl is null, for example before any pick, no buttons are
                // composed, so startProcessImage can't be reached without an input image.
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
                        // Both buttons take weight 1f, so they split the row width equally with
                        // 12dp between them.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            // 重新选择按钮
                            OutlinedButton(
                                onClick = { resetSelectedImage() },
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
                                // The spinner appears only while processing; the button is
                                // disabled then, so the spinner serves purely as feedback.
                                if (uiState.isProcessing) {
                                    CircularProgressIndicator(
                                        modifier = Modifier.padding(end = 8.dp),
                                        strokeWidth = 2.dp
                                    )
                                }
                                // The label becomes "处理中..." while processing and otherwise shows
                                // the caller's startText, such as "开始修复" here.
                                Text(
                                    text = if (uiState.isProcessing) "处理中..." else startText,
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
