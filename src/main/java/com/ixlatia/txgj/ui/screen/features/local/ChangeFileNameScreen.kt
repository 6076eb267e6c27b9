/*
 * Screen for renaming an image file, built on LocalFeatureScaffold. Unlike the DPI screen, the
 * name being edited lives in the view model as featureSpecificState.newFileName, and each
 * keystroke goes through setNewFileName. The extension is shown as a fixed suffix and is not part
 * of the editable text. processFileNameChange produces a processedBitmap, which swaps the form for
 * the result line and the reset and save row.
 */
package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixlatia.txgj.ui.viewmodel.features.local.ChangeFileNameViewModel

/**
 * 改文件名页面
 */
@Composable
fun ChangeFileNameScreen(
    modifier: Modifier = Modifier,
    model: ChangeFileNameViewModel = hiltViewModel()
) {
    val uiState = model.uiState.collectAsStateWithLifecycle()
    // This stays null until an image has been loaded, so every field below falls back to an empty
    // string.
    val featureState = uiState.value.featureSpecificState
    LocalFeatureScaffold(
        "改文件名", "点击选择需要改文件名的图片", uiState,
        onBack = { model.navigateBack() },
        onImagePicked = { model.loadImage(it) },
        modifier = modifier
    ) {
        LocalFeatureCard {
            Column(modifier = Modifier.padding(20.dp)) {
                // The original name is shown as the base name joined to the extension, for example
                // "photo" and ".jpg" giving "photo.jpg".
                LocalFeatureInfoText("原文件名：${featureState?.originalFileName ?: ""}${featureState?.fileExtension ?: ""}  |  ${featureState?.imageDimensions ?: ""}  |  ${featureState?.imageFormat ?: ""}  |  ${featureState?.fileSize ?: ""}")
                // A non-null processedBitmap means the rename has run, so the result replaces the
                // editing form.
                if (uiState.value.processedBitmap != null) {
                    Text(
                        "新文件名：${featureState?.newFileName ?: ""}${featureState?.fileExtension ?: ""}",
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Medium
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    // The positional arguments are the reset label, the reset action, the save
                    // action and whether save is enabled; save is disabled while processing.
                    ResetSaveRow("重新修改", { model.resetProcessingState() }, { model.saveImageToAlbum() }, !uiState.value.isProcessing) {
                        Text(if (uiState.value.isProcessing) "保存中..." else "保存到相册")
                    }
                } else {
                    // The shown value comes from view model state rather than local state, so a
                    // keystroke appears only after setNewFileName updates featureSpecificState.
                    OutlinedTextField(
                        value = featureState?.newFileName ?: "",
                        onValueChange = { model.setNewFileName(it) },
                        label = { Text("新文件名") },
                        suffix = { Text(featureState?.fileExtension ?: "") },
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    // The button is disabled while processing or when the new name is null, empty
                    // or whitespace only, because isNullOrBlank treats all three as blank.
                    LocalFeatureActionButton("确认修改", !uiState.value.isProcessing && !featureState?.newFileName.isNullOrBlank()) {
                        model.processFileNameChange()
                    }
                }
            }
        }
    }
}
