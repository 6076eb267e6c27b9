package com.ixlatia.txgj.data.repository

import kotlinx.coroutines.flow.Flow

/**
 * 广告仓库接口
 * 定义广告相关的数据访问方法
 */
interface AdRepository {

    /**
     * 获取广告次数流
     */
    fun getAdTimesFlow(): Flow<Int>

    /**
     * 获取广告观看次数
     */
    suspend fun getAdTimes(): Int

    /**
     * 保存广告观看次数
     */
    suspend fun saveAdTimes(times: Int)

    /**
     * 重置每日广告次数
     */
    suspend fun resetDailyAdTimes()

    /**
     * 检查并重置每日广告次数
     */
    suspend fun checkAndResetDailyAdTimes()
}
