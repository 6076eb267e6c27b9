package com.ixlatia.txgj.ui.screen.features.local

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixlatia.txgj.ui.component.ImagePreviewCard
import com.ixlatia.txgj.ui.component.ImagePreviewConfig
import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import com.ixlatia.txgj.ui.viewmodel.features.local.ExifInfoViewModel

internal fun ImagePreviewItemContent(
    imagePickerLauncher: ManagedActivityResultLauncher<String, Uri?>,
    uiState: State<LocalFeatureViewModel.LocalFeatureUiState<ExifInfoViewModel.ExifInfoFeatureState>>
): @Composable LazyItemScope.() -> Unit = {
    val aspectBitmap = uiState.value.originalBitmap
    ImagePreviewCard(
        modifier = Modifier.fillMaxWidth().height(200.dp),
        config = ImagePreviewConfig(
            originalBitmap = uiState.value.originalBitmap,
            isLoading = uiState.value.isProcessing,
            originalTitle = "点击选择图片查看元信息",
            loadingText = "正在加载图片...",
            // 未选择图片时按 16:9 显示
            aspectRatio = if (aspectBitmap != null) aspectBitmap.width.toFloat() / aspectBitmap.height else 1.7777778f
        ),
        onCardClick = { imagePickerLauncher.launch("image/*") }
    )
}
