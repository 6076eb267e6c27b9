package com.ixlatia.txgj.ui.viewmodel.base

import kotlinx.coroutines.flow.FlowCollector

internal class AdWatchInfoCollector(
    private val downstream: FlowCollector<BaseViewModel.AdWatchInfo>,
    private val viewModel: BaseViewModel
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        val info = try {
            // 先检查并重置每日广告次数，再按每日上限 5 次计算剩余次数
            viewModel.adRepository.checkAndResetDailyAdTimes()
            // Clamped at zero, so counts at or above the limit give 0: value 2 gives 3, value 7
            // gives 0.
            val remaining = (5 - value).coerceAtLeast(0)
            BaseViewModel.AdWatchInfo(
                watchedCount = value,
                remainingCount = remaining,
                timeAdScore = 5,
                timeAdMinutes = 1,
                scoreConsumed = remaining
            )
        } catch (e: Exception) {
            viewModel.logError("广告数据流处理失败", e)
            BaseViewModel.AdWatchInfo(
                watchedCount = 0,
                remainingCount = 0,
                timeAdScore = 5,
                timeAdMinutes = 1,
                scoreConsumed = 0
            )
        }

        // Emitted outside the try, so downstream exceptions are not replaced by the zeroed
        // fallback.
        downstream.emit(info)
    }
}
