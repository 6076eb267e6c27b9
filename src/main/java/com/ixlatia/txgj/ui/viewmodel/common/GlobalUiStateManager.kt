/*
 * Keeps app-wide UI flags for loading, toast, the dialogs and pending version info in one
 * StateFlow that injected consumers observe and change. Every mutation goes through updateState,
 * and MutableStateFlow.update retries the copy function until its compare-and-set succeeds, so
 * concurrent show and hide calls don't drop each other's fields.
 */
package com.ixlatia.txgj.ui.viewmodel.common

import com.ixlatia.txgj.data.network.response.VersionInfo
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@Singleton
class GlobalUiStateManager @Inject constructor() {

    enum class PaymentMethod {
        WECHAT,
        ALIPAY
    }

    data class GlobalUiState(
        val showLoading: Boolean = false,
        val toastMessage: String? = null,
        val ifInsufficientScoreDialog: Boolean = false,
        val showDonationPaymentDialog: Boolean = false,
        val selectedDonationPaymentMethod: PaymentMethod? = null,
        val showVersionUpdateDialog: Boolean = false,
        val versionInfo: VersionInfo? = null
    )

    private val _uiState = MutableStateFlow(GlobalUiState())
    val uiState: StateFlow<GlobalUiState> = _uiState.asStateFlow()

    private fun updateState(update: (GlobalUiState) -> GlobalUiState) {
        _uiState.update(update)
    }

    // Loading 状态
    fun showLoading() = updateState { it.copy(showLoading = true) }
    fun hideLoading() = updateState { it.copy(showLoading = false) }

    // Toast 消息
    fun showToast(message: String) = updateState { it.copy(toastMessage = message) }
    /**
     * StateFlow skips values equal to the current one, so showing the same message twice emits
     * nothing new unless clearToast runs between them.
     */
    fun clearToast() = updateState { it.copy(toastMessage = null) }

    // 积分不足弹窗
    fun showInsufficientScoreDialog() = updateState { it.copy(ifInsufficientScoreDialog = true) }
    fun hideInsufficientScoreDialog() = updateState { it.copy(ifInsufficientScoreDialog = false) }

    // 捐赠支付弹窗
    fun showDonationPaymentDialog() = updateState {
        // Opening preselects WECHAT, so confirming without an explicit choice still returns a
        // method.
        it.copy(
            showDonationPaymentDialog = true,
            selectedDonationPaymentMethod = PaymentMethod.WECHAT
        )
    }
    fun hideDonationPaymentDialog() = updateState {
        it.copy(
            showDonationPaymentDialog = false,
            selectedDonationPaymentMethod = null
        )
    }
    fun selectDonationPaymentMethod(method: PaymentMethod) =
        updateState { it.copy(selectedDonationPaymentMethod = method) }
    fun confirmDonationPayment(): PaymentMethod? {
        // Read before hiding, because hideDonationPaymentDialog resets the method to null; if the
        // dialog was never opened this returns null.
        val method = _uiState.value.selectedDonationPaymentMethod
        hideDonationPaymentDialog()
        return method
    }

    // 版本更新弹窗
    fun showVersionUpdateDialog(versionInfo: VersionInfo) =
        updateState { it.copy(showVersionUpdateDialog = true, versionInfo = versionInfo) }

    fun hideVersionUpdateDialog() =
        updateState { it.copy(showVersionUpdateDialog = false, versionInfo = null) }
}
