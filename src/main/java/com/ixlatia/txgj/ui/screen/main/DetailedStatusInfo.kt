package com.ixlatia.txgj.ui.screen.main

import androidx.compose.ui.graphics.Color

/**
 * 主页面状态的显示文本、描述与颜色
 */
private data class DetailedStatusInfo(
    val statusText: String,
    val description: String,
    val color: Color
)
