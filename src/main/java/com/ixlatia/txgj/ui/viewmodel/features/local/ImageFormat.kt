/*
 * Maps each output format to its Bitmap compress format, file extension and MIME type. JPEG and
 * JPG share the same compression and MIME type and differ only in extension.
 */
package com.ixlatia.txgj.ui.viewmodel.features.local

import android.graphics.Bitmap

/**
 * 图片格式
 */
enum class ImageFormat(
    val displayName: String,
    val compressFormat: Bitmap.CompressFormat,
    val extension: String,
    val mimeType: String
) {
    JPEG("JPEG", Bitmap.CompressFormat.JPEG, ".jpeg", "image/jpeg"),
    JPG("JPG", Bitmap.CompressFormat.JPEG, ".jpg", "image/jpeg"),
    PNG("PNG", Bitmap.CompressFormat.PNG, ".png", "image/png"),
    WEBP("WebP", Bitmap.CompressFormat.WEBP, ".webp", "image/webp");
    
    companion object {
        /**
         * Matches case-insensitively and expects the leading dot. For example, ".PNG" gives PNG,
         * while "png" or an unknown extension falls back to JPEG.
         */
        fun fromExtension(extension: String): ImageFormat {
            return when (extension.lowercase()) {
                ".jpg" -> JPG
                ".jpeg" -> JPEG
                ".png" -> PNG
                ".webp" -> WEBP
                else -> JPEG
            }
        }
    }
}
