package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.runtime.Composable

import com.ixlatia.txgj.data.model.common.ExifInfoModel

// 颜色信息区域
internal class ExifInfoColorSection(private val exifInfo: ExifInfoModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // All six rows pass model values through unchanged, so readable text for a setting must
        // come from the model.
        ExifInfoItem(label = "颜色空间", value = exifInfo.colorSpace)
        ExifInfoItem(label = "对比度", value = exifInfo.contrast)
        ExifInfoItem(label = "饱和度", value = exifInfo.saturation)
        ExifInfoItem(label = "锐度", value = exifInfo.sharpness)
        ExifInfoItem(label = "增益控制", value = exifInfo.gainControl)
        ExifInfoItem(label = "自定义渲染", value = exifInfo.customRendered)
    }
}
