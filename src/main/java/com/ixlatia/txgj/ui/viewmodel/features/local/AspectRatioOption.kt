/*
 * Crop ratio choices for the cropper. OriginalRatio and FreeCrop carry the same
 * AspectRatio.original, so code can tell them apart only by type, not by ratio.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local

import com.smarttoolfactory.cropper.model.AspectRatio

/**
 * 宽高比选项
 */
sealed class AspectRatioOption(
    val displayText: String,
    val aspectRatio: AspectRatio
) {
    object OriginalRatio : AspectRatioOption("原图比例", AspectRatio.original)
    object FreeCrop : AspectRatioOption("自由裁剪", AspectRatio.original)
    data class FixedRatio(val ratio: AspectRatio, val name: String) :
        AspectRatioOption(name, ratio)
}
