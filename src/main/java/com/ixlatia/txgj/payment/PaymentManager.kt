/*
 * Starts WeChat or Alipay payments and turns each outcome into a success, cancel or error event on
 * PaymentEventManager. WeChat payment is asynchronous: startWeChatPay records the payment type in
 * currentPaymentType, and a later handleWeChatPayResult call reads and clears it to tag the event,
 * so that callback must follow a start call or it is dropped. Alipay runs to completion inside
 * startAlipay, which maps the returned resultStatus straight to an event. Events raised from
 * non-suspending code are launched on a main-thread scope whose SupervisorJob keeps one failed
 * emission from cancelling the rest.
 */
package com.ixlatia.txgj.payment

import android.app.Activity
import android.content.Context
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.ixlatia.txgj.data.network.response.AlipayOrderBean
import com.ixlatia.txgj.data.network.response.PayPackageBean
import com.ixlatia.txgj.payment.PaymentEventManager.PaymentType
import com.ixlatia.txgj.utils.logger.AppLogger
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 支付管理器
 *
 * 统一处理微信支付和支付宝支付
 *
 * @property context 应用上下文
 * @property paymentEventManager 支付事件管理器
 */
@Singleton
class PaymentManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val paymentEventManager: PaymentEventManager
) {
    companion object {
        const val TAG = "PaymentManager"
    }

    // 协程作用域
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // 当前支付类型（用于微信支付回调）
    private var currentPaymentType: PaymentType? = null

    // 微信支付 API（懒加载）
    private val wxApi: IWXAPI by lazy {
        // The API object is created and registered on first access, so the first startWeChatPay
        // call also pays for registration; the same id string goes to both creation and
        // registerApp.
        WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true).apply {
            registerApp("YOUR_WECHAT_APP_ID")
        }
    }

    /**
     * 调起微信支付
     *
     * @param payPackage 微信支付参数
     * @param paymentType 支付类型
     * @return 是否成功调起支付
     */
    fun startWeChatPay(
        payPackage: PayPackageBean,
        paymentType: PaymentType
    ): Boolean {
        try {
            // The type is recorded before the install check, so even a start that returns false
            // leaves it set, and a later callback would be attributed to this payment.
            currentPaymentType = paymentType

            // 检查微信是否安装
            if (!wxApi.isWXAppInstalled) {
                // startWeChatPay does not suspend, so emissions go through scope.launch and run
                // only after this method has already returned false.
                scope.launch {
                    paymentEventManager.emitPaymentError("请先安装微信客户端", paymentType)
                }
                return false
            }

            // 构建支付请求
            val request = PayReq().apply {
                appId = payPackage.appId
                partnerId = payPackage.partnerId
                prepayId = payPackage.prepayId
                packageValue = payPackage.packageData
                nonceStr = payPackage.nonceStr
                timeStamp = payPackage.timeStamp
                sign = payPackage.sign
            }

            AppLogger.d(TAG, "微信支付请求参数: appId=${request.appId}, " +
                "partnerId=${request.partnerId}, prepayId=${request.prepayId}, " +
                "package=${request.packageValue}, nonceStr=${request.nonceStr}, " +
                "timeStamp=${request.timeStamp}, sign=${request.sign}")

            // 发送支付请求
            val success = wxApi.sendReq(request)

            // The boolean only reports whether the request was handed over; a true result still
            // leaves the payment outcome to arrive through handleWeChatPayResult.
            if (!success) {
                scope.launch {
                    paymentEventManager.emitPaymentError("调起微信支付失败", paymentType)
                }
            }

            AppLogger.i(TAG, "发起微信支付请求: $success")
            return success
        } catch (e: Exception) {
            // Any exception while building or sending the request becomes an error event carrying
            // the exception message, and the caller gets false.
            AppLogger.e(TAG, "微信支付异常", e)
            scope.launch {
                paymentEventManager.emitPaymentError("微信支付异常: ${e.message}", paymentType)
            }
            return false
        }
    }

    /**
     * 调起支付宝支付
     *
     * @param activity 当前Activity（支付宝SDK需要）
     * @param alipayOrder 支付宝订单信息
     * @param paymentType 支付类型
     */
    suspend fun startAlipay(
        activity: Activity,
        alipayOrder: AlipayOrderBean,
        paymentType: PaymentType
    ) {
        // payV2 blocks until the Alipay flow ends, so it runs on the IO dispatcher, and the caller
        // stays suspended until the matching event has been emitted.
        withContext(Dispatchers.IO) {
            try {
                currentPaymentType = paymentType

                val payTask = PayTask(activity)

                // 调起支付宝支付
                val result: MutableMap<String, String> = payTask.payV2(alipayOrder.orderStr, true)

                // A missing resultStatus falls into the else branch, and a missing memo becomes
                // empty, so status 4000 with no memo yields the message "支付失败: ".
                val resultStatus = result["resultStatus"]
                val memo = result["memo"] ?: ""

                when (resultStatus) {
                    "9000" -> {
                        // 支付成功
                        paymentEventManager.emitPaymentSuccess(paymentType)
                        AppLogger.i(TAG, "支付宝支付成功")
                    }
                    "6001" -> {
                        // 用户取消
                        paymentEventManager.emitPaymentCancel(paymentType)
                        AppLogger.i(TAG, "用户取消支付宝支付")
                    }
                    "4000" -> {
                        // 支付失败
                        paymentEventManager.emitPaymentError("支付失败: $memo", paymentType)
                        AppLogger.e(TAG, "支付宝支付失败: $memo")
                    }
                    else -> {
                        // 其他错误
                        paymentEventManager.emitPaymentError("支付异常: $memo", paymentType)
                        AppLogger.e(TAG, "支付宝支付异常: $resultStatus - $memo")
                    }
                }
            } catch (e: Exception) {
                AppLogger.e(TAG, "支付宝支付异常", e)
                paymentEventManager.emitPaymentError("支付宝支付异常: ${e.message}", paymentType)
            }
        }
    }

    /**
     * 处理微信支付回调
     *
     * @param errorCode 错误码（0=成功，-2=取消，其他=失败）
     * @param errorMsg 错误信息
     */
    fun handleWeChatPayResult(errorCode: Int, errorMsg: String?) {
        // With no recorded type the callback is ignored, for example a second callback after the
        // first one already cleared the field.
        val paymentType = currentPaymentType ?: return

        scope.launch {
            // Any code other than 0 or -2, such as -1, takes the else branch, and a null errorMsg
            // falls back to "支付失败".
            when (errorCode) {
                0 -> {
                    // 支付成功
                    paymentEventManager.emitPaymentSuccess(paymentType)
                    AppLogger.i(TAG, "微信支付成功")
                }
                -2 -> {
                    // 用户取消
                    paymentEventManager.emitPaymentCancel(paymentType)
                    AppLogger.i(TAG, "用户取消微信支付")
                }
                else -> {
                    // 支付失败
                    paymentEventManager.emitPaymentError(errorMsg ?: "支付失败", paymentType)
                    AppLogger.e(TAG, "微信支付失败: $errorCode - $errorMsg")
                }
            }
        }

        // The field is cleared right away, before the launched coroutine runs; the coroutine
        // already captured paymentType, so its event still carries the right type.
        currentPaymentType = null
    }
}
