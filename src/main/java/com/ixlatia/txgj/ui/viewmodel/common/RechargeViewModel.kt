/*
 * Runs the recharge screen: it loads VIP and score price lists, tracks the user's tab, package and
 * payment-method choices, and creates orders through networkRepository for WeChat or Alipay. Each
 * order is handed to paymentManager, and results come back later on the shared paymentEvent
 * stream, where handlePaymentSuccess credits the user. All screen data lives in one
 * RechargeUiState that changes only through updateState copies. The currentPaymentItemId field
 * links the order to its result: it is set just before the payment SDK is launched, and it is what
 * lets events through the filter. Ad watching for points is capped at five per day against the
 * locally held count.
 */
package com.ixlatia.txgj.ui.viewmodel.common

import androidx.lifecycle.viewModelScope
import com.ixlatia.txgj.data.network.response.AlipayOrderBean
import com.ixlatia.txgj.data.network.response.PayPackageBean
import com.ixlatia.txgj.data.network.response.ScorePriceBean
import com.ixlatia.txgj.data.network.response.VipPriceBean
import com.ixlatia.txgj.http.ApiResult
import com.ixlatia.txgj.navigation.AppRoute
import com.ixlatia.txgj.payment.PaymentEventManager
import com.ixlatia.txgj.ui.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 充值页面ViewModel
 * 
 * 负责多Tab充值功能的业务逻辑：
 * - VIP会员充值
 * - 积分充值
 * - 观看广告获得积分
 * - 支付回调处理
 * - Tab选择状态管理
 */
@HiltViewModel
class RechargeViewModel @Inject constructor() : BaseViewModel<RechargeViewModel.RechargeUiState>() {

    /**
     * 充值页面UI状态数据类
     */
    data class RechargeUiState(
        val vipPrices: List<VipPriceBean> = emptyList(),
        val scorePrices: List<ScorePriceBean> = emptyList(),
        val selectedTabIndex: Int = 0, // 当前选中的Tab索引
        val error: String? = null,

        // 支付相关状态
        val selectedVipPriceId: Int? = null,
        val selectedScorePriceId: Int? = null,
        val selectedPaymentMethod: GlobalUiStateManager.PaymentMethod = GlobalUiStateManager.PaymentMethod.WECHAT,
        val currentPaymentItemId: Int? = null,
        val paymentSuccessMessage: String? = null,

        // 广告观看相关
        val dailyAdWatchCount: Int = 0,
        val totalAdReward: Int = 0
    )

    /**
     * Every field has a default, so the screen starts with empty lists, tab 0, WeChat as the
     * payment method, no selection and no pending payment.
     */
    override fun initialState(): RechargeUiState = RechargeUiState()

    /**
     * 依赖预留已经全部注入完成 这里开始进行初始化
     */
    override fun onDependenciesReady() {
        /**
         * The base hook runs before anything below, because the fetches and observers use members
         * inherited from BaseViewModel.
         */
        super.onDependenciesReady()
        fetchVipPrices()
        fetchScorePrices()
        loadAdWatchData()
        /**
         * loadAdWatchData fills the counters once. This subscription then keeps them in step with
         * later emissions for as long as viewModelScope lives.
         */
        observeAdWatchData()
        /**
         * The collection is tied to viewModelScope, so events are handled only while this view
         * model is alive.
         */
        observePaymentEvents()
    }

    /**
     * 观察支付事件
     * 接收来自PaymentEventManager的支付结果事件，仅在有待处理支付时处理
     */
    private fun observePaymentEvents() {
        // The stream is shared with other screens, so every branch first checks
        // currentPaymentItemId. Only handleWeChatPayment and handleAlipayPayment set it, and while
        // it is null all events are ignored.
        paymentEventManager.paymentEvent
            .onEach { event ->
                when (event) {
                    is PaymentEventManager.PaymentEvent.Success -> {
                        // 仅在 RechargeViewModel 有待处理支付时处理
                        if (uiState.value.currentPaymentItemId != null) {
                            // The event type is mapped to the local enum. handlePaymentSuccess
                            // then uses the pending item id to pick the package to credit.
                            handlePaymentSuccess(convertPaymentType(event.paymentType))
                        }
                    }
                    is PaymentEventManager.PaymentEvent.Error -> {
                        // 仅处理自己发起的支付错误
                        if (uiState.value.currentPaymentItemId != null) {
                            // Error and cancel only surface a message. The pending item id and the
                            // selections are left as they were.
                            updateState { it.copy(error = event.message) }
                            logError("支付失败: ${event.message}")
                        }
                    }
                    is PaymentEventManager.PaymentEvent.Cancel -> {
                        // 仅处理自己发起的支付取消
                        if (uiState.value.currentPaymentItemId != null) {
                            // A cancel is shown through the same error field, so the screen shows
                            // it the same way as a failure.
                            updateState { it.copy(error = "支付已取消") }
                            logInfo("用户取消支付")
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * 转换 PaymentEventManager.PaymentType 到 RechargeViewModel.PaymentType
     * - VIP -> VIP（VIP会员支付）
     * - SCORE -> SCORE（积分购买/赞赏支付）
     * - DONATION -> 应该由 AppViewModel 处理，不应该出现在这里
     */
    private fun convertPaymentType(type: PaymentEventManager.PaymentType): PaymentType {
        // The when is exhaustive over the event enum, so adding a value to
        // PaymentEventManager.PaymentType stops this from compiling until that value is mapped.
        return when (type) {
            PaymentEventManager.PaymentType.VIP -> PaymentType.VIP
            PaymentEventManager.PaymentType.SCORE -> PaymentType.SCORE
            PaymentEventManager.PaymentType.DONATION -> {
                // 赞赏支付应该由 AppViewModel 处理，这里不应该出现
                // 返回一个默认值并记录警告
                logWarning("收到DONATION支付类型，但应该由AppViewModel处理")
                // After the warning, DONATION is handled exactly like SCORE, so
                // handlePaymentSuccess takes the score branch keyed by the pending item id.
                PaymentType.SCORE // 作为兜底，当作积分处理
            }
        }
    }

    /**
     * 加载广告观看数据
     * 流程：获取广告观看信息 → 更新UI状态
     */
    private fun loadAdWatchData() {
        // getAdWatchInfo comes from the base class. A negative remainingTimes is the only signal
        // treated as a failed load.
        launchWithViewModelScope {
            // 获取广告观看信息
            val adInfo = getAdWatchInfo()

            // Zero remaining still counts as success, so watched 5 with remaining 0 shows the
            // counters and no error.
            if (adInfo.remainingTimes >= 0) {
                updateState {
                    it.copy(
                        error = null,
                        dailyAdWatchCount = adInfo.watchedTimes,
                        totalAdReward = adInfo.totalReward
                    )
                }
                logInfo("加载广告观看数据完成，已观看: ${adInfo.watchedTimes}次，剩余: ${adInfo.remainingTimes}次")
            } else {
                // On failure only error is set, and the counters keep whatever values they held,
                // possibly values already delivered by observeAdWatchData.
                updateState {
                    it.copy(
                        error = "加载广告数据失败，请稍后重试"
                    )
                }
            }
        }
    }

    /**
     * 监听广告数据Flow变化，自动更新UI状态
     */
    private fun observeAdWatchData() {
        // Unlike loadAdWatchData, this path never sets or clears error. remainingTimes is only
        // logged, never stored in state.
        getAdWatchInfoFlow().onEach { adInfo ->
            updateState {
                it.copy(
                    dailyAdWatchCount = adInfo.watchedTimes,
                    totalAdReward = adInfo.totalReward
                )
            }
            logDebug("广告数据自动更新，已观看: ${adInfo.watchedTimes}次，剩余: ${adInfo.remainingTimes}次")
        }.launchIn(viewModelScope)
    }

    /**
     * Tab切换事件
     * 流程：更新选中的Tab索引
     */
    fun onTabSelected(index: Int) {
        // Both message fields are cleared so a banner from one tab does not carry over to the
        // other. Selections on both tabs are kept.
        updateState {
            it.copy(
                selectedTabIndex = index,
                error = null,
                paymentSuccessMessage = null
            )
        }
        logDebug("选中Tab: $index")
    }

    /**
     * 选中VIP套餐事件
     * 流程：更新选中的VIP套餐ID
     */
    fun selectVipPrice(vipPriceId: Int) {
        // The id is stored without checking it against vipPrices. processVipPurchase sends
        // whatever id is stored.
        updateState {
            it.copy(
                error = null,
                selectedVipPriceId = vipPriceId,
                paymentSuccessMessage = null
            )
        }
        logDebug("选中VIP套餐: $vipPriceId")
    }

    /**
     * 选中积分充值套餐事件
     * 流程：更新选中的积分套餐ID
     */
    fun selectScorePrice(scorePriceId: Int) {
        // The id is stored as given. It is not checked against scorePrices.
        updateState {
            it.copy(
                error = null,
                selectedScorePriceId = scorePriceId,
                paymentSuccessMessage = null
            )
        }
        logDebug("选中积分套餐: $scorePriceId")
    }

    /**
     * 选中支付方式事件
     */
    fun selectPaymentMethod(method: GlobalUiStateManager.PaymentMethod) {
        // The method is read only when a purchase starts, where it decides between the WeChat and
        // Alipay branches of createVipOrder and createScoreOrder.
        updateState {
            it.copy(
                error = null,
                selectedPaymentMethod = method,
                paymentSuccessMessage = null
            )
        }
        logDebug("选中支付方式: $method")
    }

    /**
     * 清除错误信息和成功消息
     */
    fun clearMessages() {
        // Selections, lists and the pending payment id are left unchanged.
        updateState {
            it.copy(
                error = null,
                paymentSuccessMessage = null
            )
        }
    }

    // ========== VIP价格请求 ==========

    /**
     * VIP价格获取
     * 流程：获取VIP套餐 → 更新UI状态
     */
    private fun fetchVipPrices() {
        // Loading is hidden in finally, so success, ApiResult.Error and thrown exceptions all end
        // it. fetchScorePrices uses the same global indicator.
        launchWithViewModelScope {
            try {
                globalUiStateManager.showLoading()
                updateState { it.copy(error = null) }

                // A returned ApiResult.Error is handled by the when below. Exceptions thrown by
                // the call go to the catch block instead.
                val result = networkRepository.getVipPriceList()

                when (result) {
                    is ApiResult.Success -> {
                        // The list is sorted by ascending priority, and a null list becomes empty.
                        // For example, priorities 3, 1, 2 put the priority-1 package first, and
                        // that package becomes the default selection.
                        val vipPrices = result.data?.sortedBy { it.priority } ?: emptyList()
                        // An empty list gives a null default. processVipPurchase then reports that
                        // no package is selected.
                        val defaultSelectedPriceId = vipPrices.firstOrNull()?.id
                        // Any selection the user made before the list arrived is replaced by the
                        // default.
                        updateState {
                            it.copy(
                                vipPrices = vipPrices,
                                selectedVipPriceId = defaultSelectedPriceId
                            )
                        }
                        logInfo("成功获取${vipPrices.size}个VIP价格套餐，默认选择第一项: ${vipPrices.firstOrNull()?.name}")
                    }

                    is ApiResult.Error -> {
                        updateState {
                            it.copy(error = "获取会员价格失败: ${result.message}")
                        }
                        logError("获取会员价格失败: ${result.message}")
                    }
                }
            } catch (e: Exception) {
                // Catches anything thrown by the repository call, as distinct from the returned
                // ApiResult.Error failure.
                updateState {
                    it.copy(error = "获取会员价格异常: ${e.message}")
                }
                logError("获取会员价格异常", e)
            } finally {
                globalUiStateManager.hideLoading()
            }
        }
    }

    /**
     * 积分充值价格获取
     * 流程：获取积分充值套餐 → 更新UI状态
     */
    private fun fetchScorePrices() {
        // Mirrors fetchVipPrices for score packages and shares the same loading indicator and
        // error field.
        launchWithViewModelScope {
            try {
                globalUiStateManager.showLoading()
                updateState { it.copy(error = null) }

                val result = networkRepository.getScorePriceList()

                when (result) {
                    is ApiResult.Success -> {
                        // The same priority sort and null-to-empty rule as the VIP list apply. The
                        // first entry becomes selectedScorePriceId.
                        val scorePrices = result.data?.sortedBy { it.priority } ?: emptyList()
                        val defaultSelectedPriceId = scorePrices.firstOrNull()?.id
                        updateState {
                            it.copy(
                                scorePrices = scorePrices,
                                selectedScorePriceId = defaultSelectedPriceId
                            )
                        }
                        logInfo("成功获取${scorePrices.size}个积分价格套餐，默认选择第一项: ${scorePrices.firstOrNull()?.let { "${it.num}积分" }}")
                    }

                    is ApiResult.Error -> {
                        updateState {
                            it.copy(error = "获取积分价格失败: ${result.message}")
                        }
                        logError("获取积分价格失败: ${result.message}")
                    }
                }
            } catch (e: Exception) {
                updateState {
                    it.copy(error = "获取积分价格异常: ${e.message}")
                }
                logError("获取积分价格异常", e)
            } finally {
                globalUiStateManager.hideLoading()
            }
        }
    }

    // ========== 支付请求 ==========

    /**
     * VIP支付处理
     * 流程：直接处理当前选中的VIP套餐
     */
    fun processVipPurchase() {
        // The selection and payment method are read from a snapshot before the order coroutine
        // starts, so changes made after the tap do not affect this order.
        val currentState = uiState.value
        val selectedPriceId = currentState.selectedVipPriceId

        // The id is null before any list has loaded, when the list is empty, or after a successful
        // payment has reset it.
        if (selectedPriceId == null) {
            updateState {
                it.copy(error = "请选择会员套餐")
            }
            return
        }

        createVipOrder(selectedPriceId, currentState.selectedPaymentMethod)
    }

    /**
     * 创建VIP订单
     * 流程：创建订单 → 处理微信/支付宝支付 → 支付结果回调
     */
    private fun createVipOrder(vipPriceId: Int, paymentMethod: GlobalUiStateManager.PaymentMethod) {
        // There is no finally here. Loading must stay up until the payment SDK has been handed the
        // order, so each failure branch hides it itself, and the success path leaves that to the
        // payment handler.
        launchWithViewModelScope {
            try {
                globalUiStateManager.showLoading()
                updateState { it.copy(error = null, paymentSuccessMessage = null) }

                when (paymentMethod) {
                    GlobalUiStateManager.PaymentMethod.WECHAT -> {
                        // A WeChat order returns a PayPackageBean. The Alipay branch below returns
                        // an AlipayOrderBean instead.
                        when (val result = networkRepository.createVipOrderForWxPay(vipPriceId)) {
                            is ApiResult.Success -> {
                                result.data?.let { payPackage ->
                                    handleWeChatPayment(payPackage, PaymentEventManager.PaymentType.VIP, vipPriceId)
                                } ?: run {
                                    // Success with null data is treated as a failure: loading is
                                    // hidden, an error is set, and no pending id is recorded.
                                    globalUiStateManager.hideLoading()
                                    updateState {
                                        it.copy(error = "创建订单成功但返回数据为空")
                                    }
                                }
                            }

                            is ApiResult.Error -> {
                                globalUiStateManager.hideLoading()
                                updateState {
                                    it.copy(error = "创建会员订单失败: ${result.message}")
                                }
                                logError("创建会员订单失败: ${result.message}")
                            }
                        }
                    }

                    GlobalUiStateManager.PaymentMethod.ALIPAY -> {
                        when (val result = networkRepository.createVipOrderForAlipay(vipPriceId)) {
                            is ApiResult.Success -> {
                                result.data?.let { alipayOrder ->
                                    handleAlipayPayment(alipayOrder, PaymentEventManager.PaymentType.VIP, vipPriceId)
                                } ?: run {
                                    globalUiStateManager.hideLoading()
                                    updateState {
                                        it.copy(error = "创建订单成功但返回数据为空")
                                    }
                                }
                            }

                            is ApiResult.Error -> {
                                globalUiStateManager.hideLoading()
                                updateState {
                                    it.copy(error = "创建会员订单失败: ${result.message}")
                                }
                                logError("创建会员订单失败: ${result.message}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // The catch also hides loading, since an exception can happen after showLoading
                // and before any branch has hidden it.
                globalUiStateManager.hideLoading()
                updateState {
                    it.copy(error = "创建会员订单异常: ${e.message ?: "未知错误"}")
                }
                logError("创建会员订单异常", e)
            }
        }
    }

    /**
     * 积分充值支付处理
     * 流程：直接处理当前选中的积分套餐
     */
    fun processScorePurchase() {
        // Same guard as processVipPurchase, applied to the score selection.
        val currentState = uiState.value
        val selectedPriceId = currentState.selectedScorePriceId

        if (selectedPriceId == null) {
            updateState {
                it.copy(error = "请选择积分套餐")
            }
            return
        }

        createScoreOrder(selectedPriceId, currentState.selectedPaymentMethod)
    }

    /**
     * 创建积分充值订单
     * 流程：创建订单 → 处理微信/支付宝支付 → 支付结果回调
     *
     * **注意**：此处用于赞赏和真正的积分充值
     */
    private fun createScoreOrder(scorePriceId: Int, paymentMethod: GlobalUiStateManager.PaymentMethod) {
        // Follows createVipOrder step for step but tags the payment as SCORE, so the success event
        // adds points instead of granting VIP.
        launchWithViewModelScope {
            try {
                globalUiStateManager.showLoading()
                updateState { it.copy(error = null, paymentSuccessMessage = null) }

                when (paymentMethod) {
                    GlobalUiStateManager.PaymentMethod.WECHAT -> {
                        when (val result = networkRepository.createScoreOrderForWxPay(scorePriceId)) {
                            is ApiResult.Success -> {
                                result.data?.let { payPackage ->
                                    handleWeChatPayment(payPackage, PaymentEventManager.PaymentType.SCORE, scorePriceId)
                                } ?: run {
                                    globalUiStateManager.hideLoading()
                                    updateState {
                                        it.copy(error = "创建订单成功但返回数据为空")
                                    }
                                }
                            }

                            is ApiResult.Error -> {
                                globalUiStateManager.hideLoading()
                                updateState {
                                    it.copy(error = "创建积分订单失败: ${result.message}")
                                }
                                logError("创建积分订单失败: ${result.message}")
                            }
                        }
                    }

                    GlobalUiStateManager.PaymentMethod.ALIPAY -> {
                        when (val result = networkRepository.createScoreOrderForAlipay(scorePriceId)) {
                            is ApiResult.Success -> {
                                // 支付宝支付逻辑
                                result.data?.let { alipayOrder ->
                                    handleAlipayPayment(alipayOrder, PaymentEventManager.PaymentType.SCORE, scorePriceId)
                                } ?: run {
                                    globalUiStateManager.hideLoading()
                                    updateState {
                                        it.copy(error = "创建订单成功但返回数据为空")
                                    }
                                }
                            }

                            is ApiResult.Error -> {
                                globalUiStateManager.hideLoading()
                                updateState {
                                    it.copy(error = "创建积分订单失败: ${result.message}")
                                }
                                logError("创建积分订单失败: ${result.message}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                globalUiStateManager.hideLoading()
                updateState {
                    it.copy(error = "创建积分订单异常: ${e.message ?: "未知错误"}")
                }
                logError("创建积分订单异常", e)
            }
        }
    }

    // ========== 支付处理逻辑 ==========

    /**
     * 处理微信支付
     */
    private fun handleWeChatPayment(payPackage: PayPackageBean, paymentType: PaymentEventManager.PaymentType, itemId: Int) {
        // The pending id is set before the SDK launches, so a result event that arrives at any
        // point afterwards passes the filter in observePaymentEvents.
        updateState { it.copy(currentPaymentItemId = itemId) }

        // False means the app could not be launched. In that case loading is hidden and an error
        // is shown, while currentPaymentItemId stays set.
        val success = paymentManager.startWeChatPay(payPackage, paymentType)

        if (!success) {
            globalUiStateManager.hideLoading()
            updateState {
                it.copy(error = "调起微信支付失败")
            }
            return
        }

        // On a successful launch, loading ends right after the hand-off. The outcome arrives later
        // through paymentEvent.
        globalUiStateManager.hideLoading()
    }

    /**
     * 处理支付宝支付
     */
    private fun handleAlipayPayment(alipayOrder: AlipayOrderBean, paymentType: PaymentEventManager.PaymentType, itemId: Int) {
        // Alipay needs an Activity. Without one this returns before the pending id is set, so no
        // event for this order is acted on.
        val activity = contextManager.getActivityContext()
        if (activity == null) {
            globalUiStateManager.hideLoading()
            updateState {
                it.copy(error = "无法获取Activity引用")
            }
            return
        }

        updateState { it.copy(currentPaymentItemId = itemId) }

        // startAlipay runs inside a coroutine, and loading is hidden only after it returns.
        launchWithViewModelScope {
            paymentManager.startAlipay(activity, alipayOrder, paymentType)
            globalUiStateManager.hideLoading()
        }
    }

    /**
     * 处理支付成功回调
     */
    private fun handlePaymentSuccess(paymentType: PaymentType) {
        // With no pending item this returns at once. Otherwise the id selects which package in the
        // current lists is credited.
        val itemId = uiState.value.currentPaymentItemId ?: return
        logInfo("收到积分购买/赞赏支付成功回调")

        try {
            when (paymentType) {
                PaymentType.VIP -> {
                    // If the id is not in the current vipPrices, nothing is credited and no
                    // message is shown.
                    val vipPrice = uiState.value.vipPrices.find { it.id == itemId }
                    vipPrice?.let {
                        // The package's dayScore and type are passed to userManager, and the
                        // success message quotes the same dayScore.
                        userManager.updateUserUsageAfterVipPurchase(it.dayScore, it.type) // 购买会员后更新使用量和VIP状态
                        updateState { state ->
                            state.copy(
                                selectedVipPriceId = null,
                                paymentSuccessMessage = "VIP开通成功！${it.name}已生效，获得${it.dayScore}积分"
                            )
                        }
                        logInfo("VIP开通成功: ${it.name}，获得${it.dayScore}积分，vipType=${it.type}")
                    }
                }

                PaymentType.SCORE -> {
                    // 检查是否是赞赏（通过数据区分：如果是 `scorePriceId = 1` 的特殊标记，表示赞赏）
                    val isDonation = itemId == 1 // 赞赏使用特殊的 scorePriceId = 1
                    
                    if (isDonation) {
                        // 赞赏：固定获得 1 积分
                        userManager.addScore(1)
                        updateState {
                            it.copy(
                                selectedScorePriceId = null,
                                paymentSuccessMessage = "感谢您的赞赏支持！已获得1积分"
                            )
                        }
                        logInfo("赞赏支付成功: +1积分")
                    } else {
                        // 积分购买：按套餐积分数量加积分
                        val scorePrice = uiState.value.scorePrices.find { it.id == itemId }
                        scorePrice?.let {
                            userManager.addScore(it.num) // 充值后立即更新用户信息
                            updateState { state ->
                                state.copy(
                                    selectedScorePriceId = null,
                                    paymentSuccessMessage = "积分购买成功！已获得${it.num}积分"
                                )
                            }
                            logInfo("积分购买成功: +${it.num}积分")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Catches failures from the userManager calls. Any state changes made before the throw
            // remain.
            updateState {
                it.copy(error = "支付成功但更新用户信息失败: ${e.message}")
            }
            logError("支付成功但更新用户信息失败", e)
        }
    }

    /**
     * 导航到会员服务协议页面
     */
    fun navigateToMembershipAgreement() {
        // Navigation runs inside a coroutine and opens a fixed agreement page in the in-app
        // WebView route.
        launchWithViewModelScope {
            navigationManager.navigateTo(AppRoute.WebView("https://app.example/vip_agreement.html"))
            logInfo("导航到会员服务协议页面")
        }
    }

    // ========== 广告观看功能 ==========

    /**
     * 观看广告获得积分
     * @param onSuccess 成功回调，参数为获得的积分数量
     * @param onError 错误回调，参数为错误信息
     */
    fun watchAd(
        onSuccess: (Int) -> Unit,
        onError: (String) -> Unit
    ) {
        // The daily limit is checked against the local count. When it is reached, onError is
        // called and watchAdForScore is never invoked.
        launchWithViewModelScope {
            try {
                // 检查每日观看限制
                val currentState = uiState.value
                // A count of 5 is rejected, while a count of 4 is allowed and becomes 5 after a
                // successful view.
                if (currentState.dailyAdWatchCount >= 5) {
                    onError("今日观看次数已达上限")
                    return@launchWithViewModelScope
                }

                // 使用基类方法观看广告
                watchAdForScore(
                    rewardAmount = 1, // 每次观看固定获得1积分
                    onSuccess = { rewardScore ->
                        // 基于观看前的状态更新本地计数
                        updateState {
                            // The update uses currentState captured before the ad instead of it,
                            // so the result is the pre-ad values plus this reward. For example,
                            // watched 2 and reward 2 with rewardScore 1 becomes 3 and 3,
                            // overriding anything the flow wrote in between.
                            it.copy(
                                dailyAdWatchCount = currentState.dailyAdWatchCount + 1,
                                totalAdReward = currentState.totalAdReward + rewardScore
                            )
                        }

                        // 剩余广告次数已由基类在奖励回调中扣减保存（finishRewardVideoAd）

                        // 调用外部回调
                        onSuccess(rewardScore)
                        logInfo("RechargeScreen观看广告成功，获得${rewardScore}积分")
                    },
                    onError = {error -> onError(error)}
                )

            } catch (e: Exception) {
                // Only exceptions thrown directly from this block land here. Errors that
                // watchAdForScore reports through its callback go straight to the caller's
                // onError.
                onError("观看广告异常: ${e.message ?: "未知错误"}")
                logError("观看广告异常", e)
            }
        }
    }

    /**
     * 支付类型枚举
     */
    enum class PaymentType {
        /**
         * A local enum with no DONATION value. convertPaymentType maps the event types onto it.
         */
        VIP, SCORE
    }
}
