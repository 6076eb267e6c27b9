package com.ixlatia.txgj.data.model.common

/**
 * 分类实体类
 */
data class MoreSizeCategory(
    val categoryName: String,
    val count: Int,
    val items: List<MoreSizeInfo>
)
