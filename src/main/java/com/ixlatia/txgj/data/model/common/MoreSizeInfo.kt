package com.ixlatia.txgj.data.model.common

/**
 * 更多规格信息实体类
 * @param name 规格名称
 * @param widthPx 像素单位宽度
 * @param heightPx 像素单位高度
 * @param widthCm 厘米单位宽度
 * @param heightCm 厘米单位高度
 * @param dpi 分辨率
 */
data class MoreSizeInfo(
    val name: String,
    val widthPx: Int,
    val heightPx: Int,
    val widthCm: Double,
    val heightCm: Double,
    val dpi: Int = 300
) {
    /**
     * 获取规格描述（厘米尺寸）
     */
    val description: String get() {
        // Kotlin prints a Double with at least one decimal, so 2.0 and 3.0 give "2.0×3.0cm", not
        // "2×3cm".
        return "${widthCm}×${heightCm}cm"
    }
}
