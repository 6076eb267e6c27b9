package com.ixlatia.txgj.ui.component

import android.graphics.Bitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixlatia.txgj.R

/**
 * 图片预览组件配置类
 */
data class ImagePreviewConfig(
    val primaryBitmap: Bitmap? = null,
    val fallbackBitmap: Bitmap? = null,
    val isLoading: Boolean = false,
    val emptyStateText: String = "点击选择图片",
    val loadingText: String = "正在加载图片...",
    val emptyStateIcon: Int = R.drawable.add_photo_alternate_24px,
    val aspectRatio: Float = 1f,
    val contentScale: ContentScale = ContentScale.Fit,
    val elevation: Dp = 2.dp,
    val cornerRadius: Dp = 12.dp
)
