/*
 * Keeps the signed-in user in memory by turning the repository's user flow into an eagerly started
 * StateFlow, so the synchronous getters for token, login, VIP, score and usage read its latest
 * value without suspending. Score and VIP changes run as fire-and-forget coroutines on an IO
 * scope. Each reads the cached score, computes a new one, sets a persisted "score changed" flag
 * and writes through the repository. hasScoreChanged and markScoreAsSynced read and clear that
 * flag. saveUser, logout and hasScoreChanged block the calling thread, while loginByWx suspends
 * and saves the user before returning.
 */
package com.ixlatia.txgj.data.manager

import com.ixlatia.txgj.cache.AppPreferences
import com.ixlatia.txgj.data.network.response.UserBean
import com.ixlatia.txgj.data.network.response.UserUsageBean
import com.ixlatia.txgj.data.repository.NetworkRepository
import com.ixlatia.txgj.data.repository.UserRepository
import com.ixlatia.txgj.http.ApiResult
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 用户管理器实现类
 */
@Singleton
class UserManagerImpl @Inject constructor(
    private val userRepository: UserRepository,
    private val networkRepository: NetworkRepository,
    private val appPreferences: AppPreferences
) : UserManager {

    /**
     * Nothing here cancels this scope, so the StateFlow collection and every launched update live
     * as long as the singleton.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Only addScore takes this lock; updateScore, reduceScore and the VIP purchase path can still
     * interleave with it.
     */
    private val addScoreMutex = Mutex()

    /**
     * 缓存用户StateFlow，避免每次调用都创建新的Flow
     * 这样用户信息更新时，所有订阅者都能收到通知
     */
    private val userDataStateFlow = userRepository.getUserFlow()
        .stateIn(
            scope = coroutineScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    /**
     * 获取token（从缓存的UserBean中）
     */
    override fun getToken(): String {
        // Before the first emission the initial null gives an empty token.
        return userDataStateFlow.value?.token ?: ""
    }

    /**
     * 检查是否登录（基于token是否为空）
     */
    override fun isLogin(): Boolean {
        // A blank token such as "  " counts as logged out, the same as no user.
        return userDataStateFlow.value?.token?.isNotBlank() == true
    }

    /**
     * 检查是否为VIP用户
     */
    override fun isVip(): Boolean {
        // Only ifVip equal to exactly 1 counts as VIP; a missing usage or any other value gives
        // false.
        return userDataStateFlow.value?.userUsage?.ifVip == 1
    }

    /**
     * 获取积分数量
     */
    override fun getScore(): Int {
        return userDataStateFlow.value?.userUsage?.score ?: 0
    }

    /**
     * 获取用户Flow - 返回缓存的StateFlow，避免重复创建
     */
    override val userFlow: StateFlow<UserBean?>
        get() = userDataStateFlow

    /**
     * 获取用户（从缓存的Flow中）
     */
    override fun getUser(): UserBean? {
        return userDataStateFlow.value
    }

    /**
     * 获取用户使用情况
     */
    override fun getUserUsage(): UserUsageBean? {
        return userDataStateFlow.value?.userUsage
    }

    /**
     * 更新积分
     */
    override fun updateScore(newScore: Int) {
        coroutineScope.launch {
            // The cached value may lag the database, but the repository write below runs whether
            // or not the score differs; only the flag depends on the comparison.
            val oldScore = getScore()
            if (oldScore != newScore) {
                // 标记积分已变化（持久化）
                appPreferences.saveScoreChanged(true)
                println("🔄 积分变化标志位已持久化设置: $oldScore → $newScore")
            }
            userRepository.updateScore(newScore)
        }
    }

    /**
     * 增加积分
     */
    override fun addScore(scoreToAdd: Int) {
        coroutineScope.launch {
            // Two addScore(5) calls from 10 could otherwise both read 10 and write 15; with the
            // lock, the second reads only after the first has written and waited 100 ms.
            addScoreMutex.withLock {
                val currentScore = getScore()
                val newScore = currentScore + scoreToAdd

                // 标记积分已变化（持久化）
                appPreferences.saveScoreChanged(true)
                println("🎯 积分更新: 当前积分=$currentScore, 增加积分=$scoreToAdd, 更新后积分=$newScore (变化标志位已持久化设置)")

                userRepository.updateScore(newScore)

                // 验证数据库是否真的被更新了
                delay(100) // 稍微延迟以确保数据库操作完成
                // This readback is only logged; a mismatch is not retried or corrected.
                val updatedScore = getScore()
                println("🎯 积分验证: 预期积分=$newScore, 实际积分=$updatedScore")
            }
        }
    }

    /**
     * 减少积分（最低为0）
     */
    override fun reduceScore(scoreToReduce: Int) {
        coroutineScope.launch {
            val currentScore = getScore()
            // Clamped at zero, so a score of 3 reduced by 5 becomes 0, not -2.
            val newScore = (currentScore - scoreToReduce).coerceAtLeast(0)

            // 标记积分已变化（持久化）
            appPreferences.saveScoreChanged(true)
            println("🎯 积分减少: 当前积分=$currentScore, 减少积分=$scoreToReduce, 更新后积分=$newScore (变化标志位已持久化设置)")

            userRepository.updateScore(newScore)
        }
    }

    /**
     * 设置VIP状态
     */
    override fun setVipStatus(isVip: Boolean) {
        coroutineScope.launch {
            userRepository.setVipStatus(isVip)
        }
    }

    /**
     * VIP购买后更新积分、VIP状态和VIP类型
     */
    override fun updateUserUsageAfterVipPurchase(additionalScore: Int, vipType: Int) {
        coroutineScope.launch {
            val oldScore = getScore()
            // An additionalScore of 0 skips the flag but still rewrites the score and the VIP
            // fields below.
            val newScore = oldScore + additionalScore

            // 标记积分已变化（持久化）
            if (additionalScore != 0) {
                appPreferences.saveScoreChanged(true)
                println("🎯 VIP购买积分变化: $oldScore → $newScore (变化标志位已持久化设置)")
            }

            // 更新数据库中的积分
            userRepository.updateScore(newScore)
            // VIP is set to true whatever vipType is passed.
            userRepository.setVipStatus(true)
            userRepository.updateVipType(vipType)

            println("🎯 VIP购买完成: 积分$oldScore→$newScore, VIP状态→true, VIP类型→$vipType")
        }
    }

    /**
     * 保存用户信息
     */
    override fun saveUser(newUser: UserBean) {
        // Blocks the caller until the repository save finishes, so avoid calling this on the main
        // thread.
        runBlocking {
            userRepository.saveUser(newUser)
        }
    }

    /**
     * 登出
     */
    override fun logout() {
        runBlocking {
            userRepository.clearUser()
        }
    }
    /**
     * Only clears the local user. The caller returns before the clear, and logout's runBlocking
     * then holds an IO thread.
     */
    override fun deactivateAccount() {
        coroutineScope.launch {
            // 退出登录
            logout()
        }
    }

    /**
     * 微信登录
     */
    override suspend fun loginByWx(code: String): ApiResult<UserBean> {
        // 调用网络接口进行微信登录
        val apiResult = networkRepository.loginByWxRaw(code)

        if (apiResult.isSuccess()) {
            // The non-null assertion assumes a successful result always carries a user.
            val user = apiResult.getOrNull()!!

            // 保存用户信息
            userRepository.saveUser(user)

            return ApiResult.Success(user)
        } else {
            // 处理错误情况
            val errorMessage = apiResult.errorMessage()
            // The server's error code is dropped; callers always see -1 with only the message
            // kept.
            return ApiResult.Error(-1, errorMessage)
        }
    }

    /**
     * 检查用户积分是否足够进行请求
     * 注意：这里只检查积分
     */
    override fun checkScoreSufficient(requiredScore: Int): Boolean {
        val currentScore = getScore()
        // Equal counts as enough: a score of 10 passes a requirement of 10.
        return currentScore >= requiredScore
    }

    /**
     * 检查用户是否为VIP或者积分是否足够
     * 这是一个组合检查方法，用于需要VIP或积分的场景
     *
     * @param requiredScore 需要的积分数量
     * @return 如果用户是VIP或者积分足够返回true
     */
    override fun checkIfVipOrScoreSufficient(requiredScore: Int): Boolean {
        // 如果是VIP用户，直接返回true
        if (isVip()) {
            // VIP users pass without any score check, and nothing is deducted here.
            return true
        }

        // 检查积分是否足够
        return checkScoreSufficient(requiredScore)
    }

    /**
     * 检查积分是否已变化
     */
    override fun hasScoreChanged(): Boolean {
        // Blocks the calling thread while the persisted flag is read.
        return runBlocking {
            appPreferences.getScoreChanged()
        }
    }

    /**
     * 标记积分已同步（需要时重置变化标志位）
     */
    override fun markScoreAsSynced() {
        coroutineScope.launch {
            // Runs asynchronously, so hasScoreChanged called right after may still return true.
            appPreferences.saveScoreChanged(false)
            println("🔄 积分变化标志位已持久化重置: 积分已同步到服务器")
        }
    }
}
