/*
 * Renders a three-tab recharge screen from RechargeViewModel's uiState, where the selected tab
 * index picks VIP pricing, score pricing or ad-watching content, and tab taps go back to the view
 * model. Pay clicks do not call the view model. Instead they write the chosen price into the
 * caller-owned paymentDialogType, reset selectedPaymentMethod to WECHAT and set showPaymentDialog,
 * so the caller's dialog has to read those states. Error and payment-success messages show as
 * bottom snackbars over the content, and each is cleared through the view model after three
 * seconds or on a button press.
 */
package com.ixlatia.txgj.ui.screen.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixlatia.txgj.data.network.response.ScorePriceBean
import com.ixlatia.txgj.data.network.response.VipPriceBean
import com.ixlatia.txgj.ui.viewmodel.common.GlobalUiStateManager
import com.ixlatia.txgj.ui.viewmodel.common.RechargeViewModel

/**
 * 充值界面主要内容
 */
@Composable
internal fun RechargeScreenContent(
  paddingValues: PaddingValues,
  viewModel: RechargeViewModel,
  uiState: State<RechargeViewModel.RechargeUiState>,
  paymentDialogType: MutableState<PaymentDialogType?>,
  selectedPaymentMethod: MutableState<GlobalUiStateManager.PaymentMethod>,
  showPaymentDialog: MutableState<Boolean>,
) {
  // Box lets the snackbars below overlay the tab column, using align within this box.
  Box(
    modifier = Modifier
      .fillMaxSize()
      .padding(paddingValues),
    contentAlignment = Alignment.TopStart
  ) {
    Column(
      modifier = Modifier
        .fillMaxSize()
        .padding(16.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      TabRow(
        selectedTabIndex = uiState.value.selectedTabIndex,
        modifier = Modifier.fillMaxWidth()
      ) {
        // A tab's index is its list position, so this order must match the 0/1/2 branches of the
        // when below; for example, tapping the second title calls onTabSelected(1), which shows
        // the score-recharge branch.
        listOf("VIP充值", "刷分充值", "看广告得积分").forEachIndexed { index, title ->
          Tab(
            selected = uiState.value.selectedTabIndex == index,
            onClick = { viewModel.onTabSelected(index) },
            text = { Text(title) }
          )
        }
      }

      Spacer(modifier = Modifier.height(16.dp))

      // Any index other than 0, 1 or 2 leaves the area below the tabs empty.
      when (uiState.value.selectedTabIndex) {
        0 -> {
          // VIP充值内容
          val memoizedVipPrices = uiState.value.vipPrices
          val memoizedSelectedVipId = uiState.value.selectedVipPriceId
          // Keyed on viewModel, so the same lambda instance is reused across recompositions while
          // the same view model is passed.
          val onVipPriceSelect = remember(viewModel) {
            { vipPrice: VipPriceBean -> viewModel.selectVipPrice(vipPrice.id) }
          }
          // Keyed on the State object rather than its value, so the lambda survives recompositions
          // yet reads uiState.value at click time, seeing the current prices and selection instead
          // of those present when it was created.
          val onVipPayClick: () -> Unit = remember(uiState) {
            {
              // If no VIP price is selected, or the selected id is not in vipPrices, find returns
              // null and the click does nothing.
              val vipPrice = uiState.value.vipPrices.find { it.id == uiState.value.selectedVipPriceId }
              vipPrice?.let { vip ->
                paymentDialogType.value = PaymentDialogType.VIP(vip)
                // Every new VIP payment starts with WECHAT chosen, overriding any method picked in
                // an earlier dialog.
                selectedPaymentMethod.value = GlobalUiStateManager.PaymentMethod.WECHAT
                showPaymentDialog.value = true
              }
            }
          }

          VipRechargeContent(
            vipPrices = memoizedVipPrices,
            selectedVipPriceId = memoizedSelectedVipId,
            onVipPriceSelect = onVipPriceSelect,
            onPayClick = onVipPayClick
          )
        }

        1 -> {
          // 刷分充值内容
          val memoizedScorePrices = uiState.value.scorePrices
          val memoizedSelectedScoreId = uiState.value.selectedScorePriceId
          val onScorePriceSelect = remember(viewModel) {
            { scorePrice: ScorePriceBean -> viewModel.selectScorePrice(scorePrice.id) }
          }
          // Same pattern as the VIP pay click: it reads state at click time and ignores the click
          // when the selected score id matches no price.
          val onScorePayClick: () -> Unit = remember(uiState) {
            {
              val scorePrice = uiState.value.scorePrices.find { it.id == uiState.value.selectedScorePriceId }
              scorePrice?.let { score ->
                paymentDialogType.value = PaymentDialogType.SCORE(score)
                selectedPaymentMethod.value = GlobalUiStateManager.PaymentMethod.WECHAT
                showPaymentDialog.value = true
              }
            }
          }

          ScoreRechargeContent(
            scorePrices = memoizedScorePrices,
            selectedScorePriceId = memoizedSelectedScoreId,
            onScorePriceSelect = onScorePriceSelect,
            onPayClick = onScorePayClick
          )
        }

        2 -> {
          // 看广告得积分内容
          val memoizedAdWatchCount = uiState.value.dailyAdWatchCount
          val memoizedTotalAdReward = uiState.value.totalAdReward
          // watchAd gets two empty callbacks, so nothing on this screen responds to them directly.
          val onWatchAd = remember(viewModel) {
            { viewModel.watchAd({ }, { }) }
          }

          // The daily limit of 5 and the reward of 1 point per ad are fixed here rather than read
          // from uiState.
          AdWatchContent(
            dailyAdWatchCount = memoizedAdWatchCount,
            maxDailyAdWatch = 5,
            scorePerAdWatch = 1,
            totalAdReward = memoizedTotalAdReward,
            onWatchAdClick = onWatchAd
          )
        }
      }
    }

    // 错误提示
    uiState.value.error?.let { error ->
      LaunchedEffect(error) {
        // 3秒后自动清除错误
        kotlinx.coroutines.delay(3000L)
        // The effect is keyed on the error text, so a different error restarts the 3-second timer.
        // When the error becomes null the effect leaves composition and its pending delay is
        // cancelled.
        viewModel.clearMessages()
      }

      // Both snackbars align to BottomCenter, so if an error and a success message exist together,
      // the success one, placed later in the Box, is drawn over the error.
      Snackbar(
        modifier = Modifier
          .align(Alignment.BottomCenter)
          .padding(16.dp),
        action = {
          Button(onClick = { viewModel.clearMessages() }) {
            // Dismisses at once through the same clearMessages call the timer makes.
            Text("确定")
          }
        }
      ) {
        Text(error)
      }
    }

    // 支付成功提示
    uiState.value.paymentSuccessMessage?.let { message ->
      LaunchedEffect(message) {
        // 3秒后自动清除成功消息
        kotlinx.coroutines.delay(3000L)
        // Keyed on the message text in the same way as the error timer.
        viewModel.clearMessages()
      }

      // Uses the primary color to set success apart from the default-styled error snackbar.
      Snackbar(
        modifier = Modifier
          .align(Alignment.BottomCenter)
          .padding(16.dp),
        action = {
          Button(onClick = { viewModel.clearMessages() }) {
            Text("完成")
          }
        },
        containerColor = MaterialTheme.colorScheme.primary
      ) {
        Text(message)
      }
    }
  }
}
