/*
 * Reads photo size specs from the more_photo_size.json asset with Gson and serves them for
 * browsing and search. loadJsonData parses the file once into jsonData, and every getter goes
 * through it, so initialize only does that work early. The context is used only on that first
 * load. getAllCategories builds and caches its own list on top of the parsed data, and the
 * category, search and name lookups reuse it.
 */
package com.ixlatia.txgj.data.model.common

import android.content.Context
import com.google.gson.Gson

/**
 * 照片资料尺寸完整数据集
 * 包含所有分类的尺寸规格，支持搜索和分类浏览
 */
object MoreSizeData {

    private lateinit var allCategories: List<MoreSizeCategory>

    private lateinit var jsonData: MoreSizeJsonData

    /**
     * 从assets加载JSON数据
     */
    private fun loadJsonData(context: Context): MoreSizeJsonData {
        // The lateinit check is the cache: once jsonData is set, the asset is not read again.
        if (::jsonData.isInitialized) {
            return jsonData
        }

        // A missing asset or unreadable JSON throws here, out of whichever getter triggered the
        // first load.
        val jsonString = context.assets.open("more_photo_size.json")
            .bufferedReader().use { it.readText() }

        val gson = Gson()
        jsonData = gson.fromJson(jsonString, MoreSizeJsonData::class.java)

        return jsonData
    }

    /**
     * 初始化数据
     */
    fun initialize(context: Context) {
        loadJsonData(context)
    }



    /**
     * 获取所有分类
     */
    fun getAllCategories(context: Context): List<MoreSizeCategory> {
        if (::allCategories.isInitialized) {
            return allCategories
        }

        val data = loadJsonData(context)
        // The order comes from this fixed name list, not from the JSON. A name missing from
        // categories is dropped by mapNotNull, so a JSON lacking one of these keys yields seven
        // categories.
        allCategories = listOf(
            "寸照", "证件", "考试", "公务员", "签证", "学生", "职业", "其它"
        ).mapNotNull { categoryName ->
            data.categories[categoryName]?.let { jsonCategory ->
                MoreSizeCategory(
                    categoryName = jsonCategory.categoryName,
                    count = jsonCategory.count,
                    items = jsonCategory.items
                )
            }
        }

        return allCategories
    }

    /**
     * 获取热门规格
     */
    fun getPopularSizes(context: Context): List<MoreSizeInfo> {
        return loadJsonData(context).popularSizes.items
    }

    /**
     * 根据分类名称获取规格列表
     */
    fun getSizesByCategory(context: Context, categoryName: String): List<MoreSizeInfo> {
        // Matches against the categoryName read from the JSON, not the map key used above. No
        // match gives an empty list.
        return getAllCategories(context)
            .find { it.categoryName == categoryName }
            ?.items ?: emptyList()
    }

    /**
     * 搜索规格
     */
    fun searchSizes(context: Context, query: String): List<MoreSizeInfo> {
        // A blank query such as "" or "  " returns the popular sizes instead of every size.
        if (query.isBlank()) {
            return getPopularSizes(context)
        }

        // Case-insensitive substring match on name or description across every category. An item
        // listed in two categories appears twice.
        return getAllCategories(context)
            .flatMap { it.items }
            .filter { size ->
                size.name.contains(query, ignoreCase = true) ||
                size.description.contains(query, ignoreCase = true)
            }
    }

    /**
     * 获取分类名称列表
     */
    fun getCategoryNames(context: Context): List<String> {
        return getAllCategories(context).map { it.categoryName }
    }

    /**
     * 获取统计信息
     */
    fun getStatistics(context: Context): String {
        val data = loadJsonData(context)
        // The counts come from the JSON metadata as stored, not from counting the loaded lists.
        return "共${data.metadata.totalCategories}个分类，${data.metadata.totalUniqueItems}种规格"
    }
}
