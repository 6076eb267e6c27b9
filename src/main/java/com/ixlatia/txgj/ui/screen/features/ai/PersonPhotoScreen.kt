/*
 * Portrait beautify screen that reuses AiPhotoProcessScreen with its own texts, binding picking
 * and resetting to PersonPhotoViewModel's inputImage and resetSelectedImage.
 */
package com.ixlatia.txgj.ui.screen.features.ai

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixlatia.txgj.ui.viewmodel.features.ai.PersonPhotoViewModel

/**
 * 人像美颜功能页面
 */
@Composable
fun PersonPhotoScreen(
    model: PersonPhotoViewModel = hiltViewModel()
) {
    AiPhotoProcessScreen(
        model, title = "人像美颜", emptyStateText = "点击选择需要美颜的图片", startText = "开始美颜",
        inputImage = model::inputImage, resetSelectedImage = model::resetSelectedImage
    )
}
