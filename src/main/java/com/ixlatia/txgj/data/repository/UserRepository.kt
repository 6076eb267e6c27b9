package com.ixlatia.txgj.data.repository

import com.ixlatia.txgj.data.network.response.UserBean
import com.ixlatia.txgj.data.network.response.UserUsageBean
import kotlinx.coroutines.flow.Flow

/**
 * 用户仓库接口
 * 定义用户相关的数据访问方法
 */
interface UserRepository {

    /**
     * 获取用户数据流
     */
    fun getUserFlow(): Flow<UserBean?>

    /**
     * 获取用户数据
     */
    fun getUser(): UserBean?

    /**
     * 保存用户积分和VIP信息
     */
    suspend fun saveUser(userData: UserBean)

    /**
     * 清除用户数据
     */
    suspend fun clearUser()

    /**
     * 更新积分
     */
    suspend fun updateScore(newScore: Int)

    /**
     * 添加积分
     */
    suspend fun addScore(scoreToAdd: Int)

    /**
     * 减少积分
     */
    suspend fun reduceScore(scoreToReduce: Int)

    /**
     * 设置VIP状态
     */
    suspend fun setVipStatus(isVip: Boolean)

    /**
     * 更新VIP类型
     */
    suspend fun updateVipType(vipType: Int)
    
    /**
     * 获取用户使用情况统计
     */
    fun getUserUsage(): UserUsageBean?
}
