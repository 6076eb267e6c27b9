package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.runtime.Composable

import com.ixlatia.txgj.data.model.common.ExifInfoModel

// 图像信息区域
internal class ExifInfoImageSection(private val exifInfo: ExifInfoModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ExifInfoItem(label = "文件名", value = exifInfo.fileName)
        ExifInfoItem(label = "文件大小", value = exifInfo.fileSize)
        // A value of "未知" becomes an empty string, so it never shows as "未知 px"; any other value
        // gains a " px" suffix.
        ExifInfoItem(
            label = "图片尺寸",
            value = exifInfo.imageDimensions.takeIf { it != "未知" }?.let { "$it px" } ?: "",
        )
        // Empty and "0" both become an empty string, so a zero width never shows as "0 px". For
        // example, "4000" shows as "4000 px". Height below follows the same rule.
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
        // Only an empty DPI is left empty; "0" still shows as "0 DPI".
        ExifInfoItem(
            label = "DPI (X方向)",
            value = exifInfo.dpiX.takeIf { it.isNotEmpty() }?.let { "$it DPI" } ?: "",
        )
        ExifInfoItem(
            label = "DPI (Y方向)",
            value = exifInfo.dpiY.takeIf { it.isNotEmpty() }?.let { "$it DPI" } ?: "",
        )
        ExifInfoItem(label = "分辨率单位", value = exifInfo.resolutionUnit)
        ExifInfoItem(label = "方向", value = exifInfo.orientation)
        ExifInfoItem(label = "文件来源", value = exifInfo.fileSource)
        ExifInfoItem(label = "图片描述", value = exifInfo.imageDescription)
    }
}
