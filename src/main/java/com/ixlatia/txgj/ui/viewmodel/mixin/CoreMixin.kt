/*
 * Gives view models a shared set of default behaviours built on four dependencies the implementer
 * must supply: a coroutine scope, the navigation and UI state managers, and the user manager. User
 * data flows from the user manager into a BaseUserState held behind baseUserStateFlow, which the
 * implementer updates through updateBaseUserState. The score and VIP checks then read only that
 * cached value. The coroutine launch helpers attach a handler that ignores cancellation and passes
 * other failures on, by default to the log. The remaining methods forward UI, navigation and
 * logging calls, tagging each log line with getLogTag.
 */
package com.ixlatia.txgj.ui.viewmodel.mixin

import com.ixlatia.txgj.data.manager.UserManager
import com.ixlatia.txgj.navigation.NavigationManager
import com.ixlatia.txgj.ui.viewmodel.common.GlobalUiStateManager
import com.ixlatia.txgj.utils.logger.AppLogger
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * 核心功能Mixin
 *
 * 整合以下功能模块：
 * - 导航功能 (NavigationManager)
 * - UI状态管理 (GlobalUiStateManager)
 * - 用户状态管理 (BaseUserState + VIP状态 + 积分状态)
 * - 协程管理 (viewModelScope + 安全启动)
 * - 通用UI操作 (加载、消息、对话框)
 * - 日志工具 (结构化日志)
 */
interface CoreMixin {

    /**
     * 日志标签 - 默认使用类名
     */
    fun getLogTag(): String = this::class.java.simpleName

    // ==================== 核心依赖注入支持 ====================

    /**
     * ViewModel作用域
     */
    val viewModelScope: CoroutineScope

    /**
     * 导航管理器
     */
    val navigationManager: NavigationManager

    /**
     * 全局UI状态管理器
     */
    val globalUiStateManager: GlobalUiStateManager

    /**
     * 用户管理器
     */
    val userManager: UserManager

    /**
     * 基础用户状态数据类
     * 包含VIP状态、用户积分、登录状态等核心信息
     */
    data class BaseUserState(
        val isVip: Boolean = false,
        val userScore: Int = 0,
        val isLoggedIn: Boolean = false
    )

    /**
     * 基础用户状态 StateFlow（只读）
     * 管理VIP状态、用户积分、登录状态等核心信息
     */
    val baseUserStateFlow: StateFlow<BaseUserState>

    /**
     * 更新基础用户状态
     */
    fun updateBaseUserState(update: (BaseUserState) -> BaseUserState)

    // ==================== 用户状态管理 ====================

    /**
     * 初始化用户状态观察者
     * 订阅用户数据流并更新基础用户状态（VIP和积分）
     */
    fun initUserStateObserver() {
        // 立即处理当前用户状态（如果已登录）
        val currentUser = userManager.getUser()
        /**
         * The current user is applied at once so that checks made before the flow's first emission
         * see real values. ifVip counts as VIP only when it equals 1, so 0 or any other value
         * gives false.
         */
        if (currentUser != null) {
            updateBaseUserState {
                it.copy(
                    isVip = currentUser.userUsage.ifVip == 1,
                    userScore = currentUser.userUsage.score,
                    isLoggedIn = true
                )
            }
        }

        // 订阅后续用户状态变化
        viewModelScope.launch {
            // collectLatest stops handling an older user as soon as a newer one arrives. Each call
            // of this method launches another collector in viewModelScope, so calling it twice
            // leaves two collectors writing the same state.
            userManager.userFlow.collectLatest { user ->
                if (user != null) {
                    updateBaseUserState {
                        it.copy(
                            isVip = user.userUsage.ifVip == 1,
                            userScore = user.userUsage.score,
                            isLoggedIn = true
                        )
                    }
                } else {
                    // A null user means logged out, so every field returns to the data class
                    // defaults.
                    updateBaseUserState {
                        it.copy(
                            isVip = false,
                            userScore = 0,
                            isLoggedIn = false
                        )
                    }
                }
            }
        }
    }

    /**
     * 检查积分是否充足
     * @param requiredScore 所需积分，默认1积分
     * @return true如果积分充足
     */
    fun checkScoreSufficient(requiredScore: Int = 1): Boolean {
        // This reads the cached state rather than the user manager, so the result is only as fresh
        // as the observer. With a score of 3 it returns true for the default requirement of 1 and
        // false for a requirement of 5.
        val userScore = baseUserStateFlow.value.userScore
        return userScore >= requiredScore
    }

    /**
     * 检查VIP状态或积分是否充足
     * @param requiredScore 所需积分，默认1积分
     * @return true如果是VIP或积分充足
     */
    fun checkIfVipOrScoreSufficient(requiredScore: Int = 1): Boolean {
        val state = baseUserStateFlow.value
        // VIP short-circuits the score check, so a VIP with a score of 0 passes any requirement.
        return state.isVip || state.userScore >= requiredScore
    }

    // ==================== 协程管理 ====================

    /**
     * 获取协程异常处理器，忽略取消异常
     * @param errorHandler 自定义异常处理回调，默认记录到日志
     */
    fun getCoroutineExceptionHandler(
        errorHandler: (Throwable) -> Unit = { AppLogger.e(getLogTag(), it) }
    ): CoroutineExceptionHandler {
        // Extending AbstractCoroutineContextElement with the CoroutineExceptionHandler key makes
        // this element replace any other exception handler when it is combined into a context with
        // plus.
        return object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                // Cancellation is the normal signal that a coroutine is being stopped, for example
                // when its scope ends, so it is not passed to errorHandler.
                if (exception is CancellationException) {
                    return
                }

                // Every other exception that reaches the handler goes to the callback, which by
                // default logs it under getLogTag.
                errorHandler(exception)
            }
        }
    }

    /**
     * 使用viewModelScope启动协程 - 带默认异常处理
     * @param block 协程执行块
     */
    fun launchWithViewModelScope(block: suspend () -> Unit) {
        // A call with only a block resolves to this overload rather than the one below, because
        // Kotlin prefers the candidate that leaves no default arguments unused. This overload
        // keeps the scope's own dispatcher.
        viewModelScope.launch(getCoroutineExceptionHandler()) {
            block()
        }
    }

    /**
     * 使用viewModelScope启动协程 - 带异常处理
     * @param context 协程上下文，默认Dispatchers.Main
     * @param block 协程执行块
     */
    fun launchWithViewModelScope(
        context: CoroutineContext = Dispatchers.Main,
        block: suspend () -> Unit
    ) {
        // The handler is added last, so it overrides any handler already present in context.
        viewModelScope.launch(context + getCoroutineExceptionHandler()) {
            block()
        }
    }

    /**
     * 启动协程 - 带自定义异常处理
     * @param dispatcher 协程上下文，默认Dispatchers.Main
     * @param onError 自定义异常处理回调，默认记录到日志
     * @param block 协程执行块
     */
    fun launchSafely(
        dispatcher: CoroutineContext = Dispatchers.Main,
        onError: (Throwable) -> Unit = { AppLogger.e(getLogTag(), it) },
        block: suspend () -> Unit
    ) {
        // The handler from onError replaces any handler inside dispatcher, because the right
        // operand of plus wins for the same key.
        viewModelScope.launch(dispatcher + getCoroutineExceptionHandler(onError)) {
            block()
        }
    }

    // ==================== 导航操作 ====================

    /**
     * 返回上一页
     */
    fun navigateBack() {
        // This runs as a coroutine, so the method returns before the navigation manager has acted.
        viewModelScope.launch {
            navigationManager.navigateBack()
        }
    }

    // ==================== UI操作 ====================

    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            globalUiStateManager.showLoading()
        } else {
            globalUiStateManager.hideLoading()
        }
    }

    fun setCommonMessage(message: String?) {
        // A null message clears the toast instead of showing one.
        if (message != null) {
            globalUiStateManager.showToast(message)
        } else {
            globalUiStateManager.clearToast()
        }
    }

    fun clearCommonMessage() {
        globalUiStateManager.clearToast()
    }

    /**
     * 显示积分不足对话框
     */
    fun showInsufficientScoreDialog() {
        globalUiStateManager.showInsufficientScoreDialog()
    }

    /**
     * 隐藏积分不足对话框
     */
    fun hideInsufficientScoreDialog() {
        globalUiStateManager.hideInsufficientScoreDialog()
    }

    // ==================== 日志工具方法 ====================

    fun logMethodCall(methodName: String, vararg params: Any) {
        if (params.isNotEmpty()) {
            // contentToString renders the array, so logMethodCall("load", 1, "x") logs "调用方法:
            // load, 参数: [1, x]".
            logDebug("调用方法: %s, 参数: %s", methodName, params.contentToString())
        } else {
            logDebug("调用方法: %s", methodName)
        }
    }

    fun logStateChange(from: String, to: String) {
        logDebug("状态变化: %s -> %s", from, to)
    }

    /**
     * 记录调试信息
     */
    fun logDebug(message: String, vararg args: Any?) {
        AppLogger.d(getLogTag(), message, *args)
    }

    fun logInfo(message: String, vararg args: Any?) {
        AppLogger.i(getLogTag(), message, *args)
    }

    fun logWarning(message: String, vararg args: Any?) {
        AppLogger.w(getLogTag(), message, *args)
    }

    /**
     * A call with a message and a single Throwable resolves here rather than to the vararg
     * overload, so the exception reaches AppLogger.w as a Throwable argument instead of inside a
     * format-argument array.
     */
    fun logWarning(message: String, throwable: Throwable) {
        AppLogger.w(getLogTag(), message, throwable)
    }

    fun logError(message: String, vararg args: Any?) {
        AppLogger.e(getLogTag(), message, *args)
    }

    fun logError(message: String, throwable: Throwable) {
        AppLogger.e(getLogTag(), message, throwable)
    }

    /**
     * This logs the throwable with no message, the same call that the default error handlers of
     * the launch helpers make.
     */
    fun logError(throwable: Throwable) {
        AppLogger.e(getLogTag(), throwable)
    }

    fun logVerbose(message: String, vararg args: Any?) {
        AppLogger.v(getLogTag(), message, *args)
    }

    fun logPerformance(operation: String, duration: Long) {
        AppLogger.performance(getLogTag(), operation, duration)
    }

    fun logNetwork(message: String, vararg args: Any?) {
        AppLogger.network(getLogTag(), message, *args)
    }

    fun logUserAction(action: String, vararg args: Any?) {
        AppLogger.user(getLogTag(), action, *args)
    }
}
