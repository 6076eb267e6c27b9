package com.ixlatia.txgj.ui.screen.common

import kotlinx.serialization.Serializable

/**
 * 用于携带图片裁剪请求的配置数据类。
 *
 * @property imageUri 要裁剪的图片的URI。
 * @property aspectRatioValue 裁剪框的宽高比。例如 1.0f 代表正方形。默认值为 0。
 * @property isFixedAspectRatio true 表示裁剪比例固定为 aspectRatioValue；false 表示比例不固定。
 * @property outlineType 裁剪框的形状，默认值为 "Rect" (矩形)。
 * @property targetWidth 期望的输出图片宽度（像素），默认值为 0。
 * @property targetHeight 期望的输出图片高度（像素），默认值为 0。
 * @property title 裁剪页面的标题文字。
 * @property cropButtonText 执行裁剪操作的按钮文字。
 * @property saveButtonText 保存结果的按钮文字。
 */
@Serializable
data class CropConfig(
    val imageUri: String,
    val aspectRatioValue: Float = 0f,
    val isFixedAspectRatio: Boolean = false,
    val outlineType: String = "Rect",
    val targetWidth: Int = 0,
    val targetHeight: Int = 0,
    val title: String = "裁剪图片",
    val cropButtonText: String = "开始裁剪",
    val saveButtonText: String = "保存图片"
)
