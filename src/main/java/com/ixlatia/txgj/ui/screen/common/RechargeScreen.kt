package com.ixlatia.txgj.ui.screen.common

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixlatia.txgj.data.network.response.ScorePriceBean
import com.ixlatia.txgj.data.network.response.VipPriceBean
import com.ixlatia.txgj.navigation.RechargeType
import com.ixlatia.txgj.ui.component.CommonTopAppBar
import com.ixlatia.txgj.ui.component.PaymentMethodDialog
import com.ixlatia.txgj.ui.viewmodel.common.GlobalUiStateManager
import com.ixlatia.txgj.ui.viewmodel.common.RechargeViewModel

/**
 * 充值页面：VIP充值 / 刷分充值 / 看广告得积分
 *
 * @param recharge 打开时选中的充值类型（VIP→0，SCORE→1，AD→2）
 */
@Composable
fun RechargeScreen(
    recharge: RechargeType = RechargeType.VIP,
    viewModel: RechargeViewModel = hiltViewModel()
) {
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val paymentDialogType: MutableState<PaymentDialogType?> = remember { mutableStateOf(null) }
    val selectedPaymentMethod = remember { mutableStateOf(GlobalUiStateManager.PaymentMethod.WECHAT) }
    val showPaymentDialog = remember { mutableStateOf(false) }

    // 打开时切到路由指定的Tab
    LaunchedEffect(recharge) {
        viewModel.onTabSelected(
            when (recharge) {
                RechargeType.VIP -> 0
                RechargeType.SCORE -> 1
                RechargeType.AD -> 2
            }
        )
    }

    Scaffold(
        topBar = {
            CommonTopAppBar(title = "充值中心", onBackClick = { viewModel.navigateBack() })
        },
        bottomBar = {
            // VIP充值Tab：会员服务协议
            if (uiState.value.selectedTabIndex == 0) {
                TextButton(onClick = { viewModel.navigateToMembershipAgreement() }, modifier = Modifier.fillMaxWidth()) {
                    Text(text = "开通即同意《会员服务协议》")
                }
            }
        }
    ) { paddingValues ->
        RechargeScreenContent(
            paddingValues = paddingValues,
            viewModel = viewModel,
            uiState = uiState,
            paymentDialogType = paymentDialogType,
            selectedPaymentMethod = selectedPaymentMethod,
            showPaymentDialog = showPaymentDialog
        )
    }

    // 支付方式选择：确认后按所选商品下单
    PaymentMethodDialog(
        showPaymentDialog = showPaymentDialog.value,
        selectedPaymentMethod = selectedPaymentMethod.value,
        onDismiss = { showPaymentDialog.value = false },
        onSelectPaymentMethod = { selectedPaymentMethod.value = it },
        onConfirmPayment = {
            showPaymentDialog.value = false
            viewModel.selectPaymentMethod(selectedPaymentMethod.value)
            when (paymentDialogType.value) {
                is PaymentDialogType.VIP -> viewModel.processVipPurchase()
                is PaymentDialogType.SCORE -> viewModel.processScorePurchase()
                null -> Unit
            }
        }
    )
}

/**
 * VIP套餐列表 + 开通按钮
 */
@Composable
internal fun VipRechargeContent(
    vipPrices: List<VipPriceBean>,
    selectedVipPriceId: Int?,
    onVipPriceSelect: (VipPriceBean) -> Unit,
    onPayClick: () -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        LazyColumn(
            modifier = Modifier.weight(1f, fill = false),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            items(vipPrices) { vipPrice ->
                PriceItem(
                    title = vipPrice.name,
                    description = vipPrice.des.ifEmpty { "每日赠送${vipPrice.dayScore}积分" },
                    price = vipPrice.price,
                    selected = vipPrice.id == selectedVipPriceId,
                    onClick = { onVipPriceSelect(vipPrice) }
                )
            }
        }
        Button(
            onClick = onPayClick,
            enabled = selectedVipPriceId != null,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(text = "立即开通")
        }
    }
}

/**
 * 积分套餐列表 + 购买按钮
 */
@Composable
internal fun ScoreRechargeContent(
    scorePrices: List<ScorePriceBean>,
    selectedScorePriceId: Int?,
    onScorePriceSelect: (ScorePriceBean) -> Unit,
    onPayClick: () -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        LazyColumn(
            modifier = Modifier.weight(1f, fill = false),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Default item key for the score price list: no explicit key, so items are
            // identified by position.
            items(scorePrices) { scorePrice ->
                PriceItem(
                    title = "${scorePrice.num}积分",
                    description = null,
                    price = scorePrice.price,
                    selected = scorePrice.id == selectedScorePriceId,
                    onClick = { onScorePriceSelect(scorePrice) }
                )
            }
        }
        Button(
            onClick = onPayClick,
            enabled = selectedScorePriceId != null,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(text = "立即购买")
        }
    }
}

/**
 * 看广告得积分
 */
@Composable
internal fun AdWatchContent(
    dailyAdWatchCount: Int,
    maxDailyAdWatch: Int,
    scorePerAdWatch: Int,
    totalAdReward: Int,
    onWatchAdClick: () -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = "观看一次广告获得${scorePerAdWatch}积分",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = "今日已观看 $dailyAdWatchCount/$maxDailyAdWatch 次",
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                text = "今日已获得 $totalAdReward 积分",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Spacer(modifier = Modifier.height(8.dp))
            Button(
                onClick = onWatchAdClick,
                enabled = dailyAdWatchCount < maxDailyAdWatch,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(text = if (dailyAdWatchCount < maxDailyAdWatch) "观看广告" else "今日次数已用完")
            }
        }
    }
}

@Composable
private fun PriceItem(
    title: String,
    description: String?,
    price: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = if (selected) 2.dp else 1.dp,
                color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant,
                shape = RoundedCornerShape(12.dp)
            )
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            if (!description.isNullOrEmpty()) {
                Text(
                    text = description,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
        Text(
            text = "¥$price",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.primary
        )
    }
}
