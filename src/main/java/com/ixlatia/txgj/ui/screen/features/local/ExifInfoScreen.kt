package com.ixlatia.txgj.ui.screen.features.local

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixlatia.txgj.data.model.common.ExifInfoModel
import com.ixlatia.txgj.ui.component.CommonTopAppBar
import com.ixlatia.txgj.ui.component.ImagePreviewCard
import com.ixlatia.txgj.ui.component.ImagePreviewConfig
import com.ixlatia.txgj.ui.viewmodel.features.local.ExifInfoViewModel
import java.io.File

@Composable
fun ExifInfoScreen(
    modifier: Modifier = Modifier,
    imagePath: String? = null,
    viewModel: ExifInfoViewModel = hiltViewModel()
) {
    // 状态收集
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // GetContent yields a null Uri when the user cancels the picker. That case is ignored, so
    // whatever is already loaded stays on screen.
    val imagePickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let { viewModel.loadExifInfo(it) }
    }
    // 如果有传入的图片路径，尝试直接加载
    LaunchedEffect(imagePath) {
        // Keyed on imagePath, so this reruns only when the path changes, not on recomposition. A
        // null or empty path loads nothing and leaves the picker prompt to the user.
        if (!imagePath.isNullOrEmpty()) {
            // 使用 File 将路径转换为 Uri 再加载
            val uri = Uri.fromFile(File(imagePath))
            viewModel.loadExifInfo(uri)
        }
    }
    Scaffold(
        topBar = {
            CommonTopAppBar(
                title = "图片元信息",
                onBackClick = { viewModel.navigateBack() }
            )
        }
    ) { innerPadding ->
        Box(
            modifier = modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // Branch order matters: isProcessing is checked first, so loading wins over both the
            // empty prompt and the results while a load runs.
            when {
                // 处理中
                uiState.isProcessing -> {
                    // This runs during composition, so showLoading() is called again on every
                    // recomposition while isProcessing stays true. The Box draws nothing of its
                    // own in this state.
                    viewModel.globalUiStateManager.showLoading()
                }
                // 未选择图片
                uiState.originalBitmap == null && uiState.featureSpecificState?.exifInfo == null -> {
                    // The prompt shows only when there is neither a bitmap nor EXIF data. If
                    // either one exists, the list below is used instead.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // isLoading is always false here, because the isProcessing branch above
                        // already catches the loading case.
                        ImagePreviewCard(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(200.dp),
                            config = ImagePreviewConfig(
                                bitmap = null,
                                isLoading = uiState.isProcessing,
                                emptyHint = "点击选择图片查看元信息",
                                loadingHint = "正在加载图片...",
                                aspectRatio = 16f / 9f
                            ),
                            onEmptyClick = { imagePickerLauncher.launch("image/*") }
                        )
                    }
                }
                // 正常显示
                else -> {
                    // This branch is reached when only the bitmap is present too. In that case the
                    // list holds just the picker item.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // 图片选择区域
                        item {
                            // The picker stays as the first item so another image can be chosen
                            // without leaving the results.
                            ExifInfoPickerItem(
                                onLaunchImagePicker = { imagePickerLauncher.launch("image/*") },
                                uiState = uiState
                            )
                        }
                        // EXIF信息展示
                        uiState.featureSpecificState?.exifInfo?.let { exifInfo ->
                            item {
                                // Added only when EXIF data exists, so a bitmap without EXIF shows
                                // no card.
                                ExifInfoCard(exifInfo = exifInfo)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * EXIF信息卡片组件
 */
@Composable
private fun ExifInfoCard(
    exifInfo: ExifInfoModel
) {
    // Each section renders only when its has*() check is true. Every section except the last is
    // followed by a 16dp spacer, so when the trailing sections are absent, a gap is left at the
    // bottom.
    Card(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            // 基本信息
            if (exifInfo.hasBasicInfo()) {
                ExifInfoSection(
                    title = "📝 基本信息",
                    content = {
                        BasicInfoContent(exifInfo)
                    }
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            // 设备信息
            if (exifInfo.hasDeviceInfo()) {
                ExifInfoSection(
                    title = "📱 设备信息",
                    content = {
                        DeviceInfoContent(exifInfo)
                    }
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            // 拍摄参数
            if (exifInfo.hasShootingParams()) {
                ExifInfoSection(
                    title = "📷 拍摄参数",
                    content = {
                        ShootingParamsContent(exifInfo)
                    }
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            // 镜头信息
            if (exifInfo.hasLensInfo()) {
                ExifInfoSection(
                    title = "🔍 镜头信息",
                    content = {
                        LensInfoContent(exifInfo)
                    }
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            // GPS信息
            if (exifInfo.hasGpsInfo()) {
                ExifInfoSection(
                    title = "🌍 GPS信息",
                    content = {
                        GpsInfoContent(exifInfo)
                    }
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            // 图像质量
            if (exifInfo.hasImageQuality()) {
                ExifInfoSection(
                    title = "🎨 图像质量",
                    content = {
                        ImageQualityContent(exifInfo)
                    }
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            // 传感器信息
            if (exifInfo.hasSensorInfo()) {
                ExifInfoSection(
                    title = "🔌 传感器信息",
                    content = {
                        SensorInfoContent(exifInfo)
                    }
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            // 其他信息
            if (exifInfo.hasOtherInfo()) {
                // No spacer follows, since this is always the final section.
                ExifInfoSection(
                    title = "📜 其他信息",
                    content = {
                        OtherInfoContent(exifInfo)
                    }
                )
            }
        }
    }
}

/**
 * EXIF信息区块
 */
@Composable
private fun ExifInfoSection(
    title: String,
    content: @Composable () -> Unit
) {
    Column {
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier.padding(bottom = 8.dp)
        )
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
            )
        ) {
            Column(
                modifier = Modifier.padding(12.dp)
            ) {
                content()
            }
        }
    }
}

/**
 * EXIF信息项
 */
@Composable
private fun ExifInfoItem(
    label: String,
    value: String
) {
    // Blank values and the "未知" placeholder drop the whole row, label included. Callers can
    // therefore pass unknown fields without checking them first.
    if (value.isNotBlank() && value != "未知") {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The label takes weight 1 and the value 1.5, splitting the width left after the 16dp
            // spacer 40/60. For example, a 300dp row leaves 284dp, giving about 113.6dp for the
            // label and 170.4dp for the value.
            Text(
                text = label,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.weight(1f)
            )
            Spacer(modifier = Modifier.width(16.dp))
            // The value is right-aligned within its share, so long values wrap toward the right
            // edge.
            Text(
                text = value,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.weight(1.5f),
                textAlign = TextAlign.End
            )
        }
    }
}
