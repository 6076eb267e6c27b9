package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.runtime.Composable

import com.ixlatia.txgj.data.model.common.ExifInfoModel

// 设备信息区域
internal class ExifInfoDeviceSection(private val exifInfo: ExifInfoModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Device values go to ExifInfoItem as stored, with no unit or empty-value handling here.
        ExifInfoItem(label = "制造商", value = exifInfo.make)
        ExifInfoItem(label = "设备型号", value = exifInfo.model)
        ExifInfoItem(label = "软件", value = exifInfo.software)
        ExifInfoItem(label = "相机所有者", value = exifInfo.cameraOwnerName)
        ExifInfoItem(label = "机身序列号", value = exifInfo.bodySerialNumber)
    }
}
