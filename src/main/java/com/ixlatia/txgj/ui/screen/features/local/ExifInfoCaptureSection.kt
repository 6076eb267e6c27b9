package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.runtime.Composable

import com.ixlatia.txgj.data.model.common.ExifInfoModel

// 拍摄信息区域
internal class ExifInfoCaptureSection(private val exifInfo: ExifInfoModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ExifInfoItem(label = "拍摄时间", value = exifInfo.dateTimeOriginal)
        // "mm" is appended with no space, so "50" shows as "50mm". An empty value stays empty
        // rather than becoming "mm".
        ExifInfoItem(
            label = "焦距",
            value = exifInfo.focalLength.takeIf { it.isNotEmpty() }?.let { "${it}mm" } ?: "",
        )
        // The equivalent focal length follows the same rule, so "75" shows as "75mm".
        ExifInfoItem(
            label = "35mm等效焦距",
            value = exifInfo.focalLengthIn35mmFilm.takeIf { it.isNotEmpty() }?.let { "${it}mm" }
                ?: "",
        )
        // From here on, values pass through unchanged, so any unit or wording must already be in
        // the model string.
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
}
