package com.ixlatia.txgj.ui.viewmodel.features.local

import android.graphics.Bitmap

/**
 * Stores the sheet as JPEG with the state's DPI, then ends processing.
 */
internal fun PhotoSheetViewModel.finishComposedPhoto(targetBitmap: Bitmap) {
    val dpi = photoSheetState.dpi
    // 设置处理后的图像，并指定DPI
    setProcessedBitmap(targetBitmap, Bitmap.CompressFormat.JPEG, dpi)
    // 记录调试信息
    logDebug("证件照排版完成，设置DPI: $dpi")
    finishProcessing()
}
