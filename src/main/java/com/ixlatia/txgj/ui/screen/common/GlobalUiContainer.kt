/*
 * Wraps the caller's screen content in a full-size Box and lays global overlays over it, all
 * driven by one state flow from GlobalUiStateManager. The overlays are a dimming loading panel, an
 * insufficient-score bottom sheet, a donation payment-method dialog and a version update dialog.
 * User actions in these overlays go back to the manager's hide, select and confirm methods.
 * Recharge events and confirmed payment methods are passed on to the caller's callbacks, and the
 * payment callback fires only when confirmDonationPayment returns a non-null method. Toast
 * messages are shown once and then cleared in the manager.
 */
package com.ixlatia.txgj.ui.screen.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.ixlatia.txgj.common.VersionCheckManager
import com.ixlatia.txgj.ui.component.InsufficientScoreBottomSheet
import com.ixlatia.txgj.ui.component.PaymentMethodDialog
import com.ixlatia.txgj.ui.component.RechargeEvent
import com.ixlatia.txgj.ui.component.VersionUpdateDialog
import com.ixlatia.txgj.ui.viewmodel.common.GlobalUiStateManager
import com.ixlatia.txgj.utils.ToastUtils

/**
 * 全局UI容器 - 统一管理所有全局UI组件
 * 包括Toast、LoadingIndicator和各种全局弹窗
 */
@Composable
fun GlobalUiContainer(
    modifier: Modifier = Modifier,
    globalUiStateManager: GlobalUiStateManager,
    versionCheckManager: VersionCheckManager? = null,
    onRecharge: (RechargeEvent) -> Unit = {},
    onDonationPaymentConfirmed: (GlobalUiStateManager.PaymentMethod) -> Unit = {},
    content: @Composable () -> Unit
) {
    // collectAsState recomposes this function on every new state the manager emits, and every
    // overlay below reads this one snapshot.
    val uiState by globalUiStateManager.uiState.collectAsState()
    
    // 显示Toast
    LaunchedEffect(uiState.toastMessage) {
        // The effect is keyed on the message text, so it restarts only when the text changes, and
        // a null message shows nothing.
        uiState.toastMessage?.let { message ->
            ToastUtils.showShort(message)
            // Clearing after showing keeps the manager from holding a toast that has already been
            // displayed.
            globalUiStateManager.clearToast()
        }
    }
    
    // Box children stack in declaration order, so the loading panel and dialogs are drawn above
    // content(); the caller's modifier is applied before fillMaxSize.
    Box(modifier = modifier.fillMaxSize()) {
        // 主要内容
        content()
        
        // 全局Loading指示器
        if (uiState.showLoading) {
            // Composed only while showLoading is true; its full-screen scrim covers the content
            // beneath it.
            LoadingIndicator()
        }
        
        // 积分不足弹窗
        InsufficientScoreBottomSheet(
            show = uiState.ifInsufficientScoreDialog,
            onDismiss = { 
                globalUiStateManager.hideInsufficientScoreDialog()
            },
            onGetScore = { event ->
                globalUiStateManager.hideInsufficientScoreDialog()
                // 回调充值事件给调用方
                onRecharge(event)
            }
        )
        
        // 捐赠支付方式选择弹窗
        PaymentMethodDialog(
            showPaymentDialog = uiState.showDonationPaymentDialog,
            selectedPaymentMethod = uiState.selectedDonationPaymentMethod,
            onDismiss = { 
                globalUiStateManager.hideDonationPaymentDialog()
            },
            onSelectPaymentMethod = { paymentMethod ->
                globalUiStateManager.selectDonationPaymentMethod(paymentMethod)
            },
            onConfirmPayment = {
                val selectedPayment = globalUiStateManager.confirmDonationPayment()
                selectedPayment?.let { paymentMethod ->
                    onDonationPaymentConfirmed(paymentMethod)
                }
            }
        )
        
        // 版本更新弹窗
        uiState.versionInfo?.let { versionInfo ->
            if (uiState.showVersionUpdateDialog) {
                // Composed only when versionInfo is non-null and the show flag is set. Dismiss
                // hides the dialog through the manager, while skip only calls skipVersion with the
                // version name. When versionCheckManager is null, both the manager argument and
                // the skip action become null-safe no-ops.
                VersionUpdateDialog(
                    versionInfo = versionInfo,
                    manager = versionCheckManager?.appStoreManager,
                    onDismiss = {
                        globalUiStateManager.hideVersionUpdateDialog()
                    },
                    onSkip = {
                        versionCheckManager?.skipVersion(versionInfo.versionName)
                    }
                )
            }
        }
    }
}

/**
 * 简洁的Loading指示器
 */
@Composable
private fun LoadingIndicator() {
    // Full-screen black scrim at 50% alpha that centers the progress card.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f)),
        contentAlignment = Alignment.Center
    ) {
        // Shadow and background use the same 16dp rounded shape so the shadow follows the card's
        // corners; padding comes after background, so the 32dp sits inside the card.
        Column(
            modifier = Modifier
                .shadow(
                    elevation = 8.dp,
                    shape = RoundedCornerShape(16.dp)
                )
                .background(
                    color = MaterialTheme.colorScheme.surface,
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(48.dp),
                color = MaterialTheme.colorScheme.primary,
                strokeWidth = 4.dp
            )
            
            // Fixed 16dp gap between the spinner and the label.
            Spacer(modifier = Modifier.height(16.dp))
            
            Text(
                text = "处理中...",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
