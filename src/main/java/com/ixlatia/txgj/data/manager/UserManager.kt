/*
 * Contract for the signed-in user's session: token and login state, profile and usage data with a
 * StateFlow for observers, a login call taking a code, VIP status, and a score balance with
 * tracking of whether it has been synced.
 */
package com.ixlatia.txgj.data.manager

import com.ixlatia.txgj.data.network.response.UserBean
import com.ixlatia.txgj.data.network.response.UserUsageBean
import com.ixlatia.txgj.http.ApiResult
import kotlinx.coroutines.flow.StateFlow

interface UserManager {
    // 基础信息
    fun getToken(): String
    fun isLogin(): Boolean
    
    // 详细信息
    fun getUser(): UserBean?
    fun getUserUsage(): UserUsageBean?
    
    // 用户信息 Flow
    val userFlow: StateFlow<UserBean?>
    
    // 登录相关
    suspend fun loginByWx(code: String): ApiResult<UserBean>
    
    // 用户信息管理
    @Throws(InterruptedException::class)
    fun saveUser(newUser: UserBean)
    fun logout()
    
    // VIP相关功能
    fun setVipStatus(isVip: Boolean)
    fun isVip(): Boolean
    
    // 积分管理功能
    fun updateUserUsageAfterVipPurchase(additionalScore: Int, vipType: Int)
    fun getScore(): Int
    /**
     * The defaults of 1 here and on the other score methods are declared on the interface. Kotlin
     * overrides cannot redeclare them, so a call through any implementation that omits the
     * argument passes 1.
     */
    fun reduceScore(scoreToReduce: Int = 1)
    fun addScore(scoreToAdd: Int = 1)
    fun updateScore(newScore: Int)
    fun deactivateAccount()

    fun checkScoreSufficient(requiredScore: Int = 1): Boolean
    fun checkIfVipOrScoreSufficient(requiredScore: Int = 1): Boolean

    // 标记积分已同步
    fun markScoreAsSynced()
    
    // 检查积分是否有变化
    @Throws(InterruptedException::class)
    fun hasScoreChanged(): Boolean
}
