package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.runtime.Composable

import com.ixlatia.txgj.data.model.common.ExifInfoModel

// 镜头信息区域
internal class ExifInfoLensSection(private val exifInfo: ExifInfoModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Lens fields are passed as stored, with no suffix or empty check here.
        ExifInfoItem(label = "镜头制造商", value = exifInfo.lensMake)
        ExifInfoItem(label = "镜头型号", value = exifInfo.lensModel)
        ExifInfoItem(label = "镜头序列号", value = exifInfo.lensSerialNumber)
    }
}
