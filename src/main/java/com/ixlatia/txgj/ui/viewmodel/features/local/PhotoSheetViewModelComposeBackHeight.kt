package com.ixlatia.txgj.ui.viewmodel.features.local

/**
 * Reports that the paper height could not be computed, then ends processing.
 */
internal fun PhotoSheetViewModel.reportBackHeightError() {
    val errorMsg = "无法计算相纸高度"
    handleLocalFeatureError(errorMsg)
    finishProcessing()
}
