/*
 * Abstract ViewModel base that holds a screen state of type T and a shared user state (VIP flag,
 * score, logged-in), and gives every subclass reward-ad, donation and recharge-navigation flows.
 * The fields are filled by field injection after construction. Each entry point therefore calls
 * ensureDependenciesReady, which on its first success seeds and starts observing the user state
 * and then calls onDependenciesReady. The init block makes one deferred attempt as well. Screen
 * state and user state change through compare-and-set loops. The ad path runs watchAdForScore,
 * then load with retries or a direct show, then finishRewardVideoAd, which credits score and
 * lowers the daily ad count.
 */
package com.ixlatia.txgj.ui.viewmodel.base

import android.app.Activity
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewModelScope as lifecycleViewModelScope
import com.ixlatia.txgj.common.AdManager
import com.ixlatia.txgj.common.ContextManager
import com.ixlatia.txgj.data.manager.UserManager
import com.ixlatia.txgj.data.network.response.AlipayOrderBean
import com.ixlatia.txgj.data.network.response.PayPackageBean
import com.ixlatia.txgj.data.network.response.UserBean
import com.ixlatia.txgj.data.repository.AdRepository
import com.ixlatia.txgj.data.repository.NetworkRepository
import com.ixlatia.txgj.http.ApiResult
import com.ixlatia.txgj.navigation.NavigationManager
import com.ixlatia.txgj.navigation.RechargeType
import com.ixlatia.txgj.navigation.navigateToRecharge
import com.ixlatia.txgj.payment.PaymentEventManager
import com.ixlatia.txgj.payment.PaymentManager
import com.ixlatia.txgj.ui.viewmodel.common.GlobalUiStateManager
import com.ixlatia.txgj.ui.viewmodel.mixin.CoreMixin
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * 基础ViewModel类
 * 提供通用的状态管理、流采集、用户状态、广告观看、统一积分获取流程、打赏和购买积分功能
 */
abstract class BaseViewModel<T> : ViewModel(), CoreMixin {

    // 基础依赖注入
    @Inject
    override lateinit var userManager: UserManager

    @Inject
    override lateinit var navigationManager: NavigationManager

    /**
     * getNetworkRepository reads this field after running the readiness check.
     */
    @Inject
    internal lateinit var networkRepository: NetworkRepository

    /**
     * The ad-count methods and getAdWatchInfoFlow read this field directly.
     */
    @Inject
    internal lateinit var adRepository: AdRepository

    /**
     * Supplies both the Application, through the application property, and the current Activity
     * that showing ads and starting Alipay need; every caller here handles a null Activity.
     */
    @Inject
    internal lateinit var contextManager: ContextManager

    /**
     * The UI channel for loading, toasts and dialogs; every user-facing outcome of the ad and
     * payment flows goes through it.
     */
    @Inject
    override lateinit var globalUiStateManager: GlobalUiStateManager

    /**
     * Starts the WeChat and Alipay payments, each tagged with
     * PaymentEventManager.PaymentType.DONATION.
     */
    @Inject
    internal lateinit var paymentManager: PaymentManager

    /**
     * The readiness check includes this field, but the donation code here only uses its
     * PaymentType values through the class name.
     */
    @Inject
    internal lateinit var paymentEventManager: PaymentEventManager


    // 标记依赖是否已就绪
    private var dependenciesReady = false

    // 基础UI状态管理
    private lateinit var _uiState: MutableStateFlow<T>
    /**
     * Built on first read after a readiness attempt. The flow is created from initialState() only
     * if updateState has not already created it, so both paths share one MutableStateFlow.
     */
    open val uiState: StateFlow<T> by lazy {
        // 确保依赖已就绪后再初始化状态流
        ensureDependenciesReady()
        if (!::_uiState.isInitialized) {
            _uiState = MutableStateFlow(initialState())
        }
        _uiState.asStateFlow()
    }

    companion object

    /**
     * 广告观看信息数据类
     */
    data class AdWatchInfo(
        val remainingTimes: Int,
        val watchedTimes: Int,
        val maxDailyCount: Int = 5,
        val rewardPerAd: Int = 1,
        val totalReward: Int
    ) {
        /**
         * True when no views remain. The catch fallbacks also report 0 remaining, so a read error
         * shows up as maxed out too.
         */
        val isMaxedOut: Boolean get() = remainingTimes <= 0
    }

    /**
     * 初始状态提供者
     */
    abstract fun initialState(): T

    /**
     * 用户状态流
     */
    private val _baseUserState by lazy {
        // Starts from the default BaseUserState and is overwritten from the user manager once
        // dependencies are ready.
        MutableStateFlow(CoreMixin.BaseUserState())
    }

    override val baseUserStateFlow: StateFlow<CoreMixin.BaseUserState>
        get() {
            // Reading this property attempts readiness first, so the first subscriber starts the
            // user observer if injection has already finished.
            ensureDependenciesReady()
            return _baseUserState.asStateFlow()
        }

    init {
        // 延迟初始化，等待依赖注入完成
        // 使用 viewModelScope 确保在组件销毁时自动取消
        viewModelScope.launch {
            // Suspending here lets the check run after the constructor has returned. If the fields
            // are still unset at that point nothing happens, and a later entry point's call
            // performs the setup.
            delay(1)
            ensureDependenciesReady()
        }
    }

    /**
     * 确保所有依赖都已就绪
     */
    protected fun ensureDependenciesReady() {
        // After a successful check this returns at once, so later calls do not start another
        // observer or repeat the callback.
        if (dependenciesReady) return

        // 检查所有关键依赖是否已注入
        val allDependenciesReady = ::userManager.isInitialized &&
                ::navigationManager.isInitialized &&
                ::networkRepository.isInitialized &&
                ::contextManager.isInitialized &&
                ::globalUiStateManager.isInitialized &&
                ::paymentManager.isInitialized &&
                ::paymentEventManager.isInitialized

        if (allDependenciesReady) {
            // The flag is set before the observer and the callback run, so a subclass entry point
            // called from onDependenciesReady re-enters this method and returns immediately
            // instead of recursing.
            dependenciesReady = true
            initUserStateObserverSafely()
            onDependenciesReady()
        }
    }

    /**
     * 安全初始化用户状态观察者
     */
    private fun initUserStateObserverSafely() {
        // 首先用当前用户状态初始化
        val currentUser = userManager.getUser()
        // Seeds the state synchronously so readers see the current user before the flow's first
        // emission; with no user the default state stays.
        currentUser?.let { user ->
            _baseUserState.value = CoreMixin.BaseUserState(
                isVip = user.userUsage.ifVip == 1,
                userScore = user.userUsage.score,
                isLoggedIn = true
            )
        }

        // 使用 viewModelScope 确保在组件销毁时自动取消
        // 然后监听用户变化
        viewModelScope.launch {
            // collectLatest keeps this collection running for the ViewModel's life, and each
            // emission replaces the whole user state.
            userManager.userFlow.collectLatest { user ->
                applyUserState(user)
            }
        }
    }

    private fun applyUserState(bean: UserBean?) {
        if (bean != null) {
            _baseUserState.value = CoreMixin.BaseUserState(
                isVip = bean.userUsage.ifVip == 1,
                userScore = bean.userUsage.score,
                isLoggedIn = true
            )
        } else {
            // A null user means logged out, with VIP false and score 0, whatever the previous
            // state was.
            _baseUserState.value = CoreMixin.BaseUserState(isVip = false, userScore = 0, isLoggedIn = false)
        }
    }

    /**
     * 获取初始用户状态
     */
    protected fun getInitialUserState(): CoreMixin.BaseUserState {
        // This triggers the readiness check first. Calling it before injection still throws,
        // because `userManager` is lateinit.
        ensureDependenciesReady()
        // Reads the user manager directly rather than _baseUserState, so the result is current
        // even before the observer has seeded the flow, for example inside initialState.
        val currentUser = userManager.getUser()
        return if (currentUser != null) {
            CoreMixin.BaseUserState(
                isVip = currentUser.userUsage.ifVip == 1,
                userScore = currentUser.userUsage.score,
                isLoggedIn = true
            )
        } else {
            CoreMixin.BaseUserState()
        }
    }

    /**
     * 依赖就绪后的回调
     * 子类可以重写此方法进行初始化操作
     */
    protected open fun onDependenciesReady() {}

    /**
     * 更新UI状态
     */
    open fun updateState(update: (T) -> T) {
        ensureDependenciesReady()
        if (!::_uiState.isInitialized) {
            _uiState = MutableStateFlow(initialState())
        }
        // Retries until compare-and-set succeeds, so update can run more than once under
        // contention and must depend only on its argument. Two concurrent increments starting from
        // 0 end at 2, not 1.
        do {
            val currentState = _uiState.value
        } while (!_uiState.compareAndSet(currentState, update(currentState)))
    }


    /**
     * 使用应用级协程作用域
     */
    protected fun getApplicationScope(): CoroutineScope = appScope

    // 应用级协程作用域
    private val appScope by lazy {
        // Separate from viewModelScope, so work launched here is not cancelled by onCleared. With
        // SupervisorJob, one failing child does not cancel its siblings.
        CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    // CoreMixin 接口实现
    override val viewModelScope: CoroutineScope
        get() = lifecycleViewModelScope

    /**
     * These accessors run the readiness check before returning the field, and still throw if that
     * field has not been injected.
     */
    fun getNetworkRepository(): NetworkRepository {
        ensureDependenciesReady()
        return networkRepository
    }

    fun getContextManager(): ContextManager {
        ensureDependenciesReady()
        return contextManager
    }

    fun getAdRepository(): AdRepository {
        ensureDependenciesReady()
        return adRepository
    }

    /**
     * 获取广告观看信息（通过仓库，业务逻辑）
     */
    suspend fun getAdWatchInfo(): AdWatchInfo {
        // The repository's daily check-and-reset runs before the count is read, so the read sees
        // any reset it applied.
        try {
            // 通过仓库检查并重置每日广告次数
            adRepository.checkAndResetDailyAdTimes()

            // 一次性读取当前广告次数
            val adTimes = adRepository.getAdTimes()
            val maxDaily = 5
            // Watched views are derived from the remaining count. With 5 allowed and 3 remaining,
            // watched is 2 and totalReward is 2. A remaining count above 5 clamps watched to 0.
            val watchedTimes = (maxDaily - adTimes).coerceAtLeast(0)

            return AdWatchInfo(
                remainingTimes = adTimes,
                watchedTimes = watchedTimes,
                maxDailyCount = maxDaily,
                rewardPerAd = 1,
                totalReward = watchedTimes * 1
            )
        } catch (e: Exception) {
            logError("获取广告观看数据失败", e)
            // Any failure in the reset or the read returns 0 remaining, which isMaxedOut treats as
            // exhausted.
            return AdWatchInfo(
                remainingTimes = 0,
                watchedTimes = 0,
                maxDailyCount = 5,
                rewardPerAd = 1,
                totalReward = 0
            )
        }
    }

    /**
     * 获取广告观看信息流（响应式）
     */
    fun getAdWatchInfoFlow(): Flow<AdWatchInfo> {
        // 监听广告次数变化
        val adTimesFlow = adRepository.getAdTimesFlow()

        // 将上游的广告次数映射为 AdWatchInfo 后发送给下游
        // Cold flow: each collection collects upstream again and maps every ad count to an AdWatchInfo.
        return adTimesFlow.map { adTimes ->
            try {
                // 先检查并重置每日广告次数，再按每日上限 5 次计算
                adRepository.checkAndResetDailyAdTimes()
                val maxDaily = 5
                // This is the same formula as `getAdWatchInfo`, and the two must stay in step.
                val watchedTimes = (maxDaily - adTimes).coerceAtLeast(0)
                AdWatchInfo(
                    remainingTimes = adTimes,
                    watchedTimes = watchedTimes,
                    maxDailyCount = maxDaily,
                    rewardPerAd = 1,
                    totalReward = watchedTimes * 1
                )
            } catch (e: Exception) {
                // Only errors inside this mapping are caught. A failed element becomes the zero
                // fallback, and the flow goes on with the next count.
                logError("广告数据流处理失败", e)
                AdWatchInfo(
                    remainingTimes = 0,
                    watchedTimes = 0,
                    maxDailyCount = 5,
                    rewardPerAd = 1,
                    totalReward = 0
                )
            }
        }
    }

    val application: Application
        get() {
            ensureDependenciesReady()
            // Throws if contextManager has not been injected yet.
            return contextManager.getApplicationContext()
        }

    override fun updateBaseUserState(update: (CoreMixin.BaseUserState) -> CoreMixin.BaseUserState) {
        ensureDependenciesReady()
        val flow = _baseUserState
        // Same compare-and-set loop as updateState. Any later user-manager emission replaces
        // whatever this wrote.
        do {
            val currentState = flow.value
        } while (!flow.compareAndSet(currentState, update(currentState)))
    }

    /**
     * 统一的观看广告获取积分方法
     * 使用AdManager实现
     */
    fun watchAdForScore(
        rewardAmount: Int = 1,
        hideDialog: Boolean = true,
        onSuccess: ((Int) -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ) {

        // rewardAmount is only credited and reported; it plays no part in which ad is loaded or
        // shown.
        logDebug("统一看广告获取积分：预期获得${rewardAmount}积分")

        viewModelScope.launch {
            try {
                // Reading application inside the try means a missing injection becomes an
                // exception that is reported through the toast and onError below.
                val context = application

                // 隐藏积分不足对话框（如果需要）
                if (hideDialog) {
                    globalUiStateManager.hideInsufficientScoreDialog()
                }

                // Every end of the chain in this class hides this loading indicator: a
                // load-failure report, a missing Activity, or finishRewardVideoAd.
                globalUiStateManager.showLoading()

                // 直接使用AdManager加载并显示广告
                if (!AdManager.isRewardVideoAdAvailable()) {
                    // 广告未预加载，直接加载并显示
                    loadAndShowRewardVideoAd(context, rewardAmount, onSuccess, onError)
                } else {
                    // 广告已预加载，直接显示
                    showRewardVideoAdInternal(rewardAmount, onSuccess, onError)
                }

            } catch (e: Exception) {
                // This catch covers only the synchronous part. Failures reported later through the
                // AdManager callbacks are handled by those callbacks instead.
                globalUiStateManager.hideLoading()
                val errorMessage = "观看广告异常：${e.message}"
                globalUiStateManager.showToast(errorMessage)
                logError("观看广告异常", e)
                onError?.invoke(errorMessage)
            }
        }
    }


    /**
     * 加载并显示激励视频广告
     */
    private fun loadAndShowRewardVideoAd(
        context: Application,
        rewardAmount: Int,
        onSuccess: ((Int) -> Unit)?,
        onError: ((String) -> Unit)?,
        retryCount: Int = 0
    ) {
        // With 2 retries there are at most three load attempts, at retryCount 0, 1 and 2, each
        // retry 2 seconds after the previous failure.
        val maxRetries = 2

        // A retry happens only when the message contains "840040"; any other failure ends at once.
        AdManager.loadRewardVideoAd(context) { success, message ->
            if (success) {
                // 广告加载成功，显示广告
                showRewardVideoAdInternal(
                    rewardAmount,
                    onSuccess,
                    onError
                )
            } else {
                // 错误信息包含840040且重试次数未超限时自动重试
                if (retryCount < maxRetries && message != null && message.contains("840040")) {
                    // Launched because retryLoadRewardVideoAd suspends for its delay, and the load
                    // callback is not a coroutine.
                    viewModelScope.launch {
                        retryLoadRewardVideoAd(context, rewardAmount, onSuccess, onError, retryCount)
                    }
                } else {
                    // 重试失败或不满足重试条件，显示加载失败
                    viewModelScope.launch {
                        // Runs in viewModelScope, whose main dispatcher carries the UI updates and
                        // callback.
                        reportRewardVideoAdLoadFailure(message, onError)
                    }
                }
            }
        }
    }

    /**
     * 内部显示激励视频广告逻辑
     */
    private fun showRewardVideoAdInternal(
        rewardAmount: Int,
        onSuccess: ((Int) -> Unit)?,
        onError: ((String) -> Unit)?
    ) {
        // Showing needs the current Activity, while loading only used the Application.
        val currentActivity = contextManager.getActivityContext()
        if (currentActivity != null) {
            AdManager.showRewardVideoAd(currentActivity) { success, errorMessage ->
                viewModelScope.launch {
                    // finishRewardVideoAd suspends, so the show callback hands it to
                    // viewModelScope.
                    finishRewardVideoAd(success, rewardAmount, onSuccess, errorMessage, onError)
                }
            }
        } else {
            // Ends the same way as a failure: loading is hidden, and the same message goes to the
            // toast and to onError.
            viewModelScope.launch {
                globalUiStateManager.hideLoading()
                val error = "无法获取当前页面，请重试"
                globalUiStateManager.showToast(error)
                logError("无法获取当前Activity")
                onError?.invoke(error)
            }
        }
    }

    private suspend fun retryLoadRewardVideoAd(
        context: Application,
        rewardAmount: Int,
        onSuccess: ((Int) -> Unit)?,
        onError: ((String) -> Unit)?,
        retryCount: Int
    ) {
        // Runs in viewModelScope, so clearing the ViewModel cancels a pending retry during this
        // wait.
        delay(2000)
        // retryCount + 1 is what brings the count to maxRetries and stops further retries.
        this@BaseViewModel.loadAndShowRewardVideoAd(context, rewardAmount, onSuccess, onError, retryCount + 1)
    }

    private fun reportRewardVideoAdLoadFailure(
        loadMessage: String?,
        onError: ((String) -> Unit)?
    ) {
        globalUiStateManager.hideLoading()

        // Turns the final load message into user text. Messages containing "840040" or the
        // SDK-initialising text get fixed wording, any other message is shown as is, and null
        // falls back to a generic text.
        val errorMsg = when {
            loadMessage?.contains("840040") == true -> "广告配置加载中，请稍后重试"
            loadMessage?.contains("SDK正在初始化") == true -> "广告系统正在启动，请稍后重试"
            else -> loadMessage ?: "广告加载失败"
        }

        globalUiStateManager.showToast(errorMsg)
        logWarning("广告加载失败: $loadMessage")
        onError?.invoke(errorMsg)
    }

    private suspend fun finishRewardVideoAd(
        rewardSuccess: Boolean,
        rewardAmount: Int,
        onSuccess: ((Int) -> Unit)?,
        rewardMessage: String?,
        onError: ((String) -> Unit)?
    ) {
        globalUiStateManager.hideLoading()
        if (rewardSuccess) {
            // Score is added before the ad count is touched, so a failure in the count update
            // below is only logged and the reward stands.
            userManager.addScore(rewardAmount)

            try {
                adRepository.checkAndResetDailyAdTimes()
                val currentTimes = adRepository.getAdTimes()
                // Remaining views drop by one, floored at 0: 3 becomes 2, and 0 stays 0.
                val newTimes = (currentTimes - 1).coerceAtLeast(0)
                adRepository.saveAdTimes(newTimes)
                logInfo("广告观看成功：积分+$rewardAmount，剩余广告次数：$currentTimes→$newTimes")
            } catch (e: Exception) {
                logWarning("更新广告次数失败，但积分已正确增加: ${e.message}")
            }

            globalUiStateManager.showToast("获得${rewardAmount}积分奖励！")
            logInfo("用户通过观看广告获得${rewardAmount}积分，当前积分：${userManager.getScore()}")
            onSuccess?.invoke(rewardAmount)
            // Returning here keeps the success path from reaching the error reporting below.
            return
        }
        // A failed view with no message reports a generic text.
        val errorMsg = rewardMessage ?: "观看广告失败"
        globalUiStateManager.showToast(errorMsg)
        logWarning("观看广告失败: $rewardMessage")
        onError?.invoke(errorMsg)
    }

    /**
     * 处理广告观看业务逻辑
     */
    fun handleWatchAdForScore() {
        launchWithViewModelScope {
            val adWatchInfo = getAdWatchInfo()

            // Only this entry point checks the daily count before calling watchAdForScore;
            // watchAdForScore itself does not read it.
            if (adWatchInfo.isMaxedOut) {
                globalUiStateManager.showToast("今日观看广告次数已用完，请明日再试")
                logInfo("广告次数已用完，剩余次数：${adWatchInfo.remainingTimes}")
                return@launchWithViewModelScope
            }

            logInfo("开始观看广告获取积分，剩余次数：${adWatchInfo.remainingTimes}")
            // No callbacks are passed, so the user learns the outcome only from the toasts in the
            // ad chain.
            watchAdForScore(rewardAmount = 1, hideDialog = true)
        }
    }

    /**
     * 处理赞赏获取积分
     * 显示赞赏支付选择对话框
     */
    fun handleDonateForScore() {
        logDebug("处理赞赏获取积分")

        // Any exception while switching dialogs gives a toast and a log entry; no other state
        // changes.
        viewModelScope.launch {
            try {
                // 隐藏积分不足对话框
                globalUiStateManager.hideInsufficientScoreDialog()

                // 显示赞赏支付选择对话框
                globalUiStateManager.showDonationPaymentDialog()
                logInfo("显示赞赏支付选择对话框")

            } catch (e: Exception) {
                globalUiStateManager.showToast("赞赏功能异常：${e.message}")
                logError("赞赏功能异常", e)
            }
        }
    }

    /**
     * 处理赞赏支付
     * 根据支付方式创建对应的赞赏订单
     */
    fun processDonationPayment(paymentMethod: GlobalUiStateManager.PaymentMethod) {
        viewModelScope.launch {
            try {
                globalUiStateManager.showLoading()
                logInfo("开始处理赞赏支付，支付方式: $paymentMethod")

                // Both payment methods create a score order with the fixed amount 1.
                val result = when (paymentMethod) {
                    GlobalUiStateManager.PaymentMethod.WECHAT -> {
                        // 创建微信赞赏订单
                        networkRepository.createScoreOrderForWxPay(1)
                    }
                    GlobalUiStateManager.PaymentMethod.ALIPAY -> {
                        // 创建支付宝赞赏订单
                        networkRepository.createScoreOrderForAlipay(1)
                    }
                }

                when (result) {
                    is ApiResult.Success -> {
                        // Every branch of the result hides loading, and so does the exception path
                        // below.
                        globalUiStateManager.hideLoading()
                        when (paymentMethod) {
                            // The result data is cast to the type each method expects. A null or a
                            // different type takes the empty-data branch, which shows a toast and
                            // starts no payment.
                            GlobalUiStateManager.PaymentMethod.WECHAT -> {
                                (result.data as? PayPackageBean)?.let { wxOrder ->
                                    handleDonationWxPayment(wxOrder)
                                } ?: run {
                                    globalUiStateManager.showToast("创建微信支付订单成功但返回数据为空")
                                    logError("创建微信支付订单成功但返回数据为空")
                                }
                            }
                            GlobalUiStateManager.PaymentMethod.ALIPAY -> {
                                (result.data as? AlipayOrderBean)?.let { alipayOrder ->
                                    handleDonationAlipayPayment(alipayOrder)
                                } ?: run {
                                    globalUiStateManager.showToast("创建支付宝订单成功但返回数据为空")
                                    logError("创建支付宝订单成功但返回数据为空")
                                }
                            }
                        }
                    }

                    is ApiResult.Error -> {
                        globalUiStateManager.hideLoading()
                        globalUiStateManager.showToast("创建赞赏订单失败: ${result.message}")
                        logError("创建赞赏订单失败: ${result.message}")
                    }
                }

            } catch (e: Exception) {
                globalUiStateManager.hideLoading()
                globalUiStateManager.showToast("赞赏支付异常：${e.message}")
                logError("赞赏支付异常", e)
            }
        }
    }

    /**
     * 处理购买积分逻辑
     */
    fun handleBuyScore() {
        logDebug("跳转到购买积分页面")

        // Navigation errors are only logged; the user sees no toast.
        viewModelScope.launch {
            try {
                // 使用现有的导航方法跳转到对应页面
                navigationManager.navigateToRecharge(RechargeType.SCORE)
            } catch (e: Exception) {
                logError("跳转到充值页面失败", e)
            }
        }
    }

    /**
     * 处理开通会员逻辑
     */
    fun handleBuyMember() {
        logDebug("跳转到开通会员页面")

        // Same handling as handleBuyScore, with the VIP recharge type.
        viewModelScope.launch {
            try {
                // 使用现有的导航方法跳转到会员页面
                navigationManager.navigateToRecharge(RechargeType.VIP)
            } catch (e: Exception) {
                logError("跳转到会员页面失败", e)
            }
        }
    }


    /**
     * 处理赞赏微信支付
     */
    private fun handleDonationWxPayment(payPackage: PayPackageBean) {
        // 使用PaymentManager调起微信支付
        val success = paymentManager.startWeChatPay(payPackage, PaymentEventManager.PaymentType.DONATION)

        // Only a false return from startWeChatPay is handled here; nothing in this class acts on
        // the payment result after a successful start.
        if (!success) {
            globalUiStateManager.showToast("调起微信支付失败")
            logError("调起微信支付失败")
        }
    }

    /**
     * 处理赞赏支付宝支付
     */
    private fun handleDonationAlipayPayment(alipayOrder: AlipayOrderBean) {
        // The Activity is taken before launching, so the payment starts with the Activity that was
        // current when this method was called.
        val activity: Activity? = contextManager.getActivityContext()
        if (activity == null) {
            globalUiStateManager.showToast("无法获取Activity引用")
            logError("无法获取Activity引用")
            return
        }

        // 使用PaymentManager进行统一管理
        launchWithViewModelScope {
            paymentManager.startAlipay(activity, alipayOrder, PaymentEventManager.PaymentType.DONATION)
        }
    }

    /**
     * The framework cancels viewModelScope at this point, which ends the user observer and any
     * pending ad retry; appScope is unaffected.
     */
    override fun onCleared() {
        super.onCleared()
        logDebug("ViewModel销毁")
    }
}
