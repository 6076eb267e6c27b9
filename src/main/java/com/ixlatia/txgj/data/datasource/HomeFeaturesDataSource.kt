/*
 * Turns AppFeature enum entries into HomeFeatureBean objects for the home screen. Each public
 * method picks entries (all, one by id, or those in a default category) and runs the same
 * field-by-field copy. A field added to the bean must therefore be set in all three copies.
 * Nothing is cached: every call builds fresh beans, and the deprecated features property does the
 * same on each read.
 */
package com.ixlatia.txgj.data.datasource

import com.ixlatia.txgj.data.config.AppFeature
import com.ixlatia.txgj.data.config.FeatureCategory
import com.ixlatia.txgj.data.config.HomeFeatureBean

/**
 * 首页功能数据源
 * 基于 AppFeature 枚举，提供首页展示所需的功能数据
 */
object HomeFeaturesDataSource {

    /**
     * 获取所有首页功能列表（使用默认分类）
     */
    fun getAllFeatures(): List<HomeFeatureBean> {
        // The order follows AppFeature.values(), which is the enum's declaration order.
        return AppFeature.values().map { feature ->
            HomeFeatureBean(
                id = feature.id,
                name = feature.displayName,
                icon = feature.iconRes,
                des = feature.description,
                route = feature.route,
                category = feature.defaultCategory,  // 使用默认分类
                searchKeywords = feature.searchKeywords,
                isAiFeature = feature.isAiFeature,
                requiredScore = feature.requiredScore,
                vipFreeAccess = feature.vipFreeAccess
            )
        }
    }


    /**
     * 根据 ID 获取功能
     */
    fun getFeatureById(id: String): HomeFeatureBean? {
        // An unknown id returns null before any bean is built.
        val feature = AppFeature.findById(id) ?: return null
        // category is always the feature's defaultCategory, as in the other two mappings.
        return HomeFeatureBean(
            id = feature.id,
            name = feature.displayName,
            icon = feature.iconRes,
            des = feature.description,
            route = feature.route,
            category = feature.defaultCategory,
            searchKeywords = feature.searchKeywords,
            isAiFeature = feature.isAiFeature,
            requiredScore = feature.requiredScore,
            vipFreeAccess = feature.vipFreeAccess
        )
    }

    /**
     * 获取默认分类的功能列表
     */
    fun getFeaturesByDefaultCategory(category: FeatureCategory): List<HomeFeatureBean> {
        // Entries come from AppFeature.getByDefaultCategory and are not filtered again, so the
        // result holds whatever that method returns, in its order.
        return AppFeature.getByDefaultCategory(category).map { feature ->
            HomeFeatureBean(
                id = feature.id,
                name = feature.displayName,
                icon = feature.iconRes,
                des = feature.description,
                route = feature.route,
                category = feature.defaultCategory,
                searchKeywords = feature.searchKeywords,
                isAiFeature = feature.isAiFeature,
                requiredScore = feature.requiredScore,
                vipFreeAccess = feature.vipFreeAccess
            )
        }
    }

    /**
     * @deprecated 已废弃，请使用 getAllFeatures()
     */
    @Deprecated("请使用getAllFeatures()", ReplaceWith("getAllFeatures()"))
    val features: List<HomeFeatureBean>
        get() = getAllFeatures()
}
