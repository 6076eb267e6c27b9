package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.runtime.Composable

import com.ixlatia.txgj.data.model.common.ExifInfoModel

// 传感器与技术信息区域
internal class ExifInfoSensorSection(private val exifInfo: ExifInfoModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ExifInfoItem(label = "传感器方法", value = exifInfo.sensingMethod)
        ExifInfoItem(label = "每像素采样数", value = exifInfo.samplesPerPixel)
        ExifInfoItem(label = "每采样位数", value = exifInfo.bitsPerSample)
        ExifInfoItem(label = "测光解释", value = exifInfo.photometricInterpretation)
        // These come from their own fields and are not compared with the width and height in the
        // image section.
        ExifInfoItem(label = "像素X维度", value = exifInfo.pixelXDimension)
        ExifInfoItem(label = "像素Y维度", value = exifInfo.pixelYDimension)
        ExifInfoItem(label = "压缩方式", value = exifInfo.compression)
        // Resolutions get no DPI suffix, unlike dpiX and dpiY in the image section.
        ExifInfoItem(label = "X分辨率", value = exifInfo.xResolution)
        ExifInfoItem(label = "Y分辨率", value = exifInfo.yResolution)
    }
}
