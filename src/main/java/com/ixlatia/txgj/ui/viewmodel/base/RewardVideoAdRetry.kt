package com.ixlatia.txgj.ui.viewmodel.base

import android.app.Application
import kotlinx.coroutines.delay

internal suspend fun BaseViewModel.retryLoadRewardVideoAd(
    context: Application,
    rewardAmount: Int,
    onSuccess: ((Int) -> Unit)?,
    onError: ((String) -> Unit)?,
    retryCount: Int
) {
    // Waits two seconds, then reloads with retryCount increased by one.
    delay(2000)
    this@retryLoadRewardVideoAd.loadAndShowRewardVideoAd(context, rewardAmount, onSuccess, onError, retryCount + 1)
}
