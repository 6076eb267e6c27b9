package com.ixlatia.txgj.ui.viewmodel.features.local

/**
 * 原图加载完成：日志 + checkAndSetNavigationFlag + finishProcessing。
 */
internal class PhotoSheetLoadImageFinish(
    private val model: PhotoSheetViewModel,
) {
    operator fun invoke() {
        model.logDebug("🔥 原图加载完成，检查导航条件")
        // The navigation flag is checked before processing is marked finished.
        model.checkAndSetNavigationFlag()
        model.finishProcessing()
    }
}
