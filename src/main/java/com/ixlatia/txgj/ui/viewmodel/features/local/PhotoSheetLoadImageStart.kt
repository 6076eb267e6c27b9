package com.ixlatia.txgj.ui.viewmodel.features.local

import android.net.Uri

/**
 * 加载图片开始：startProcessing("加载图片中...") + selectInputImage。
 */
internal class PhotoSheetLoadImageStart(
    private val model: PhotoSheetViewModel,
    private val uri: Uri,
) {
    operator fun invoke() {
        // The processing message is shown before the image selection starts.
        model.startProcessing("加载图片中...")
        model.selectInputImage(uri)
    }
}
