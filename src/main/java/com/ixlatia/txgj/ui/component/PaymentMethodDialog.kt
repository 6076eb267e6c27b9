package com.ixlatia.txgj.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ixlatia.txgj.ui.viewmodel.common.GlobalUiStateManager

/**
 * 支付方式选择弹窗（微信支付 / 支付宝）
 *
 * @param showPaymentDialog 是否显示弹窗
 * @param selectedPaymentMethod 当前选中的支付方式
 * @param onDismiss 关闭弹窗回调
 * @param onSelectPaymentMethod 选择支付方式回调
 * @param onConfirmPayment 确认支付回调
 */
@Composable
fun PaymentMethodDialog(
    showPaymentDialog: Boolean,
    selectedPaymentMethod: GlobalUiStateManager.PaymentMethod?,
    onDismiss: () -> Unit,
    onSelectPaymentMethod: (GlobalUiStateManager.PaymentMethod) -> Unit,
    onConfirmPayment: () -> Unit
) {
    if (!showPaymentDialog) return
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Text(text = "选择支付方式", fontWeight = FontWeight.Bold)
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                PaymentMethodOption(
                    label = "微信支付",
                    selected = selectedPaymentMethod == GlobalUiStateManager.PaymentMethod.WECHAT,
                    onClick = { onSelectPaymentMethod(GlobalUiStateManager.PaymentMethod.WECHAT) }
                )
                PaymentMethodOption(
                    label = "支付宝",
                    selected = selectedPaymentMethod == GlobalUiStateManager.PaymentMethod.ALIPAY,
                    onClick = { onSelectPaymentMethod(GlobalUiStateManager.PaymentMethod.ALIPAY) }
                )
            }
        },
        confirmButton = {
            Button(
                onClick = onConfirmPayment,
                enabled = selectedPaymentMethod != null,
                shape = RoundedCornerShape(8.dp)
            ) {
                Text(text = "确认支付")
            }
        },
        dismissButton = {
            OutlinedButton(onClick = onDismiss, shape = RoundedCornerShape(8.dp)) {
                Text(text = "取消")
            }
        },
        shape = RoundedCornerShape(16.dp)
    )
}

@Composable
private fun PaymentMethodOption(
    label: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(selected = selected, onClick = onClick)
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = label, style = MaterialTheme.typography.bodyLarge)
    }
}
