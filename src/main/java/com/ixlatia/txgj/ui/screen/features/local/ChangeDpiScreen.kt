/*
 * Screen for changing an image's DPI, built on LocalFeatureScaffold. The target DPI text lives
 * here in remembered state and is handed to both card contents, while the view model holds the
 * image, the original DPI and the processing flags. Before processing, the card shows the original
 * details and an input field, and every entry that parses as an Int is passed to setTargetDpi.
 * Once processedBitmap exists, the card switches to the result view with reset and save. Picking a
 * new image clears the text so the effect can refill it with that image's DPI.
 */
package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import com.ixlatia.txgj.ui.viewmodel.features.local.ChangeDpiViewModel

/**
 * 改DPI页面
 */
@Composable
fun ChangeDpiScreen(
    modifier: Modifier = Modifier,
    model: ChangeDpiViewModel = hiltViewModel()
) {
    // Kept as a State instead of being unwrapped with by, because the child composables take the
    // State itself and read value on their own.
    val uiState = model.uiState.collectAsStateWithLifecycle()
    // This stays null until an image has been loaded, which is why every read below uses ?. with a
    // fallback.
    val featureState = uiState.value.featureSpecificState
    // Text of the target DPI field
    val targetDpiText = remember { mutableStateOf("") }
    // Fill the field with the loaded image's DPI while it is still empty
    LaunchedEffect(featureState?.originalDpi, uiState.value.originalBitmap) {
        // Reruns whenever originalDpi or originalBitmap changes. The emptiness check means text
        // the user typed is never overwritten. Example: picking a 300 DPI image clears the field,
        // the bitmap arrives, and the field becomes "300".
        if (uiState.value.originalBitmap != null && targetDpiText.value.isEmpty()) {
            // Only the field text is written here; the view model receives a target only through
            // the field's onValueChange.
            targetDpiText.value = (featureState?.originalDpi ?: 72).toString()
        }
    }
    // Clearing the text before loadImage matters: without it the field would still hold the
    // previous image's value, and the effect would leave it alone because the field is not empty.
    LocalFeatureScaffold(
        "改DPI", "点击选择需要修改DPI的图片", uiState,
        onBack = { model.navigateBack() },
        onImagePicked = {
            targetDpiText.value = ""
            model.loadImage(it)
        },
        modifier = modifier
    ) {
        LocalFeatureCard {
            // A non-null processedBitmap switches the card from the input form to the completed
            // result view.
            if (uiState.value.processedBitmap != null) {
                ChangeDpiColumnContent(uiState, model, targetDpiText)
            } else {
                ChangeDpiInputContent(uiState, model, targetDpiText)
            }
        }
    }
}

/**
 * 原图信息和目标DPI输入
 */
@Composable
private fun ChangeDpiInputContent(
    uiState: State<LocalFeatureViewModel.LocalFeatureUiState<ChangeDpiViewModel.ChangeDpiFeatureState>>,
    model: ChangeDpiViewModel,
    targetDpiText: MutableState<String>
) {
    val featureState = uiState.value.featureSpecificState
    Column(modifier = Modifier.padding(20.dp)) {
        // Missing parts print as empty strings and the DPI falls back to 72, so an unloaded state
        // reads "原图DPI：72  |    |  ".
        LocalFeatureInfoText("原图DPI：${featureState?.originalDpi ?: 72}  |  ${featureState?.imageDimensions ?: ""}  |  ${featureState?.imageFormat ?: ""}")
        // The field keeps whatever is typed, but the view model only hears values that parse.
        // Typing "3a" or clearing the field leaves the last target unchanged, while "150" sends
        // 150.
        OutlinedTextField(
            value = targetDpiText.value,
            onValueChange = { value ->
                targetDpiText.value = value
                value.toIntOrNull()?.let { model.setTargetDpi(it) }
            },
            label = { Text("目标DPI") },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )
        Spacer(modifier = Modifier.height(20.dp))
        // Text that is empty or not a number counts as 0, so the button is enabled only for a
        // value above 0 while idle. For example, "0" and "-5" are disabled and "150" is enabled.
        LocalFeatureActionButton(if (uiState.value.isProcessing) "修改中..." else "确认修改", !uiState.value.isProcessing && (targetDpiText.value.toIntOrNull() ?: 0) > 0) {
            model.processDpi()
        }
    }
}

/** Card content shown once the DPI change has finished. */
/**
 * Reading uiState.value during composition makes this content recompose whenever the state
 * changes.
 */
@Composable
private fun ColumnScope.ChangeDpiColumnContent(
uiState: State<LocalFeatureViewModel.LocalFeatureUiState<ChangeDpiViewModel.ChangeDpiFeatureState>>,
model: ChangeDpiViewModel,
targetDpiText: MutableState<String>,
) {
    // When featureSpecificState or targetDpi is null, the summary line ends with an empty
    // value rather than a number.
    Column(
        modifier = Modifier
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
        content = {
            Icon(
                imageVector = Icons.Default.Done,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = "DPI修改完成",
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall,
            )
            Spacer(modifier = Modifier.height(8.dp))
            val targetDpi =
                uiState.value.featureSpecificState?.targetDpi?.toString() ?: ""
            Text(
                text = "图片DPI已修改为 $targetDpi",
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
                style = MaterialTheme.typography.bodyLarge,
            )
            Spacer(modifier = Modifier.height(20.dp))
            ResetSaveRow(
                "重新修改",
                // The view model state is reset before the input is rewritten. The input then
                // shows the image's original DPI, or "72" when featureSpecificState or
                // originalDpi is null.
                onReset = {
                    model.resetProcessingState()
                    // Restore the input to the image's original DPI, falling back to 72
                    targetDpiText.value = (uiState.value.featureSpecificState?.originalDpi?.toString()
                        ?: "72")
                },
                onSave = { model.saveImageToAlbum() },
                // Disabled while isProcessing is true, which blocks repeat taps.
                saveEnabled = !uiState.value.isProcessing
            ) {
                // The processing check comes first, so the in-progress label wins even
                // when processedFilePath is already set. Whatever the label says, a tap
                // always calls saveImageToAlbum.
                val buttonText =
                    if (uiState.value.isProcessing) {
                        "修改中..."
                    } else if (uiState.value.processedImagePath != null) {
                        "保存到相册"
                    } else {
                        "确认修改"
                    }
                // A single line with an ellipsis keeps longer labels from growing the
                // half-width button.
                Text(
                    text = buttonText,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        },
    )
}
