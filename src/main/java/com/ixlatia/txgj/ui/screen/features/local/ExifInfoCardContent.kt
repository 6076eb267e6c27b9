package com.ixlatia.txgj.ui.screen.features.local

import androidx.compose.runtime.Composable
import com.ixlatia.txgj.data.model.common.ExifInfoModel

/**
 * Returns the card body as a composable lambda rather than drawing it directly. Rows appear in the
 * listed order, each label paired with one ExifInfoModel field.
 */
internal fun ExifInfoCardContent(
    exifInfo: ExifInfoModel
): @Composable () -> Unit = {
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
