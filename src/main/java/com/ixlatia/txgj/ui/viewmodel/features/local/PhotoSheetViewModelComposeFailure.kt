package com.ixlatia.txgj.ui.viewmodel.features.local

internal fun PhotoSheetViewModel.reportImageFailure(e: Exception) {
    // A null e.message is rendered as the text "null" in this message.
    val errorMsg = "处理图片失败: ${e.message}"
    handleLocalFeatureError(errorMsg, e)
    finishProcessing()
}
