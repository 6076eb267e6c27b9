/*
 * Keeps the current user in AppPreferences and provides reads and field-level updates on it. Reads
 * go through getUser, which blocks on the suspending preferences read and returns null on any
 * error. Every score and VIP change reads the user this way, copies it with one userUsage field
 * changed, and writes the whole record back through saveUser. When no user is stored, each update
 * returns without writing.
 */
package com.ixlatia.txgj.data.repository.impl

import com.ixlatia.txgj.cache.AppPreferences
import com.ixlatia.txgj.data.network.response.UserBean
import com.ixlatia.txgj.data.network.response.UserUsageBean
import com.ixlatia.txgj.data.repository.UserRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * 用户仓库实现类
 */
@Singleton
class UserRepositoryImpl @Inject constructor(
    private val appPreferences: AppPreferences
) : UserRepository {
    
    override fun getUserFlow(): Flow<UserBean?> {
        return appPreferences.userFlow
    }
    
    /**
     * runBlocking lets non-suspending callers read the stored user, but it blocks the calling
     * thread until AppPreferences answers. Catching Throwable makes a failed read look the same as
     * no stored user.
     */
    override fun getUser(): UserBean? {
        return try {
            kotlinx.coroutines.runBlocking {
                appPreferences.getUser()
            }
        } catch (e: Throwable) {
            null
        }
    }
    
    override fun getUserUsage(): UserUsageBean? {
        return getUser()?.userUsage
    }

    override suspend fun saveUser(userData: UserBean) {
        appPreferences.saveUser(userData)
    }

    override suspend fun clearUser() {
        appPreferences.clearUser()
    }
    
    override suspend fun updateScore(newScore: Int) {
        // When no user is stored, this logs and returns without saving anything.
        val currentUser = getUser()
        if (currentUser == null) {
            println("❌ UserRepository.updateScore: 用户数据为空，无法更新积分")
            return
        }
        
        println("🔄 UserRepository.updateScore: 当前用户=${currentUser.nickName}, 旧积分=${currentUser.userUsage.score}, 新积分=$newScore")
        // Only score inside userUsage changes; the data-class copy carries every other user field
        // over unchanged.
        val updatedUser = currentUser.copy(
            userUsage = currentUser.userUsage.copy(score = newScore)
        )
        saveUser(updatedUser)
        println("✅ UserRepository.updateScore: 积分更新完成")
    }
    
    override suspend fun addScore(scoreToAdd: Int) {
        val currentUser = getUser()
        // The user is read here and again inside updateScore. With score 10 and scoreToAdd 5,
        // updateScore receives 15.
        if (currentUser != null) {
            val newScore = currentUser.userUsage.score + scoreToAdd
            updateScore(newScore)
        }
    }
    
    override suspend fun reduceScore(scoreToReduce: Int) {
        val currentUser = getUser()
        if (currentUser != null) {
            // Score 3 with scoreToReduce 5 gives 0, not -2.
            val newScore = maxOf(0, currentUser.userUsage.score - scoreToReduce) // 确保积分不为负数
            updateScore(newScore)
        }
    }
    
    override suspend fun setVipStatus(isVip: Boolean) {
        val currentUser = getUser()
        if (currentUser != null) {
            val updatedUser = currentUser.copy(
                userUsage = currentUser.userUsage.copy(ifVip = if (isVip) 1 else 0)
            )
            saveUser(updatedUser)
        }
    }
    
    /**
     * 更新VIP类型
     * @param vipType VIP类型
     */
    override suspend fun updateVipType(vipType: Int) {
        val currentUser = getUser() ?: return
        
        val updatedUser = currentUser.copy(
            userUsage = currentUser.userUsage.copy(vipType = vipType)
        )
        
        saveUser(updatedUser)
        println("🔄 UserRepository.updateVipType: VIP类型更新为=$vipType")
    }

    /**
     * Both this and isLoggedIn take only the first value the preference flow emits. Each call
     * therefore returns the stored state at that moment and does not keep watching for changes.
     */
    suspend fun getToken(): String {
        return appPreferences.tokenFlow.first()
    }

    suspend fun isLoggedIn(): Boolean {
        return appPreferences.loginStatusFlow.first()
    }
}
