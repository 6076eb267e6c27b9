package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import com.ixlatia.txgj.ui.viewmodel.features.local.CompressionViewModel

/**
 * 【压缩信息卡片内容组件】
 * 
 * 功能说明:
 * - 显示图片的详细信息
 * - 展示原文件与压缩后的对比
 * - 压缩率统计
 * 
 * @param uiState UI状态，包含压缩相关信息
 */
@Composable
fun CompressionInfoCardContent(uiState: State<LocalFeatureViewModel.LocalFeatureUiState<CompressionViewModel.CompressionFeatureState>>) {
    Column(modifier = Modifier.padding(20.dp)) {
        Text(
            text = "文件信息",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.primary
        )
        Spacer(modifier = Modifier.height(16.dp))

        // 仅在已有压缩结果时显示压缩后的信息
        if (!uiState.value.featureSpecificState?.compressedFileSize.isNullOrBlank()) {
            // Each of the three items has weight 1f, so each takes an equal third of the row's
            // width.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Top) {
                InfoItem("压缩后大小", uiState.value.featureSpecificState?.compressedFileSize ?: "", modifier = Modifier.weight(1f), MaterialTheme.colorScheme.primary)
                // A missing actual width or height is shown as 0, giving "0 x 0" when both are
                // absent.
                InfoItem("压缩后尺寸", "${uiState.value.featureSpecificState?.actualWidth ?: 0} x ${uiState.value.featureSpecificState?.actualHeight ?: 0}", modifier = Modifier.weight(1f), MaterialTheme.colorScheme.secondary)
                InfoItem("压缩率", uiState.value.featureSpecificState?.compressionRatio ?: "", modifier = Modifier.weight(1f), MaterialTheme.colorScheme.secondary)
            }
            // Shows the note when either actual dimension differs from its target. When
            // featureSpecificState is null, both sides are null and compare equal, so no note
            // appears.
            if (uiState.value.featureSpecificState?.actualWidth != uiState.value.featureSpecificState?.targetWidth || uiState.value.featureSpecificState?.actualHeight != uiState.value.featureSpecificState?.targetHeight) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "ℹ️ 实际尺寸可能因质量压缩而与目标尺寸略有偏差",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // The spacer and divider separate the compressed results from the original-file row.
            // They appear only when that block is shown.
            Spacer(modifier = Modifier.height(16.dp))
            HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f))
            Spacer(modifier = Modifier.height(16.dp))
        }

        // The original-file row is always shown, even before compressing. Missing values appear as
        // empty text.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Top) {
            InfoItem("原大小", uiState.value.featureSpecificState?.originalFileSize ?: "", Modifier.weight(1f), )
            InfoItem("尺寸", uiState.value.featureSpecificState?.imageDimensions ?: "", Modifier.weight(1f), )
            InfoItem("格式", uiState.value.featureSpecificState?.imageFormat ?: "", Modifier.weight(1f), )
        }
    }
}
