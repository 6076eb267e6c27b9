/*
 * Builds the background-colour-change screen. The user picks an image from the system content
 * picker, chooses a background colour from a panel or a custom colour dialog, and then starts
 * processing. ChangeBgViewModel holds all state: the screen reads two flows, one for general UI
 * state (image URI, processing flag) and one for colour selection, and sends every tap to a
 * view-model method. The operation panel exists only once an image URI is set. While isProcessing
 * is true, the picker, reset and start actions are all blocked.
 */
package com.ixlatia.txgj.ui.screen.features.ai

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Button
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
import com.ixlatia.txgj.ui.component.ColorPickerDialog
import com.ixlatia.txgj.ui.component.ColorSelectionPanel
import com.ixlatia.txgj.ui.component.FeatureTopAppBar
import com.ixlatia.txgj.ui.component.ImagePreviewCardWithUri
import com.ixlatia.txgj.ui.component.ImagePreviewWithUriConfig
import com.ixlatia.txgj.ui.viewmodel.features.ai.ChangeBgViewModel
import com.ixlatia.txgj.ui.viewmodel.mixin.ColorSelectionMixin

/**
 * 换底色功能页面
 */
@Composable
fun ChangeBackScreen(
    model: ChangeBgViewModel = hiltViewModel()
) {
    // Both flows are collected only while the lifecycle is at least STARTED. uiState drives the
    // preview and whether the panel is shown, and changeBgState drives the colour panel and the
    // dialog.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val changeBgState by model.changeBgState.collectAsStateWithLifecycle()

    // 图片选择器
    val imagePicker = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let { model.inputImage(it) }
    }

    // The Box lets ColorPickerDialog sit on top of the Column. Confirming a colour first stores it
    // with setCustomColor and then hides the dialog, while dismissing only hides it.
    Scaffold(
        topBar = {
            FeatureTopAppBar(
                title = "换底色",
                onBackClick = { model.navigateBack() }
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.TopStart
        ) {
            // 主内容区域
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 预览区域
                ImagePreviewCardWithUri(
                    modifier = Modifier.weight(1f),
                    config = ImagePreviewWithUriConfig(
                        imageUri = uiState.inputImageUrl,
                        isLoading = uiState.isProcessing,
                        emptyStateText = "点击选择需要换底色的图片",
                        loadingText = "处理中..."
                    ),
                    onImageClick = {
                        if (!uiState.isProcessing) {
                            imagePicker.launch("image/*")
                        }
                    }
                )

                // 操作面板
                if (uiState.inputImageUrl != null) {
                    // Shown only while inputImageUrl is non-null, so colour selection and the
                    // start button cannot be reached before an image is chosen.
                    OperationPanel(
                        changeBgState = changeBgState,
                        isProcessing = uiState.isProcessing,
                        onSelectColor = { colorKey -> model.selectColor(colorKey) },
                        onShowColorPicker = { model.showColorPickerDialog() },
                        onStartProcess = { model.startProcessImage() },
                        onResetImage = { model.resetSelectedImage() }
                    )
                }
            }

            // 颜色选择弹窗
            ColorPickerDialog(
                showDialog = changeBgState.isShowColorPickerDialog,
                selectedColor = changeBgState.selectedColor,
                onConfirm = { color ->
                    model.setCustomColor(color)
                    model.hideColorPickerDialog()
                },
                onDismiss = { model.hideColorPickerDialog() }
            )
        }
    }
}

/**
 * Stateless panel: it takes the selection state and processing flag as parameters and reports
 * every action through the callbacks, so all changes go through the caller's view model.
 */
@Composable
private fun OperationPanel(
    changeBgState: ColorSelectionMixin.ColorSelectionState,
    isProcessing: Boolean,
    onSelectColor: (String) -> Unit,
    onShowColorPicker: () -> Unit,
    onStartProcess: () -> Unit,
    onResetImage: () -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainer
        )
    ) {
        // The inner 20dp padding sits inside the card's own 16dp outer margin, so content starts
        // 36dp from the screen edge.
        Column(
            modifier = Modifier.padding(20.dp)
        ) {
            // 颜色选择部分
            ColorSelectionPanel(
                colorSelectionState = changeBgState,
                onSelectColor = onSelectColor,
                onShowColorPicker = onShowColorPicker,
                title = "选择背景颜色"
            )

            Spacer(modifier = Modifier.height(24.dp))

            // 操作按钮
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // 重新选择按钮
                OutlinedButton(
                    onClick = onResetImage,
                    modifier = Modifier.weight(1f),
                    enabled = !isProcessing
                ) {
                    Text("重新选择")
                }

                // 开始处理按钮
                Button(
                    onClick = onStartProcess,
                    modifier = Modifier.weight(1f),
                    enabled = !isProcessing
                ) {
                    // While processing, both buttons are disabled, so a second start or a reset
                    // cannot happen mid-run. The spinner is placed before the label with 8dp of
                    // space after it.
                    if (isProcessing) {
                        CircularProgressIndicator(
                            modifier = Modifier.padding(end = 8.dp),
                            strokeWidth = 2.dp
                        )
                    }
                    // The label follows the same flag. For example, isProcessing true shows the
                    // spinner plus "处理中...", and false shows only "开始换底色".
                    Text(
                        text = if (isProcessing) "处理中..." else "开始换底色",
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}
