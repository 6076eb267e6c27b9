/*
 * Holds a size catalog as nested data classes: summary metadata, categories keyed by string that
 * each list MoreSizeInfo items, and a separate popular-sizes list.
 */
package com.ixlatia.txgj.data.model.common

/**
 * JSON数据结构模型
 */
data class MoreSizeJsonData(
    val metadata: Metadata,
    val categories: Map<String, JsonCategory>,
    val popularSizes: PopularSizes
) {
    data class Metadata(
        val totalCategories: Int,
        val totalUniqueItems: Int,
        val processedAt: String,
        val description: String
    )
    
    /**
     * count is stored apart from items, so nothing here keeps the two equal.
     */
    data class JsonCategory(
        val categoryName: String,
        val count: Int,
        val items: List<MoreSizeInfo>
    )
    
    data class PopularSizes(
        val description: String,
        val count: Int,
        val items: List<MoreSizeInfo>
    )
}
