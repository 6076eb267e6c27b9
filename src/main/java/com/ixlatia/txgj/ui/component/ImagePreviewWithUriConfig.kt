package com.ixlatia.txgj.ui.component

import android.net.Uri
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixlatia.txgj.R

/**
 * Uri版本的图片预览组件配置类
 */
data class ImagePreviewWithUriConfig(
    val imageUri: Uri? = null,
    val isLoading: Boolean = false,
    val emptyStateText: String = "点击选择图片",
    val loadingText: String = "AI智能处理中...",
    val emptyStateIcon: Int = R.drawable.add_photo_alternate_24px,
    val useFixedAspectRatio: Boolean = false,
    val fixedAspectRatio: Float = 16f / 9f,
    val contentScale: ContentScale = ContentScale.Fit,
    val elevation: Dp = 6.dp,
    val cornerRadius: Dp = 20.dp
)
