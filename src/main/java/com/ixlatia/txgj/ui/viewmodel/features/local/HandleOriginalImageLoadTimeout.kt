package com.ixlatia.txgj.ui.viewmodel.features.local

import kotlin.jvm.internal.Ref

/**
 * 处理原图加载超时
 */
private suspend fun PhotoSheetViewModel.handleOriginalImageLoadTimeout(retryCount: Ref.IntRef) {
    // The error is logged with the retry count before the user-facing error is shown; processing
    // is finished last.
    logError("等待原图加载超时，retryCount=${retryCount.element}")
    handleLocalFeatureError("图片加载超时，请重试")
    finishProcessing()
}
