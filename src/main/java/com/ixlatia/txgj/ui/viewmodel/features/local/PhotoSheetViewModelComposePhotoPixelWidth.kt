package com.ixlatia.txgj.ui.viewmodel.features.local

/**
 * Reports that the photo's pixel width is unknown, then ends processing.
 */
internal fun PhotoSheetViewModel.reportPhotoPixelWidthError() {
    val errorMsg = "无法计算证件照像素宽度"
    handleLocalFeatureError(errorMsg)
    finishProcessing()
}
