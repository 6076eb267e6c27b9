package com.ixlatia.txgj.ui.viewmodel.features.local

/**
 * Reports that the photo's pixel height is unknown, then ends processing.
 */
internal fun PhotoSheetViewModel.reportPhotoPixelHeightError() {
    val errorMsg = "无法计算证件照像素高度"
    handleLocalFeatureError(errorMsg)
    finishProcessing()
}
