package com.ixlatia.txgj.ui.viewmodel.features.local

/**
 * Reports that the photo is larger than the paper, then ends processing.
 */
internal fun PhotoSheetViewModel.reportOversizedPhoto() {
    val errorMsg = "照片尺寸大于相纸尺寸，请调整参数"
    handleLocalFeatureError(errorMsg)
    finishProcessing()
}
