package com.ixlatia.txgj.data.repository

import kotlinx.coroutines.flow.Flow

/**
 * 应用设置仓库接口
 * 定义应用设置相关的数据访问方法
 */
interface AppSettingsRepository {

    /**
     * 检查是否首次启动
     */
    suspend fun isFirstLaunch(): Boolean

    /**
     * 标记首次启动已完成
     */
    suspend fun setFirstLaunchCompleted()

    /**
     * 获取隐私协议同意状态流
     */
    fun getPrivacyAgreedFlow(): Flow<Boolean>

    /**
     * 获取隐私协议同意状态
     */
    suspend fun getPrivacyAgreed(): Boolean

    /**
     * 保存隐私协议同意状态
     */
    suspend fun setPrivacyAgreed(agreed: Boolean)

    /**
     * 获取主题模式
     */
    suspend fun getThemeMode(): String?

    /**
     * 保存主题模式
     */
    suspend fun setThemeMode(mode: String)

    /**
     * 清除所有设置数据
     */
    suspend fun clearAllSettings()
}
