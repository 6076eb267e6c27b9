/*
 * values() returns the four categories in declaration order, MY_FEATURES first and MANUAL_RETOUCH
 * last.
 */
package com.ixlatia.txgj.data.config

/**
 * 首页功能分类
 *
 * name is what UserFeaturePreferences and HomePreferencesRepository store; displayName is shown
 * in the section headers.
 */
enum class FeatureCategory(val displayName: String) {
    MY_FEATURES("我的功能"),
    AI_FEATURES("AI功能"),
    LOCAL_FEATURES("本地功能"),
    MANUAL_RETOUCH("人工修图")
}
