package com.ixlatia.txgj.ui.viewmodel.features.local

/**
 * Reports that the paper width could not be computed, then ends processing.
 */
internal fun PhotoSheetViewModel.reportBackWidthError() {
    val errorMsg = "无法计算相纸宽度"
    handleLocalFeatureError(errorMsg)
    finishProcessing()
}
