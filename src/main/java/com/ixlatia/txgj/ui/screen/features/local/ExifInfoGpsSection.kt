package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.runtime.Composable

import com.ixlatia.txgj.data.model.common.ExifInfoModel

// GPS信息区域
internal class ExifInfoGpsSection(private val exifInfo: ExifInfoModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Coordinates are shown exactly as stored in the model; nothing here formats them.
        ExifInfoItem(label = "纬度", value = exifInfo.gpsLatitude)
        ExifInfoItem(label = "经度", value = exifInfo.gpsLongitude)
        ExifInfoItem(label = "海拔", value = exifInfo.gpsAltitude)
        // Each reference row stays separate from the value above it; nothing here combines the
        // two.
        ExifInfoItem(label = "海拔参考", value = exifInfo.gpsAltitudeRef)
        ExifInfoItem(label = "速度", value = exifInfo.gpsSpeed)
        ExifInfoItem(label = "速度参考", value = exifInfo.gpsSpeedRef)
        ExifInfoItem(label = "图像方向", value = exifInfo.gpsImgDirection)
        ExifInfoItem(label = "图像方向参考", value = exifInfo.gpsImgDirectionRef)
        ExifInfoItem(label = "GPS日期", value = exifInfo.gpsDateStamp)
        ExifInfoItem(label = "GPS时间", value = exifInfo.gpsTimeStamp)
        ExifInfoItem(label = "GPS处理方法", value = exifInfo.gpsProcessingMethod)
    }
}
