package com.ixlatia.txgj.data.config

import androidx.annotation.DrawableRes
import com.ixlatia.txgj.navigation.AppRoute

/**
 * 首页功能卡片数据
 * 由 HomeFeaturesDataSource 从 AppFeature 生成
 */
data class HomeFeatureBean(
    val id: String,                    // 唯一标识（AppFeature.id）
    val name: String,                  // 显示名称
    @DrawableRes val icon: Int,        // 图标资源
    val des: String,                   // 功能描述
    val route: AppRoute,               // 路由导航目标
    val category: FeatureCategory,     // 所在分类
    val searchKeywords: List<String> = emptyList(),  // 搜索关键词
    val isAiFeature: Boolean = false,  // 是否AI相关功能
    val requiredScore: Int = 1,        // 所需次数
    val vipFreeAccess: Boolean = true  // VIP 是否免费
)
