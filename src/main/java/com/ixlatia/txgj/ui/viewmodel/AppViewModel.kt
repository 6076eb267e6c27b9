/*
 * Holds no UI state of its own (its state type is Unit) and, from onDependenciesReady, subscribes
 * to the shared payment event stream. Only DONATION events are handled: success adds 1 to the
 * user's score and shows a thank-you toast, an error shows the event's own message, and a cancel
 * shows a cancellation toast. Events for every other payment type pass through untouched. The
 * collection runs in viewModelScope and ends when the view model is cleared.
 */
package com.ixlatia.txgj.ui.viewmodel

import com.ixlatia.txgj.payment.PaymentEventManager
import com.ixlatia.txgj.ui.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 应用级ViewModel
 * 供AppScreen使用：积分不足弹窗的看广告、赞赏获取积分（handleWatchAdForScore、
 * handleDonateForScore、processDonationPayment均来自BaseViewModel），并处理赞赏支付结果
 */
@HiltViewModel
class AppViewModel @Inject constructor() : BaseViewModel<Unit>() {

    override fun initialState() = Unit

    override fun onDependenciesReady() {
        // Each call starts a separate collector. If this ran more than once, every successful
        // donation would add its point once per collector.
        observeDonationPaymentEvents()
    }

    /**
     * 观察赞赏支付事件
     * 赞赏（PaymentType.DONATION）由AppViewModel处理：支付成功固定获得1积分
     */
    private fun observeDonationPaymentEvents() {
        paymentEventManager.paymentEvent
            .onEach { event ->
                when (event) {
                    is PaymentEventManager.PaymentEvent.Success -> {
                        if (event.paymentType == PaymentEventManager.PaymentType.DONATION) {
                            // The reward is a fixed 1 point per successful donation; nothing from
                            // the event, such as an amount, affects it.
                            userManager.addScore(1)
                            globalUiStateManager.showToast("感谢您的赞赏支持！已获得1积分")
                            logInfo("赞赏支付成功: +1积分")
                        }
                    }
                    is PaymentEventManager.PaymentEvent.Error -> {
                        if (event.paymentType == PaymentEventManager.PaymentType.DONATION) {
                            globalUiStateManager.showToast(event.message)
                            logError("赞赏支付失败: ${event.message}")
                        }
                    }
                    is PaymentEventManager.PaymentEvent.Cancel -> {
                        if (event.paymentType == PaymentEventManager.PaymentType.DONATION) {
                            globalUiStateManager.showToast("支付已取消")
                            logInfo("用户取消赞赏支付")
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }
}
