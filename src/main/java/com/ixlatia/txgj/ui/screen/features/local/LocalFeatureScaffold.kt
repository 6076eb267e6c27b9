/*
 * Shared Compose building blocks for the local image feature screens: a scaffold that owns the
 * image picker and the preview card, plus cards, rows and buttons that the screens place inside
 * it. The scaffold reads processedBitmap, originalBitmap and isProcessing from the given UI state.
 * It shows the processed bitmap with the original as fallback, and composes the caller's content
 * only once an original bitmap exists. A picked image goes through the system GetContent contract
 * and reaches the caller as a Uri through onImagePicked, and loading it is left to the caller. The
 * other helpers hold no state and pass their callbacks through unchanged.
 */
package com.ixlatia.txgj.ui.screen.features.local

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixlatia.txgj.ui.component.CommonTopAppBar
import com.ixlatia.txgj.ui.component.ImagePreviewCard
import com.ixlatia.txgj.ui.component.ImagePreviewConfig
import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel

/**
 * 本地功能页面骨架：顶部栏、可滚动内容、图片预览卡片（点击选择图片），选好图片后显示 [content]
 *
 * @param title 顶部栏标题
 * @param emptyStateText 未选图片时预览卡片的提示
 * @param onImagePicked 选中图片后回调；取消选择时不回调，保留当前图片
 */
@Composable
internal fun LocalFeatureScaffold(
    title: String,
    emptyStateText: String,
    uiState: State<LocalFeatureViewModel.LocalFeatureUiState<*>>,
    onBack: () -> Unit,
    onImagePicked: (Uri) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // A cancelled picker returns null, which keeps the current image.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let { onImagePicked(it) }
    }
    // The Scaffold's inner padding is applied to the column before verticalScroll, so the
    // scrolling area starts below the top bar instead of sliding under it.
    Scaffold(
        topBar = {
            CommonTopAppBar(title, onBack)
        }
    ) { paddingValues ->
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
        ) {
            // Reading uiState.value here subscribes this composable to the state, so the preview
            // switches from original to processed bitmap, and shows or hides the loading
            // indicator, as soon as the view model updates.
            ImagePreviewCard(
                config = ImagePreviewConfig(
                    primaryBitmap = uiState.value.processedBitmap,
                    fallbackBitmap = uiState.value.originalBitmap,
                    isLoading = uiState.value.isProcessing,
                    emptyStateText = emptyStateText
                ),
                onImageClick = {
                    if (!uiState.value.isProcessing) {
                        launcher.launch("image/*")
                    }
                }
            )
            // Until an original bitmap has loaded, the caller's content is not composed at all, so
            // feature controls never run against an empty state.
            if (uiState.value.originalBitmap != null) {
                content()
            }
        }
    }
}

/**
 * 本地功能页面的设置卡片
 */
@Composable
internal fun LocalFeatureCard(
    padding: PaddingValues = PaddingValues(16.dp),
    content: @Composable ColumnScope.() -> Unit
) {
    // The padding is applied to the card's own modifier, so it acts as outer spacing around the
    // card (16dp on every side by default) rather than inner padding.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(padding),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainer
        ),
        content = content
    )
}

/**
 * 原图信息小字，下方留 16dp 间距
 */
@Composable
internal fun LocalFeatureInfoText(text: String) {
    // The onSurfaceVariant colour at 80% alpha and the fixed 12.sp size make this line quieter
    // than the body text around it.
    Text(
        text,
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.8f),
        fontSize = 12.sp
    )
    // The spacer belongs to the helper so every caller gets the same gap between the info line and
    // the controls below it.
    Spacer(modifier = Modifier.height(16.dp))
}

/**
 * 处理完成后的按钮行：左边“重新选择/重新修改”，右边保存按钮（文字由 [saveLabel] 给出）
 */
@Composable
internal fun ResetSaveRow(
    resetText: String,
    onReset: () -> Unit,
    onSave: () -> Unit,
    saveEnabled: Boolean,
    saveLabel: @Composable () -> Unit
) {
    // Both buttons take weight 1f, so they split the row equally with a 12dp gap whatever the
    // label lengths.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        OutlinedButton(
            onClick = onReset,
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(8.dp)
        ) {
            Text(resetText)
        }
        Button(
            onClick = onSave,
            modifier = Modifier.weight(1f),
            enabled = saveEnabled,
            shape = RoundedCornerShape(8.dp)
        ) {
            // The label is a slot rather than a string so a caller can swap the text, for example
            // to a saving message while processing.
            saveLabel()
        }
    }
}

/**
 * 整行主操作按钮（开始转换、开始裁剪、确认修改等），高 48dp
 */
@Composable
internal fun LocalFeatureActionButton(text: String, enabled: Boolean, onClick: () -> Unit) {
    // Full width and a fixed 48dp height, so every screen's main action has the same size.
    Button(
        onClick = onClick,
        enabled = enabled,
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        shape = RoundedCornerShape(8.dp)
    ) {
        Text(text)
    }
}

/**
 * 宽、高两个输入框并排一行
 */
@Composable
internal fun SizeInputRow(
    widthText: String,
    onWidthChange: (String) -> Unit,
    widthLabel: String,
    heightText: String,
    onHeightChange: (String) -> Unit,
    heightLabel: String,
    keyboardType: KeyboardType,
    spacing: Dp = 8.dp,
    heightEnabled: Boolean = true
) {
    // Both fields take weight 1f, so they share the row equally and the spacing parameter is the
    // only gap between them.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(spacing)
    ) {
        OutlinedTextField(
            value = widthText,
            onValueChange = onWidthChange,
            label = { Text(widthLabel) },
            modifier = Modifier.weight(1f),
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType)
        )
        // heightEnabled lets a caller lock the height field while the width stays editable.
        // keyboardType applies to both fields.
        OutlinedTextField(
            value = heightText,
            onValueChange = onHeightChange,
            label = { Text(heightLabel) },
            modifier = Modifier.weight(1f),
            singleLine = true,
            enabled = heightEnabled,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType)
        )
    }
}
