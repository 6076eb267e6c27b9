/*
 * Shows the EXIF metadata of one image, chosen from the system content picker or passed in as a
 * file path. The screen collects the view model's UI state and hands each chosen Uri to
 * loadExifInfo. It then renders one of three states: a load is running, nothing is loaded yet, or
 * a bitmap or metadata exists. Loaded metadata goes to ExifInfoCard, which adds a titled section
 * for each category only when the model reports data for it. Every row goes through ExifInfoItem,
 * which drops blank and "未知" values, so a section lists only the fields that actually have
 * content.
 */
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
import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import com.ixlatia.txgj.ui.viewmodel.features.local.ExifInfoViewModel
import java.io.File

/**
 * Both ways of loading, the imagePath argument and the picker, end in the same
 * viewModel.loadExifInfo call. The screen therefore has no separate display path for either
 * source; it only reacts to uiState.
 */
@Composable
fun ExifInfoScreen(
    modifier: Modifier = Modifier,
    imagePath: String? = null,
    viewModel: ExifInfoViewModel = hiltViewModel()
) {
    // 状态收集
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // GetContent hands back a null Uri when the user leaves the picker without choosing. The let
    // skips that case, so a cancelled pick leaves the current state unchanged.
    val imagePickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let { viewModel.loadExifInfo(it) }
    }
    // 如果有传入的图片路径，尝试直接加载
    LaunchedEffect(imagePath) {
        if (!imagePath.isNullOrEmpty()) {
            // 使用 File 将路径转换为 Uri 再加载
            viewModel.loadExifInfo(Uri.fromFile(File(imagePath)))
        }
    }
    // innerPadding from the Scaffold is applied to the Box so content starts below the top bar.
    // The back action is delegated to the view model rather than handled here.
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
            // Branch order matters: isProcessing is tested first, so the empty and content
            // branches are reached only when no load is running. The else branch covers any state
            // where the bitmap or the EXIF data, or both, is present.
            when {
                // 处理中
                uiState.isProcessing -> {
                    // In this branch the Box draws nothing of its own; the indicator comes from
                    // the shared global UI state manager. showLoading is called directly from
                    // composition, so it runs again whenever this branch recomposes.
                    viewModel.globalUiStateManager.showLoading()
                }
                // 未选择图片
                uiState.originalBitmap == null && uiState.featureSpecificState?.exifInfo == null -> {
                    // Empty state, reached only when both originalBitmap and exifInfo are null.
                    // This is the situation before any image has loaded.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // Processing was already ruled out by the first branch, so isLoading is
                        // always false here. Tapping the card opens the picker filtered to image
                        // MIME types.
                        ImagePreviewCard(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(200.dp),
                            config = ImagePreviewConfig(
                                primaryBitmap = null,
                                isLoading = uiState.isProcessing,
                                emptyStateText = "点击选择图片查看元信息",
                                loadingText = "正在加载图片...",
                                aspectRatio = 16f / 9f
                            ),
                            onImageClick = { imagePickerLauncher.launch("image/*") }
                        )
                    }
                }
                // 正常显示
                else -> {
                    // The picker card stays as the first item so the user can choose another image
                    // at any time. The EXIF card is added as a second item only when metadata
                    // exists, so a loaded bitmap without metadata shows just the preview.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // 图片选择区域
                        item {
                            ExifInfoPickerItem(
                                onLaunchImagePicker = { imagePickerLauncher.launch("image/*") },
                                uiState = uiState
                            )
                        }
                        // EXIF信息展示
                        uiState.featureSpecificState?.exifInfo?.let { exifInfo ->
                            item {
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
    // Eight sections are each guarded by their own has* check on the model and appear in a fixed
    // order. A 16dp Spacer is emitted inside every guarded block except the last, so spacing
    // follows only the sections that are actually shown.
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
    // Places the title above an inner card and runs the content slot inside a Column with 12dp
    // padding. The rows emitted by the *Content functions therefore stack vertically.
    Column {
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier.padding(bottom = 8.dp)
        )
        // The container uses surfaceVariant at 30% opacity, which sets each section slightly apart
        // from the outer card's background.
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
    // A value that is empty, whitespace only, or exactly "未知" emits nothing, not even vertical
    // padding. Callers can therefore pass "" to hide a row, and the content functions below rely
    // on this.
    if (value.isNotBlank() && value != "未知") {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The weights 1 and 1.5 split the width left after the 16dp spacer in a 2:3 ratio. For
            // example, a 316dp row leaves 300dp, giving the label 120dp and the value 180dp. Top
            // alignment keeps the label level with the first line when a long value wraps.
            Text(
                text = label,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.weight(1f)
            )
            Spacer(modifier = Modifier.width(16.dp))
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

// 图像信息区域
@Composable
private fun BasicInfoContent(exifInfo: ExifInfoModel) {
    // Unit suffixes in this section are added only after a check passes. A failed check produces
    // "", which ExifInfoItem then hides.
    ExifInfoItem(label = "文件名", value = exifInfo.fileName)
    ExifInfoItem(label = "文件大小", value = exifInfo.fileSize)
    // Only the exact "未知" is turned into "" and hidden. Any other dimension string gets " px"
    // appended, so "4000x3000" shows as "4000x3000 px".
    ExifInfoItem(
        label = "图片尺寸",
        value = exifInfo.imageDimensions.takeIf { it != "未知" }?.let { "$it px" } ?: "",
    )
    // Width and height reject both "" and "0". For example, "0" hides the row, while "4032" shows
    // "4032 px"; the height row below follows the same rule.
    ExifInfoItem(
        label = "图片宽度",
        value = exifInfo.imageWidth.takeIf { it.isNotEmpty() && it != "0" }
            ?.let { "$it px" } ?: "",
    )
    ExifInfoItem(
        label = "图片高度",
        value = exifInfo.imageLength.takeIf { it.isNotEmpty() && it != "0" }
            ?.let { "$it px" } ?: "",
    )
    // The DPI rows check only for emptiness, so "72" shows "72 DPI" and "0" would still appear as
    // "0 DPI".
    ExifInfoItem(
        label = "DPI (X方向)",
        value = exifInfo.dpiX.takeIf { it.isNotEmpty() }?.let { "$it DPI" } ?: "",
    )
    ExifInfoItem(
        label = "DPI (Y方向)",
        value = exifInfo.dpiY.takeIf { it.isNotEmpty() }?.let { "$it DPI" } ?: "",
    )
    // The remaining basic fields are passed through as stored, so hiding them depends entirely on
    // ExifInfoItem's blank and "未知" filter.
    ExifInfoItem(label = "分辨率单位", value = exifInfo.resolutionUnit)
    ExifInfoItem(label = "方向", value = exifInfo.orientation)
    ExifInfoItem(label = "文件来源", value = exifInfo.fileSource)
    ExifInfoItem(label = "图片描述", value = exifInfo.imageDescription)
}

// 设备信息区域
@Composable
private fun DeviceInfoContent(exifInfo: ExifInfoModel) {
    // Every device field is shown exactly as the model stores it, with no formatting added here.
    ExifInfoItem(label = "制造商", value = exifInfo.make)
    ExifInfoItem(label = "设备型号", value = exifInfo.model)
    ExifInfoItem(label = "软件", value = exifInfo.software)
    ExifInfoItem(label = "相机所有者", value = exifInfo.cameraOwnerName)
    ExifInfoItem(label = "机身序列号", value = exifInfo.bodySerialNumber)
}

// 拍摄信息区域
@Composable
private fun ShootingParamsContent(exifInfo: ExifInfoModel) {
    ExifInfoItem(label = "拍摄时间", value = exifInfo.dateTimeOriginal)
    // The focal length suffix is added without a space, so "4.7" becomes "4.7mm", and an empty
    // value is hidden. The 35mm-equivalent row below applies the same rule.
    ExifInfoItem(
        label = "焦距",
        value = exifInfo.focalLength.takeIf { it.isNotEmpty() }?.let { "${it}mm" } ?: "",
    )
    ExifInfoItem(
        label = "35mm等效焦距",
        value = exifInfo.focalLengthIn35mmFilm.takeIf { it.isNotEmpty() }?.let { "${it}mm" }
            ?: "",
    )
    // From here on the shooting values are passed through unchanged. Any units or wording in them
    // come from the model, not from this screen.
    ExifInfoItem(label = "光圈值", value = exifInfo.aperture)
    ExifInfoItem(label = "F数值", value = exifInfo.fNumber)
    ExifInfoItem(label = "最大光圈", value = exifInfo.maxAperture)
    ExifInfoItem(label = "ISO感光度", value = exifInfo.iso)
    ExifInfoItem(label = "感光度类型", value = exifInfo.sensitivityType)
    ExifInfoItem(label = "胶片速度", value = exifInfo.filmSpeed)
    ExifInfoItem(label = "曝光时间", value = exifInfo.exposureTime)
    ExifInfoItem(label = "曝光程序", value = exifInfo.exposureProgram)
    ExifInfoItem(label = "曝光模式", value = exifInfo.exposureMode)
    ExifInfoItem(label = "曝光补偿", value = exifInfo.exposureBiasValue)
    ExifInfoItem(label = "测光模式", value = exifInfo.meteringMode)
    ExifInfoItem(label = "闪光灯", value = exifInfo.flash)
    ExifInfoItem(label = "白平衡", value = exifInfo.whiteBalance)
    ExifInfoItem(label = "光源", value = exifInfo.lightSource)
    ExifInfoItem(label = "主体距离", value = exifInfo.subjectDistance)
    ExifInfoItem(label = "主体距离范围", value = exifInfo.subjectDistanceRange)
    ExifInfoItem(label = "场景类型", value = exifInfo.sceneType)
    ExifInfoItem(label = "场景捕获类型", value = exifInfo.sceneCaptureType)
    ExifInfoItem(label = "数码变焦", value = exifInfo.digitalZoomEnabled)
    ExifInfoItem(label = "数码变焦比", value = exifInfo.digitalZoomRatio)
}

// 镜头信息区域
@Composable
private fun LensInfoContent(exifInfo: ExifInfoModel) {
    // The lens fields are shown raw; the section appears only when hasLensInfo is true.
    ExifInfoItem(label = "镜头制造商", value = exifInfo.lensMake)
    ExifInfoItem(label = "镜头型号", value = exifInfo.lensModel)
    ExifInfoItem(label = "镜头序列号", value = exifInfo.lensSerialNumber)
}

// GPS信息区域
@Composable
private fun GpsInfoContent(exifInfo: ExifInfoModel) {
    // The GPS values are displayed exactly as the model formats them. This function does no
    // coordinate conversion, and its reference fields are shown as separate rows.
    ExifInfoItem(label = "纬度", value = exifInfo.gpsLatitude)
    ExifInfoItem(label = "经度", value = exifInfo.gpsLongitude)
    ExifInfoItem(label = "海拔", value = exifInfo.gpsAltitude)
    ExifInfoItem(label = "海拔参考", value = exifInfo.gpsAltitudeRef)
    ExifInfoItem(label = "速度", value = exifInfo.gpsSpeed)
    ExifInfoItem(label = "速度参考", value = exifInfo.gpsSpeedRef)
    ExifInfoItem(label = "图像方向", value = exifInfo.gpsImgDirection)
    ExifInfoItem(label = "图像方向参考", value = exifInfo.gpsImgDirectionRef)
    ExifInfoItem(label = "GPS日期", value = exifInfo.gpsDateStamp)
    ExifInfoItem(label = "GPS时间", value = exifInfo.gpsTimeStamp)
    ExifInfoItem(label = "GPS处理方法", value = exifInfo.gpsProcessingMethod)
}

// 颜色信息区域
@Composable
private fun ImageQualityContent(exifInfo: ExifInfoModel) {
    // The image quality values are passed through raw, relying on ExifInfoItem to drop absent
    // entries.
    ExifInfoItem(label = "颜色空间", value = exifInfo.colorSpace)
    ExifInfoItem(label = "对比度", value = exifInfo.contrast)
    ExifInfoItem(label = "饱和度", value = exifInfo.saturation)
    ExifInfoItem(label = "锐度", value = exifInfo.sharpness)
    ExifInfoItem(label = "增益控制", value = exifInfo.gainControl)
    ExifInfoItem(label = "自定义渲染", value = exifInfo.customRendered)
}

// 传感器与技术信息区域
@Composable
private fun SensorInfoContent(exifInfo: ExifInfoModel) {
    // The sensor and technical fields are shown as stored. pixelXDimension and xResolution are
    // listed next to each other but come from separate model fields.
    ExifInfoItem(label = "传感器方法", value = exifInfo.sensingMethod)
    ExifInfoItem(label = "每像素采样数", value = exifInfo.samplesPerPixel)
    ExifInfoItem(label = "每采样位数", value = exifInfo.bitsPerSample)
    ExifInfoItem(label = "测光解释", value = exifInfo.photometricInterpretation)
    ExifInfoItem(label = "像素X维度", value = exifInfo.pixelXDimension)
    ExifInfoItem(label = "像素Y维度", value = exifInfo.pixelYDimension)
    ExifInfoItem(label = "压缩方式", value = exifInfo.compression)
    ExifInfoItem(label = "X分辨率", value = exifInfo.xResolution)
    ExifInfoItem(label = "Y分辨率", value = exifInfo.yResolution)
}

/**
 * The last section in ExifInfoCard, so no Spacer follows it. Every row is a plain pass-through of
 * a model string.
 */
@Composable
private fun OtherInfoContent(
    exifInfo: ExifInfoModel
) {
    ExifInfoItem(
        label = "作者",
        value = exifInfo.artist
    )
    ExifInfoItem(
        label = "版权",
        value = exifInfo.copyright
    )
    ExifInfoItem(
        label = "用户备注",
        value = exifInfo.userComment
    )
    ExifInfoItem(
        label = "拍摄时间精度",
        value = exifInfo.subsecTimeOriginal
    )
    ExifInfoItem(
        label = "数字化时间",
        value = exifInfo.dateTimeDigitized
    )
    ExifInfoItem(
        label = "修改时间",
        value = exifInfo.dateTime
    )
    ExifInfoItem(
        label = "图像唯一ID",
        value = exifInfo.imageUniqueId
    )
    ExifInfoItem(
        label = "文件路径",
        value = exifInfo.filePath
    )
}

/**
 * 图片选择区域：点击卡片重新选择图片
 */
@Composable
private fun ExifInfoPickerItem(
    onLaunchImagePicker: () -> Unit,
    uiState: LocalFeatureViewModel.LocalFeatureUiState<ExifInfoViewModel.ExifInfoFeatureState>
) {
    // The preview's aspect ratio follows the loaded bitmap, so a 4000×3000 image gives 1.3333.
    // With no bitmap it falls back to 1.7777778, which is 16/9. The card height stays fixed at
    // 200dp either way.
    val aspectBitmap = uiState.originalBitmap
    ImagePreviewCard(
        modifier = Modifier.fillMaxWidth().height(200.dp),
        config = ImagePreviewConfig(
            primaryBitmap = uiState.originalBitmap,
            isLoading = uiState.isProcessing,
            emptyStateText = "点击选择图片查看元信息",
            loadingText = "正在加载图片...",
            // 未选择图片时按 16:9 显示
            aspectRatio = if (aspectBitmap != null) aspectBitmap.width.toFloat() / aspectBitmap.height else 1.7777778f
        ),
        onImageClick = onLaunchImagePicker
    )
}
