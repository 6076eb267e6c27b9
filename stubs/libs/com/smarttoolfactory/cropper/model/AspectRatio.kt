/*
 * Stand-in for the SmartToolFactory Compose cropper (com.smarttoolfactory.cropper, not served):
 * a small working replacement with only the members this project calls.
 */
package com.smarttoolfactory.cropper.model

/**
 * 裁剪框的宽高比（宽 / 高）。
 *
 * A value of 0 or less means no ratio of its own: with a fixed ratio the cropper then keeps the
 * image's own ratio ([original]), without one the crop is free.
 */
data class AspectRatio(val value: Float) {
    companion object {
        /** 原图比例 */
        val original = AspectRatio(-1f)
    }
}
